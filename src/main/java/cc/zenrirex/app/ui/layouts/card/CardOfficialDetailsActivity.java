/*
 * Shows one or more official cards in a ViewPager, one CardOfficialDetailsFragment per resource id
 * taken from the "ids" extra or, failing that, the single "resourceId" extra. setDetails is the
 * only place that gives details a loaded value; it drives the like and comment bar, shows the
 * camera button and the one-time hint overlay. Like taps change local state at once, post a
 * HomeLikeRequest on EventBus and push the result into the current fragment, while broadcast
 * receivers keep counts in step with other screens and back() sends trimmed comment and like lists
 * to the list screen. The camera button waits for the card image to reach the disk cache, then
 * onActivityResult chains picker, camera and image editor, falling back to the picker on cancel.
 */
package cc.zenrirex.app.ui.layouts.card;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.imageedit.ImageEditActivity;
import cc.zenrirex.app.enim.CardType;
import cc.zenrirex.app.manager.home.HomeManager;
import cc.zenrirex.app.manager.home.vo.Like;
import cc.zenrirex.app.manager.home.vo.OfficialDetails;
import cc.zenrirex.app.model.edit.ImageSpc;
import cc.zenrirex.app.model.share.EShareType;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.base.BaseActivity;
import cc.zenrirex.app.ui.layouts.CommentDetailsActivity;
import cc.zenrirex.app.ui.layouts.ReportErrorInfoActivity;
import cc.zenrirex.app.ui.layouts.ReportErrorMapActivity;
import cc.zenrirex.app.ui.layouts.ReportErrorOtherActivity;
import cc.zenrirex.app.ui.view.InfoDialog;
import cc.zenrirex.app.ui.view.SharePopupWindow;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.camera.CameraActivity;
import cc.zenrirex.gallery.ImageBuilder;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CardOfficialDetailsActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, SharePopupWindow.IOnErrorClick {

    /**
     * Request codes for the picker, the image editor and the camera. onActivityResult dispatches
     * on the pair of request code and result code.
     */
    private static final int RESULT_PICK_IMAGE = 5;
    private static final int RESULT_GALLERY_TAKEN_PHOTO = 22;
    private static final int REQUEST_CAPTURE_PHOTO = 300;
    /**
     * Bounds handed to the picker's sizeRange. Because the upper bound is Integer.MAX_VALUE, only
     * the lower bound restricts which images can be chosen.
     */
    private static final int MinImageSizeLimit = 10240;
    private static final int MaxImageSizeLimit = Integer.MAX_VALUE;

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.img_like)
    ImageView imgLike;
    @BindView(R.id.txt_like_count)
    TextView txtLikeCount;
    @BindView(R.id.txt_comment_count)
    TextView txtCommentCount;

    @BindView(R.id.ib_take_picture)
    ImageButton takePictureButton;

    @BindView(R.id.img_init)
    ImageView imgInit;

    /**
     * Resource ids in page order. loadFragments builds exactly one fragment per entry.
     */
    private ArrayList<String> ids;
    List<CardOfficialDetailsFragment> fragments;
    /**
     * Card currently shown. It stays null until setDetails runs, and onClick ignores taps while it
     * is null.
     */
    OfficialDetails details;
    private int position;
    /**
     * Set on the first page change. After that, back() no longer syncs comments and likes back to
     * the list.
     */
    private boolean hasPageSelected;
    /**
     * True only when the "canSendReceiver" int extra equals 1.
     */
    private boolean canSendReceiver;
    private SharePopupWindow sharePopupWindow;

    /**
     * Chooses which preference key guards the first-run hint overlay in setDetails.
     */
    private boolean isFromFly;

    /**
     * The adapter reads the fragments list each time it is asked, so it must be set only after
     * loadFragments has filled that list. A null list gives zero pages.
     */
    private FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(
            getSupportFragmentManager()) {

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments != null ? fragments.get(position) : null;
        }
    };

    @Override
    public int getLayout() {
        return R.layout.activity_offical_details;
    }

    @Override
    public void init() {
        // This activity registers itself as the error-click listener, so the share popup's report
        // entries call reportMapError, reportInfoError and reportOtherError.
        sharePopupWindow = new SharePopupWindow(this, true, false, false);
        sharePopupWindow.setOnErrorClick(this);
        isFromFly = getIntent().getBooleanExtra("isFromFly", false);
        // Hidden until setDetails supplies a card, so takePicture is not offered before data
        // exists.
        takePictureButton.setVisibility(View.GONE);
        // All three receivers are unregistered in onDestroy, so registering and unregistering must
        // stay paired.
        registerReceiver(detailsReceiver, new IntentFilter(
                "android.intent.action.DETAILS"));
        registerReceiver(commentReceiver, new IntentFilter(
                "android.intent.action.DETAILS_COMMENT"));// 注册评论广播
        registerReceiver(likeReceiver, new IntentFilter(
                "android.intent.action.DETAILS_LIKE"));// 注册赞广播
        ids = getIntent().getStringArrayListExtra("ids");
        position = getIntent().getIntExtra("position", 0);
        fragments = new ArrayList<CardOfficialDetailsFragment>();
        // Any value other than 1, including a missing extra, leaves syncing off.
        if (getIntent().getIntExtra("canSendReceiver", 0) == 1) {
            canSendReceiver = true;
        } else {
            canSendReceiver = false;
        }
        // If neither a list of ids nor a non-empty resourceId is present, no fragments are created
        // and the pager stays empty.
        if (ids != null) {
            loadFragments();
        } else {
            Bundle extras = getIntent().getExtras();
            MainApp.getInstance().init();
            if (extras != null) {
                String resouceId = extras.getString("resourceId");
                if (resouceId != null && !resouceId.equals("")
                        && ids == null) {
                    ids = new ArrayList<String>();
                    ids.add(resouceId);
                    loadFragments();
                }
            }
        }
        // The hint overlay is dismissed by tapping it.
        imgInit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                imgInit.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Every one of these actions requires a logged-in user; without one, the tap goes to login
     * instead.
     */
    @OnClick({R.id.img_like, R.id.txt_like_count, R.id.img_comment,
            R.id.txt_comment_count, R.id.ib_more})
    void onClick(View v) {
        if (MainApp.getInstance().getLoginUser() == null) {
            gotoLogin();
        } else {
            if (details != null) {
                switch (v.getId()) {
                    case R.id.img_like:
                    case R.id.txt_like_count:
                        // The like state flips at once, before any server reply. For example, a
                        // count of "12" becomes 11 on unlike and 13 on like. If the count text
                        // does not parse, the count stays as it was, but the request is still sent
                        // and the icon still flips.
                        String likeCountStr = details.getLikeCount();
                        if (details.getIsLiking() == 1) { // 取消赞
                            EventBus.getDefault().post(
                                    new HomeManager.HomeLikeRequest(
                                            MainApp.getInstance()
                                                    .getLoginUser().getUid()
                                                    + "", MainApp
                                            .getInstance().getLoginUser()
                                            .getToken(),
                                            CardType.FOOTPRINT.getType(),
                                            details.getId(),
                                            "unlike"));
                            // The flag is set before the parse, so it flips even when the count
                            // text is not numeric.
                            details.setIsLiking(0);
                            try {
                                int likeCount = Integer
                                        .parseInt(likeCountStr) - 1;
                                details.setLikeCount(likeCount + "");
                                txtLikeCount.setText(likeCount + "");

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Removes only the first Like whose uid matches the current user's uid
                            // as a string, then stops.
                            if (details.getLikes() != null) {
                                String myUid = MainApp.getInstance()
                                        .getLoginUser().getUid() + "";
                                for (int k = 0; k < details.getLikes().size(); k++) {
                                    if (myUid.equals(details.getLikes().get(k).getUid())) {
                                        details.getLikes().remove(k);
                                        break;
                                    }
                                }
                            }
                            imgLike.setImageResource(R.drawable.home_love_normal);
                            // Only the unlike branch broadcasts ADD_ITEM, carrying a delete update
                            // of type "like" for this card id. The like branch sends no such
                            // broadcast.
                            Intent intent = new Intent(
                                    "android.intent.action.ADD_ITEM");
                            intent.putExtra(
                                    "update_type",
                                    "delete");
                            intent.putExtra(
                                    "type",
                                    "like");
                            intent.putExtra("id", details.getId());
                            sendBroadcast(intent);
                        } else {
                            EventBus.getDefault().post(
                                    new HomeManager.HomeLikeRequest(
                                            MainApp.getInstance()
                                                    .getLoginUser().getUid()
                                                    + "", MainApp
                                            .getInstance().getLoginUser()
                                            .getToken(),
                                            CardType.FOOTPRINT.getType(),
                                            details.getId(),
                                            "like"));
                            details.setIsLiking(1);
                            try {
                                int likeCount = Integer
                                        .parseInt(likeCountStr) + 1;
                                details.setLikeCount(likeCount + "");
                                txtLikeCount.setText(likeCount + "");
                                // The new Like goes to the front of the list. It sits inside the
                                // same try as the count parse, so a parse failure also skips
                                // adding it.
                                details.getLikes().add(
                                        0,
                                        new Like(MainApp.getInstance()
                                                .getLoginUser().getUid()
                                                + "", MainApp.getInstance()
                                                .getLoginUser().getAvatar()));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            imgLike.setImageResource(R.drawable.home_love_press);
                        }
                        // Pushes the changed details into the fragment on the current page so its
                        // view reflects the new like state.
                        fragments.get(viewPager.getCurrentItem()).setDetails(
                                details);
                        break;
                    case R.id.img_comment:
                    case R.id.txt_comment_count:
                        // 跳转到评论页面
                        Intent i = new Intent(CardOfficialDetailsActivity.this,
                                CommentDetailsActivity.class);
                        i.putExtra("id", details.getId());
                        i.putExtra("type",
                                CardType.FOOTPRINT.getType());
                        i.putExtra("needSize", 6);
                        i.putExtra("post_uid", "0");
                        i.putExtra("send", "details");
                        i.putExtra("showKeyBorder", false);
                        startActivity(i);
                        break;
                    case R.id.ib_more:
                        // Share data comes from the current card and is anchored at the bottom
                        // centre of the view pager.
                        ShareData data = new ShareData(details.getTitle(),
                                details.getText(), details.getSnsShareUrl(),
                                EShareType.FOOTPRINT, details.getImgUrl());
                        sharePopupWindow.show(data, findViewById(R.id.view_pager),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        break;
                }
            }
        }
    }

    @OnClick(R.id.ib_back)
    void back() {
        // 没有翻页、是列表进入且有评论时，把评论和赞同步回列表
        if (!hasPageSelected && details != null
                && details.getCommentCount() != null
                && details.getComments().size() > 0 && canSendReceiver) {
            // Copies at most the first three comments. With 5 comments, items 0 to 2 are sent;
            // with 2 comments, both are sent.
            List comment = new ArrayList();
            if (details.getComments().size() <= 3
                    && details.getComments().size() > 0) {
                comment.addAll(details.getComments());
            } else if (details.getComments().size() != 0) {
                for (int i = 0; i < 3; i++) {
                    comment.add(details.getComments().get(i));
                }
            }
            Intent cardIntent = new Intent("android.intent.action.CARD_COMMENT");
            cardIntent.putExtra("list", (Serializable) comment);
            cardIntent.putExtra("count", details.getCommentCount());
            sendBroadcast(cardIntent);
            // Copies at most eight likes as new Like objects. With 10 likes, items 0 to 7 are
            // copied.
            List<Like> likes = new ArrayList<Like>();// 最多取8个赞
            if (details.getLikes() != null) {
                if (details.getLikes().size() <= 8 && details.getLikes().size() > 0) {
                    for (int i = 0; i < details.getLikes().size(); i++) {
                        likes.add(new Like(details
                                .getLikes().get(i).getUid(),
                                details.getLikes().get(i).getAvatar()));
                    }
                } else if (details.getLikes().size() != 0) {
                    for (int i = 0; i < 8; i++) {
                        likes.add(new Like(details.getLikes().get(i)
                                .getUid(), details.getLikes().get(i)
                                .getAvatar()));
                    }
                }
                // The like broadcast goes out only when the likes list is non-null, even though
                // the comment broadcast has already been sent.
                Intent likeIntent = new Intent("android.intent.action.CARD_LIKE");
                likeIntent.putExtra("list", (Serializable) likes);
                likeIntent.putExtra("isliking", details.getIsLiking());
                likeIntent.putExtra("count", details.getLikeCount());
                sendBroadcast(likeIntent);
            }
        }
        // When the tab screen is not running, it is started with NEW_TASK and CLEAR_TASK, so
        // finishing this screen leaves the main tabs behind it.
        if (!TabActivity.isRunning) {
            Intent intent = new Intent(this, TabActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }

    @OnClick(R.id.ib_take_picture)
    void takePicture() {
        if (MainApp.getInstance().getLoginUser() == null) {
            gotoLogin();
        } else {
            if (details == null) {
                ToastUtil.show(CardOfficialDetailsActivity.this,
                        R.string.loading_data);
            } else {
                // Loads the card image through ImageLoader first so that pickImage can later find
                // it in the disk cache. The progress modal shown on start is dismissed on
                // complete, fail and cancel alike.
                ImageLoader.getInstance().loadImage(details.getImgUrl(),
                        new SimpleImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String imageUri,
                                                     View view) {
                                super.onLoadingStarted(imageUri, view);
                                ProgressModal
                                        .getInstance()
                                        .show(getWindow(), "相机启动中");

                            }

                            @Override
                            public void onLoadingComplete(String imageUri,
                                                         View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                                ProgressModal.getInstance().dismiss();
                                // Only a successful load continues to the camera check; failure
                                // and cancel just end the flow.
                                checkCameraThenCapture();
                            }

                            @Override
                            public void onLoadingFailed(String imageUri,
                                                        View view, FailReason failReason) {
                                super.onLoadingFailed(imageUri, view, failReason);
                                ProgressModal.getInstance().dismiss();
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri,
                                                           View view) {
                                super.onLoadingCancelled(imageUri, view);
                                ProgressModal.getInstance().dismiss();
                            }

                        });
            }

        }
    }

    /**
     * Without a camera, a dialog is shown whose positive button still calls pickImage, so the
     * picker opens in both branches.
     */
    final void checkCameraThenCapture() {
        if (!hasCamera()) {
            InfoDialog.Builder builder = new InfoDialog.Builder(this);
            builder.setTitle(getString(R.string.tips));
            builder.setMessage("相机无法启动,请打开手机系统相机权限或重新启动手机");
            builder.setPositiveButton("", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    pickImage();
                    dialog.dismiss();
                }
            });
            builder.create().show();
        } else {
            pickImage();
        }
    }

    final void pickImage() {
        try {
            // Sets the shared static CommonUtil.TIME before calling isFastDoubleClick. When that
            // call returns true, nothing happens.
            CommonUtil.TIME = 1500;
            if (!CommonUtil.isFastDoubleClick()) {
                // If the card image is not yet in the disk cache, the user sees a wait message and
                // the picker is not opened.
                File file = DiskCacheUtils.findInCache(details.getImgUrl(),
                        ImageLoader.getInstance().getDiskCache());
                if (file == null || file.getAbsolutePath().trim().equals("")) {
                    ToastUtil.show(CardOfficialDetailsActivity.this,
                            R.string.please_wait);
                    return;
                } else {
                    // Opens the picker with capture allowed, the size bounds above and at most one
                    // image; the result arrives under RESULT_PICK_IMAGE.
                    ImageBuilder.from(this).choose()
                            .capture(true).sizeRange(MinImageSizeLimit,
                            MaxImageSizeLimit)
                            .countRange(0, 1).forResult(RESULT_PICK_IMAGE);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            ProgressModal.getInstance().dismiss();
        }
    }

    /**
     * Maps the liking flag to the pressed or normal heart icon and shows the given count text
     * unchanged.
     */
    private void updateLikeState(boolean isliking, String likeCount) {
        if (isliking) {
            imgLike.setImageResource(R.drawable.home_love_press);
        } else {
            imgLike.setImageResource(R.drawable.home_love_normal);
        }
        txtLikeCount.setText(likeCount);
    }

    /**
     * Each fragment gets its id and the same "needNextFly" string extra. The page listener is
     * attached only when there is more than one page, so with a single page hasPageSelected stays
     * false and scrolling never toggles the camera button.
     */
    private void loadFragments() {
        for (String id : ids) {
            CardOfficialDetailsFragment f = new CardOfficialDetailsFragment();
            f.setId(id);
            f.setNeedNextFly(getIntent().getStringExtra("needNextFly"));
            fragments.add(f);
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
        if (ids.size() > 1) {
            viewPager.setOnPageChangeListener(this);
        }
    }

    private void setComment(String commentCount) {
        txtCommentCount.setText(commentCount);
    }

    /**
     * Works as a small state machine. Picker OK opens the editor; editor cancel reopens the
     * picker; picker cancel whose data carries the custom capture action opens the camera; camera
     * OK opens the editor; camera cancel reopens the picker. For example, pick, then cancel in the
     * editor, then cancel the picker with that action, leads to the camera.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RESULT_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            List<Uri> received = ImageBuilder.obtainResult(data);
            // Only the first returned Uri is used, which matches the picker's limit of one image.
            if (received.size() > 0) {
                ImageSpc imageSpc = new ImageSpc(received.get(0));
                imageSpc.setSizeType(ImageBuilder.obtainSizeType(data));
                if (details != null)
                    imageSpc.setTagName(details.getWatermarkWorkName());
                // The editor receives the watermark work name and the card's tags; tags are passed
                // only when the list is non-empty.
                if (this.details != null
                        && this.details.getTags() != null
                        && this.details.getTags().size() > 0)
                    imageSpc.setTags(this.details.getTags());
                ImageEditActivity.startForResult(this, imageSpc,
                        RESULT_GALLERY_TAKEN_PHOTO);
            }
        } else if (requestCode == RESULT_GALLERY_TAKEN_PHOTO
                && resultCode == Activity.RESULT_CANCELED) {// 返回图库
            ImageBuilder.from(this).choose()
                    .capture(true)
                    .sizeRange(MinImageSizeLimit,
                            MaxImageSizeLimit).countRange(0, 1)
                    .forResult(RESULT_PICK_IMAGE);
        } else if (requestCode == RESULT_PICK_IMAGE
                && resultCode == Activity.RESULT_CANCELED) {// 返回拍照
            // A picker cancel without the capture action simply ends the flow.
            if (data != null
                    && data.getAction().equals("cc.zenrirex.action.IMAGE_CAPTURE")) {
                startActivityForResult(new Intent(this, CameraActivity.class),
                        REQUEST_CAPTURE_PHOTO);
            }
        } else if (requestCode == REQUEST_CAPTURE_PHOTO
                && resultCode == Activity.RESULT_OK) {
            // The camera result supplies the image Uri and a sizeType extra, which defaults to -1
            // when absent.
            ImageSpc imageSpc = new ImageSpc(data.getData());
            imageSpc.setSizeType(data.getIntExtra("sizeType", -1));
            if (this.details != null)
                imageSpc.setTagName(this.details.getWatermarkWorkName());
            if (this.details != null
                    && this.details.getTags() != null
                    && this.details.getTags().size() > 0)
                imageSpc.setTags(this.details.getTags());
            ImageEditActivity.startForResult(this, imageSpc,
                    RESULT_GALLERY_TAKEN_PHOTO);
        } else if (requestCode == REQUEST_CAPTURE_PHOTO
                && resultCode == Activity.RESULT_CANCELED) {
            ImageBuilder.from(this).choose()
                    .capture(true)
                    .sizeRange(MinImageSizeLimit,
                            MaxImageSizeLimit).countRange(0, 1)
                    .forResult(RESULT_PICK_IMAGE);
        }
        // The superclass still receives every result after the flow above has handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Applies a comment list broadcast by another screen. When both the broadcast id and details
     * exist, a mismatched id is ignored; a broadcast without an id is applied to whatever card is
     * shown.
     */
    BroadcastReceiver commentReceiver = new BroadcastReceiver() {

        @SuppressWarnings("unchecked")
        @Override
        public void onReceive(Context context, Intent intent) {
            String id = intent.getStringExtra("id");
            if (!RegexUtils.isEmpty(id) && details != null) {
                if (!id.equals(details.getId())) {
                    return;
                }
            }
            if (intent.getSerializableExtra("list") != null) {
                if (details != null) {
                    details.setComments((List) intent
                            .getSerializableExtra("list"));
                    // A null, "0" or empty count is stored and shown as "0"; any other text is
                    // used as it is.
                    if (intent.getStringExtra("count") != null
                            && !intent.getStringExtra("count").equals("0")
                            && !intent.getStringExtra("count").equals("")) {
                        details.setCommentCount(intent.getStringExtra("count"));
                        txtCommentCount.setText(intent.getStringExtra("count"));
                    } else {
                        details.setCommentCount("0");
                        txtCommentCount.setText("0");
                    }
                    // The current page's fragment receives the updated details.
                    fragments.get(viewPager.getCurrentItem()).setDetails(
                            details);
                }
            }
        }
    };

    /**
     * Mirrors commentReceiver for likes, with the same id filter and count normalisation. It
     * replaces the likes list and count but leaves the liking flag and the heart icon untouched.
     */
    BroadcastReceiver likeReceiver = new BroadcastReceiver() {

        @SuppressWarnings("unchecked")
        @Override
        public void onReceive(Context context, Intent intent) {
            String id = intent.getStringExtra("id");
            if (!RegexUtils.isEmpty(id) && details != null) {
                if (!id.equals(details.getId())) {
                    return;
                }
            }
            if (intent.getSerializableExtra("list") != null) {
                if (details != null) {
                    details.setLikes((List) intent
                            .getSerializableExtra("list"));
                    if (intent.getStringExtra("count") != null
                            && !intent.getStringExtra("count").equals("0")
                            && !intent.getStringExtra("count").equals("")) {
                        details.setLikeCount(intent.getStringExtra("count"));
                        txtLikeCount.setText(intent.getStringExtra("count"));
                    } else {
                        details.setLikeCount("0");
                        txtLikeCount.setText("0");
                    }
                    fragments.get(viewPager.getCurrentItem()).setDetails(
                            details);
                }
            }
        }
    };

    /**
     * Any DETAILS broadcast closes this screen, whatever extras it carries.
     */
    BroadcastReceiver detailsReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Unregisters the three receivers registered in init and drops the references to fragments,
     * pager, details and popup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(commentReceiver);
        unregisterReceiver(likeReceiver);
        unregisterReceiver(detailsReceiver);
        fragments.clear();
        viewPager = null;
        details = null;
        sharePopupWindow = null;
    }

    /**
     * Called on each scroll state change, including the final idle one, so the button reappears
     * once a swipe ends; onPageScrolled hides it during motion.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        takePictureButton.setVisibility(View.VISIBLE);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        takePictureButton.setVisibility(View.GONE);
    }

    /**
     * Marks that the user has left the first page and empties ImageLoader's memory cache on each
     * page change.
     */
    @Override
    public void onPageSelected(int selectedPosition) {
        hasPageSelected = true;
        ImageLoader.getInstance().clearMemoryCache();
    }

    /**
     * Replaces the shown card and refreshes the like icon, like count, comment count and camera
     * button; a null argument changes nothing. The hint overlay appears once per preference key,
     * "flyDetails" or "details" depending on isFromFly; the key defaults to true and is committed
     * as false the first time the overlay is shown.
     */
    public void setDetails(OfficialDetails data) {
        if (data != null) {
            details = data;
            if (details.getIsLiking() == 1) {
                updateLikeState(true, details.getLikeCount());
            } else {
                updateLikeState(false, details.getLikeCount());
            }
            setComment(details.getCommentCount());
            takePictureButton.setVisibility(View.VISIBLE);

            if (isFromFly) {
                if (MainApp.getInstance().getPreferences()
                        .getBoolean("flyDetails", true)) {
                    imgInit.setBackgroundResource(R.drawable.init_details);
                    MainApp.getInstance()
                            .getPreferences()
                            .edit()
                            .putBoolean(
                                    "flyDetails",
                                    false).commit();
                    imgInit.setVisibility(View.VISIBLE);
                } else {
                    imgInit.setVisibility(View.GONE);
                }
            } else {
                if (MainApp.getInstance().getPreferences()
                        .getBoolean("details", true)) {
                    imgInit.setBackgroundResource(R.drawable.init_details);
                    MainApp.getInstance()
                            .getPreferences()
                            .edit()
                            .putBoolean("details",
                                    false).commit();
                    imgInit.setVisibility(View.VISIBLE);
                } else {
                    imgInit.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Routes the back key through back(), so the list sync and the tab-screen relaunch happen just
     * as they do for the on-screen back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Sends the card id and its coordinates, parsing the lat and lng strings into doubles.
     */
    @Override
    public void reportMapError() {
        Intent intent = new Intent(CardOfficialDetailsActivity.this,
                ReportErrorMapActivity.class);
        intent.putExtra("resourceId", details.getId());
        intent.putExtra("lat", Double.parseDouble(details.getLat()));
        intent.putExtra("lng", Double.parseDouble(details.getLng()));
        startActivity(intent);
    }

    /**
     * addressName joins the venue and its English form with no separator between them.
     */
    @Override
    public void reportInfoError() {
        Intent intent = new Intent(CardOfficialDetailsActivity.this,
                ReportErrorInfoActivity.class);
        intent.putExtra("url", details.getImgUrl());
        intent.putExtra("addressName",
                details.getVenue() + details.getVenueEnglish());
        intent.putExtra("address", details.getAddress());
        intent.putExtra("phone", details.getPhone());
        intent.putExtra("details", details.getText());
        intent.putExtra("resourceId", details.getId());
        startActivity(intent);
    }

    /**
     * Only the card id is passed to the generic error report.
     */
    @Override
    public void reportOtherError() {
        Intent intent = new Intent(CardOfficialDetailsActivity.this,
                ReportErrorOtherActivity.class);
        intent.putExtra("resourceId", details.getId());
        startActivity(intent);
    }
}
