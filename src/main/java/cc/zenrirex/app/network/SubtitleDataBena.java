package cc.zenrirex.app.network;

import java.io.Serializable;

/**
 * One subtitle of ActivitiesSubtitle's list, as in its sample: {"id":"1","text":"...","useful":100}.
 */
public class SubtitleDataBena implements Serializable {
    private String id;
    private String text;
    private int useful;
}
