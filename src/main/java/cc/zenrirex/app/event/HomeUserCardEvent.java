/*
 * Carries one user card id in a public, mutable field and has no behavior.
 */
package cc.zenrirex.app.event;

public class HomeUserCardEvent {
    public String userCardId;

    public HomeUserCardEvent(String userCardId) {
        this.userCardId = userCardId;
    }
}
