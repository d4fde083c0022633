/*
 * Pairs a group name with its lines of text and lets the pair pass through an Android Parcel. Two
 * entities count as equal when their group names match, whatever lines they hold.
 */
package cc.zenrirex.app.control.video;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SubtitleEntity implements  Parcelable{
	public String group;
	public List<String> data;
	
	public SubtitleEntity(String group, List<String> data) {
		super();
		this.group = group;
		this.data = data;
	}
	public SubtitleEntity(Parcel in) {
		group=in.readString();
		data=in.createStringArrayList();
	}
	@Override
	public boolean equals(Object o) {
		if (o instanceof SubtitleEntity) {
			return ((SubtitleEntity) o).getGroup().equals(getGroup());
		}else {
			return super.equals(o);
		}
	}
	/**
	 * @return the data
	 */
	public List<String> getData() {
		return data;
	}
	/**
	 * @return the group
	 */
	public String getGroup() {
		return group;
	}
	public boolean isEqualGroup(String group) {
		return this.group.equals(group);
	}
	
	/**
	 * @param data the data to set
	 */
	public void setData(List<String> data) {
		this.data = data;
	}
	/**
	 * @param group the group to set
	 */
	public void setGroup(String group) {
		this.group = group;
	}
	/**
	 * Rebuilds entities through the Parcel constructor when the platform unmarshals them.
	 */
	public static final Parcelable.Creator<SubtitleEntity> CREATOR=new Creator<SubtitleEntity>() {
		
		@Override
		public SubtitleEntity[] newArray(int size) {
			return new SubtitleEntity[size];
		}
		
		@Override
		public SubtitleEntity createFromParcel(Parcel source) {
			return new SubtitleEntity(source);
		}
	};
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the Parcel constructor, which reads the group before the
		// list; swapping either side would misread the fields.
		dest.writeString(group);
		dest.writeStringList(data);
	}
	
}
