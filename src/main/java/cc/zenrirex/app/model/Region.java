/*
 * A selectable region with an abbreviation, a numeric country code, a display name and a pinyin
 * string. At construction it also gets a one-letter section index for alphabetical grouping. That
 * index comes from the first character of the name; under a zh_CN locale it goes through PinYin
 * first. Any name whose result is not an upper-case A to Z letter falls into the "#" section.
 */
package cc.zenrirex.app.model;

import android.content.Context;
import android.text.TextUtils;

import cc.zenrirex.app.util.PinYin;

import java.io.Serializable;
import java.util.Locale;

public class Region implements Serializable {
    public String region;
    public int countrycode;
    public String countryName;
    public String pinyin;
    private String mSectionIndex;
    private static final String SECTION_UNKNOWN = "#";

    public Region(String region, int countrycode, String countryName, String pinyin, Context context) {
        this.region = region; // 国家缩写
        this.countrycode = countrycode; // 国家代号
        this.countryName = countryName; // 地区名称
        this.pinyin = pinyin; // 国家的拼音
        // Computed once here, so later writes to the public countryName field do not update the
        // section index.
        mSectionIndex = getSection(context, countryName);
    }

    /**
     * 取出排序项目的index
     *
     * @param sectionContent
     */
    private String getSection(Context context, CharSequence sectionContent) {
        // A null or empty name goes straight to "#".
        if (sectionContent == null || sectionContent.length() == 0) {
            return SECTION_UNKNOWN;
        }
        char c = Character.toUpperCase(sectionContent.charAt(0));
        //中文类型
        String locale = context.getResources().getConfiguration().locale.toString();
        if (TextUtils.equals(locale, Locale.CHINA.toString())) {
            String pinyin = PinYin.getPinYin(String.valueOf(c));
            if (!TextUtils.isEmpty(pinyin)) {
                c = pinyin.charAt(0);
            }
        }
        // For example, "Japan" gives "J", while "Åland" upper-cases to 'Å', which is outside A to
        // Z, so it gives "#".
        if (c >= 'A' && c <= 'Z') {
            return Character.toString(c);
        } else {
            return SECTION_UNKNOWN;
        }

    }

    public String getSectionIndex() {
        return mSectionIndex;
    }

    public String getRegion() {

        return region;
    }

    public int getCountrycode() {

        return countrycode;
    }

    public String getCountryName() {

        return countryName;
    }

    public String getPinyin() {

        return pinyin;
    }
}
