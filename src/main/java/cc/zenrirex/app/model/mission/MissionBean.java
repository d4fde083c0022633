/*
 * Holds a total and a list of ListBean groups, each pairing one MissionGroupBean with a list of
 * MissionDetailsBean. Neither this class nor ListBean implements Serializable.
 */
package cc.zenrirex.app.model.mission;

import java.util.List;

public class MissionBean {

    /**
     * total is stored as given and is not checked against list.size().
     */
    private int                    total;
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static nested, so a ListBean can be created without a MissionBean instance and holds no
     * reference to one.
     */
    public static class ListBean {

        private MissionGroupBean             group;
        private List<MissionDetailsBean>     mission;

        public MissionGroupBean getGroup() {
            return group;
        }

        public List<MissionDetailsBean> getMission() {
            return mission;
        }

        public void setGroup(MissionGroupBean group) {
            this.group = group;
        }

        public void setMission(List<MissionDetailsBean> mission) {
            this.mission = mission;
        }
    }
}
