/*
 * Shows a chat group's settings screen: it loads the group from the server and fills the header,
 * member grid and bulletin from it. It also lets the user change mute and pin-to-top state, clear
 * history, report, view the QR code, or leave or dissolve the group. onCreate reads the group id,
 * onCreateView binds the views, and onActivityCreated wires the listeners and starts the first
 * load through getNetData, whose result sets the shared group field and calls refreshViews.
 * Invite, member removal and owner transfer run in child activities started for result, and
 * onActivityResult matches their request codes to inviteMembers, deleteMember or transferGroup.
 * Whether the current user owns the group comes from masterId and the first member, and it decides
 * which grid cells, items and exit action appear.
 */
package cc.zenrirex.app.fragments.im;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.im.GroupInviteActivityEx;
import cc.zenrirex.app.activities.im.GroupMemberActivity;
import cc.zenrirex.app.activities.im.GroupNoticeActivity;
import cc.zenrirex.app.activities.im.MemberControlActivity;
import cc.zenrirex.app.activities.im.ModifyGroupAvatarActivity;
import cc.zenrirex.app.activities.im.ReportImActivity;
import cc.zenrirex.app.activities.im.ResultsQrActivity;
import cc.zenrirex.app.core.RxCoreFragment;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.NoneResponse;
import cc.zenrirex.app.model.im.GroupDto;
import cc.zenrirex.app.model.im.GroupMemberDto;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.SettingItemSwitchView;
import cc.zenrirex.app.views.SettingItemView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GroupSettingFragment extends RxCoreFragment implements View.OnClickListener {
    /**
     * Image options for the group avatar only: the default group portrait shows while loading,
     * memory and disk caching are off so each display loads the path again, and the fade-in lasts
     * 1 ms.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .considerExifParams(true)
            .cacheInMemory(false)
            .showImageOnLoading(R.drawable.rc_default_group_portrait)
            .cacheOnDisk(false)
            .displayer(new FadeInBitmapDisplayer(1))
            .build();
    /**
     * Supplies the signed-in user's uid, which isCurrentUserMaster compares with masterId.
     */
    public UserHelper userHelper = UserHelper.getInstance();
    /**
     * Read from the "groupId" argument in onCreate; every server request and RongIM call in this
     * class keys on it.
     */
    public String groupId;
    /**
     * Null until the first getNetData succeeds; click handlers return early while it is null, and
     * getExtraCount then returns 0 so the grid has no add or remove cells.
     */
    public GroupDto group;
    /**
     * The list the grid draws; refreshViews replaces its contents from group, and
     * isCurrentUserMaster reads index 0 as the possible owner.
     */
    public List<GroupMemberDto> members = new ArrayList<>();
    /**
     * Owner's member id, filled lazily from the first member when that member's role is 1, or set
     * directly after a successful transfer; once non-blank it is not recomputed from members.
     */
    public String masterId;
    /**
     * Created in onActivityCreated and used by membersAdapter to inflate cells, so it must be set
     * before the grid draws.
     */
    public LayoutInflater layoutInflater;
    public MultiStateView multiStateView;

    public RelativeLayout headLayout;
    public CircleImageView headAvatar;
    public TextView nameText;
    public TextView countText;
    public GridView memberGrid;
    public SettingItemSwitchView noticeSwitch;
    public SettingItemSwitchView topSwitch;
    public RelativeLayout clearMsgLayout;
    public Button exitButton;
    public ImageView arrowImage;
    public SettingItemView noticeItemView;
    public SettingItemView reportItemView;
    public RelativeLayout qrLayout;
    public RelativeLayout memberLayout;
    public SettingItemView transferItemView;

    /**
     * Stores the id under "groupId", the same key onCreate reads back; a fragment built with the
     * plain constructor leaves groupId null.
     */
    public static GroupSettingFragment newInstance(String groupId) {
        GroupSettingFragment fragment = new GroupSettingFragment();
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            groupId = getArguments().getString("groupId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_group_setting, container, false);
        // Only binds view references here; listeners and the first data load are set up in
        // onActivityCreated.
        headLayout = (RelativeLayout) view.findViewById(R.id.head_lin);
        noticeItemView = (SettingItemView) view.findViewById(R.id.group_notice);
        //举报
        reportItemView = (SettingItemView) view.findViewById(R.id.report);
        qrLayout = (RelativeLayout) view.findViewById(R.id.group_qr);//二维码
        headAvatar = (CircleImageView) view.findViewById(R.id.head_avatar);
        nameText = (TextView) view.findViewById(R.id.group_name);
        countText = (TextView) view.findViewById(R.id.group_count);
        memberGrid = (GridView) view.findViewById(R.id.group_nember);
        noticeSwitch = (SettingItemSwitchView) view.findViewById(R.id.sw_notice);
        topSwitch = (SettingItemSwitchView) view.findViewById(R.id.sw_to_top);
        clearMsgLayout = (RelativeLayout) view.findViewById(R.id.clear_msg);
        exitButton = (Button) view.findViewById(R.id.btn_exit);
        arrowImage = (ImageView) view.findViewById(R.id.group_arrow);
        memberLayout = (RelativeLayout) view.findViewById(R.id.group_rel);//去往群成员列表
        transferItemView = (SettingItemView) view.findViewById(R.id.transfer_group);//群主转让
        multiStateView = (MultiStateView) view.findViewById(R.id.multiStateView);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layoutInflater = LayoutInflater.from(mContext);

        // Avatar and name editing opens only for the owner; request code 23 routes the returned
        // name and path to onActivityResult.
        headLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (group == null) return;
                if (isCurrentUserMaster()) {
                    ModifyGroupAvatarActivity.startForResult(GroupSettingFragment.this, group, 23);
                }
            }
        });

        noticeItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (group == null) return;
                // The bulletin screen opens for every member and is told whether the current user
                // is the owner; request code 24 brings the new bulletin back.
                GroupNoticeActivity.start(GroupSettingFragment.this, group, isCurrentUserMaster(), 24);

            }
        });
        reportItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (group == null) return;
                // Starts a report with the fixed type value "2" and the group id turned into a
                // string by concatenation with "".
                ReportImActivity.startReport(getActivity(),"2",null,""+group.getId());
            }
        });
        qrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (group == null) return;
                ResultsQrActivity.startQr(getActivity(), group);
            }
        });
        memberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (group == null) return;
                GroupMemberActivity.start(getActivity(),groupId,group.getMemberNum());
            }
        });
        // Loading state is shown before the first request; tapping the error view repeats the same
        // pair, so a failed load can be retried.
        multiStateView.setViewState(MultiStateView.ViewState.LOADING);
        getNetData();
        multiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.ViewState.LOADING);
                getNetData();
            }
        });
        // Hides the no_net child of the error view, so the error state shows without it.
        multiStateView.getView(MultiStateView.ViewState.ERROR).findViewById(R.id.no_net).setVisibility(View.GONE);


        memberGrid.setAdapter(membersAdapter);
        // Positions follow membersAdapter's layout: below members.size() are members,
        // members.size() is the add cell and members.size()+1 the remove cell. With 5 members and
        // an owner the count is 7, so position 5 opens the invite screen (code 28) and 6 the
        // delete screen (code 27); for a non-owner the count is 6 and position 6 never occurs.
        memberGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (position < members.size()) {
                    //查看详细资料
                    GroupMemberDto member = members.get(position);
                    UIhelper.startUserDetailsAct(mContext, member.getMemberId());
                } else if (position == members.size()) {
                    //添加
                    GroupInviteActivityEx.launchForResult(GroupSettingFragment.this, "invite", groupId, 28);
                } else if (position == (members.size() + 1)) {
                    //进入删除界面
                    MemberControlActivity.startForResult(GroupSettingFragment.this, groupId, 27, MemberControlActivity.MemberAction.MEMBER_DELETE);
                }
            }
        });

        transferItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the transfer picker with request code 26; refreshViews shows this item
                // only to the owner.
                MemberControlActivity.startForResult(GroupSettingFragment.this, groupId, 26, MemberControlActivity.MemberAction.MEMBER_TRANSFER);
            }
        });


        // Both RongIM lookups run only when the RongIM instance exists; otherwise the two switches
        // keep their layout state and get no listeners.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, groupId, new RongIMClient.ResultCallback<Conversation>() {

                @Override
                public void onSuccess(Conversation conversation) {
                    if (conversation != null) {
                        // The stored pin state is applied before the listener is attached, so
                        // restoring it does not itself send a setConversationToTop call.
                        topSwitch.setChecked(conversation.isTop());//设置置顶状态
                        topSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView,
                                                         boolean isChecked) {
                                if (!TextUtils.isEmpty(groupId)) {
                                    // Each toggle is pushed straight to RongIMClient with no
                                    // callback, and only when groupId is not empty.
                                    RongIMClient.getInstance().setConversationToTop(Conversation.ConversationType.GROUP, groupId, isChecked, null);
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {

                }
            });
            /**
             *获取会话提醒状态
             */
            RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                @Override
                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                    if (conversationNotificationStatus != null) {
                        // Checked means notifications are on: any status other than DO_NOT_DISTURB
                        // shows as checked. As with the pin switch, the listener is attached after
                        // setChecked, so the initial state does not trigger toggleSwitch.
                        noticeSwitch.setChecked(conversationNotificationStatus != Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
                        noticeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                toggleSwitch(isChecked);
                            }
                        });
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }

        // History is cleared only after confirmation; only the positive button reaches
        // clearMessages.
        clearMsgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                builder.setMessage(getString(R.string.clear_msg_comfirm));
                builder.setTitle(getString(R.string.clear_msg_title));

                builder.setPositiveButton(getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        clearMessages();
                    }
                });

                builder.setNegativeButton(getString(R.string.cancel), new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        // Message and action both follow ownership: the owner is asked about deleting the group
        // and OK calls deleteGroup, while everyone else, and anyone tapping before the group has
        // loaded, gets the exit prompt and exitGroup.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                if (group != null && isCurrentUserMaster()) {
                    builder.setMessage(getString(R.string.delete_group));
                } else {
                    builder.setMessage(getString(R.string.exit_group));
                }
                builder.setTitle(getString(R.string.clear_msg_title));

                builder.setPositiveButton(getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // Ownership is checked again when OK is pressed rather than reused from
                        // when the dialog opened, so the action follows the state at that moment.
                        if (group != null && isCurrentUserMaster()) {
                            deleteGroup();
                        } else {
                            exitGroup();
                        }
                    }
                });

                builder.setNegativeButton(getString(R.string.cancel), new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

    }

    /**
     * Cell count is members plus getExtraCount, which adds 0, 1 or 2 trailing cells; getItem
     * returns null and each position serves as its own id.
     */
    public BaseAdapter membersAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return members.size() + getExtraCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // A recycled cell reuses the ViewHolder stored in its tag; only a new cell is inflated
            // and looked up.
            if (convertView == null) {
                holder = new ViewHolder();
                view = layoutInflater.inflate(R.layout.item_group_member, null);
                holder.imageView = (ImageView) view.findViewById(R.id.photo);
                holder.textView = (TextView) view.findViewById(R.id.text);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            if (position < members.size()) {
                GroupMemberDto member = members.get(position);
                ImageLoader.getInstance().displayImage(member.getHeadPath(), holder.imageView, ImageLoadTool.defaultOptions);
                holder.textView.setText(member.getUserName());
            } else if (position == members.size()) {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.im_group_member_add, holder.imageView, ImageLoadTool.defaultOptions);
                holder.textView.setText("");
            } else if (position == (members.size() + 1)) {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.im_group_member_remove, holder.imageView, ImageLoadTool.defaultOptions);
                holder.textView.setText("");
            }

            return view;
        }

        public class ViewHolder {
            public ImageView imageView;
            public TextView textView;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    };

    /**
     * 删除群组
     */
    public final void deleteGroup() {
        // On success removes the local RongIM group conversation and goes to TabActivity; on
        // failure only the server message is shown and nothing local changes.
        bind(httpClient.delete_group(groupId), new ActionRespone<NoneResponse>() {
            @Override
            public void onNext(NoneResponse respone) {
                RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupId, null);
                startActivity(TabActivity.class);
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });
    }

    /**
     * 异步请求-删除群成员
     */
    public final void deleteMember(final ArrayList<String> members) {
        // A null or empty list sends no request, and only the first id is sent. On success the
        // count is lowered locally and the header rebuilt in refreshViews' "(num/capacity)" form,
        // so 8 of 50 becomes "(7/50)", and the member is dropped from both lists without a reload.
        if (members == null || members.size() == 0) {
            return;
        }
        bind(httpClient.delete_member(groupId, members.get(0)), new ActionRespone<NoneResponse>() {
            @Override
            public void onNext(NoneResponse respone) {
                toast(getString(R.string.delete_member_sucess));
                group.setMemberNum(group.getMemberNum() - 1);
                countText.setText("(" + group.getMemberNum() + "/" + group.getMemberCapacity() + ")");
                removeMemberById(members.get(0));
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });
    }

    public final void removeMemberById(String memberId) {
        // Removes the first member with a matching id from both this list and group's own list,
        // then redraws; breaking right after the removal ends the for-each loop before it iterates
        // the changed list, which would throw ConcurrentModificationException. No match changes
        // nothing.
        for (GroupMemberDto member : members) {
            if (member.getMemberId().equals(memberId)) {
                members.remove(member);
                group.getMembers().remove(member);
                membersAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 退出群组
     */
    public final void exitGroup() {
        // Same flow as deleteGroup but with the exit request: the local conversation is removed
        // and TabActivity opened only on success.
        bind(httpClient.exit_group(groupId), new ActionRespone<NoneResponse>() {
            @Override
            public void onNext(NoneResponse respone) {
                RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupId, null);
                startActivity(TabActivity.class);
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });
    }

    /**
     * 用群组信息刷新界面
     */
    public final void refreshViews() {
        // Expects group to be set. The avatar is loaded only for a non-blank path, so a blank one
        // keeps the current image. Members are copied in before isCurrentUserMaster runs, since
        // that check reads members; the owner gets the group_exit label, the transfer item and the
        // arrow, while others lose those and the bulletin arrow.
        if (!StrUtils.isBlank(group.getHeadPath())) {
            ImageLoader.getInstance().displayImage(group.getHeadPath(), headAvatar, options);
        }
        nameText.setText(group.getName());
        countText.setText("(" + group.getMemberNum() + "/" + group.getMemberCapacity() + ")");
        members.clear();
        members.addAll(group.getMembers());
        membersAdapter.notifyDataSetChanged();
        noticeItemView.setRightText(group.getBulletin());
        if (isCurrentUserMaster()) {
            exitButton.setText(getString(R.string.group_exit));
            transferItemView.setVisibility(View.VISIBLE);
            arrowImage.setVisibility(View.VISIBLE);
        } else {
            noticeItemView.setArrowVisibility(View.GONE);
            exitButton.setText(getString(R.string.exit));
            transferItemView.setVisibility(View.GONE);
            arrowImage.setVisibility(View.GONE);
        }
    }

    public final void inviteMembers(final ArrayList<String> users) {
        // A null or empty list sends no request, and only the first id is sent; success just shows
        // a toast, leaving members and the grid as they are until the next getNetData.
        if (users == null || users.size() == 0) {
            return;
        }

        bind(httpClient.invite(groupId, users.get(0)), new ActionRespone<NoneResponse>() {
            @Override
            public void onNext(NoneResponse respone) {
                toast(getString(R.string.invite_sucess));
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });
    }

    //表明当前的用户是否是群主
    public final boolean isCurrentUserMaster() {
        // masterId is taken from members[0] only while blank and only when that member has role 1.
        // The result is true only for a non-blank masterId, a non-empty list and a match with the
        // uid: with members[0] of role 1 and id "u1" and uid "u1" it is true, while an empty list,
        // as before the first load, gives false.
        if (StrUtils.isBlank(masterId) && members != null && members.size() > 0 && members.get(0).getRole() == 1) {
            masterId = members.get(0).getMemberId();
        }
        return !StrUtils.isBlank(masterId) && members.size() > 0 && masterId.equals(userHelper.getUid());
    }

    //获取群成员信息
    public void getNetData() {
        // On success switches to content, replaces group and redraws through refreshViews; on
        // failure shows the error state and message, and group keeps its previous value.
        bind(httpClient.get_group_message(groupId), new ActionRespone<GroupDto>() {
            @Override
            public void onNext(GroupDto respone) {
                multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                group = respone;
                refreshViews();
            }

            @Override
            public void onError(Errors errors) {
                multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                toast(errors.getResponeMessage());
            }
        });

    }


    public void clearMessages() {
        if (RongIM.getInstance() != null) {
            // Removes the group's history up to the current time; the toasts are shown only while
            // the fragment is added, since getActivity and getString need an attached fragment.
            RongIMClient.getInstance().cleanHistoryMessages(Conversation.ConversationType.GROUP, groupId
                    , Calendar.getInstance().getTimeInMillis()
                    , true, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            if (isAdded())
                                Toast.makeText(getActivity(), getString(R.string.rc_setting_clear_msg_success),
                                        Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            if (isAdded())
                                Toast.makeText(getActivity(), getString(R.string.rc_setting_clear_msg_fail),
                                        Toast.LENGTH_SHORT).show();
                        }
                    });
            // The text draft is cleared right away, without waiting for the history result.
            RongIM.getInstance().clearTextMessageDraft(Conversation.ConversationType.GROUP, groupId, null);
        }
    }

    public void toggleSwitch(boolean isChecked) {

        Conversation.ConversationNotificationStatus status;
        // Checked maps to NOTIFY and unchecked to DO_NOT_DISTURB, the inverse of the mapping used
        // when the switch was first set.
        if (isChecked)
            status = Conversation.ConversationNotificationStatus.NOTIFY;
        else
            status = Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;

        if (!TextUtils.isEmpty(groupId) && RongIM.getInstance() != null) {
            // Sent only with a non-empty groupId and a live RongIM instance; the result is not
            // acted on, so the switch keeps the state the user chose.
            RongIMClient.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, groupId, status, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                @Override
                public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
        }

    }

    public final void transferGroup(final ArrayList<String> users) {
        if (users == null || users.size() == 0) {
            return;
        }

        // A null or empty list sends no request, and only the first id is sent. On success
        // masterId becomes the new owner and refreshViews re-evaluates ownership: after
        // transferring to "u2" while the uid is "u1", isCurrentUserMaster returns false, the
        // transfer item and arrow hide, and getExtraCount drops from 2 to 1.
        bind(httpClient.transfer_group(groupId, users.get(0)), new ActionRespone<NoneResponse>() {

            @Override
            public void onNext(NoneResponse respone) {
                toast(getString(R.string.change_group_master));
                if(members.size() >0){
                    masterId = users.get(0);
                }
                refreshViews();
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Extra grid cells: 0 before the group loads, 2 (add and remove) for the owner, 1 (add only)
     * for everyone else.
     */
    public int getExtraCount() {
        if (group == null) {
            return 0;
        }
        if (isCurrentUserMaster()) {
            return 2;
        }

        return 1;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match the startForResult calls above; name and path are applied
        // independently, each only when the returned value is non-blank, updating both the view
        // and group.
        if (requestCode == 23 && resultCode == Activity.RESULT_OK) {
            if (!StrUtils.isBlank(data.getStringExtra("name"))) {
                nameText.setText(data.getStringExtra("name"));
                group.setName(data.getStringExtra("name"));
            }
            if (!StrUtils.isBlank(data.getStringExtra("path"))) {
                group.setHeadPath(data.getStringExtra("path"));
                ImageLoader.getInstance().displayImage(data.getStringExtra("path"), headAvatar, options);
            }
        } else if (requestCode == 24 && resultCode == Activity.RESULT_OK) {
            // A blank bulletin is ignored, so the old text stays on screen and in group.
            if (!StrUtils.isBlank(data.getStringExtra("bulletin"))) {
                noticeItemView.setRightText(data.getStringExtra("bulletin"));
                group.setBulletin(data.getStringExtra("bulletin"));
            }
        } else if (requestCode == 26 && resultCode == Activity.RESULT_OK) {
            // The returned "members" or "users" extra is cast to a list of ids; each handler
            // returns early on null or empty.
            transferGroup((ArrayList<String>) data.getSerializableExtra("members"));
        } else if (requestCode == 27 && resultCode == Activity.RESULT_OK) {
            deleteMember((ArrayList<String>) data.getSerializableExtra("members"));
        } else if (requestCode == 28 && resultCode == Activity.RESULT_OK) {
            inviteMembers((ArrayList<String>) data.getSerializableExtra("users"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
