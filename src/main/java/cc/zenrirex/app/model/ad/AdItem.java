/*
 * Holds one ad position: a string id, number, name and key, an int type, the FpAdDetail entries
 * for that position, and an exposed flag. The flag starts false and changes only through
 * setExposed. The class has no behaviour beyond its accessors, and the detail list is stored and
 * returned by reference.
 */
package cc.zenrirex.app.model.ad;

import java.util.List;

public class AdItem {
	private String positionId;
	private String positionNo;
	private String positionName;
	private String positionKey;
	/**
	 * Read and written through getPositionType and setPositionType despite the field name; it
	 * stays 0 until set.
	 */
	private int positionType2;
	
	private List<FpAdDetail> fpAdDtoList;
	private boolean isExposed = false;
	public List<FpAdDetail> getFpAdDtoList() {
		return fpAdDtoList;
	}
	public String getPositionId() {
		return positionId;
	}
	public String getPositionKey() {
		return positionKey;
	}
	public String getPositionName() {
		return positionName;
	}
	public String getPositionNo() {
		return positionNo;
	}
	public int getPositionType() {
		return positionType2;
	}
	
	public boolean isExposed() {
		return isExposed;
	}
	
	public void setExposed(boolean isExposed) {
		this.isExposed = isExposed;
	}
	public void setFpAdDtoList(List<FpAdDetail> fpAdDtoList) {
		this.fpAdDtoList = fpAdDtoList;
	}
	public void setPositionId(String positionId) {
		this.positionId = positionId;
	}
	public void setPositionKey(String positionKey) {
		this.positionKey = positionKey;
	}
	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}
	
	public void setPositionNo(String positionNo) {
		this.positionNo = positionNo;
	}
	
	public void setPositionType(int positionType) {
		this.positionType2 = positionType;
	}
}
