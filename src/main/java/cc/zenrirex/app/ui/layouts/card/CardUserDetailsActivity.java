/*
 * Shows a swipeable set of card detail pages, one CardUserDetailsFragment per card id from the
 * launching intent, with a like and comment bar for the card last handed in. The public setDetails
 * stores that card, refreshes the bar and builds the share popup. Like taps change the local model
 * and the UI at once and post a request on EventBus. Two broadcast receivers copy comment and like
 * lists changed elsewhere back into the card. On exit, unless the user swiped, final counts are
 * broadcast so the launching list can patch the row at the given position.
 */
package cc.zenrirex.app.ui.layouts.card;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.enim.CardType;
import cc.zenrirex.app.manager.home.HomeManager;
import cc.zenrirex.app.manager.home.vo.Like;
import cc.zenrirex.app.manager.home.vo.UserCardDetails;
import cc.zenrirex.app.model.share.EShareType;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.ui.layouts.CommentDetailsActivity;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.ui.view.SharePopupWindow;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.ToastUtil;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Delete and report actions arrive through the share popup callbacks, and their server results
 * come back as EventBus events handled on the main thread.
 */
public class CardUserDetailsActivity extends EventActivity implements ViewPager.OnPageChangeListener, SharePopupWindow.IOnShareItemClick{
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.img_like)
    ImageView imgLike;
    @BindView(R.id.txt_like_count)
    TextView txtLikeCount;
    @BindView(R.id.txt_comment_count)
    TextView txtCommentCount;
    /**
     * Card ids in page order; index i of this list matches page i of the pager and fragment i of
     * fragments.
     */
    private ArrayList<String> ids;
    List<CardUserDetailsFragment> fragments;
    /**
     * The card last passed to setDetails; null until then, and every click handler does nothing
     * while it is null.
     */
    UserCardDetails details;
    /**
     * Page shown first, and also the row index reported back to the caller in the exit broadcasts.
     */
    private int position;
    /**
     * Set by the first swipe; after that exitActivity sends no count broadcasts, because details
     * may no longer be the card at position.
     */
    private boolean pageSelected;
    /**
     * True only when the intent extra "canSendReceiver" equals 1; receiverType then picks the
     * ACTIVITY_ actions for 2 and the CARD_ actions for any other value.
     */
    private boolean canSendReceiver;
    private int receiverType;
    /**
     * Created by setDetails, so it is null until a card has been loaded.
     */
    SharePopupWindow sharePopup;

    /**
     * Swaps the heart icon between pressed and normal, and shows the given count text.
     */
    private void updateLikeState(boolean isSelected, String text) {

        if (isSelected) {
            imgLike.setImageResource(R.drawable.home_love_press);
        } else {
            imgLike.setImageResource(R.drawable.home_love_normal);
        }
        txtLikeCount.setText(text);
    }

    /**
     * Reads fragments on every call, so setupFragments must fill the list before it attaches this
     * adapter.
     */
    private FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments != null ? fragments.get(position) : null;
        }
    };

    /**
     * Copies a new comment list and count into the current card. If the broadcast carries a
     * non-empty "id", it is ignored unless that id matches the loaded card; with no id it applies
     * to whatever card is loaded.
     */
    BroadcastReceiver commentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String resourceId = intent.getStringExtra("id");
            if (!RegexUtils.isEmpty(resourceId)) {
                if (details == null || !resourceId.equals(details.getId())) {
                    return;
                }
            }
            if (intent.getSerializableExtra("list") != null) {
                if (details != null){
                    details.setComments((List) intent.getSerializableExtra("list"));
                    // A null, "0" or empty count all store 0; any other value goes through
                    // Integer.parseInt, so a non-numeric string throws here.
                    if (intent.getStringExtra("count") != null && !intent.getStringExtra("count").equals("0") && !intent.getStringExtra("count").equals("")){
                        details.setCommentCount(Integer.parseInt(intent.getStringExtra("count")));
                        txtCommentCount.setText(intent.getStringExtra("count"));
                    }else {
                        details.setCommentCount(0);
                        txtCommentCount.setText("0");
                    }
                    // The fragment on screen gets the updated card so its own views redraw.
                    CardUserDetailsFragment fragment = fragments.get(viewPager.getCurrentItem());
                    fragment.setDetails(details);
                }
            }
        }
    };

    /**
     * Same id filter and count rules as commentReceiver, applied to the like list and the like
     * count.
     */
    BroadcastReceiver likeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String resourceId = intent.getStringExtra("id");
            if (!RegexUtils.isEmpty(resourceId)) {
                if (details == null || !resourceId.equals(details.getId())) {
                    return;
                }
            }
            if (intent.getSerializableExtra("list") != null) {
                if (details != null){
                    details.setLikes((List<Like>) intent.getSerializableExtra("list"));
                    if (intent.getStringExtra("count") != null && !intent.getStringExtra("count").equals("0") && !intent.getStringExtra("count").equals("")){
                        details.setLikeCount(Integer.parseInt(intent.getStringExtra("count")));
                        txtLikeCount.setText(intent.getStringExtra("count"));
                    }else {
                        details.setLikeCount(0);
                        txtLikeCount.setText("0");
                    }
                    CardUserDetailsFragment fragment = fragments.get(viewPager.getCurrentItem());
                    fragment.setDetails(details);
                }
            }
        }
    };

    /**
     * Calls setCurrentItem before the listener is attached, so the jump to the first page does not
     * set pageSelected.
     */
    private void setupFragments() {
        for (String id : ids) {
            CardUserDetailsFragment fragment = new CardUserDetailsFragment();
            fragment.setId(id);
            fragments.add(fragment);
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * Builds share text from the card and its repost chain. Example: card by A with text "hi" (not
     * the logged-in user), middle repost by B with text "yo", source a post by C gives "[转自
     * ©A]hi[来自 ©B]yo[来源 ©C]". A footprint source uses its title in place of a user name. Needs
     * details, its repost info and a logged-in user to be non-null.
     */
    private String getContent() {
        StringBuffer buffer = new StringBuffer();
        if (details.getUid().equals(MainApp.getInstance().getLoginUser().getUid() + "")) {
            buffer.append("[");
        } else {
            buffer.append("[转自 ©");
        }
        buffer.append(details.getUserName());
        buffer.append("]");
        buffer.append(details.getText());

        // The 来自 tag is added only when the middle repost has a non-empty user name, but its text
        // is appended in either case.
        if (details.getRepostInfo().getRepostMiddle().getUserName() != null) {
            if (!details.getRepostInfo().getRepostMiddle().getUserName().equals("")) {
                buffer.append("[来自 ©").append(details.getRepostInfo().getRepostMiddle().getUserName()).append("]");
            }
        }
        buffer.append(details.getRepostInfo().getRepostMiddle().getText());
        if (details.getRepostInfo().getRepostSource().getType().equals(CardType.FOOTPRINT.getType())) {
            buffer.append("[来源 ©").append(details.getRepostInfo().getRepostSource().getTitle()).append("]");
        } else if (details.getRepostInfo().getRepostSource().getType().equals(CardType.POST.getType())) {
            buffer.append("[来源 ©").append(details.getRepostInfo().getRepostSource().getUserName()).append("]");
        }
        return buffer.toString();
    }

    private void setComment(String s) {
        txtCommentCount.setText(s);
    }

    /**
     * Registers both receivers before any page exists, so updates sent while the first card loads
     * are not missed.
     */
    @Override
    public void init() {
        registerReceiver(commentReceiver, new IntentFilter("android.intent.action.DETAILS_COMMENT"));
        registerReceiver(likeReceiver, new IntentFilter("android.intent.action.DETAILS_LIKE"));
        if (getIntent().getIntExtra("canSendReceiver", 0) == 1) {
            canSendReceiver = true;
            receiverType = getIntent().getIntExtra("Receiver_type", 1);
        } else {
            canSendReceiver = false;
        }
        ids = getIntent().getStringArrayListExtra("ids");
        position = getIntent().getIntExtra("position", 0);

        fragments = new ArrayList<CardUserDetailsFragment>();
        // An "ids" list opens several pages. Without it, a single non-empty "resourceId" extra
        // becomes a one-page list. If both are missing, no adapter is set and the pager stays
        // empty.
        if (ids != null) {
            setupFragments();
        } else {
            Bundle bundle = getIntent().getExtras();
            bundle.keySet();
            String resourceId = bundle.getString("resourceId");
            if (resourceId != null && !resourceId.equals("") && ids == null) {
                ids = new ArrayList<String>();
                ids.add(resourceId);
                setupFragments();
            }
        }


    }

    /**
     * A user who is not logged in is sent to log in on any of these taps.
     */
    @OnClick({R.id.img_like, R.id.txt_like_count, R.id.txt_comment_count, R.id.img_comment, R.id.ib_more})
    void onClick(View view) {
        if (MainApp.getInstance().getLoginUser() == null) {
            toLogin();
        } else if (details != null) {
            switch (view.getId()) {
                case R.id.img_like:
                case R.id.txt_like_count: {
                    // Count captured before the toggle; for example, unliking at 5 stores and
                    // shows 4, and liking at 5 shows 6.
                    final String likeCount = details.getLikeCount() + "";
                    // Unlike path: posts the request, lowers the count, drops the user's own entry
                    // from the like list and broadcasts ADD_ITEM so other lists can remove the
                    // like.
                    if (details.getIsLiking() == 1) {
                        EventBus.getDefault().post(new HomeManager.HomeLikeRequest(MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser().getToken(), CardType.POST.getType(), details.getId(), "unlike"));
                        details.setIsLiking(0);
                        try {
                            int count = Integer.parseInt(likeCount) - 1;
                            details.setLikeCount(count);
                            txtLikeCount.setText("" + count);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (details.getLikes() != null) {
                            String myUid = MainApp.getInstance().getLoginUser().getUid() + "";
                            // Removes only the first entry whose uid matches the logged-in user;
                            // the break stops the loop right after the removal shifts the later
                            // indexes.
                            for (int k = 0; k < details.getLikes().size(); k++) {
                                if (myUid.equals(details.getLikes().get(k).getUid())) {
                                    details.getLikes().remove(k);
                                    break;
                                }
                            }
                        }
                        imgLike.setImageResource(R.drawable.home_love_normal);
                        Intent intent = new Intent("android.intent.action.ADD_ITEM");
                        intent.putExtra("update_type", "delete");
                        intent.putExtra("type", "like");
                        intent.putExtra("id", details.getId());
                        sendBroadcast(intent);
                    } else {
                        // Like path: posts the request, raises the count and puts a Like with the
                        // user's uid and avatar at the front of the list. Adding it is inside the
                        // same try, so a failure there is only logged.
                        EventBus.getDefault().post(new HomeManager.HomeLikeRequest(MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser().getToken(), CardType.POST.getType(), details.getId(), "like"));
                        details.setIsLiking(1);
                        try {
                            int count = Integer.parseInt(likeCount) + 1;
                            details.setLikeCount(count);
                            txtLikeCount.setText("" + count);
                            Like like = new Like(MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser().getAvatar());
                            details.getLikes().add(0, like);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        imgLike.setImageResource(R.drawable.home_love_press);
                    }
                    // The card object is shared with the page on screen, so it is pushed back to
                    // make that page redraw its like list.
                    CardUserDetailsFragment fragment = fragments.get(viewPager.getCurrentItem());
                    fragment.setDetails(details);
                    break;
                }
                case R.id.img_comment:
                case R.id.txt_comment_count: {
                    // Opens the comment screen for this card. Updated comments return through the
                    // DETAILS_COMMENT broadcast handled by commentReceiver.
                    Intent intent = new Intent(this, CommentDetailsActivity.class);
                    intent.putExtra("id", details.getId());
                    intent.putExtra("type", CardType.POST.getType());
                    intent.putExtra("needSize", 6);
                    intent.putExtra("send", "details");
                    intent.putExtra("post_uid", details.getUid());
                    intent.putExtra("showKeyBorder", false);
                    startActivity(intent);
                    break;
                }
                case R.id.ib_more:
                    // The share popup is shown only from onLoadingComplete, so the card image must
                    // finish loading before the user sees any share options.
                    ImageLoader.getInstance().loadImage(details.getImgUrl(),
                            new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    super.onLoadingComplete(imageUri, view, loadedImage);
                                    ShareData shareData = new ShareData(details.getUserName(), details.getText(),
                                            details.getSnsShareUrl(), EShareType.POST, imageUri);
                                    shareData.setUserId(details.getUid());
                                    shareData.setUserName(details.getUserName());
                                    sharePopup.showAtLocation(shareData,
                                            findViewById(R.id.view_pager), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                }
                            });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Used by both the back button and the hardware back key.
     */
    @OnClick(R.id.ib_back)
    void exitActivity() {

        // Sends comment and like counts for the card at position, so the caller can update that
        // row without reloading.
        if (!pageSelected) {
            if (details != null) {
                if (canSendReceiver) {
                    if (receiverType == 2) {
                        Intent commentIntent = new Intent("android.intent.action.ACTIVITY_COMMENT");
                        commentIntent.putExtra("count", details.getCommentCount() + "");
                        commentIntent.putExtra("position", position);
                        sendBroadcast(commentIntent);

                        Intent intent = new Intent("android.intent.action.ACTIVITY_LIKE");
                        intent.putExtra("isliking", details.getIsLiking());
                        intent.putExtra("count", details.getLikeCount());
                        intent.putExtra("position", position);
                        sendBroadcast(intent);
                    } else {
                        Intent commentIntent = new Intent("android.intent.action.CARD_COMMENT");
                        commentIntent.putExtra("count", details.getCommentCount() + "");
                        commentIntent.putExtra("position", position);
                        sendBroadcast(commentIntent);

                        Intent intent = new Intent("android.intent.action.CARD_LIKE");
                        intent.putExtra("isliking", details.getIsLiking());
                        intent.putExtra("count", details.getLikeCount());
                        intent.putExtra("position", position);
                        sendBroadcast(intent);
                    }
                }
            }
        }
        // If the main tab screen is not running, it is started in a fresh task so that leaving
        // here does not close the app.
        if (!TabActivity.isRunning) {
            Intent intent = new Intent(this, TabActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Shows a confirm dialog first. Only the positive button shows the progress modal and posts
     * DeleteRequest, and the result arrives in onEventMainThread(DeleteResponse).
     */
    @Override
    public void onDeleteClick() {
        //删除
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(getString(R.string.tips));
        builder.setMessage("确认删除吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ProgressModal.getInstance().show(getWindow(), "删除中...");
                EventBus.getDefault().post(new HomeManager.DeleteRequest(MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser().getToken(), details.getId()));
            }
        });

        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Posts a report for the loaded card right away, with no confirmation; the result is shown by
     * onEventMainThread(IllegalResponse).
     */
    @Override
    public void onReportClick() {
        EventBus.getDefault().post(new HomeManager.IllegalRequest(MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser().getToken(), details.getId()));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_usercrad_details;
    }

    /**
     * Unregisters the same two receivers registered in init, and drops the fragments and the card.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(commentReceiver);
        unregisterReceiver(likeReceiver);
        fragments.clear();
        details = null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Any swipe away from the first page sets pageSelected and clears the image loader's memory
     * cache.
     */
    @Override
    public void onPageSelected(int position) {

        pageSelected = true;
        ImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Status 0 means success. The progress modal is dismissed on both branches, and a success
     * broadcasts ADD_ITEM so lists drop the post.
     */
    public void onEventMainThread(HomeManager.DeleteResponse response) {

        if (response.getCheck().getStatus() == 0) {
            ProgressModal.getInstance().dismiss();
            ToastUtil.show(CardUserDetailsActivity.this, "删除成功!");
            Intent intent = new Intent("android.intent.action.ADD_ITEM");
            intent.putExtra("update_type", "delete");
            intent.putExtra("type", "post");
            intent.putExtra("id", details.getId());
            sendBroadcast(intent);
            // Calls finish directly instead of exitActivity, so a deleted card sends no count
            // broadcasts.
            finish();
        } else {
            ProgressModal.getInstance().dismiss();
            ToastUtil.show(CardUserDetailsActivity.this, response.getCheck().getError());
        }
    }

    /**
     * Shown when the delete request fails without a checked response, so the progress modal does
     * not stay on screen.
     */
    public void onEventMainThread(HomeManager.DeleteResponseError error) {
        ProgressModal.getInstance().dismiss();
        ToastUtil.show(CardUserDetailsActivity.this, "删除失败");
    }
    public void onEventMainThread(HomeManager.IllegalResponse response) {
        if (response.getCheck().getStatus() == 0) {
            ToastUtil.show(CardUserDetailsActivity.this, "举报成功!");
        } else {
            ToastUtil.show(CardUserDetailsActivity.this, response.getCheck().getError());
        }
    }

    /**
     * Routes the back key through exitActivity so the count broadcasts and the tab restart also
     * happen here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A null card is ignored, so the previous card and popup stay in place. Each call builds a new
     * share popup, and its last flag is true only when the card's uid equals the logged-in user's
     * uid.
     */
    public void setDetails(UserCardDetails details) {
        if (details != null) {
            this.details = details;
            if (details.getIsLiking() == 1) {
                updateLikeState(true, (details.getLikeCount() + ""));
            } else {
                updateLikeState(false, (details.getLikeCount() + ""));
            }
            setComment(details.getCommentCount() + "");
            if (MainApp.getInstance().getLoginUser() != null && details.getUid().equals(MainApp.getInstance().getLoginUser().getUid() + "")) {
                sharePopup = new SharePopupWindow(this, true, true, true);
            } else {
                sharePopup = new SharePopupWindow(this, true, true, false);
            }

            sharePopup.setOnShareItemClick(this);
        }
    }


}
