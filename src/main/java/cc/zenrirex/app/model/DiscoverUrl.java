package cc.zenrirex.app.model;

import java.io.Serializable;

public class DiscoverUrl implements Serializable {
    private String target_id;
    private String target_name;
    private int target_type;

    public String getTarget_id() {
        return target_id;
    }

    public String getTarget_name() {
        return target_name;
    }

    public int getTarget_type() {
        return target_type;
    }
}
