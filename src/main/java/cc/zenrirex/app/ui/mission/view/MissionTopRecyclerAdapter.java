/*
 * Renders a fixed row of seven sign-in cells from a SignUpBean: six day cells, then a seventh cell
 * with its own member layout. setSignUpData stores the bean, the signed-day count and the
 * supplement flag, finds the last unfixed sign-up record, and rebinds every cell. Each bind works
 * out a status from the record at that position, switches the cell's views on that status, and
 * attaches a click handler. The handler acts only on status 3, opening either the red-packet
 * dialog or a share dialog built from a downloaded card image. Binding and clicking test the same
 * red-packet condition, so the two must change together.
 */
package cc.zenrirex.app.ui.mission.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.mission.SignUpBean;
import cc.zenrirex.app.ui.spine.view.SpineShareDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

public class MissionTopRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for resources and Glide loads while binding, and as the parent context for the dialogs
     * opened on click.
     */
    public Context context;
    /**
     * Null until setSignUpData runs; while null, every cell falls back to a bare day label.
     */
    public SignUpBean signUpBean;
    /**
     * Counts days from 1. A day with no record whose 1-based number is at most this value gets
     * status 1, unless supplementAllowed is set.
     */
    public int signedDayCount = 1;
    /**
     * Index of the last record in the list that has a sign-up entry not marked fixed, or -1 when
     * none was found; the red-packet icon and click branch match against it.
     */
    public int lastUnfixedIndex = -1;
    /**
     * When true, no record-less day is given status 1, so every such day falls to status 0.
     */
    public boolean supplementAllowed = false;

    public MissionTopRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Must be called on the main thread, because it ends by notifying the adapter. The list is
     * read again on every bind, so the bean's list has to stay unchanged after this call.
     */
    public void setSignUpData(SignUpBean data, int signedCount, boolean supplement) {
        this.signUpBean = data;
        this.signedDayCount = signedCount;
        this.supplementAllowed = supplement;
        if (data != null && data.getList() != null) {
            // The reset happens only when there is a list to scan, so a null bean or list keeps
            // the previous index.
            lastUnfixedIndex = -1;
            // Scanning backwards, the first hit is the last match. If indices 2 and 3 both have
            // unfixed entries and index 5 has a fixed one, the loop skips 6, 5 and 4, stops at 3,
            // and stores 3.
            for (int i = data.getList().size() - 1; i >= 0; i--) {
                if (data.getList().get(i).getUserSignUpDTO() != null && !data.getList().get(i).getUserSignUpDTO().isFix()) {
                    lastUnfixedIndex = i;
                    break;
                }
            }
        }
        // Rebinds all seven cells, because the status of any cell can change with the new count or
        // flag.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the seventh cell, at position 6, uses the member layout; positions 0 to 5 use the
        // day layout.
        return position == 6 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType 1 comes only from position 6 in getItemViewType.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_mission_top_member, parent, false);
            return new MemberViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_mission_top_day, parent, false);
        return new MissionTopRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Fallback before any data arrives: a day cell shows only a day-number label built from
        // position + 1, so position 0 reads as day 1. No click handler is set on this path.
        if (signUpBean == null || signUpBean.getList() == null || signUpBean.getList().get(position) == null) {
            if (holder instanceof MissionTopRecyclerViewHolder) {
                ((MissionTopRecyclerViewHolder)holder).a.setText("第" + (position + 1) + "天");
            }
            return;
        }
        String dateText = signUpBean.getList().get(position).getSignUpTitle();
        // Status rules: 4 means the record has a fixed sign-up entry, 3 an unfixed one, 1 no entry
        // but within the signed count, and 0 anything else. With signedDayCount 3 and no
        // supplement, a record-less cell at position 1 gets 1 because 2 <= 3, and one at position
        // 4 gets 0 because 5 > 3.
        int status = 0;
        if (signUpBean.getList().get(position).getUserSignUpDTO() != null) {
            if (signUpBean.getList().get(position).getUserSignUpDTO().isFix()) {
                status = 4;
            } else {
                status = 3;
            }
        } else {
            if (position + 1 <= signedDayCount && !supplementAllowed) {
                status = 1;
            } else {
                status = 0;
            }
        }
        final int clickState = status;
        // The lambda captures the status and position computed in this bind, so a click reflects
        // the state at the last bind, not a later data change.
        holder.itemView.setOnClickListener((view) -> {onItemClick(clickState, position, view);});
        if (holder instanceof MissionTopRecyclerViewHolder) {
            // The day cell's red-packet icon shows only on the last unfixed record, and only while
            // the bean's isSignUp is false and both the entrance flag and the day flag equal 1.
            // onItemClick repeats this test.
            if (lastUnfixedIndex == position && !signUpBean.isSignUp() && signUpBean.getRedPacketEntrance() == 1 && signUpBean.getDayRedPacket() == 1) {
                ((MissionTopRecyclerViewHolder)holder).i.setVisibility(View.VISIBLE);
            } else {
                ((MissionTopRecyclerViewHolder)holder).i.setVisibility(View.GONE);
            }
            MissionTopRecyclerViewHolder dayHolder = (MissionTopRecyclerViewHolder)holder;
            dayHolder.a.setText(dateText);
            // Each case sets the visibility of every view it uses, because recycled holders keep
            // whatever the previous bind left behind.
            switch (status) {
                case 1: {
                    dayHolder.f.setVisibility(View.VISIBLE);
                    dayHolder.e.setBackground(context.getResources().getDrawable(R.drawable.bg_item_mission_top_day_b));
                    dayHolder.g.setVisibility(View.VISIBLE);
                    dayHolder.h.setVisibility(View.GONE);
                    dayHolder.b.setVisibility(View.VISIBLE);
                    dayHolder.a.setVisibility(View.GONE);
                    dayHolder.d.setVisibility(View.VISIBLE);
                    dayHolder.c.setVisibility(View.GONE);
                    // Only the first result supplies the reward text and cover image. With an
                    // empty result list, g and d keep their earlier content.
                    if (signUpBean.getList().get(position).getResults().size() > 0) {
                        dayHolder.g.setText("+" + signUpBean.getList().get(position).getResults().get(0).getNumber());
                        Glide.with(context)
                                .load(signUpBean.getList().get(position).getResults().get(0).getCoverUrl())
                                .into(dayHolder.d);
                    }
                    break;
                }
                case 2: {
                    dayHolder.f.setVisibility(View.VISIBLE);
                    dayHolder.e.setBackground(context.getResources().getDrawable(R.drawable.bg_item_mission_top_day_b));
                    dayHolder.g.setVisibility(View.VISIBLE);
                    dayHolder.h.setVisibility(View.GONE);
                    dayHolder.a.setVisibility(View.VISIBLE);
                    dayHolder.a.setTextColor(context.getResources().getColor(R.color.color_0b0b0b));
                    dayHolder.c.setVisibility(View.GONE);
                    dayHolder.b.setVisibility(View.GONE);
                    if (signUpBean.getList().get(position).getResults().size() > 0) {
                        dayHolder.g.setText("+" + signUpBean.getList().get(position).getResults().get(0).getNumber());
                        Glide.with(context)
                                .load(signUpBean.getList().get(position).getResults().get(0).getCoverUrl())
                                .into(dayHolder.d);
                    }
                    break;
                }
                // Status 3 shows the user's head image from the sign-up entry in h, in place of
                // the reward views.
                case 3: {
                    dayHolder.f.setVisibility(View.GONE);
                    dayHolder.e.setBackground(context.getResources().getDrawable(R.drawable.bg_item_mission_top_day_a));
                    dayHolder.g.setVisibility(View.GONE);
                    dayHolder.d.setVisibility(View.GONE);
                    dayHolder.a.setVisibility(View.GONE);
                    dayHolder.b.setVisibility(View.GONE);
                    dayHolder.h.setVisibility(View.VISIBLE);
                    dayHolder.c.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(signUpBean.getList().get(position).getUserSignUpDTO().getHead())
                            .into(dayHolder.h);
                    break;
                }
                // Status 4 shows a fixed check drawable in d, with the reward count and the avatar
                // hidden.
                case 4: {
                    dayHolder.f.setVisibility(View.GONE);
                    dayHolder.e.setBackground(context.getResources().getDrawable(R.drawable.bg_item_mission_top_day_a));
                    dayHolder.g.setVisibility(View.GONE);
                    dayHolder.d.setVisibility(View.VISIBLE);
                    dayHolder.a.setVisibility(View.GONE);
                    dayHolder.b.setVisibility(View.GONE);
                    dayHolder.c.setVisibility(View.VISIBLE);
                    dayHolder.h.setVisibility(View.GONE);
                    Glide.with(context)
                            .load(R.drawable.check_a_2)
                            .into(dayHolder.d);
                    break;
                }
                // Status 0 and any other value land here: the title is shown in grey next to the
                // reward, if a first result exists.
                default: {
                    dayHolder.f.setVisibility(View.VISIBLE);
                    dayHolder.e.setBackground(context.getResources().getDrawable(R.drawable.bg_item_mission_top_day_b));
                    dayHolder.g.setVisibility(View.VISIBLE);
                    dayHolder.h.setVisibility(View.GONE);
                    dayHolder.b.setVisibility(View.GONE);
                    dayHolder.a.setVisibility(View.VISIBLE);
                    dayHolder.d.setVisibility(View.VISIBLE);
                    dayHolder.a.setTextColor(context.getResources().getColor(R.color.warmGreyTwo));
                    dayHolder.c.setVisibility(View.GONE);
                    if (signUpBean.getList().get(position).getResults().size() > 0) {
                        dayHolder.g.setText("+" + signUpBean.getList().get(position).getResults().get(0).getNumber());
                        Glide.with(context)
                                .load(signUpBean.getList().get(position).getResults().get(0).getCoverUrl())
                                .into(dayHolder.d);
                    }
                    break;
                }
            }
        } else if (holder instanceof MemberViewHolder) {
            MemberViewHolder memberHolder = (MemberViewHolder) holder;
            // The member cell shows the date title by default. Status 1 replaces it with a fixed
            // label below.
            memberHolder.a.setText(dateText);
            // Unlike the day cell, the member cell does not compare against lastUnfixedIndex; any
            // status-3 record shows the icon when the bean's flags allow it.
            if (status == 3 && !signUpBean.isSignUp() && signUpBean.getRedPacketEntrance() == 1 && signUpBean.getDayRedPacket() == 1) {
                memberHolder.g.setVisibility(View.VISIBLE);
            } else {
                memberHolder.g.setVisibility(View.GONE);
            }
            switch (status) {
                case 1: {
                    memberHolder.a.setVisibility(View.VISIBLE);
                    memberHolder.a.setTextColor(context.getResources().getColor(R.color.darkSkyBlue));
                    memberHolder.a.setText("可补签");
                    memberHolder.b.setVisibility(View.GONE);
                    memberHolder.c.setBackground(context.getResources().getDrawable(R.drawable.bg_item_mission_top_day_b));
                    memberHolder.d.setVisibility(View.VISIBLE);
                    memberHolder.e.setVisibility(View.GONE);
                    memberHolder.f.setVisibility(View.GONE);
                    break;
                }
                case 2: {
                    memberHolder.a.setTextColor(context.getResources().getColor(R.color.color_0b0b0b));
                    memberHolder.b.setVisibility(View.GONE);
                    memberHolder.c.setBackground(context.getResources().getDrawable(R.drawable.bg_item_mission_top_day_b));
                    memberHolder.d.setVisibility(View.VISIBLE);
                    memberHolder.e.setVisibility(View.GONE);
                    memberHolder.f.setVisibility(View.GONE);
                    break;
                }
                // Status 3 swaps the member group for the user's head image in f.
                case 3: {
                    memberHolder.a.setVisibility(View.GONE);
                    memberHolder.b.setVisibility(View.VISIBLE);
                    memberHolder.c.setBackground(context.getResources().getDrawable(R.drawable.bg_item_mission_top_day_a));
                    memberHolder.d.setVisibility(View.GONE);
                    memberHolder.e.setVisibility(View.GONE);
                    memberHolder.f.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(signUpBean.getList().get(position).getUserSignUpDTO().getHead())
                            .into(memberHolder.f);
                    break;
                }
                case 4: {
                    memberHolder.a.setVisibility(View.GONE);
                    memberHolder.b.setVisibility(View.VISIBLE);
                    memberHolder.c.setBackground(context.getResources().getDrawable(R.drawable.bg_item_mission_top_day_a));
                    memberHolder.d.setVisibility(View.GONE);
                    memberHolder.e.setVisibility(View.VISIBLE);
                    memberHolder.f.setVisibility(View.GONE);
                    break;
                }
                default: {
                    memberHolder.a.setVisibility(View.VISIBLE);
                    memberHolder.b.setVisibility(View.GONE);
                    memberHolder.c.setBackground(context.getResources().getDrawable(R.drawable.bg_item_mission_top_day_b));
                    memberHolder.d.setVisibility(View.VISIBLE);
                    memberHolder.e.setVisibility(View.GONE);
                    memberHolder.f.setVisibility(View.GONE);
                    memberHolder.a.setTextColor(context.getResources().getColor(R.color.warmGreyTwo));
                    break;
                }
            }
        }
    }

    /**
     * Only cells that were bound with status 3 react. Every other status ignores the tap.
     */
    private void onItemClick(int status, int position, View v) {
        if (status == 3) {
            // Same test as the icon in the day cell. When it passes, the red-packet dialog is
            // opened with the entry's id, turned into a string.
            if (lastUnfixedIndex == position && !signUpBean.isSignUp() && signUpBean.getRedPacketEntrance() == 1 && signUpBean.getDayRedPacket() == 1) {
                // 领取红包
                OpenRedPacketDialog.showDialog(new OpenRedPacketDialog.Builder(context)
                        .setUserId(signUpBean.getList().get(position).getUserSignUpDTO().getId() + ""), null);
            } else {
                // Glide downloads the card to a local file. The share dialog is opened once the
                // file is ready, with the file's absolute path given as both its image URL and its
                // image path.
                Glide.with(context)
                        .download(signUpBean.getList().get(position).getUserSignUpDTO().getCard())
                        .into(new CustomTarget<File>() {

                            @Override
                            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                SpineShareDialog.showDialog(new SpineShareDialog.Builder(context)
                                        .setImageUrl(resource.getAbsolutePath())
                                        .setImagePath(resource.getAbsolutePath())
                                        .setAlternateMode(), (dialog) -> {

                                });
                            }

                            // Nothing is held from the downloaded file, so there is nothing to
                            // release here.
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always seven cells. Once a list is set, positions 0 to 6 index it directly, so it is
        // expected to have at least seven entries.
        return 7;
    }

    /**
     * Holds the day layout's views, looked up once by id when the holder is created.
     */
    public class MissionTopRecyclerViewHolder extends RecyclerView.ViewHolder {

        public TextView a;
        public TextView b;
        public TextView c;
        public ImageView d;
        public View e;
        public View f;
        public TextView g;
        public ImageView h;
        public ImageView i;

        public MissionTopRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);

            a = itemView.findViewById(R.id.title_view);
            b = itemView.findViewById(R.id.sign_view);
            c = itemView.findViewById(R.id.check_view);
            d = itemView.findViewById(R.id.image_view);
            e = itemView.findViewById(R.id.bg_view);
            f = itemView.findViewById(R.id.none_sign_view);
            g = itemView.findViewById(R.id.number_view);
            h = itemView.findViewById(R.id.sign_image_view);
            i = itemView.findViewById(R.id.red_packet);
        }
    }

    /**
     * Holds the member layout's views. d is a ConstraintLayout Group, so setting its visibility
     * switches all the views it references at once.
     */
    public class MemberViewHolder extends RecyclerView.ViewHolder {

        public TextView a;
        public TextView b;
        public View c;
        public Group d;
        public ImageView e;
        public ImageView f;
        public ImageView g;

        public MemberViewHolder(@NonNull View itemView) {
            super(itemView);

            a = itemView.findViewById(R.id.title_view);
            b = itemView.findViewById(R.id.check_view);
            c = itemView.findViewById(R.id.bg_view);
            d = itemView.findViewById(R.id.member_group);
            e = itemView.findViewById(R.id.image_view);
            f = itemView.findViewById(R.id.sign_image_view);
            g = itemView.findViewById(R.id.red_packet);
        }
    }
}
