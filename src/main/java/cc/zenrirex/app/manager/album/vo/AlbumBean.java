/*
 * Models one album as sent to and read from the server: ids, title, description, cover image,
 * content ids, counts, owner details, and follow and vip state. Two client-side fields sit beside
 * these: status, whose values the STATUS_ constants name, and isSelect, a selection mark. The
 * contents list can also be read or extended in other forms: getContentStr joins it into one
 * comma-separated string, and addContents appends ids taken from Div objects.
 */
package cc.zenrirex.app.manager.album.vo;

import cc.zenrirex.app.manager.me.vo.Div;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlbumBean implements Serializable {
    /**
     * Defaults to 0, which equals STATUS_NORMAL, so a new bean counts as a normal album until
     * setStatus is called; setStatus accepts any int, not only the four constants.
     */
    private int status;
    public static final int STATUS_NORMAL = 0; // 普通相册
    public static final int STATUS_ADD = 1;// 添加新相册
    public static final int STATUS_DELETE = 2; // 删除相册
    public static final int STATUS_UPDATE = 3; //  更新相册
    private String albumId;
    private String user_id;
    private String description;
    private String title;
    private String imgid;
    private String img;
    private String update_at;
    private String create_at;
    private List<String> contents;
    private String count;
    private String userName;
    private String avatar;
    private int likeCount;
    private int commentCount;

    private Boolean isSelect = false;// 是否选中

    private String verifiedType;
    private long vipEndTime;//vip到期时间

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    private int isFollow;

    public long getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public String getVerifiedType() {
        return verifiedType;
    }

    public void setVerifiedType(String verifiedType) {
        this.verifiedType = verifiedType;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String id) {
        this.albumId = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Appends each element followed by a comma, then cuts the last character, so ["a", "b"]
     * becomes "a,b," and then "a,b". A null or empty list gives "". A single element comes back
     * alone with no comma, a null element appears as the text null, and commas inside elements are
     * not escaped.
     */
    public String getContentStr() {
        String s = "";
        if (contents != null && contents.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < contents.size(); i++) {
                sb.append(contents.get(i)).append(",");
            }
            String ss = sb.toString();
            s = ss.substring(0, ss.length() - 1);
        }

        return s;
    }

    public List<String> getContents() {
        return contents;
    }

    public void setContents(List<String> contents) {
        this.contents = contents;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgid() {
        return imgid;
    }

    public void setImgid(String imgid) {
        this.imgid = imgid;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Returns the boxed flag; it starts as false but becomes null after setIsSelect(null), and
     * unboxing that null throws NullPointerException.
     */
    public Boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(Boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * Prints the fields from status through count only, with albumId shown under the label
     * album_id; owner name, avatar, like and comment counts, vip, follow and selection are left
     * out.
     */
    @Override
    public String toString() {
        return "AlbumBean{" +
                "status=" + status +
                ", album_id='" + albumId + '\'' +
                ", user_id='" + user_id + '\'' +
                ", description='" + description + '\'' +
                ", title='" + title + '\'' +
                ", imgid='" + imgid + '\'' +
                ", img='" + img + '\'' +
                ", update_at='" + update_at + '\'' +
                ", create_at='" + create_at + '\'' +
                ", contents=" + contents +
                ", count='" + count + '\'' +
                '}';
    }

    /**
     * Appends each Div's id to contents, creating the list on first use and never clearing it, so
     * two calls with the same Divs store every id twice. strings must be non-null and hold no null
     * Div, or the loop throws NullPointerException.
     */
    public void addContents(List<Div> strings) {
        if (contents == null)
            contents = new ArrayList<>();
        for (Div str : strings)
            contents.add(str.getId());
    }
}
