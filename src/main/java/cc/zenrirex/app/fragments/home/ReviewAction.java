/*
 * Event holder classes, each nested and static; three carry a mutable list position and isVisible
 * carries no data.
 */
package cc.zenrirex.app.fragments.home;

public class ReviewAction {

    /**
     * Holds the position an action applies to; it can be changed after the holder is built.
     */
    public static class ActionReport {
        private int position;

        public ActionReport(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * No fields; the type itself is the whole message.
     */
    public static class isVisible {


        public isVisible() {

        }


    }


    /**
     * Same shape as ActionReport: one int position with getter and setter.
     */
    public static class ActionDisInsterest {
        private int position;

        public ActionDisInsterest(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }


    /**
     * Same shape again, so senders and receivers tell these events apart only by type.
     */
    public static class ActionInsterest {
        private int position;

        public ActionInsterest(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
