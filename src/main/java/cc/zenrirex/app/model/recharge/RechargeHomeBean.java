/*
 * Models a tree of user data and missions. The root holds one UserBean and a list of MissionsBean;
 * each MissionsBean may hold one MissionBean, and each MissionBean holds a list of ResultBean. All
 * nested types are static, so they can be built on their own without a RechargeHomeBean. Unlike
 * RechargeDefindedBean, none of these classes implements Serializable, so they cannot go through
 * Java object serialization. Every field is a plain getter and setter pair with no checks: object
 * and list fields start null, and numeric fields start at 0.
 */
package cc.zenrirex.app.model.recharge;

import java.util.List;

public class RechargeHomeBean {

    /**
     * user is null until setUser runs, so a caller reading getUser().getVipLevel() must check for
     * null first.
     */
    private UserBean user;
    private List<MissionsBean> missions;

    public List<MissionsBean> getMissions() {
        return missions;
    }

    public UserBean getUser() {
        return user;
    }

    public void setMissions(List<MissionsBean> missions) {
        this.missions = missions;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public static class UserBean {

        /**
         * endTime is a long while the other numbers are ints; this class does not fix its unit,
         * and it defaults to 0.
         */
        private long endTime;
        private int payAmount;
        /**
         * uid here is an int, matching MissionsBean.uid, while RechargeRecordBean.ListBean.uid is
         * a String.
         */
        private int uid;
        private int vipLevel;
        /**
         * amound is kept under this exact name, with getAmound and setAmound as its accessors, so
         * any code that reaches it by property name must use that spelling.
         */
        private int amound;

        public int getAmound() {
            return amound;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getPayAmount() {
            return payAmount;
        }

        public int getUid() {
            return uid;
        }

        public int getVipLevel() {
            return vipLevel;
        }

        public void setAmound(int amound) {
            this.amound = amound;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setPayAmount(int payAmount) {
            this.payAmount = payAmount;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setVipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
        }

    }

    /**
     * Links a user to one mission. The int missionId and the nested mission object are set
     * independently, so nothing guarantees that mission.getId() equals missionId. groupId and uid
     * likewise repeat values that MissionBean and UserBean also carry, and nothing keeps them in
     * sync.
     */
    public static class MissionsBean {

        private int condition;
        private int groupId;
        private int id;
        /**
         * mission may be null even when missionId is non-zero, since the two are set by separate
         * setters.
         */
        private MissionBean mission;
        private int missionId;
        private int status;
        private int uid;

        public int getCondition() {
            return condition;
        }

        public int getGroupId() {
            return groupId;
        }

        public int getId() {
            return id;
        }

        public MissionBean getMission() {
            return mission;
        }

        public int getMissionId() {
            return missionId;
        }

        public int getStatus() {
            return status;
        }

        public int getUid() {
            return uid;
        }

        public void setCondition(int condition) {
            this.condition = condition;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMission(MissionBean mission) {
            this.mission = mission;
        }

        public void setMissionId(int missionId) {
            this.missionId = missionId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        /**
         * Describes a mission; startTime and endTime are longs, with no check that startTime is
         * not after endTime.
         */
        public static class MissionBean {

            private int coverId;
            private String coverUrl;
            private String description;
            private long endTime;
            /**
             * event, eventCondition and eventId are three separate ints, and setting one leaves
             * the others untouched.
             */
            private int event;
            private int eventCondition;
            private int eventId;
            private int groupId;
            private int id;
            private int level;
            private String name;
            /**
             * repeatUnit and repeated are stored as raw ints with no range checks, so any value,
             * negatives included, is accepted.
             */
            private int repeatUnit;
            private int repeated;
            private long startTime;
            private int status;
            private String url;
            /**
             * results is null until setResults runs, and an empty list and a null list are
             * distinct states a reader must handle.
             */
            private List<ResultBean> results;

            public int getCoverId() {
                return coverId;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public String getDescription() {
                return description;
            }

            public long getEndTime() {
                return endTime;
            }

            public int getEvent() {
                return event;
            }

            public int getEventCondition() {
                return eventCondition;
            }

            public int getEventId() {
                return eventId;
            }

            public int getGroupId() {
                return groupId;
            }

            public int getId() {
                return id;
            }

            public int getLevel() {
                return level;
            }

            public String getName() {
                return name;
            }

            public int getRepeatUnit() {
                return repeatUnit;
            }

            public int getRepeated() {
                return repeated;
            }

            public List<ResultBean> getResults() {
                return results;
            }

            public long getStartTime() {
                return startTime;
            }

            public int getStatus() {
                return status;
            }

            public String getUrl() {
                return url;
            }

            public void setCoverId(int coverId) {
                this.coverId = coverId;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public void setEvent(int event) {
                this.event = event;
            }

            public void setEventCondition(int eventCondition) {
                this.eventCondition = eventCondition;
            }

            public void setEventId(int eventId) {
                this.eventId = eventId;
            }

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRepeatUnit(int repeatUnit) {
                this.repeatUnit = repeatUnit;
            }

            public void setRepeated(int repeated) {
                this.repeated = repeated;
            }

            public void setResults(List<ResultBean> results) {
                this.results = results;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * ResultBean stores id and missionId as Strings while MissionBean.id is an int, so
             * matching a result to its mission needs a conversion. For example, compare
             * String.valueOf(mission.getId()) with result.getMissionId(); a plain equals between
             * an Integer and a String is always false.
             */
            public static class ResultBean {

                private String coverUrl;
                private String id;
                private String missionId;
                /**
                 * number, targetId and type are ints that default to 0, so an unset value cannot
                 * be told apart from an explicit 0.
                 */
                private int number;
                private int targetId;
                private int type;

                public String getCoverUrl() {
                    return coverUrl;
                }

                public String getId() {
                    return id;
                }

                public String getMissionId() {
                    return missionId;
                }

                public int getNumber() {
                    return number;
                }

                public int getTargetId() {
                    return targetId;
                }

                public int getType() {
                    return type;
                }

                public void setCoverUrl(String coverUrl) {
                    this.coverUrl = coverUrl;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setMissionId(String missionId) {
                    this.missionId = missionId;
                }

                public void setNumber(int number) {
                    this.number = number;
                }

                public void setTargetId(int targetId) {
                    this.targetId = targetId;
                }

                public void setType(int type) {
                    this.type = type;
                }
            }
        }
    }
}
