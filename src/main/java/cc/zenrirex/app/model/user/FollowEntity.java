/*
 * Holds a page of user summaries plus a String total, with a selection flag on each entry that
 * callers can toggle. The list and total arrive through setters. isSelect starts false and changes
 * only through setSelect.
 */
package cc.zenrirex.app.model.user;

import java.io.Serializable;
import java.util.List;

public class FollowEntity implements Serializable {

    private List<ListEntity> list;
    private String total;

    public List<ListEntity> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Static nested, so entries can exist without an outer FollowEntity. It is a different class
     * from FollowingEntity.FollowEntity, which has other fields, and the two are not
     * interchangeable.
     */
    public static class ListEntity implements Serializable{

        private String avatar;
        private String avatarSmall;
        private String showName;
        private String uid;
        private String userName;
        /**
         * The accessors are named isSelect and setSelect, so a JavaBeans reader sees the property
         * as "select", not "isSelect".
         */
        private boolean isSelect;

        public String getAvatar() {
            return avatar;
        }

        public String getAvatarSmall() {
            return avatarSmall;
        }

        public String getShowName() {
            return showName;
        }

        public String getUid() {
            return uid;
        }

        public String getUserName() {
            return userName;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setAvatarSmall(String avatarSmall) {
            this.avatarSmall = avatarSmall;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
