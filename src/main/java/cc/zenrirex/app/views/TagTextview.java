/*
 * Emoji-capable text view that turns @mentions and #tags# in its text into clickable spans and
 * replaces http or https URL spans with in-app ones. setText builds the spans. A tap on a mention
 * looks up a uid in the list from setAtUser and opens that user's details, a tap on a tag opens
 * TagActivity, and a tap on a link opens WebActivity. All three spans draw in bluelight with no
 * underline.
 */
package cc.zenrirex.app.views;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.TagActivity;
import cc.zenrirex.app.model.AtUser;
import cc.zenrirex.app.ui.WebActivity;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.UIhelper;

import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TagTextview extends EmojiconTextView {

    public List<AtUser> atUsers;
    public Context context;

    public TagTextview(Context context) {
        super(context);
        this.context = context;
    }

    public TagTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TagTextview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

    }

    /**
     * Must be set before a mention is tapped; with a null or empty list, mention taps do nothing.
     */
    public void setAtUser(List<AtUser> atUsers) {
        this.atUsers = atUsers;
    }


    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // The first group matches @ plus one or more characters that are not @, # or
            // whitespace, and the second matches text between two # marks that holds no @ or #.
            // Example: "hi @bob #food# ok" yields "@bob" at 3 to 7 and "#food#" at 8 to 14.
            String regex = "(@[^@#\\s]+)|(#[^@#]+#)";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(style.toString());
            while (matcher.find()) {
                if (matcher.group().startsWith("@")) {
                    ClickableSpan clickable = new Clickable(matcher.group());
                    style.setSpan(clickable, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (matcher.group().startsWith("#")) {
                    ClickableSpan clickableSpan = new ClickableTag(matcher.group());
                    style.setSpan(clickableSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            text = style;
        }
        super.setText(text, type);
        // LinkMovementMethod is what lets ClickableSpans receive taps, so it is set after every
        // setText.
        setMovementMethod(LinkMovementMethod.getInstance());

        // Reads back the text the view stored, so URL spans present after the first setText are
        // found here.
        CharSequence content = getText();
        if (content instanceof Spannable) {
            int textLength = content.length();
            Spannable sp = (Spannable) getText();
            URLSpan[] urlSpans = sp.getSpans(0, textLength, URLSpan.class);
            // With no URL spans, the first setText stands.
            if (urlSpans.length == 0) return;
            SpannableStringBuilder ss = new SpannableStringBuilder(text);
            for (URLSpan span : urlSpans) {
                String url = span.getURL();
                if (url.indexOf("http://") == 0 || url.indexOf("https://") == 0) {
                    MyURLSpan spa = new MyURLSpan(url);
                    ss.setSpan(spa, sp.getSpanStart(span), sp.getSpanEnd(span), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            // Calls super.setText rather than setText, so this override is not entered again and
            // the mention and tag spans are not rebuilt.
            super.setText(ss, type);
        }
    }

    public class MyURLSpan extends ClickableSpan {
        public String url;

        public MyURLSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            WebActivity.start(TagTextview.this.context, url, false);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.bluelight));
            ds.setUnderlineText(false);
        }
    }

    public class Clickable extends ClickableSpan {
        public String name;

        public Clickable(String name) {
            this.name = name;
        }

        @Override
        public void onClick(View view) {
            if (atUsers != null && atUsers.size() > 0) {
                // The span text is passed through RegexUtils.replaceAt and trimmed, then matched
                // against each user's first name word.
                String uid = findUidByName(RegexUtils.replaceAt(name).trim());
                if (uid != null) {
                    UIhelper.startUserDetailsAct(context, uid);
                }
            }

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.bluelight));
            ds.setUnderlineText(false); // 去掉下划线

        }
    }

    public class ClickableTag extends ClickableSpan {
        public String tag;

        public ClickableTag(String tag) {
            this.tag = tag;
        }

        @Override
        public void onClick(View view) {

            // context must be an Activity, or this cast throws ClassCastException on tap.
            TagActivity.startTag((Activity) context, RegexUtils.replaceTag(tag).trim());
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.bluelight));
            ds.setUnderlineText(false); // 去掉下划线

        }
    }

    /**
     * Returns the uid of the first user whose name, cut at the first space, equals name; for
     * example "bob smith" matches "bob". Users with a null name are skipped, and null means no
     * match.
     */
    public final String findUidByName(String name) {
        if (atUsers == null) {
            return null;
        }
        for (AtUser user : atUsers) {
            // 防止uname为null,引起崩溃
            if (user.getUName() != null) {
                String[] arrays = user.getUName().split(" ");
                if (arrays.length > 0 && arrays[0].equals(name)) {
                    return user.getUid();
                }
            }

        }
        return null;
    }

}
