/*
 * Keeps subtitle entities in a plain list with no built-in groups. Adding skips duplicates,
 * lookups return the first entity whose group matches, and the list itself is handed out and
 * replaced by reference.
 */
package cc.zenrirex.app.control.video;

import java.util.ArrayList;
import java.util.List;

public class CustomSubtitle implements BaseSubtitle {
    public List<SubtitleEntity> data;

    public CustomSubtitle() {
        data = new ArrayList<SubtitleEntity>();
    }

    @Override
    public void addSubtitleEntity(SubtitleEntity subtitleEntity) {
        // contains relies on SubtitleEntity equality, so an equal entity is never added twice.
        if (!data.contains(subtitleEntity)) {
            data.add(subtitleEntity);
        }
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
        for(SubtitleEntity subtitleEntity:data){
            if (subtitleEntity.isEqualGroup(group)) {
                return subtitleEntity;
            }
        }
        return null;
    }

    @Override
    public List<SubtitleEntity> getSutitleData() {
        return data;
    }

    @Override
    public void setSutitleList(List<SubtitleEntity> list) {
        // Adopts the caller's list without copying, so later changes made through either reference
        // are shared.
        this.data = list;
    }

    @Override
    public void clear() {
        data.clear();
    }
}
