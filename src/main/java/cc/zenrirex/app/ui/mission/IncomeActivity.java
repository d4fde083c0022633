/*
 * Shows the user's balance, total earnings and income list from one cash-list request, and lets
 * the save button through only when a mobile number is bound. With a bound number the button opens
 * CashActivity and flags a reload, so the list is fetched again on return. Without one, a dialog
 * offers BindMobileActivity, and a successful result from it is shown in a toast and saved through
 * PreferencesHelper.
 */
package cc.zenrirex.app.ui.mission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.user.BindMobileActivity;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.dialog.NeedBindMobileTipDialog;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.model.mission.CashListBean;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.mission.view.IncomeRecyclerAdapter;
import cc.zenrirex.app.util.ToastUtil;

import java.text.NumberFormat;
import java.util.Locale;

public class IncomeActivity extends RxCoreActivity {

    @BindView(R.id.close_view)
    public View close_view;
    @BindView(R.id.content_view)
    public RecyclerView content_view;
    @BindView(R.id.save_view)
    public View save_view;

    @BindView(R.id.earning_view)
    public TextView earning_view;
    @BindView(R.id.balance_view)
    public TextView balance_view;

    public IncomeRecyclerAdapter recyclerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_income);
        initView();

    }

    public final void initView() {
        close_view.setOnClickListener(v -> onCloseClick(v));
        save_view.setOnClickListener(v -> onSaveClick(v));
        recyclerAdapter = new IncomeRecyclerAdapter(mContext);
        content_view.setAdapter(recyclerAdapter);

        getCashList();
    }

    /**
     * Set just before CashActivity opens. That screen is started without a result, so the next
     * onResume is the signal to reload. It starts false, so the first onResume does not repeat the
     * fetch initView already made.
     */
    public boolean needReload = false;

    private void onSaveClick(View v) {
        // 判断是否 绑定  /  去绑定  /  点击继续
        NeedBindMobileTipDialog.checkBind(mContext, new NeedBindMobileTipDialog.CheckMobile() {
            @Override
            public void onNeedBind() {
                NeedBindMobileTipDialog.show(new NeedBindMobileTipDialog.Builder(mContext)
                        .setCallBack(new NeedBindMobileTipDialog.CallBack() {
                            @Override
                            public void onConfirm() {
                                // Request code 13 must match the check in onActivityResult.
                                BindMobileActivity.launch(IncomeActivity.this, 13);
                            }

                            @Override
                            public void cancelClick() {

                            }
                        }));
            }

            @Override
            public void onPass() {
                // 跳转
                needReload = true;
                CashActivity.start(mContext);
            }

            @Override
            public void onError2(Errors error) {

            }
        }, true);

    }


    private void onCloseClick(View v) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before fetching, so each return from CashActivity triggers exactly one reload.
        if (needReload) {
            needReload = false;
            // 重新获取数据
            getCashList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 13 && resultCode == Activity.RESULT_OK) {
            // Only a successful bind started from this screen reaches here; other request codes
            // and cancelled results are ignored.
            ToastUtil.show(mContext, "绑定手机号码成功");
            PreferencesHelper.setMobile(mContext, "1");
        }
    }

    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, IncomeActivity.class));
    }


    private void getCashList() {
        bind(httpClient.getCashList(), new ActionRespone<CashListBean>() {
            @Override
            public void onNext(CashListBean item) {
                // The balance shows as a plain amount, while total earnings get the yuan suffix.
                balance_view.setText(formatCents(item.getBalance()));
                earning_view.setText(formatCents(item.getTotalAmount()) + "元");
                recyclerAdapter.setList(item.getList());
            }

            @Override
            public void onError(Errors error) {
                toast(error.getResponeMessage());
            }
        });
    }

    /**
     * Turns a signed amount in cents into yuan with grouped whole units and exactly two decimals.
     * For example, -123456 gives prefix "-", remainder 56 and whole part 1234, formatted as
     * "-1,234.56". An input of 5 gives "0.05" because single-digit remainders get a leading zero.
     */
    public static String formatCents(long cents) {
        String prefix = "";
        if (cents < 0) {
            cents = -cents;
            prefix = "-";
        }

        // The sign is removed first, so the remainder is not negative and the minus sign appears
        // once, before the grouped digits.
        long percent = cents % 100;
        String percentStr = percent >= 10 ? String.valueOf(percent) : ("0" + percent);
        return prefix + NumberFormat.getNumberInstance(Locale.CHINA).format(cents / 100) + "." + percentStr;
    }
}
