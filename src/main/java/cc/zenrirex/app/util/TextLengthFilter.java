package cc.zenrirex.app.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Characters in U+4E00 to U+9FA5 weigh two units and all others weigh one, so "你好ab" weighs 6.
 */
public class TextLengthFilter implements InputFilter{
    public int MAX_EN;//最大字节长度，中文算2个字节
    public String regEx = "[\\u4e00-\\u9fa5]";//unicode编码，判断是否为汉字
    public TextLengthFilter(int mAX_EN) {
        MAX_EN = mAX_EN;
    }
    /*统计字符串中汉字的个数*/
    private int getChineseCount(String str){
        int len = 0;
        Pattern pWord = Pattern.compile(regEx);
        Matcher mWord = pWord.matcher(str);
        while (mWord.find()) {
            for (int j = 0; j <= mWord.groupCount(); j++) {
                len += 1;
            }
        }
        return len;
    }
    @Override
    public CharSequence filter(CharSequence source, int start, int end,Spanned dest, int dstart, int dend) {
        // Weighs the part of dest outside dstart..dend plus all of source. An insertion that would exceed MAX_EN is dropped
        // entirely rather than truncated.
        String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
        if (kept.length()+getChineseCount(kept) + source.toString().length() +getChineseCount(source.toString())> MAX_EN) {
            return "";
        }
        return source;
    }
}
