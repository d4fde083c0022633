/*
 * Lets the user pick a diamond price from a RecyclerView and exchange it. The list can arrive
 * before or after the view exists: setData stores it in diamonds and passes it to the adapter when
 * there is one. initView, run from onViewCreated, creates the adapter and loads any list stored
 * earlier. The confirm button sends the selected item's target id to the server; on success the
 * new balance goes to the Cashing callback and a dialog shows the selected item's name.
 */
package cc.zenrirex.app.ui.mission.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import cc.zenrirex.app.ui.mission.view.CashDiamondRecyclerAdapter;
import cc.zenrirex.app.ui.mission.view.CashNotEnoughDialog;
import cc.zenrirex.app.ui.mission.view.GetMemberDialog;

import java.util.List;

public class DiamondFragment extends RxCoreFragment {

    @BindView(R.id.confirm_view)
    public TextView confirm_view;

    @BindView(R.id.price_view)
    public RecyclerView price_view;
    public CashDiamondRecyclerAdapter adapter;

    public CashActivity.Cashing cashing;

    /**
     * Kept so that a list set before the view exists can be loaded once initView creates the
     * adapter.
     */
    public List<CashExchangeInfo.DiamondInfo> diamonds;

    public DiamondFragment() {
    }

    public static DiamondFragment newInstance(){
        return new DiamondFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_diamond2, container, false);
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
        adapter = new CashDiamondRecyclerAdapter(mContext);
        price_view.setAdapter(adapter);

        if (diamonds!=null) {
            adapter.setDate(diamonds);
        }
        confirm_view.setOnClickListener(this::onConfirmClick);
    }

    private void onConfirmClick(View view)
    {
        getExchangeDiamond();
    }

    public void setData(List<CashExchangeInfo.DiamondInfo> diamonds){
        this.diamonds = diamonds;
        // adapter stays null until initView runs; until then the list waits in diamonds.
        if (adapter!=null)
            adapter.setDate(diamonds);


    }

    private void getExchangeDiamond(){

        // The confirm listener is attached only after the adapter exists, so this guard only
        // matters when the method is reached some other way.
        if (adapter==null) return;
        CashExchangeInfo.DiamondInfo item=adapter.getSelectedItem();
        if (item==null) {
            toast("请选择一个价格");
            return;
        }

        // The name is read before the request, so the dialog shows the item that was selected at
        // tap time even if the selection changes while the call is pending.
        String name=adapter.getSelectedItemName();
        bind(httpClient.getExchangeDiamond(item.getTargetId()),new ActionRespone<CashExchangeResult>(){
            @Override
            public void onNext(CashExchangeResult cashExchangeResult) {
                // The balance update is skipped when there is no callback or no result, but the
                // dialog is shown either way.
                if (cashing!=null&&cashExchangeResult!=null){
                    cashing.onBalanceChanged(cashExchangeResult.getBalance());
                }
                GetMemberDialog.showDialog(new GetMemberDialog.Builder(mContext).setText3(name),null);
            }

            @Override
            public void onError(Errors errors) {
                // 62037 is the only status that opens the not-enough dialog; any other error shows
                // the server's message as a toast.
                if (errors.getStatus() == 62037) {
                    CashNotEnoughDialog.showDialog(new CashNotEnoughDialog.Builder(mContext),null);
                } else {
                    toast(errors.getResponeMessage());
                }
            }
        });

    }



}
