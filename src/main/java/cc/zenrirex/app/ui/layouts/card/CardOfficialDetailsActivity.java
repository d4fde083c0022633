package cc.zenrirex.app.ui.layouts.card;

import android.app.Activity;

/** TEMP (issue 4 owns it): the footprint card screen, only as the target of the profile lists' Intents. */
public class CardOfficialDetailsActivity extends Activity {
}
