package cc.zenrirex.app.model.discover;

import java.io.Serializable;
import java.util.List;

/**
 * The works part of a search result: the total count and one page of works.
 */
public class WorkEntity implements Serializable {
    private List<ListEntity> list;
    private int total;

    public List<ListEntity> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class ListEntity implements Serializable {
        private String cName;
        private String coverImgUrl;
        private String coverSmallImgUrl;
        private String eName;
        private String name;
        private List<PersonListDtosEntity> personListDtos;
        private String workId;
        private String workYear;

        public String getCName() {
            return cName;
        }

        public String getCoverImgUrl() {
            return coverImgUrl;
        }

        public String getCoverSmallImgUrl() {
            return coverSmallImgUrl;
        }

        public String getEName() {
            return eName;
        }

        public String getName() {
            return name;
        }

        public List<PersonListDtosEntity> getPersonListDtos() {
            return personListDtos;
        }

        public String getWorkId() {
            return workId;
        }

        public String getWorkYear() {
            return workYear;
        }
    }

    public static class PersonListDtosEntity implements Serializable {
        private String cName;
        private String personId;

        public String getCName() {
            return cName;
        }

        public String getPersonId() {
            return personId;
        }
    }
}
