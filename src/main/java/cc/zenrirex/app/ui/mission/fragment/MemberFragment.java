/*
 * Lets the user pick a VIP price from a RecyclerView and exchange it, in the same way
 * DiamondFragment handles diamonds. setData keeps the list in vips and forwards it to the adapter
 * when there is one. initView, run from onViewCreated, creates the adapter, loads any stored list
 * and attaches the confirm listener. A confirm tap sends the selected item's target id, reports
 * the new balance to the Cashing callback and shows a dialog with the item's name.
 */
package cc.zenrirex.app.ui.mission.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreFragment;
import cc.zenrirex.app.model.mission.CashExchangeInfo;
import cc.zenrirex.app.model.mission.CashExchangeResult;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.mission.CashActivity;
import cc.zenrirex.app.ui.mission.view.CashNotEnoughDialog;
import cc.zenrirex.app.ui.mission.view.CashPriceRecyclerAdapter;
import cc.zenrirex.app.ui.mission.view.GetMemberDialog;

import java.util.List;

public class MemberFragment extends RxCoreFragment {

    @BindView(R.id.price_view)
    public RecyclerView price_view;

    @BindView(R.id.confirm_view)
    public View confirm_view;

    public CashPriceRecyclerAdapter adapter;

    public CashActivity.Cashing cashing;

    /**
     * Holds a list that arrives before the view exists, so initView can load it into the new
     * adapter.
     */
    public List<CashExchangeInfo.VipInfo> vips;


    public MemberFragment() {
    }

    public static MemberFragment newInstance(){
        return new MemberFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_member2, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public void setCashing(CashActivity.Cashing cashing) {
        this.cashing = cashing;
    }

    public final void initView(){
        adapter = new CashPriceRecyclerAdapter(mContext);
        price_view.setAdapter(adapter);
        if (vips!=null) {
            adapter.setDate(vips);
        }
        confirm_view.setOnClickListener(this::onConfirmClick);
    }

    private void onConfirmClick(View view)
    {
        getExchangeVip();
    }


    public void setData(List<CashExchangeInfo.VipInfo> vips){
        this.vips = vips;
        // Before initView the adapter is null and the list is only stored.
        if (adapter!=null)
            adapter.setDate(vips);


    }

    private void getExchangeVip(){

        // Nothing can be selected without an adapter, so the method stops quietly.
        if (adapter==null) return;
        CashExchangeInfo.VipInfo item=adapter.getSelectedItem();
        // With no price selected the user only gets a toast, and no request is sent.
        if (item==null) {
            toast("请选择一个价格");
            return;
        }

        // Taken now so the success dialog names the item chosen when confirm was tapped.
        String name=adapter.getSelectedItemName();
        bind(httpClient.getExchangeVip(item.getTargetId()),new ActionRespone<CashExchangeResult>(){
            @Override
            public void onNext(CashExchangeResult cashExchangeResult) {
                if (cashing!=null&&cashExchangeResult!=null){
                    cashing.onBalanceChanged(cashExchangeResult.getBalance());
                }
                GetMemberDialog.showDialog(new GetMemberDialog.Builder(mContext).setText3(name),null);
            }

            @Override
            public void onError(Errors errors) {
                // As in the other exchange screens, status 62037 opens the not-enough dialog and
                // anything else shows the server's message.
                if (errors.getStatus() == 62037) {
                    CashNotEnoughDialog.showDialog(new CashNotEnoughDialog.Builder(mContext),null);
                } else {
                    toast(errors.getResponeMessage());
                }
            }
        });

    }




}
