/*
 * Pairs a DataResponse of UserMsgCount with an updateLaunch flag. Both come from the constructor
 * and have only getters, so they stay fixed after construction.
 */
package cc.zenrirex.app.model.message;

import cc.zenrirex.app.manager.user.vo.UserMsgCount;
import cc.zenrirex.app.manager.vo.DataResponse;

public class UserMsgCountResponse {
    /**
     * The false initializer is always overwritten by the class's only constructor.
     */
    private boolean updateLaunch = false;
    private DataResponse<UserMsgCount> dataResponse;

    public UserMsgCountResponse(DataResponse<UserMsgCount> dataResponse, boolean updateLaunch) {
        this.updateLaunch = updateLaunch;
        this.dataResponse = dataResponse;
    }

    public DataResponse<UserMsgCount> getDataResponse() {
        return dataResponse;
    }


    public boolean isUpdateLaunch() {
        return updateLaunch;
    }
}
