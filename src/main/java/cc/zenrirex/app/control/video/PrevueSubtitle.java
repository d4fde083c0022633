/*
 * Supplies subtitles for a preview card. A leading group under a fixed heading is kept apart from
 * the other entities, filled word by word from a built-in list, and always put first by
 * getSutitleData. When a user is logged in, the constructor prefixes the nickname to the first two
 * words. setSutitleList restores that leading group from an edited list.
 */
package cc.zenrirex.app.control.video;

import cc.zenrirex.app.helper.UserHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PrevueSubtitle implements BaseSubtitle {

    private String filterId = "prevuewordcard";
    private String videoUrl = "flare.mp4";
    private String groupHead = "字幕";
    private String[] wordList = new String[]{"华丽巨献", "鬼才监制", "刻不容缓", "迫在眉睫", "全球同步", "绚烂启程"};


    public List<SubtitleEntity> data;
    public SubtitleEntity preData;
    public List<String> listData;

    public PrevueSubtitle() {
        if (UserHelper.getInstance().isLoggedIn()) {
            wordList[0] = UserHelper.getInstance().getNickName() + wordList[0];
            wordList[1] = UserHelper.getInstance().getNickName() + wordList[1];
        }
        data = new ArrayList<SubtitleEntity>();
        listData = new ArrayList<String>();
        // preData shares listData, so words appended later show up in the leading group.
        preData = new SubtitleEntity(groupHead, listData);
    }

    public String getGroup(String group) {
        return groupHead;
    }

    @Override
    public List<String> getGroupList(String group) {
        SubtitleEntity subtitleEntity = getSubtitleEntity(group);
        if (subtitleEntity != null) {
            return subtitleEntity.getData();
        }
        return null;
    }

    @Override
    public SubtitleEntity getSubtitleEntity(String group) {
        // The heading is matched exactly here, before the other entities are searched.
        if (groupHead.equals(group)) {
            return preData;
        }
        for (SubtitleEntity subtitleEntity : data) {
            if (subtitleEntity.isEqualGroup(group)) {
                return subtitleEntity;
            }
        }
        return null;
    }

    @Override
    public void addSubtitleEntity(SubtitleEntity subtitleEntity) {
        if (!data.contains(subtitleEntity)) {
            data.add(subtitleEntity);
        }
    }

    @Override
    public List<SubtitleEntity> getSutitleData() {
        List<SubtitleEntity> list = new ArrayList<SubtitleEntity>();
        list.add(preData);
        list.addAll(data);
        return list;
    }

    /**
     * Appends one word only when position is at or past the current count, wrapping by the list
     * length; position 7 with six words adds the word at index 1. Positions already filled add
     * nothing.
     */
    public void addPrevueSubtitleGroup(String group, int position) {
        if (listData.size() <= position) {
            if (position < wordList.length) {
                listData.add(wordList[position]);
            } else {
                listData.add(wordList[position % wordList.length]);
            }
        }
    }

    @Override
    public void setSutitleList(List<SubtitleEntity> list) {
        Iterator<SubtitleEntity> iter = list.iterator();
        SubtitleEntity item;
        while (iter.hasNext()) {
            item = iter.next();
            // Any entity whose group begins with the heading becomes the leading group, with the
            // last match winning. listData follows it so later appends reach it, and it is removed
            // from the caller's list.
            if (item.getGroup().startsWith(groupHead)) {
                preData = item;
                this.listData = item.getData();
                iter.remove();
            }
        }
        this.data = list;
    }

    @Override
    public void clear() {
        data.clear();
    }

    public String getFilterId() {
        return filterId;
    }

    public long getDuration() {
        return 60l;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
