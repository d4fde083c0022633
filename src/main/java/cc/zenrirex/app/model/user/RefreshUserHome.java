package cc.zenrirex.app.model.user;

/**
 * Event posted when the user's bound phone changed, so the user page can show the new one.
 */
public class RefreshUserHome {
    private String phone;

    public RefreshUserHome(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
