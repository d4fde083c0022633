/*
 * A settings row whose content text can switch in place to an EditText, with a right text, an
 * avatar and an icon beside it. When canContentEdit is true, tapping the content hides it and
 * shows the editor, preloaded with the content's text, with the keyboard. The IME Done action or
 * commitEdit passes the text to completeCallBack, copies it back into the content and hides the
 * editor. When editing is off, tapping the content forwards to the row's own click listener.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.os.Build;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.util.SoftInputUtil;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class SettingItemWithImage extends RelativeLayout {


    public TextView contentText;
    public TextView rightText;
    public EditText editText;
    public VertifyImageView avatar;
    public ImageView icon;

    /**
     * A Boolean object that stays null until the first edit or commit; getIsEditing maps null to
     * false.
     */
    public Boolean isEditing;
    public DisplayImageOptions avatarOptions;
    public OnEditCompleteCallBack completeCallBack;

    public Boolean canContentEdit = false;

    public SettingItemWithImage(Context context) {
        this(context, null);
    }

    public SettingItemWithImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemWithImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(getContext()).inflate(R.layout.view_setting_withimage, this);
        contentText = (TextView) findViewById(R.id.content);
        rightText = (TextView) findViewById(R.id.right_text);
        editText = (EditText) findViewById(R.id.edit);
        avatar = (VertifyImageView) findViewById(R.id.avatar);
        icon = (ImageView) findViewById(R.id.icon);

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action commits, with the same steps as commitEdit: the callback
                // gets the text before the views are swapped back. Returning false leaves the
                // default Done handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    completeCallBack.onEditComplete(editText.getText().toString());
                    editText.setVisibility(GONE);
                    contentText.setText(editText.getText().toString());
                    contentText.setVisibility(VISIBLE);
                    isEditing = false;
                    return false;
                }
                return false;
            }
        });

        contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canContentEdit) {
                    // A tap while already editing does nothing, so the text typed so far is not
                    // overwritten by the content's old text.
                    if (isEditing == null || !isEditing) {
                        contentText.setVisibility(GONE);
                        editText.setText(contentText.getText().toString());
                        editText.setVisibility(VISIBLE);
                        // callOnClick exists from API 15, so older devices skip running the
                        // editor's own click listener.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            editText.callOnClick();
                        }
                        editText.requestFocus();
                        // Puts the cursor at the end: for the content "abc" the selection is 3,
                        // after the last character.
                        editText.setSelection(editText.getText().toString().length());
                        SoftInputUtil.showKeyBoard(MainApp.getInstance());
                        isEditing = true;
                    }
                } else {
                    triggerClick();
                }
            }
        });


        // If the inflated editor cannot take focus, the row starts in display mode with editing
        // turned off and the content copied from the editor.
        if (!editText.isFocusable()) {
            contentText.setVisibility(VISIBLE);
            contentText.setText(editText.getText().toString());
            editText.setVisibility(GONE);
            isEditing = false;
            completeCallBack.onEditComplete(editText.getText().toString());
            this.canContentEdit = false;
        }
        // Universal Image Loader options: EXIF orientation applied, no memory or disk cache,
        // avatar_default shown while loading, and a 1 ms fade-in.
        avatarOptions = new DisplayImageOptions.Builder()
                .considerExifParams(true)
                .cacheInMemory(false)
                .showImageOnLoading(R.drawable.avatar_default)
                .cacheOnDisk(false)
                .displayer(new FadeInBitmapDisplayer(1)).build();
    }

    public void setCanContentEdit(Boolean canContentEdit) {
        this.canContentEdit = canContentEdit;
    }

    /**
     * Runs the same steps as the IME Done path. Called while not editing, it still copies whatever
     * the editor holds into the content.
     */
    public void commitEdit() {
        completeCallBack.onEditComplete(editText.getText().toString());
        editText.setVisibility(GONE);
        contentText.setText(editText.getText().toString());
        contentText.setVisibility(VISIBLE);
        isEditing = false;
    }

    public static interface OnEditCompleteCallBack {
        void onEditComplete(String data);
    }

    public Boolean getIsEditing() {
        return isEditing == null ? false : isEditing;
    }

    public void setCompleteCallBack(OnEditCompleteCallBack completeCallBack) {
        this.completeCallBack = completeCallBack;
    }

    public void setContentHint(String contentHint) {
        contentText.setHint(contentHint);
    }

    /**
     * Fires the row's own OnClickListener, not the content's. Below API 15 nothing happens.
     */
    public void triggerClick() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            this.callOnClick();
        }
    }

    /**
     * Simulates a tap on the content: editing starts if canContentEdit is true, and otherwise the
     * tap forwards to the row via triggerClick. Below API 15 nothing happens.
     */
    public void clickContent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            contentText.callOnClick();
        }
    }

    public String getEditText() {
        return editText.getText().toString();
    }

    public void hideRightText() {
        rightText.setVisibility(GONE);
    }

    public void setIcon(int icon) {
        this.icon.setImageResource(icon);
    }

    /**
     * Glide loads the URL into the avatar view, tied to this view's context.
     */
    public void setAvatar(String url) {
        Glide.with(getContext()).load(url).into(avatar);
    }

    public void setContentText(String text) {
        contentText.setText(text);
    }

    /**
     * One LengthFilter is shared by both texts and replaces any earlier filters on them; with
     * length 10, both typed text and text set by code are cut to 10 characters.
     */
    public void setMaxTextLength(int length) {
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(length);
        contentText.setFilters(filters);
        editText.setFilters(filters);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public VertifyImageView getAvatar() {
        return avatar;
    }

    public ImageView getIcon() {
        return icon;
    }

    public TextView getContent() {
        return contentText;
    }

    public TextView getRightText() {
        return rightText;
    }
}
