package cc.zenrirex.app.ui.layouts;

import android.text.Editable;
import android.text.TextWatcher;

// TEMP (im): a TextWatcher with empty methods, until its owner writes it.
public class TextWatcherAdapter implements TextWatcher {
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
    }
}
