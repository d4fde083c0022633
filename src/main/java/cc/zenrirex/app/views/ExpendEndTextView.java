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
import android.view.ViewTreeObserver;
import android.widget.TextView;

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

public class ExpendEndTextView extends TextView {


    /**
     * Holds the text last built by setTextHtml; it stays null until that method runs.
     */
    SpannableStringBuilder spannableText;

    /**
     * Integer.MAX_VALUE means no line limit until setCollapseLines is called.
     */
    int collapseLines = Integer.MAX_VALUE;
    /**
     * Starts true and is set to false only by setCollapseLines.
     */
    private boolean collapsed = true;


    public ExpendEndTextView(Context context) {
        this(context, null);
    }

    public ExpendEndTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ExpendEndTextView(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so its body runs only on the first layout
                // pass after construction.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);

                if (getLineCount() > collapseLines && !isCollapsed()) {
                }
            }
        });

    }


    public boolean isCollapsed() {
        return collapsed;
    }


    public int getSupportedMaxLines() {
        return collapseLines;
    }

    /**
     * Stores the limit, marks the view as not collapsed and caps the visible text; for example, a
     * value of 3 shows at most three lines.
     */
    public void setCollapseLines(int collapseLines) {
        this.collapseLines = collapseLines;
        this.collapsed = false;
        setMaxLines(collapseLines);
    }

    @Override
    public void setText(CharSequence sequence, BufferType type) {
        super.setText(sequence, type);
    }

    public void setTextHtml(String html) {
        Spanned spanned = Html.fromHtml(html);
        // Links are collected from the parsed text before the copy is cleared, and their start and
        // end offsets are read from that parsed text too.
        URLSpan[] urlSpans = spanned.getSpans(0, spanned.length(), URLSpan.class);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);
        // Removes every copied span, including bold or italic from the HTML, so only the links
        // re-added below carry any styling.
        spannableStringBuilder.clearSpans();
        // Replace the HTML links with spans that open in-app screens
        for (URLSpan us : urlSpans) {
            // Exclusive bounds keep text inserted at either edge of a link from joining that link.
            spannableStringBuilder.setSpan(
                    new MyURLSpan(us.getURL()), spanned.getSpanStart(us),
                    spanned.getSpanEnd(us), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableText = spannableStringBuilder;

        super.setText(spannableText);
        // Without this movement method, taps on ClickableSpan text are not delivered to onClick.
        setMovementMethod(LinkMovementMethod.getInstance());

    }


    /**
     * An inner, non-static class, so each span can reach the view's getContext() to start screens
     * and read colours.
     */
    class MyURLSpan extends ClickableSpan {

        private String url;

        MyURLSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {

            Uri u = Uri.parse(url);
            // A URL with no scheme gives null here, and neither branch below matches null, so the
            // tap does nothing.
            String schemaType = u.getScheme();

            if ("zenrirex".equalsIgnoreCase(schemaType)) {

                String host = u.getHost();
                // The scheme is matched without regard to case, but the host must be exactly
                // "discovery".
                if (!TextUtils.isEmpty(host) && host.equals("discovery")) {
                    String json_str = u.getQueryParameter("json");
                    DiscoverUrl discoverObj;
                    try {
                        // Gson returns null for a missing parameter and throws a RuntimeException
                        // for malformed JSON; either way the tap is ignored.
                        discoverObj = GsonUtils.newInstance().fromJson(json_str, DiscoverUrl.class);
                    } catch (RuntimeException e) {
                        return;
                    }
                    if (discoverObj == null) {
                        return;
                    }
                    // Branches are tried in order and the first matching type wins; a type that
                    // matches none of them opens nothing.
                    if (discoverObj.getTarget_type() == DiscoverScenes.WORK.getType()) {

                        // The cast requires that the view was inflated with an Activity as its
                        // context.
                        WorksActivity.start((Activity) getContext(), discoverObj.getTarget_id());


                    } else if (discoverObj.getTarget_type() == DiscoverScenes.PERSON.getType()) {


                        PersonActivity.start((Activity) getContext(), discoverObj.getTarget_id());

                    } else if (discoverObj.getTarget_type() == DiscoverScenes.PLACE.getType()) {
                        PlaceActivity.start((Activity) getContext(), discoverObj.getTarget_id());


                    } else if (discoverObj.getTarget_type() == DiscoverScenes.ARTICLE.getType()) {
                        ArticleActivity.start((Activity) getContext(), discoverObj.getTarget_id());

                    } else if (discoverObj.getTarget_type() == DiscoverScenes.TAG.getType()) {
                        // Tags are opened by target name, while every other branch passes the
                        // target id.
                        TagActivity.startTag((Activity) getContext(), discoverObj.getTarget_name());


                    } else if (discoverObj.getTarget_type() == 5) {
                        // Type 5 is compared as a literal rather than through DiscoverScenes.
                        UIhelper.startUserDetailsAct((Activity) getContext(), discoverObj.getTarget_id());

                    }


                }


            } else if ("http".equalsIgnoreCase(schemaType) || "https".equalsIgnoreCase(schemaType)) {

                WebActivity.start(getContext(), url, false);

            }


        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The link colour comes from the bluelight resource and the underline is turned off,
            // which replaces the default link look.
            ds.setColor(getContext().getResources().getColor(R.color.bluelight));
            ds.setUnderlineText(false);
        }

    }


}
