/*
 * Shows a centered popup that explains how a shop item is obtained: by finishing a task, by
 * reaching a VIP level with diamond top-ups, or by joining an activity. Callers fill a Builder
 * with setData and a right-button listener, then pass it to showDialog. showDialog builds the
 * dialog through Builder.create and keeps it in the static currentDialog. While that field is set,
 * further showDialog calls do nothing. The dismiss listener that showDialog installs clears the
 * field so the next call can show a dialog.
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
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.spine.ProductShopCatList;
import cc.zenrirex.app.ui.spine.ShopCatPTypeEnum;

import java.util.Calendar;

public class SpineDialog extends Dialog {
    /**
     * Static, so the tracked dialog stays referenced from here until something sets the field back
     * to null.
     */
    public static SpineDialog currentDialog;

    public static SpineDialog setCurrentDialog(SpineDialog currentDialog) {
        SpineDialog.currentDialog = currentDialog;
        return currentDialog;
    }

    /**
     * Dismissal runs the listener installed by showDialog, which resets currentDialog. A dialog
     * stored through setCurrentDialog without that listener stays stored.
     */
    public static void dismissCurrent() {
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
    }

    public static void showDialog(Builder builder, OnDismissListener dismissListener) {
        if (builder == null) {
            return;
        }
        // A call made while a dialog is tracked is ignored rather than replacing it, so the
        // builder passed in is simply dropped.
        if (currentDialog == null) {
            currentDialog = builder.create();
            currentDialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialog);
                    }
                    // This runs after the caller's listener, so that listener still sees
                    // currentDialog set to the closing dialog.
                    setCurrentDialog(null);
                }
            });
            currentDialog.show();
        }
    }

    public SpineDialog(Context context) {
        super(context);
    }

    public SpineDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        public Context context;
        /**
         * Only the DIAMOND case reads diamondCount and vipLevel. They fill in the diamonds still
         * needed and the VIP level to reach.
         */
        public long diamondCount;
        public int vipLevel;
        /**
         * If type matches none of the three cases in create, the dialog keeps whatever image and
         * texts the layout itself defines.
         */
        public int type;
        public ProductShopCatList.ProductActivityDto activityDto;
        public ProductShopCatList.ProductMission mission;
        /**
         * There is no setter for leftClickListener; it is assigned on the field directly and runs
         * after the dialog has already been dismissed.
         */
        public View.OnClickListener leftClickListener;
        public View.OnClickListener rightClickListener;

        public Builder(Context context) {
            this.diamondCount = 0;
            this.type = -1;
            this.vipLevel = 0;
            this.context = context;
        }

        private void onLeftClick(SpineDialog dialog, View v) {
            dialog.dismiss();
            if (leftClickListener != null) leftClickListener.onClick(v);
        }

        /**
         * Unlike the left button, the right button does not dismiss; closing is up to
         * rightClickListener.
         */
        private void onRightClick(View v) {
            if (rightClickListener != null) rightClickListener.onClick(v);
        }

        /**
         * Compares calendar days only, ignoring the time of day, with both dates in the default
         * time zone. The result is negative while the end day is still ahead, 0 on the end day,
         * and positive after it. When the years differ, only the year difference is returned, so
         * an end one year back gives 1 whatever the days are.
         */
        private static int compareToToday(Calendar endTime) {
            Calendar now = Calendar.getInstance();
            int diff = now.get(Calendar.YEAR) - endTime.get(Calendar.YEAR);
            return diff != 0 ? diff : now.get(Calendar.DAY_OF_YEAR) - endTime.get(Calendar.DAY_OF_YEAR);
        }

        /**
         * The image, content text, title and right-button label are chosen by type. The task and
         * activity cases also need mission or activityDto to be non-null; otherwise nothing is
         * filled in.
         */
        public SpineDialog create() {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final SpineDialog dialog = new SpineDialog(context, R.style.Dialog);
            View layout = layoutInflater.inflate(R.layout.dialog_spine, null);
            // The content must be set before the findViewById calls below, because
            // dialog.findViewById searches the dialog's content. The later setContentView reuses
            // the same inflated layout.
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            TextView title = dialog.findViewById(R.id.title_view);
            TextView left = dialog.findViewById(R.id.left_view);
            left.setOnClickListener(v -> onLeftClick(dialog, v));
            TextView right = dialog.findViewById(R.id.right_view);
            right.setOnClickListener(v -> onRightClick(v));
            ImageView topView = dialog.findViewById(R.id.top_view);
            TextView contentView = dialog.findViewById(R.id.content_view);
            if (type == ShopCatPTypeEnum.TASK.getValue() && mission != null) {
                topView.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_dialog_spine4));
                contentView.setText("该商品可通过完成“" + mission.getName() + "”任务获得");
                Calendar endTime = Calendar.getInstance();
                // getEndTime is read as epoch milliseconds.
                endTime.setTimeInMillis(mission.getEndTime());
                // An end time of 0 counts as no end. Otherwise the year, then the day of year, is
                // compared. With the end on day 200, today being day 199 gives -1 and shows
                // "查看任务"; day 200 gives 0 and shows ended.
                if (mission.getEndTime() == 0 || compareToToday(endTime) < 0) {
                    right.setText("查看任务");
                } else {
                    right.setText("任务已结束");
                }
                title.setText("任务商品");
            } else if (type == ShopCatPTypeEnum.DIAMOND.getValue()) {
                topView.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_dialog_spine2));
                contentView.setText("您距离VIP" + vipLevel + "还需充值钻石" + diamondCount + "，快去提升VIP等级吧");
                right.setText("去提升");
                title.setText("VIP等级不足");
            } else if (type == ShopCatPTypeEnum.ACTIVITY.getValue() && activityDto != null) {
                topView.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_dialog_spine3));
                contentView.setText("该商品为活动商品，当前处于预览状态，可通过参与活动获得该装扮");
                title.setText("活动商品");

                Calendar endTime = Calendar.getInstance();
                endTime.setTimeInMillis(activityDto.getEndTime());
                // There is no special case for 0 here. An end time of 0 falls decades back, so the
                // year difference is positive and the activity shows as ended. On the end day
                // itself the result is 0, which also counts as ended.
                if (compareToToday(endTime) >= 0) {
                    right.setText("活动已结束");
                } else {
                    right.setText("参与活动");
                }
            }
            dialog.setContentView(layout);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // -1 is MATCH_PARENT, so the window spans the whole screen in both directions.
            lp.width = -1;
            lp.height = -1;
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setWindowAnimations(R.style.PopupShareAnimation);
            return dialog;
        }

        public Builder setData(int type, ProductShopCatList.ProductMission mission, ProductShopCatList.ProductActivityDto activityDto, long diamondCount, int vipLevel) {
            this.type = type;
            this.mission = mission;
            this.activityDto = activityDto;
            this.diamondCount = diamondCount;
            this.vipLevel = vipLevel;
            return this;
        }

        public Builder setRightClickListener(View.OnClickListener rightClickListener) {
            this.rightClickListener = rightClickListener;
            return this;
        }
    }

}
