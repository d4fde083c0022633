package cc.zenrirex.app.model.video;

import java.io.Serializable;
import java.util.List;

public class MusicRecommendRespone implements Serializable {
    private List<MusicItem> list;

    public List<MusicItem> getList() {
        return list;
    }

    public void setList(List<MusicItem> list) {
        this.list = list;
    }
}
