package cc.zenrirex.app.manager.home.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A tag on a post or picture (tagId, tagType, tagText as the backend sends them), with the flags
 * the tag search list uses to group its rows: history, hot, section header and "create this tag".
 */
public class Tag implements Parcelable, Serializable {
    private boolean createTag;
    private boolean history;
    private boolean isHeader;
    private boolean isHot;
    private String postTagType;
    private String tagId;
    private String tagText;
    private String tagType;

    public Tag() {
    }

    public Tag(String tagId, String tagType, String tagText, boolean history) {
        this.tagId = tagId;
        this.tagType = tagType;
        this.tagText = tagText;
        this.history = history;
    }

    public String getPostTagType() {
        return postTagType;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagText() {
        return tagText;
    }

    public String getTagType() {
        return tagType;
    }

    public boolean isCreateTag() {
        return createTag;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public boolean isHistory() {
        return history;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setCreateTag(boolean createTag) {
        this.createTag = createTag;
    }

    public void setHistory(boolean history) {
        this.history = history;
    }

    public void setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public void setIsHot(boolean isHot) {
        this.isHot = isHot;
    }

    public void setPostTagType(String postTagType) {
        this.postTagType = postTagType;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagId);
        dest.writeString(tagType);
        dest.writeString(tagText);
        dest.writeString(postTagType);
        dest.writeByte((byte) ((history ? 1 : 0) | (isHot ? 2 : 0) | (isHeader ? 4 : 0) | (createTag ? 8 : 0)));
    }

    protected Tag(Parcel in) {
        tagId = in.readString();
        tagType = in.readString();
        tagText = in.readString();
        postTagType = in.readString();
        byte bits = in.readByte();
        history = (bits & 1) != 0;
        isHot = (bits & 2) != 0;
        isHeader = (bits & 4) != 0;
        createTag = (bits & 8) != 0;
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel source) {
            return new Tag(source);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
