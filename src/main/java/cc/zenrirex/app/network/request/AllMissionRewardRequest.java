/*
 * Request body carrying a list of mission ids; the setter keeps the caller's list reference and
 * the getter returns that same list.
 */
package cc.zenrirex.app.network.request;

import java.util.List;

/*************************
 * 类的功能描述：AllMissionRewardRequest
 *********************/

public class AllMissionRewardRequest {

    private List<String> missionIds;

    public List<String> getMissionIds() {
        return missionIds;
    }

    public void setMissionIds(List<String> missionIds) {
        this.missionIds = missionIds;
    }
}
