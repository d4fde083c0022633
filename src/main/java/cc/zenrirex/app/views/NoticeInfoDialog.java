/*
 * Builds, shows and tracks a full-screen agreement dialog that the user can leave only through its
 * confirm or cancel button. Bracketed document titles in the layout's two texts become blue,
 * un-underlined links that open a page in WebActivity. Confirming stores the acceptance in
 * PreferencesHelper, runs the caller's listener and dismisses the dialog. Cancelling dismisses it
 * and finishes the host activity. shouldShowNotice reads those same preferences. showDialog keeps
 * at most one dialog in the static currentDialog, replacing any dialog already shown and clearing
 * the statics when the current one is dismissed.
 */
package cc.zenrirex.app.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.ui.WebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 第一次弹出的、注册隐私协议或服务协议弹框
 */

public class NoticeInfoDialog extends Dialog {

    /**
     * Builder of the dialog that showDialog last displayed; it is reset to null only by that
     * dialog's dismiss listener.
     */
    public static Builder pendingBuilder = null;
    /**
     * The one dialog shown through showDialog, or null when none is showing.
     */
    public static NoticeInfoDialog currentDialog = null;

    public NoticeInfoDialog(Context context) {
        super(context);
    }

    public NoticeInfoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {
        public Activity activity;
        public View.OnClickListener confirmListener;
        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setConfirmListener(View.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        /**
         * Preferences are written before the caller's listener runs, so that listener already sees
         * the accepted state. dismiss() comes last and triggers the dismiss listener that
         * showDialog installed.
         */
        private void onConfirm(NoticeInfoDialog dialog, View view) {
            PreferencesHelper.setFirstShowNoticeInfo(activity);
            PreferencesHelper.setNoticeInfoVersion(activity, 2);
            if(confirmListener != null) {
                confirmListener.onClick(view);
            }
            dialog.dismiss();
        }

        /**
         * Declining writes no preferences, so shouldShowNotice stays true and the dialog appears
         * again on the next launch. Dismissing before finish() removes the dialog window while its
         * activity still exists.
         */
        private void onCancel(NoticeInfoDialog dialog, View view) {
            dialog.dismiss();
            activity.finish();
        }

        /**
         * Creates and configures the dialog but does not show it; showDialog does that. Link
         * targets are found by searching the texts already in the inflated layout, so editing
         * those layout strings changes which titles become clickable.
         */
        public NoticeInfoDialog buildDialog() {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final NoticeInfoDialog dialog = new NoticeInfoDialog(activity, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_notice_info, null);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setCanceledOnTouchOutside(false);
            // With both flags false, neither the back key nor an outside touch closes the dialog;
            // only the two buttons do.
            dialog.setCancelable(false);

            dialog.findViewById(R.id.confirm_view).setOnClickListener(view ->
                    onConfirm(dialog, view)
            );

            dialog.findViewById(R.id.cancel_view).setOnClickListener(view ->
                    onCancel(dialog, view)
            );

            // The cast requires agree_view to stay an EditText in the layout; a different widget
            // type there throws ClassCastException here.
            EditText agreeView = (EditText) dialog.findViewById(R.id.agree_view);
            TextView agreeView2 = (TextView) dialog.findViewById(R.id.agree_view2);
            // Without LinkMovementMethod, touches are not routed to the ClickableSpans and the
            // links do nothing.
            agreeView.setMovementMethod(LinkMovementMethod.getInstance());
            agreeView2.setMovementMethod(LinkMovementMethod.getInstance());
            // Span offsets are indices into agreeText and agreeText2, so agreeSpans and agreeSpans2
            // must be built from exactly these strings.
            String agreeText = agreeView.getText().toString();
            String agreeText2 = agreeView2.getText().toString();
            SpannableString agreeSpans = new SpannableString(agreeText);
            SpannableString agreeSpans2 = new SpannableString(agreeText2);
            // One list is reused for every search term and cleared before each new term, so
            // offsets never leak from one term into the next.
            List<Integer> positionList = new ArrayList<>(); //记录所查字符串中每个元素的开始位置
            //用户协议
            int indexOf = agreeText.indexOf("《用户协议》"); //第一次出现的位置，没有则返回-1
            if (indexOf >= 0) {
                positionList.add(indexOf);
            }
            // Each search restarts just past the previous match, so occurrences never overlap.
            // Example: in "A《用户协议》B《用户协议》" the first match is at 1, the next search starts at
            // 1+6=7 and finds 8, and the search from 14 returns -1, giving spans [1,7) and [8,14).
            while (indexOf >= 0) { //在indexOf之后查找
                indexOf = agreeText.indexOf("《用户协议》", indexOf + "《用户协议》".length());
                if (indexOf >= 0)
                    positionList.add(indexOf);
            }
            for (int i = 0; i < positionList.size(); i++) {
                // Each occurrence gets its own span object because one span instance can be
                // attached only once to a Spannable.
                agreeSpans.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        WebActivity.start(activity, "http://app.example/html/user_agreement.htm", false);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // The color is looked up on every redraw of the span and replaces the
                        // default link color.
                        ds.setColor(activity.getResources().getColor(R.color.softBlue));
                        // With the underline turned off, only the color shows that the text can be
                        // clicked.
                        ds.setUnderlineText(false); //去掉下划线
                    }
                }, positionList.get(i), positionList.get(i) + "《用户协议》".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            positionList.clear(); //清空记录
            //隐私政策
            indexOf = agreeText.indexOf("《隐私政策》"); //第一次出现的位置，没有则返回-1
            if (indexOf >= 0) {
                positionList.add(indexOf);
            }
            while (indexOf >= 0) { //在indexOf之后查找
                indexOf = agreeText.indexOf("《隐私政策》", indexOf + "《隐私政策》".length());
                if (indexOf >= 0)
                    positionList.add(indexOf);
            }
            for (int i = 0; i < positionList.size(); i++) {
                agreeSpans.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        WebActivity.start(activity, "http://www.app.example/static/html/apple_private.html", false);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(activity.getResources().getColor(R.color.softBlue));
                        ds.setUnderlineText(false); //去掉下划线
                    }
                }, positionList.get(i), positionList.get(i) + "《隐私政策》".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

            positionList.clear(); //清空记录
            //隐私政策
            indexOf = agreeText.indexOf("《隐私政策》"); //第一次出现的位置，没有则返回-1
            if (indexOf >= 0) {
                positionList.add(indexOf);
            }
            while (indexOf >= 0) { //在indexOf之后查找
                indexOf = agreeText.indexOf("《隐私政策》", indexOf + "《隐私政策》".length());
                if (indexOf >= 0)
                    positionList.add(indexOf);
            }
            for (int i = 0; i < positionList.size(); i++) {
                agreeSpans.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        WebActivity.start(activity, "http://www.app.example/static/html/apple_private.html", false);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(activity.getResources().getColor(R.color.softBlue));
                        ds.setUnderlineText(false); //去掉下划线
                    }
                }, positionList.get(i), positionList.get(i) + "《隐私政策》".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

