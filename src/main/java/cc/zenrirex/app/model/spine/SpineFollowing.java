/*
 * Holds one page of followed users: a list of User plus a total count that is set apart from the
 * list and need not match its size. User is a non-static Serializable inner class, so each
 * instance is tied to an enclosing SpineFollowing.
 */
package cc.zenrirex.app.model.spine;

import java.io.Serializable;
import java.util.List;

public class SpineFollowing implements Serializable {
    private List<User> list;
    private int total;

    public List<User> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<User> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Every field, including uid and sex, is a String and is null until set. Two avatar URLs are
     * kept: a full-size one and a small one.
     */
    public class User implements Serializable {
        private String avatar;
        private String avatarSmall;
        private String sex;
        private String uid;
        private String userName;

        public String getAvatar() {
            return avatar;
        }

        public String getAvatarSmall() {
            return avatarSmall;
        }

        public String getSex() {
            return sex;
        }

        public String getUid() {
            return uid;
        }

        public String getUserName() {
            return userName;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setAvatarSmall(String avatarSmall) {
            this.avatarSmall = avatarSmall;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
