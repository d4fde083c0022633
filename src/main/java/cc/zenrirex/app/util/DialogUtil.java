/*
 * Shows alert and progress dialog fragments and removes them, all under one shared tag. Each show
 * overload casts the context, or a custom view's context, to FragmentActivity. It then begins a
 * transaction on the framework FragmentManager with an open transition and passes it with the tag
 * to the fragment's show. The overloads differ only in which icon, title, message, custom view and
 * listener reach newInstance; 0 or null fills the rest. removeDialog removes whichever fragment
 * the manager returns for that tag.
 */
package cc.zenrirex.app.util;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cc.zenrirex.app.dialog.AlertDialogFragment;
import cc.zenrirex.app.dialog.ProgressDialogFragment;

/**
 * 弹出dialog的实用性类
 */
public class DialogUtil {

    /**
     * Every dialog shown here uses this tag, and it is the only tag removeDialog looks up.
     */
    private static String mDialogTag = "dialog";

    /**
     * 移除dialog
     */
    public static void removeDialog(Context baseActivity) {
        // A context that is not a FragmentActivity throws ClassCastException. It is caught and
        // printed here, so removal does nothing; the show methods have no such catch and throw.
        try{
            FragmentActivity fragmentActivity = (FragmentActivity) baseActivity;
            // The framework manager is used, matching the android.app fragment types, so fragments
            // added through the support manager are not found.
            FragmentTransaction transaction = fragmentActivity.getFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            Fragment prev = fragmentActivity.getFragmentManager().findFragmentByTag(mDialogTag);
            if (prev != null) {
                transaction.remove(prev);
            }
            // The commit runs even when no fragment matched, giving an empty transaction.
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Icon, title and message, with no custom view and no listener.
     */
    public static AlertDialogFragment showAlertDialog(Context mContext, int iconId, String title, String message) {
        FragmentActivity fragmentActivity = (FragmentActivity) mContext;
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(iconId, title, message, null, null);
        FragmentTransaction transaction = fragmentActivity.getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        alertDialogFragment.show(transaction, mDialogTag);
        return alertDialogFragment;
    }

    /**
     * Title, message and listener, with no icon (0).
     */
    public static AlertDialogFragment showAlertDialog(Context context, String title, String message, AlertDialogFragment.DialogOnClickListener listener) {
        FragmentActivity fragmentActivity = (FragmentActivity) context;
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(0, title, message, null, listener);

        FragmentTransaction transaction = fragmentActivity.getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        alertDialogFragment.show(transaction, mDialogTag);
        return alertDialogFragment;
    }

    /**
     * Removes the tagged dialog from the view's activity, then detaches the view from its parent;
     * this suits dialogs built around a custom view.
     */
    public static void removeDialog(View view) {
        removeDialog(view.getContext());
        ViewUtil.removeSelfFromParent(view);
    }

    /**
     * Icon, title, message and listener; the most complete text overload.
     */
    public static AlertDialogFragment showAlertDialog(Context context, int iconId, String title, String message, AlertDialogFragment.DialogOnClickListener listener) {
        FragmentActivity fragmentActivity = (FragmentActivity) context;
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(iconId, title, message, null, listener);

        FragmentTransaction transaction = fragmentActivity.getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        alertDialogFragment.show(transaction, mDialogTag);
        return alertDialogFragment;
    }

    /**
     * Custom view only. The view's context must itself be a FragmentActivity, so a view inflated
     * with a wrapping context fails the cast.
     */
    public static AlertDialogFragment showAlertDialog(View view) {
        FragmentActivity fragmentActivity = (FragmentActivity) view.getContext();
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(0, null, null, view, null);

        FragmentTransaction transaction = fragmentActivity.getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        alertDialogFragment.show(transaction, mDialogTag);
        return alertDialogFragment;
    }

    /**
     * Message only, with no icon, title or listener.
     */
    public static AlertDialogFragment showAlertDialog(Context context, String message) {
        FragmentActivity fragmentActivity = (FragmentActivity) context;
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(0, null, message, null, null);

        FragmentTransaction transaction = fragmentActivity.getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        alertDialogFragment.show(transaction, mDialogTag);
        return alertDialogFragment;
    }



    /**
     * Icon, title and custom view with no listener; the activity is taken from the view's context.
     */
    public static AlertDialogFragment showAlertDialog(int iconId, String title, View mCustomView) {
        FragmentActivity fragmentActivity = (FragmentActivity) mCustomView.getContext();
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(iconId, title, null, mCustomView, null);
        FragmentTransaction transaction = fragmentActivity.getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        alertDialogFragment.show(transaction, mDialogTag);
        return alertDialogFragment;
    }

    /**
     * As above, with a click listener added.
     */
    public static AlertDialogFragment showAlertDialog(int iconId, String title, View mCustomView, AlertDialogFragment.DialogOnClickListener listener) {
        FragmentActivity fragmentActivity = (FragmentActivity) mCustomView.getContext();
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(iconId, title, null, mCustomView, listener);
        FragmentTransaction transaction = fragmentActivity.getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        alertDialogFragment.show(transaction, mDialogTag);
        return alertDialogFragment;
    }

    /**
     * Title and custom view, with no icon and no listener.
     */
    public static AlertDialogFragment showAlertDialog(String title, View mCustomView) {
        FragmentActivity fragmentActivity = (FragmentActivity) mCustomView.getContext();
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(0, title, null, mCustomView, null);
        FragmentTransaction transaction = fragmentActivity.getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        alertDialogFragment.show(transaction, mDialogTag);
        return alertDialogFragment;
    }

    /**
     * Title, custom view and listener, with no icon.
     */
    public static AlertDialogFragment showAlertDialog(String title, View mCustomView, AlertDialogFragment.DialogOnClickListener listener) {
        FragmentActivity fragmentActivity = (FragmentActivity) mCustomView.getContext();
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(0, title, null, mCustomView, listener);
        FragmentTransaction transaction = fragmentActivity.getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        alertDialogFragment.show(transaction, mDialogTag);
        return alertDialogFragment;
    }

    /**
     * Title and message with no icon or listener. It differs from the four-argument icon overload
     * only by the missing int.
     */
    public static AlertDialogFragment showAlertDialog(Context mContext, String title, String mMessage) {

        FragmentActivity fragmentActivity = (FragmentActivity) mContext;
        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(0, title, mMessage, null, null);

        FragmentTransaction transaction = fragmentActivity.getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        alertDialogFragment.show(transaction, mDialogTag);
        return alertDialogFragment;
    }

    /**
     * Progress dialog under the same tag, so removeDialog dismisses it too.
     */
    public static ProgressDialogFragment showProgressDialog(Context mContext, int iconId, String mMessage) {
        FragmentActivity fragmentActivity = (FragmentActivity) mContext;
        ProgressDialogFragment mProgressDialogFragment = ProgressDialogFragment.newInstance(iconId, mMessage);

        FragmentTransaction transaction = fragmentActivity.getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        mProgressDialogFragment.show(transaction, mDialogTag);
        return mProgressDialogFragment;
    }

}
