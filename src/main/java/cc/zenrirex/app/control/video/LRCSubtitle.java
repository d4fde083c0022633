/*
 * Presents a song's lyrics as subtitle groups. While an LRC is attached, getSutitleData builds
 * artist, title and lyrics entities from it ahead of the stored extra entities. setSutitleList
 * copies edited values from those same groups back into the LRC and keeps the rest. setLrc swaps
 * the lyrics only when the song name changes, and clear detaches them.
 */
package cc.zenrirex.app.control.video;

import cc.zenrirex.app.lrc.LRC;
import cc.zenrirex.app.util.StrUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LRCSubtitle implements BaseSubtitle {

    public List<SubtitleEntity> data;
    public LRC lrc;
    public String musicName;

    public LRCSubtitle() {
        this.data = new ArrayList<SubtitleEntity>();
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
        // Without lyrics only the stored entities are returned. With lyrics, a fresh list is built
        // on each call, so adding to it leaves this object unchanged.
        if (lrc == null) {
            return data;
        }

        List<SubtitleEntity> list = new ArrayList<SubtitleEntity>();

        if (lrc != null) {
            // A blank artist or title is left out, but the lyrics group is always added.
            if (!StrUtils.isBlank(lrc.getArtist())) {
                List<String> l = new ArrayList<String>();
                l.add(lrc.getArtist());
                list.add(new SubtitleEntity("歌手", l));
            }
            if (!StrUtils.isBlank(lrc.getTitle())) {
                List<String> l = new ArrayList<String>();
                l.add(lrc.getTitle());
                list.add(new SubtitleEntity("歌名", l));
            }
            list.add(new SubtitleEntity("歌词", lrc.getLyrics()));
        }

        if (data != null) {
            list.addAll(data);
        }

        return list;
    }

    @Override
    public void setSutitleList(List<SubtitleEntity> list) {
        // Removes the three lyric groups from the caller's list while copying them into lrc, which
        // must then be non-null. The artist and title take only the first line of their entity.
        Iterator<SubtitleEntity> iter = list.iterator();
        SubtitleEntity item;
        while (iter.hasNext()) {
            item = iter.next();
            if (item.isEqualGroup("歌手")) {
                lrc.setArtist(item.getData().get(0));
                iter.remove();
            } else if (item.isEqualGroup("歌名")) {
                lrc.setTitle(item.getData().get(0));
                iter.remove();
            } else if (item.isEqualGroup("歌词")) {
                lrc.setLyrics(item.getData());
                iter.remove();
            }
        }
        this.data = list;
    }

    @Override
    public void clear() {
        // Dropping lrc makes getSutitleData fall back to the stored entities alone.
        data.clear();
        lrc = null;
    }

    public void setLrc(LRC lrc, String musicName) {
        // Takes the new lyrics when none are held or no name is given. Given a name equal to the
        // current one, the current lyrics are kept, so reloading the same song changes nothing.
        if (this.lrc == null || musicName == null) {
            this.lrc = lrc;
            this.musicName = musicName;
        } else if (!musicName.equals(this.musicName)) {
            this.musicName = musicName;
            this.lrc = lrc;
        }
    }

    public LRC getLrc() {
        return lrc;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

}
