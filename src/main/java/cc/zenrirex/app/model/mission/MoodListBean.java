/*
 * Serializable holder of two lists, clock backgrounds and moods, whose elements are plain beans
 * with getters and setters. Both element classes are inner, not static, so each instance needs an
 * enclosing MoodListBean to be created and keeps a reference to it.
 */
package cc.zenrirex.app.model.mission;

import java.io.Serializable;
import java.util.List;

public class MoodListBean implements Serializable {

    private List<ClockBg> clockBgDtoList;
    private List<Mood>    moodDtoList;

    public List<ClockBg> getClockBgDtoList() {
        return clockBgDtoList;
    }

    public List<Mood> getMoodDtoList() {
        return moodDtoList;
    }

    public void setClockBgDtoList(List<ClockBg> clockBgDtoList) {
        this.clockBgDtoList = clockBgDtoList;
    }

    public void setMoodDtoList(List<Mood> moodDtoList) {
        this.moodDtoList = moodDtoList;
    }

    /**
     * Inner class, created as moodList.new ClockBg(). It stores a text time alongside two long
     * hour values, and nothing here keeps time consistent with startHour and endHour or checks
     * that startHour comes before endHour.
     */
    public class ClockBg implements Serializable        {

        private String time;
        private int      id;
        private String url;
        private String name;
        /**
         * startHour and endHour are longs with no range check, so any long value is stored as
         * given.
         */
        private long startHour;
        private long endHour;

        public String getTime() {
            return time;
        }

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public long getStartHour() {
            return startHour;
        }

        public long getEndHour() {
            return endHour;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStartHour(long startHour) {
            this.startHour = startHour;
        }

        public void setEndHour(long endHour) {
            this.endHour = endHour;
        }
    }

    /**
     * Inner class, created as moodList.new Mood(). id and mood are two separate int fields, and
     * the setters accept any value for either.
     */
    public class Mood implements Serializable {

        private int    id;
        private int mood;
        /**
         * action is free text, stored unchanged and not validated.
         */
        private String action;
        private String name;
        private String url;

        public String getAction() {
            return action;
        }

        public int getId() {
            return id;
        }

        public int getMood() {
            return mood;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMood(int mood) {
            this.mood = mood;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
