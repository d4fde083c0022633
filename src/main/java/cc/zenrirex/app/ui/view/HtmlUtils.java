package cc.zenrirex.app.ui.view;

import android.text.Html;

/**
 * HTML helpers for share texts.
 */
public class HtmlUtils {
    private HtmlUtils() {
    }

    /** The plain text of an HTML fragment (tags dropped, entities decoded, ends trimmed). */
    public static String htmlToText(String html) {
        if (html == null) {
            return "";
        }
        return Html.fromHtml(html).toString().trim();
    }
}
