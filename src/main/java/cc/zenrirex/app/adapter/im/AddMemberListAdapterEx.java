/*
 * Lists followed users, each with a radio button, and keeps the checked state in checkMap keyed by
 * uid, so it outlives recycled rows. Tapping a row toggles its button. In "invite" mode, checking
 * a new row first unchecks the previously tapped one, so a tap replaces the selection instead of
 * adding to it. Every button change is written into checkMap and reported to the optional
 * CheckCallBack, and callers read the result through getCheckedCount or getChecks.
 */
package cc.zenrirex.app.adapter.im;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.CommonAdapter;
import cc.zenrirex.app.model.user.FollowEntity;
import cc.zenrirex.app.ui.view.CircleImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddMemberListAdapterEx extends CommonAdapter<FollowEntity.ListEntity> {

    private CheckCallBack callBack;

    HashMap<String, Boolean> checkMap = new HashMap<>(); //选中的人
    /**
     * Uid and holder of the last tapped row, set on every tap whether the tap checked or unchecked
     * it.
     */
    private String selectedUid;
    private ViewHolder selectedHolder;

    private String mode;

    public AddMemberListAdapterEx(Context context, List<FollowEntity.ListEntity> datas, int layoutId, String mode) {
        super(context, datas, layoutId);
        this.mode = mode;
    }

    /**
     * The map also keeps false entries for unchecked uids, so the count looks at each value, not
     * at the map's size.
     */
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

    @Override
    public void convert(final ViewHolder holder, final FollowEntity.ListEntity entity, final int position) {
        // The click handler and check listener are replaced on every bind because the holder is
        // reused for other entities.
        holder.findView(R.id.item_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((RadioButton)holder.findView(R.id.check)).isChecked()) {
                    ((RadioButton)holder.findView(R.id.check)).setChecked(false);
                    checkMap.put(entity.getUid(), false);
                } else {
                    // The earlier selection is cleared only in invite mode, and only after some
                    // row has already been tapped.
                    if(mode.equals("invite") && selectedUid != null && selectedHolder != null) {
                        checkMap.put(selectedUid, false);
                        ((RadioButton)selectedHolder.findView(R.id.check)).setChecked(false);
                    }
                    checkMap.put(entity.getUid(), true);
                    ((RadioButton)holder.findView(R.id.check)).setChecked(true);
                }
                selectedUid = entity.getUid();
                selectedHolder = holder;
            }
        });

        ((RadioButton)holder.findView(R.id.check)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // This also fires when setChecked restores a row's state during binding, so
                // binding alone can trigger the callback; a uid missing from the map is restored
                // as unchecked.
                checkMap.put(entity.getUid(), isChecked);
                if (callBack != null) {
                    callBack.onSelectionChanged();
                }
            }
        });
        ((RadioButton)holder.findView(R.id.check)).setChecked(checkMap.get(entity.getUid()) == null ? false : checkMap.get(entity.getUid()));

        //加载头像
        CircleImageView imageView = ((CircleImageView) holder.findView(R.id.avatar));
        imageView.setTag(entity.getAvatar());
        // A null or empty avatar falls back to the default image.
        if (entity.getAvatar() != null && !entity.getAvatar().equals("")) {
            ImageLoader.getInstance().displayImage(entity.getAvatar(), imageView);
        } else {
            imageView.setImageResource(R.drawable.avatar_default);
        }

        // The divider under the last row is hidden. With three items, positions 0 and 1 keep it
        // and position 2 hides it. A single item passes this test at position 0, so the size check
        // below hides its divider.
        if (position == getCount() - 1 && position != 0) {
            holder.findView(R.id.divider).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.divider).setVisibility(View.VISIBLE);
        }
        if (items.size() == 1) {
            holder.findView(R.id.divider).setVisibility(View.GONE);
        }


        TextView name = (TextView) holder.findView(R.id.userName);
        // A non-empty display name wins; otherwise the user name is shown.
        if (!entity.getShowName().equals("")) {
            name.setText(entity.getShowName());
        } else {
            name.setText(entity.getUserName());
        }

        setLightcolor(name);



    }

    public void setCheckCallBack(AddMemberListAdapterEx.CheckCallBack callBack) {
        this.callBack = callBack;
    }

    public interface CheckCallBack {
        void onSelectionChanged();
    }
}
