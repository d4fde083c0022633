/*
 * Builds the header at the top of a video post detail screen: the author row, the video player,
 * the caption with mentions, the location, the like avatars and a grid of reward avatars. The
 * constructor inflates the layout and wires every click handler through initViews, and
 * setUserVideoDetails then fills the views and stores the details in videoDetails, which most
 * handlers and update methods read afterwards. Rewarding runs awardVideo2, which on success
 * updates the reward grid and count; on a balance error it offers a conversion through
 * coinToDiamond, which calls awardVideo2 again. Playback goes through the JCMediaManager
 * singleton, with pauseIfPlaying and resumeIfPaused paired through the pausedByUser flag. The
 * update methods do not check videoDetails for null, so setUserVideoDetails must run before them.
 */
package cc.zenrirex.app.views.header;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.PostLikeActivity;
import cc.zenrirex.app.activities.PostRewardActivity;
import cc.zenrirex.app.activities.TagActivity;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.home.vo.UserFollow;
import cc.zenrirex.app.manager.vo.DataResponse;
import cc.zenrirex.app.model.AtUser;
import cc.zenrirex.app.model.NoneResponse;
import cc.zenrirex.app.model.post.RewardUser;
import cc.zenrirex.app.model.video.UserVideoDetails;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.network.NetClient;
import cc.zenrirex.app.ui.recharge.RechargeActivity;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.views.DynamicRelativeLayout;
import cc.zenrirex.app.views.TagTextview;
import cc.zenrirex.app.views.VertifyNormalImageView;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;

import fm.jiecao.jcvideoplayer_lib.JCBuriedPointStandard;
import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerCustom;

import java.util.List;

public class VideoPostDetailheader extends LinearLayout {


    /**
     * Kept for building child views in code and for launching screens; the back and like handlers
     * cast the context to Activity, so the header must be created with an Activity context.
     */
    public Context context;
    public TextView usernameView;
    public TextView fromAlbumView;
    public TextView timeView;
    public VertifyImageView avatarView;
    public DynamicRelativeLayout contentLayout;
    public TagTextview contentView;
    public TextView tagsView;
    public TextView addressView;
    public TextView commentView;
    public TextView commentNumView;
    public TextView noCommentView;
    public TextView activityView;
    public ImageView followView;
    public TextView likeNumView;
    public LinearLayout likeContainer;
    public LinearLayout likeLayout;
    public ImageView backView;
    public ImageView followAddCheckView;
    public ImageView likeView;
    public ImageView shareView;
    /**
     * Callback whose type comes from PostDetailheader; in this class only onRewardSuccess is
     * called on it, after a successful award, and a null listener is skipped.
     */
    public PostDetailheader.OnHeadClickLister headClickLister;
    public Gson gson;
    public JCVideoPlayerCustom videoPlayer;
    public UserVideoDetails videoDetails;
    /**
     * Set once the user confirms the autoplay dialog in playVideoByNetwork; later calls on this
     * header then skip the dialog and start playback directly.
     */
    public boolean autoPlayConfirmed = false;
    /**
     * Set only when pauseIfPlaying actually paused the player and cleared by resumeIfPaused, so a
     * resume never starts a video that this header did not pause.
     */
    public boolean pausedByUser = false;
    public FlexboxLayout rewardLayout;
    public TextView rewardCountView;
    /**
     * Sent as the amount to CoinToDiamomd, while the balance dialog shows ten times this value;
     * with 5 the request sends 5 and the message shows 50.
     */
    public int diamondCost = 5;
    public TextView eyeView;
    public TextView awardView;
    /**
     * Width of one reward grid cell: the screen width minus 30dp, split into nine. For example,
     * 1080px at density 3 gives (1080 - 90) / 9 = 110px.
     */
    public int cellSize = (int) ((LocalDisplay.screenWidth - LocalDisplay.dpToPx(30)) / 9.0F);
    /**
     * Margin on each side of a reward avatar, so the visible square is cellSize minus two margins:
     * 110 - 18 = 92px at density 3.
     */
    public int cellMargin = LocalDisplay.dpToPx(3);

    public PostDetailheader.OnHeadClickLister getHeadClickLister() {
        return headClickLister;
    }

    public void setHeadClickLister(PostDetailheader.OnHeadClickLister headClickLister) {
        this.headClickLister = headClickLister;
    }

