/*
 * Shows an achievements screen. onCreate inflates the layout, binds the header and list views
 * through ButterKnife, builds the item list and hands it to a vertical RecyclerView adapter. The
 * list is a field shared by initData and initView, so those two must run in that order.
 */
package cc.zenrirex.app.ui.game;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.AchieveListAdapter;
import cc.zenrirex.app.core.RxCoreActivity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class AchievedActivity extends RxCoreActivity {


    @BindView(R.id.cl_title)
    public ConstraintLayout clTitle;
    @BindView(R.id.iv_medal)
    public ImageView ivMedal;
    @BindView(R.id.tv_achieved)
    public TextView tvAchieved;
    @BindView(R.id.tv_achieved_count)
    public TextView tvAchievedCount;
    @BindView(R.id.rv_achieved)
    public RecyclerView rvAchieved;

    /**
     * Mixed-type items for AchieveListAdapter; created in initData before any view uses it.
     */
    public List<MultiItemEntity> achieveList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achieved);
        // Binding must follow setContentView, because the generated binder looks each view up in
        // the inflated layout and throws if one is missing.
        ButterKnife.bind(this);
        // initData runs first because initView passes achieveList to the adapter; in the other
        // order the adapter would get null.
        initData();
        initView();
    }

    public final void initView() {
        AchieveListAdapter achieveListAdapter = new AchieveListAdapter(achieveList);
        rvAchieved.setLayoutManager(new LinearLayoutManager(this));
        rvAchieved.setAdapter(achieveListAdapter);
    }

    public final void initData() {
        achieveList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
        }
    }
}
