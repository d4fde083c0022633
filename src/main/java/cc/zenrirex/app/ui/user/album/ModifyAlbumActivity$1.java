package cc.zenrirex.app.ui.user.album;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

/**
 * Shows the album name hint more opaque when unfocused and fainter while the field has focus.
 */
class ModifyAlbumActivity$1 implements android.view.View.OnFocusChangeListener {
    ModifyAlbumActivity$1(ModifyAlbumActivity activity) {
        this.activity = activity;
    }

    final ModifyAlbumActivity activity;

    @Override public void onFocusChange(View view, boolean hasFocus) {
        EditText editText = (EditText) view;
        if (!hasFocus) {
            editText.setHintTextColor(Color.parseColor("#E6FFFFFF"));
        } else {
            editText.setHintTextColor(Color.parseColor("#4DFFFFFF"));
        }
    }
}
