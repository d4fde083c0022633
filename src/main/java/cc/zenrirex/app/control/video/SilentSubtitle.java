/*
 * Holds subtitle groups in two lists: silent word-card groups that each get one preset line, and
 * ordinary entries added by callers. Lookups search the silent list first, setSutitleList splits
 * an incoming list between the two by group prefix, and getSutitleData joins them back with the
 * silent groups first.
 */
package cc.zenrirex.app.control.video;

import java.util.ArrayList;
import java.util.List;

public class SilentSubtitle implements BaseSubtitle{
	private String filterId="wordcard";
	private String groupHead="字卡";
	public List<SubtitleEntity> data;
	
	public String[] wordList=new String[]{
			"书桓走的第一天 想他",
			"书桓走的第二天 想他 想他",
			"书桓走的第三天 想他 想他 想他",
			"书桓走的第四天 书桓是谁",
	};

	public List<SubtitleEntity> silentData;
	
	public SilentSubtitle(){
		data=new ArrayList<SubtitleEntity>();
		silentData=new ArrayList<SubtitleEntity>();
	}
	
	/**
	 * Adds a group only if no silent group already has that name; the order picks the preset line,
	 * so an order of 5 with four lines takes index 5 % 4 = 1.
	 */
	public void addSilentSubtitleGroup(String group,int order){
		boolean isExist=false;
		for (SubtitleEntity groupWords : silentData) {
			if (groupWords.isEqualGroup(group)) {
				isExist=true;
				break;
			}
		}
		if (!isExist) {
			List<String> list=new ArrayList<String>();
			// wrap around the preset words when the order exceeds them
			if (order<wordList.length) {
				list.add(wordList[order]);
			}else {
				list.add(wordList[order%wordList.length]);
			}
			silentData.add(new SubtitleEntity(group, list));
		}
	}

	@Override
	public void addSubtitleEntity(SubtitleEntity entity) {
		// contains relies on SubtitleEntity.equals, which compares group names only, so a second
		// entity with an existing group is dropped.
		if (!data.contains(entity)) {
			data.add(entity);
		}
	}

	@Override
	public void clear() {
		data.clear();
		silentData.clear();
	}

	public String getFilterId() {
		return filterId;
	}

	/**
	 * @return the group
	 */
	public String getGroup(String typeId) {
		
		// Type "0" yields the bare head and any other id is appended, so "2" gives the head
		// followed by 2, which setSutitleList then files as silent.
		if (typeId.equals("0")) {
			return groupHead;
		}else {
			return groupHead+typeId;
		}
	}

	@Override
	public List<String> getGroupList(String group) {
		SubtitleEntity svd=getSubtitleEntity(group);
		if (svd!=null) {
			return svd.getData();
		}else {
			return null;
		}
	}

	public long getDuration(){
		return 40;
	}
	
	@Override
	public SubtitleEntity getSubtitleEntity(String group) {
		for (SubtitleEntity item : silentData) {
			if (item.isEqualGroup(group)) {
				return item;
			}
		}
		for (SubtitleEntity item : data) {
			if (item.isEqualGroup(group)) {
				return item;
			}
		}
		return null;

	}

	@Override
	public List<SubtitleEntity> getSutitleData() {
		List<SubtitleEntity> result=new ArrayList<SubtitleEntity>();
		result.addAll(silentData);
		result.addAll(data);
		return result;
	}

	@Override
	public void setSutitleList(List<SubtitleEntity> list) {
		silentData.clear();
		data.clear();
		
		// groups starting with the word-card head belong to the silent subtitles
		for (SubtitleEntity item : list) {
			if (item.getGroup().startsWith(groupHead)) {
				silentData.add(item);
			}else {
				data.add(item);
			}
			
		}
		
	}

}
