/*
 * Caches two strings under "cn" and "en", a source string and a long date, keyed by a
 * caller-chosen long id. With no @DatabaseTable, ORMLite takes the table name from the class name.
 */
package cc.zenrirex.app.db.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class MovieSubtitleCache {
	/**
	 * ORMLite needs this no-argument constructor to build objects when it reads rows back.
	 */
	public MovieSubtitleCache() {
	}

	/**
	 * The id is not generated, so it must be set through the full constructor or setId before
	 * insert; saving two caches with the same id addresses one row.
	 */
	@DatabaseField(generatedId = false, id = true, dataType = DataType.LONG, columnName = "id")
	private long id;

	@DatabaseField(dataType = DataType.STRING, columnName = "cn")
	private String cn;
	@DatabaseField(dataType = DataType.STRING, columnName = "en")
	private String en;

	@DatabaseField(dataType = DataType.STRING, columnName = "source")
	private String source;

	@DatabaseField(dataType = DataType.LONG, columnName = "date")
	private long date;

	public String getCn() {
		return cn;
	}

	public long getDate() {
		return date;
	}

	public String getEn() {
		return en;
	}

	public long getId() {
		return id;
	}

	public String getSource() {
		return source;
	}

	public void setCn(String cn) {
		this.cn = cn;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setEn(String en) {
		this.en = en;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * Fills every column in one step, including the key, so an object built here is ready to
	 * persist.
	 */
	public MovieSubtitleCache(long id, String cn, String en, String source, long date) {
		super();
		this.id = id;
		this.cn = cn;
		this.en = en;
		this.source = source;
		this.date = date;
	}
}