    public VideoPostDetailheader(Context context) {
        this(context, null);
    }

    public VideoPostDetailheader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain to this one, so initViews runs on every construction and
     * all view fields are bound before any setter is called.
     */
    public VideoPostDetailheader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * Reuses the count tile if it already exists and only refreshes its text. Otherwise it creates
     * the tile only when the count is above zero, so a post with no rewards shows no tile. The
     * tile is appended, which puts it after the avatars that setUserVideoDetails has already
     * added.
     */
    public void updateRewardCountView() {
        if (rewardCountView != null) {
            rewardCountView.setText(videoDetails.getRewardCount() + "");
        } else if (videoDetails.getRewardCount() > 0) {

            rewardCountView = new TextView(context);
            rewardCountView.setLayoutParams(createAvatarLayoutParams());
            rewardCountView.setBackgroundColor(Color.parseColor("#dfdfdf"));
            rewardCountView.setTextColor(context.getResources().getColor(R.color.white));
            rewardCountView.setGravity(Gravity.CENTER);
            rewardCountView.setText(videoDetails.getRewardCount() + "");
            rewardLayout.addView(rewardCountView);
        }
    }

    /**
     * Scans the reward list for the signed-in uid, calling equals on each reward user's uid. It
     * returns false when the details or the list are null, and it finds the current user after
     * addRewardAvatar adds them to the list.
     */
    public final boolean hasCurrentUserRewarded() {
        if (videoDetails != null && videoDetails.getRewardUsers() != null) {
            for (RewardUser rewardUser : videoDetails.getRewardUsers()) {
                if (rewardUser.getUid().equals(UserHelper.getInstance().getUid())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds the signed-in user to the reward list and to the grid only if they are not already in
     * it. Because of this, a repeat reward still raises the count in awardVideo2 but does not add
     * a second avatar.
     */
    public final void addRewardAvatar() {
        if (!hasCurrentUserRewarded()) {
            // Once the layout holds 18 or more children (17 avatars plus the count tile), the
            // view at index 16 is dropped. This keeps the flex area from growing with every
            // reward.
            if (rewardLayout.getChildCount() >= 18) {
                rewardLayout.removeViewAt(16);
            }
            RewardUser newUser = new RewardUser(UserHelper.getInstance().getUid(), UserHelper.getInstance().getAvatar());
            // Adding to the list makes hasCurrentUserRewarded return true from now on, which
            // blocks a second avatar for the same user.
            videoDetails.getRewardUsers().add(newUser);
            ImageView avatarView = new ImageView(context);
            avatarView.setLayoutParams(createAvatarLayoutParams());
            ImageLoader.getInstance().displayImage(UserHelper.getInstance().getAvatar(), avatarView, ImageLoadTool.optionsAvatar);
            // Index 0 puts the newest rewarder first, and the count tile stays at the end of the
            // grid.
            rewardLayout.addView(avatarView, 0);

        }
    }

    /**
     * Inflating with attachToRoot set to true makes the layout's views children of this
     * LinearLayout, which is why the findViewById calls that follow resolve on this. Every handler
     * set here reads videoDetails when it is clicked, not when it is set, so the handlers only act
     * once details have been supplied.
     */
    public final void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.video_post_detail_header, this,
                true);

        // Gson instance used later in setUserVideoDetails to parse the mention JSON.
        gson = GsonUtils.newInstance();

        usernameView = (TextView) findViewById(R.id.username);
        fromAlbumView = (TextView) findViewById(R.id.fromalbum);
        timeView = (TextView) findViewById(R.id.time);
        avatarView = (VertifyImageView) findViewById(R.id.head_avatar);
        contentLayout = (DynamicRelativeLayout) findViewById(R.id.dy_content);
        videoPlayer = (JCVideoPlayerCustom) findViewById(R.id.videoplayer);
        contentView = (TagTextview) findViewById(R.id.content);
        tagsView = (TextView) findViewById(R.id.tags);
        addressView = (TextView) findViewById(R.id.address);
        commentView = (TextView) findViewById(R.id.comment);
        commentNumView = (TextView) findViewById(R.id.comment_num);
        noCommentView = (TextView) findViewById(R.id.nocomment);
        activityView = (TextView) findViewById(R.id.activity);
        likeLayout = (LinearLayout) findViewById(R.id.like_lin);
        likeContainer = (LinearLayout) findViewById(R.id.likeContainer);
        likeNumView = (TextView) findViewById(R.id.like_num);
        backView = (ImageView) findViewById(R.id.back);
        eyeView = (TextView) findViewById(R.id.eye);
        shareView = (ImageView) findViewById(R.id.share);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        awardView = (TextView) findViewById(R.id.award);
        rewardLayout = (FlexboxLayout) findViewById(R.id.flex);
        // Uses the id of the details current at click time; before setUserVideoDetails runs, the
        // click does nothing.
        awardView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoDetails != null) {
                    awardVideo2(videoDetails.getId());
                }
            }
        });

        activityView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        followView = (ImageView) findViewById(R.id.follow);
        followAddCheckView = (ImageView) findViewById(R.id.follow_add_check);
        likeView = (ImageView) findViewById(R.id.like);
        // The name and the avatar both open the profile of the post author, not the profile of the
        // signed-in user.
        usernameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoDetails != null) {
                    UIhelper.startUserDetailsAct(context, videoDetails.getUid());
                }
            }
        });
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoDetails != null) {
                    UIhelper.startUserDetailsAct(context, videoDetails.getUid());
                }
            }
        });
        // Updates the UI before the request returns: it hides the button, marks the details as
        // following and plays the check-mark fade. followUser only shows a toast on error, so
        // these local changes stay in place whatever the server answers. Without a network
        // connection nothing changes and a no-network toast is shown.
        followView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (CommonUtil.checkNetState(getContext())) {
                    if (videoDetails != null) {
                        followView.setVisibility(View.GONE);
                        videoDetails.setIsFollowing(true);
                        followView.setSelected(true);
                        followUser(videoDetails.getUid());
                        followAddCheckView.setVisibility(View.VISIBLE);
                        // Fades the check mark from full to zero opacity over 1000ms, getting
                        // faster toward the end. The animation does not keep its end state, so
                        // onAnimationEnd hides the view to stop it from reappearing at full
                        // opacity.
                        AlphaAnimation set = new AlphaAnimation(1, 0f);
                        set.setDuration(1000);
                        set.setInterpolator(new AccelerateInterpolator());
                        set.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                followAddCheckView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        followAddCheckView.startAnimation(set);

                    }
                } else {
                    ToastUtil.showNotNetwork(getContext());
                }

            }

        });
        backView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((Activity) context).onBackPressed();
            }

        });
        // Opens the list of users who liked the post, using the post id; the true flag is passed
        // through unchanged.
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoDetails != null) {
                    PostLikeActivity.start((Activity) getContext(), videoDetails.getId(), true);
                }
            }
        });
    }

    /**
     * Converts diamondCost through the server. Status 0 retries the award for the same video,
     * status 62001 shows a toast and opens the recharge screen, and any other status does nothing.
     * A request error shows the server message.
     */
    public final void coinToDiamond(final String videoId) {
        HttpClient.getInstance().CoinToDiamomd(diamondCost)
                .subscribe(new ActionRespone<DataResponse>() {
                    @Override
                    public void onNext(DataResponse dataResponse) {
                        if (dataResponse.getStatus() == 0) {
                            awardVideo2(videoId);
                        } else if (dataResponse.getStatus() == 62001) {
                            ToastUtil.show(getContext(), "钻石不足，请充值");
                            RechargeActivity.launchFromContext(getContext());
                        }

                    }

                    @Override
                    public void onError(Errors errors) {
                        ToastUtil.show(getContext(), errors.getResponeMessage());
                    }
                });

    }

    /**
     * Rebuilds the like row from scratch each time, so repeated calls do not stack avatars. It
     * shows as many like avatars as fit in the screen width minus 100dp, but never more than there
     * are like users.
     */
    public void updateLikeAvatars() {
        likeContainer.removeAllViews();
        int totalSize = LocalDisplay.screenWidth - LocalDisplay.dpToPx(100);
        int singleImgSize = LocalDisplay.dpToPx(33);
        int paddingSize = LocalDisplay.dpToPx(3);
        int Num = 0;
        // Slots are 33dp plus 3dp. At density 3 on a 1080px screen that is (1080 - 300) / (99 + 9)
        // = 780 / 108, which is 7 avatars.
        Num = totalSize / (singleImgSize + paddingSize);
        // One LayoutParams object is shared by every avatar added in the loop, with the same size
        // and margins for each.
        LayoutParams params = new LayoutParams(singleImgSize, singleImgSize);
        for (int i = 0; i < Num; i++) {
            if (i < videoDetails.getLikeUsers().size()) {
                VertifyImageView imgView = new VertifyImageView(getContext());
                params.leftMargin = paddingSize;
                params.rightMargin = paddingSize;
                imgView.setVip(CommonUtil.isVip(videoDetails.getLikeUsers().get(i).getVipEndTime()));
                likeContainer.addView(imgView, i, params);
                ImageLoader.getInstance().displayImage(videoDetails.getLikeUsers().get(i).getAvatar(),
                        imgView, ImageLoadTool.optionsAvatar);
            }
        }
        // The row is hidden only when the like list is empty. The number shown comes from
        // getLikeNum, not from the list size, so it can be larger than the number of avatars
        // shown.
        if (videoDetails.getLikeUsers().size() <= 0) {
            likeLayout.setVisibility(View.GONE);
        } else {
            likeLayout.setVisibility(View.VISIBLE);
            likeNumView.setText(videoDetails.getLikeNum() + "");
        }
    }

    /**
     * Stores the details first, because updateRewardCountView, updateCommentView and
     * updateLikeAvatars all read videoDetails and not the parameter. The avatar's VIP and verified
     * marks are only turned on here, never turned off.
     */
    public void setUserVideoDetails(final UserVideoDetails details) {
        videoDetails = details;
        usernameView.setText(details.getUserName());
        timeView.setText(DateUtil.compareDateTime(details.getCreateTime()));
        if (CommonUtil.isVip(details.getVipEndTime())) {
            avatarView.setVip(true);
        }
        if (CommonUtil.isVerified(details.getVerifiedType())) {
            avatarView.setVertify(true);
        }
        ImageLoader.getInstance().displayImage(details.getUserAvatar(), avatarView, ImageLoadTool.optionsAvatar);
        // Width over height of the video; for example 720 by 1280 gives 0.5625 for the content
        // area.
        contentLayout.setAspectRatio((float) details.getWidth() / (float) details.getHeight());
        eyeView.setText(CommonUtil.parseEye(details.getViewCount()));
        // The conditional has an int on one side and a String on the other, so it evaluates to
        // Object. A blank duration passes Integer 0 as the extra setUp argument, and any other
        // duration passes the string itself.
        videoPlayer.setUp(
                details.getVideoPath(),
                details.getDuration().trim().equals("") ? 0 : details
                        .getDuration());
        // This setter is static, so it replaces the handler for every player, not just this
        // header's. Only onClickStartThumb reports anything: it sends the current uid and the video url to
        // videoCount. The response and any error are ignored.
        JCVideoPlayerCustom.setJcBuriedPointStandard(new JCBuriedPointStandard() {


            @Override
            public void onClickStartIcon(String url, Object... objects) {

            }

            @Override
            public void onClickStartError(String url, Object... objects) {

            }

            @Override
            public void onClickStop(String url, Object... objects) {

            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickResume(String url, Object... objects) {

            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {

            }

            @Override
            public void onAutoComplete(String url, Object... objects) {

            }

            @Override
            public void onAutoCompleteFullscreen(String url, Object... objects) {

            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {

            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {

            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {
                HttpClient.getInstance().videoCount(UserHelper.getInstance().getUid(), url)
                        .subscribe(new ActionRespone<String>() {
                            @Override
                            public void onNext(String s) {

                            }

                            @Override
                            public void onError(Errors errors) {

                            }
                        });
            }

            @Override
            public void onClickBlank(String url, Object... objects) {

            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {

            }
        });
        // Shows at most 17 reward avatars. With 25 rewarders, 17 avatars are added and the count
        // tile then shows 25.
        int Num = details.getRewardUsers().size() > 17 ? 17 : details
                .getRewardUsers().size();
        for (int i = 0; i < Num; i++) {
            VertifyNormalImageView imgView = new VertifyNormalImageView(context);
            imgView.setLayoutParams(createAvatarLayoutParams());
            ImageLoader.getInstance().displayImage(details.getRewardUsers().get(i).getUserAvatarSmall(), imgView, ImageLoadTool.optionsAvatar);
            imgView.setVip(CommonUtil.isVip(details.getRewardUsers().get(i).getVipEndTime()));
            rewardLayout.addView(imgView);
        }
        // Runs after the avatar loop so that a newly created count tile is placed after them.
        updateRewardCountView();
        // Captures the details parameter, so a click opens the reward list of the post bound here.
        rewardLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (details != null) {
                    PostRewardActivity.start(context, details.getId(), true);
                }
            }
        });


        // The cover image goes into the player's thumbnail view; this call passes no avatar
        // display options.
        ImageLoader.getInstance().displayImage(details.getCoverPath(), videoPlayer.thumbView);
        if (!StrUtils.isBlank(details.getVideoText())) {
            contentView.setVisibility(View.VISIBLE);
            StringBuffer text = new StringBuffer();
            if (!StrUtils.isBlank(details.getVideoText())) {
                text.append(details.getVideoText());
            }
            // Stays null if the mention JSON fails to parse. The error is only printed, and the
            // caption is then shown without mentions.
            List<AtUser> ats = null;
            try {
                ats = gson.fromJson(details.getAts(),
                        new TypeToken<List<AtUser>>() {
                        }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The mentions are given to the text view before the caption text is set on it.
            if (ats != null && ats.size() > 0) {
                contentView.setAtUser(ats);
            }
            contentView.setText(text.toString());
        } else {
            contentView.setVisibility(View.GONE);
        }
        // The location row appears only for a non-blank name, and tapping it opens the tag screen
        // for that location name.
        if (!StrUtils.isBlank(details.getLocationName())) {
            addressView.setVisibility(View.VISIBLE);
            addressView.setText(details.getLocationName());
            addressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TagActivity.startLocationTag(context, details.getLocationName());
                }
            });
        } else {
            addressView.setVisibility(View.GONE);
        }
        // The follow button is hidden when the user already follows the author or when the post is
        // the user's own. Otherwise it is shown in the unselected state.
        if (details.getIsFollowing()) {
            followView.setVisibility(View.GONE);
            followView.setSelected(true);
        } else {
            if (details.getUid().equals(UserHelper.getInstance().getUid())) {
                followView.setVisibility(View.GONE);
            } else {
                followView.setVisibility(View.VISIBLE);
                followView.setSelected(false);
            }
        }
        // For video posts the activity and album labels are always hidden.
        activityView.setVisibility(View.GONE);
        fromAlbumView.setVisibility(View.GONE);
        // These two updates read videoDetails, which was set at the start of this method.
        updateCommentView();
        updateLikeAvatars();
    }

    /**
     * Builds a new params object on every call, because each child view needs its own
     * LayoutParams. Each square's side plus its two margins equals cellSize, so nine cells add up
     * to about the screen width minus 30dp.
     */
    public final FlexboxLayout.LayoutParams createAvatarLayoutParams() {
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                cellSize - cellMargin * 2, cellSize - cellMargin * 2);
        params.leftMargin = cellMargin;
        params.topMargin = cellMargin;
        params.rightMargin = cellMargin;
        params.bottomMargin = cellMargin;
        return params;
    }

    /**
     * The no-comment placeholder is shown when the comment count is zero or lower and hidden when
     * it is above zero.
     */
    public void updateCommentView() {
        if (videoDetails.getCommentNum() > 0) {
            noCommentView.setVisibility(View.GONE);
        } else {
            noCommentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A successful follow response is ignored, because the click handler has already updated the
     * UI. Only an error is surfaced, as a toast.
     */
    public void followUser(String userid) {
        NetClient.getInstance().follow(userid).subscribe(new ActionRespone<UserFollow>() {
            @Override
            public void onNext(UserFollow follow) {

            }

            @Override
            public void onError(Errors errors) {
                ToastUtil.show(getContext(), errors.getResponeMessage());
            }
        });
    }

    /**
     * Acts on the media player held by the JCMediaManager singleton, and sets the flag only when
     * that player was playing at the time.
     */
    public void pauseIfPlaying() {
        if (JCMediaManager.getInstance().mediaPlayer.isPlaying()) {
            pausedByUser = true;
            JCMediaManager.getInstance().mediaPlayer.pause();
        }
    }

    /**
     * Reattaches this player's texture view and resets the display before restarting, and calls
     * start only if the player is not already playing. Any exception is printed, and the flag is
     * cleared either way, so a failed resume is not tried again by a later call.
     */
    public void resumeIfPaused() {
        if (pausedByUser) {
            try {
                videoPlayer.addTextureView();
                JCMediaManager.getInstance().setDisplay(null);
                if (!JCMediaManager.getInstance().mediaPlayer.isPlaying()) {
                    JCMediaManager.getInstance().mediaPlayer.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            pausedByUser = false;
        }
    }

    /**
     * Decides whether to start playback from the stored video setting and the connectivity status.
     * With setting "1", status 2 asks once through a dialog, unless the user already confirmed,
     * and status 1 starts at once. With setting "2", only status 1 starts. Any other setting or
     * status does nothing.
     */
    public void playVideoByNetwork() {

        String auto = PreferencesHelper.getUserVideoSetting(getContext());
        switch (auto) {
            case "1":
                if (CommonUtil.getConnectivityStatus(getContext()) == 2) {
                    // The dialog appears only until the user confirms it once; its button both
                    // sets autoPlayConfirmed and starts playback.
                    if (!autoPlayConfirmed) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(
                                getContext());
                        builder.setMessage(getContext().getResources()
                                .getString(R.string.autoplayhint));
                        builder.setTitle(getContext()
                                .getString(R.string.hint));
                        builder.setPositiveButton(
                                getContext().getResources().getString(
                                        R.string.iknow),
                                new android.content.DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                        autoPlayConfirmed = true;
                                        // Every start path checks isPlaying first, so a video that
                                        // is already playing is not restarted.
                                        if (!JCMediaManager.getInstance().mediaPlayer.isPlaying()) {
                                            videoPlayer.onVideoStartClick();
                                        }
                                    }
                                });
                        CustomDialog dialog = builder.create();
                        dialog.show();
                    } else {
                        if (!JCMediaManager.getInstance().mediaPlayer.isPlaying()) {
                            videoPlayer.onVideoStartClick();
                        }

                    }
                } else if (CommonUtil.getConnectivityStatus(getContext()) == 1) {
                    if (!JCMediaManager.getInstance().mediaPlayer.isPlaying()) {
                        videoPlayer.onVideoStartClick();
                    }

                }
                break;
            case "2":
                if (CommonUtil.getConnectivityStatus(getContext()) == 1) {
                    if (!JCMediaManager.getInstance().mediaPlayer.isPlaying()) {
                        videoPlayer.onVideoStartClick();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Requests the reward for the given video. On success it updates the grid and count when
     * details are present, then notifies the listener even if they are not. On a LACK_OF_BALANCE
     * error it offers the diamond conversion, and any other error is shown as a toast.
     */
    public final void awardVideo2(final String videoId) {

        HttpClient.getInstance().awardVideo(videoId)
                .subscribe(new ActionRespone<NoneResponse>() {
                    @Override
                    public void onNext(NoneResponse noneResponse) {
                        if (videoDetails != null) {
                            // The avatar is added before the count goes up. addRewardAvatar skips
                            // users who are already listed, but the count below is raised on every
                            // success.
                            addRewardAvatar();
                            videoDetails.setRewardCount(videoDetails
                                    .getRewardCount() + 1);
                            // After the first reward the count becomes 1, so this call creates the
                            // count tile if it did not exist yet.
                            updateRewardCountView();

                        }
                        if (headClickLister != null) {
                            headClickLister.onRewardSuccess();
                        }
                    }


                    @Override
                    public void onError(Errors errors) {
                        if (errors
                                .getStatus() == Errors.LACK_OF_BALANCE) {
                            CustomDialog.Builder builder = new CustomDialog.Builder(context);
                            builder.setTitle("足记币不足");
                            // The amount shown is ten times diamondCost, 50 with the default of 5.
                            builder.setMessage("当前足记币不足，是否使用钻石抵扣，共" + 10 * diamondCost + "个钻石");
                            View layout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_coin_to_diamond, null);
                            builder.setContentView(layout);
                            builder.setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                            // Confirming converts diamonds, and a status 0 result
                                            // from coinToDiamond calls awardVideo2 again with the
                                            // same video id.
                                            coinToDiamond(videoId);
                                        }
                                    });
                            builder.setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();

                                        }
                                    });
                            builder.create().show();
                        } else {
                            ToastUtil.show(getContext(), errors.getResponeMessage());
                        }
                    }
                });


    }

}
