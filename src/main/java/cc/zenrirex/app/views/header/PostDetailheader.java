/*
 * Builds the header of a post detail screen. It inflates its layout, binds a UserCardDetails to
 * the author, image, text, location, album, activity, like and reward views, and handles taps on
 * them. setUserCardDetails is the entry point for data and must run before the update methods,
 * which read userCardDetails without a null check. Likes, follows and rewards change the screen
 * and the model first and then send a request through HttpClient or NetClient. Saving the image
 * chains a storage permission, an optional paid watermark removal and a Glide download posted on
 * the shared handler; release() drops pending posts and disposes the one tracked request.
 */
package cc.zenrirex.app.views.header;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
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

import androidx.appcompat.app.AppCompatActivity;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.HotAlbumPagerActivity;
import cc.zenrirex.app.activities.PostLikeActivity;
import cc.zenrirex.app.activities.PostRewardActivity;
import cc.zenrirex.app.activities.TagActivity;
import cc.zenrirex.app.activities.imageedit.view.AlwaysPayDiamondDialog;
import cc.zenrirex.app.activities.imageedit.view.WaterMarkTipDialog;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.home.vo.UserCardDetails;
import cc.zenrirex.app.manager.home.vo.UserFollow;
import cc.zenrirex.app.manager.vo.DataResponse;
import cc.zenrirex.app.model.AtUser;
import cc.zenrirex.app.model.NoneResponse;
import cc.zenrirex.app.model.album.AlbumList;
import cc.zenrirex.app.model.post.RewardUser;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.network.NetClient;
import cc.zenrirex.app.ui.home.ActivityDetailActivity;
import cc.zenrirex.app.ui.recharge.RechargeActivity;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.ui.view.RoundProgressBar;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.util.glide.GlideApp;
import cc.zenrirex.app.util.glide.ProgressInterceptor;
import cc.zenrirex.app.views.DynamicLoadingLayout;
import cc.zenrirex.app.views.TagTextview;
import cc.zenrirex.app.views.VertifyNormalImageView;
import cc.zenrirex.camera.utils.Storage;
import cc.zenrirex.camera.utils.Util;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.baoyz.actionsheet.ActionSheet;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

/**
 * A LinearLayout subclass whose public fields expose the inflated child views. The context it is
 * built with must be an Activity, and an AppCompatActivity for the image action sheet, because the
 * click handlers cast it.
 */
public class PostDetailheader extends LinearLayout {
    public TextView address;

    public ImageView follow;

    public ImageView back;

    public ImageView like;

    public TextView username;

    public TextView time;

    public VertifyImageView headAvatar;

    public DynamicLoadingLayout imageContent;

    public TagTextview content;

    public TextView tags;

    public TextView comment;

    public TextView commentNum;

    public LinearLayout likeLayout;

    public TextView likeNum;

    /**
     * Optional host callback for a reward success and a declined watermark removal; each call site
     * checks it for null first.
     */
    public OnHeadClickLister headClickListener;

    /**
     * The post currently bound. It is null until setUserCardDetails runs, which is why the click
     * handlers check it, while updateNoCommentHint, updateLikeList, updateRewardCount and
     * addSelfRewardAvatar assume it is set.
     */
    public UserCardDetails userCardDetails;

    /**
     * Margin in pixels around each reward tile. updateLikeList declares its own local with the
     * same value instead of using this field.
     */
    public int padding = LocalDisplay.dpToPx(3);

    public LinearLayout likeContainer;

    public TextView noComment;

    public TextView activity;

    public FlexboxLayout rewardFlexbox;

    public TextView eye;

    public TextView fromAlbum;
    /**
     * Trailing tile in the reward box that shows the total reward count. updateRewardCount creates
     * it the first time the count is above zero and only updates its text after that.
     */
    public TextView rewardCountView;

    public Context context;

    public Gson gson;
    /**
     * Holds only the disposable of the watermark-removal request in checkWaterMarkDiamond, so
     * release() can cancel it; the other requests here are not kept.
     */
    public Disposable subscription;
    /**
     * Bound to the looper of the thread that constructs the view, so posted saves and action sheet
     * dismissals run there; release() removes anything still queued.
     */
    public Handler handler = new Handler();
    /**
     * Amount sent to the exchange request. The shortfall dialog quotes coinCount * 10 diamonds, so
     * the default of 5 shows 50.
     */
    public int coinCount = 5;

