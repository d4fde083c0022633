/*
 * Text-entry bar made of an edit field and a send button, which are found by id once the layout is
 * inflated. A caller fills it with showInterText, which also remembers a request code. Pressing
 * send gives the trimmed text and that code to the registered listener, then empties the field.
 * The field's touch area is widened above and below.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.graphics.Rect;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cc.zenrirex.app.R;

public class EditInterTextControlView extends RelativeLayout {
    public EditText editText;
    public Button sendButton;
    public OnInterTextClickListener clickListener;
    /**
     * Echoed back unchanged with the text on send; it keeps its last value until showInterText is
     * called again.
     */
    public int requestCode;

    public EditInterTextControlView(Context context) {
        this(context, null);
    }

    public EditInterTextControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditInterTextControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setInterText(String s) {
        editText.setText(s);
        // Puts the cursor at the end of the new text, so typing continues after it.
        Selection.setSelection(editText.getText(), editText.getText().toString().length());
    }

    @Override
    public void onFinishInflate() {
        // Child views can be found only once inflation has finished; editText and sendButton are
        // null until this has run.
        super.onFinishInflate();

        editText = (EditText) this.findViewById(R.id.edit);
        sendButton = (Button) this.findViewById(R.id.send);

        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener a send press does nothing and the text stays in the field.
                if (clickListener != null) {
                    clickListener.onInterTextClick(getEditTextOf(EditInterTextControlView.this).getText().toString().trim(), getRequestCodeOf(EditInterTextControlView.this));
                    getEditTextOf(EditInterTextControlView.this).setText("");
                }
            }
        });

        // Adds 20 px above and 20 px below the field, and nothing at the sides.
        expandTouchArea(editText, 20, 20, 0, 0);
    }

    public static EditText getEditTextOf(EditInterTextControlView sui) {
        return sui.editText;
    }

    public static int getRequestCodeOf(EditInterTextControlView sui) {
        return sui.requestCode;
    }

    public void setInterTextHint(String s) {
        editText.setHint(s);
    }

    public void setOnInterTextClickListener(OnInterTextClickListener listener) {
        clickListener = listener;
    }

    public void expandTouchArea(final View bigView, final int top, final int bottom, final int left, final int right) {
        ((View) bigView.getParent()).post(new Runnable() {
            @Override
            public void run() {
                // Posted to the parent so that the hit rectangle, in the parent's coordinates as
                // TouchDelegate expects, is read after layout. Example: hit rect (0,100,300,150)
                // with top 20 and bottom 20 becomes (0,80,300,170).
                Rect bounds = new Rect();
                bigView.setEnabled(true);
                bigView.getHitRect(bounds);
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                TouchDelegate touchDelegate = new TouchDelegate(bounds, bigView);
                // Replaces any touch delegate the parent already had, since a view holds only one.
                if (View.class.isInstance(bigView.getParent())) {
                    ((View) bigView.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    public void focusEditText() {
        editText.requestFocus();
    }

    public void showInterText(String hint, int requestCode) {
        this.requestCode = requestCode;
        setInterText(hint);
    }

    public EditText getEditText() {
        return editText;
    }

    public interface OnInterTextClickListener {
        void onInterTextClick(String text, int requestCode);
    }
}
