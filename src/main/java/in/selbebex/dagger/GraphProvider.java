/*
 * Gives callers access to an implementing object's Dagger ObjectGraph.
 */
package in.selbebex.dagger;

import dagger.ObjectGraph;

public interface GraphProvider {
    ObjectGraph getObjectGraph();
}
