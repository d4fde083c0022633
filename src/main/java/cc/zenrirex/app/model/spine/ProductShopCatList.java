/*
 * Holds one page of shop products as read from a response: a list of ProductBean plus a total
 * count. Each ProductBean groups a dress, an optional activity and mission, and its list of
 * ProductSingles variants, plus two client-side fields with default values. All nested types are
 * non-static inner classes. Each instance therefore needs an enclosing ProductShopCatList
 * (outer.new ProductBean()), and Java serialization also writes the hidden reference to that outer
 * instance.
 */
package cc.zenrirex.app.model.spine;

import java.io.Serializable;
import java.util.List;

public class ProductShopCatList implements Serializable {
    /**
     * The list has no initializer, so it is null until set.
     */
    private List<ProductBean> list;
    /**
     * The total is set apart from the list, and nothing here keeps it equal to list.size().
     */
    private int total;

    public List<ProductBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<ProductBean> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One shop entry. Its id is an int, like ProductDress.id and ProductSingles.productId.
     * activityDto and mission are plain references that stay null unless set.
     */
    public class ProductBean implements Serializable {
        private ProductActivityDto activityDto;
        private ProductDress dress;
        private int id;
        private ProductMission mission;
        /**
         * The variants of this product. It is null until set, and no code here limits its size.
         */
        private List<ProductSingles> singles;
        /**
         * Starts at 0, and setSelectSingle accepts any int. Nothing here checks it against the
         * size of singles, so a caller indexing singles must make sure the list is not empty
         * first.
         */
        private int selectSingle = 0;
        /**
         * Starts as true and changes only through setShowFreeTag. It is one of two fields in this
         * bean that have an initializer.
         */
        private boolean showFreeTag = true;

        public ProductActivityDto getActivityDto() {
            return activityDto;
        }

        public ProductDress getDress() {
            return dress;
        }

        public int getId() {
            return id;
        }

        public ProductMission getMission() {
            return mission;
        }

        public int getSelectSingle() {
            return selectSingle;
        }

        public List<ProductSingles> getSingles() {
            return singles;
        }

        public boolean isShowFreeTag() {
            return showFreeTag;
        }

        public void setActivityDto(ProductActivityDto activityDto) {
            this.activityDto = activityDto;
        }

        public void setDress(ProductDress dress) {
            this.dress = dress;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMission(ProductMission mission) {
            this.mission = mission;
        }

        public void setSelectSingle(int selectSingle) {
            this.selectSingle = selectSingle;
        }

        public void setShowFreeTag(boolean showFreeTag) {
            this.showFreeTag = showFreeTag;
        }

        public void setSingles(List<ProductSingles> singles) {
            this.singles = singles;
        }
    }

    /**
     * Activity data attached to a product. Its id is a String, like ProductDress.activityId.
     */
    public class ProductActivityDto implements Serializable {
        private String coverUrl;
        /**
         * Held as a raw long. This class does not convert it or check it against any other time.
         */
        private long endTime;
        private String id;
        /**
         * Held as a String, not a boolean, so callers must compare text.
         */
        private String isFinished;
        private String url;

        public String getCoverUrl() {
            return coverUrl;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getId() {
            return id;
        }

        public String getIsFinished() {
            return isFinished;
        }

        public String getUrl() {
            return url;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsFinished(String isFinished) {
            this.isFinished = isFinished;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Core product record. Its id and catId are ints, while activityId and missionId are Strings,
     * the same types as ProductActivityDto.id and ProductMission.id.
     */
    public class ProductDress implements Serializable {
        private String activityId;
        private int catId;
        private long createTime;
        private long endTime;
        /**
         * An int rather than a boolean; this class gives no meaning to its values.
         */
        private int expired;
        private int id;
        private String missionId;
        private String name;
        /**
         * The price is stored as text and never parsed here, so arithmetic needs an explicit
         * conversion.
         */
        private String price;
        /**
         * ptype, status and vipLevel are plain ints with no range checks; unset, they read 0.
         */
        private int ptype;
        private int status;
        private int vipLevel;

        public String getActivityId() {
            return activityId;
        }

        public int getCatId() {
            return catId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getExpired() {
            return expired;
        }

        public int getId() {
            return id;
        }

        public String getMissionId() {
            return missionId;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public int getPtype() {
            return ptype;
        }

        public int getStatus() {
            return status;
        }

        public int getVipLevel() {
            return vipLevel;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setCatId(int catId) {
            this.catId = catId;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setExpired(int expired) {
            this.expired = expired;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMissionId(String missionId) {
            this.missionId = missionId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPtype(int ptype) {
            this.ptype = ptype;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setVipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
        }
    }

    /**
     * Mission data for a product. Every field is a String except endTime, including level,
     * repeated and isFinished, so numeric or boolean use needs parsing by the caller.
     */
    public class ProductMission implements Serializable {
        private String coverUrl;
        private String description;
        private long endTime;
        private String event;
        private String eventCondition;
        private String eventId;
        private String groupId;
        private String id;
        private String isFinished;
        private String level;
        private String name;
        private String repeatUnit;
        private String repeated;

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getDescription() {
            return description;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getEvent() {
            return event;
        }

        public String getEventCondition() {
            return eventCondition;
        }

        public String getEventId() {
            return eventId;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getId() {
            return id;
        }

        public String getIsFinished() {
            return isFinished;
        }

        public String getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getRepeatUnit() {
            return repeatUnit;
        }

        public String getRepeated() {
            return repeated;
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

        public void setEvent(String event) {
            this.event = event;
        }

        public void setEventCondition(String eventCondition) {
            this.eventCondition = eventCondition;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsFinished(String isFinished) {
            this.isFinished = isFinished;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRepeatUnit(String repeatUnit) {
            this.repeatUnit = repeatUnit;
        }

        public void setRepeated(String repeated) {
            this.repeated = repeated;
        }
    }

    /**
     * One variant of a product. productId is an int, like ProductBean.id.
     */
    public class ProductSingles implements Serializable {
        private String color;
        private String coverUrl;
        private long endTime;
        private int id;
        /**
         * own and used are ints with no range checks; unset, they read 0.
         */
        private int own;
        private int productId;
        private String sku;
        /**
         * startTime and endTime are independent longs, and nothing here checks that the start
         * comes before the end.
         */
        private long startTime;
        private int used;

        public String getColor() {
            return color;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getId() {
            return id;
        }

        public int getOwn() {
            return own;
        }

        public int getProductId() {
            return productId;
        }

        public String getSku() {
            return sku;
        }

        public long getStartTime() {
            return startTime;
        }

        public int getUsed() {
            return used;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setOwn(int own) {
            this.own = own;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setUsed(int used) {
            this.used = used;
        }
    }
}
