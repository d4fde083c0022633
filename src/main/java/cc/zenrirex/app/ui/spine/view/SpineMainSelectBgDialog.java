/*
 * Shows a bottom strip with a horizontal list of backgrounds and passes the user's pick to the
 * SpineMainBgInterface set on the Builder. showDialog keeps the shown dialog and its builder in
 * static fields. A call made while a dialog is tracked replaces it: the old one is dismissed if
 * still attached, the field is cleared, and showDialog calls itself once to show the new one. The
 * dismiss listener clears both fields only when the dismissed dialog is the tracked one, so the
 * old dialog closing late cannot wipe out its replacement.
 */
package cc.zenrirex.app.ui.spine.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.recharge.ProductBackground;
import cc.zenrirex.app.ui.spine.adapter.SpineMainBgRecyclerViewAdapter;

import java.util.List;

public class SpineMainSelectBgDialog extends Dialog {
    public static SpineMainSelectBgDialog currentDialog;

    /**
     * Holds the builder of the tracked dialog and is set and cleared together with currentDialog.
     */
    public static Builder currentBuilder;

    public SpineMainSelectBgDialog(Context context) {
        super(context);
    }

    public SpineMainSelectBgDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static void showDialog(Context context, Builder builder, DialogInterface.OnDismissListener dismissListener) {
        if (builder == null) {
            return;
        }
        if (currentDialog == null) {
            currentBuilder = builder;
            currentDialog = builder.create();
            currentDialog.setOnDismissListener(dialog -> {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
                // The replaced dialog's dismiss callback may arrive after the new dialog is
                // already stored. This identity check keeps that callback from clearing the newer
                // dialog.
                if (currentDialog == dialog) {
                    currentBuilder = null;
                    currentDialog = null;
                }
            });
            currentDialog.show();
        } else {
            // Dismiss the previous dialog and show a new one
            // One left by a destroyed screen has lost its window already and can't be dismissed.
            if (currentDialog.getWindow().getDecorView().getParent() != null) {
                currentDialog.dismiss();
            }
            // With the field cleared, the recursive call takes the first branch, so the recursion
            // goes only one level deep.
            currentDialog = null;
            showDialog(context, builder, dismissListener);
        }
    }

    public static class Builder {
        public Context context;
        public List<ProductBackground> dataList;
        /**
         * Empty by default and handed unchanged to the adapter in create, so it only takes effect
         * if set before create.
         */
        public String defaultSkinId;
        public RecyclerView recyclerView;
        public SpineMainBgRecyclerViewAdapter.SpineMainBgInterface listener;

        public Builder(Context context, List<ProductBackground> dataList) {
            this.defaultSkinId = "";
            this.context = context;
            this.dataList = dataList;
        }

        public Builder setDefaultSkinId(String defaultSkinId) {
            this.defaultSkinId = defaultSkinId;
            return this;
        }

        public Builder setClickListener(SpineMainBgRecyclerViewAdapter.SpineMainBgInterface listener) {
            this.listener = listener;
            return this;
        }

        public SpineMainSelectBgDialog create() {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final SpineMainSelectBgDialog dialog = new SpineMainSelectBgDialog(context, R.style.Dialog);
            View layout = layoutInflater.inflate(R.layout.dialog_spine_main_bg, null);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            layout.findViewById(R.id.close_view).setOnClickListener(v -> {
                dialog.dismiss();
            });
            // Stored on the builder, so recyclerView refers to the list from the most recent
            // create call.
            recyclerView = (RecyclerView) layout.findViewById(R.id.content_view);
            SpineMainBgRecyclerViewAdapter viewAdapter = new SpineMainBgRecyclerViewAdapter(context);
            // The adapter is configured and given its data before it is attached, so its first
            // layout already uses these settings.
            viewAdapter.setDefaultSkinId(this.defaultSkinId);
            viewAdapter.setClick(data -> {
                onBackgroundClick(data);
            });
            viewAdapter.setDataList(dataList);
            recyclerView.setAdapter(viewAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);

            dialog.setContentView(layout);
            Window dialogWindow = dialog.getWindow();
            // A dim amount of 0 leaves the screen behind the strip undimmed.
            dialogWindow.setDimAmount(0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Full width (-1, MATCH_PARENT) and WRAP_CONTENT height (-2) with bottom gravity make
            // the dialog a strip along the bottom edge.
            lp.width = -1;
            lp.height = -2;
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.AnimBottom);
            return dialog;
        }

        /**
         * Picking a background does not dismiss the dialog; only the close view does.
         */
        private void onBackgroundClick(ProductBackground data) {
            if (listener != null) listener.onBackgroundSelected(data);
        }
    }


}
