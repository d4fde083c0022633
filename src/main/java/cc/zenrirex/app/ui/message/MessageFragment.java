package cc.zenrirex.app.ui.message;

import androidx.fragment.app.Fragment;

/** TEMP: the members the shell calls. */
public class MessageFragment extends Fragment {
}
