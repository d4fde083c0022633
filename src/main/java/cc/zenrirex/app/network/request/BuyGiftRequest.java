/*
 * Request body for buying gifts: a room id, a receiving user id and a list of target entries, each
 * pairing an id with a count. All fields start null until set, and the lists are stored by
 * reference, so changing the caller's list changes this request.
 */
package cc.zenrirex.app.network.request;

import java.util.List;

/*************************
 * 类的功能描述：BuyGiftRequest
 *********************/

public class BuyGiftRequest  {

    private String roomId;
    private String toUid;
    private List<TargetsBean> targets;

    public String getRoomId() {
        return roomId;
    }

    public List<TargetsBean> getTargets() {
        return targets;
    }

    public String getToUid() {
        return toUid;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setTargets(List<TargetsBean> targets) {
        this.targets = targets;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    /**
     * One target entry; num is a primitive int, so an entry whose count is never set sends 0
     * rather than leaving the field out.
     */
    public static class TargetsBean  {
        private String id;
        private int num;

        public String getId() {
            return id;
        }

        public int getNum() {
            return num;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
