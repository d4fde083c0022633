/*
 * Shows a full-screen celebration listing newly reached achievements in a paging list. The title
 * reports how many achievements there are. An overlay view is hidden 2.5 seconds after create.
 * Tapping an item passes it to the select listener and closes the dialog, and tapping the main
 * area just closes it. The static show method keeps one tracked dialog and its builder, and
 * replaces any current dialog.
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

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.user.Archives;
import cc.zenrirex.app.ui.spine.adapter.ShowBlingRecyclerAdapter;

import java.util.List;

public class ShowBlingDialog extends Dialog {

    public ShowBlingDialog(Context context) {
        super(context);
    }

    public ShowBlingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The dialog that show is tracking, or null. It is cleared by the dismiss listener.
     */
    public static ShowBlingDialog instance;
    /**
     * The builder of the tracked dialog. It is set and cleared together with instance.
     */
    public static Builder pendingBuilder;

    /**
     * Same single-instance handling as the other dialogs. A tracked dialog is dismissed
     * before a new one is created.
     */
    public static void show(Builder builder, DialogInterface.OnDismissListener dismissListener) {
        // A null builder is ignored, and any current dialog stays open.
        if (builder == null) {
            return;
        }

        if (instance == null) {
            pendingBuilder = builder;
            instance = builder.create();
            // The dismiss listener clears the static fields if they still track this dialog,
            // so the next show starts fresh.
            instance.setOnDismissListener(dialog -> {
                if (null != dismissListener) {
                    dismissListener.onDismiss(dialog);
                }
                if (instance == dialog) {
                    pendingBuilder = null;
                    instance = null;
                }
            });
            instance.show();
        } else {
            ShowBlingDialog previous = instance;
            // The field is cleared before dismissing, so the old dialog's listener leaves the
            // static fields alone and the recursive call creates the new dialog.
            instance = null;
            // One left by a destroyed screen has lost its window already and can't be dismissed.
            if (previous.getWindow().getDecorView().getParent() != null) {
                previous.dismiss();
            }
            show(builder, dismissListener);
        }

    }

    public static class Builder {

        public Context context;
        public List<Archives.NewArchives> archives;
        public ShowBlingRecyclerAdapter.ShowBlingAdapter selectListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setArchives(List<Archives.NewArchives> archives) {
            this.archives = archives;
            return this;
        }

        public Builder setSelectListener(ShowBlingRecyclerAdapter.ShowBlingAdapter listener){
            this.selectListener = listener;
            return this;
        }

        /**
         * The listener runs before dismiss, so it still sees the dialog open. With no listener,
         * the tap only dismisses.
         */
        private void onArchiveSelected(ShowBlingDialog dialog, Archives.NewArchives archive) {
            if(null != selectListener){
                selectListener.onArchiveSelected(archive);
            }
            dialog.dismiss();
        }

        public ShowBlingDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final ShowBlingDialog dialog
                    = new ShowBlingDialog(context, R.style.Dialog);
            View view = inflater.inflate(R.layout.dailog_show_bling, null);
            dialog.setContentView(view,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            view.findViewById(R.id.main_content).setOnClickListener(v -> dialog.dismiss());
            // The 2500 ms delay is counted from create, not from when the dialog is shown.
            view.postDelayed(() -> {
                view.findViewById(R.id.bg_view).setVisibility(View.GONE);
            }, 2500);
            TextView title_view = view.findViewById(R.id.title_view);
            // archives must be set before create, because its size goes into the title. Three
            // achievements put 3 into the text.
            title_view.setText("恭喜达成" + archives.size() + "个成就");
            RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
            ShowBlingRecyclerAdapter adapter = new ShowBlingRecyclerAdapter(context);
            recyclerView.setAdapter(adapter);
            adapter.setList(archives);
            adapter.setShowBlingAdapter(archive -> onArchiveSelected(dialog, archive));
            // The snap helper settles each fling on a single item, so achievements page one at a
            // time.
            PagerSnapHelper snapHelpe = new PagerSnapHelper();
            snapHelpe.attachToRecyclerView(recyclerView);

            // The dialog fills the screen and is centred, with PopupAnimation transitions.
            dialog.setContentView(view);
            Window window = dialog.getWindow();

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;

            window.setGravity(Gravity.CENTER);

            window.setWindowAnimations(R.style.PopupAnimation);
            return dialog;
        }
    }
}
