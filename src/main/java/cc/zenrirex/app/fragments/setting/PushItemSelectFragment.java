/*
 * Lets the user pick one of three push options (close, all, like) and returns the choice to the
 * hosting activity. onCreate reads the starting value from the "select" argument, onCreateView
 * finds the three item views, and onActivityCreated wires their clicks and draws the checked
 * state. Each click updates selection and redraws. A back press hands selection back as the
 * activity result and finishes the activity.
 */
package cc.zenrirex.app.fragments.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.setting.PushSettingActivity;
import cc.zenrirex.app.core.RxCoreFragment;
import cc.zenrirex.app.views.SettingItemSelectView;
import cc.zenrirex.gallery.utils.BundleUtils;

public class PushItemSelectFragment extends RxCoreFragment implements PushSettingActivity.onPushSettingBackPressedListener, View.OnClickListener {

    public SettingItemSelectView allItem;
    public SettingItemSelectView likeItem;
    public SettingItemSelectView closeItem;
    public TextView titleView;
    // 0: close, 1: all, 2: like
    public int selection;
    /**
     * Intent extra key under which finishWithResult stores selection; the caller reads the result
     * with the same key.
     */
    public static final String extraResultSelect = BundleUtils.buildKey(PushItemSelectFragment.class , "EXTRA_RESULT_SELECT");

    public static PushItemSelectFragment newInstance(int select , String topNotice) {
        PushItemSelectFragment fragment = new PushItemSelectFragment();
        Bundle args = new Bundle();
        args.putInt("select", select);
        args.putString("topNotice", topNotice);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        allItem.setOnClickListener(this);
        likeItem.setOnClickListener(this);
        closeItem.setOnClickListener(this);
        // Needs the views found in onCreateView, which runs before this callback; topNotice comes
        // from newInstance.
        titleView.setText(getArguments().getString("topNotice"));
        refreshCheckedState();
    }

    @Override
    public boolean onBackPressed() {
        finishWithResult();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sl_close:
                selection = 0;
                refreshCheckedState();
                break;
            case R.id.sl_all:
                selection = 1;
                refreshCheckedState();
                break;
            case R.id.sl_like:
                selection = 2;
                refreshCheckedState();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing "select" key defaults to 1 (all); with no arguments at all, selection
            // keeps its field default of 0 (close).
            selection = getArguments().getInt("select", 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_select, container, false);
        titleView = (TextView) view.findViewById(R.id.item_title);
        allItem = (SettingItemSelectView) view.findViewById(R.id.sl_all);
        likeItem = (SettingItemSelectView) view.findViewById(R.id.sl_like);
        closeItem = (SettingItemSelectView) view.findViewById(R.id.sl_close);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void finishWithResult(){
        Intent data = new Intent();
        data.putExtra(extraResultSelect , selection);
        // RESULT_OK is set even if the user changed nothing, in which case the caller gets back
        // the original select value.
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    /**
     * Clears all three boxes first so that exactly one is checked for 0, 1 or 2; any other
     * selection leaves none checked.
     */
    public final void refreshCheckedState(){
        closeItem.setChecked(false);
        allItem.setChecked(false);
        likeItem.setChecked(false);
        switch (selection){
            case 0:
                closeItem.setChecked(true);
                break;
            case 1:
                allItem.setChecked(true);
                break;
            case 2:
                likeItem.setChecked(true);
                break;
        }
    }
}
