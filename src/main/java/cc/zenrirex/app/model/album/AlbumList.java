/*
 * Pairs a list of image strings with a selected position, plus flags for more entries and for
 * large display, and an optional Comment. Four constructors each fill a different subset of these
 * fields and leave the rest at false, 0 or null.
 */
package cc.zenrirex.app.model.album;

import cc.zenrirex.app.manager.home.vo.Comment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlbumList implements Serializable {
    private List<String> albumList;
    private int position;
    private boolean isMore = false;
	private boolean islarge;
	/**
	 * Set only through setComment; every constructor leaves it null.
	 */
	private Comment comment;

	public AlbumList(List<String> albumList, int position, boolean islarge) {
		this.albumList = albumList;
		this.position = position;
		this.islarge = islarge;
	}

	public List<String> getAlbumList() {
		return albumList;
	}

	public Comment getComment() {
		return comment;
	}

	public int getPosition() {
		return position;
	}

	public boolean isMore() {
		return isMore;
	}

	public boolean islarge() {
		return islarge;
	}

	public void setAlbumList(List<String> albumList) {
		this.albumList = albumList;
	}

	public void setComment(Comment comment) {
		this.comment = comment;
	}

	public void setIsMore(boolean isMore) {
		this.isMore = isMore;
	}

	public void setIslarge(boolean islarge) {
		this.islarge = islarge;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Leaves isMore and islarge false.
	 */
	public AlbumList(List<String> albumList,int  position){
        this.albumList = albumList;
        this.position = position;
    }
    /**
     * Leaves islarge false.
     */
    public AlbumList(List<String> albumList,boolean isMore,int position){
        this.albumList = albumList;
        this.isMore = isMore;
        this.position = position;
    }
    /**
     * Wraps item in a new one-element ArrayList at position 0, so getAlbumList returns a list the
     * caller may add to; isMore and islarge stay false.
     */
    public AlbumList(String item,boolean flag) {
        albumList = new ArrayList<>();
        albumList.add(item);
        position = 0;
    }
}
