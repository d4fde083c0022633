package cc.zenrirex.app.model.discover;

import cc.zenrirex.app.enim.DiscoverScenes;

import java.io.Serializable;

/**
 * Which works-and-scenes list to show: the kind of owner (person or place) and its id.
 */
public class WorkSceneResponse implements Serializable {
    private DiscoverScenes discoverScenes;
    private String id;

    public WorkSceneResponse(DiscoverScenes discoverScenes, String id) {
        this.discoverScenes = discoverScenes;
        this.id = id;
    }

    public DiscoverScenes getDiscoverScenes() {
        return discoverScenes;
    }

    public String getId() {
        return id;
    }
}
