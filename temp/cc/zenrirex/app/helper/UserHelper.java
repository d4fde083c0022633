package cc.zenrirex.app.helper;

/** TEMP stand-in for the foundation helper's UserHelper (members used by widgets). */
public class UserHelper {
    private static final UserHelper INSTANCE = new UserHelper();

    public static UserHelper getInstance() {
        return INSTANCE;
    }

    public String getUid() {
        return "";
    }
}
