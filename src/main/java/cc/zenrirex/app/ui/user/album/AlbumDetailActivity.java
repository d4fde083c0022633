/*
 * Shows one album's detail screen: a header, the album's posts, a paged comment list, a scrolling
 * barrage of comments, a like toggle, and an image built from the header and posts for sharing or
 * saving. init reads the album from the intent and sets up views and listeners. It posts detail
 * and like-state requests over EventBus, and the @Subscribe handlers below take the replies on the
 * main thread and replace album and posts in place. Comments load page by page through httpClient,
 * using lastCommentId as the cursor and loading as a guard. Share and save go through a permission
 * check, then a single-thread executor, then Handler messages that handleMessage handles on the
 * main thread. onDestroy stops the executor, drops the handler and unregisters the local broadcast
 * receiver.
 */
package cc.zenrirex.app.ui.user.album;

import io.reactivex.Observable;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.AtFriendActivity;
import cc.zenrirex.app.activities.imageedit.ImageEditActivity;
import cc.zenrirex.app.activities.user.BindMobileActivity;
import cc.zenrirex.app.dialog.NeedBindMobileTipDialog;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.album.AlbumManager;
import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.manager.album.vo.PostBean;
import cc.zenrirex.app.manager.home.vo.Comment;
import cc.zenrirex.app.manager.me.vo.UserInfo;
import cc.zenrirex.app.model.AtUser;
import cc.zenrirex.app.model.edit.ImageSpc;
import cc.zenrirex.app.model.post.CommentData;
import cc.zenrirex.app.model.post.ReplayComment;
import cc.zenrirex.app.model.push.PostPushRespone;
import cc.zenrirex.app.model.share.EShareType;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.network.NetClient;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.ui.layouts.TextWatcherAdapter;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.ui.view.CustomListView;
import cc.zenrirex.app.ui.view.InfoDialog;
import cc.zenrirex.app.ui.view.mark.AutoScrollDMarkView;
import cc.zenrirex.app.ui.view.mark.DMark;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.PictureUtils;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.ShareSDKUtil;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.TextLengthFilter;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.util.ViewUtil;
import cc.zenrirex.app.views.SharePopup;
import cc.zenrirex.app.views.TransChoosePopup;
import cc.zenrirex.camera.CameraActivity;
import cc.zenrirex.core.common.utils.LocalDisplay;
import cc.zenrirex.gallery.ImageBuilder;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 影集详情
 */
public class AlbumDetailActivity extends EventActivity implements SharePopup.IOnShareAlbumShare, Handler.Callback, CustomListView.OnLoadMoreListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener {
    /**
     * Assigned in initNet, the first step of init. getCommentData, sendComment and deleteComment
     * all dereference it.
     */
    public HttpClient httpClient;//网络请求客户端
    /** The signed-in user's uid, compared with comment and album owners. */
    public String loginUid = UserHelper.getInstance().getUid();

    /** Runs a request of httpClient (already on its schedulers) into the observer. */
    public <T> void bind(Observable<T> observable, ActionRespone<T> observer) {
        observable.subscribe(observer);
    }

    /**
     * Only checks the camera permission group and never requests it. When it returns false,
     * showAddPicturePopup shows an info dialog whose button still calls openCameraWithCheck.
     */
    public boolean checkCameraPermission() {
        return AndPermission.hasPermissions(this, Permission.Group.CAMERA);
    }
    public SharePopup sharePopup;//分享弹窗
    public AlbumBean album;//影集详情
    public AlbumDetailHeader header;//影集详情头部
    /**
     * Optional author profile read from the intent extra keyed by UserInfo's simple name. It may
     * be null, and then the author name falls back to the one carried by the album.
     */
    public UserInfo userInfo;
    @BindView(R.id.lv_all)
    public CustomListView lvPicture;
    @BindView(R.id.add_picture)
    public TextView addPicture;//添加图片
    @BindView(R.id.image_view_liked)
    public CheckBox imgLike;//喜欢
    @BindView(R.id.img_edit)
    public ImageView imgEdit;
    @BindView(R.id.auto_scroll)
    public AutoScrollDMarkView autoScroll;
    @BindView(R.id.cb_flas)
    public CheckBox barrage;//弹幕
    @BindView(R.id.et_)
    public EmojiconEditText editText;//评论编辑框
    @BindView(R.id.bottom_view)
    public RelativeLayout bottomView;//底部视图
    @BindView(R.id.emo_bottom)
    public RelativeLayout emoBottom;//底部表情
    @BindView(R.id.rybtn_face)
    public CheckBox ryibFace;//表情按钮
    @BindView(R.id.ib_comment_send)
    public ImageButton ibSend;//发送按钮
    /**
     * Created in initImgAndShare over the same posts list and album. Later detail replies hand it
     * the new album and ask it to redraw.
     */
    public AlbumDetailAdapter adapter;
    public ShareData shareData;
    public String shareChannel;
    public String userId;//影集作者id
    public String userName;//影集作者名
    /**
     * Created on first use by generateShareImage as a single-thread executor, so share and save
     * images are built one at a time. onDestroy shuts it down and clears it.
     */
    public ExecutorService executor;
    /**
     * Created on first use by generateShareImage, with this activity as its callback. The worker
     * thread copies it into a local before sending, so a null set by onDestroy between the check
     * and the send cannot fail the call.
     */
    public Handler handler;
    /**
     * Capture of the header view. The worker swaps in a scaled copy, reads its height and then
     * recycles it.
     */
    public Bitmap screenshot;//集影详情截图（头部）
    /**
     * Output canvas the worker builds at the chosen width. It is recycled in the finally block
     * after the file is written.
     */
    public Bitmap canvasBitmap;//拼接用的画布图
    /**
     * msgShare, msgSave and msgError are both the shareFlag passed to generateShareImage and the
     * message codes the worker sends back to handleMessage, where they are switch case labels and
     * so must stay distinct constants (2, 3, 4). msgDefault (0) is the broadcast type that means a
     * post was added.
     */
    public final int msgShare = 2, msgDefault = 0, msgZero = 0, msgOne = 1, msgTwo = 2,
            msgSave = 3, msgError = 4;
    /**
     * Set only in initBroadCast. onDestroy checks it for null because init may finish the activity
     * before the receiver is registered.
     */
    public LocalBroadcastManager localBroadcastManager;
    /**
     * Listens on the local ADD_ITEM action. A successful broadcast of type msgDefault whose pushed
     * item carries this album's id reloads the detail tagged "add". Any other broadcast whose
     * update_type is "delete" reloads it tagged "delete". onReceive is synchronized on the
     * receiver object.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public synchronized void onReceive(Context context, Intent intent) {

            if (intent.getBooleanExtra("success", false)
                    && intent.getIntExtra("type", -1) == msgDefault) {
                PostPushRespone option = (PostPushRespone) intent.getSerializableExtra("item");
                // The pushed item may concern any album, so its id is null-checked and compared
                // with the shown album before a reload is asked for.
                if (album != null && option != null && option.getAlbumId() != null && option.getAlbumId().equals(album.getAlbumId())) {
                    EventBus.getDefault().post(new AlbumManager.AlbumDetailRequest(album.getAlbumId(), UserHelper.getInstance().getUser().getToken(), "add"));
                }
            } else {
                if (intent.getStringExtra("update_type").equals("delete")) {
                    EventBus.getDefault().post(new AlbumManager.AlbumDetailRequest(album.getAlbumId(), UserHelper.getInstance().getUser().getToken(), "delete"));
                }
            }
        }
    };
    /**
     * The same list object goes to the adapter, the header and the share image builder. The detail
     * reply clears and refills it rather than assigning a new list.
     */
    public List<PostBean> posts = new ArrayList<>();
    /**
     * null means a top-level comment. Otherwise it is the comment being answered, and its author's
     * uid is sent with the new comment.
     */
    public Comment replyTarget = null;//回复目标
    /**
     * Guards onLoadMore against overlapping page requests. onCommentsLoaded clears it on success
     * and on error.
     */
    public boolean loading = false;//是否正在加载
    /**
     * Request code (5) for the camera and picker launch. onActivityResult compares against this
     * field apart from its literal codes.
     */
    public int requestCode = 5;
    public boolean needComment = false;//是否直接打开评论输入
    /**
     * Paging cursor: "0" asks for the first page, and after each non-empty page it holds the id of
     * that page's last comment.
     */
    public String lastCommentId = "0";
    /**
     * Friends picked through the @ flow while typing. sendComment drops those whose name is no
     * longer in the text, sends the rest as JSON and clears the list on success.
     */
    public List<AtUser> atUsers = new ArrayList<>();

