// TEMP (edit): stands in for the missing cc.zenrirex.app.ui.layouts.TextWatcherAdapter (a TextWatcher whose callbacks do nothing until overridden).
package cc.zenrirex.app.ui.layouts;

import android.text.Editable;
import android.text.TextWatcher;

public class TextWatcherAdapter implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
