/*
 * Stores, in table spine_dressed, one row per user id (column "id", supplied by the caller) with
 * the user's dressed item ids held in one string. The format of that string is left to whoever
 * writes it.
 */
package cc.zenrirex.app.db.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 骨骼动画Dressed
 */
@DatabaseTable(tableName = "spine_dressed")
public class SpineDressed implements Serializable {

	/**
	 * 用户id
	 */
	@DatabaseField(id = true, dataType = DataType.LONG, columnName = "id")
	private long userId;

	/**
	 * 穿戴的item id列表
	 */
	@DatabaseField(dataType = DataType.STRING, columnName = "dressIds")
	private String dressIds;

	public String getDressIds() {
		return dressIds;
	}

	public long getUserId() {
		return userId;
	}

	public void setDressIds(String dressIds) {
		this.dressIds = dressIds;
	}

	/**
	 * The user id is the primary key and is not generated, so it must be set before saving. Saving
	 * again with the same id addresses the same row.
	 */
	public void setUserId(long userId) {
		this.userId = userId;
	}
}
