package cc.zenrirex.app.manager.home.vo;

import java.io.Serializable;

/** The original card a repost points to. */
public class RepostSource implements Serializable {
    private String id;
    private String type;
    private String title;
    private String text;
    private String userName;
    private String venue;
    private String venueEnglish;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVenue() {
        return this.venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getVenueEnglish() {
        return this.venueEnglish;
    }

    public void setVenueEnglish(String venueEnglish) {
        this.venueEnglish = venueEnglish;
    }
}
