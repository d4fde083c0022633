/*
 * Runs a screen that creates a new album, or edits the one passed in the intent. An album has a
 * name, a description, an optional cropped 4:3 cover and an ordered, drag-sortable list of up to
 * nine pictures. Pictures come from a picker, from the camera-then-editor flow, or from a local
 * "ADD_ITEM" broadcast. Pressing done either posts an add/update request on EventBus directly, or
 * first requests a CDN token, uploads the cover through QiNiuUtil and then posts the request.
 * Main-thread response handlers then submit pending list items with a second update, return the
 * album as a result in select mode, or simply finish. albumName, albumDescribe and picturePath are
 * set before a request and read again when the upload completes.
 */
package cc.zenrirex.app.ui.user.album;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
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
import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.manager.home.HomeManager;
import cc.zenrirex.app.manager.home.vo.CdnToken;
import cc.zenrirex.app.manager.me.vo.Div;
import cc.zenrirex.app.model.edit.ImageSpc;
import cc.zenrirex.app.model.push.PostPushRespone;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.ui.view.dragsortlistview.DragSortListView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.QiNiuUtil;
import cc.zenrirex.app.util.StrUtils;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class NewAlbumActivity extends EventActivity {
    @BindView(R.id.titlebar)
    public FpTitlebar titlebar;
    @BindView(R.id.btn_done)
    public TextView btnDone;
    @BindView(R.id.dragSortListView)
    public DragSortListView dragSortListView;

    /**
     * These header fields are looked up by hand in init() from the inflated header layout, because
     * the header is not part of the bound content view.
     */
    public EditText albumNameEdit;
    public EditText albumDescribeEdit;

    public RelativeLayout coverLayout;
    public LinearLayout setCoverButton;
    public ImageView coverImage;
    public View headerView;

    /**
     * True when launched through startForSelect; the album is then returned to the caller instead
     * of the screen just closing.
     */
    public boolean isSelectMode;
    public AlbumBean album;

    public String activityTitle;

    public final int selectRequestCode = 1;

    /**
     * Used for an existing album's cover URL, so memory and disk caching are on.
     */
    public DisplayImageOptions coverDisplayOptions = new DisplayImageOptions.Builder()
            .considerExifParams(true).cacheInMemory(true).showImageForEmptyUri(R.drawable.album_default_cover)
            .showImageOnLoading(R.drawable.loading_default).showImageOnFail(R.drawable.album_default_cover)
            .cacheOnDisk(true).build();

    public NewAlbumListCollection listCollection;

    public String albumName;
    public String albumDescribe;
    /**
     * Caching is off here because every crop writes to the same temporary file URI, and a cached
     * copy would show the previous crop.
     */
    public DisplayImageOptions pickedCoverOptions = new DisplayImageOptions.Builder()
            .considerExifParams(true).cacheInMemory(false).showImageForEmptyUri(R.drawable.album_default_cover)
            .showImageOnLoading(R.drawable.loading_default).showImageOnFail(R.drawable.album_default_cover)
            .cacheOnDisk(false).build();
    /**
     * Empty means no new cover was cropped. It holds the temporary crop file path once a crop
     * succeeds, and done() checks that the file exists before uploading it.
     */
    public String picturePath = "";

    public LocalBroadcastManager broadcastManager;

    /**
     * Handles pictures posted elsewhere in the app: only intents with success true and type 0 are
     * used. An item whose id is already in the list is skipped, so repeated broadcasts do not add
     * duplicates.
     */
    public BroadcastReceiver addItemReceiver = new BroadcastReceiver() {
        @Override
        public synchronized void onReceive(Context context, Intent intent) {
            boolean isSuccess = intent.getBooleanExtra("success", false);
            if (isSuccess) {
                int type = intent.getIntExtra("type", -1);
                if (type == 0) {
                    PostPushRespone bean = (PostPushRespone) intent.getSerializableExtra("item");
                    if (bean == null)
                        return;
                    if (!listCollection.isContainId("" + bean.getId())) {
                        // The post's id is turned into a string, because list entries are matched
                        // by string id in isContainId and joined as strings in submitAlbumItems.
                        Div div = new Div(
                                "",
                                "" + bean.getId() ,
                                bean.getImgUrl(),
                                bean.getText(),
                                bean.getImgWidth(),
                                bean.getImgHeight(),
                                bean.getCreateTime(),
                                "",
                                "",
                                "");
                        listCollection.addListDiv(div);
                        // Scrolls to the newly appended entry.
                        listCollection.toLast();
                    }
                }
            }

        }
    };

    @Override
    public int getLayout() {
        return R.layout.activity_new_album;
    }

    @Override
    public void init() {
        // Both extras are written by startForSelect; the defaults are false and null when the
        // screen is opened another way.
        isSelectMode = getIntent().getBooleanExtra("isSelect", false);
        activityTitle = getIntent().getStringExtra("albumActivityTitle");
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // The receiver must be unregistered in onDestroy with this same manager instance.
        broadcastManager.registerReceiver(addItemReceiver, new IntentFilter("android.intent.action.ADD_ITEM"));

        // The header is inflated without a parent; setupListView later adds it to the list as its
        // header row.
        headerView =  LayoutInflater.from(activity).inflate(R.layout.include_new_album_header, null);
        coverLayout = (RelativeLayout) headerView.findViewById(R.id.rl_cover2);


        albumNameEdit = (EditText) headerView.findViewById(R.id.edit_album_name);
        albumDescribeEdit = (EditText) headerView.findViewById(R.id.edit_album_describe);


        titlebar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewAlbumActivity.this.finish();
            }
        });


        titlebar.setTitleText("新建影集");
        // In select mode the description is prefilled with the title the caller passed.
        if(isSelectMode){
            albumDescribeEdit.setText(activityTitle);
        }

        setCoverButton = (LinearLayout) headerView.findViewById(R.id.ib_set_cover);
        coverImage = (ImageView) headerView.findViewById(R.id.img_cover);

        setCoverButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                takeCoverPhoto();
            }
        });

        // The album is looked up under the extra key AlbumBean's simple class name. Null means a
        // new album is being created, and done() then sends an add request instead of an update.
        album = (AlbumBean) getIntent().getSerializableExtra(AlbumBean.class.getSimpleName());

        if(album !=null)
        {
            ImageLoader.getInstance().displayImage(album.getImg(), coverImage, coverDisplayOptions);
        }

        // The cover area is 3/4 of the screen width tall, matching the 4:3 crop ratio. For
        // example, a screen width of 1080 gives 810.
        int imageHeight = LocalDisplay.screenWidth * 3 / 4;
        ViewGroup.MarginLayoutParams coverParams = (ViewGroup.MarginLayoutParams) coverLayout.getLayoutParams();
        coverParams.height = imageHeight;
        coverLayout.setLayoutParams(coverParams);

        if (album != null) {
            albumNameEdit.setText(album.getTitle());
            albumDescribeEdit.setText(album.getDescription());
        }



        // Both fields are limited with TextLengthFilter(20).
        albumNameEdit.setFilters(new InputFilter[]{new TextLengthFilter(20)});
        albumDescribeEdit.setFilters(new InputFilter[]{new TextLengthFilter(20)});
        // 焦点变化时改变提示文字颜色
        albumNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            // While a field has focus its hint uses a different alpha than when it does not.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText view = (EditText) v;
                if (!hasFocus) {
                    view.setHintTextColor(Color.parseColor("#E6FFFFFF"));
                } else {
                    view.setHintTextColor(Color.parseColor("#4DFFFFFF"));
                }
            }
        });
        // 焦点变化时改变提示文字颜色
        albumDescribeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText view = (EditText) v;
                if (!hasFocus) {
                    view.setHintTextColor(Color.parseColor("#E6FFFFFF"));
                } else {
                    view.setHintTextColor(Color.parseColor("#4DFFFFFF"));
                }
            }
        });
        // Places the caret after any prefilled text.
        albumNameEdit.setSelection(albumNameEdit.getText().length());
        albumDescribeEdit.setSelection(albumDescribeEdit.getText().length());

        ViewPressEffectHelper.attach(btnDone);

        // Must run after headerView is inflated, because the header is handed to the list
        // collection here.
        setupListView();
    }

    public final void setupListView() {
        // The header is added before the footer. The footer's add button is the only way to start
        // adding pictures from this screen.
        listCollection = new NewAlbumListCollection(this, dragSortListView);
        listCollection.addHeader(headerView);
        View listFooterView =  LayoutInflater.from(activity).inflate(R.layout.include_new_album_footer, null);
        listCollection.addFooter(listFooterView);
        ImageButton addButton = (ImageButton) listFooterView.findViewById(R.id.footer_add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddPicturePopup();
            }
        });
    }

    public void showAddPicturePopup(){
        // Caps the album at nine entries. With six entries, the picker below is told albumNum 9 -
        // 6 = 3.
        if(listCollection.getList().size() >= 9){
            ToastUtil.show(activity, getString(R.string.album_is_full));
        }else{
            TransChoosePopup transChoosePopup = new TransChoosePopup(this);
            transChoosePopup.setTopItem(getString(R.string.takeapic), R.drawable.add);
            transChoosePopup.setBottomItem(getString(R.string.select_from_have), R.drawable.o);
            transChoosePopup.setOnChooseListener(new TransChoosePopup.OnChooseListener() {
                @Override
                public void onTopClick() {
                    // The camera is launched only if the device reports a camera feature;
                    // otherwise a toast is shown.
                    if (getPackageManager().hasSystemFeature(
                            PackageManager.FEATURE_CAMERA)) {
                        launchCamera();
                    } else
                        ToastUtil.show(NewAlbumActivity.this.activity, getString(R.string.nocamera));
                }

                @Override
                public void onBottomClick() {
                    Bundle bundle = new Bundle();
                    bundle.putInt("albumNum", 9 - listCollection.getList().size());
                    bundle.putBoolean("isfromNewAlbum", true);
                    // The current list is passed so the picker knows which items are already
                    // chosen. Its result comes back under selectRequestCode.
                    bundle.putParcelableArrayList("selectDevList",  listCollection.getList());
                    UIhelper.startAddUserAlbumAct(NewAlbumActivity.this.activity, bundle, selectRequestCode);


                }

                @Override
                public void onCenterClick() {

                }
            });
            transChoosePopup.showAt(dragSortListView);
        }
    }

    /**
     * Runs only after an add request succeeds and the list is not empty. It then posts a second
     * request that attaches the listed ids to the album just created.
     */
    public void submitAlbumItems() {


        // This guard also ensures the trailing-comma trim below never runs on an empty string.
        if (listCollection.getList().size() <= 0) {
            ToastUtil.show(activity, getString(R.string.select_and_commit));
        } else {

            StringBuffer idBuffer = new StringBuffer();
            for (Div dev : listCollection.getList()) {
                idBuffer.append(dev.getId());
                idBuffer.append(",");
            }

            String ids = idBuffer.toString();
            // Drops the trailing comma. For example, ids 12 and 34 build "12,34," and become
            // "12,34".
            ids = ids.substring(0, ids.length() - 1);


            ProgressModal.getInstance().show(getWindow(), R.string.please_wait);
            // The title, description and cover id come from the album returned by the add
            // response, not from the edit fields.
            EventBus.getDefault().post(new AlbumManager.UpdateAlbumRequest(
                    UserHelper.getInstance().getUser().getUid() + "",
                    album.getAlbumId(),
                    album.getDescription(),
                    album.getTitle(),
                    ids,
                    album.getImgid(),
                    UserHelper.getInstance().getUser().getToken() + ""));
        }

    }



    /**
     * Returns the album to the caller of startForSelect as the "result" extra with RESULT_OK.
     */
    public final void finishWithResult(){
        // If the album has no image, the first list entry with a non-empty image URL becomes its
        // image, so the caller gets a displayable cover.
        if(album.getImg()==null || album.getImg().equals("")){
            for (int i = 0; i< listCollection.getList().size(); i++){
                if(listCollection.getList().get(i).getImgUrl()!=null && !listCollection.getList().get(i).getImgUrl().equals("")){
                    album.setImg(listCollection.getList().get(i).getImgUrl());
                    break;
                }
            }
        }
        Intent intent = new Intent();
        intent.putExtra("result", album);
        setResult(RESULT_OK, intent);
        NewAlbumActivity.this.finish();
    }


    @OnClick(R.id.btn_done)
    public void done()
    {
        albumName = albumNameEdit.getText().toString().trim();
        albumDescribe = albumDescribeEdit.getText().toString().trim();

        // The name is trimmed first, so a name of only spaces is rejected.
        if (TextUtils.isEmpty(albumName)) {
            ToastUtil.show(this, getString(R.string.albumname_cantbenull));
        } else if (album != null && album.getAlbumId() != null) {
            if (!TextUtils.isEmpty(picturePath) && FileUtil.isFileExist(picturePath)) {
                ProgressModal.getInstance().show(getWindow(), R.string.please_wait);
                // The picture's width and height are sent with the token request.
                Point point = FileUtil.getPicWH(picturePath);
                EventBus.getDefault().post(new HomeManager.GetCdnTokenRequest(
                        UserHelper.getInstance().getUser().getUid() + "",
                        UserHelper.getInstance().getUser().getToken(),
                        point.x + "",
                        point.y + "",
                        NewAlbumActivity.class.getSimpleName()));
            } else{
                ProgressModal.getInstance().show(getWindow(), R.string.please_wait);
                EventBus.getDefault().post(new AlbumManager.UpdateAlbumRequest(
                        UserHelper.getInstance().getUser().getUid() + "",
                        album.getAlbumId(),
                        albumDescribe,
                        albumName,
                        album.getContentStr(),
                        album.getImgid(),
                        UserHelper.getInstance().getUser().getToken()));

            }
        }else{

            if (!TextUtils.isEmpty(picturePath) && FileUtil.isFileExist(picturePath)) {
                ProgressModal.getInstance().show(getWindow(), R.string.please_wait);
                Point point = FileUtil.getPicWH(picturePath);
                EventBus.getDefault().post(new HomeManager.GetCdnTokenRequest(
                        UserHelper.getInstance().getUser().getUid() + "",
                        UserHelper.getInstance().getUser().getToken(),
                        point.x + "",
                        point.y + "",
                        NewAlbumActivity.class.getSimpleName()));
            }else{
                ProgressModal.getInstance().show(getWindow(), R.string.please_wait);
                // A new album without a cover: null and "" are sent in the two cover-related
                // slots.
                EventBus.getDefault().post(new AlbumManager.AddAlbumRequest(
                        UserHelper.getInstance().getUser().getUid() + "",
                        albumDescribe,
                        albumName,
                        null,
                        "",
                        UserHelper.getInstance().getUser().getToken()));

            }
        }
    }

    /**
     * Request code for picking list pictures with the camera; cancelled results from the editor or
     * the custom camera relaunch with this same code.
     */
    public int cameraRequestCode = 5;

    public final void launchCamera(){
		// Ignores a second tap within 500 ms, so the camera is not opened twice.
		if (CommonUtil.isFastDoubleClick(500)) {
            return;
        }
        UIhelper.intoCamare(NewAlbumActivity.this, false,true, 10240, 1, cameraRequestCode);
    }

    public void takeCoverPhoto() {
        // Request code 17 matches no explicit branch in onActivityResult, so the picked cover
        // falls through to the final else branch and is sent to the 4:3 crop.
        UIhelper.intoCamare(NewAlbumActivity.this, true,false, 10240, 1, 17);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are dispatched here; cancellations are handled in the second
        // chain below.
        if (RESULT_OK == resultCode) {
            if (requestCode == selectRequestCode) {

                ArrayList<Div> list = data
                        .getParcelableArrayListExtra("listdev");

                // The picker returns the chosen items under "listdev"; they are appended and the
                // list scrolls to the end.
                listCollection.addList(list);
                listCollection.toLast();

            } else if (requestCode == cameraRequestCode) {
                // Only the first returned picture is opened in the editor. Its album id is the
                // current album's id, or "-1" when the album has no id yet.
                List<Uri> results = ImageBuilder.obtainResult(data);
                if (results.size() > 0){
                    ImageSpc imageSpc = new ImageSpc(results.get(0));
                    if(album != null && !StrUtils.isBlank(album.getAlbumId())){
                        imageSpc.setAlbum_id(album.getAlbumId());
                    }else{
                        imageSpc.setAlbum_id("-1");
                    }

                    imageSpc.setAlbum(true);
                    imageSpc.setSizeType(ImageBuilder.obtainSizeType(data));
                    ImageEditActivity.startForResult(this, imageSpc, 22);
                }
            }else if (requestCode == 300 && resultCode == RESULT_OK){
                // Result of the custom CameraActivity started below with request 300. It carries
                // the picture as the intent data, plus size type and sticker extras.
                ImageSpc imageSpc = new ImageSpc(data.getData());
                if(album != null && !StrUtils.isBlank(album.getAlbumId())){
                    imageSpc.setAlbum_id(album.getAlbumId());
                }else{
                    imageSpc.setAlbum_id("-1");
                }
                imageSpc.setAlbum(true);
                imageSpc.setSizeType(data.getIntExtra("sizeType", -1));
                imageSpc.setDressSticker(data.getIntExtra("dressSticker", 0));
                ImageEditActivity.startForResult(this, imageSpc, 22);
            }else if (requestCode == 22){
                // A finished edit needs no handling here.
            }else if (requestCode == 20 || requestCode == UCrop.REQUEST_CROP) {
                // A successful crop stores the temporary file path as picturePath, which done()
                // later uploads. The return skips the cancellation chain.
                Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    Log.i("path", FileUtil.getTmpFile(activity));
                    picturePath = FileUtil.getTmpFile(activity);
                    ImageLoader.getInstance().displayImage(resultUri.toString(), coverImage, pickedCoverOptions);
                }
                return;
            } else {
                // Any other successful request, such as cover request 17, crops its first picture
                // at 4:3 into the temporary file.
                List<Uri> results = ImageBuilder.obtainResult(data);
                if (results != null && !results.isEmpty()) {
                    UCrop.of(results.get(0), Uri.fromFile(new File(FileUtil.getTmpFile(activity)))).withAspectRatio(4,3).withAspectRatio(4,3).start(this);
                }
            }
        }
        // A resultCode of 0 is a cancel. Cancelling the editor or the custom camera reopens the
        // camera for list pictures.
        if (requestCode==22&&resultCode==0){
            UIhelper.intoCamare(NewAlbumActivity.this, false,true, 10240, 1, cameraRequestCode);
        }else if (requestCode==300&&resultCode==0){
            UIhelper.intoCamare(NewAlbumActivity.this, false,true, 10240, 1, cameraRequestCode);
        }else if (requestCode == cameraRequestCode && resultCode==0){
            if(data != null && data.getAction().equals("cc.zenrirex.action.IMAGE_CAPTURE")){
                if(data.getAction().equals("cc.zenrirex.action.IMAGE_CAPTURE")){
                    Intent i = new Intent(NewAlbumActivity.this, CameraActivity.class);
                    startActivityForResult(i, 300);
                }
            }
        }else if(resultCode == UCrop.RESULT_ERROR || requestCode == UCrop.REQUEST_CROP) {
            // A cancelled crop returns no intent
            final Throwable cropError = data != null ? UCrop.getError(data) : null;
            // Only logs the crop error; picturePath and the cover view stay unchanged.
            if (cropError != null) {
                cropError.printStackTrace();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init().
        broadcastManager.unregisterReceiver(addItemReceiver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumManager.AddAlbumResponse response) {
        // The progress modal is dismissed before the status check, so it closes on both success
        // and error.
        ProgressModal.getInstance().dismiss();
        if (response.getDataResponse().getStatus() == 0) {
            album = response.getDataResponse().getData().getAlbum();
            // Status 1 is set on an album just created; the update handler sets 3 instead. Both
            // are sent to albumChangeNotify together with the caller's "which_class_add_album"
            // tag.
            album.setStatus(1);
            AlbumManager.albumChangeNotify(album, NewAlbumActivity.this.getIntent().getStringExtra("which_class_add_album"));
            // Pending list items need a second request; its response arrives in the
            // UpdateAlbumResponse handler, which finishes the screen.
            if(listCollection.getList().size()>0){
                submitAlbumItems();
            }else if(isSelectMode){
                if(album.getImg()==null || album.getImg().equals("")){
                    album.setImg("");
                }
                finishWithResult();
            }else{
                ToastUtil.show(this, getString(R.string.addalbum_success));
                NewAlbumActivity.this.finish();
            }


        } else {
            ToastUtil.show(getApplicationContext(), response.getDataResponse().getError());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumManager.AddAlbumResponseError response) {
        ProgressModal.getInstance().dismiss();
        ToastUtil.show(this, R.string.server_error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumManager.UpdateAlbumResponse response) {
        ProgressModal.getInstance().dismiss();
        if (response.getDataResponse().getStatus() == 0) {
            ToastUtil.show(this, getString(R.string.refresh_album_success));
            album = response.getDataResponse().getData().getAlbum();
            // The count is taken from the local list size, stored as a string.
            album.setCount(listCollection.getList().size() + "");
            album.setStatus(3);
            AlbumManager.albumChangeNotify(album, NewAlbumActivity.this.getIntent().getStringExtra("which_class_add_album"));
            if(isSelectMode){
                finishWithResult();
            }else{
                NewAlbumActivity.this.finish();
            }
        } else {
            ToastUtil.show(getApplicationContext(), response.getDataResponse().getError());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumManager.UpdateAlbumResponseError response) {
        ProgressModal.getInstance().dismiss();
        ToastUtil.show(this, R.string.server_error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeManager.GetCdnTokenResponse response) {
        // Ignores token responses tagged for other screens, because every subscriber receives
        // them.
        if (response.getFrom().equals(NewAlbumActivity.class.getSimpleName())) {
            if (response.getDataResponse().getStatus() == 0) {
                final CdnToken cdnToken = response.getDataResponse().getData();

                // Uploads the cropped cover under the token's key. On success, the add or update
                // request carries the token's image id as the cover, using the name and
                // description that done() stored.
                QiNiuUtil.uploadPic(picturePath, cdnToken.getImgKey(), cdnToken.getUploadToken(), new QiNiuUtil.UpCompletionHandlerImp() {

                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        super.complete(key, info, res);
                        if (info != null && info.isOK()) {
                            // An album with an id, whether passed in or just created, is updated,
                            // keeping its content ids; otherwise a new album is added.
                            if (getAlbum(NewAlbumActivity.this) != null && getAlbum(NewAlbumActivity.this).getAlbumId() != null) {
                                EventBus.getDefault().post(new AlbumManager.UpdateAlbumRequest(
                                        UserHelper.getInstance().getUser().getUid() + "",
                                        getAlbum(NewAlbumActivity.this).getAlbumId(),
                                        getAlbumDescribe(NewAlbumActivity.this),
                                        getAlbumName(NewAlbumActivity.this),
                                        getAlbum(NewAlbumActivity.this).getContentStr(),
                                        cdnToken.getImgId(),
                                        UserHelper.getInstance().getUser().getToken() + ""));
                            } else {
                                EventBus.getDefault().post(new AlbumManager.AddAlbumRequest(
                                        UserHelper.getInstance().getUser().getUid() + "",
                                        getAlbumDescribe(NewAlbumActivity.this),
                                        getAlbumName(NewAlbumActivity.this),
                                        null,
                                        cdnToken.getImgId(),
                                        UserHelper.getInstance().getUser().getToken() + ""));
                            }
                        } else {
                            // On a failed upload no request follows, so the modal must be closed
                            // here.
                            ProgressModal.getInstance().dismiss();
                            ToastUtil.show(getApplicationContext(), getString(R.string.image_server_erro));
                        }
                    }
                }, null);
            } else {
                ProgressModal.getInstance().dismiss();
                ToastUtil.show(getApplicationContext(), response.getDataResponse().getError());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeManager.GetCdnTokenResponseError response) {
        if (response.getFrom().equals(NewAlbumActivity.class.getSimpleName())) {
            ProgressModal.getInstance().dismiss();
            ToastUtil.show(this, R.string.server_error);
        }
    }

    /**
     * Static accessors return the activity's current field values at the time of the call, such as
     * inside the upload callback.
     */
    public static AlbumBean getAlbum( NewAlbumActivity activity) {
        return activity.album;
    }



    public static NewAlbumListCollection getListCollection( NewAlbumActivity activity) {
        return activity.listCollection;
    }

    public static String getAlbumDescribe( NewAlbumActivity activity) {
        return activity.albumDescribe;
    }
    public static String getAlbumName( NewAlbumActivity activity) {
        return activity.albumName;
    }


    /**
     * Opens the screen in select mode with the given title as the prefilled description. The
     * caller receives the resulting AlbumBean under "result" in onActivityResult with the given
     * request code.
     */
    public static void startForSelect(Activity activity, String albumActivityTitle, int requestCode) {
        Intent intent = new Intent(activity,NewAlbumActivity.class);
        intent.putExtra("isSelect", true);
        intent.putExtra("albumActivityTitle", albumActivityTitle);
        activity.startActivityForResult(intent,requestCode);
    }
}
