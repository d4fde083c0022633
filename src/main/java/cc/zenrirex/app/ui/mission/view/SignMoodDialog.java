/*
 * Full-screen dialog that lets the user pick a mood from a four-column grid built with
 * MoodRecyclerViewAdapter. showDialog keeps at most one instance in static fields, dismissing any
 * tracked dialog before showing a new one. When a mood is tapped, the Builder passes it to the
 * caller's listener and then closes the dialog. A close button also dismisses it without calling
 * the listener.
 */
package cc.zenrirex.app.ui.mission.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.mission.MoodListBean;

import java.util.List;

public class SignMoodDialog extends Dialog {

    /**
     * Static references shared across callers, cleared by the dismiss listener only while they
     * still refer to the dialog being dismissed.
     */
    public static SignMoodDialog current;
    public static Builder currentBuilder;

    public SignMoodDialog(Context context) {
        super(context);
    }

    public SignMoodDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * A null builder is ignored. The context passed in is handed to the recursive call, while the
     * dialog itself is built from the builder's own context.
     */
    public static void showDialog(Context context, Builder builder, DialogInterface.OnDismissListener dismissListener) {
        if (builder == null) {
            return;
        }
        if (current == null) {
            currentBuilder = builder;
            current = builder.build();
            current.setOnDismissListener((dialog) -> {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
                if (current == dialog) {
                    currentBuilder = null;
                    current = null;
                }
            });
            current.show();
        } else {
            // With the reference cleared, the recursive call takes the first branch, so the
            // recursion goes only one level deep.
            // One left by a destroyed screen has lost its window already and can't be dismissed.
            if (current.getWindow().getDecorView().getParent() != null) {
                current.dismiss();
            }
            current = null;
            showDialog(context, builder, dismissListener);
        }
    }

    public static class Builder {

        public Context context;
        public List<MoodListBean.Mood> moods;
        /**
         * Set during build to the grid inside the new dialog. Each build replaces it, so it points
         * at the most recent dialog's grid.
         */
        public RecyclerView contentView;
        public MoodRecyclerViewAdapter.Click clickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The listener may be null; taps then only close the dialog.
         */
        public Builder setMoods(List<MoodListBean.Mood> moods, MoodRecyclerViewAdapter.Click listener) {
            this.moods = moods;
            this.clickListener = listener;
            return this;
        }

        /**
         * The listener runs before the dismiss, so it still sees the dialog as showing.
         */
        private void onMoodSelected(SignMoodDialog dialog, MoodListBean.Mood mood) {
            if (this.clickListener != null) {
                this.clickListener.onMoodSelected(mood);
            }
            dialog.dismiss();
        }

        public SignMoodDialog build() {
            LayoutInflater inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            SignMoodDialog dialog = new SignMoodDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_sign_mood, null);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // The close button dismisses without reporting a mood.
            layout.findViewById(R.id.close).setOnClickListener(view -> dialog.dismiss());
            this.contentView = layout.findViewById(R.id.content_view);
            MoodRecyclerViewAdapter adapter = new MoodRecyclerViewAdapter(context, moods);
            // Routes each adapter tap through this builder, bound to this dialog, so a pick both
            // reports the mood and closes the dialog.
            adapter.setClick((mood) -> {onMoodSelected(dialog, mood);});
            // Four moods per row. A null moods list leaves the grid empty, because the adapter
            // counts it as zero items.
            GridLayoutManager mLayoutManager = new GridLayoutManager(context, 4);
            contentView.setLayoutManager(mLayoutManager);
            contentView.setAdapter(adapter);
            // The adapter is new and was just attached, so this call only asks the grid to lay out
            // its current items.
            adapter.notifyDataSetChanged();

            dialog.setContentView(layout);

            Window dialogWindow = dialog.getWindow();

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // The window is asked to fill the screen, centred, with the popup animation style;
            // this matches the other dialogs in this package.
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setWindowAnimations(R.style.PopupAnimation);

            return dialog;
        }
    }

}
