/*
 * Aggregates profile data for a user: a resource link, a list of sidebar entries, a diamond count,
 * and nested objects for a diamond box, experience and a medal. The medal sits two levels deep,
 * read as getUserMedal().getMedal(), and either step can be null. Each nested class is a
 * non-static inner class, so every instance carries a hidden reference to an OtherUser and must be
 * created from one, as other.new UserExp(). All accessors just store and return values with no
 * checks.
 */
package cc.zenrirex.app.model.user;

import java.io.Serializable;
import java.util.List;

public class OtherUser implements Serializable {
    private String resourceLinkUrl;

    private List<SideBarList> sideBarList;

    /**
     * A plain int that reads 0 when unset. It is separate from the balance fields inside
     * userDiamondBox, and nothing here keeps the two in step.
     */
    private int userDiamond;

    /**
     * This reference and those for userExp and userMedal are null until set, so callers must check
     * them before reading nested values.
     */
    private UserDiamondBox userDiamondBox;

    private UserExp userExp;

    private UserMedal userMedal;

    public String getResourceLinkUrl() {
        return resourceLinkUrl;
    }

    public List<SideBarList> getSideBarList() {
        return sideBarList;
    }

    public int getUserDiamond() {
        return userDiamond;
    }

    public UserDiamondBox getUserDiamondBox() {
        return userDiamondBox;
    }

    public UserExp getUserExp() {
        return userExp;
    }

    public UserMedal getUserMedal() {
        return userMedal;
    }

    public void setResourceLinkUrl(String resourceLinkUrl) {
        this.resourceLinkUrl = resourceLinkUrl;
    }

    public void setSideBarList(List<SideBarList> sideBarList) {
        this.sideBarList = sideBarList;
    }

    public void setUserDiamond(int userDiamond) {
        this.userDiamond = userDiamond;
    }

    public void setUserDiamondBox(UserDiamondBox userDiamondBox) {
        this.userDiamondBox = userDiamondBox;
    }

    public void setUserExp(UserExp userExp) {
        this.userExp = userExp;
    }

    public void setUserMedal(UserMedal userMedal) {
        this.userMedal = userMedal;
    }


    /**
     * Non-static inner class that implements Serializable. Serializing it also writes the
     * enclosing OtherUser through its hidden outer reference.
     */
    public class SideBarList implements Serializable {
        private String content;
        private String coverUrl;

        public String getContent() {
            return content;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }
    }

    /**
     * balance and maxBalance are ints, and needTime and now are longs, all defaulting to 0.
     * receiveDiamond and stealDiamond are Strings, so any arithmetic with them needs parsing
     * first. No relation, such as balance not exceeding maxBalance, is enforced here.
     */
    public class UserDiamondBox implements Serializable {
        private int balance ;

        private int maxBalance;

        private long needTime;

        private long now;

        private String receiveDiamond;

        private String stealDiamond;

        /**
         * The accessors are isStealNow/setStealNow and isStolen/setStolen, so bean-style tools see
         * properties named "stealNow" and "stolen".
         */
        private boolean isStealNow;

        private boolean isStolen;

        public int getBalance() {
            return balance;
        }

        public int getMaxBalance() {
            return maxBalance;
        }

        public long getNeedTime() {
            return needTime;
        }

        public long getNow() {
            return now;
        }

        public String getReceiveDiamond() {
            return receiveDiamond;
        }

        public String getStealDiamond() {
            return stealDiamond;
        }

        public boolean isStealNow() {
            return isStealNow;
        }

        public boolean isStolen() {
            return isStolen;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public void setMaxBalance(int maxBalance) {
            this.maxBalance = maxBalance;
        }

        public void setNeedTime(long needTime) {
            this.needTime = needTime;
        }

        public void setNow(long now) {
            this.now = now;
        }

        public void setReceiveDiamond(String receiveDiamond) {
            this.receiveDiamond = receiveDiamond;
        }

        public void setStealDiamond(String stealDiamond) {
            this.stealDiamond = stealDiamond;
        }

        public void setStealNow(boolean stealNow) {
            isStealNow = stealNow;
        }

        public void setStolen(boolean stolen) {
            isStolen = stolen;
        }

    }
    /**
     * exp and expUp are ints while expLevel is a String; nothing here derives one from another.
     */
    public class UserExp implements Serializable {
        private int exp ;

        private String expLevel;

        private int expUp;

        public int getExp() {
            return exp;
        }

        public String getExpLevel() {
            return expLevel;
        }

        public int getExpUp() {
            return expUp;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        public void setExpLevel(String expLevel) {
            this.expLevel = expLevel;
        }

        public void setExpUp(int expUp) {
            this.expUp = expUp;
        }
    }

    /**
     * Only wraps a Medal, so getMedal() may return null even when this wrapper exists.
     */
    public class UserMedal implements Serializable {
        private Medal medal;

        public Medal getMedal() {
            return medal;
        }

        public void setMedal(Medal medal) {
            this.medal = medal;
        }
    }

    public class Medal implements Serializable {
        private String coverUrl;
        private String name;

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getName() {
            return name;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
