/*
 * Settings row that inflates view_thirdlink into itself and exposes its label, right-hand text and
 * icon views. It fills them once from the SettingLinkView styleable attributes, and the two
 * setters change the icon and label afterwards.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;

public class SettingThirdLinkView extends RelativeLayout {

    public TextView linkText;
    public TextView rightText;
    public ImageView image;

    public SettingThirdLinkView(Context context) {
        this(context, null);
    }

    public SettingThirdLinkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public SettingThirdLinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.view_thirdlink, this);
        linkText = (TextView) findViewById(R.id.text);
        rightText = (TextView) findViewById(R.id.right_text);
        image = (ImageView) findViewById(R.id.image);
        // Indices are positions in the SettingLinkView attribute array: 1 is the label, 2 the
        // right text and 0 the icon. A missing icon leaves the layout's own image in place.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingLinkView, defStyleAttr, 0);
        linkText.setText(a.getString(1));
        rightText.setText(a.getString(2));
        Drawable drawable = a.getDrawable(0);
        if(drawable!=null){
            image.setImageDrawable(drawable);
        }
        // Recycling must come after the last read, since the array goes back to a shared pool.
        a.recycle();
    }

    public void setImageResource(int resource){
        image.setImageResource(resource);
    }

    public void setLinkText(String linkStr){
        linkText.setText(linkStr);
    }
}
