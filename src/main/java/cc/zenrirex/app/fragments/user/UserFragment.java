/*
 * Shows a user profile screen, either the signed-in user's own or another user's; onCreate picks
 * which from the fragment arguments. onCreateView binds the views. onActivityCreated wires the
 * listeners, sets up pull-to-refresh and a three-page pager of post, album and video child
 * fragments, then requests the profile. applyHome paints the response into the header and, for the
 * own profile, copies it into the shared UserHelper. The userHome field holds the last loaded
 * profile and is read by click handlers, and by child fragments through getCount and getUserHome.
 * For the own profile, preference changes and EventBus events keep the header and userHome in
 * step.
 */
package cc.zenrirex.app.fragments.user;

import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.user.ApplyVIPActivity;
import cc.zenrirex.app.activities.user.FollowActivity;
import cc.zenrirex.app.activities.user.UserLikesActivity;
import cc.zenrirex.app.activities.user.UserQrActivity;
import cc.zenrirex.app.activities.user.UserSettingActivity;
import cc.zenrirex.app.core.RxCoreFragment;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.event.VipBuyEvent;
import cc.zenrirex.app.model.home.BannerRecommend;
import cc.zenrirex.app.model.spine.ProductShopCatList;
import cc.zenrirex.app.model.user.RefreshUserHome;
import cc.zenrirex.app.model.user.UserHome;
import cc.zenrirex.app.model.user.UserHomeRespone;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.PhotoViewActivity;
import cc.zenrirex.app.ui.WebActivity;
import cc.zenrirex.app.ui.mission.MissionActivity;
import cc.zenrirex.app.ui.recharge.RechargeActivity;
import cc.zenrirex.app.ui.spine.view.SpineViewContainer;
import cc.zenrirex.app.ui.view.CopyDialog;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.views.CustomAnimationDrawableNew;
import cc.zenrirex.app.views.FpTitlebar;
import cc.zenrirex.app.views.LikeView;
import cc.zenrirex.app.views.WaveHeader;
import cc.zenrirex.app.views.periscope.FavorLayout;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户个人页
 */
