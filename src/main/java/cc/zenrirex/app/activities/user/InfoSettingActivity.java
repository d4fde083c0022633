/*
 * Edits one of four user settings on a single screen, chosen by the int "type" extra. onCreate
 * reads the type, then init shows only the views that mode needs, makes this activity the text
 * watcher of every input, and sets the OK button's starting state. Each text change re-runs
 * updateOkButton, so OK stays disabled until the fields that mode requires are filled. On OK,
 * feedback and password changes are sent through httpClient and the screen closes on success,
 * while the summary and nickname are returned to the caller as a result extra.
 */
package cc.zenrirex.app.activities.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.NoneResponse;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;

public class InfoSettingActivity extends RxCoreActivity implements TextWatcher {
    @BindView(R.id.back)
    public TextView back;
    // 标题
    @BindView(R.id.title)
    public TextView title;
    // 确定
    @BindView(R.id.ok)
    public TextView ok;
    // 内容
    @BindView(R.id.edit)
    public EditText edit;
    @BindView(R.id.edit_old)
    public EditText editOld;
    @BindView(R.id.edit_new)
    public EditText editNew;
    @BindView(R.id.edit_new_re)
    public EditText editNewRe;
    @BindView(R.id.linkaddress)
    public LinearLayout linkaddress;
    @BindView(R.id.edit_linkaddress)
    public EditText editLinkAddress;
    @BindView(R.id.layout_changepassword)
    public LinearLayout changePassword;
    // 编辑帮助
    @BindView(R.id.tip_view)
    public View tip_view;

    /**
     * Any value outside 1 to 4 leaves every view as the layout declares it, and OK then does
     * nothing.
     */
    public int type;//1个人介绍，2修改密码，3反馈，4编辑昵称

    /**
     * Starts the screen without asking for a result, so what ok() passes to setResult for summary
     * or nickname does not reach the caller.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, InfoSettingActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    /**
     * Use this form when the caller needs the summary or nickname back; requestCode comes back to
     * the caller's onActivityResult with the "summary" or "nickname" extra.
     */
    public static void startForResult(Activity activity, int type, int requestCode) {
        Intent intent = new Intent(activity, InfoSettingActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary_edit);
        // The type must be read before init, because initViews and updateOkButton both switch on
        // it.
        type = getIntExtra("type");
        // An optional "sign" extra prefills the shared text box. It is set before the watchers are
        // registered, so it does not trigger updateOkButton by itself.
        if (getStringExtra("sign") != null)
            edit.setText(getStringExtra("sign"));
        init();
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }


    /**
     * Order matters here. initViews may call setText on edit in nickname mode, and running it
     * before registerWatchers keeps that change away from afterTextChanged. updateOkButton then
     * runs once to set the starting state.
     */
    public final void init() {
        initViews();
        registerWatchers();
        updateOkButton();
    }

    /**
     * Per type, sets the title and shows or hides the shared edit box, the password group, the
     * contact address group and the help tip. Types 3 and 4 also replace the hint of the shared
     * box.
     */
    public final void initViews() {
        switch (type) {
            case 1://个人介绍
                title.setText(R.string.setting_user_summary);
                edit.setVisibility(View.VISIBLE);
                changePassword.setVisibility(View.GONE);
                linkaddress.setVisibility(View.GONE);
                tip_view.setVisibility(View.GONE);
                break;
            case 2://修改密码
                title.setText(R.string.setting_user_changepassword);
                changePassword.setVisibility(View.VISIBLE);
                edit.setVisibility(View.GONE);
                linkaddress.setVisibility(View.GONE);
                tip_view.setVisibility(View.GONE);
                break;
            case 3://反馈
                title.setText(R.string.setting_user_feedback);
                changePassword.setVisibility(View.GONE);
                edit.setVisibility(View.VISIBLE);
                edit.setHint(R.string.setting_user_cotent);
                linkaddress.setVisibility(View.VISIBLE);
                tip_view.setVisibility(View.GONE);
                break;
            case 4://编辑昵称
                title.setText(R.string.setting_user_nickname);
                changePassword.setVisibility(View.GONE);
                edit.setVisibility(View.VISIBLE);
                edit.setHint(R.string.setting_user_nickname_hint);
                linkaddress.setVisibility(View.GONE);
                // Prefills the current nickname, so the user edits it instead of retyping it.
                edit.setText(UserHelper.getInstance().getNickName());
                tip_view.setVisibility(View.VISIBLE);
                break;


        }
    }

