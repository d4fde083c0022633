/*
 * Request body for an exchange in a room: a room id, a receiving user id and one target entry.
 * Unlike a request with a list of targets, this carries a single TargetBean, which stays null
 * until setTarget is called.
 */
package cc.zenrirex.app.network.request;

/*************************
 * 类的功能描述：ExchangeRequest
 *********************/

public class ExchangeRequest  {

    private String roomId;
    private TargetBean target;
    private String toUid;

    public String getRoomId() {
        return roomId;
    }

    public TargetBean getTarget() {
        return target;
    }

    public String getToUid() {
        return toUid;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setTarget(TargetBean target) {
        this.target = target;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    /**
     * Pairs an id with a count; num is a primitive int, so it reads as 0 when never set.
     */
    public static class TargetBean {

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