public class UserFragment extends RxCoreFragment implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener, UserBaseFragment.onUserClickLister,
       SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Uid of the profile being shown, set in onCreate; it is either taken from the arguments or
     * falls back to the signed-in user's uid.
     */
    public String uid;
    /**
     * Last profile returned by the server, or null until the first response arrives; every reader
     * checks for null before use.
     */
    public UserHome userHome;
    public ImageView brokenImage;
    /**
     * Latest vertical offset of the app bar, updated only while the fragment is resumed; refresh
     * is allowed only when it is 0.
     */
    public int scrollOffset = 0;
    /**
     * Taken from the "isBack" argument; when true, the title bar's navigation click runs
     * onBackClicked instead of showing the settings button.
     */
    public boolean isBackEnabled = false;

    public FavorLayout favorLayout;
    public UserHelper userHelper = UserHelper.getInstance();
    public FpTitlebar titleBar;
    /**
     * True when uid belongs to the signed-in user; it gates syncing into UserHelper, the
     * preference listener and the VIP reload.
     */
    public boolean isSelf = false;
    public ViewPager viewPager;
    public TextView idView;
    public TextView chatView;
    public LinearLayout followersView;
    public TextView albumTab;
    public TextView videoTab;
    public TextView postTab;
    public TextView followView;
    public TextView fansView;
    public LinearLayout followingsView;
    public ViewPagerAdapter pagerAdapter;
    public ImageButton settingButton;
    public VertifyImageView avatarView;
    public AppBarLayout appBarLayout;
    public CoordinatorLayout coordinatorLayout;
    public TextView signatureView;
    public LikeView likeView;
    public PtrClassicFrameLayout refreshLayout;
    public TextView websiteView;
    public TextView likesView;
    public TextView applyVipView;
    public ImageButton daySignButton;
    public ViewStub guideStub;
    public View postLine, albumLine, videoLine;
    public TextView missionView;
    /**
     * Page selected once the pager exists; openVideoTab stores 2 here when called before
     * setupPager has run.
     */
    public int pendingPage = 0;
    public ObjectAnimator idHintAnimator;
    public ImageView crownView;
    public TextView idHintView;
    public View charmView;
    public SpineViewContainer spineContainer;

    /**
     * No arguments are set, so onCreate falls back to the signed-in user's uid and treats the page
     * as the own profile.
     */
    public static UserFragment newInstance() {
        return new UserFragment();
    }

    /**
     * Stores uid under "uid" and the back flag under "isBack"; onCreate reads both back and
     * derives isSelf by comparing uid with the signed-in user.
     */
    public static UserFragment newInstanceWithArgs(String uid,boolean isBackBack) {
        UserFragment userFragment = new UserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putBoolean("isBack", isBackBack);
        userFragment.setArguments(bundle);
        return userFragment;
    }

    /**
     * Posts a MarketAccount carrying only the uid, so subscribers can refresh that account, before
     * finishing the hosting activity.
     */
    private void onBackClicked(View v) {
        //发送事件更新
        BannerRecommend.MarketAccount marketAcount = new BannerRecommend.MarketAccount();
        marketAcount.setUid(uid);
        EventBus.getDefault().post(marketAcount);
        getActivity().finish();
    }

    /**
     * Finds the live child fragment for the current page through the tag FragmentPagerAdapter
     * gives its fragments, "android:switcher:" plus pager id plus item id. It returns null if that
     * page has not been instantiated yet, so every caller checks for null.
     */
    private UserBaseFragment getCurrentFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        UserBaseFragment fragment = (UserBaseFragment) fragmentManager.findFragmentByTag(
                "android:switcher:" + viewPager.getId() + ":"
                        + pagerAdapter.getItemId(viewPager.getCurrentItem()));
        return fragment;
    }


    /**
     * Loads the profile for uid. Both paths stop the refresh indicator. On success, userHome is
     * stored before applyHome runs, because applyHome reads the field for the phone flag and the
     * website click. A null response leaves the old profile in place.
     */
    private void getNetHomeData() {
        bind(httpClient.userHome(uid), new ActionRespone<UserHomeRespone>() {
            @Override
            public void onNext(UserHomeRespone respone) {
                refreshLayout.refreshComplete();
                if (respone != null) {
                    userHome = respone.getHome();
                    applyHome(respone.getHome());
                    // Only the signed-in user's sex and dress flag are copied into the shared
                    // UserHelper.
                    if (isSelf) {
                        UserHelper.getInstance().setSex(respone.getHome().getSex());
                        UserHelper.getInstance().setIsDress(respone.getHome().getIsDress());
                    }
                }
            }

            @Override
            public void onError(Errors errors) {
                refreshLayout.refreshComplete();
                // On failure, the server's message is shown and the previously shown profile stays
                // on screen.
                UserFragment.this.toast(errors.getResponeMessage());
            }
        });
    }

    /**
     * Paints one profile into the header, the tab counts and the follow button, and for the own
     * profile writes it through to UserHelper and preferences. The caller must have set userHome
     * already, since the phone check below reads the field rather than the argument.
     */
    public final void applyHome(UserHome home) {
        titleBar.setTitleText(home.getUserName());
        followView.setText(StrUtils.getNumStr(home.getFollowingCount()));
        fansView.setText(StrUtils.getNumStr(home.getFollowerCount()));

        // The VIP badge is set only when the end time has not yet passed and the VIP level is zero
        // or below; a positive level is shown by setViewLevel instead.
        if (home.getVipEndTime() >= DateUtil.getCurrentTime() && home.getVipLevel() <= 0)
            avatarView.setVip(true);
        else
            avatarView.setVip(false);

        // Both verification states, 1 and 2, show the verified mark on the avatar.
        if(home.getIsWbVerified()==1||home.getIsWbVerified()==2){
            avatarView.setVertify(true);
        }else{
            avatarView.setVertify(false);
        }
        setViewLevel(home.getVipLevel());

        // A non-blank avatar URL is loaded through ImageLoader unless it ends in ".png". For
        // example, "a.jpg" is loaded, while "a.png" or a blank value shows the bundled default
        // through Glide.
        if (!StrUtils.isBlank(home.getAvatar()) && !home.getAvatar().endsWith(".png")) {
            ImageLoader.getInstance().displayImage(home.getAvatar(), avatarView, ImageLoadTool.optionsAvatar);
        } else {
            Glide.with(getContext()).load(R.drawable.avatar_default).into(avatarView);
        }
        // With a non-blank reason, state 1 and state 2 each prefix the reason with their own
        // string resource; any other case shows the plain signature.
        if(home.getIsWbVerified()==1&&!StrUtils.isBlank(home.getWbVerifiedReason())){
            signatureView.setText(getString(R.string.weibo_verifiy) + home.getWbVerifiedReason());
        }else if(home.getIsWbVerified()==2&&!StrUtils.isBlank(home.getWbVerifiedReason())){
            signatureView.setText(getString(R.string.zuji_apply) + home.getWbVerifiedReason());
        }else
            signatureView.setText(home.getSignature());


        // The website row is hidden when blank. Its click reads userHome at click time, not the
        // home argument, so it opens whatever profile was loaded last.
        if (!StrUtils.isBlank(home.getWebsite())) {
            websiteView.setVisibility(View.VISIBLE);
            websiteView.setText(home.getWebsite());

            websiteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebActivity.start(mContext, userHome.getWebsite(),false);
                }
            });

        } else {
            websiteView.setVisibility(View.GONE);
        }


        // Pushes the count for the visible page only: post count for page 0, album for 1, video
        // for 2. Other pages read theirs later through getCount.
        UserBaseFragment fragment = getCurrentFragment();
        if(fragment!=null){
            if (viewPager.getCurrentItem() == 0) {
                fragment.setCount(home.getPostCount());
            } else if (viewPager.getCurrentItem() == 1) {
                fragment.setCount(home.getAlbumCount());
            }
            else if (viewPager.getCurrentItem() == 2) {
                fragment.setCount(home.getVpCount());
            }
        }

        likesView.setText(StrUtils.getNumStr(home.getLikeCount()));

        // For the own profile, copies the shown fields into UserHelper and persists only when the
        // helper reports a change, then clears that flag so the next identical response does not
        // save again.
        if (isSelf) {
            userHelper.setVipEndTime(home.getVipEndTime());
            userHelper.setIsWbVerified(home.getIsWbVerified());
            userHelper.setWbVerifiedReason(home.getWbVerifiedReason());
            userHelper.setSignature(home.getSignature());
            userHelper.setWebsite(home.getWebsite());
            userHelper.setNickName(home.getUserName());
            userHelper.setAvatar(home.getAvatar());
            if (userHelper.isChange()) {
                userHelper.saveUser();
                userHelper.setChange(false);
            }

            PreferencesHelper.setUserSkin(mContext, home.getUserSkin());
            // Stores "1" as the mobile flag when the loaded profile has a non-blank phone,
            // otherwise "0".
            if (userHome.getPhone() != null && !userHome.getPhone().trim().equals("")) {
                PreferencesHelper.setMobile(mContext, "1");
            } else {
                PreferencesHelper.setMobile(mContext, "0");
            }
        } else {
            // For other users, the follow button shows both directions of the follow relation.
            likeView.applyLikeStyle(home.getIsFollowing() == 1, home.getIsFollowingMe() == 1);
        }

        // Opens the video tab when there are no posts but there are videos. For example, postCount
        // 0 and vpCount 5 moves to page 2, while postCount 0 and vpCount 0 leaves the page as it
        // is.
        if (home.getPostCount() < 1 && home.getVpCount() > 0) {
            updateTabs(2);
            viewPager.setCurrentItem(2);
        }

        // Called for every profile, but loadDressedProducts returns early for the signed-in user's
        // own uid.
        loadDressedProducts( home.getSex(), home.getUid());
    }

 /**
  * Fills the header from the locally cached user, so the own profile shows something before the
  * network reply. It only ever turns the VIP badge on, and unlike applyHome it leaves the website
  * row visible whatever its text.
  */
 public final void setupTitle() {
        titleBar.setTitleText(userHelper.getUser().getNickName());

        if (!StrUtils.isBlank(userHelper.getUser().getAvatar()) && !userHelper.getUser().getAvatar().endsWith(".png")) {
            ImageLoader.getInstance().displayImage(userHelper.getUser().getAvatar(), avatarView, ImageLoadTool.optionsAvatar);
        } else {
            Glide.with(getContext()).load(R.drawable.avatar_default).into(avatarView);
        }

        if (UserHelper.getInstance().isVip()) {
            avatarView.setVip(true);
        }

    if(userHelper.getUser().getIsWbVerified()==1&&!StrUtils.isBlank(userHelper.getUser().getWbVerifiedReason())){
            signatureView.setText(getString(R.string.weibo_verifiy) + userHelper.getUser().getWbVerifiedReason());
            avatarView.setVertify(true);
        }else if(userHelper.getUser().getIsWbVerified()==2&&!StrUtils.isBlank(userHelper.getUser().getWbVerifiedReason())){
            signatureView.setText(getString(R.string.zuji_apply) + userHelper.getUser().getWbVerifiedReason());
            avatarView.setVertify(true);
        }else
            signatureView.setText(userHelper.getUser().getSignature());
        websiteView.setVisibility(View.VISIBLE);
        websiteView.setText(userHelper.getUser().getWebsite());
        websiteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(mContext, userHelper.getUser().getWebsite(),false);
            }
        });
    }

    /**
     * Fetches the items another user is wearing and hands them, with the given sex, to the spine
     * container. It skips null, empty or "0" uids and the signed-in user's own uid. An empty list
     * or an error leaves the container unchanged.
     */
    public final void loadDressedProducts( String sex, String requestUid) {
        if (requestUid == null || TextUtils.isEmpty(requestUid)||requestUid.equals("0")) return;
        if (requestUid.equals(UserHelper.getInstance().getUid()))
            return;
        bind(httpClient.getProductDressed(requestUid), new ActionRespone<ProductShopCatList>() {
            @Override
            public void onNext(ProductShopCatList productShopCatList) {
                if (productShopCatList != null && productShopCatList.getList() != null && !productShopCatList.getList().isEmpty()) {
                    spineContainer.load(sex, productShopCatList.getList());
                }
            }

            @Override
            public void onError(Errors errors) {
            }
        });

    }

    /**
     * Page order here fixes the indexes used everywhere else: 0 posts, 1 album, 2 video. Each
     * child fragment gets the same uid.
     */
    public final void setupPager() {
        pagerAdapter = new ViewPagerAdapter(getChildFragmentManager());
        pagerAdapter.addFragment(UserPostFragment.newInstance(uid));
        pagerAdapter.addFragment(UserAlbumFragment.newInstance(uid));
        pagerAdapter.addFragment(UserVideoFragment.newInstance(uid));
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Resets all three tabs to grey with no underline, then highlights one. Index 0 is posts and 1
     * is album, and any other value, not only 2, highlights the video tab.
     */
    public final void updateTabs(int index) {
        postLine.setVisibility(View.GONE);
        albumLine.setVisibility(View.GONE);
        videoLine.setVisibility(View.GONE);

        postTab.setTextColor(getResources().getColor(R.color.warmGrey));
        albumTab.setTextColor(getResources().getColor(R.color.warmGrey));
        videoTab.setTextColor(getResources().getColor(R.color.warmGrey));
        if (index == 0) {
            postLine.setVisibility(View.VISIBLE);
            postTab.setTextColor(getResources().getColor(R.color.black));
        } else if (index == 1) {
            albumLine.setVisibility(View.VISIBLE);
            albumTab.setTextColor(getResources().getColor(R.color.black));
        } else {
            videoLine.setVisibility(View.VISIBLE);
            videoTab.setTextColor(getResources().getColor(R.color.black));
        }

    }


    /**
     * Lets child fragments read the count for the page currently shown. It returns 0 before the
     * profile has loaded, or for a page index above 2.
     */
    @Override
    public int getCount() {
        if (userHome == null) {
            return 0;
        } else if (viewPager.getCurrentItem() == 0) {
            return userHome.getPostCount();
        } else if (viewPager.getCurrentItem() == 1) {
            return userHome.getAlbumCount();
        }
        else if(viewPager.getCurrentItem() == 2){
            return userHome.getVpCount();
        }
        return 0;
    }

    /**
     * Exposes the last loaded profile to child fragments; it is null until the first response.
     */
    @Override
    public UserHome getUserHome() {
        return userHome;
    }

    /**
     * Moves the ID hint 30 pixels up over 2 seconds, then back, reversing on each of 1000 repeats
     * so it keeps bobbing until the animator ends.
     */
    public final void startIdHintAnimation() {
        idHintAnimator = ObjectAnimator.ofFloat(idHintView, "translationY", 0, -30);
        idHintAnimator.setDuration(2000);
        idHintAnimator.setRepeatCount(1000);
        idHintAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        idHintAnimator.start();
    }

    /**
     * Wires the views that onCreateView bound. setupPager runs before getNetHomeData so that
     * applyHome and the refresh handler find pagerAdapter set. Subscribing to EventBus here is
     * guarded, so a second call does not register twice.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        idView.setOnClickListener(this);
        charmView.setOnClickListener(this);
        albumTab.setOnClickListener(this);
        videoTab.setOnClickListener(this);
        postTab.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        daySignButton.setOnClickListener(this);
        applyVipView.setOnClickListener(this);
        chatView.setOnClickListener(this);
        missionView.setOnClickListener(this);

        // The broken-heart frame animation hides its image again when it ends; onSecondaryAction
        // shows the image and starts it.
        heartAnimation = new CustomAnimationDrawableNew((AnimationDrawable) getResources().getDrawable(R.drawable.heart_broken)) {
            @Override
            public void onAnimationEnd() {
                brokenImage.setVisibility(View.GONE);
            }
        };
        titleBar.setTitleMaxEms(28);

        brokenImage.setBackgroundDrawable(heartAnimation);

        // The wave header is both the pull-to-refresh header view and a UI handler, so it receives
        // the pull progress. Horizontal drags do not trigger a refresh, which keeps pager swipes
        // working.
        WaveHeader header = new WaveHeader(mContext);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh reloads the profile and also the visible page, if that page exists
                // yet.
                getNetHomeData();
                UserBaseFragment current = getCurrentFragment();
                if (current != null) {
                    current.reload();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                UserBaseFragment current = getCurrentFragment();
                // A pull may start only when the app bar is fully expanded (offset 0) and the
                // visible child list is scrolled to its top.
                return scrollOffset == 0 && current != null && current.isAtTop();
            }
        });

        idView.setText("ID:" + uid);

        followersView.setOnClickListener(this);
        followingsView.setOnClickListener(this);
        // Own profile: shows daily sign, missions and the likes area, hides chat, and fills the
        // header from the cache. Another user's profile hides VIP apply, daily sign and missions
        // and uses a wider right title padding.
        if (isSelf) {
            likesView.setVisibility(View.VISIBLE);
            chatView.setVisibility(View.GONE);
            setupTitle();
            titleBar.setTitlePaddingRight(LocalDisplay.dpToPx(44));
            daySignButton.setVisibility(View.VISIBLE);
            missionView.setVisibility(View.VISIBLE);
            charmView.setVisibility(View.VISIBLE);
        } else {
            // The chat entry appears only when the signed-in user's uid equals this fixed literal.
            if ("101838".equals(UserHelper.getInstance().getUid())) {
                chatView.setVisibility(View.VISIBLE);
            } else {
                chatView.setVisibility(View.GONE);
            }
            applyVipView.setVisibility(View.GONE);
            likesView.setVisibility(View.VISIBLE);
            titleBar.setTitlePaddingRight(LocalDisplay.dpToPx(88));
            daySignButton.setVisibility(View.GONE);
            missionView.setVisibility(View.GONE);
            charmView.setVisibility(View.VISIBLE);
        }

        // Long-pressing the website offers a copy dialog with the loaded profile's site, or,
        // before loading, the cached site for the own profile. Returning false lets the normal
        // long-click handling continue.
        websiteView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (userHome != null||(isSelf&&!StrUtils.isBlank(userHelper.getWebsite()))) {
                    new CopyDialog.Builder(mContext,getString(R.string.copy_website),userHome!=null?userHome.getWebsite():userHelper.getWebsite()).build().show();
                }
                return false;
            }
        });

        setupPager();

        if (!isSelf) {
            likeView.setVisibility(View.VISIBLE);
            likeView.setOnClickListener(this);
        }

        // Keeps the tab highlight in step with swipes; tab clicks call updateTabs themselves as
        // well.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }
        });
        updateTabs(0);
        if (isBackEnabled) {
            // With back enabled, the settings button stays hidden even on the own profile.
            titleBar.setNavigationOnClickListener(view -> onBackClicked(view));
        } else if (isSelf) {
            settingButton.setVisibility(View.VISIBLE);
            settingButton.setOnClickListener(this);
        }
        getNetHomeData();
        // Applies a page requested by openVideoTab before the pager existed. An offscreen limit of
        // 3 keeps all three pages alive, so getCurrentFragment finds them by tag.
        viewPager.setCurrentItem(pendingPage);
        viewPager.setOffscreenPageLimit(3);

        idView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Copies the uid as plain text, records that the ID hint has been seen, and hides
                // the hint. Returning true consumes the long press.
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null, uid));
                toast("复制成功");
                PreferencesHelper.setIdHint(getActivity());
                idHintView.setVisibility(View.GONE);
                return true;
            }
        });

        // Once the hint has been seen it stays hidden. Otherwise it is shown and animated until
        // the user long-presses the ID.
        if (PreferencesHelper.hasIdHint(getActivity())) {
            idHintView.setVisibility(View.GONE);
            PreferencesHelper.setIdHint(getActivity());
        } else {
            idHintView.setVisibility(View.VISIBLE);
            startIdHintAnimation();
        }

    }

    @Override
    public void onClick(View v) {
        // One handler serves every header view; it is chosen by view id.
        switch (v.getId()) {
            case R.id.user_post:
                updateTabs(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.user_ablum:
                updateTabs(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.like_view:
                // Flips the follow state in userHome before the request, restyles the button from
                // the new value, and posts a MarketAccount with isFollowing "0" or "1" so other
                // screens update. Nothing happens before the profile has loaded.
                if (userHome != null) {
                    if (userHome.getIsFollowing() == 1) {
                        userHome.setIsFollowing(0);
                        likeView.unfollowUser(uid);

                        //发送事件更新
                        BannerRecommend.MarketAccount marketAcount = new BannerRecommend.MarketAccount();
                        marketAcount.setUid(uid);
                        marketAcount.setIsFollowing("0");
                        EventBus.getDefault().post(marketAcount);
                    } else {
                        userHome.setIsFollowing(1);
                        likeView.followUser(uid);

                        //发送事件更新
                        BannerRecommend.MarketAccount marketAcount = new BannerRecommend.MarketAccount();
                        marketAcount.setUid(uid);
                        marketAcount.setIsFollowing("1");
                        EventBus.getDefault().post(marketAcount);
                    }
                    likeView.applyLikeStyle(userHome.getIsFollowing() == 1, userHome.getIsFollowingMe() == 1);
                }
                break;
            case R.id.day_sign:
                RechargeActivity.launch(getActivity());
                break;
            case R.id.user_video:
                updateTabs(2);
                viewPager.setCurrentItem(2);
                break;
            case R.id.img_avatar:
                // The avatar opens full-screen only when a loaded profile has a non-empty avatar
                // URL.
                if (userHome != null && !StrUtils.isEmpty(userHome.getAvatar())) {
                    Intent intent = new Intent(getActivity(), PhotoViewActivity.class);
                    intent.putExtra("url",userHome.getAvatar());
                    startActivity(intent);
                }
                break;
            // The ID text view carries the user_qr id, so tapping the ID opens the QR screen for
            // the loaded profile.
            case R.id.user_qr:
                if (userHome != null) {
                    UserQrActivity.launch(getActivity(), userHome);
                }
                break;
            case R.id.setting:
                // Unlike the other profile actions, settings launches even when userHome is still
                // null.
                UserSettingActivity.launch(getActivity(), userHome);
                break;
            case R.id.followers:
                // Followers opens FollowActivity with type 0 and followings with type 1, both for
                // the loaded profile's uid.
                if (userHome != null && userHome.getUid() != null) {
                    FollowActivity.start(getActivity(), 0, userHome.getUid());
                }
                break;
            case R.id.followings:
                if (userHome != null && userHome.getUid() != null) {
                    FollowActivity.start(getActivity(), 1, userHome.getUid());
                }
                break;
            case R.id.apply_vip:
                ApplyVIPActivity.start(getActivity());
                break;
            case R.id.tv_mission:
                MissionActivity.startMission(getActivity());
                break;
            case R.id.chat:
                // Starts a private chat with the shown user when the chat kit instance is
                // available.
                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().startPrivateChat(mContext, uid, "");
                }
                break;
            case R.id.charm:
                // The charm area is visible on both profiles, but only the own profile opens the
                // likes screen, passing the like count as a string.
                if (isSelf && userHome != null) {
                    UserLikesActivity.start(getActivity(),String.valueOf(userHome.getLikeCount()));
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With arguments, a missing "uid" falls back to the signed-in user's uid and isSelf is
        // derived from it. Without arguments, the page is always the own profile. Only the own
        // profile listens for preference changes, and onDestroy undoes that under the same
        // condition.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            uid = getArguments().getString("uid", userHelper.getUid());
            isBackEnabled = getArguments().getBoolean("isBack", false);
            isSelf = userHelper.isCurrentUser(uid);
        } else {
            uid = userHelper.getUid();
            isSelf = true;
        }
        if (isSelf)
            UserHelper.getInstance().registerListener(this);
    }

    /**
     * Hook called at the end of onCreateView with the inflated root; it does nothing here.
     */
    public final void onViewInit(View rootView) {
    }

    /**
     * Only binds view references from the layout. Listeners and data are attached later in
     * onActivityCreated, after onCreate has set uid and isSelf.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        idView = (TextView) view.findViewById(R.id.user_qr);
        titleBar = (FpTitlebar) view.findViewById(R.id.fp_title_bar);
        chatView = (TextView) view.findViewById(R.id.chat);
        settingButton = (ImageButton) view.findViewById(R.id.setting);
        albumTab = (TextView) view.findViewById(R.id.user_ablum);
        videoTab = (TextView) view.findViewById(R.id.user_video);
        postTab = (TextView) view.findViewById(R.id.user_post);
        followView = (TextView) view.findViewById(R.id.follow);
        avatarView = (VertifyImageView) view.findViewById(R.id.img_avatar);
        fansView = (TextView) view.findViewById(R.id.fans);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);
        signatureView = (TextView) view.findViewById(R.id.signature);
        likeView = (LikeView) view.findViewById(R.id.like_view);
        followingsView = (LinearLayout) view.findViewById(R.id.followings);
        followersView = (LinearLayout) view.findViewById(R.id.followers);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.refresh);
        favorLayout = (FavorLayout) view.findViewById(R.id.periscope);
        brokenImage = (ImageView) view.findViewById(R.id.broken);
        websiteView = (TextView) view.findViewById(R.id.website);
        charmView = view.findViewById(R.id.charm);
        likesView = (TextView) view.findViewById(R.id.likes);
        applyVipView = (TextView) view.findViewById(R.id.apply_vip);
        daySignButton = (ImageButton) view.findViewById(R.id.day_sign);
        guideStub = (ViewStub) view.findViewById(R.id.user_guide);
        postLine = view.findViewById(R.id.user_post_line);
        albumLine = view.findViewById(R.id.user_album_line);
        videoLine = view.findViewById(R.id.user_video_line);
        missionView = (TextView) view.findViewById(R.id.tv_mission);
        crownView = (ImageView) view.findViewById(R.id.iv_crown);
        idHintView = (TextView) view.findViewById(R.id.tv_id_hint);
        spineContainer = (SpineViewContainer) view.findViewById(R.id.container_view);
        onViewInit(view);
        return view;
    }

    /**
     * Releases the spine container, then undoes the listener and EventBus registrations made in
     * onCreate and onActivityCreated.
     */
    @Override
    public void onDestroy() {
        spineContainer.release();
        if (isSelf)
            UserHelper.getInstance().unregisterListener(this);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Keeps the cached phone of the own profile in step with edits made elsewhere. Only the
     * in-memory profile changes; the header is not repainted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshUserHome home) {
        if (isSelf && userHome != null) {
            userHome.setPhone(home.getPhone());
        }
    }


    /**
     * Records the app bar offset for checkCanDoRefresh.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        scrollOffset = verticalOffset;
    }

    /**
     * The offset listener is attached only between onResume and onPause, so scrollOffset keeps its
     * last value while paused. The spine animation pauses with the fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
        spineContainer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        appBarLayout.addOnOffsetChangedListener(this);
        spineContainer.resume();
    }

    public CustomAnimationDrawableNew heartAnimation;

    /**
     * Child-fragment callback: adds a floating favor animation.
     */
    @Override
    public void onPrimaryAction() {
        favorLayout.addFavor();
    }

    /**
     * Child-fragment callback: shows the broken-heart image and plays its animation, which hides
     * the image again when it finishes.
     */
    @Override
    public void onSecondaryAction() {
        brokenImage.setVisibility(View.VISIBLE);
        heartAnimation.start();
    }

    /**
     * Reacts only on the own profile, one preference key at a time, updating both the header and
     * the cached userHome so they stay consistent. Keys not listed here are ignored.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (isSelf) {
            if (key.equals("userPreferences.nick_name")) {
                titleBar.setTitleText(UserHelper.getInstance().getUser().getNickName());
                if (userHome != null)
                    userHome.setUserName(UserHelper.getInstance().getUser().getNickName());
            } else if (key.equals("userPreferences.avatar")) {
                if (!StrUtils.isBlank(userHelper.getUser().getAvatar()) && !userHelper.getUser().getAvatar().endsWith(".png")) {
                    ImageLoader.getInstance().displayImage(userHelper.getUser().getAvatar(), avatarView, ImageLoadTool.optionsAvatar);
                } else {
                    Glide.with(getContext()).load(R.drawable.avatar_default).into(avatarView);
                }
                if (userHome != null)
                    userHome.setAvatar(userHelper.getUser().getAvatar());
            } else if (key.equals("userPreferences.signature")) {
                if (userHome != null)
                    userHome.setSignature(userHelper.getUser().getSignature());
                if(userHelper.getUser().getIsWbVerified()==1&&!StrUtils.isBlank(userHelper.getUser().getWbVerifiedReason())){
                    signatureView.setText(getString(R.string.weibo_verifiy) + userHelper.getUser().getWbVerifiedReason());
                }else if(userHelper.getUser().getIsWbVerified()==2&&!StrUtils.isBlank(userHelper.getUser().getWbVerifiedReason())){
                    signatureView.setText(getString(R.string.zuji_apply) + userHelper.getUser().getWbVerifiedReason());
                }else
                    signatureView.setText(userHelper.getUser().getSignature());
            } else if (key.equals("userPreferences.website")) {
                if (userHome != null)
                    userHome.setWebsite(userHelper.getUser().getWebsite());
                if (!StrUtils.isBlank(userHelper.getUser().getWebsite())) {
                    websiteView.setVisibility(View.VISIBLE);
                    websiteView.setText(userHelper.getUser().getWebsite());
                    websiteView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebActivity.start(mContext, userHelper.getUser().getWebsite(),false);
                        }
                    });
                } else {
                    websiteView.setVisibility(View.GONE);
                }
            } else if (key.equals("userPreferences.address")) {
                if (userHome != null) {
                    // The stored address is split on spaces into country, province and city. For
                    // example, "A B" sets country A and province B and leaves the city unchanged.
                    String[] address = PreferencesHelper.getUserAddress(mContext).split(" ");
                    if (address != null) {
                        if (address.length > 0)
                            userHome.setCountryName(address[0]);
                        if (address.length > 1)
                            userHome.setProvinceName(address[1]);
                        if (address.length > 2)
                            userHome.setCityName(address[2]);
                    }
                }
            } else if (key.equals("userPreferences.skin")) {
                if (userHome != null)
                    userHome.setUserSkin(PreferencesHelper.getUserSkin(mContext));
            }
        }
    }

    /**
     * After a VIP purchase, the own profile reloads so the badge and level reflect it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VipBuyEvent event) {
        if (isSelf)
            getNetHomeData();
    }

    /**
     * Opens the video page. Before setupPager has filled all three pages, it only records the page
     * in pendingPage for onActivityCreated to apply. Afterwards it switches pages and notifies the
     * video fragment.
     */
    public void openVideoTab() {
        if (pagerAdapter == null || pagerAdapter.getCount() < 3) {
            pendingPage = 2;
        } else {
            viewPager.setCurrentItem(2);
            ((UserVideoFragment)  pagerAdapter.getItem(2)).onTabSelected();
        }
    }

    /**
     * 等级图标
     */
    private void setViewLevel(int level) {
        // A positive level shows the crown, a 2 dp border and one colour for levels 1 to 4,
        // another above. Levels above 8 keep whatever crown image was set before. Zero or below
        // hides the crown and uses a thin light border.
        if (level > 0) {
            crownView.setVisibility(View.VISIBLE);
            avatarView.setBorderWidth(LocalDisplay.dpToPx(2));
            if (level <= 4) {
                avatarView.setBorderColor(Color.parseColor("#E1C158"));
            } else {
                avatarView.setBorderColor(Color.parseColor("#FDC800"));
            }
            switch (level) {
                case 0:
                    crownView.setVisibility(View.GONE);
                    break;
                case 1:
                    crownView.setImageResource(R.drawable.icon_vip1);
                    break;
                case 2:
                    crownView.setImageResource(R.drawable.icon_vip2);
                    break;
                case 3:
                    crownView.setImageResource(R.drawable.icon_vip3);
                    break;
                case 4:
                    crownView.setImageResource(R.drawable.icon_vip4);
                    break;
                case 5:
                    crownView.setImageResource(R.drawable.icon_vip5);
                    break;
                case 6:
                    crownView.setImageResource(R.drawable.icon_vip6);
                    break;
                case 7:
                    crownView.setImageResource(R.drawable.icon_vip7);
                    break;
                case 8:
                    crownView.setImageResource(R.drawable.icon_vip8);
                    break;
            }
        } else {
            crownView.setVisibility(View.GONE);
            avatarView.setBorderWidth(LocalDisplay.dpToPx(1));
            avatarView.setBorderColor(Color.parseColor("#F2F2F2"));
        }
    }

    /**
     * Serves the pages in the order addFragment was called, returning the stored instances
     * themselves, so position 2 is the UserVideoFragment that openVideoTab casts.
     */
    public static class ViewPagerAdapter extends FragmentPagerAdapter {
        public List<UserBaseFragment> fragments = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(UserBaseFragment fragment) {
            fragments.add(fragment);
        }

        public List<UserBaseFragment> getFragments() {
            return fragments;
        }

        /**
         * The page count is the number of added fragments; openVideoTab compares it with 3 to tell
         * whether setup has finished.
         */
        @Override
        public int getCount() {
            return fragments.size();
        }

    }

}
