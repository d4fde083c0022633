// Stand-in for emojicon's com.rockerhieu.emojicon.EmojiconGridFragment: its click listener.
package com.rockerhieu.emojicon;

import androidx.fragment.app.Fragment;

import com.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiconGridFragment extends Fragment {
    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }
}
