// TEMP (foundation): stands in for cc.zenrirex.app.helper.UserHelper until its owner lands it.
package cc.zenrirex.app.helper;

public class UserHelper {
    private static final UserHelper instance = new UserHelper();

    public static UserHelper getInstance() {
        return instance;
    }

    public boolean isLoggedIn() {
        return false;
    }

    public String getNickName() {
        return "";
    }
}
