/*
 * Keeps a keyed subtitle cache, the downloaded-music map from the database, the music list for the
 * music panel and RenderDisplyer templates. The lists and the map are created on first access.
 */
package cc.zenrirex.app.control.video;

import cc.zenrirex.app.R;
import cc.zenrirex.app.control.video.template.SubtitleType;
import cc.zenrirex.app.db.dao.impl.MusicDataDaoImpl;
import cc.zenrirex.app.db.model.MusicData;
import cc.zenrirex.app.model.video.MusicItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 除渲染数据外的一些数据
 */
public class VideoDataService extends VContextService {


    /**
     * Any other value, including null, yields a CustomSubtitle.
     */
    public static BaseSubtitle createNewSubtitle(SubtitleType transName){
        BaseSubtitle subtitle;
        if(transName==SubtitleType.LRC){
            subtitle=new LRCSubtitle();
        }else if(transName==SubtitleType.SILENT_SUBTITLES){
            subtitle=new SilentSubtitle();
        }else if(transName==SubtitleType.PREVUE_SUBTITLES){
            subtitle=new PrevueSubtitle();
        }else {
            subtitle=new CustomSubtitle();
        }

        return subtitle;
    }
    public VideoDataService(VController context) {
        super(context);
    }

    private List<MusicItem> musicData;

    private List<RenderDisplyer> tmpdata = null;

    private HashMap<Long, MusicData> dataHashMap;
    private HashMap<String,BaseSubtitle> subtitleHashMap = new HashMap<>();

    public void addSubtitleData(String key,BaseSubtitle data){
        // Removing first gives the same result as put alone: an existing entry for the key is
        // replaced.
        if(subtitleHashMap.containsKey(key)){
            subtitleHashMap.remove(key);
        }
        subtitleHashMap.put(key,data);
    }
    public BaseSubtitle getSubtitleData(String key){
        // Returns null both for an absent key and for a key stored with null.
        if(subtitleHashMap.containsKey(key)){
            return subtitleHashMap.get(key);
        }
        return null;
    }

    public void clearSubtitleData(){
        subtitleHashMap.clear();
    }
    public HashMap<Long, MusicData> getDownMusicMap() {
        // Loaded from the DAO once and cached. If the DAO returns null an empty map is used, so
        // callers never get null.
        if (dataHashMap == null) {
            dataHashMap = MusicDataDaoImpl.getInstance().getAllHashMap();
        }
        if (dataHashMap == null) {
            dataHashMap = new HashMap<>();
        }
        return dataHashMap;
    }

    /**
     * Unlike getMusicEntitys, this does not build the list, so it returns null until
     * ensureMusicData has run.
     */
    public List<MusicItem> getMusicData() {
        return musicData;
    }

    public List<RenderDisplyer> getTmpdata() {
        if (tmpdata == null) {
            tmpdata = new ArrayList<>();
        }
        return tmpdata;
    }

    @Override
    public void dispose() {

    }

    public List<MusicItem> getMusicEntitys() {
        ensureMusicData();
        return musicData;
    }

    /**
     * Seeds three fixed entries in this order: "nothing" with id -1, then "more music" and "local
     * music" with no id set. It reads strings through the controller, so it throws after
     * internalDispose.
     */
    private void ensureMusicData() {
        if (musicData == null) {
            musicData = new ArrayList<>();

            MusicItem item = new MusicItem();
            item.setName(getContext().getVContext().getString(R.string.nothing));
            item.setId(-1L);
            musicData.add(item);

            {
                MusicItem item1 = new MusicItem();
                item1.setName(getContext().getVContext().getString(R.string.more_music));
                musicData.add(item1);
            }

            {
                MusicItem item1 = new MusicItem();
                item1.setName(getContext().getVContext().getString(R.string.local_music));
                musicData.add(item1);
            }
        }
    }

    /**
     * Appends after the fixed entries, and repeated calls add items again without removing earlier
     * ones.
     */
    public void setMusicData(List<MusicItem> musicData) {
        ensureMusicData();
        this.musicData.addAll(musicData);
    }

    public void setTmpdata(List<RenderDisplyer> tmpdata) {
        // Called for its side effect of creating the list before appending.
        getTmpdata();
        this.tmpdata.addAll(tmpdata);
    }
}
