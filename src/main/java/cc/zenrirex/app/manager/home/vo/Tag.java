package cc.zenrirex.app.manager.home.vo;

import android.os.Parcel;
import android.os.Parcelable;

/** A tag on a post: id, type and text, plus the flags the tag search list shows it with. */
public class Tag implements Parcelable {
    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };

    private String tagId;
    private String tagType;
    private String tagText;
    private String postTagType;
    private boolean isHistory;
    private boolean isHeader;
    private boolean isHot;
    private boolean createTag;

    public Tag() {
    }

    public Tag(String tagId, String tagType, String tagText, boolean isHistory) {
        this.tagId = tagId;
        this.tagType = tagType;
        this.tagText = tagText;
        this.isHistory = isHistory;
    }

    protected Tag(Parcel in) {
        tagId = in.readString();
        tagType = in.readString();
        tagText = in.readString();
        postTagType = in.readString();
        isHistory = in.readByte() != 0;
        isHeader = in.readByte() != 0;
        isHot = in.readByte() != 0;
        createTag = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagId);
        dest.writeString(tagType);
        dest.writeString(tagText);
        dest.writeString(postTagType);
        dest.writeByte((byte) (isHistory ? 1 : 0));
        dest.writeByte((byte) (isHeader ? 1 : 0));
        dest.writeByte((byte) (isHot ? 1 : 0));
        dest.writeByte((byte) (createTag ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagType() {
        return tagType;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    public String getTagText() {
        return tagText;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public String getPostTagType() {
        return postTagType;
    }

    public void setPostTagType(String postTagType) {
        this.postTagType = postTagType;
    }

    public boolean isHistory() {
        return isHistory;
    }

    public void setHistory(boolean history) {
        isHistory = history;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setIsHot(boolean isHot) {
        this.isHot = isHot;
    }

    public boolean isCreateTag() {
        return createTag;
    }

    public void setCreateTag(boolean createTag) {
        this.createTag = createTag;
    }
}
