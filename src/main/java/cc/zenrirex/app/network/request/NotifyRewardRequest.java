/*
 * Request body for a reward notification that can name either one target through targetId or
 * several through targetIds, with single kept as a String. The fields are public, so they can be
 * written directly as well as through the setters.
 */
package cc.zenrirex.app.network.request;

import java.util.List;

/*************************
 * 类的功能描述：NotifyRewardRequest
 *********************/

public class NotifyRewardRequest {

    public String single;
    public String targetId;
    public List<String> targetIds;

    public String getSingle() {
        return single;
    }

    public String getTargetId() {
        return targetId;
    }

    public List<String> getTargetIds() {
        return targetIds;
    }

    public void setSingle(String single) {
        this.single = single;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetIds(List<String> targetIds) {
        this.targetIds = targetIds;
    }


}
