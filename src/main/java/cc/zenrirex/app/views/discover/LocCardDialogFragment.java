package cc.zenrirex.app.views.discover;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import cc.zenrirex.app.R;

/** Tells that the current city has no location cards yet. */
public class LocCardDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.tips)
                .setMessage(R.string.loc_card_empty)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