    /**
     * The granted permission list is not used. shareType is passed straight through as the flag
     * that picks share or save behaviour.
     */
    private void onStoragePermissionGranted(int shareType, List data) {
        generateShareImage(shareType);
    }

    /**
     * Closes the progress modal opened by onAlbumShare or the save item, since no worker will run
     * to send a message that closes it.
     */
    private void onStoragePermissionDenied(List data) {
        ProgressModal.getInstance().dismiss();
        toast(getString(R.string.permission_storage));
    }

    /**
     * Runs the mobile-binding check on every tap of the comment box. If the user is bound, the
     * emoji panel is closed so it does not show with the keyboard. If not, the keyboard is hidden
     * and a tip dialog offers the binding screen under request code 13, which onActivityResult
     * answers.
     */
    private void onEditTextClick(View view) {
        NeedBindMobileTipDialog.checkBind(activity, new NeedBindMobileTipDialog.CheckMobile() {
            @Override
            public void onPass() {//已绑定手机号
                emoBottom.setVisibility(View.GONE);
                ryibFace.setChecked(false);
            }

            @Override
            public void onNeedBind() {//未绑定手机号
                SoftInputUtil.hideKeyBoard(AlbumDetailActivity.this);
                NeedBindMobileTipDialog.show(new NeedBindMobileTipDialog.Builder(activity)
                        .setCallBack(new NeedBindMobileTipDialog.CallBack() {
                            @Override
                            public void onConfirm() {//前去绑定
                                BindMobileActivity.launch(AlbumDetailActivity.this, 13);
                            }

                            @Override
                            public void cancelClick() {

                            }
                        }));
            }

            @Override
            public void onError2(Errors errors) {
                SoftInputUtil.hideKeyBoard(AlbumDetailActivity.this);
            }
        }, false);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_album_detail;
    }

    /**
     * Opens the screen without focusing comments: init reads a missing isNeedComment extra as
     * false.
     */
    public static void start(Activity activity, AlbumBean albumBean) {
        Intent intent = new Intent(activity, AlbumDetailActivity.class);
        // The extra key is the class's simple name, which initAlbumData reads back.
        intent.putExtra(AlbumBean.class.getSimpleName(), albumBean);
        activity.startActivity(intent);
    }

    /** As start, with isNeedComment: the album opens at its comments. */
    public static void start(Activity activity, AlbumBean albumBean, boolean needComment) {
        Intent intent = new Intent(activity, AlbumDetailActivity.class);
        intent.putExtra(AlbumBean.class.getSimpleName(), albumBean);
        intent.putExtra("isNeedComment", needComment);
        activity.startActivity(intent);
    }

