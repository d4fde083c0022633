/*
 * Keeps one row per conversation in table gift_last_message, keyed by the conversation id, holding
 * the time of the latest gift message and the oldest message id. Serializable lets the whole
 * object be passed between components.
 */
package cc.zenrirex.app.db.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Because targetId is a caller-supplied id, a second record with the same targetId maps to the
 * same row; createOrUpdate replaces it, while a plain create collides with it.
 */
@DatabaseTable(tableName = "gift_last_message")
public class  GiftLastMessage implements Serializable{
	/**
	 * 会话id
	 */
	@DatabaseField(columnName = "targetid", dataType = DataType.STRING, canBeNull = false, id = true)
	private String targetId;

	/**
	 * 最近礼物消息时间
	 */
	@DatabaseField(columnName = "currenttime", dataType = DataType.LONG, canBeNull = false)
	private long currentTime;

	/**
	 * 最旧的一个消息id
	 */
	@DatabaseField(columnName = "oldestMessageid", dataType = DataType.INTEGER, canBeNull = false)
	private int oldestMessageId;

	public long getCurrentTime() {
		return currentTime;
	}

	public int getOldestMessageId() {
		return oldestMessageId;
	}

	public String getTargetId() {
		return targetId;
	}

	/**
	 * Stored as a non-null LONG, so a record whose time was never set is saved with 0.
	 */
	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}

	public void setOldestMessageId(int oldestMessageId) {
		this.oldestMessageId = oldestMessageId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}
}
