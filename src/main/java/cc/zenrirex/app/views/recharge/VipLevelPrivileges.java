/*
 * Shows a three-column grid of VIP privileges under a heading line. setLevel rebuilds the three
 * privilege entries, marking them all selected when level is above 0, refreshes the adapter, and
 * writes a heading that includes the level and a day count computed from expire.
 */
package cc.zenrirex.app.views.recharge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.VipLevelPrivilegesAdapter;
import cc.zenrirex.app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class VipLevelPrivileges extends ConstraintLayout {

    public List<VipLevelPrivilegesAdapter.Params> privileges = new ArrayList<>();
    public VipLevelPrivilegesAdapter adapter;
    public TextView levelText;

    public VipLevelPrivileges(Context context) {
        this(context, null);
    }

    public VipLevelPrivileges(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipLevelPrivileges(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_vip_privileges, this);
        RecyclerView privilegesList = findViewById(R.id.rv_privileges);
        levelText = findViewById(R.id.tv_vip_level);
        adapter = new VipLevelPrivilegesAdapter(privileges);
        privilegesList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        privilegesList.setAdapter(adapter);
    }

    public void setLevel(int level, long expire) {
        privileges.clear();
        // Exactly three entries fill one row of the three-column grid; any level of 0 or less,
        // negative included, leaves all of them unselected.
        for(int i = 0; i < 3; i++) {
            VipLevelPrivilegesAdapter.Params params = new VipLevelPrivilegesAdapter.Params();
            if(level > 0) {
                params.selected = true;
            } else {
                params.selected = false;
            }
            privileges.add(params);
        }
        adapter.notifyDataSetChanged();
        if(level > 0) {
            // For level 3 the text is "VIP3特权（将在", then the value of
            // TimeUtils.getBeforeDay(expire), then "天后过期)"; expire is not read when level is 0 or
            // less.
            levelText.setText("VIP"+level+"特权（将在" + TimeUtils.getBeforeDay(expire) + "天后过期)");
        } else {
            levelText.setText("VIP特权");
        }
    }
}
