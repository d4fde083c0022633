package cc.zenrirex.app.util;

import android.text.util.Linkify;
import android.widget.TextView;

import java.util.regex.Pattern;

/** Input checks and text clean-up by regular expressions. */
public class RegexUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern MOBILE = Pattern.compile("^\\+?\\d{5,15}$");
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    private static final Pattern USER_NAME = Pattern.compile("^[\\w\\u4e00-\\u9fa5-]+$");

    /** Null, empty or the text "null". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0 || "null".equals(str);
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean checkMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /** Whether text holds a Chinese character. */
    public static boolean isChinese(String text) {
        return text != null && CHINESE.matcher(text).find();
    }

    /** A user name: letters, digits, _, - or Chinese, 4 to 28 display units long (a Chinese character counts 2). */
    public static boolean isUserNmaeRule(String name) {
        if (name == null || !USER_NAME.matcher(name).matches()) {
            return false;
        }
        int length = StrUtils.getSubstringLength(name);
        return length >= 4 && length <= 28;
    }

    /** Makes the web links, e-mail addresses and phone numbers in the view's text clickable. */
    public static void checkLink(TextView textView) {
        Linkify.addLinks(textView, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
    }

    /** Chat text for display: HTML line breaks and escaped characters turned back into text. */
    public static String replaceChar(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll("(?i)<br\\s*/?>", "\n").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&nbsp;", " ").replace("&amp;", "&");
    }

    /** Text without line breaks and tabs. */
    public static String clearChar(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll("[\\r\\n\\t]", "");
    }

    /** A tag without its '#' marks. */
    public static String replaceTag(String tag) {
        return tag == null ? "" : tag.replace("#", "");
    }

    /** A name without its '@' marks. */
    public static String replaceAt(String name) {
        return name == null ? "" : name.replace("@", "");
    }
}
