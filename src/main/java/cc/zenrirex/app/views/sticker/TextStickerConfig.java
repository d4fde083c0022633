/*
 * Holds the mutable settings of one text sticker (text, colours, font, alignment, placement and
 * flags) as public fields with accessors that satisfy StickerConfigInterface. Each instance gets a
 * random UUID when it is created, and equality and hashing rest on that UUID alone, so two configs
 * with identical settings are still distinct keys. getTextArray turns the stored text into the
 * lines to draw, splitting at punctuation only when splitText is set. Members with no text-sticker
 * meaning return fixed values.
 */
package cc.zenrirex.app.views.sticker;

import android.graphics.Paint;
import android.graphics.Typeface;

import cc.zenrirex.app.util.RegexUtils;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextStickerConfig implements StickerConfigInterface
{
    public String text;
    public int color;
    public int layer = 0;
    public int scale = 0;
    public long themeId = 0;
    public int margin = 0;
    public int padding = 0;
    public boolean splitText = false;
    public int positionFirst;
    public int positionSecond;
    public float angle;
    public FontConfigInterface font;
    public int backgroundColor;
    public Paint.Align align;
    public boolean movie;
    public String description;
    public String tag;
    public int width;
    public int lineSpacing;
    /**
     * Starts at -1 until setPositionId is called, and getPositionId returns it unchanged.
     */
    public int positionId = -1;
    public int spinePosition = -1;
    public int textSize;
    public int wordNo;
    public int outline;
    public int outlineSize;
    public String outlineColor;
    public int shade;
    public int shadeSize;
    public String shadeColor;
    public int widthPercent;


    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public int getColor()
    {
        return color;
    }

    public void setColor(int color)
    {
        this.color = color;
    }

    /**
     * Only text, alignment, font, colour and background colour are set here, so every other field
     * keeps its declared default, such as layer 0, bringToFront true and actionType ALL.
     */
    public TextStickerConfig(String text, Paint.Align textAlign, FontConfigInterface font, int color, int backgroundColor)
    {
        super();
        this.text = text;
        this.color = color;
        this.font = font;
        this.backgroundColor = backgroundColor;
        align = textAlign;
    }

    public FontConfigInterface getFont()
    {
        return font;
    }

    public void setFont(FontConfigInterface font)
    {
        this.font = font;
    }

    public int getBackgroundColor()
    {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor)
    {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Assigned once per instance while the object is built. Because equals and hashCode use only
     * this value, changing the text or colour after the config is placed in a set or map does not
     * change where it is stored.
     */
    public final String identifierId = UUID.randomUUID().toString();

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        // Because the exact classes are compared, a subclass instance is never equal to a
        // TextStickerConfig, even when it carries the same identifier.
        if (o == null || TextStickerConfig.class != o.getClass())
            return false;
        TextStickerConfig that = (TextStickerConfig) o;
        return identifierId.equals(that.identifierId);
    }

    @Override
    public int hashCode()
    {
        return identifierId.hashCode();
    }

    @Override
    public String toString()
    {
        return "TextStickerConfig{" +
                "text='" + text + '\'' +
                ", font=" + font +
                ", color=" + color +
                ", backgroundColor=" + backgroundColor +
                ", align=" + align +
                ", identifierId='" + identifierId + '\'' +
                '}';
    }

    @Override
    public STICKER_TYPE getType()
    {
        return STICKER_TYPE.TEXT;
    }

    public boolean hide = false;

    @Override
    public boolean isHide()
    {
        return hide;
    }

    public boolean bringToFront = true;

    @Override
    public boolean isBringToFront()
    {
        return bringToFront;
    }

    @Override
    public boolean isMovie()
    {
        return movie;
    }

    @Override
    public void setHide(boolean hide)
    {
        this.hide = hide;
    }

    @Override
    public void setBringToFront(boolean bringToFront)
    {
        this.bringToFront = bringToFront;
    }

    public STICKER_ACTION_TYPE actionType = STICKER_ACTION_TYPE.ALL;

    @Override
    public STICKER_ACTION_TYPE getActionType()
    {
        return actionType;
    }

    public void setStickerActionType(STICKER_ACTION_TYPE actionType)
    {
        this.actionType = actionType;
    }

    /**
     * @return position first
     */
    @Override
    public int getPositionFirst()
    {
        return positionFirst;
    }

    public void setPositionFirst(int positionFirst)
    {
        this.positionFirst = positionFirst;
    }

    /**
     * @return position second
     */
    @Override
    public int getPositionSecond()
    {
        return positionSecond;
    }

    public void setPositionSecond(int positionSecond)
    {
        this.positionSecond = positionSecond;
    }

    /**
     * @return angle
     */
    @Override
    public float getAngle()
    {
        return angle;
    }

    public void setAngle(float angle)
    {
        this.angle = angle;
    }

    /**
     * @return the alignment
     */
    public Paint.Align getAlign()
    {
        return align;
    }

    @Override
    public long getThemeId()
    {
        return themeId;
    }

    @Override
    public void setThemeId(long themeId)
    {
        this.themeId = themeId;
    }
    
    /**
     * @param align the alignment to set
     */
    public void setAlign(Paint.Align align)
    {
        this.align = align;
    }

    /**
     * @return positionId
     */
    @Override
    public int getPositionId()
    {
        return positionId;
    }

    public void setPositionId(int positionId)
    {
        this.positionId = positionId;
    }

    /**
     * Text stickers report no name, drawable, spine position or sticker id. These fixed returns
     * and the empty spine setters ignore the nearby fields and their own arguments.
     */
    @Override
    public String getName()
    {
        return null;
    }

    @Override
    public int getDrawableId()
    {
        return 0;
    }

    @Override
    public boolean isSpineSticker()
    {
        return false;
    }

    @Override
    public void setSpineSticker(boolean isSpineSticker)
    {
    }

    @Override
    public int getSpineStickerPosition()
    {
        return 0;
    }

    @Override
    public void setSpineStickerPosition(int position)
    {
    }

    @Override
    public long getStickerId()
    {
        return -1;
    }

    public void setMovie(boolean movie)
    {
        this.movie = movie;
    }

    /**
     * Returns null when no font is set, so callers must handle a missing typeface.
     */
    public Typeface getTypeface()
    {
        if (font == null)
            return null;
        return font.getTypeface();
    }

    /**
     * Without splitText the result is a single element holding the text unchanged. With splitText
     * set, the text must be non-null.
     */
    public String[] getTextArray()
    {
        String[] result;
        if (splitText)
        {
            if (RegexUtils.isChinese(text))
            {
                // Both full-width and ASCII commas become spaces, followed by one pass that
                // collapses double spaces. For example, "你好，世界" gives ["你好", "世界"]. Three spaces
                // in a row still leave two, and those yield an empty element.
                result = text.replace("，", " ").replace(",", " ").replace("  ", " ").split(" ");
            }
            else
            {
                // Each match is written back followed by a newline, so the punctuation stays at
                // the end of its line. For example, "Hi, there. Ok" becomes ["Hi,", " there.", "
                // Ok"], with the leading spaces kept.
                Pattern p = Pattern.compile(",|，|\\.|。|？|\\?|!|！", Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(text);

                StringBuffer sb = new StringBuffer();
                while (m.find())
                {
                    m.appendReplacement(sb, m.group() + "\n");
                }
                m.appendTail(sb);

                // String.split drops trailing empty strings, so text ending in punctuation, such
                // as "Hi.", gives ["Hi."] rather than an extra empty line.
                result = sb.toString().split("\n");
            }
        }
        else
        {
            result = new String[] { this.text };
        }
        return result;
    }
}