            positionList.clear(); //清空记录
            //个人信息收集清单
            indexOf = agreeText.indexOf("《个人信息收集清单》"); //第一次出现的位置，没有则返回-1
            if (indexOf >= 0) {
                positionList.add(indexOf);
            }
            while (indexOf >= 0) { //在indexOf之后查找
                indexOf = agreeText.indexOf("《个人信息收集清单》", indexOf + "《个人信息收集清单》".length());
                if (indexOf >= 0)
                    positionList.add(indexOf);
            }
            for (int i = 0; i < positionList.size(); i++) {
                agreeSpans.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        WebActivity.start(activity, "http://www.app.example/static/html/person_info.html", false);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(activity.getResources().getColor(R.color.softBlue));
                        ds.setUnderlineText(false); //去掉下划线
                    }
                }, positionList.get(i), positionList.get(i) + "《个人信息收集清单》".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            positionList.clear(); //清空记录
            //儿童隐私保护声明
            indexOf = agreeText.indexOf("《儿童隐私保护声明》"); //第一次出现的位置，没有则返回-1
            if (indexOf >= 0) {
                positionList.add(indexOf);
            }
            while (indexOf >= 0) { //在indexOf之后查找
                indexOf = agreeText.indexOf("《儿童隐私保护声明》", indexOf + "《儿童隐私保护声明》".length());
                if (indexOf >= 0)
                    positionList.add(indexOf);
            }
            for (int i = 0; i < positionList.size(); i++) {
                agreeSpans.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        WebActivity.start(activity, "http://www.app.example/static/html/children_protect.html", false);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(activity.getResources().getColor(R.color.softBlue));
                        ds.setUnderlineText(false); //去掉下划线
                    }
                }, positionList.get(i), positionList.get(i) + "《儿童隐私保护声明》".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            //第三方合作目录
            positionList.clear(); //清空记录
            // Each term adds its spans on top of the spans already present on agreeSpans; spans
            // from different terms cannot overlap because their titles differ.
            indexOf = agreeText.indexOf("《第三方合作目录》"); //第一次出现的位置，没有则返回-1
            if (indexOf >= 0) {
                positionList.add(indexOf);
            }
            while (indexOf >= 0) { //在indexOf之后查找
                indexOf = agreeText.indexOf("《第三方合作目录》", indexOf + "《第三方合作目录》".length());
                if (indexOf >= 0)
                    positionList.add(indexOf);
            }
            for (int i = 0; i < positionList.size(); i++) {
                agreeSpans.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        WebActivity.start(activity, "http://www.app.example/static/html/sdkList.html", false);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(activity.getResources().getColor(R.color.softBlue));
                        ds.setUnderlineText(false); //去掉下划线
                    }
                }, positionList.get(i), positionList.get(i) + "《第三方合作目录》".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            // Called once, after every term has been processed, so the view receives all the spans
            // together.
            agreeView.setText(agreeSpans);

            positionList.clear(); //清空记录
            //隐私政策
            indexOf = agreeText2.indexOf("《隐私政策》"); //第一次出现的位置，没有则返回-1
            if (indexOf >= 0) {
                positionList.add(indexOf);
            }
            while (indexOf >= 0) { //在indexOf之后查找
                indexOf = agreeText2.indexOf("《隐私政策》", indexOf + "《隐私政策》".length());
                if (indexOf >= 0)
                    positionList.add(indexOf);
            }
            for (int i = 0; i < positionList.size(); i++) {
                agreeSpans2.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        WebActivity.start(activity, "http://www.app.example/static/html/apple_private.html", false);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(activity.getResources().getColor(R.color.softBlue));
                        ds.setUnderlineText(false); //去掉下划线
                    }
                }, positionList.get(i), positionList.get(i) + "《隐私政策》".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            positionList.clear(); //清空记录
            // Uses the same target page as the user-agreement link in the first text.
            indexOf = agreeText2.indexOf("《用户协议》"); //第一次出现的位置，没有则返回-1
            if (indexOf >= 0) {
                positionList.add(indexOf);
            }
            while (indexOf >= 0) { //在indexOf之后查找
                indexOf = agreeText2.indexOf("《用户协议》", indexOf + "《用户协议》".length());
                if (indexOf >= 0)
                    positionList.add(indexOf);
            }
            for (int i = 0; i < positionList.size(); i++) {
                agreeSpans2.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        WebActivity.start(activity, "http://app.example/html/user_agreement.htm", false);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(activity.getResources().getColor(R.color.softBlue));
                        ds.setUnderlineText(false); //去掉下划线
                    }
                }, positionList.get(i), positionList.get(i) + "《用户协议》".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

            //儿童隐私保护声明
            positionList.clear(); //清空记录
            // As with the other terms, nothing is added when the title does not occur in
            // agreeText2.
            indexOf = agreeText2.indexOf("《儿童隐私保护声明》"); //第一次出现的位置，没有则返回-1
            if (indexOf >= 0) {
                positionList.add(indexOf);
            }
            while (indexOf >= 0) { //在indexOf之后查找
                indexOf = agreeText2.indexOf("《儿童隐私保护声明》", indexOf + "《儿童隐私保护声明》".length());
                if (indexOf >= 0)
                    positionList.add(indexOf);
            }
            for (int i = 0; i < positionList.size(); i++) {
                agreeSpans2.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View v) {
                        WebActivity.start(activity, "http://www.app.example/static/html/children_protect.html", false);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(activity.getResources().getColor(R.color.softBlue));
                        ds.setUnderlineText(false); //去掉下划线
                    }
                }, positionList.get(i), positionList.get(i) + "《儿童隐私保护声明》".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            // agreeSpans2 gets only the three terms searched above, even if agreeText2 holds others.
            agreeView2.setText(agreeSpans2);

            dialog.setContentView(layout);
            // The window is sized to fill the screen and centered here, before show() is called.
            final Window window = dialog.getWindow();
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.CENTER);
            // Applies the fade style as the animation for the dialog window opening and closing.
            window.setWindowAnimations(R.style.Popup_Animation_Alpha);
            return dialog;
        }
    }
    /**
     * True when the first-show flag is set or the stored version is below 2. The 2 here must match
     * the version that onConfirm writes, or a user who has already confirmed would be prompted
     * again.
     */
    public static boolean shouldShowNotice(Context context) {
        return PreferencesHelper.isFirstShowNoticeInfo(context) || PreferencesHelper.getNoticeInfoVersion(context) < 2;
    }

    /**
     * A null builder does nothing. The preferences are not checked here, so callers decide whether
     * to call shouldShowNotice first.
     */
    public static void showDialog(Builder builder, DialogInterface.OnDismissListener dismissListener) {
        if (builder == null) {
            return;
        }
        //这儿不用shouldShowNotice
        if (currentDialog == null) {
            pendingBuilder = builder;
            // pendingBuilder is set before buildDialog runs, so it points at this builder while
            // the dialog is shown.
            currentDialog = pendingBuilder.buildDialog();
            // The caller's listener runs first, then the statics are cleared if they still hold
            // this dialog, so a new dialog can be shown from within or after that listener.
            currentDialog.setOnDismissListener(dialog -> {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
                // The identity check keeps a replaced dialog's late dismissal from clearing the
                // statics that now belong to its replacement.
                if (currentDialog == dialog) {
                    pendingBuilder = null;
                    currentDialog = null;
                }
            });
            currentDialog.show();
        } else {
            // The old dialog is dismissed and its reference dropped, then the method recurses
            // once. Because currentDialog is now null, the second call always takes the first
            // branch and builds a new dialog.
            NoticeInfoDialog oldDialog = currentDialog;
            // Clearing currentDialog before dismissing the old dialog makes the old dismiss
            // listener fail its identity check, so the statics are not cleared. The caller's
            // listener for the old dialog still runs.
            currentDialog = null;
            try {
                oldDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // Its window was already removed together with its activity.
            }
            showDialog(builder, dismissListener);
        }
    }
}
