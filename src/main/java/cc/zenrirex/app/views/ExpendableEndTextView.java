/*
 * An ExpandableTextView whose HTML text gets links that open in-app screens or web pages when
 * tapped. setTextHtml parses the HTML, keeps only the link ranges as MyURLSpan spans, and hands
 * the result to the inherited setText. It then installs LinkMovementMethod on mTv, the inner
 * TextView inherited from ExpandableTextView, so taps reach MyURLSpan.onClick. The handler routes
 * links by scheme, host and a JSON target type.
 */
package cc.zenrirex.app.views;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.TagActivity;
import cc.zenrirex.app.activities.discover.ArticleActivity;
import cc.zenrirex.app.activities.discover.PersonActivity;
import cc.zenrirex.app.activities.discover.PlaceActivity;
import cc.zenrirex.app.activities.discover.WorksActivity;
import cc.zenrirex.app.enim.DiscoverScenes;
import cc.zenrirex.app.model.DiscoverUrl;
import cc.zenrirex.app.ui.WebActivity;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.UIhelper;

import com.ms.square.android.expandabletextview.ExpandableTextView;

public class ExpendableEndTextView extends ExpandableTextView {


    public ExpendableEndTextView(Context context) {
        super(context);
    }


    public ExpendableEndTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public ExpendableEndTextView(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public void setTextHtml(String html) {
        Spanned spanned = Html.fromHtml(html);
        // Links are read from the parsed text before clearSpans wipes the copy.
        URLSpan[] urlSpans = spanned.getSpans(0, spanned.length(), URLSpan.class);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);
        // This drops every copied span, including HTML bold or italic, so only links keep any
        // styling.
        spannableStringBuilder.clearSpans();
        // Replace the HTML links with spans that open in-app screens
        for (URLSpan us : urlSpans) {
            spannableStringBuilder.setSpan(
                    new MyURLSpan(us.getURL()), spanned.getSpanStart(us),
                    spanned.getSpanEnd(us), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The inherited setText passes the spans through to the inner text view.
        super.setText(spannableStringBuilder);
        // The movement method goes on mTv, the inner TextView that shows the text; without it,
        // taps on the spans would not be delivered.
        mTv.setMovementMethod(LinkMovementMethod.getInstance());

    }


    /**
     * A non-static inner class, so it can reach the outer view's getContext().
     */
    class MyURLSpan extends ClickableSpan {

        private String url;

        MyURLSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {

            Uri u = Uri.parse(url);
            // A null scheme matches neither branch below, so such a link is inert.
            String schemaType = u.getScheme();

            if ("zenrirex".equalsIgnoreCase(schemaType)) {

                String host = u.getHost();
                if (!TextUtils.isEmpty(host) && host.equals("discovery")) {
                    String json_str = u.getQueryParameter("json");
                    DiscoverUrl discoverObj;
                    try {
                        // A missing json parameter yields null and malformed JSON throws a
                        // RuntimeException; both cases end the click without navigating.
                        discoverObj = GsonUtils.newInstance().fromJson(json_str, DiscoverUrl.class);
                    } catch (RuntimeException e) {
                        return;
                    }
                    if (discoverObj == null) {
                        return;
                    }
                    // The first matching type wins; unmatched types open nothing, and every screen
                    // start casts the context to Activity.
                    if (discoverObj.getTarget_type() == DiscoverScenes.WORK.getType()) {

                        WorksActivity.start((Activity) getContext(), discoverObj.getTarget_id());


                    } else if (discoverObj.getTarget_type() == DiscoverScenes.PERSON.getType()) {


                        PersonActivity.start((Activity) getContext(), discoverObj.getTarget_id());

                    } else if (discoverObj.getTarget_type() == DiscoverScenes.PLACE.getType()) {
                        PlaceActivity.start((Activity) getContext(), discoverObj.getTarget_id());


                    } else if (discoverObj.getTarget_type() == DiscoverScenes.ARTICLE.getType()) {
                        ArticleActivity.start((Activity) getContext(), discoverObj.getTarget_id());

                    } else if (discoverObj.getTarget_type() == DiscoverScenes.TAG.getType()) {
                        // Tags are started by name, while the other branches pass the target id.
                        TagActivity.startTag((Activity) getContext(), discoverObj.getTarget_name());


                    } else if (discoverObj.getTarget_type() == 5) {
                        UIhelper.startUserDetailsAct((Activity) getContext(), discoverObj.getTarget_id());

                    }


                }


            } else if ("http".equalsIgnoreCase(schemaType) || "https".equalsIgnoreCase(schemaType)) {

                // Web links pass the whole original URL string, not the parsed Uri.
                WebActivity.start(getContext(), url, false);

            }


        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Links are drawn in darkSkyBlue with no underline.
            ds.setColor(getContext().getResources().getColor(R.color.darkSkyBlue));
            ds.setUnderlineText(false);
        }

    }
}
