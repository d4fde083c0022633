package cc.zenrirex.app.model.game;

import cc.zenrirex.app.model.mission.ResultsBean;

import java.io.Serializable;
import java.util.List;

public class GameShareRewardInfo implements Serializable {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }
}
