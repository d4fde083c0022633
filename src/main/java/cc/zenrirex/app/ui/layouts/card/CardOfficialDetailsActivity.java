// TEMP (discover): the smallest CardOfficialDetailsActivity the discover screens need (they start it by Intent); issue 4 owns the real one.
package cc.zenrirex.app.ui.layouts.card;

public class CardOfficialDetailsActivity extends android.app.Activity {
}
