/*
 * Shows the cash-withdrawal screen for one CashInfo. The host hands in data through setData, which
 * fills the account label, shows or hides the modify link and styles the confirm button, and
 * through setBalance, which writes the formatted balance. A tap on confirm rechecks that same
 * CashInfo and, when an account is bound and inOperating is not "0", asks the server for the
 * exchange. On success a dialog appears and the Cashing callback given to setCashing is told to
 * refresh. setData and setBalance write to the bound views, so they must run after onCreateView.
 */
package cc.zenrirex.app.ui.mission.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreFragment;
import cc.zenrirex.app.model.mission.CashExchangeInfo;
import cc.zenrirex.app.model.mission.CashExchangeResult;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.mission.AddAlipayActivity;
import cc.zenrirex.app.ui.mission.CashActivity;
import cc.zenrirex.app.ui.mission.IncomeActivity;
import cc.zenrirex.app.ui.mission.view.CashNotEnoughDialog;
import cc.zenrirex.app.ui.mission.view.GetCashDialog;

public class CashFragment extends RxCoreFragment {

    @BindView(R.id.add_alipay)
    public TextView add_alipay;

    @BindView(R.id.modify_account)
    public TextView modify_account;

    @BindView(R.id.click_view)
    public View click_view;

    @BindView(R.id.confirm_view)
    public TextView confirm_view;

    @BindView(R.id.number_view)
    public TextView number_view;

    /**
     * Host callback set through setCashing; while it is null a successful withdrawal still shows
     * its dialog but triggers no refresh.
     */
    public CashActivity.Cashing cashing;

    public CashFragment() {}

    public static CashFragment newInstance(){
        return new CashFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cash, container, false);
        // Fills the @BindView fields from the inflated layout; every setter below dereferences
        // them, so calling one before this point fails with a NullPointerException.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public void setBalance(long balance){
        // The amount goes through IncomeActivity.formatCents and is framed by the balance label
        // and the 元 suffix.
        number_view.setText("余额："+IncomeActivity.formatCents(balance)+"元");
    }

    public void setCashing(CashActivity.Cashing cashing) {
        this.cashing = cashing;
    }

    private void openAddAlipay(View view)
    {
        AddAlipayActivity.launchFor(getActivity());
    }
    /**
     * The guards repeat the checks setData uses to show the bind-account prompt, so a tap without
     * a bound account only shows a toast and never reaches the server.
     */
    private void onConfirmClick(CashExchangeInfo.CashInfo cashInfo, View view)
    {
        if (cashInfo == null){
            toast("请绑定账号");
            return;
        }
        if (cashInfo.getInOperating() == null){
            toast("请绑定账号");
            return;
        }
        if (TextUtils.isEmpty(cashInfo.getAlipayAccount())){
            toast("请绑定账号");
            return;
        }
        // Any inOperating value other than "0" allows the request, not one particular code.
        if (!cashInfo.getInOperating().equals("0")){
            getExchangeCash();
        }else{
            toast("提现审核中");
        }
    }

    private void getExchangeCash(){
        bind(httpClient.getExchangeCash(),new ActionRespone<CashExchangeResult>(){
            @Override
            public void onNext(CashExchangeResult cashExchangeResult) {
                GetCashDialog.showDialog(new GetCashDialog.Builder(mContext),null);
                // Lets the host react to the finished withdrawal; skipped when no callback was
                // set.
                if (cashing!=null){
                    cashing.onRefresh();
                }
            }

            @Override
            public void onError(Errors errors) {
                // Status 62037 is the only failure shown as the not-enough dialog; every other
                // error shows the server's message as a toast.
                if (errors.getStatus() == 62037) {
                    CashNotEnoughDialog.showDialog(new CashNotEnoughDialog.Builder(mContext),null);
                } else {
                    toast(errors.getResponeMessage());
                }
            }
        });
    }

    /**
     * Empty, so onViewCreated does no setup here; listeners are attached only when setData runs.
     */
    public final void initView(){

    }

    public void setData(CashExchangeInfo.CashInfo cashInfo){
        // Both listeners are attached again on every setData call, and this lambda captures the
        // cashInfo passed in, so a tap always checks the data from the latest call.
        confirm_view.setOnClickListener((View v)->{
            onConfirmClick(cashInfo,v);
        });
        click_view.setOnClickListener(this::openAddAlipay);
        if (cashInfo == null){
            modify_account.setVisibility(View.GONE);
            add_alipay.setText("请绑定账号");

        }else{
            // A null inOperating stops here, after the label is set but before the confirm button
            // is styled, so the button keeps its previous text and colours and modify_account
            // keeps its visibility.
            if (cashInfo.getInOperating() == null){
                add_alipay.setText("请绑定账号");
                return;
            }
            if (TextUtils.isEmpty(cashInfo.getAlipayAccount())){
                modify_account.setVisibility(View.GONE);
                add_alipay.setText("请绑定账号");
            }else {
                modify_account.setVisibility(View.VISIBLE);
                add_alipay.setText(cashInfo.getAlipayAccount()+"");
            }

            // "0" means a withdrawal is still under review
            if (!cashInfo.getInOperating().equals("0")){
                confirm_view.setText("确认提现（"+IncomeActivity.formatCents(cashInfo.getAmount())+"元）");
                confirm_view.setTextColor(mContext.getResources().getColor(R.color.white));
                confirm_view.setBackground(mContext.getResources().getDrawable(R.drawable.bg_spine_bottom_left1));
            }else {
                confirm_view.setText("提现审核中");
                confirm_view.setTextColor(mContext.getResources().getColor(R.color.warmGreyThree));
                confirm_view.setBackground(mContext.getResources().getDrawable(R.drawable.bg_spine_bottom_right1_unselect));
                // In the review state the account row's click becomes a no-op, so the add-account
                // screen stays closed until a later setData call in another state attaches
                // openAddAlipay again.
                click_view.setOnClickListener((View view)->{});
            }
        }


    }






}