    /**
     * URL of the image being saved. It is set when the save option is chosen and read again by the
     * dialogs and by checkWaterMarkDiamond, none of which carry a URL of their own.
     */
    public String imageUrl = "";
    public ImageView followAddCheck;
    public RoundProgressBar progressBar;
    public ImageView share;
    public TextView award;
    /**
     * Side in pixels of one reward tile slot: one ninth of the screen width less 30 dp, so nine
     * slots span a row. For example, a 1080 px screen where 30 dp is 90 px gives 990 / 9 = 110.
     * createAvatarLayoutParams subtracts the margins from this.
     */
    public int width = (int) ((LocalDisplay.screenWidth - LocalDisplay.dpToPx(30)) / 9.0F);

    public PostDetailheader(Context context) {
        this(context, null);
    }

    public PostDetailheader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here. context is stored before initViews so the listeners it
     * installs can use it.
     */
    public PostDetailheader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * Requests the storage permission group at runtime. On grant it checks watermark removal and
     * passes showTip through; on denial it only shows a toast. The image menu passes true, and
     * cancelling the watermark tip passes false, so the tip is not shown a second time.
     */
    public void checkPermissionAndSave(final boolean showTip) {
        AndPermission.with(context).runtime().permission(Permission.Group.STORAGE)
                .onGranted(data -> checkWaterMarkDiamond(showTip, data)).onDenied(data -> onSavePermissionDenied(data)).start();
    }

    private void onSavePermissionDenied(List<String> data) {
        ToastUtil.show(context,R.string.permission_storage);
    }

    private void setDownloadProgress(int progress) {
        // 100 is only shown once the image has been saved
        progressBar.setProgress(Math.min(progress, 99));
    }

