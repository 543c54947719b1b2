/*
 * Common view of garage responses, exposing their entries as BaseAssistanceGarageResponse items.
 */
package in.selbebex.selbebexApi.models;

import java.util.List;

public interface AssistanceGarageResponse {

    List<BaseAssistanceGarageResponse> getData();
}
