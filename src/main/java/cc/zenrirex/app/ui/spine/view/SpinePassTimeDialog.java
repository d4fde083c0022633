/*
 * Tells the user that some dress items have expired. The items are shown in a horizontal list with
 * a summary line of their names. The right button closes the dialog and opens MakeSpineActivity on
 * the wardrobe page. showDialog tracks the dialog in a static field and ignores calls while one is
 * tracked, and its dismiss listener resets the field. The Builder holds the item list and the
 * Context used both to build the views and to launch the activity.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.spine.ProductShopCatList;
import cc.zenrirex.app.ui.spine.MakeSpineActivity;
import cc.zenrirex.app.ui.spine.SpinePageTypeEnum;
import cc.zenrirex.app.ui.spine.adapter.PassTimeRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SpinePassTimeDialog extends Dialog {
    public static SpinePassTimeDialog currentDialog;

    public static SpinePassTimeDialog setCurrentDialog(SpinePassTimeDialog currentDialog) {
        SpinePassTimeDialog.currentDialog = currentDialog;
        return currentDialog;
    }

    public static void showDialog(Builder builder, DialogInterface.OnDismissListener dismissListener) {
        if (builder == null) {
            return;
        }
        // A call made while a dialog is tracked is dropped, not queued.
        if (currentDialog == null) {
            currentDialog = builder.create();
            currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialog);
                    }
                    // This runs after the caller's listener, which therefore still sees the
                    // closing dialog as current.
                    setCurrentDialog(null);
                }
            });
            currentDialog.show();
        }
    }

    public SpinePassTimeDialog(Context context) {
        super(context);
    }

    public SpinePassTimeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        public List<ProductShopCatList.ProductBean> productBeans;

        public Context context;

        public Builder(Context context) {
            // Starts as an empty list, so without setProductBeans the text reads just "已过期".
            // Passing null would fail in create's loop.
            productBeans = new ArrayList<>();
            this.context = context;
        }

        /**
         * Lets the anonymous click listener in create reach the context through
         * getContext(Builder.this).
         */
        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public Builder setProductBeans(List<ProductShopCatList.ProductBean> productBeans) {
            this.productBeans = productBeans;
            return this;
        }

        public SpinePassTimeDialog create() {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final SpinePassTimeDialog dialog = new SpinePassTimeDialog(context, R.style.Dialog);
            View layout = layoutInflater.inflate(R.layout.dialog_spine_pass_time, null);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));

            RecyclerView singleView = layout.findViewById(R.id.single_view);
            PassTimeRecyclerViewAdapter viewAdapter = new PassTimeRecyclerViewAdapter(context);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                    RecyclerView.HORIZONTAL, true);
            singleView.setLayoutManager(layoutManager);
            singleView.setAdapter(viewAdapter);
            TextView contentView = layout.findViewById(R.id.content_view);

            // The adapter and the summary text read the same list object.
            viewAdapter.setProductSingles(productBeans);
            StringBuilder text = new StringBuilder();
            // Names are joined with commas until the text passes 20 characters; after that, each
            // further name is followed by "...". For example, four 10-character names give lengths
            // 11 and 22 after the first two. The third and fourth names then each get "...". Every
            // item needs a non-null dress.
            for (ProductShopCatList.ProductBean data : productBeans) {
                if (text.length() > 20) {
                    text.append(data.getDress().getName());
                    text.append("...");
                } else {
                    text.append(data.getDress().getName());
                    text.append(",");
                }
            }
            text.append("已过期");
            contentView.setText(text.toString());
            layout.findViewById(R.id.right_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the activity starts, so it is not left behind the
                    // new screen.
                    dialog.dismiss();
                    MakeSpineActivity.launch(getContext(Builder.this), SpinePageTypeEnum.WARDROBE);
                }
            });

            dialog.setContentView(layout);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // -1 is MATCH_PARENT for both sides, so the window covers the whole screen.
            lp.width = -1;
            lp.height = -1;
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setWindowAnimations(R.style.PopupShareAnimation);
            return dialog;
        }
    }
}