    @Override
    public void init() {
        needComment = getIntent().getBooleanExtra("isNeedComment", false);
        initNet();
        initBarrage();//初始化弹幕
        if (!initAlbumData()) {//初始化集影详情
            return;
        }
        initHeader();
        initImgAndShare();//分享弹窗与列表适配器
        initLoadMore();
        // Hidden until a detail reply shows that the viewer owns the album.
        addPicture.setVisibility(View.GONE);
        addPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddPicturePopup();
            }
        });
        //弹幕开关
        barrage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The barrage scrolls only while its switch is on. getCommentData also adds marks
                // only while it is checked.
                if (isChecked) {
                    autoScroll.startScroll();
                } else {
                    autoScroll.stopScroll();
                }
            }
        });
        editText.setOnClickListener(view -> onEditTextClick(view));
        // Long input is cut by TextLengthFilter at 280, counted in that filter's own way.
        editText.setFilters(new InputFilter[]{new TextLengthFilter(280)});
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The keyboard's send action behaves like the send button: the keyboard and emoji
                // toggle are reset before sendComment runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {//键盘发送键
                    SoftInputUtil.hideKeyBoard(activity);
                    ryibFace.setChecked(false);
                    sendComment();
                    handled = true;
                }
                return handled;
            }
        });
        editText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // start + count is the end of the text just typed. When that text ends in an @,
                // the keyboard is hidden and the friend picker opens, and its result comes back
                // through onActivityResult.
                if (StrUtils.isLastAtString(s, start + count)) {//输入@时选择好友
                    SoftInputUtil.hideKeyBoard(AlbumDetailActivity.this);
                    AtFriendActivity.launch(AlbumDetailActivity.this);
                }
            }
        });
        // The edit button stays hidden until refreshHeader finds the viewer is the album's owner.
        imgEdit.setVisibility(View.GONE);
        // Tagged "normal", which is neither "add" nor "delete", so the reply refreshes the screen
        // without scrolling the list.
        EventBus.getDefault().post(new AlbumManager.AlbumDetailRequest(album.getAlbumId(), UserHelper.getInstance().getUser().getToken(), "normal"));
        initBroadCast();//广播监听影集发布状态
        getLikeState();//获取喜欢状态
        //点击弹幕回复
        autoScroll.setIdMarkClickListener(new AutoScrollDMarkView.IDMarkClickListener() {
            @Override
            public void onMarkClick(View view, DMark mark) {
                // Tapping a barrage mark opens the input as a reply to the comment that mark
                // carries, unless that comment is the viewer's own.
                showCommentInput(mark.getAlbumCommentBean());
            }
        });
        // Loads the first comment page. Later pages come from the list's load-more callback into
        // the same method.
        onLoadMore();
    }

    private void initNet() {
        httpClient = HttpClient.getInstance();
    }

    /**
     * 初始化弹幕
     */
    private void initBarrage() {
        // Sizes the barrage to the full screen width and a 4:3 height less 30 dp. For example, a
        // 1080 px wide screen gives 810 px minus 30 dp in pixels.
        int width = LocalDisplay.screenWidth;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) autoScroll.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = (int) (width * 3d / 4d) - CommonUtil.dip2px(this, 30);
        autoScroll.setLayoutParams(layoutParams);
    }

    /**
     * Runs before initImgAndShare, so the header is in the list before the adapter is attached and
     * exists when refreshHeader binds into it.
     */
    private void initHeader() {
        header = new AlbumDetailHeader(this);
        lvPicture.setScrollLoadingPicture(false);
        lvPicture.addHeaderView(header);
    }

    /**
     * Returns false and finishes when the album extra is missing. The userInfo extra is allowed to
     * be absent.
     */
    private boolean initAlbumData() {
        album = (AlbumBean) getIntent().getSerializableExtra(AlbumBean.class.getSimpleName());
        if (album == null) {
            ToastUtil.show(activity, getString(R.string.paramete_wrong));
            finish();
            return false;
        }
        userInfo = (UserInfo) getIntent().getSerializableExtra(UserInfo.class.getSimpleName());
        return true;
    }

    /**
     * Builds the share popup and the list adapter. The adapter's comment tap and long-press
     * callbacks lead to showCommentInput and deleteComment.
     */
    private void initImgAndShare() {
        sharePopup = new SharePopup(this);
        sharePopup.setOnAlbumShare(this);
        sharePopup.setOnShareItemClick(new SharePopup.IOnShareItemClick() {
            @Override
            public void onReport() {//投诉
                if (album != null && album.getAlbumId() != null && !album.getAlbumId().equals(UserHelper.getInstance().getUid())
                        && CommonUtil.checkNetState(activity)) {
                    // The success toast shows as soon as the report request is sent. Its reply is
                    // not used.
                    ToastUtil.show(activity, getString(R.string.report_success));
                    NetClient.getInstance().illegalReport("album", album.getAlbumId()).subscribe(new ActionRespone<String>() {
                        @Override
                        public void onNext(String s) {
                            //投诉成功
                        }

                        @Override
                        public void onError(Errors errors) {
                        }
                    });
                }
            }

            @Override
            public void onShare(ShareData shareData, String shareChannel) {

            }
        });
        // The adapter receives the shared posts list and the album from the intent. Both are
        // replaced later when the detail reply arrives.
        adapter = new AlbumDetailAdapter(this, posts, album);
        lvPicture.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnCommentclickLister(new AlbumDetailAdapter.OnCommentclickLister() {
            @Override
            public void onCommentClick(Comment comment) {
                showCommentInput(comment);
            }
        });
        adapter.setOnCommentLongclickLister(new AlbumDetailAdapter.OnCommentLongclickLister() {
            @Override
            public void onCommentLongClick(final Comment comment) {
                // Only the comment's author or the album's owner gets the delete dialog. A long
                // press by anyone else does nothing.
                if (comment.getReplyUid().equals(loginUid) || album.getUser_id().equals(loginUid)) {
                    if (CommonUtil.checkNetState(activity)) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(AlbumDetailActivity.this);
                        builder.setMessage(getString(R.string.delete_comment));
                        builder.setTitle(getString(R.string.tips));
                        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                deleteComment(comment);
                            }
                        });
                        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        ToastUtil.showNotNetwork(AlbumDetailActivity.this);
                    }
                }
            }
        });
        lvPicture.setOnItemClickListener(adapter);
        lvPicture.setFooterDividersEnabled(false);
        lvPicture.setHeaderDividersEnabled(false);

    }

    /**
     * 初始化加载更多
     */
    private void initLoadMore() {
        // Pull-to-refresh is turned off. Only load-more is used, and it pages comments through
        // onLoadMore.
        lvPicture.setCanRefresh(false);
        lvPicture.setCanLoadMore(true);
        lvPicture.setOnLoadListener(this);
        lvPicture.setonTouchLister(new CustomListView.onTouchLister() {
            @Override
            public void onTouch() {
                // Any touch on the list closes both the keyboard and the emoji panel and unchecks
                // the emoji toggle, so the bottom bar returns to its plain state.
                SoftInputUtil.hideKeyBoard(activity);
                emoBottom.setVisibility(View.GONE);
                ryibFace.setChecked(false);
            }
        });
    }

    /**
     * 广播接收
     */
    private void initBroadCast() {
        // Uses the application context's manager. The receiver must be unregistered in onDestroy,
        // or the manager keeps a reference to this activity.
        localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        localBroadcastManager.registerReceiver(receiver, new IntentFilter("android.intent.action.ADD_ITEM"));
    }

    /**
     * 添加图片弹窗
     */
    public void showAddPicturePopup() {
        // An album holds at most 9 pictures, so the add popup is refused once 9 or more are
        // present.
        if (album.getContents() != null && album.getContents().size() >= 9) {
            ToastUtil.show(activity, getString(R.string.album_is_full));
            return;
        }

        TransChoosePopup popup = new TransChoosePopup(this);
        popup.setTopItem(getString(R.string.takeapic), R.drawable.add);//拍摄一张
        popup.setBottomItem(getString(R.string.select_from_have), R.drawable.o);//从已有照片中选取
        popup.setOnChooseListener(new TransChoosePopup.OnChooseListener() {
            @Override
            public void onTopClick() {//拍摄一张
                // A device without a camera feature gets a toast, and no permission check or
                // dialog follows.
                if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                    ToastUtil.show(activity, getString(R.string.nocamera));
                    return;
                }
                // Without the permission the dialog only explains. Its button still goes on to
                // openCameraWithCheck.
                if (!checkCameraPermission()) {
                    InfoDialog.Builder builder = new InfoDialog.Builder(AlbumDetailActivity.this);
                    builder.setTitle(getString(R.string.tips));
                    builder.setMessage(getString(R.string.camera_erro));
                    builder.setCancelListener("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {//打开照相机
                            openCameraWithCheck();
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else {//打开照相机
                    openCameraWithCheck();
                }

            }

            @Override
            public void onBottomClick() {//从已有照片中选取
                Bundle bundle = new Bundle();
                if (album.getContents() == null) {
                    bundle.putInt("albumNum", 9);
                } else {
                    // The picker is told how many slots remain. For example, an album with 6
                    // pictures lets it pick 9 - 6 = 3, and an album with no contents list allows
                    // all 9.
                    bundle.putInt("albumNum", 9 - album.getContents().size());
                }
                bundle.putSerializable("albumBean", album);
                // Uses request code 1. A RESULT_OK for it is passed on as an album change in
                // onActivityResult.
                UIhelper.startAddUserAlbumAct(activity, bundle, 1);
            }

            @Override
            public void onCenterClick() {

            }
        });
        popup.showAt(findViewById(R.id.fl_contains));
    }

    public final void openCameraWithCheck() {
        // The double-click window is 500 ms here, 1000 ms for share.
        if (CommonUtil.isFastDoubleClick(500)) {
            return;
        }
        // The capture result comes back under this.requestCode (5), and onActivityResult sends the
        // first picture to the image editor under 22.
        UIhelper.intoCamare(this, false, true, 10240, 1, requestCode);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {//是否选择，没选择就不会继续
            if (requestCode == 0 || requestCode == 1) {//影集变更
                // Hands the changed album from the intent to AlbumManager's change notice, with
                // this class's simple name as the source. The AlbumChangeResponse handler then
                // reloads the detail.
                AlbumManager.albumChangeNotify((AlbumBean) data.getSerializableExtra(AlbumBean.class.getSimpleName()), AlbumDetailActivity.class.getSimpleName());
            } else if (requestCode == 101) {//@好友
                AtUser atUser = (AtUser) data.getSerializableExtra("atuser");
                editText.getText().toString();
                atUsers.add(atUser);
                // The name and a trailing space go in at the caret, and the caret moves past them.
                // For example, a 3-character name inserted at index 4 leaves the caret at 4 + 3 +
                // 1 = 8.
                int index = editText.getSelectionStart();
                StringBuffer stringBuffer = new StringBuffer(editText.getText().toString());
                stringBuffer.insert(index, atUser.getUName() + " ");
                editText.setText(stringBuffer.toString());
                Selection.setSelection(editText.getText(), index + atUser.getUName().length() + 1);
            } else if (requestCode == 13) {//绑定手机号
                ToastUtil.show(activity, "绑定手机号码成功");
                // Stores the bound-mobile flag, so later binding checks can pass without another
                // trip to the binding screen.
                PreferencesHelper.setMobile(activity, "1");

            }
            // A separate if rather than another else-if, because 5 is not one of the codes handled
            // above and still needs RESULT_OK.
            if (requestCode == this.requestCode) {//选取图片后进入编辑
                List<Uri> mSelectPath = ImageBuilder.obtainResult(data);
                // Only the first chosen picture is edited, tagged with this album's id and marked
                // as an album picture.
                if (mSelectPath.size() > 0) {
                    ImageSpc imageSpc = new ImageSpc(mSelectPath.get(0));
                    imageSpc.setAlbum_id(album.getAlbumId());
                    imageSpc.setAlbum(true);
                    ImageEditActivity.startForResult(this, imageSpc, 22);
                }
            }
        }
        // Cancelling the editor goes straight back to capture, so the user can choose another
        // picture.
        if (requestCode == 22 && resultCode == RESULT_CANCELED) {
            UIhelper.intoCamare(this, false, true, 10240, 1, this.requestCode);
        } else if (requestCode == this.requestCode && resultCode == RESULT_CANCELED) {
            if (data != null && data.getAction().equals("cc.zenrirex.action.IMAGE_CAPTURE")) {
                if (data.getAction().equals("cc.zenrirex.action.IMAGE_CAPTURE")) {
                    startActivityForResult(new Intent(this, CameraActivity.class), 300);
                }
            }
        } else if (requestCode == 300 && resultCode == RESULT_OK) {
            // CameraActivity returns the picture as the intent's data URI, which is edited under
            // 22 like a picked one.
            ImageSpc imageSpc = new ImageSpc(data.getData());
            imageSpc.setAlbum_id(album.getAlbumId());
            imageSpc.setAlbum(true);
            ImageEditActivity.startForResult(this, imageSpc, 22);
        } else if (requestCode == 300 && resultCode == RESULT_CANCELED) {
            UIhelper.intoCamare(this, false, true, 10240, 1, this.requestCode);
        }
    }

    /**
     * 获取喜欢状态
     */
    private void getLikeState() {
        // Sends the album id, token and viewer uid. The reply arrives as
        // UserAlbumNewDetailLikeResponse.
        EventBus.getDefault().post(new AlbumManager.UserAlbumNewDetailLikeRequest(album.getAlbumId(), UserHelper.getInstance().getUser().getToken(), loginUid));
    }

    /**
     * 获取评论
     */
    private void getCommentData() {
        // Requests the page after lastCommentId. The reply goes to onNext or onError, and both end
        // by clearing the loading state.
        bind(httpClient.commentList(album.getAlbumId(), lastCommentId, "3"), new ActionRespone<CommentData>() {
            @Override
            public void onNext(CommentData commentData) {
                // Called first, so loading is cleared and the list's load-more footer reset before
                // the page is processed.
                onCommentsLoaded();
                if (commentData.getList() != null && commentData.getList().size() > 0) {
                    adapter.setCommentData(commentData);
                    // The cursor moves to the last comment of this page, so the next onLoadMore
                    // asks for what follows it.
                    lastCommentId = commentData.getList().get(commentData.getList().size() - 1).getCommentId();
                    // A page with fewer than 8 comments is taken as the last, and load-more is
                    // switched off. For example, 5 comments end paging. A full 8 allows one more
                    // request, and an empty reply to it also ends paging.
                    if (commentData.getList().size() < 8) {
                        lvPicture.setCanLoadMore(false);
                    }
                    if (barrage.isChecked()) {
                        for (Comment comment : commentData.getList()) {
                            DMark dMark;
                            // A mark is flagged as the viewer's own when the comment's author uid
                            // equals loginUid. The comment travels with the mark so tapping it can
                            // start a reply.
                            if (comment.getReplyUid().equals(loginUid)) {
                                dMark = new DMark(comment.getReplyUid(), comment.getReplyUAvatar(), comment.getText(), true, comment);
                            } else {
                                dMark = new DMark(comment.getReplyUid(), comment.getReplyUAvatar(), comment.getText(), false, comment);
                            }
                            autoScroll.addMark(dMark);
                        }
                        autoScroll.startScroll();
                    }
                } else {
                    lvPicture.setCanLoadMore(false);
                }
            }

            @Override
            public void onError(Errors errors) {
                // Shows the error text. onCommentsLoaded still runs so the footer does not stay in
                // its loading state.
                toast(errors.getResponeMessage());
                onCommentsLoaded();
            }
        });
    }

    /**
     * Resets the guard and both list loading indicators. It must run after every comment request,
     * success or failure.
     */
    public final void onCommentsLoaded() {//评论加载结束
        loading = false;
        lvPicture.onRefreshComplete();
        lvPicture.onLoadMoreComplete();
    }

    /**
     * 分享
     */
    @OnClick(R.id.iv_head_right)
    public void share() {
        // Presses within 1000 ms of the last one are ignored, so one tap cannot open two popups.
        if (CommonUtil.isFastDoubleClick(1000)) {
            return;
        }
        // Only an album with content can be shared. An empty one shows a hint instead.
        if (album.getContents() != null && album.getContents().size() > 0) {
            ShareData shareData;
            // The share image is the album's own image when it has one, otherwise the first post's
            // large image. setImageUrl below applies the same choice with the isBlank test.
            if (RegexUtils.isEmpty(album.getImg())) {
                shareData = new ShareData(album.getTitle(), album.getDescription(), getSnsShareUrl(), EShareType.ALBUM, getfirstImageUrl());
            } else {
                shareData = new ShareData(album.getTitle(), album.getDescription(), getSnsShareUrl(), EShareType.ALBUM, album.getImg());
            }
            // userId and userName are filled by the detail reply. Before it arrives, the current
            // user's id and nickname are used.
            if (userId != null) {
                shareData.setUserId(userId);
            } else {
                shareData.setUserId(UserHelper.getInstance().getUid() + "");
            }
            if (userName != null) {
                shareData.setUserName(userName);
            } else {
                shareData.setUserName(UserHelper.getInstance().getUser().getNickName());
            }
            if (!StrUtils.isBlank(album.getImg())) {
                shareData.setImageUrl(album.getImg());
            } else {
                shareData.setImageUrl(getfirstImageUrl());
            }
            showSharePopup(shareData);
        } else {
            ToastUtil.show(activity, getString(R.string.add_more_zuji));
            ProgressModal.getInstance().dismiss();
        }
    }

    @Override
    public void onAlbumShare(ShareData shareData, String type) {
        this.shareData = shareData;
        shareChannel = type;
        ProgressModal.getInstance().show(getWindow(), R.string.please_wait);
        // msgShare makes the worker build the 800 px, quality-60 image with the share badge and
        // send msgShare when done.
        checkPermissionsAndShare(msgShare);
    }

    public final void checkPermissionsAndShare(int msg) {
        // From Marshmallow on, a runtime permission is requested first. The granted callback
        // builds the image; the denied one closes the progress modal and shows the
        // storage-permission toast.
        if (CommonUtil.isMarshmallow()) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.STORAGE)
                    .onGranted(data -> onStoragePermissionGranted(msg, data))
                    .onDenied(data -> onStoragePermissionDenied(data))
                    .start();
        } else {
            // Before Marshmallow storage access needs no runtime grant, so the image is built at
            // once.
            generateShareImage(msg);
        }
    }

    /**
     * 编辑
     */
    @OnClick(R.id.img_edit)
    public void edit() {
        TransChoosePopup popup = new TransChoosePopup(this);
        popup.setTopItem("编辑影集", R.drawable.editor);
        popup.setCenterItem("删除影集", R.drawable.delete);
        popup.setBottomItem("保存影集", R.drawable.save);
        popup.setOnChooseListener(new TransChoosePopup.OnChooseListener() {
            @Override
            public void onTopClick() {
                EditAlbumActivity.start11(AlbumDetailActivity.this, album, posts);
            }

            @Override
            public void onBottomClick() {
                if (album.getContents() != null && album.getContents().size() > 0) {
                    ProgressModal.getInstance().show(getWindow(), getString(R.string.iscompose));
                    // msgSave builds a 2000 px, quality-100 image, writes it to the picture file,
                    // adds it to the gallery and sends msgSave.
                    checkPermissionsAndShare(msgSave);
                } else {
                    ToastUtil.show(activity, getString(R.string.add_more_zuji));
                    ProgressModal.getInstance().dismiss();
                }
            }

            @Override
            public void onCenterClick() {
                CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                builder.setTitle(getString(R.string.tips));
                builder.setMessage(getString(R.string.delete_hint));
                builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ProgressModal.getInstance().show(getWindow(), R.string.please_wait);
                        // Sends the current uid, album id and token. The reply arrives as
                        // DelAlbumResponse, or DelAlbumResponseError, which closes this modal.
                        EventBus.getDefault().post(new AlbumManager.DelAlbumRequest(UserHelper.getInstance().getUser().getUid() + "", album.getAlbumId(), UserHelper.getInstance().getUser().getToken()));
                    }
                });
                builder.setNegativeButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }

        });
        popup.showAt(findViewById(R.id.fl_contains));
    }

    /**
     * 删除影集
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final AlbumManager.DelAlbumResponse event) {
        ProgressModal.getInstance().dismiss();
        if (event.getCheck().getStatus() == 0) {
            ToastUtil.show(this, getString(R.string.delete_album_success));
            album.setStatus(2);
            AlbumManager.albumChangeNotify(album, AlbumDetailActivity.class.getSimpleName());
            finish();
        } else {
            ToastUtil.show(getApplicationContext(), event.getCheck().getError());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final AlbumManager.DelAlbumResponseError event) {
        ProgressModal.getInstance().dismiss();
        ToastUtil.show(this, R.string.server_error);
    }

    /**
     * 获取影集详情
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final AlbumManager.AlbumDetailResponse event) {
        if (event.getResponse().getStatus() == 0) {
            if (event.getResponse().getData().getAlbum().getAlbumId().equals(album.getAlbumId())) {
                // The reply's album and posts replace the current ones. posts is refilled in
                // place, then the adapter and header are refreshed.
                album = event.getResponse().getData().getAlbum();
                posts.clear();
                posts.addAll(event.getResponse().getData().getPost());
                adapter.setAlbumBean(album);
                adapter.notifyDataSetChanged();
                refreshHeader();
                userId = album.getUser_id();
                // The author name comes from the viewer's own nickname when the viewer owns the
                // album, else from userInfo when it was passed, else from the album.
                if (album.getUser_id().equals("" + UserHelper.getInstance().getUser().getUid())) {
                    userName = UserHelper.getInstance().getUser().getNickName();
                } else {
                    if (userInfo != null) {
                        userName = userInfo.getUserName();
                    } else {
                        userName = album.getUserName();
                    }
                }
                // When the screen opened for comments, or the album is someone else's, the comment
                // bar is shown. The keyboard stays hidden until the user taps. Only the owner sees
                // the add-picture button.
                if (needComment) {//自动打开输入框
                    showCommentInput(replyTarget);
                    SoftInputUtil.hideKeyBoard(activity);
                    addPicture.setVisibility(View.GONE);
                } else {
                    if (album == null) {
                        return;
                    }
                    if (!album.getUser_id().equals("" + UserHelper.getInstance().getUser().getUid())) {//他人的影集
                        showCommentInput(replyTarget);
                        SoftInputUtil.hideKeyBoard(activity);
                        addPicture.setVisibility(View.GONE);
                    } else {
                        addPicture.setVisibility(View.VISIBLE);
                    }
                }
                // After an "add" reload the list jumps to the position the adapter reports from
                // getCardBeansSize. post defers this until the list has handled the refresh, and
                // any failure is only logged.
                if (event.getType().equals("add")) {
                    if (lvPicture != null) {
                        lvPicture.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    lvPicture.setSelection(adapter.getCardBeansSize());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        } else {
            ToastUtil.show(this, "这个影集飞走了");
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final AlbumManager.AlbumDetailResponseError event) {
        ToastUtil.show(this, R.string.server_error);
    }

    /**
     * 影集变更
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final AlbumManager.AlbumChangeResponse event) {
        if (event.getAlbumBean().getAlbumId().equals(album.getAlbumId())) {
            AlbumBean albumBean = event.getAlbumBean();
            if (albumBean.getStatus() == 2) {
                return;
            } else {
                this.album = albumBean;
            }
            EventBus.getDefault().post(new AlbumManager.AlbumDetailRequest(albumBean.getAlbumId(), UserHelper.getInstance().getUser().getToken(), "add"));
        }
    }

    /**
     * 获取喜欢状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final AlbumManager.UserAlbumNewDetailLikeResponse event) {

        if (event.getResponse().getStatus() == 0) {
            if (event.getResponse().getData().getMessages().size() > 0) {
                adapter.setLikeData(event.getResponse().getData());
                if (event.getResponse().getData() != null && event.getResponse().getData().getIslike() == 1) {
                    imgLike.setChecked(true);
                } else {
                    imgLike.setChecked(false);
                }
            }
            setupLikeListener();//喜欢状态监听
        } else {
            ToastUtil.show(getApplicationContext(), event.getResponse().getError());
        }
    }

    /**
     * 获取喜欢状态错误
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final AlbumManager.UserAlbumNewDetailLikeResponseError event) {
        ToastUtil.show(this, R.string.server_error);
    }

    /**
     * 设置喜欢监听
     */
    public final void setupLikeListener() {
        imgLike.setVisibility(View.VISIBLE);
        imgLike.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (CommonUtil.checkNetState(AlbumDetailActivity.this)) {
                    if (isChecked) {//喜欢
                        EventBus.getDefault().post(new AlbumManager.UserAlbumAddLikeRequest(album.getAlbumId(), UserHelper.getInstance().getUser().getToken(), loginUid, album.getUser_id(), "1"));
                    } else {//不喜欢
                        EventBus.getDefault().post(new AlbumManager.UserAlbumAddLikeRequest(album.getAlbumId(), UserHelper.getInstance().getUser().getToken(), loginUid, album.getUser_id(), "0"));

                    }
                    adapter.updateLikeState(isChecked);
                } else {
                    buttonView.setChecked(!isChecked);
                    ToastUtil.showNotNetwork(AlbumDetailActivity.this);
                }
            }
        });
    }

    /**
     * Only the owner sees the edit button, found by comparing the album's user id with the current
     * uid as a string. The header is then rebound to the current album, posts and userInfo.
     */
    public final void refreshHeader() {
        if (album.getUser_id().equals("" + UserHelper.getInstance().getUser().getUid())) {
            imgEdit.setVisibility(View.VISIBLE);

        } else {
            imgEdit.setVisibility(View.GONE);
        }
        header.bindData(album, posts, userInfo);
    }

    /**
     * 发送评论
     */
    @OnClick(R.id.ib_comment_send)
    public void onIbSend() {
        sendComment();
    }

    /**
     * 返回
     */
    @OnClick(R.id.iv_head_left)
    public void back() {
        finish();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        if (loading) {
            return;
        }
        loading = true;
        getCommentData();
    }

    /**
     * 弹幕生命周期
     */
    @Override
    public void onPause() {
        super.onPause();
        autoScroll.pauseScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        autoScroll.resumeScroll();
    }

    /**
     * Shows the bottom bar, focuses the box and opens the keyboard. A null comment, or the
     * viewer's own, sets up a top-level comment. Any other comment becomes the reply target and
     * names its author in the hint.
     */
    public final void showCommentInput(Comment comment) {
        bottomView.setVisibility(View.VISIBLE);
        SoftInputUtil.showKeyBoard(activity);
        editText.requestFocus();
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        if (comment == null || loginUid.equals(comment.getReplyUid())) {
            replyTarget = null;
            editText.setHint("发射评论~");
        } else {
            replyTarget = comment;
            editText.setHint("回复：" + replyTarget.getReplyUName());
        }
    }

    /**
     * Rejects empty or blank text and requires network. It sends the trimmed text, the reply
     * target's uid or "" and the @ list as JSON. On success it builds a local Comment from the
     * reply id and the viewer's profile, then adds it to the list and the barrage, so no reload is
     * needed.
     */
    public final void sendComment() {
        if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
            if (CommonUtil.checkNetState(this)) {
                ProgressModal.getInstance().show(getWindow(), R.string.please_wait);
                SoftInputUtil.hideKeyBoard(activity);
                emoBottom.setVisibility(View.GONE);
                final String content = editText.getText().toString().trim();
                try {
                    // Drops friends whose name was deleted from the text. For example, two friends
                    // picked and one name removed sends only one.
                    Iterator<AtUser> iterator = atUsers.iterator();
                    while (iterator.hasNext()) {
                        AtUser user = iterator.next();
                        if (!content.contains(user.getUName())) {
                            iterator.remove();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Built after pruning, so an empty list is sent as "[]". The same string is stored
                // on the local comment.
                String at = new Gson().toJson(atUsers);
                bind(httpClient.newComment(album.getAlbumId(), content,
                        replyTarget == null ? "" : replyTarget.getReplyUid(), "3", at), new ActionRespone<ReplayComment>() {
                    @Override
                    public void onNext(ReplayComment reply) {
                        ProgressModal.getInstance().dismiss();
                        atUsers.clear();
                        ToastUtil.show(activity, getString(R.string.comment_success));
                        final Comment comment = new Comment();
                        comment.setCommentId(reply.getCommentId());
                        comment.setReplyUid(UserHelper.getInstance().getUser().getUid());
                        comment.setReplyUName(UserHelper.getInstance().getUser().getNickName());
                        comment.setReplyUAvatar(UserHelper.getInstance().getUser().getAvatar());
                        comment.setText(content);
                        // Only a reply records the name of the author it answers. A top-level
                        // comment leaves that field unset.
                        if (replyTarget != null) {
                            comment.setRepliedUName(replyTarget.getReplyUName());
                        }
                        comment.setTimestamp(DateUtil.getCurrentTime());
                        comment.setAt(at);
                        adapter.addComment(comment);
                        autoScroll.addMark(new DMark(comment.getReplyUid(), UserHelper.getInstance().getUser().getAvatar(), content, true));
                        editText.setText("");
                        autoScroll.startScroll();
                    }

                    @Override
                    public void onError(Errors errors) {
                        ProgressModal.getInstance().dismiss();
                        toast(errors.getResponeMessage());
                    }
                });
            } else {
                ToastUtil.showNotNetwork(this);
            }
        } else {
            ToastUtil.show(activity, getString(R.string.content_cantbenull));
        }
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Both emoji callbacks check editText for null before changing the comment text.
        if (editText != null) {
            EmojiconsFragment.backspace(editText);
        }
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        if (editText != null) {
            EmojiconsFragment.input(editText, emojicon);
        }
    }

    /**
     * 切换表情面板
     */
    @OnClick(R.id.rybtn_face)
    public void onClickBIbFace() {
        // Swaps the keyboard and the emoji panel, so only one of them shows at a time, and keeps
        // the toggle's check in step.
        if (emoBottom.getVisibility() == View.VISIBLE) {
            emoBottom.setVisibility(View.GONE);
            SoftInputUtil.showKeyBoard(activity);
            ryibFace.setChecked(false);
        } else {
            SoftInputUtil.hideKeyBoard(activity);
            emoBottom.setVisibility(View.VISIBLE);
            ryibFace.setChecked(true);
        }
    }

    /**
     * 删除评论
     */
    public void deleteComment(Comment comment) {
        // The comment leaves the adapter only after the server confirms. On failure it stays and
        // the error text is shown.
        if (CommonUtil.checkNetState(activity)) {
            bind(httpClient.delComment(comment.getCommentId(), "3", album.getUser_id() + ""), new ActionRespone<String>() {
                @Override
                public void onNext(String reply) {
                    adapter.removeComment(comment);
                }

                @Override
                public void onError(Errors errors) {
                    toast(errors.getResponeMessage());
                }
            });
        } else {
            ToastUtil.showNotNetwork(activity);
        }
    }

    /**
     * 显示分享弹窗
     */
    public void showSharePopup(ShareData shareData) {
        // The viewer cannot report their own album: the report button is hidden when the current
        // uid matches the author.
        if (album.getUser_id() != null && UserHelper.getInstance().getUid().equals(album.getUser_id())) {
            sharePopup.hideReportButton();
        } else {
            sharePopup.updateReportButton(true);
        }
        sharePopup.showShare(findViewById(R.id.fl_contains), shareData);
    }

    /**
     * Returns null when there are no posts. share reaches this only when the album has content.
     */
    public String getfirstImageUrl() {
        String url = null;
        if (posts.size() > 0) {
            url = posts.get(0).getBigUrl();
        }
        return url;
    }

    /**
     * 获取集影链接
     */
    private String getSnsShareUrl() {
        return "http://www.photo-share.example/m/album.php?id=" + album.getAlbumId();
    }

    /**
     * 分享截图
     */
    public final void generateShareImage(final int shareFlag) {
        screenshot = ViewUtil.printScreen(header.getHeader());
        if (handler == null) {
            handler = new Handler(this);
        }
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        if (screenshot.getWidth() == 0 || screenshot.getHeight() == 0) {
            ProgressModal.getInstance().dismiss();
            ToastUtil.show(this, getString(R.string.erro_hint));
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Share images are 800 px wide and saved ones 2000 px. Every part is scaled to
                // this width.
                int width = 800;
                if (shareFlag == msgSave) {
                    width = 2000;
                }
                float newWidth = width * 1f;
                try {
                    // Ratio of the target width to the capture's width. For example, a 1080 px
                    // header scaled to 800 px gives about 0.741 on both axes.
                    float percports = newWidth / screenshot.getWidth() * 1f;
                    Matrix postMatrix = new Matrix();
                    postMatrix.postScale(percports, percports);
                    // The header is scaled first because its new height feeds the canvas height.
                    // Example: 800 px wide, 3 posts scaled to 450 px each and a 600 px scaled
                    // header give 3 × 450 + 600 = 1950 px.
                    screenshot = Bitmap.createBitmap(screenshot, 0, 0, screenshot.getWidth(),
                            screenshot.getHeight(), postMatrix, true);//第一张图
                    int postsHeight = 0;
                    for (PostBean postBean : posts) {
                        // loadImageSync blocks, which is why this runs on the executor. Each post
                        // is loaded twice, once here to size the canvas and once below to draw it.
                        Bitmap mapDownload = ImageLoader.getInstance().loadImageSync(postBean.getBigUrl());
                        // Each height is scaled by the same ratio as its width and rounded. For
                        // example, a 1600 × 1200 image at 800 px adds round(1200 × 0.5) = 600.
                        postsHeight += Math.round(mapDownload.getHeight() * (newWidth / mapDownload.getWidth()));
                    }
                    // 画布高度 = 各图片缩放后的高度之和 + 影集头图的高度
                    canvasBitmap = Bitmap.createBitmap(width, postsHeight + screenshot.getHeight(), Bitmap.Config.ARGB_8888);
                    //创建画布
                    Canvas mCanvas = new Canvas(canvasBitmap);
                    //在画布上指定位置画图
                    mCanvas.drawBitmap(screenshot, 0, 0, null);
                    // height is the running y offset. Posts are stacked below the header, and each
                    // one advances it by its own scaled height, as summed to size the canvas.
                    int height = screenshot.getHeight();
                    // The header is recycled once its height has been read, and the pixels are
                    // already drawn on the canvas.
                    screenshot.recycle();
                    if (shareFlag == msgShare) {
                        // The share badge is drawn over the header's top-left corner and recycled
                        // at once. Saved images do not get it.
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_album_icon);
                        mCanvas.drawBitmap(bitmap, 0, 0, null);
                        if (null != bitmap && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                    for (PostBean postBean : posts) {
                        Canvas mCanvas2 = new Canvas(canvasBitmap);
                        Bitmap mapDownload = ImageLoader.getInstance().loadImageSync(postBean.getBigUrl());
                        float per0 = newWidth / mapDownload.getWidth() * 1f;
                        Matrix postMatrix0 = new Matrix();
                        postMatrix0.postScale(per0, per0);
                        Bitmap mapDownload2 = Bitmap.createBitmap(mapDownload, 0, 0, mapDownload.getWidth(), mapDownload.getHeight(), postMatrix0, true);
                        // Each scaled post is drawn at the running offset and recycled once drawn.
                        mCanvas2.drawBitmap(mapDownload2, 0, height, null);
                        height += mapDownload2.getHeight();
                        mapDownload2.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Handler h = handler;
                    if (h != null) {
                        h.sendEmptyMessage(msgError);
                    }
                    return;
                }
                try {
                    /**
                     * 获取本地缓存文件路径
                     */
                    String filePath = FileUtil.getTmpShareFile(activity);
                    if (shareFlag == msgSave) {
                        filePath = FileUtil.getFileTakePicture();
                    }
                    try {
                        // A failure to create the file is only logged. The stream below then
                        // either opens or throws into the outer catch.
                        FileUtil.createNewFile(filePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 保存图片
                    FileOutputStream fos = new FileOutputStream(
                            filePath);
                    // try-with-resources closes the buffered stream and, through it, the file
                    // stream.
                    try (BufferedOutputStream bos = new BufferedOutputStream(fos)) {
                        if (shareFlag == msgSave) {
                            // Saved images keep JPEG quality 100. Shared ones use 60 to make a
                            // smaller file.
                            canvasBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        } else {
                            canvasBitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos);
                        }
                        bos.flush();
                    }
                    // For a save, the file is added to the gallery and msgSave reports success. A
                    // share reports later, once the canvas is recycled.
                    if (shareFlag == msgSave) {
                        /* 通知图库更新 */
                        PictureUtils.addImageToGallery(getApplicationContext(), filePath, null);
                        Handler h = handler;
                        if (h != null) {
                            h.sendEmptyMessage(msgSave);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Handler h = handler;
                    if (h != null) {
                        h.sendEmptyMessage(msgError);
                    }
                    return;
                } finally {
                    if (null != canvasBitmap) {
                        canvasBitmap.recycle();
                    }
                }
                // Sent last, so handleMessage starts sharing only after the file is fully written.
                if (shareFlag == msgShare) {
                    if (handler != null) {
                        handler.sendEmptyMessage(msgShare);
                    }
                }
            }
        });
    }


    @Override
    public boolean handleMessage(Message msg) {
        ProgressModal.getInstance().dismiss();
        switch (msg.what) {
            case msgShare:
                try {
                    if (shareData != null) {
                        //分享集影
                        shareData.setImagePath(FileUtil.getTmpShareFile(activity));
                        ShareSDKUtil shareTool = new ShareSDKUtil(activity);
                        shareTool.share(shareData, shareChannel);
                    }
                } catch (Exception e) {
                    ToastUtil.show(this, getString(R.string.share_album_erro));
                }
                break;
            case msgSave:
                ToastUtil.show(this, getString(R.string.savetoalbumhint));
                break;
            case msgError:
                ToastUtil.show(this, getString(R.string.erro_hint));
                break;
        }
        System.gc();
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        if (handler != null) {
            handler = null;
        }
        if (autoScroll != null) {
            autoScroll.release();
        }
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
        NeedBindMobileTipDialog.dispose();
        SoftInputUtil.hideKeyBoard(this);
    }


}
