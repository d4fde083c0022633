/*
 * Builds styled text by appending pieces and attaching spans either to the piece just added or to
 * every match of a search string. Instance methods apply spans with the flag set through setFlag,
 * which is exclusive on both ends by default. The static spanText helpers always use
 * exclusive-exclusive and return a new SpannableString.
 */
package cc.zenrirex.app.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

public class Spanny extends SpannableStringBuilder {
    private int flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;

    public Spanny() {
        super("");
    }

    /**
     * Every span an instance sets goes through here, so setFlag affects only spans added after it
     * is called.
     */
    private void setSpan(Object what, int start, int end) {
        setSpan(what, start, end, flag);
    }

    public static SpannableString spanText(CharSequence text, Object... obj) {
        SpannableString spanned = new SpannableString(text);
        for (Object o : obj) {
            spanned.setSpan(o, 0, text.length(), Spanny.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanned;
    }

    @Deprecated()
    public Spanny appendText(CharSequence text) {
        return append(text);
    }

    /**
     * Asks getSpan for a new object for each match, because attaching the same span object again
     * would move it rather than copy it. Matches don't overlap and cover all current text,
     * including earlier appends. In "abab", searching "ab" spans 0 to 2 and 2 to 4; indexOf from 4
     * then returns -1 and the loop ends.
     */
    public Spanny findAndSpan(CharSequence text, final GetSpan getSpan) {
        // An empty search text would match at the same index forever
        if (text.length() == 0) {
            return this;
        }
        int lastEndIndex = 0;
        while (lastEndIndex != -1) {
            lastEndIndex = toString().indexOf(text.toString(), lastEndIndex);
            if (lastEndIndex != -1) {
                setSpan(getSpan.getSpan(), lastEndIndex, lastEndIndex + text.length());
                lastEndIndex += text.length();
            }
        }
        return this;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }


    public Spanny(CharSequence text) {
        super(text);
    }

    /**
     * A single span argument selects this overload rather than the varargs one.
     */
    public static SpannableString spanText(CharSequence text, Object obj) {
        SpannableString spanned = new SpannableString(text);
        spanned.setSpan(obj, 0, text.length(), Spanny.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanned;
    }

    public Spanny append(CharSequence text, Object... what) {
        append(text);
        for (Object o : what) {
            // The range is the last text.length() characters, which are exactly the text just
            // appended. Appending "ab" to "xyz" gives the range 3 to 5.
            setSpan(o, length() - text.length(), length());
        }
        return this;
    }

    public Spanny(CharSequence text, Object... what) {
        super(text);
        for (Object o : what) {
            setSpan(o, 0, length());
        }
    }

    public Spanny append(CharSequence text, Object what) {
        append(text);
        setSpan(what, length() - text.length(), length());
        return this;
    }

    public Spanny(CharSequence text, Object what) {
        super(text);
        setSpan(what, 0, text.length());
    }

    /**
     * Adds one leading placeholder character for the image to cover. Appending "hi" adds ".hi",
     * and the image spans only the dot, leaving "hi" as plain text after it.
     */
    public Spanny append(CharSequence text, ImageSpan what) {
        text = "." + text;
        append(text);
        setSpan(what, length() - text.length(), length() - text.length() + 1);
        return this;
    }

    /**
     * Overrides SpannableStringBuilder.append so that chained calls keep the Spanny type.
     */
    public Spanny append(CharSequence text) {
        super.append(text);
        return this;
    }

    public interface GetSpan {
        Object getSpan();
    }
}
