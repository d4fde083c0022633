// Stand-in for emojicon's com.rockerhieu.emojicon.EmojiconsFragment: a grid of emoji handed to the host's click listener; typing an emoji or a backspace into an edit text.
package com.rockerhieu.emojicon;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiconsFragment extends Fragment {
    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    /** A few of the library's first page (people). */
    static final String[] EMOJI = {"\uD83D\uDE04", "\uD83D\uDE0A", "\uD83D\uDE03", "\u263A", "\uD83D\uDE09", "\uD83D\uDE0D", "\uD83D\uDE18"};

    /** The grid; a tap goes to the activity's, else the parent fragment's, OnEmojiconClickedListener. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(inflater.getContext());
        grid.setNumColumns(EMOJI.length);
        grid.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, EMOJI));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            Object host = getActivity() instanceof EmojiconGridFragment.OnEmojiconClickedListener ? getActivity() : getParentFragment();
            if (host instanceof EmojiconGridFragment.OnEmojiconClickedListener)
                ((EmojiconGridFragment.OnEmojiconClickedListener) host).onEmojiconClicked(new Emojicon(EMOJI[position]));
        });
        return grid;
    }

    /** Replaces the selection (or inserts at the cursor) with the emoji. */
    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji(), 0,
                emojicon.getEmoji().length());
    }

    /** Deletes the character (or emoji) before the cursor, as the delete key does. */
    public static void backspace(EditText editText) {
        editText.dispatchKeyEvent(new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL));
    }
}
