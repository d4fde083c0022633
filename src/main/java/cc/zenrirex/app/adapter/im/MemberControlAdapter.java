package cc.zenrirex.app.adapter.im;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.CommonAdapter;
import cc.zenrirex.app.model.im.GroupMemberDto;
import cc.zenrirex.app.ui.view.CircleImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Group members with a check each, for MemberControlActivity (delete or transfer). Checks are kept
 * by member id; the keyword from CommonAdapter highlights the names.
 */
public class MemberControlAdapter extends CommonAdapter<GroupMemberDto> {

    private CheckCallBack callBack;

    HashMap<String, Boolean> checkMap = new HashMap<>();

    public MemberControlAdapter(Context context, List<GroupMemberDto> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public int getCheckedCount() {
        int count = 0;
        for (Map.Entry<String, Boolean> entry : checkMap.entrySet()) {
            if (entry.getValue()) {
                count++;
            }
        }
        return count;
    }

    public HashMap<String, Boolean> getChecks() {
        return checkMap;
    }

    /** The first listed member that is checked, or null. */
    public GroupMemberDto getCheckedMember() {
        for (GroupMemberDto member : items) {
            Boolean checked = checkMap.get(member.getMemberId());
            if (checked != null && checked) {
                return member;
            }
        }
        return null;
    }

    @Override
    public void convert(final ViewHolder holder, final GroupMemberDto member, final int position) {
        final RadioButton check = (RadioButton) holder.findView(R.id.check);
        holder.findView(R.id.item_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check.setChecked(!check.isChecked());
            }
        });
        check.setOnCheckedChangeListener(null);
        check.setChecked(checkMap.get(member.getMemberId()) == null ? false : checkMap.get(member.getMemberId()));
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                checkMap.put(member.getMemberId(), isChecked);
                if (callBack != null) {
                    callBack.onCheckChanged();
                }
            }
        });

        CircleImageView imageView = (CircleImageView) holder.findView(R.id.avatar);
        if (member.getHeadPath() != null && !member.getHeadPath().equals("")) {
            ImageLoader.getInstance().displayImage(member.getHeadPath(), imageView);
        } else {
            imageView.setImageResource(R.drawable.avatar_default);
        }
        holder.findView(R.id.divider).setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);

        TextView name = (TextView) holder.findView(R.id.userName);
        name.setText(member.getUserName());
        setLightcolor(name);
    }

    public void setCheckCallBack(CheckCallBack callBack) {
        this.callBack = callBack;
    }

    public interface CheckCallBack {
        void onCheckChanged();
    }
}
