/*
 * Dialog fragment that shows the dialog_load layout, with its style and theme taken from the
 * arguments. onCreate reads "style" and "theme" and passes them to setStyle, which has to happen
 * before the dialog is created. onCreateView inflates the layout and keeps it in contentView so
 * getContentView can return it. The text, colour and drawable settings are held in fields with
 * plain getters and setters.
 */
package cc.zenrirex.app.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.R;

public class LoadDialogFragment extends DialogFragment {

    public int indeterminateDrawable;

    public int style ;

    public int theme ;

    public int textSize = 15;

    public int textColor = Color.WHITE;

    public View contentView;

    public TextView textView = null;

    public ImageView imageView = null;

    /**
     * Parsed once per instance from an ARGB hex string.
     */
    public int backgroundColor = Color.parseColor("#88838B8B");

    public int getBackgroundColor() {
        return backgroundColor;
    }


    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }


    public View getContentView() {
        return contentView;
    }


    public void setIndeterminateDrawable(int indeterminateDrawable) {
        this.indeterminateDrawable = indeterminateDrawable;
    }

    public int getIndeterminateDrawable() {
        return indeterminateDrawable;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // getArguments() must be non-null here, so a fragment created without arguments fails. A
         // missing key reads as 0, which setStyle takes as STYLE_NORMAL with the default theme.
         style = getArguments().getInt("style");
         theme = getArguments().getInt("theme");
        setStyle(style, theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against a
        // container.
        contentView= inflater.inflate(R.layout.dialog_load, null);
        return contentView;
    }


}
