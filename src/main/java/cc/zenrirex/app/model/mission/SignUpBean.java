/*
 * Holds one sign-up status snapshot as plain serializable data: flags and day counters at the top
 * level, plus a list of ListBean entries that each carry a title, one UserSignUpDTO and a list of
 * ListResults. No method computes anything. Every getter returns its field as last stored and
 * every setter overwrites it, so values change only through the setters. The three nested types
 * are non-static inner classes, so each of their instances is tied to an enclosing SignUpBean and
 * can only be created through one, as in outer.new ListBean().
 */
package cc.zenrirex.app.model.mission;

import java.io.Serializable;
import java.util.List;

public class SignUpBean implements Serializable {


    /**
     * The field is named isSignUp, but its accessors isSignUp() and setSignUp() make the JavaBeans
     * property "signUp". Code that maps by field name sees isSignUp, and code that follows
     * accessors sees signUp, so renaming either side changes which name each one matches.
     */
    private boolean isSignUp;
    private int continueSignUpDays;
    /**
     * Stored separately from UserSignUpDTO.needSignUpDays, and nothing copies one into the other,
     * so the two can differ.
     */
    private int needSignUpDays;
    private int dayRedPacket;
    private int weekDay;
    private int redPacketEntrance;
    /**
     * Null until setList is called. setList keeps the caller's list itself rather than a copy, so
     * later changes to that list show through getList.
     */
    private List<ListBean> list;



    public boolean isSignUp() {
        return isSignUp;
    }

    public int getContinueSignUpDays() {
        return continueSignUpDays;
    }

    public int getDayRedPacket() {
        return dayRedPacket;
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getNeedSignUpDays() {
        return needSignUpDays;
    }

    public int getRedPacketEntrance() {
        return redPacketEntrance;
    }

    public int getWeekDay() {
        return weekDay;
    }

    public void setSignUp(boolean signUp) {
        isSignUp = signUp;
    }

    public void setContinueSignUpDays(int continueSignUpDays) {
        this.continueSignUpDays = continueSignUpDays;
    }

    public void setDayRedPacket(int dayRedPacket) {
        this.dayRedPacket = dayRedPacket;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setNeedSignUpDays(int needSignUpDays) {
        this.needSignUpDays = needSignUpDays;
    }

    public void setRedPacketEntrance(int redPacketEntrance) {
        this.redPacketEntrance = redPacketEntrance;
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }



    /**
     * Inner class, not static, so it holds a hidden reference to its SignUpBean. Serializing a
     * ListBean therefore also writes that enclosing bean and all of its entries.
     */
    public class ListBean implements Serializable {
        private String signUpTitle;


        /**
         * One user record per entry, null until setUserSignUpDTO is called.
         */
        private UserSignUpDTO userSignUpDTO;

        /**
         * Kept without a copy, like the top-level list, and null until set.
         */
        private List<ListResults> results;


        public String getSignUpTitle() {
            return signUpTitle;
        }


        public UserSignUpDTO getUserSignUpDTO() {
            return userSignUpDTO;
        }


        public void setSignUpTitle(String signUpTitle) {
            this.signUpTitle = signUpTitle;
        }


        public void setUserSignUpDTO(UserSignUpDTO userSignUpDTO) {
            this.userSignUpDTO = userSignUpDTO;
        }

        public List<ListResults> getResults() {
            return results;
        }

        public void setResults(List<ListResults> results) {
            this.results = results;
        }
    }


    /**
     * Also an inner class, so creating one needs an enclosing SignUpBean. Its number field is a
     * String rather than an int, so any numeric use needs parsing by the caller.
     */
    public class ListResults implements Serializable{

        private int id;
        private int missionId;
        private String name;
        private String number;
        private String coverUrl;
        private int type;
        private int targetId;


        public int getId() {
            return id;
        }

        public int getMissionId() {
            return missionId;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public int getType() {
            return type;
        }

        public int getTargetId() {
            return targetId;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMissionId(int missionId) {
            this.missionId = missionId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTargetId(int targetId) {
            this.targetId = targetId;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }
    }

    /**
     * Per-user sign-up record. As an inner class it too can only be created through an enclosing
     * SignUpBean instance.
     */
    public class UserSignUpDTO implements Serializable {

        private int id;
        /**
         * fix and receive are plain booleans that stay false until set.
         */
        private boolean fix;
        private int uid;
        private boolean receive;
        /**
         * receiveTime and signTime are longs with no unit enforced here; the setters store
         * whatever value they are given.
         */
        private long receiveTime;
        private int weekNo;
        private long signTime;
        private int moodId;
        private String head;
        private String name;
        private String subTitle;
        private String card;
        private int needSignUpDays;

        public int getId() {
            return id;
        }

        public boolean isFix() {
            return fix;
        }

        public int getUid() {
            return uid;
        }

        public boolean isReceive() {
            return receive;
        }

        public long getReceiveTime() {
            return receiveTime;
        }

        public int getWeekNo() {
            return weekNo;
        }

        public long getSignTime() {
            return signTime;
        }

        public int getMoodId() {
            return moodId;
        }

        public String getHead() {
            return head;
        }

        public String getName() {
            return name;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getCard() {
            return card;
        }


        public int getNeedSignUpDays() {
            return needSignUpDays;
        }


        public void setId(int id) {
            this.id = id;
        }


        public void setFix(boolean fix) {
            this.fix = fix;
        }


        public void setUid(int uid) {
            this.uid = uid;
        }


        public void setReceive(boolean receive) {
            this.receive = receive;
        }


        public void setReceiveTime(long receiveTime) {
            this.receiveTime = receiveTime;
        }


        public void setWeekNo(int weekNo) {
            this.weekNo = weekNo;
        }


        public void setSignTime(long signTime) {
            this.signTime = signTime;
        }


        public void setMoodId(int moodId) {
            this.moodId = moodId;
        }


        public void setHead(String head) {
            this.head = head;
        }


        public void setName(String name) {
            this.name = name;
        }


        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }


        public void setCard(String card) {
            this.card = card;
        }


        public void setNeedSignUpDays(int needSignUpDays) {
            this.needSignUpDays = needSignUpDays;
        }
    }

}
