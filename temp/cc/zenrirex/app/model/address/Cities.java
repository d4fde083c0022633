package cc.zenrirex.app.model.address;

import java.io.Serializable;

/** TEMP stand-in for the data helper's Cities (members used by widgets). */
public class Cities implements Serializable {
    private String cityId;
    private String cityName;

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }
}
