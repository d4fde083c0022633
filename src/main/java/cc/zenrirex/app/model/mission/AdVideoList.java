/*
 * Serializable list holder whose AdVideo elements each carry a finish status, two ids and a list
 * of Result entries, each with a cover URL and a number. AdVideo and Result are inner rather than
 * static classes, so every instance is bound to an instance of its enclosing class.
 */
package cc.zenrirex.app.model.mission;

import java.io.Serializable;
import java.util.List;

public class AdVideoList implements Serializable {

    /**
     * total is set independently of list and can differ from list.size().
     */
    private int           total;
    private List<AdVideo> list;

    public List<AdVideo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<AdVideo> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Non-static, so creating one in code needs an existing AdVideoList, as in outerList.new
     * AdVideo(), and the new instance keeps that reference.
     */
    public class AdVideo implements Serializable {

        private int            finishStatus;
        private String         id;
        private String         eventId;
        private List<Result>   results;

        public String getEventId() {
            return eventId;
        }

        public int getFinishStatus() {
            return finishStatus;
        }

        public String getId() {
            return id;
        }

        public List<Result> getResults() {
            return results;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setFinishStatus(int finishStatus) {
            this.finishStatus = finishStatus;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setResults(List<Result> results) {
            this.results = results;
        }

        /**
         * Also non-static, so each Result is created through an existing AdVideo, as in
         * adVideo.new Result().
         */
        public class Result implements Serializable {

            private String coverUrl;
            /**
             * number is a String, so it keeps whatever text it was given rather than a parsed
             * numeric value.
             */
            private String number;

            public String getCoverUrl() {
                return coverUrl;
            }

            public String getNumber() {
                return number;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public void setNumber(String number) {
                this.number = number;
            }
        }
    }
}
