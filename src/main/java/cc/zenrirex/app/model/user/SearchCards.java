package cc.zenrirex.app.model.user;

import java.io.Serializable;
import java.util.List;

public class SearchCards implements Serializable {
    
    

    /**
     * CardSearchActivity.SearchCardsResponse calls size() and addAll on this list, so a response must have it set.
     */
    private List<SearchCard> watermarks;

    public List<SearchCard> getWatermarks() {
        return watermarks;
    }

    public void setWatermarks(List<SearchCard> watermarks) {
        this.watermarks = watermarks;
    }
}
