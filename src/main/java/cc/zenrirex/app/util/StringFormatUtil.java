/*
 * Colors parts of a text for display by attaching spans to a SpannableStringBuilder that the
 * constructor builds once from the whole text. format() colors every "#tag#" occurrence for each
 * given tag and then every @mention. simpleFormat() colors only the first occurrence of one
 * highlight string, and getResult() hands back the builder with every span added so far. Spans
 * never change the text, so offsets found in the whole string stay valid in the builder. The color
 * field is a color resource id that is resolved each time a span is made, but simpleFormat()
 * overwrites it with the resolved value.
 */
package cc.zenrirex.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;

import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.home.vo.Tag;
import cc.zenrirex.app.model.AtUser;
import cc.zenrirex.core.common.utils.LocalDisplay;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringFormatUtil {
    //正则表达判断@...
    public final static String AT = "@" + "[\u4e00-\u9fa5\\w]+" + "\\s";
    //正则表达判断#..#
    public final static String TOPIC = "#" + "[\u4e00-\u9fa5\\w]+" + "#";

    /**
     * Held per instance, so it lives no longer than this util and the spans it creates.
     */
    private Context mContext;
    private SpannableStringBuilder spBuilder;
    private String wholeStr;
    private String highlightStr;
    private int color;
    private List<AtUser> atUsers;
    private List<Tag> tags;
    /**
     * Bounds of the match found by simpleFormat(), and only that method writes them.
     */
    private int start = 0;
    private int end = 0;

    public StringFormatUtil(Context context, String wholeStr, String highlightStr, int color, List<AtUser> atUsers, List<Tag> tags) {
        mContext = context;
        this.wholeStr = wholeStr;
        this.highlightStr = highlightStr;
        this.color = color;
        this.atUsers = atUsers;
        this.tags = tags;
        spBuilder = new SpannableStringBuilder(wholeStr);
    }

    /**
     * Renders name in dark sky blue at 14dp into a bitmap exactly as wide as the measured text and
     * as tall as its text bounds, drawing the baseline 4 px above the bottom edge.
     */
    private Bitmap getNameBitmap(String name) {
        String str = "";
        {
            str = str + name;
        }
        Paint paint = new Paint();
        paint.setColor(mContext.getResources().getColor(R.color.darkSkyBlue));
        paint.setAntiAlias(true);
        paint.setTextSize(LocalDisplay.dp2px(14.0F));

        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        Bitmap bitmap = Bitmap.createBitmap((int) paint.measureText(str), rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawText(str, rect.left, rect.height() - 4, paint);

        return bitmap;
    }

    /**
     * Colors every occurrence of key by recursing on the rest of the text after each match.
     * wholeStr must be a suffix of the builder's text, because builder length minus suffix length
     * gives where the suffix starts. For builder text "a #x# b #x#" (11 chars) and key "#x#", the
     * first span is 2..5. The suffix " b #x#" (6 chars) then finds key at 3, giving 11 - 6 + 3 =
     * 8..11.
     */
    private void highLightAll(String wholeStr, String key) {
        if (wholeStr.contains(key)) {
            int start = wholeStr.indexOf(key);
            int end = start + key.length();
            spBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(color)), spBuilder.toString().length() - wholeStr.length() + start, spBuilder.toString().length() - wholeStr.length() + end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            String after = wholeStr.substring(end);
            if (after.contains(key)) {
                highLightAll(after, key);
            }
        }
    }

    /**
     * Builds a name bitmap for each non-blank space-separated token of atStr that occurs in the
     * text. Each bitmap becomes an image span over startIndex..endIndex rather than over the
     * token's own position, so several tokens stack on the same range.
     */
    private void setImageString(String atStr, int startIndex, int endIndex) {
        String[] strs = atStr.split(" ");
        if (strs != null && strs.length > 0) {
            for (String str : strs) {
                if (str != null && str.trim().length() > 0) {
                    final Bitmap bmp = getNameBitmap(str);
                    if (spBuilder.toString().contains(str)) {
                        if (spBuilder.toString().indexOf(str) + str.length() > spBuilder.toString().length()) {
                            continue;
                        }
                        spBuilder.setSpan(new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {

                            @Override
                            public Drawable getDrawable() {
                                BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), bmp);
                                drawable.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
                                return drawable;
                            }
                        }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
    }

    /**
     * Tags with empty text, or whose "#text#" does not occur, are skipped, and mentions are
     * colored last. Returns this so a call to getResult() can follow.
     */
    public StringFormatUtil format() {
        for (int i = 0; i < tags.size(); i++) {
            if (!TextUtils.isEmpty(spBuilder.toString()) && !TextUtils.isEmpty(tags.get(i).getTagText()) && spBuilder.toString().contains("#" + tags.get(i).getTagText() + "#")) {
                highLightAll(spBuilder.toString(), "#" + tags.get(i).getTagText() + "#");
            }
        }

        formatAt();
        return this;
    }

    public void formatAt() {
        Pattern p = Pattern.compile(AT);
        Matcher m = p.matcher(wholeStr);
        while (m.find()) {

            int sta = m.start();
            int end = m.end();
            // end - 1 keeps the trailing whitespace that the pattern requires out of the colored
            // range.
            spBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(color)), sta, end - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }

    public void formatTag() {
        Pattern p = Pattern.compile(TOPIC);
        Matcher m = p.matcher(wholeStr);
        while (m.find()) {
            int sta = m.start();
            int end = m.end();
            // Unlike a mention's trailing space, the closing '#' is part of the pattern and is
            // colored too.
            spBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(color)), sta, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        }
    }

    /**
     * Gets the result.
     *
     * @return the result
     */
    public SpannableStringBuilder getResult() {
        // spBuilder is assigned in the constructor, so this returns the builder.
        if (spBuilder != null) {
            return spBuilder;
        }

        return null;

    }

    /**
     * Simple format.
     *
     * @return the string format util
     */
    public StringFormatUtil simpleFormat() {
        if (!TextUtils.isEmpty(wholeStr) && !TextUtils.isEmpty(highlightStr)) {

            if (wholeStr.contains(highlightStr)) {
                start = wholeStr.indexOf(highlightStr);
                end = start + highlightStr.length();
                // Resolves the resource id and stores the color int back in the field, so after
                // this call the field no longer holds a resource id.
                color = mContext.getResources().getColor(color);

                ForegroundColorSpan cforeColorSpan = new ForegroundColorSpan(color);
                spBuilder.setSpan(cforeColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return this;
            }
        }
        // Returns null instead of this when either string is empty or highlightStr does not occur,
        // so callers must check before chaining.
        return null;
    }
}
