/*
 * Holds a user's home data: a game home URL, two int flags or counters, a mission and a nested
 * UserInfoDto. The ints read 0 and references read null until their setters run.
 */
package cc.zenrirex.app.model.home;

import cc.zenrirex.app.model.mission.MissionDetailsBean;

public class UserHomeInfo {

    private String gameHomeUrl;
    /**
     * An int, not a boolean. The class gives no meaning to particular values, so callers must
     * compare against the numbers the data source uses.
     */
    private int inRoom;
    private MissionDetailsBean mission;
    /**
     * An int like inRoom; it defaults to 0 when absent.
     */
    private int signup;
    private UserInfoDto userInfoDto;

    public String getGameHomeUrl() {
        return gameHomeUrl;
    }

    public int getInRoom() {
        return inRoom;
    }

    public MissionDetailsBean getMission() {
        return mission;
    }

    public int getSignup() {
        return signup;
    }

    public UserInfoDto getUserInfoDto() {
        return userInfoDto;
    }

    public void setGameHomeUrl(String gameHomeUrl) {
        this.gameHomeUrl = gameHomeUrl;
    }

    public void setInRoom(int inRoom) {
        this.inRoom = inRoom;
    }

    public void setMission(MissionDetailsBean mission) {
        this.mission = mission;
    }

    public void setSignup(int signup) {
        this.signup = signup;
    }

    public void setUserInfoDto(UserInfoDto userInfoDto) {
        this.userInfoDto = userInfoDto;
    }

    /**
     * A non-static inner class: each instance holds a reference to an enclosing UserHomeInfo, so
     * creating one with new needs an outer instance. It stores a resource URL, a count of sign-up
     * days, a sign-up time as a long and a skin id.
     */
    public class UserInfoDto {

        private String resourceLinkUrl;
        private int signupDays;
        /**
         * A long that reads 0 when never set; its unit is whatever the setter received.
         */
        private long signupTime;
        private String skinId;

        public String getResourceLinkUrl() {
            return resourceLinkUrl;
        }

        public int getSignupDays() {
            return signupDays;
        }

        public long getSignupTime() {
            return signupTime;
        }

        public String getSkinId() {
            return skinId;
        }

        public void setResourceLinkUrl(String resourceLinkUrl) {
            this.resourceLinkUrl = resourceLinkUrl;
        }

        public void setSignupDays(int signupDays) {
            this.signupDays = signupDays;
        }

        public void setSignupTime(long signupTime) {
            this.signupTime = signupTime;
        }

        public void setSkinId(String skinId) {
            this.skinId = skinId;
        }
    }
}
