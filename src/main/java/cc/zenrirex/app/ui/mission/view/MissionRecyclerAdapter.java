/*
 * Drives a mission screen list whose first row is a weekly sign-in header and whose other rows
 * each show one mission group with its own nested mission list. The sign-in state lives in
 * signUpBean. setSignUpBean, addSignUp, updateCard and closeRedPacket change it and rebind only
 * row 0, while setData replaces the mission groups and refreshes every row. Binding the header
 * works out whether today is signed or which day can be made up, and its button requests the
 * location permission group before calling back through SignClick. Each group row gets a new
 * detail adapter wired to the shared callback.
 */
package cc.zenrirex.app.ui.mission.view;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.mission.MissionBean;
import cc.zenrirex.app.model.mission.MissionDetailsBean;
import cc.zenrirex.app.model.mission.SignUpBean;

import com.bumptech.glide.Glide;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class MissionRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public MissionBean missionBean;
    public Context context;
    public MissionDetailRecyclerAdapter.Callback callback;
    /**
     * Sign-in state for the header row; while null, the header shows only the plain sign-in button
     * and getSignWeek returns -1.
     */
    public SignUpBean signUpBean;

    /**
     * Created on the first header bind and reused afterwards, so the week grid keeps one adapter
     * across rebinds.
     */
    public MissionTopRecyclerAdapter topAdapter;
    /**
     * If this is null, tapping the header button does nothing, because requestSignPermission
     * checks it before asking for permission.
     */
    public SignClick signClick;

    public MissionRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * 处理权限回调
     */
    private void onPermissionGranted(int fixDay, int signedToday, List<String> permissions) {
        if (fixDay > 1) {
            signClick.onFixSign();
        } else {
            if (signedToday == 0) {
                signClick.onSign();
            }
        }
    }

    /**
     * 处理权限回调
     */
    private void onPermissionDenied(int fixDay, int signedToday, List<String> permissions) {
        if (fixDay > 1) {
            signClick.onFixSign();
        } else {
            if (signedToday == 0) {
                signClick.onSign();
            }
        }
    }

    private void requestSignPermission(int fixDay, int signedToday, View view) {
        if (signClick != null) {
            // fixDay and signedToday are the values worked out at bind time and captured by the
            // click listener, not recomputed here.
            AndPermission.with(context)
                    .runtime().permission(Permission.Group.LOCATION)
                    .onGranted(permissions -> onPermissionGranted(fixDay, signedToday, permissions))
                    .onDenied(permissions -> onPermissionDenied(fixDay, signedToday, permissions))
                    .start();
        }
    }


    /**
     * Turns Calendar's Sunday-first numbering (Sunday 1 to Saturday 7) into Monday 1 to Sunday 7,
     * so Sunday gives 7 and Friday gives 5; null or an unknown value gives 0.
     */
    public final int weekIndex(Calendar calendar) {
        if (calendar == null) {
            return 0;
        }

        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                return 7;
            case Calendar.MONDAY:
                return 1;
            case Calendar.TUESDAY:
                return 2;
            case Calendar.WEDNESDAY:
                return 3;
            case Calendar.THURSDAY:
                return 4;
            case Calendar.FRIDAY:
                return 5;
            case Calendar.SATURDAY:
                return 6;
            default:
                return 0;
        }

    }

    @Override
    public int getItemCount() {
        // The header row is always present, so an empty or missing group list still gives one row;
        // three groups give 4.
        return missionBean == null || missionBean.getList() == null || missionBean.getList().isEmpty() ? 1 : 1 + missionBean.getList().size();
    }

    /**
     * Compares the sign-in week day with today. For example, weekDay 3 on a Friday (5) gives -1,
     * weekDay 6 gives 1, and weekDay 5 gives 0.
     */
    public int getSignWeek() {
        if (signUpBean != null) {
            Calendar calendar = Calendar.getInstance();
            if (signUpBean.getWeekDay() < weekIndex(calendar)) {
                return -1;
            } else if (signUpBean.getWeekDay() > weekIndex(calendar)) {
                return 1;
            }
            return 0;
        }
        return -1;
    }

    public void showRedPacket(SignUpBean.UserSignUpDTO data) {

        // 显示红包
        if (signUpBean != null && signUpBean.getRedPacketEntrance() == 1 && signUpBean.getDayRedPacket() == 1) {
            OpenRedPacketDialog.showDialog(new OpenRedPacketDialog.Builder(context)
                    .setUserId("" + data.getId()), null);
        }
    }

    public void updateCard(String card) {
        if (signUpBean != null) {
            // Walks back from today's slot toward the start of the week and stores the card on the
            // latest day that has a record. With weekDay 4 and only slots 0 and 1 filled, slot 1
            // gets the card.
            int index = signUpBean.getWeekDay() - 1;
            for (int i = index; i >= 0; i--) {
                SignUpBean.UserSignUpDTO data = signUpBean.getList().get(i).getUserSignUpDTO();
                if (data != null) {
                    signUpBean.getList().get(i).getUserSignUpDTO().setCard(card);
                    break;
                }
            }
            notifyItemChanged(0);
        }
    }

    public void setSignUpBean(SignUpBean signUpBean) {
        this.signUpBean = signUpBean;
        // Only the header row depends on sign-in data, so the mission rows are not rebound.
        notifyItemChanged(0);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            // Four columns, with the seventh cell (index 6) spanning two, so seven days fill two
            // full rows: 4 in the first row, then 1 + 1 + 2.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 6) {
                        return 2;
                    }
                    return 1;
                }
            });
            ((HeadViewHolder) holder).recyclerView.setLayoutManager(gridLayoutManager);
            if (topAdapter == null) {
                topAdapter = new MissionTopRecyclerAdapter(context);
            }
            ((HeadViewHolder) holder).recyclerView.setAdapter(topAdapter);

            // signedToday becomes 1 when today's slot has a nonzero sign time. Otherwise fixDay
            // counts 1 plus the unbroken run of signed days from the start of the week.
            int signedToday = 0;
            int fixDay = 1;
            if (signUpBean != null) {
                ((HeadViewHolder) holder).textView.setText(Html.fromHtml(String.format("已经连续签到 <font color=\"#fa4b7f\">%s</font> 天", "" + signUpBean.getContinueSignUpDays())));
                topAdapter.setSignUpData(signUpBean, signUpBean.getWeekDay(), signUpBean.isSignUp());

                if (signUpBean.getList() != null) {
                    // date 默认是今天
                    int index = signUpBean.getWeekDay() - 1;
                    // Assumes the list has at least weekDay entries, with today at index weekDay -
                    // 1.
                    SignUpBean.UserSignUpDTO dto = signUpBean.getList().get(index).getUserSignUpDTO();
                    if (dto != null && dto.getSignTime() != 0) {
                        signedToday = 1;
                    } else {
                        // 如果当天没有签到，需要检查之间的签到记录
                        if (!signUpBean.isSignUp()) {
                            // Stops at the first day with no record or a zero sign time. With
                            // Monday and Tuesday signed, Wednesday empty and weekDay 4, fixDay
                            // ends at 3, so the button reads make up day 3.
                            for (int i = 0; i < index; i++) {
                                SignUpBean.UserSignUpDTO dto2 = signUpBean.getList().get(i).getUserSignUpDTO();
                                if (dto2 == null) {
                                    break;
                                }

                                if (dto2.getSignTime() == 0) {
                                    break;
                                }

                                fixDay++;
                            }
                        }
                    }
                }
            }

            if (signedToday == 1) {
                // 已签到
                ((HeadViewHolder) holder).checkView.setText("已 签 到");
                ((HeadViewHolder) holder).divider.setBackground(context.getResources().getDrawable(R.drawable.bg_sign_check_a1));
                ((HeadViewHolder) holder).checkView.setBackground(context.getResources().getDrawable(R.drawable.bg_sign_check_a1_a));
            } else {
                // fixDay stays 1 when the first day of the week is unsigned or the scan was
                // skipped, which leaves the normal sign-in style.
                if (fixDay > 1) {
                    // 补签
                    ((HeadViewHolder) holder).checkView.setText(Html.fromHtml(String.format("补签第<big>%s</big>天", "" + fixDay)));
                    ((HeadViewHolder) holder).divider.setBackground(context.getResources().getDrawable(R.drawable.bg_sign_check_b1));
                    ((HeadViewHolder) holder).checkView.setBackground(context.getResources().getDrawable(R.drawable.bg_sign_check_b1_a));
                } else {
                    // 签到领奖
                    ((HeadViewHolder) holder).checkView.setText("签 到 领 奖");
                    ((HeadViewHolder) holder).divider.setBackground(context.getResources().getDrawable(R.drawable.bg_sign_check_b2));
                    ((HeadViewHolder) holder).checkView.setBackground(context.getResources().getDrawable(R.drawable.bg_sign_check_b2_a));
                }
            }

            // Copies are needed because the lambda can only capture effectively final locals, and
            // both values were reassigned above.
            int finalFixDay = fixDay;
            int finalSignedToday = signedToday;
            ((HeadViewHolder) holder).checkView.setOnClickListener(view -> {

                requestSignPermission(finalFixDay, finalSignedToday, view);

            });

        } else if (holder instanceof MissionTabViewHolder) {
            // Adapter position minus one indexes the group list, since position 0 is the header.
            Glide.with(context)
                    .load(this.missionBean.getList().get(position - 1).getGroup().getCoverUrl())
                    .into(((MissionTabViewHolder) holder).iconView);
            ((MissionTabViewHolder) holder).nameView.setText(missionBean.getList().get(position - 1).getGroup().getName());

            MissionDetailRecyclerAdapter adapter = new MissionDetailRecyclerAdapter(context);
            adapter.setCallback(callback);

            List<MissionDetailsBean> data = missionBean.getList().get(position - 1).getMission();
            if (data != null && !data.isEmpty()) {
                // 状态为 2（已领取）的任务往后排，与领取后移到末尾一致
                Collections.sort(data, (o1, o2) -> {
                    return Integer.compare(o1.getStatus() == 2 ? 1 : 0, o2.getStatus() == 2 ? 1 : 0);
                });
            }

            adapter.setData(missionBean.getList().get(position - 1).getMission());
            ((MissionTabViewHolder) holder).detailView.setAdapter(adapter);
            ((MissionTabViewHolder) holder).detailView.setLayoutManager(new LinearLayoutManager(context));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the header and type 0 marks a mission group; onCreateViewHolder inflates a
        // layout for each.
        if (position == 0) {
            return 1;
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_mission_top, parent, false);
            return new HeadViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mission_tab, parent, false);
            return new MissionTabViewHolder(view);
        }
    }

    public void addSignUp(SignUpBean.UserSignUpDTO dto) {
        if (signUpBean != null) {
            // Only a normal sign extends the continuous-day count; a make-up sign leaves it
            // unchanged.
            if (!dto.isFix()) {
                signUpBean.setContinueSignUpDays(signUpBean.getContinueSignUpDays() + 1);
            }
            // Fills the first slot with no record, which assumes the signed days form a run from
            // the start of the week.
            for (SignUpBean.ListBean bean : signUpBean.getList()) {
                if (bean.getUserSignUpDTO() == null) {
                    bean.setUserSignUpDTO(dto);
                    break;
                }
            }
            signUpBean.setSignUp(false);
            notifyItemChanged(0);
        }
    }

    public void closeRedPacket() {
        if (signUpBean == null) {
            return;
        }

        // 关闭红包
        if (signUpBean.getRedPacketEntrance() == 1) {
            signUpBean.setDayRedPacket(0);
        }

        notifyItemChanged(0);
    }

    public void setCallback(MissionDetailRecyclerAdapter.Callback callback) {
        this.callback = callback;
    }

    public void setData(MissionBean missionBean) {
        this.missionBean = missionBean;
        // A full refresh is needed because the row count depends on the group list size.
        notifyDataSetChanged();
    }

    /**
     * Holds the week grid, the streak text, the sign button and the divider whose background
     * changes with the button state.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public TextView textView;
        public TextView checkView;

        public View divider;

        private HeadViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.content_view);
            textView = itemView.findViewById(R.id.text_view);
            checkView = itemView.findViewById(R.id.check_view);
            divider = itemView.findViewById(R.id.view2);
        }
    }

    /**
     * Holds one group's cover icon, name and the nested list showing that group's missions.
     */
    public class MissionTabViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public RecyclerView detailView;

        private MissionTabViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_mission_icon);
            nameView = itemView.findViewById(R.id.tv_mission_name);
            detailView = itemView.findViewById(R.id.detail_view);
        }
    }

    public void setSignClick(SignClick signClick) {
        this.signClick = signClick;
    }

    /**
     * Called after the location permission request. onFixSign runs when a make-up day is pending;
     * otherwise onSign runs if today is unsigned.
     */
    public interface SignClick {
        void onSign();

        void onFixSign();
    }
}
