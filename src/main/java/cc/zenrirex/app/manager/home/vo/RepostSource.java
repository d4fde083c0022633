package cc.zenrirex.app.manager.home.vo;

import java.io.Serializable;

public class RepostSource implements Serializable {
    private String id;
    private String text;
    private String title;
    private String type;
    private String userName;
    private String venue;
    private String venueEnglish;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public String getVenue() {
        return venue;
    }

    public String getVenueEnglish() {
        return venueEnglish;
    }
}
