package cc.zenrirex.app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import cc.zenrirex.app.R;

import io.reactivex.disposables.Disposable;

/**
 * Progress dialog with no title and a transparent window. Cancelling it disposes whatever was
 * handed to setOnCancelListener.
 */
public class BlockingProgressFragment extends DialogFragment {
  public static final String TAG = BlockingProgressFragment.class.getSimpleName();
  /**
   * Defaults to true, so newInstance() without arguments still allows a touch outside to cancel.
   */
  public boolean canceledOnTouch = true;
  public Disposable disposable;

  public BlockingProgressFragment() {
  }

  public static BlockingProgressFragment newInstance() {
    return new BlockingProgressFragment();
  }

  public static BlockingProgressFragment newInstanceCancelable(boolean cancelable) {
    BlockingProgressFragment fragment = new BlockingProgressFragment();
    Bundle args = new Bundle();
    args.putBoolean("canceledOnTouch", cancelable);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    // Runs on back press or touch outside, but not on a plain dismiss(). Clearing the field keeps
    // a second cancel from disposing again.
    super.onCancel(dialog);
    if (disposable != null) {
      disposable.dispose();
      disposable = null;
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // The fallback of true matches the field default when the key is absent.
      canceledOnTouch = getArguments().getBoolean("canceledOnTouch", true);
    }
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // Must come before any content is added to the window, which is why it sits here rather than
    // after the view is created.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setCanceledOnTouchOutside(canceledOnTouch);
    return dialog;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_blocking_progress, container, false);
  }

  public void setOnCancelListener(Disposable disposable) {
    this.disposable = disposable;
  }
}