    /**
     * Downloads imgUrl through Glide into a file, then decodes it and writes a new JPEG to
     * storage: the full image when isFull is true, a watermarked one otherwise. Progress reaches
     * the round bar through a ProgressInterceptor listener keyed by the URL, capped at 99 until
     * the save finishes.
     */
    private void downloadAndSaveImage(final String imgUrl, final boolean isFull) {
        progressBar.setMax(100);
        progressBar.setVisibility(VISIBLE);
        ProgressInterceptor.addListener(imgUrl, progress -> setDownloadProgress(progress));
        GlideApp.with(context).download(imgUrl).listener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                progressBar.setVisibility(GONE);
                ProgressInterceptor.clearListener();
                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false passes the file on to the target below, where the save happens.
                return false;
            }
        }).into(new CustomTarget<File>() {
            @Override
            public void onLoadCleared(Drawable placeholder) {

            }

            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                try {
                    // The save needs an SD card and more than 5 of whatever unit
                    // FileUtil.getAvailaleSize reports. Each failed check shows its own toast and
                    // skips the save.
                    if (FileUtil.checkSDCard()) {
                        if (FileUtil.getAvailaleSize() > 5l) {

                            // The file name is built from the current time in milliseconds.
                            String realPath = Storage.generateFilepath(Util.createJpegName(System.currentTimeMillis()));
                            Bitmap bmp = BitmapFactory.decodeFile(resource.getAbsolutePath());

                            File toSave = new File(realPath);
                            if (!toSave.exists()) {
                                FileUtil.createFile(toSave);
                            }

                            if (isFull) {
                                FileUtil.saveBitmap(realPath, bmp);
                            } else {
                                // The watermark is applied to a mutable ARGB_8888 copy, since a
                                // bitmap decoded from a file need not be writable.
                                bmp = FileUtil.addWaterMark(bmp.copy(Bitmap.Config.ARGB_8888, true), context);
                                FileUtil.saveBitmap(realPath, bmp);
                            }

                            //加入相册
                            context.sendBroadcast(new android.content.Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.fromFile(new File(realPath))));
                            FileUtil.savePicExif(context, realPath);

                            ToastUtil.show(context, R.string.save_success);
                        } else {
                            ToastUtil.show(context, R.string.sd_full);
                        }
                    } else {
                        ToastUtil.show(context, R.string.check_sd);
                    }
                } catch (Exception e) {
                    // Any exception from the steps above ends in a save-failure toast, and the
                    // progress cleanup below still runs.
                    e.printStackTrace();
                    ToastUtil.show(context, R.string.save_fail);
                }
                // Progress reaches 100 only here, after the save attempt. The bar is hidden and
                // the listener cleared whatever the outcome.
                progressBar.setProgress(100);
                progressBar.setVisibility(GONE);
                ProgressInterceptor.clearListener();
            }
        });
    }

    /**
     * Posts the download instead of running it inline, so it runs after the calling permission or
     * dialog callback returns, and release() can still drop it before it starts.
     */
    public void postSaveImage(final String imgUrl, final boolean isFull) {
        handler.post(() -> downloadAndSaveImage(imgUrl, isFull));
    }


    /**
     * Requests watermark removal; the Integer result is not read. On success it saves the full
     * image: at once if the always-pay preference is set, otherwise from the always-pay dialog's
     * callback. On error it shows the server message and reacts further only to status 62001.
     */
    private void checkWaterMarkDiamond(final boolean showTip, List<String> data) {
        HttpClient.getInstance().removeWaterMarkDiamond().subscribe(new ActionRespone<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so release() can dispose this request if the view is torn down first.
                subscription = d;
            }

            @Override
            public void onNext(Integer integer) {
                if (PreferencesHelper.isAlwaysPayDiamond(context)) {
                    postSaveImage(imageUrl, true);
                } else {
                    AlwaysPayDiamondDialog
                            .showDialog(new AlwaysPayDiamondDialog.Builder(context),
                                    dialog -> postSaveImage(imageUrl, true));
                }
            }

            @Override
            public void onError(Errors e) {
                ToastUtil.show(context, e.getResponeMessage());
                // With showTip, the always-pay preference is cleared and the watermark tip is
                // shown, whose cancel retries with showTip false. Without showTip, the listener is
                // told through onWaterMarkDenied(false). This way the tip appears at most once per
                // save attempt.
                if (e.getStatus() == 62001) {
                    if (showTip) {
                        PreferencesHelper.setAlwaysPayDiamond(context, false);
                        WaterMarkTipDialog.showDialog(new WaterMarkTipDialog.Builder(context).setClickListener(new WaterMarkTipDialog.Click() {
                            @Override
                            public void onCancel() {
                                checkPermissionAndSave(false);
                            }

                            @Override
                            public void onConfirm() {
                                postSaveImage(imageUrl, false);
                            }
                        }), null);
                    } else if (headClickListener != null) {
                        headClickListener.onWaterMarkDenied(false);
                    }
                }
            }
        });
    }

    /**
     * Sends the like. Success changes nothing, because the click handler already updated the view
     * and the model; an error shows the message and restores the unliked state.
     */
    public final void like3(String postId, String userId) {
        HttpClient.getInstance().like(postId, "0", userId).subscribe(new ActionRespone<String>() {
            @Override
            public void onNext(String s) {
            }

            @Override
            public void onError(Errors e) {
                ToastUtil.show(getContext(), e.getResponeMessage());
                if (userCardDetails != null) {
                    like.setSelected(false);
                    userCardDetails.setIsLiking(0);
                }
            }
        });
    }

    /**
     * Removes every queued runnable, including pending saves, and disposes the watermark request.
     * Requests other than the watermark one are not disposed here.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }

    /**
     * Shows the empty-comments hint when the bound post's comment count is zero or less, and hides
     * it otherwise.
     */
    public void updateNoCommentHint() {
        if (userCardDetails.getCommentCount() > 0) {
            noComment.setVisibility(GONE);
        } else {
            noComment.setVisibility(VISIBLE);
        }
    }

    /**
     * Rebuilds the liker avatar row from scratch. It removes the old children, then adds one 33 dp
     * avatar with 3 dp side margins per liker, up to as many as fit in the screen width less 100
     * dp. For example, a 1080 px screen where 100 dp is 300 px, with a 36 dp slot of 108 px, gives
     * 780 / 108 = 7 avatars.
     */
    public void updateLikeList() {
        likeContainer.removeAllViews();
        int listWidth = LocalDisplay.screenWidth - LocalDisplay.dpToPx(100);
        int width = LocalDisplay.dpToPx(33);
        int padding = LocalDisplay.dpToPx(3);
        int min = listWidth / (width + padding);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                width, width);

        // Runs min times but adds a view only while i is inside the likes list, so the row shows
        // the smaller of the two counts.
        for (int i = 0; i < min; i++) {
            if (i < userCardDetails.getLikes().size()) {
                VertifyImageView img = new VertifyImageView(getContext());
                layoutParams.leftMargin = padding;
                layoutParams.rightMargin = padding;
                likeContainer.addView(img, i, layoutParams);

                img.setVip(CommonUtil.isVip(userCardDetails.getLikes().get(i).getVipEndTime()));
                img.setVertify(CommonUtil.isVerified(userCardDetails.getLikes().get(i)
                        .getVerifiedType()));

                ImageLoader.getInstance().displayImage(
                        userCardDetails.getLikes().get(i).getAvatar(), img, ImageLoadTool.optionsAvatar);
            }
        }
        // With no likers the whole like section is hidden. Otherwise the number shown comes from
        // getLikeCount, not from the avatars drawn.
        if (userCardDetails.getLikes().size() <= 0) {
            likeLayout.setVisibility(GONE);
        } else {
            likeLayout.setVisibility(VISIBLE);
            likeNum.setText("" + userCardDetails.getLikeCount());
        }
    }

    public void setHeadClickLister(OnHeadClickLister headClickListener) {
        this.headClickListener = headClickListener;
    }

    public OnHeadClickLister getHeadClickLister() {
        return headClickListener;
    }

    /**
     * Keeps the trailing count tile in sync. If the tile exists, only its text is updated.
     * Otherwise, and only when the count is above zero, it is created gray with white centered
     * text, sized like an avatar, and appended. Because it appends, it must run after the avatars
     * are added for the tile to end up last.
     */
    public void updateRewardCount() {
        if (rewardCountView != null) {
            rewardCountView.setText(userCardDetails.getRewardCount() + "");
        } else {
            if (userCardDetails.getRewardCount() > 0) {
                rewardCountView = new TextView(context);
                rewardCountView.setLayoutParams(createAvatarLayoutParams());
                rewardCountView.setBackgroundColor(Color.parseColor("#dfdfdf"));
                rewardCountView.setTextColor(context.getResources().getColor(R.color.white));
                rewardCountView.setGravity(Gravity.CENTER);
                rewardCountView.setText(userCardDetails.getRewardCount()+"");
                rewardFlexbox.addView(rewardCountView);
            }
        }
    }

    /**
     * Rewards the post. On success it raises the local count by one, puts the user's avatar first,
     * refreshes the count tile and notifies the listener. On a balance shortfall it offers a
     * diamond exchange whose success calls this method again; any other error shows the server
     * message.
     */
    public final void awardPost2(String postId) {
        HttpClient.getInstance().awardPost(postId).subscribe(new ActionRespone<NoneResponse>() {
            @Override
            public void onNext(NoneResponse noneResponse) {
                if (userCardDetails != null) {
                    userCardDetails.setRewardCount(userCardDetails.getRewardCount() + 1);
                    addSelfRewardAvatar();
                    updateRewardCount();
                    if (headClickListener != null) {
                        headClickListener.onRewardSuccess();
                    }
                }
            }

            @Override
            public void onError(Errors e) {
                // The dialog quotes coinCount * 10 diamonds. Confirming runs the exchange, which
                // retries the reward; cancelling only closes the dialog.
                if (e.getStatus() == Errors.LACK_OF_BALANCE) {
                    CustomDialog.Builder builder = new CustomDialog.Builder(context);
                    builder.setTitle("足记币不足");
                    builder.setMessage("当前足记币不足，是否使用钻石抵扣，共" + coinCount * 10 + "个钻石");
                    View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_coin_to_diamond, null);
                    builder.setContentView(contentView);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            exchangeCoinsForDiamond(postId);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else {
                    ToastUtil.show(getContext(), e.getResponeMessage());
                }
            }
        });
    }

    /**
     * Square params of width minus both margins, with padding on all four sides, so a tile plus
     * its margins fills exactly one slot. With width 110 and padding 9, the square is 92 px.
     */
    public final FlexboxLayout.LayoutParams createAvatarLayoutParams() {
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(width - padding * 2,
                width - padding * 2);
        layoutParams.leftMargin = padding;
        layoutParams.topMargin = padding;
        layoutParams.rightMargin = padding;
        layoutParams.bottomMargin = padding;
        return layoutParams;
    }

    /**
     * Looks for the current user's uid among the reward users. Returns false when no post is bound
     * or the list is null.
     */
    public final boolean isSelfRewarded() {
        if (userCardDetails != null && userCardDetails.getRewardUsers() != null) {
            for (RewardUser rewardUser : userCardDetails.getRewardUsers()) {
                if (rewardUser.getUid().equals(UserHelper.getInstance().getUid())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adds the current user to the reward list and puts their avatar first in the box. It does
     * nothing if they are already listed, so repeated rewards add at most one avatar. It assumes
     * getRewardUsers() is not null.
     */
    public final void addSelfRewardAvatar() {
        if (!isSelfRewarded()) {
            userCardDetails.getRewardUsers().add(new RewardUser(UserHelper.getInstance().getUid(), UserHelper.getInstance().getAvatar()));
            // The new avatar is inserted at index 0. When the box already holds 18 or more
            // children, one is removed at index 16 rather than at the end, so the trailing count
            // tile stays last.
            if (rewardFlexbox.getChildCount() >= 18) {
                // With the 17-avatar cap of setUserCardDetails plus the count tile, index 16 is
                // the last avatar.
                rewardFlexbox.removeViewAt(16);
            }
            VertifyNormalImageView vertifyNormalImageView = new VertifyNormalImageView(context);
            vertifyNormalImageView.setLayoutParams(createAvatarLayoutParams());
            ImageLoader.getInstance().displayImage(UserHelper.getInstance().getAvatar(), vertifyNormalImageView, ImageLoadTool.optionsAvatar);
            rewardFlexbox.addView(vertifyNormalImageView, 0);
            vertifyNormalImageView.setVip(UserHelper.getInstance().isVip());
            vertifyNormalImageView.setVertify(UserHelper.getInstance().isVerified());
        }
    }

    /**
     * Binds a post to the header views and stores it for the click handlers and update methods. It
     * ends by setting the view count, the empty-comments hint and the liker row.
     */
    public void setUserCardDetails(UserCardDetails cardDetails) {
        userCardDetails = cardDetails;
        username.setText(cardDetails.getUserName());
        time.setText(DateUtil.compareDateTime(cardDetails.getTimestamp()));

        // The head avatar's VIP mark compares the end time with the current time directly, while
        // liker and reward avatars use CommonUtil.isVip.
        if (cardDetails.getVipEndTime() > DateUtil.getCurrentTime()) {
            headAvatar.setVip(true);
        }

        if (CommonUtil.isVerified(cardDetails.getVerifiedType())) {
            headAvatar.setVertify(true);
        }

        ImageLoader.getInstance().displayImage(cardDetails.getAvatar(), headAvatar, ImageLoadTool.optionsAvatar);

        imageContent
                .setAspectRatio((float) (cardDetails.getImgWidth() / cardDetails
                        .getImgHeight()));

        imageContent
                .displayImageWithFlag(cardDetails.getImgUrl(), false);

        if (!StrUtils.isBlank(cardDetails.getText())) {
            content.setVisibility(VISIBLE);
            StringBuffer sb = new StringBuffer();
            if (!StrUtils.isBlank(cardDetails
                    .getText())) {
                sb.append(cardDetails.getText());
            }

            // The mention list is parsed from JSON with Gson. A parse failure is printed and
            // leaves at null, so the text is shown without mentions.
            List<AtUser> at = null;
            try {
                at = gson.fromJson(
                        cardDetails.getAt(),
                        new TypeToken<List<AtUser>>() {
                        }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (at != null && at.size() > 0) {
                content.setAtUser(at);
            }
            content.setText(sb.toString());
        } else {
            content.setVisibility(GONE);
        }

        // At most 17 reward avatars are drawn. With the count tile that makes 18, the width of two
        // rows of nine slots.
        for (int i = 0; i < (cardDetails.getRewardUsers().size() > 17 ? 17 : cardDetails.getRewardUsers().size()); i++) {
            VertifyNormalImageView vertifyNormalImageView = new VertifyNormalImageView(context);
            vertifyNormalImageView.setLayoutParams(createAvatarLayoutParams());
            ImageLoader.getInstance().displayImage(cardDetails.getRewardUsers().get(i).getUserAvatarSmall(), vertifyNormalImageView, ImageLoadTool.optionsAvatar);
            rewardFlexbox.addView(vertifyNormalImageView);
            vertifyNormalImageView.setVip(CommonUtil.isVip(cardDetails.getRewardUsers().get(i).getVipEndTime()));
            vertifyNormalImageView.setVertify(CommonUtil.isVerified(cardDetails.getRewardUsers().get(i).getVerifiedType()));
        }

        // Appends the count tile after the avatars, so it stays last.
        updateRewardCount();
        // Tapping anywhere on the reward box opens the reward list for this post.
        rewardFlexbox.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cardDetails != null) {
                    PostRewardActivity.start(context, cardDetails.getId(), false);
                }
            }
        });

        if (!StrUtils.isBlank(cardDetails.getVenue())) {
            address.setVisibility(VISIBLE);
            address.setText(cardDetails.getVenue());
            address.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TagActivity.startLocationTag(context,
                            cardDetails
                                    .getVenue());
                }
            });
        } else {
            address.setVisibility(GONE);
        }

        // The follow button is hidden when the viewer already follows the author or is the author.
        // Only otherwise is it shown, unselected.
        if (cardDetails.getIsFollowing() == 1) {
            follow.setVisibility(GONE);
            follow.setSelected(true);
        } else if (cardDetails.getUid().equals(UserHelper.getInstance().getUid())) {
            follow.setVisibility(GONE);
        } else {
            follow.setVisibility(VISIBLE);
            follow.setSelected(false);
        }

        if (cardDetails.getIsLiking() == 1) {
            like.setSelected(true);
        } else {
            like.setSelected(false);
        }

        if (!StrUtils.isBlank(cardDetails.getActivityName())) {
            activity.setVisibility(VISIBLE);
            activity.setText(cardDetails.getActivityName());
        } else {
            activity.setVisibility(GONE);
        }

        if (StrUtils.isEmpty(cardDetails.getAlbumName())) {
            fromAlbum.setVisibility(GONE);
        } else {
            fromAlbum.setVisibility(VISIBLE);
            fromAlbum.setText(getContext().getString(R.string.album_about)
                    + cardDetails.getAlbumName());
            fromAlbum.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    HotAlbumPagerActivity
                            .launch(context,
                                    new AlbumList(cardDetails
                                            .getAlbumId(), true),
                                    cardDetails.getUid(),
                                    cardDetails.getAlbumId());
                }
            });
        }
        eye.setText(CommonUtil.parseEye(cardDetails.getViewCount()));
        updateNoCommentHint();
        updateLikeList();
    }

    /**
     * Sends coinCount to the exchange request. Status 0 retries the reward for postId; status
     * 62001 shows a top-up toast and opens recharge; other statuses do nothing.
     */
    public final void exchangeCoinsForDiamond(String postId) {
        HttpClient.getInstance().CoinToDiamomd(coinCount).subscribe(new ActionRespone<DataResponse>() {

            @Override
            public void onError(Errors e) {
                ToastUtil.show(getContext(), e.getResponeMessage());
            }

            @Override
            public void onNext(DataResponse noneResponse) {
                if (noneResponse.getStatus() == 0) {
                    awardPost2(postId);
                } else if (noneResponse.getStatus() == 62001) {
                    ToastUtil.show(getContext(), "钻石不足，请充值");
                    RechargeActivity.launchFromContext(context);
                }
            }
        });
    }

    /**
     * Sends the follow request. The click handler has already marked the post as followed, and an
     * error only shows the message without changing that.
     */
    public void followUser(String id) {
        NetClient.getInstance().follow(id).subscribe(new ActionRespone<UserFollow>() {

            @Override
            public void onError(Errors e) {
                ToastUtil.show(getContext(), e.getResponeMessage());
            }

            @Override
            public void onNext(UserFollow userFollow) {

            }
        });
    }

    /**
     * Mirror of like3: success changes nothing, and an error shows the message and restores the
     * liked state.
     */
    public final void unLike3(String postId, String userId) {
        HttpClient.getInstance().unLike(postId, "0", userId)
                .subscribe(new ActionRespone<String>() {
                    @Override
                    public void onError(Errors e) {
                        ToastUtil.show(getContext(), e.getResponeMessage());
                        if (userCardDetails != null) {
                            like.setSelected(true);
                            userCardDetails.setIsLiking(1);
                        }
                    }

                    @Override
                    public void onNext(String response) {
                    }
                });
    }

    /**
     * Inflates the layout into this view, creates the Gson that setUserCardDetails uses, looks up
     * the child views and installs the click handlers. Handlers that read the post check
     * userCardDetails for null, since they can fire before a post is bound.
     */
    public final void initViews() {
        LayoutInflater mInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.post_detail_header, this, true);
        gson = GsonUtils.newInstance();
        username = (TextView) findViewById(R.id.username);
        fromAlbum = (TextView) findViewById(R.id.fromalbum);
        time = (TextView) findViewById(R.id.time);
        headAvatar = (VertifyImageView) findViewById(R.id.head_avatar);
        imageContent = (DynamicLoadingLayout) findViewById(R.id.img_content);
        content = (TagTextview) findViewById(R.id.content);
        tags = (TextView) findViewById(R.id.tags);
        address = (TextView) findViewById(R.id.address);
        comment = (TextView) findViewById(R.id.comment);
        commentNum = (TextView) findViewById(R.id.comment_num);
        noComment = (TextView) findViewById(R.id.nocomment);
        activity = (TextView) findViewById(R.id.activity);
        likeLayout = (LinearLayout) findViewById(R.id.like_lin);
        likeContainer = (LinearLayout) findViewById(R.id.likeContainer);
        likeNum = (TextView) findViewById(R.id.like_num);

        back = (ImageView) findViewById(R.id.back);
        share = (ImageView) findViewById(R.id.share);
        award = (TextView) findViewById(R.id.award);
        eye = (TextView) findViewById(R.id.eye);
        rewardFlexbox = (FlexboxLayout) findViewById(R.id.flex);
        progressBar = (RoundProgressBar) findViewById(R.id.progress_bar);

        share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Tapping the image opens an action sheet with one save option. The context must be an
        // AppCompatActivity to supply its fragment manager.
        imageContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userCardDetails != null) {
                    ActionSheet.createBuilder(context,
                            ((AppCompatActivity) context).getSupportFragmentManager())
                            .setCancelButtonTitle(context.getString(R.string.cancel))
                            .setOtherButtonTitles("保存图片")
                            .setCancelableOnTouchOutside(true)
                            .setListener(new ActionSheet.ActionSheetListener() {
                                @Override
                                public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                    // The sheet is dismissed through the handler, after this
                                    // callback returns.
                                    handler.post(actionSheet::dismiss);

                                    if (index == 0) {
                                        AndPermission.with(context).runtime().permission(Permission.Group.STORAGE)
                                                .onGranted(data -> {
                                                    // Uses the large image URL, with every "-mb" in it
                                                    // removed.
                                                    imageUrl = userCardDetails.getImgUrlBig();
                                                    if(imageUrl.endsWith("-mb")){
                                                        imageUrl = imageUrl.replace("-mb","");
                                                    }
                                                    // VIP users save the full image directly. Users with
                                                    // the always-pay preference go through the paid
                                                    // removal with the tip allowed. Others see the
                                                    // watermark tip first, where confirm saves with the
                                                    // watermark and cancel tries the paid removal
                                                    // without another tip.
                                                    if (UserHelper.getInstance().isVip()) {
                                                        postSaveImage(imageUrl, true);
                                                    } else if (PreferencesHelper.isAlwaysPayDiamond(context)) {
                                                        checkPermissionAndSave(true);
                                                    } else {
                                                        WaterMarkTipDialog.showDialog(new WaterMarkTipDialog.Builder(context).setClickListener(new WaterMarkTipDialog.Click() {
                                                            @Override
                                                            public void onCancel() {
                                                                checkPermissionAndSave(false);
                                                            }

                                                            @Override
                                                            public void onConfirm() {
                                                                postSaveImage(imageUrl, false);
                                                            }
                                                        }), null);
                                                    }
                                                }).onDenied(data -> {
                                        }).start();
                                    }
                                }

                                @Override
                                public void onDismiss(ActionSheet actionSheet, boolean isCancle) {
                                }
                            })
                            .show();

                }
            }
        });

        activity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (userCardDetails != null) {
                    // Activity types 0 and 1 open the same detail screen; any other type does
                    // nothing.
                    switch (userCardDetails.getActivityType()) {
                        case 0:
                            ActivityDetailActivity.startWithShareUrl(context, "0",
                                    userCardDetails.getActivityId(), "");
                            break;

                        case 1:
                            ActivityDetailActivity.startWithShareUrl(context,
                                    "0", userCardDetails.getActivityId(),
                                    "");
                            break;

                        default:
                            break;
                    }
                }
            }
        });

        follow = (ImageView) findViewById(R.id.follow);
        followAddCheck = (ImageView) findViewById(R.id.follow_add_check);
        like = (ImageView) findViewById(R.id.like);

        username.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (userCardDetails != null) {
                    UIhelper.startUserDetailsAct(
                            context,
                            userCardDetails.getUid());
                }
            }
        });
        headAvatar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (userCardDetails != null) {
                    UIhelper.startUserDetailsAct(
                            context,
                            userCardDetails.getUid());
                }
            }
        });
        follow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network nothing changes, and a no-network toast is shown.
                if (CommonUtil.checkNetState(getContext())) {
                    if (userCardDetails != null) {
                        // The button is hidden and the model marked as following before the
                        // request is sent. A check icon then fades from full to zero opacity over
                        // 1000 ms and is hidden when the animation ends.
                        follow.setVisibility(GONE);
                        userCardDetails.setIsFollowing(1);
                        follow.setSelected(true);
                        followUser(userCardDetails.getUid());
                        followAddCheck.setVisibility(VISIBLE);
                        AlphaAnimation fadeOut = new AlphaAnimation(1.f, 0.f);
                        fadeOut.setDuration(1000);
                        fadeOut.setInterpolator(new AccelerateInterpolator());
                        fadeOut.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                followAddCheck.setVisibility(GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        followAddCheck.startAnimation(fadeOut);
                    }
                } else {
                    ToastUtil.showNotNetwork(getContext());
                }
            }
        });
        like.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like and unlike flip the UI and model first. The requests in like3 and unLike3
                // ignore the result, and on error show the message and flip the state back.
                if (userCardDetails != null) {
                    if (userCardDetails.getIsLiking() == 1) {
                        like.setSelected(false);
                        userCardDetails.setIsLiking(0);
                        unLike3(userCardDetails.getId(), userCardDetails.getUid());
                    } else {
                        like.setSelected(true);
                        userCardDetails.setIsLiking(1);
                        like3(userCardDetails.getId(), userCardDetails.getUid());
                    }
                }
            }
        });
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).onBackPressed();
            }
        });
        // Opens the full liker list for the post; getContext() must be an Activity for the cast.
        likeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userCardDetails != null) {
                    PostLikeActivity.start((Activity) getContext(), userCardDetails.getId(), false);
                }
            }
        });
        // Each tap starts a new reward request; addSelfRewardAvatar keeps the user's avatar from
        // being added twice.
        award.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userCardDetails != null) {
                    awardPost2(userCardDetails.getId());
                }
            }
        });
    }

    /**
     * Callbacks to the host. onWaterMarkDenied is only called here with false, from
     * checkWaterMarkDiamond, when removal fails with status 62001 and no tip may be shown.
     */
    public interface OnHeadClickLister {
        void onRewardSuccess();

        void onWaterMarkDenied(boolean isWifi);
    }

}
