/*
 * Serializable record of one group chat: its id, name, type, level, creator, capacity, bulletin,
 * head image, members, two flags and a creation time text. Every field is a String, including the
 * counts, the capacity and both flags, so a caller that needs numbers or booleans must convert
 * them itself. Each accessor only reads or writes its matching field, with no checks and no
 * defaults, so any field left unset stays null.
 */
package cc.zenrirex.app.model.im;

import java.io.Serializable;

public class SampleGroupDto implements Serializable {


    /**
     * 群ID
     */
    private String id;

    /**
     * 群名称
     */
    private String name;

    /**
     * 群聊类型
     */
    private String type;
    /**
     * 等级
     */
    private String level;
    /**
     * 创建者用户ID
     */
    private String createId;
    /**
     * 创建类型
     */
    private String createType;
    /**
     * 人数上限
     */
    private String memberCapacity;

    /**
     * 群公告
     */
    private String bulletin;
    /**
     * 群主头像文件ID
     */
    private String headImgId;
    /**
     * 群主头像路径
     */
    private String headPath;
    /**
     * 成员Ids
     */
    private String members;
    /**
     * 成员数
     */
    private String memberNum;
    /**
     * 冻结标志
     */
    private String freezeFlag;
    /**
     * 删除标志
     */
    private String isDel;

    /**
     * 创建时间文字
     */
    private String createTimeStr;

    public String getBulletin() {
        return bulletin;
    }

    public String getCreateId() {
        return createId;
    }

    /**
     * Creation time is held only as ready-made text; no timestamp field backs it.
     */
    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getCreateType() {
        return createType;
    }

    public String getFreezeFlag() {
        return freezeFlag;
    }

    public String getHeadImgId() {
        return headImgId;
    }

    public String getHeadPath() {
        return headPath;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the delete flag text exactly as stored; nothing here interprets its value.
     */
    public String getIsDel() {
        return isDel;
    }

    public String getLevel() {
        return level;
    }

    /**
     * Capacity comes back as text, so a caller comparing it with getMemberNum must parse both
     * values, and either may be null if it was never set.
     */
    public String getMemberCapacity() {
        return memberCapacity;
    }

    public String getMemberNum() {
        return memberNum;
    }

    /**
     * Member ids are held together in one String rather than a list, so any splitting is left to
     * the caller.
     */
    public String getMembers() {
        return members;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setBulletin(String bulletin) {
        this.bulletin = bulletin;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public void setCreateType(String createType) {
        this.createType = createType;
    }

    public void setFreezeFlag(String freezeFlag) {
        this.freezeFlag = freezeFlag;
    }

    public void setHeadImgId(String headImgId) {
        this.headImgId = headImgId;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMemberCapacity(String memberCapacity) {
        this.memberCapacity = memberCapacity;
    }

    public void setMemberNum(String memberNum) {
        this.memberNum = memberNum;
    }

    /**
     * Stores the string as given; memberNum is not updated to match, so the two values can
     * disagree unless the caller sets both.
     */
    public void setMembers(String members) {
        this.members = members;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
