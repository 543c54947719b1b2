/*
 * Gives callers access to an activity-scoped Dagger ObjectGraph.
 */
package in.selbebex.dagger;

import dagger.ObjectGraph;

public interface ActivityGraphProvider {

    public ObjectGraph getActivityGraph();

}
