/*
 * Shows the user's coin balance. onCreateView inflates fragment_coin and binds its views through
 * ButterKnife. onViewCreated then requests the balance through the inherited httpClient and bind,
 * and onDestroyView releases the bindings.
 */
package cc.zenrirex.app.ui.recharge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreFragment;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;

public class CoinFragment extends RxCoreFragment {

    @BindView(R.id.coin)
    public TextView coin;
    @BindView(R.id.content)
    public LinearLayout content;

    /**
     * Returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind on it, which clears
     * the bound view fields.
     */
    public Unbinder unbinder;

    public CoinFragment() {
        // Required empty public constructor
    }

    private void getData() {
        bind(httpClient.userCoin(), new ActionRespone<String>() {
            @Override
            public void onNext(String s) {
                // The server value is shown as received with the fp_coin string appended, so "120"
                // appears as 120 followed by that suffix.
                coin.setText(s + getString(R.string.fp_coin));
            }

            @Override
            public void onError(Errors e) {

            }
        });
    }


    public static CoinFragment newInstance() {
        return new CoinFragment();
    }

    public final void initData() {
        getData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coin, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound coin, which the response handler writes to.
        initData();
    }
}
