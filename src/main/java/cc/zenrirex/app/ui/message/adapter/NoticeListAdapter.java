/*
 * Fills a ListView with notice rows drawn from four layouts, chosen from each entity's message
 * point and target name. getItemViewType maps an entity to a type from 0 to 3, and
 * getViewTypeCount reports four pools, so a recycled view handed back always has the same type.
 * getView inflates the matching layout only when nothing is recycled and caches that layout's
 * children in a ViewHolder kept as the view's tag. It then binds by type: text notices that route
 * clicks by target name, sender rows with avatar and time, colored invitation text, and rows with
 * a description and reward view.
 */
package cc.zenrirex.app.ui.message.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.activities.TagActivity;
import cc.zenrirex.app.activities.user.ApplyVIPActivity;
import cc.zenrirex.app.enim.MessagePoint;
import cc.zenrirex.app.enim.MsgTargetName;
import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.manager.vo.DataResponse;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.model.message.MsgResponse;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.WebActivity;
import cc.zenrirex.app.ui.home.ActivityDetailActivity;
import cc.zenrirex.app.ui.user.album.AlbumDetailActivity;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.Spanny;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.views.LikeView;
import cc.zenrirex.app.views.TagTextview;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NoticeListAdapter extends BaseAdapter {

    public Activity activity;
    /**
     * Created once in the two-argument constructor from the activity; the no-argument constructor
     * leaves it and items null.
     */
    public LayoutInflater inflater;
    /**
     * Kept by reference; getCount and getItem read it live, so the caller's edits change what the
     * list shows.
     */
    public List<MsgResponse.ListEntity> items;
    public DisplayImageOptions headOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.default_head)
            .showImageOnLoading(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head)
            .imageScaleType(ImageScaleType.EXACTLY)
            .considerExifParams(true)
            .build();
    public Gson gson = GsonUtils.newInstance();

    public NoticeListAdapter() {
    }

    public NoticeListAdapter(Activity activity, List<MsgResponse.ListEntity> items) {
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(activity);
    }

    public static Activity getActivity(NoticeListAdapter adapter) {
        return adapter.activity;
    }

    @Override
    public MsgResponse.ListEntity getItem(int i) {
        return items.get(i);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Maps IM to 2. Maps NOTICE and NOTICE_ALL to 3 when the target name is "app2_notice",
     * otherwise to 1. Any other message point falls to 0. For example, NOTICE_ALL with target
     * "post" gives 1. getMessagePoint is dereferenced directly, so it must not be null.
     */
    @Override
    public int getItemViewType(int position) {
        MsgResponse.ListEntity listEntity = getItem(position);
        if (listEntity.getMessagePoint().equals(MessagePoint.IM.getType())) {
            return 2;
        } else if (listEntity.getMessagePoint().equals(MessagePoint.NOTICE.getType())) {
            if (listEntity.getTargetName() != null && listEntity.getTargetName().equals("app2_notice")) {
                return 3;
            }
            return 1;
        } else if (listEntity.getMessagePoint().equals(MessagePoint.NOTICE_ALL.getType())) {
            if (listEntity.getTargetName() != null && listEntity.getTargetName().equals("app2_notice")) {
                return 3;
            }
            return 1;
        }
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the count of distinct values getItemViewType returns, 0 through 3. ListView
        // keeps a recycle pool per type and expects every type to lie in the range from zero up to
        // this count.
        return 4;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Computed before the null check because the type picks both the layout to inflate and the
        // binding branch below.
        int type = getItemViewType(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            // Each case looks up only the children its own layout has. The holder's other fields
            // stay null, so the binding for a type must touch only that type's fields.
            switch (type) {
                case 0:
                    view = inflater.inflate(R.layout.listview_notice_follow, viewGroup, false);
                    viewHolder.avatar = (CircleImageView) view.findViewById(R.id.sendAvatar);
                    viewHolder.userName = (TextView) view.findViewById(R.id.sendUserName1);
                    viewHolder.timestamp = (TextView) view.findViewById(R.id.timestamp);
                    viewHolder.likeView = (LikeView) view.findViewById(R.id.like_view);
                    viewHolder.postLayout = (RelativeLayout) view.findViewById(R.id.post_rel);
                    viewHolder.line = view.findViewById(R.id.line);
                    break;
                case 1:
                    view = inflater.inflate(R.layout.listview_notice_notice, viewGroup, false);
                    viewHolder.sendUserName = (TagTextview) view.findViewById(R.id.sendUserName);
                    viewHolder.resourceImg = (ImageView) view.findViewById(R.id.resourceImg);
                    viewHolder.line = view.findViewById(R.id.line);
                    viewHolder.video = (ImageView) view.findViewById(R.id.video);
                    viewHolder.container = (RelativeLayout) view.findViewById(R.id.container);
                    break;
                case 2:
                    view = inflater.inflate(R.layout.listview_notice_im, viewGroup, false);
                    viewHolder.userName = (TextView) view.findViewById(R.id.sendUserName1);
                    viewHolder.line = view.findViewById(R.id.line);
                    break;
                case 3:
                    view = inflater.inflate(R.layout.listview_notice_mission, viewGroup, false);
                    viewHolder.avatar = (CircleImageView) view.findViewById(R.id.sendAvatar);
                    viewHolder.description = (TextView) view.findViewById(R.id.tv_des);
                    viewHolder.reward = (TextView) view.findViewById(R.id.tv_getReward);
                    viewHolder.time = (TextView) view.findViewById(R.id.tv_time);
                    viewHolder.line = view.findViewById(R.id.line);
                    break;
                default:
                    view = inflater.inflate(R.layout.listview_notice_notice, viewGroup, false);
                    viewHolder.sendUserName = (TagTextview) view.findViewById(R.id.sendUserName);
                    viewHolder.resourceImg = (ImageView) view.findViewById(R.id.resourceImg);
                    viewHolder.line = view.findViewById(R.id.line);
                    viewHolder.container = (RelativeLayout) view.findViewById(R.id.container);
                    viewHolder.video = (ImageView) view.findViewById(R.id.video);
                    break;
            }
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The entity is final so that the click listeners created below capture this position's
        // data.
        final MsgResponse.ListEntity listEntity = getItem(position);
        switch (type) {
            case 1:
                try {
                    // setOnClickListener below makes the view clickable again, so taps on the text
                    // still reach the listener despite setClickable(false).
                    viewHolder.sendUserName.setText(listEntity.getText());
                    viewHolder.sendUserName.setClickable(false);
                    viewHolder.sendUserName.setFocusable(false);
                    viewHolder.sendUserName.setPressed(false);
                    viewHolder.sendUserName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // Target names are compared against each MsgTargetName in turn,
                                // and the first match picks the screen. A name matching none opens
                                // nothing but still falls through to the click report. A null
                                // target name throws inside this try, so the tap does nothing.
                                if (listEntity.getTargetName().equals(MsgTargetName.ACTIVITY.getType())) {
                                    ActivityDetailActivity.startWithShareUrl(NoticeListAdapter.getActivity(NoticeListAdapter.this), "0", listEntity.getTargetId(), "");
                                } else if (listEntity.getTargetName().equals(MsgTargetName.TAG.getType())) {
                                    // TAG and APP_LINK notices carry JSON in messageSource and
                                    // read its "tag" key. A blank source skips navigation, and
                                    // malformed JSON throws a JSONException that the outer catch
                                    // absorbs.
                                    if (!StrUtils.isBlank(listEntity.getMessageSource())) {
                                        JSONObject jsonObject = new JSONObject(listEntity.getMessageSource());
                                        TagActivity.startTag(getActivity(NoticeListAdapter.this), jsonObject.optString("tag"));
                                    }
                                } else if (listEntity.getTargetName().equals(MsgTargetName.USER.getType())) {
                                    UIhelper.startUserDetailsAct(getActivity(NoticeListAdapter.this), listEntity.getTargetId());
                                } else if (listEntity.getTargetName().equals(MsgTargetName.POST.getType())) {
                                    PostDetailActivity.start2(NoticeListAdapter.getActivity(NoticeListAdapter.this), new PostList(listEntity.getTargetId()));
                                } else if (listEntity.getTargetName().equals(MsgTargetName.ALBUM.getType())) {
                                    AlbumBean bean = new AlbumBean();
                                    bean.setAlbumId(listEntity.getTargetId());
                                    AlbumDetailActivity.start(getActivity(NoticeListAdapter.this), bean);
                                } else if (listEntity.getTargetName().equals(MsgTargetName.CAMERA.getType())) {
                                    UIhelper.intoCamare(getActivity(NoticeListAdapter.this), false, true, 10240, 1, 5);
                                } else if (listEntity.getTargetName().equals(MsgTargetName.VIDEO.getType())) {
                                    PostList.Post post = new PostList.Post(listEntity.getTargetId(),1);
                                    ArrayList<PostList.Post> posts = new ArrayList<PostList.Post>();
                                    posts.add(post);
                                    PostDetailActivity.start2(getActivity(NoticeListAdapter.this), new PostList(posts,0));
                                } else if (listEntity.getTargetName().equals(MsgTargetName.ACT_SUBJECT.getType()) || listEntity.getTargetName().equals(MsgTargetName.SUBJECT.getType())) {
                                    // Subject targets pass "2" and recommend targets pass "1",
                                    // while activity targets above pass "0". Only these two groups
                                    // also pass the notice image URL.
                                    ActivityDetailActivity.startWithShareUrl(NoticeListAdapter.getActivity(NoticeListAdapter.this), "2", listEntity.getTargetId(), listEntity.getImgUrl());
                                }else if(listEntity.getTargetName().equals(MsgTargetName.ACT_RECOMMEND.getType()) || listEntity.getTargetName().equals(MsgTargetName.RECOMMEND.getType())){
                                    ActivityDetailActivity.startWithShareUrl(NoticeListAdapter.getActivity(NoticeListAdapter.this), "1", listEntity.getTargetId(), listEntity.getImgUrl());
                                }else if(listEntity.getTargetName().equals(MsgTargetName.STRATEGY.getType())){
                                    WebActivity.start(NoticeListAdapter.getActivity(NoticeListAdapter.this),"http://www.photoapp.example/m3/strategy/list", false, false);
                                }else if(listEntity.getTargetName().equals(MsgTargetName.VIP_PAY.getType())){
                                    ApplyVIPActivity.start(getActivity(NoticeListAdapter.this));
                                }else if(listEntity.getTargetName().equals(MsgTargetName.APP_LINK.getType())){
                                    if (!StrUtils.isBlank(listEntity.getMessageSource())) {
                                        JSONObject jsonObject = new JSONObject(listEntity.getMessageSource());
                                        Intent intent= new Intent(Intent.ACTION_VIEW);
                                        // optString returns an empty string when "tag" is absent.
                                        // If no app handles the resulting URI, the
                                        // ActivityNotFoundException is caught below.
                                        intent.setData(Uri.parse(jsonObject.optString("tag")));
                                        NoticeListAdapter.getActivity(NoticeListAdapter.this).startActivity(intent);
                                    }
                                }


                                // The click report runs after any navigation and only when the
                                // target id is non-blank. For example, a CAMERA notice with a
                                // blank target id still opens the camera but sends no report.
                                if (StrUtils.isBlank(listEntity.getTargetId())) {
                                    return;
                                }

                                // Only NOTICE_ALL rows with a fromId that is neither null nor "0"
                                // are reported. Both callbacks are empty, so the call's result and
                                // any error are dropped.
                                if (listEntity.getMessagePoint().equals(MessagePoint.NOTICE_ALL.getType())) {
                                    if (listEntity.getFromId() != null && !listEntity.getFromId().equals("0")) {
                                        HttpClient.getInstance()
                                                .noticeClick(String.valueOf(listEntity.getFromId()))
                                                .subscribe(new ActionRespone<DataResponse<String>>() {
                                                    @Override
                                                    public void onNext(DataResponse<String> data) {
                                                    }
                                                    @Override
                                                    public void onError(Errors errors) {
                                                    }
                                                });
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // The thumbnail shows only for a non-empty URL and loads with the library's
                    // default options, since none are passed. Both the thumbnail and the video
                    // overlay are hidden otherwise, so a recycled row never keeps a stale image.
                    if (listEntity.getImgUrl() != null && !listEntity.getImgUrl().equals("")) {
                        viewHolder.resourceImg.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(listEntity.getImgUrl(), viewHolder.resourceImg);
                        if(MsgTargetName.VIDEO.getType().equals(listEntity.getTargetName())){
                            viewHolder.video.setVisibility(View.VISIBLE);
                        }else{
                            viewHolder.video.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.video.setVisibility(View.GONE);
                        viewHolder.resourceImg.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 0:
                viewHolder.userName.setText(listEntity.getUsernameSend());
                try {
                    // Uses the same tag-as-last-URL check as the other avatar loads. A null avatar
                    // URL on a recycled view loads the default head.
                    String tag = (String) viewHolder.avatar.getTag();
                    if (tag == null) {
                        ImageLoader.getInstance().displayImage(listEntity.getAvatarSend(), viewHolder.avatar,
                                headOptions);
                        viewHolder.avatar.setTag(listEntity.getAvatarSend());
                    } else {
                        if (!tag.equals(listEntity.getAvatarSend())) {
                            ImageLoader.getInstance().displayImage(listEntity.getAvatarSend(), viewHolder.avatar,
                                    headOptions);
                            viewHolder.avatar.setTag(listEntity.getAvatarSend());
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // This parse runs outside any try, so a null or non-numeric updateTimeStr makes
                // getView throw for type-0 rows.
                viewHolder.timestamp.setText(DateUtil.compareDateTime(Long.parseLong(listEntity.getUpdateTimeStr())));
                // The like view from this layout is always hidden in this adapter.
                viewHolder.likeView.setVisibility(View.GONE);
                viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UIhelper.startUserDetailsAct(NoticeListAdapter.getActivity(NoticeListAdapter.this), listEntity.getUidSend());
                    }
                });
                // Tapping the avatar or the surrounding layout opens the same sender profile.
                viewHolder.postLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UIhelper.startUserDetailsAct(NoticeListAdapter.getActivity(NoticeListAdapter.this), listEntity.getUidSend());
                    }
                });
                break;
            case 2:
                try {
                    // Builds the sender name, the invitation string, the target name and the group
                    // string in that order, with both names colored. A blank sender or target name
                    // is simply left out. For example, sender "Ann" and target "Hikers" give
                    // "Ann", then invate_you, then "Hikers", then group.
                    Spanny spanny = new Spanny();
                    if (!StrUtils.isBlank(listEntity.getUsernameSend())) {
                        spanny.append(
                                listEntity.getUsernameSend(),
                                new ForegroundColorSpan(activity.getResources().getColor(
                                        R.color.darkSkyBlue)));
                    }
                    spanny.append(activity.getString(R.string.invate_you));
                    if (listEntity.getTargetName() != null
                            && !StrUtils.isBlank(listEntity.getTargetName())) {
                        spanny.append(
                                listEntity.getTargetName(),
                                new ForegroundColorSpan(activity.getResources().getColor(
                                        R.color.darkSkyBlue)));
                    }
                    spanny.append(activity.getString(R.string.group));
                    viewHolder.userName.setText(spanny);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    // A blank avatar URL shows the bundled notice icon and stores a fixed marker
                    // string as the tag. With that tag, a later blank URL shows the icon again.
                    String tag = (String) viewHolder.avatar.getTag();
                    // When the tag already equals a non-blank avatar URL, the load is skipped, so
                    // a recycled row for the same sender keeps its image.
                    if (tag == null || !tag.equals(listEntity.getAvatarSend())) {
                        if (listEntity.getAvatarSend() == null || listEntity.getAvatarSend().equals("")) {
                            viewHolder.avatar.setImageResource(R.drawable.icon_notice_default);
                            viewHolder.avatar.setTag("2131232171");
                        } else {
                            ImageLoader.getInstance().displayImage(listEntity.getAvatarSend(), viewHolder.avatar,
                                    headOptions);
                            viewHolder.avatar.setTag(listEntity.getAvatarSend());
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                // A listener that does nothing is set, so avatar taps in these rows open no
                // screen.
                viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                // Parsed outside the try above, so a bad updateTimeStr makes getView throw for
                // type-3 rows too.
                viewHolder.time.setText(DateUtil.compareDateTime(Long.parseLong(listEntity.getUpdateTimeStr())));
                viewHolder.description.setText(listEntity.getText());
                // Rows whose reward was received show grey text and hide the reward view; the
                // others show dark text and the reward view. Both branches set both properties, so
                // recycled rows never keep the old state.
                if(listEntity.isReceiveReward()){
                    viewHolder.description.setTextColor(Color.parseColor("#A0A0A0"));
                    viewHolder.reward.setVisibility(View.GONE);
                }else{
                    viewHolder.description.setTextColor(Color.parseColor("#0B0B0B"));
                    viewHolder.reward.setVisibility(View.VISIBLE);
                }

                break;
        }
        // Runs for every type, which is why each layout case looks up line. The last row's divider
        // is hidden while its space is kept.
        if (position == getCount() - 1) {
            viewHolder.line.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * One holder covers all four layouts; for any given view, only the fields its type's inflate
     * case assigned are non-null.
     */
    public static class ViewHolder {
        public CircleImageView avatar;
        public TagTextview sendUserName;
        public TextView userName;
        public TextView timestamp;
        public LikeView likeView;
        public RelativeLayout postLayout;
        public ImageView resourceImg;
        public ImageView video;
        public View line;
        public RelativeLayout container;
        public TextView description;
        public TextView time;
        public TextView reward;
    }
}
