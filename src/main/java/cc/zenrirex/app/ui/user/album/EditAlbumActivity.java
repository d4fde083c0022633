/*
 * Edits an existing album's title, description, cover and ordered photo list, then sends the
 * changes to the server. init builds a header with the text fields and cover, and initList then
 * fills the drag-sortable list from the PostBeans in the Intent. Photos arrive through
 * onActivityResult and a local broadcast, and a cover arrives through a 4:3 crop that sets
 * localCoverPath. Saving posts UpdateAlbumRequest at once, or first gets a CDN token and uploads
 * the cover. EventBus results, handled on the main thread, dismiss the progress modal and close
 * the screen on success.
 */
package cc.zenrirex.app.ui.user.album;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.imageedit.ImageEditActivity;
import cc.zenrirex.app.control.NewAlbumListCollection;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.album.AlbumManager;
import cc.zenrirex.app.manager.album.vo.AddAlbum;
import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.manager.album.vo.PostBean;
import cc.zenrirex.app.manager.home.HomeManager;
import cc.zenrirex.app.manager.home.vo.CdnToken;
import cc.zenrirex.app.manager.me.vo.Div;
import cc.zenrirex.app.model.edit.ImageSpc;
import cc.zenrirex.app.model.push.PostPushRespone;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.ui.view.InfoDialog;
import cc.zenrirex.app.ui.view.dragsortlistview.DragSortListView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.QiNiuUtil;
import cc.zenrirex.app.util.TextLengthFilter;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.util.ViewPressEffectHelper;
import cc.zenrirex.app.views.FpTitlebar;
import cc.zenrirex.app.views.TransChoosePopup;
import cc.zenrirex.camera.CameraActivity;
import cc.zenrirex.core.common.utils.LocalDisplay;
import cc.zenrirex.gallery.ImageBuilder;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.http.ResponseInfo;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.zhihu.matisse.internal.utils.PathUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class EditAlbumActivity extends EventActivity {


    @BindView(R.id.titlebar)
    public FpTitlebar titlebar;
    @BindView(R.id.btnDone)
    public TextView btnDone;
    @BindView(R.id.dragSortListView)
    public DragSortListView dragSortListView;
    /**
     * Taken from the header in init and resized there to a height of three quarters of the screen
     * width.
     */
    public RelativeLayout coverLayout;

    //动态加载头布局
    public View headerView;
    public ImageView coverImage;
    public EditText albumNameEdit;
    public EditText albumDescribeEdit;
    public LinearLayout setCoverButton;
    /**
     * Read from the "postBeans" extra in initList and used only to seed the photo list.
     */
    public List<PostBean> postBeans;
    /**
     * Album being edited, read from the "albumBean" extra; saveAlbum does nothing unless it and
     * its album id are non-null, and the AddAlbumResponse handler replaces it.
     */
    public AlbumBean albumBean;

    /**
     * Trimmed copies of the text fields set by saveAlbum and read later by submitAlbum and the
     * upload callback, so saveAlbum must run before either of them.
     */
    public String albumName;
    public String albumDescription;


    public final int defaultMode = 1;

    public LocalBroadcastManager broadcastManager;

    /**
     * For the cover shown from the server: cached in memory and on disk, with the default album
     * cover for an empty or failed URL.
     */
    public DisplayImageOptions coverOptions = new DisplayImageOptions.Builder().considerExifParams(true).cacheInMemory(true)
            .showImageForEmptyUri(R.drawable.album_default_cover)
            .showImageOnLoading(R.drawable.loading_default)
            .showImageOnFail(R.drawable.album_default_cover).cacheOnDisk(true).build();
    public NewAlbumListCollection listCollection;
    /**
     * For a freshly cropped local cover: memory and disk caching are both off, so the cover is
     * decoded from its file each time it is shown.
     */
    public DisplayImageOptions localCoverOptions = new DisplayImageOptions.Builder().considerExifParams(true).cacheInMemory(false)
            .showImageForEmptyUri(R.drawable.album_default_cover)
            .showImageOnLoading(R.drawable.loading_default)
            .showImageOnFail(R.drawable.album_default_cover).cacheOnDisk(false).build();

    /**
     * Stays empty until a crop succeeds; saveAlbum uploads a new cover only when this path is
     * non-empty and the file exists.
     */
    public String localCoverPath = "";
    public final int maxPhotos = 5;

    public EditAlbumActivity() {
    }

    /**
     * The photo list must be a List that is also Serializable, such as ArrayList, or the cast
     * throws ClassCastException before the Intent is built.
     */
    public static void start11(Activity activity, AlbumBean albumBean, List<PostBean> postBeans) {
        Intent intent = new Intent(activity, EditAlbumActivity.class);
        intent.putExtra("albumBean", albumBean);

        intent.putExtra("postBeans", (Serializable) postBeans);
        activity.startActivity(intent);
    }


    /**
     * Registered on the local ADD_ITEM action in init. Only successful messages of type 0 that
     * carry an item add a Div, built from the response's id, URL, text, size and time, and then
     * toLast is called on the collection.
     */
    public BroadcastReceiver addItemReceiver = new BroadcastReceiver() {
        @Override
        public synchronized void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("success", false) == true) {
                int type = intent.getIntExtra("type", -1);
                if (type == 0) {
                    PostPushRespone respone = (PostPushRespone) intent.getSerializableExtra("item");
                    if (respone == null) {
                        return;
                    }
                    // Ids are compared as strings, so a response whose id is already in the list
                    // is dropped as a duplicate.
                    if (!listCollection.isContainId("" + respone.getId())) {
                        listCollection.addListDiv(new Div("", respone.getId() + "",
                                respone.getImgUrl(), respone.getText(), respone.getImgWidth(),
                                respone.getImgHeight(), respone.getCreateTime(), "", "", ""));
                        listCollection.toLast();
                    }

                }
            }

        }
    };


    //点击添加网图按钮
    public void showAddPhotoPopup() {
        // The album holds at most 9 photos; at 9 or more a toast is shown and no popup opens.
        if (listCollection.getList().size() >= 9) {
            ToastUtil.show(activity, getString(R.string.album_full));
            return;
        }
        // The top item takes a new picture once camera permission is granted, the bottom item
        // picks existing photos, and the center item does nothing.
        TransChoosePopup mTransChoosePopup = new TransChoosePopup(this);
        mTransChoosePopup.setTopItem(getString(R.string.takeapic), R.drawable.add);
        mTransChoosePopup.setBottomItem(getString(R.string.select_from_have), R.drawable.o);

        mTransChoosePopup.setOnChooseListener(new TransChoosePopup.OnChooseListener() {
            @Override
            public void onTopClick() {
                AndPermission.with(EditAlbumActivity.this)
                        .runtime().permission(Permission.Group.CAMERA)
                        .onGranted(permissions -> onPermissionGranted(permissions))
                        .onDenied(permissions -> onPermissionDenied(permissions))
                        .start();

            }

            @Override
            public void onCenterClick() {

            }

            @Override
            public void onBottomClick() {
                Bundle bundle = new Bundle();
                // Allows only as many picks as there is room for; for example, 6 photos already
                // listed leave 3. Request code 1 returns the chosen Divs as "listdev", and
                // onActivityResult appends them.
                bundle.putInt("albumNum", 9 - listCollection.getList().size());
                bundle.putBoolean("isfromNewAlbum", true);
                bundle.putParcelableArrayList("selectDevList", listCollection.getList());

                UIhelper.startAddUserAlbumAct(activity, bundle, 1);
            }

            private void onPermissionGranted(List<String> permissions) {
                openCameraStatic();
            }

            private void onPermissionDenied(List<String> permissions) {

                // On denial a tips dialog explains the camera error, and its cancel button still
                // calls openCameraStatic before dismissing.
                InfoDialog.Builder builder = new InfoDialog.Builder(EditAlbumActivity.this);
                builder.setTitle(getString(R.string.tips));
                builder.setMessage(getString(R.string.camera_erro));
                builder.setCancelListener("", (dialog1, which) ->
                        onDialogConfirm(dialog1, which));
                builder.create().show();
            }

            private void onDialogConfirm(DialogInterface dialog1, int which) {
                openCameraStatic();
                dialog1.dismiss();
            }
        });
        // The popup is anchored to the fl_contains view of this activity's layout.
        mTransChoosePopup.showAt(findViewById(R.id.fl_contains));

    }

    /**
     * Runs only after storage permission is granted through done().
     */
    private void submitAfterPermission(List<String> permissions) {
        saveAlbum();
    }

    public final void saveAlbum() {
        albumName = albumNameEdit.getText().toString().trim();
        albumDescription = albumDescribeEdit.getText().toString().trim();
        // An empty or whitespace-only name stops the save with a toast.
        if (TextUtils.isEmpty(albumName)) {
            ToastUtil.show(this, getString(R.string.albumname_cantbenull));
            return;
        }
        // Without an album id nothing is sent and no message is shown.
        if (albumBean == null || albumBean.getAlbumId() == null) {
            return;
        }

        //判断是否设置了新的封面,若设置了先上传图片再更新文字信息，否则直接更新文字信息
        if (!TextUtils.isEmpty(localCoverPath) && FileUtil.isFileExist(localCoverPath)) {
            // The modal stays up until a CDN token or update result handler dismisses it.
            ProgressModal.getInstance().show(getWindow(), R.string.please_wait);
            // The cover's pixel size goes with the token request, and the class's simple name is
            // sent as its origin so that the token handlers below skip responses meant for other
            // screens.
            Point point = FileUtil.getPicWH(localCoverPath);
            EventBus.getDefault().post(new HomeManager.GetCdnTokenRequest(UserHelper.getInstance().getUser().getUid() + "",
                    UserHelper.getInstance().getUser().getToken(), point.x + "", point.y + "", EditAlbumActivity.class.getSimpleName()));
        } else {
            submitAlbum(null);
        }
    }

    public void submitAlbum(CdnToken token) {
        // Photo ids are joined by commas in list order; for example, ids 11, 12 and 13 give
        // "11,12,13" once substring cuts the trailing comma, and an empty list sends "".
        String albumIds = "";
        if (listCollection.getList().size() > 0) {
            StringBuffer poststr = new StringBuffer();
            for (Div bean : listCollection.getList()) {
                poststr.append(bean.getId()).append(",");
            }
            String ids = poststr.toString();
            albumIds = ids.substring(0, ids.length() - 1);
        }
        // The image id from a fresh upload sets the new cover; a null token keeps the album's
        // current image id.
        String imgId = token != null ? token.getImgId() : albumBean.getImgid();
        // Shown again even when saveAlbum already showed it; the UpdateAlbum handlers dismiss it.
        ProgressModal.getInstance().show(getWindow(), R.string.please_wait);
        EventBus.getDefault().post(
                new AlbumManager.UpdateAlbumRequest(UserHelper.getInstance().getUser().getUid() + "",
                        albumBean.getAlbumId(), albumDescription, albumName, albumIds, imgId,
                        UserHelper.getInstance().getUser().getToken() + ""));
    }


    /**
     * @Description list列表使用
     */
    public final void initList() {
        // The header goes in first, so the name, description and cover sit above the photos; the
        // footer holds the add button.
        listCollection = new NewAlbumListCollection(this, dragSortListView);
        listCollection.addHeader(headerView);
        //底部添加按钮
        View footer = LayoutInflater.from(activity).inflate(R.layout.include_new_album_footer, null);
        listCollection.addFooter(footer);
        // Each PostBean becomes a Div with its big image URL, post id and size; a missing or empty
        // extra leaves the list empty.
        postBeans = (List<PostBean>) getIntent().getSerializableExtra("postBeans");
        List<Div> devs = new ArrayList<Div>();
        if (postBeans != null && postBeans.size() > 0) {
            for (int i = 0; i < postBeans.size(); i++) {
                Div dev = new Div();
                dev.setImgUrl(postBeans.get(i).getBigUrl());
                dev.setId(postBeans.get(i).getPostId());
                dev.setHeight(postBeans.get(i).getPostImgHeight());
                dev.setWidth(postBeans.get(i).getPostImgWidth());
                devs.add(dev);
            }
        }
        if (devs.size() > 0) {
            listCollection.addList(devs);
        }
        ImageButton mImageButton = (ImageButton) footer.findViewById(R.id.footer_add);
        mImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddPhotoPopup();
            }
        });
    }

    @OnClick(R.id.btnDone)
    public void done() {
        // When CommonUtil.isMarshmallow() is true, storage permission is requested first and a
        // denial does nothing at all; otherwise saveAlbum runs at once.
        if (CommonUtil.isMarshmallow()) {
            AndPermission.with(this)
                    .runtime().permission(Permission.Group.STORAGE)
                    .onGranted(permissions -> submitAfterPermission(permissions))
                    .onDenied(permissions -> {
                    })
                    .start();
        } else {
            saveAlbum();
        }

    }


    public final void openCameraStatic() {
        // A second tap within 500 ms is ignored; otherwise capture opens with request code 5,
        // whose result is sent to the image editor with code 22.
        if (CommonUtil.isFastDoubleClick(500)) {
            return;
        }
        UIhelper.intoCamare(this, false, true, 10240, 1, 5);
    }

    //选取封面
    public void openCameraForCover() {
        // Request code 17; onActivityResult crops its result at 4:3 with UCrop before it becomes
        // the new cover.
        UIhelper.intoCamare(this, true, false, 10240, 1, 17);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_new_album;
    }

    @Override
    public void init() {
        // The receiver is registered here and unregistered in onDestroy.
        broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        broadcastManager.registerReceiver(addItemReceiver, new IntentFilter("android.intent.action.ADD_ITEM"));


        headerView = LayoutInflater.from(activity).inflate(R.layout.include_new_album_header, null);
        coverLayout = (RelativeLayout) headerView.findViewById(R.id.rl_cover2);
        albumNameEdit = (EditText) headerView.findViewById(R.id.edit_album_name);
        albumDescribeEdit = (EditText) headerView.findViewById(R.id.edit_album_describe);
        setCoverButton = (LinearLayout) headerView.findViewById(R.id.ib_set_cover);
        coverImage = (ImageView) headerView.findViewById(R.id.img_cover);


        setCoverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCameraForCover();
            }
        });

        // May be null, in which case the header keeps its defaults and saveAlbum sends nothing.
        albumBean = (AlbumBean) getIntent().getSerializableExtra("albumBean");

        titlebar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titlebar.setTitleText("编辑影集");

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) coverLayout.getLayoutParams();
        // The cover is three quarters as tall as it is wide; for example, a 1080 px screen gives
        // 810 px, the same 4:3 ratio used when cropping.
        params.height = LocalDisplay.screenWidth * 3 / 4;
        coverLayout.setLayoutParams(params);

        //设置原始相册封面
        if (albumBean != null) {
            ImageLoader.getInstance().displayImage(albumBean.getImg(), coverImage, coverOptions);
            albumNameEdit.setText(albumBean.getTitle());
            albumDescribeEdit.setText(albumBean.getDescription());
        }


        // Both fields share a TextLengthFilter with a limit of 20.
        albumNameEdit.setFilters(new InputFilter[]{new TextLengthFilter(20)});
        albumDescribeEdit.setFilters(new InputFilter[]{new TextLengthFilter(20)});

        albumNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText textView = (EditText) v;
                // The hint is nearly opaque white while unfocused and fades to about 30% white
                // while the field has focus.
                if (!hasFocus) {
                    textView.setHintTextColor(Color.parseColor("#E6FFFFFF"));
                } else {
                    textView.setHintTextColor(Color.parseColor("#4DFFFFFF"));
                }
            }

        });

        albumDescribeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText textView = (EditText) v;

                if (!hasFocus) {
                    textView.setHintTextColor(Color.parseColor("#E6FFFFFF"));
                } else {
                    textView.setHintTextColor(Color.parseColor("#4DFFFFFF"));
                }
            }

        });
        // Moves the cursor to the end of any prefilled text.
        albumNameEdit.setSelection(albumNameEdit.getText().length());
        albumDescribeEdit.setSelection(albumDescribeEdit.getText().length());
        ViewPressEffectHelper.attach(btnDone);

        // Must come last, since initList adds the headerView built above to the list.
        initList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK enters this switch, and every branch expects a non-null data Intent;
        // cancelled results are handled after it by request code.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 1) {

                    ArrayList<Div> devs =
                            data.getParcelableArrayListExtra("listdev");
                    listCollection.addList(devs);
                    listCollection.toLast();
                } else if (requestCode == 5) {
                    List<Uri> selectedUrl = ImageBuilder.obtainResult(data);
                    if (selectedUrl.size() > 0) {
                        ImageSpc imageSpc = new ImageSpc(selectedUrl.get(0));
                        imageSpc.setAlbum_id(albumBean.getAlbumId());
                        imageSpc.setAlbum(true);
                        imageSpc.setSizeType(ImageBuilder.obtainSizeType(data));
                        ImageEditActivity.startForResult(this, imageSpc, 22);
                    }

                } else if (requestCode == 20
                        || requestCode == UCrop.REQUEST_CROP) {
                    // A crop result sets localCoverPath for saveAlbum and previews the crop with
                    // the uncached options.
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        Log.i("path", FileUtil.getTmpFile(activity));
                        localCoverPath = PathUtils.getPath(this, resultUri);
                        ImageLoader.getInstance().displayImage(resultUri.toString(), coverImage, localCoverOptions);
                    }
                } else if (requestCode == 17) {
                    // The first picked image is cropped at 4:3 into the temporary file, and the
                    // crop returns with UCrop.REQUEST_CROP.
                    List<Uri> selectedUrl = ImageBuilder.obtainResult(data);
                    if (selectedUrl != null && !selectedUrl.isEmpty()) {
                        UCrop.of(selectedUrl.get(0), Uri.fromFile(new File(FileUtil.getTmpFile(activity))))
                                .withAspectRatio(4, 3)
                                .start(this);

                    }
                }
                break;
        }

        // Cancelling the editor (22) or the in-app camera (300) reopens capture with code 5, so
        // the user returns to the add flow.
        if (requestCode == 22 && resultCode == RESULT_CANCELED) {
            UIhelper.intoCamare(this, false, true, 10240, 1, 5);
        } else if (requestCode == 5 && resultCode == RESULT_CANCELED) {
            // A cancelled capture whose action is IMAGE_CAPTURE opens CameraActivity instead, with
            // request code 300.
            if (data != null && "cc.zenrirex.action.IMAGE_CAPTURE".equals(data.getAction()))

                if (data != null && "cc.zenrirex.action.IMAGE_CAPTURE".equals(data.getAction())) {
                    Intent intent = new Intent(this, CameraActivity.class);
                    startActivityForResult(intent, 300);
                }
        } else if (requestCode == 300 && resultCode == RESULT_OK) {
            // A photo from CameraActivity goes to the image editor tagged with this album, just
            // like a picked one.
            ImageSpc imageSpc = new ImageSpc(data.getData());
            imageSpc.setAlbum_id(albumBean.getAlbumId());
            imageSpc.setAlbum(true);
            ImageEditActivity.startForResult(this, imageSpc, 22);
        } else if (requestCode == 300 && resultCode == RESULT_CANCELED) {
            UIhelper.intoCamare(this, false, true, 10240, 1, 5);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init; without it the receiver would remain registered
        // after the screen closes.
        broadcastManager.unregisterReceiver(addItemReceiver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumManager.AddAlbumResponse res) {

        ProgressModal.getInstance().dismiss();
        // On success the returned album replaces albumBean; with photos listed, submitAlbum sends
        // them, otherwise the album is marked with status 1, announced, and the screen closes.
        if (res.getDataResponse().getStatus() == 0) {
            ToastUtil.show(this, getString(R.string.addalbum_success));
            AddAlbum album = (AddAlbum) res.getDataResponse().getData();
            albumBean = album.getAlbum();

            if (listCollection.getList().size() > 0) {
                submitAlbum(null);
            } else {
                albumBean.setStatus(1);
                AlbumManager.albumChangeNotify(this.albumBean, getIntent().getStringExtra("which_class_add_album"));
                finish();
            }


        } else {
            ToastUtil.show(getApplicationContext(), res.getDataResponse().getError());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumManager.AddAlbumResponseError res) {
        ProgressModal.getInstance().dismiss();
        ToastUtil.show(this, R.string.server_error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumManager.UpdateAlbumResponse res) {
        ProgressModal.getInstance().dismiss();
        // On success the returned album is marked with status 3 and announced along with the
        // "which_class_add_album" extra before the screen closes; a failure shows the server's
        // error and keeps the screen open.
        if (res.getDataResponse().getStatus() == 0) {
            ToastUtil.show(this, getString(R.string.refresh_album_success));
            AddAlbum addAlbum = (AddAlbum) res.getDataResponse().getData();
            AlbumBean albumBean = addAlbum.getAlbum();
            albumBean.setStatus(3);
            AlbumManager.albumChangeNotify(albumBean, getIntent().getStringExtra("which_class_add_album"));
            finish();
        } else {
            ToastUtil.show(getApplicationContext(), res.getDataResponse().getError());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumManager.UpdateAlbumResponseError res) {
        ProgressModal.getInstance().dismiss();
        ToastUtil.show(this, R.string.server_error);
    }


    /**************************************************封面图片的上传***************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeManager.GetCdnTokenResponse res) {
        // Only responses tagged with this class's simple name are handled, and any other origin is
        // left untouched.
        if (res.getFrom().equals(EditAlbumActivity.class.getSimpleName())) {
            if (res.getDataResponse().getStatus() == 0) {
                final CdnToken cdnToken = (CdnToken) res.getDataResponse().getData();
                // Uploads localCoverPath under the token's key. On success it updates the album
                // when an id exists; otherwise it posts AddAlbumRequest with no photo ids, and the
                // AddAlbumResponse handler then submits the list.
                QiNiuUtil.uploadPic(localCoverPath, cdnToken.getImgKey(), cdnToken.getUploadToken(), new QiNiuUtil.UpCompletionHandlerImp() {

                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        super.complete(key, info, res);
                        if (info != null && info.isOK()) {
                            if (albumBean != null && albumBean.getAlbumId() != null) {
                                submitAlbum(cdnToken);
                            } else {
                                EventBus.getDefault().post(new AlbumManager.AddAlbumRequest(UserHelper.getInstance().getUser().getUid() + "",
                                        albumDescription, albumName, null, cdnToken.getImgId(),
                                        UserHelper.getInstance().getUser().getToken() + ""));

                            }
                        } else {
                            // A failed upload only dismisses the modal and shows an image server
                            // error, so nothing is saved.
                            ProgressModal.getInstance().dismiss();
                            ToastUtil.show(getApplicationContext(), getString(R.string.image_server_erro));
                        }
                    }
                }, null);
            } else {
                ProgressModal.getInstance().dismiss();
                ToastUtil.show(getApplicationContext(), res.getDataResponse().getError());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeManager.GetCdnTokenResponseError res) {
        // Shares the origin check above, so token errors from other screens do not dismiss this
        // screen's modal.
        if (res.getFrom().equals(EditAlbumActivity.class.getSimpleName())) {
            ProgressModal.getInstance().dismiss();
            ToastUtil.show(this, R.string.server_error);
        }
    }


}