    /**
     * Summary and nickname modes keep OK enabled even when the box is empty; an empty nickname is
     * caught in ok() instead. Password mode needs all three password boxes non-empty, and feedback
     * needs both the content and the contact address. For example, content "hi" with an empty
     * address gives the grey, unclickable state.
     */
    public final void updateOkButton() {
        switch (type) {
            case 1:
                ok.setTextColor(getResources().getColor(R.color.darkSkyBlue));
                ok.setClickable(true);
                break;
            case 2:
                if (editOld.getText() == null || editOld.getText().toString().equals("") ||
                        editNew.getText() == null || editNew.getText().toString().equals("") ||
                        editNewRe.getText() == null || editNewRe.getText().toString().equals("")) {
                    ok.setTextColor(getResources().getColor(R.color.warmGrey));
                    // Turning off clickability keeps taps from reaching ok() while a required
                    // field is empty.
                    ok.setClickable(false);
                } else {
                    ok.setTextColor(getResources().getColor(R.color.darkSkyBlue));
                    ok.setClickable(true);
                }
                break;
            case 3:
                if (edit.getText().toString() == null || edit.getText().toString().equals("") ||
                        editLinkAddress.getText().toString() == null || editLinkAddress.getText().toString().equals("")) {
                    ok.setTextColor(getResources().getColor(R.color.warmGrey));
                    ok.setClickable(false);
                } else {
                    ok.setTextColor(getResources().getColor(R.color.darkSkyBlue));
                    ok.setClickable(true);
                }
                break;
            case 4:
                ok.setTextColor(getResources().getColor(R.color.darkSkyBlue));
                ok.setClickable(true);
                break;
        }
    }

    /**
     * 注册编辑改变的监听
     */
    public final void registerWatchers() {
        // Every input gets this activity as its watcher, hidden ones included. A change in any of
        // them re-evaluates OK for the current type.
        edit.addTextChangedListener(this);
        editNew.addTextChangedListener(this);
        editNewRe.addTextChangedListener(this);
        editOld.addTextChangedListener(this);
        editLinkAddress.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only this callback does work; the two callbacks above are left empty.
        updateOkButton();
    }

    @OnClick(R.id.ok)
    public void ok() {
        switch (type) {
            case 3://反馈
                // Feedback sends the contact address first, then the content. On success a toast
                // is shown and the screen closes; on error the server message is shown and the
                // screen stays open for a retry.
                bind(httpClient.feedback(editLinkAddress.getText().toString(), edit.getText().toString())
                        , new ActionRespone<NoneResponse>() {
                    @Override
                    public void onNext(NoneResponse obj) {
                        ToastUtil.show(mContext, getString(R.string.feedback_ok));
                        finish();
                    }

                    @Override
                    public void onError(Errors errors) {
                        ToastUtil.show(mContext, errors.getResponeMessage());
                    }
                });
                break;
            case 4:
                // Input that is empty after trimming gets the "none" hint. Otherwise
                // StrUtils.getSubstringLength of the trimmed text must be at least 4; below 4
                // shows the "at least" hint and keeps the screen open.
                if (!edit.getText().toString().trim().equals("")) {
                    if (StrUtils.getSubstringLength(edit.getText().toString().trim().trim()) < 4) {
                        toast(getString(R.string.nickname_atleast_hint));
                    } else {
                        // The text is returned untrimmed under "nickname".
                        setResult(Activity.RESULT_OK, new Intent().putExtra("nickname", edit.getText().toString()));
                        finish();
                    }
                } else {
                    toast(getString(R.string.nickname_none_hint));
                }
                break;
            case 1:
                // The summary is returned exactly as typed, empty text included.
                setResult(Activity.RESULT_OK, new Intent().putExtra("summary", edit.getText().toString()));
                finish();
                break;
            case 2://密码
                // The two new-password boxes must match exactly before anything is sent; the old
                // password is not checked locally.
                if (editNew.getText().toString().equals(editNewRe.getText().toString())) {
                    bind(httpClient.password(editOld.getText().toString(), editNew.getText().toString())
                            , new ActionRespone<NoneResponse>() {
                        @Override
                        public void onNext(NoneResponse obj) {
                            ToastUtil.show(mContext, getString(R.string.modify_password_ok));
                            finish();
                        }

                        @Override
                        public void onError(Errors errors) {
                            ToastUtil.show(mContext, errors.getResponeMessage());
                        }
                    });
                } else {
                    ToastUtil.show(mContext, getString(R.string.password_repeat_wrong));
                }
                break;
        }
    }
}
