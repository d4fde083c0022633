/*
 * Contract for subtitle sets organised as entities keyed by group name, with adding, lookup by
 * group, bulk replacement and clearing.
 */
package cc.zenrirex.app.control.video;

import java.util.List;

public interface BaseSubtitle {
    public void addSubtitleEntity(SubtitleEntity subtitleEntity);

    public List<SubtitleEntity> getSutitleData();

    public SubtitleEntity getSubtitleEntity(String group);

    public List<String> getGroupList(String group);

    public void setSutitleList(List<SubtitleEntity> list);

    public void clear();
}
