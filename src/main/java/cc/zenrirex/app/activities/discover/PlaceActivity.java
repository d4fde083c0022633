/*
 * Shows one place's detail page. initContent reads the place id, wires the controls and listeners,
 * then requests the detail and the first page of posts. DetailCallback passes the reply to
 * bindDetail, which stores placeDetailModel and arrivedControls; the arrived, share and photo
 * flows read both later. The requesting flag is shared with the arrived tap callbacks so that a
 * second tap is ignored while a request is pending. Taking a photo moves between picker, camera
 * and editor through onActivityResult, using request codes 5, 7 and 6.
 */
package cc.zenrirex.app.activities.discover;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.imageedit.ImageEditActivity;
import cc.zenrirex.app.enim.DiscoverScenes;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.discover.ArrivedControls;
import cc.zenrirex.app.model.discover.CommentControls;
import cc.zenrirex.app.model.discover.PlaceDetailModel;
import cc.zenrirex.app.model.discover.PlaceDetailResponse;
import cc.zenrirex.app.model.discover.ScenesEntity;
import cc.zenrirex.app.model.discover.WorkSceneResponse;
import cc.zenrirex.app.model.edit.ImageSpc;
import cc.zenrirex.app.model.edit.Place;
import cc.zenrirex.app.model.share.EShareType;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.views.discover.DiscoverCameHereControls;
import cc.zenrirex.app.views.discover.DiscoverWorksControls;
import cc.zenrirex.app.views.discover.PlaceDetailControls;
import cc.zenrirex.camera.CameraActivity;
import cc.zenrirex.gallery.ImageBuilder;

import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点详情
 */
public class PlaceActivity extends FlexibleSpaceWithImageBaseActivity implements DiscoverCameHereControls.LoadMoreListener, DiscoverWorksControls.OnDiscoverWorksListener {
    private ImageView cameraButton;
    public RelativeLayout imageShowLayout;
    private PlaceDetailControls placeDetailControls;
    private CommentControls comments;

    public static void start(Activity activity, String id) {
        Intent intent = new Intent(activity, PlaceActivity.class);
        intent.putExtra("placeId", id);
        activity.startActivity(intent);
    }

    /**
     * With isDown true, bindDetail scrolls to the bottom and raises the keyboard once the detail
     * arrives.
     */
    public static void startWithDown(Activity activity, String id, boolean isDown) {
        Intent intent = new Intent(activity, PlaceActivity.class);
        intent.putExtra("placeId", id);
        intent.putExtra("isDown", isDown);
        activity.startActivity(intent);
    }

    /**
     * Null until bindDetail runs; the arrived toggle, sharing and photo place tagging check it
     * first.
     */
    PlaceDetailModel placeDetailModel;

    DiscoverWorksControls worksControls; //作品关联
    public DiscoverCameHereControls cameHereControls; //来过

    String placeId;

    /**
     * Set by ArrivedClickListener before an add or remove request and cleared by both callbacks.
     */
    public boolean requesting = false;
    public boolean isDown;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_location;
    }

    /**
     * Must run before the arrived toggle or sharing can act, since both need the fields set here.
     */
    void bindDetail(PlaceDetailResponse resp) {
        placeDetailModel = resp.getPlaceDetailDto();
        setImageUrl(placeDetailModel.getCoverImgUrl());
        // Titles join names with dots; for example, place A, city B and region C give "A.B.C". The
        // English title uses the English city and region names but still uses getCName for the
        // place.
        setTitleCn(placeDetailModel.getCName() + "." + placeDetailModel.getCityCName() + "." + placeDetailModel.getRegionCName());
        setTitleEn(placeDetailModel.getCName() + "." + placeDetailModel.getCityEName() + "." + placeDetailModel.getRegionEName());
        setTitleName(placeDetailModel.getCName());
        placeDetailControls.setPlaceDetailModel(placeDetailModel);
        placeDetailControls.setImgsList(placeDetailModel.getImgs());
        worksControls.setScenesControlsEntity(resp.getScenes()); //作品关联
        // Replaced on each bind; the arrived callbacks change this same object.
        arrivedControls = resp.getArrived();
        worksControls.setArrivedControls(arrivedControls); //来过
        comments = resp.getComments();
        setCommentControls(comments); //评论
        setRecomemtlistData(resp.getDocuments()); //推荐列表
        setFootDao(resp.getFooterDto());
        // Posted so that it runs after this binding pass has finished.
        if(isDown){
            getObservableScrollView().post(new ScrollToCommentRunnable(this));
        }
        bindWorkNames(resp);
    }

    /**
     * Share description built by bindWorkNames and read by onShareClick; new names are appended to
     * what is already there.
     */
    private StringBuffer workNames = new StringBuffer();

    // 收集去重后的作品名称，作为分享文案
    private void bindWorkNames(PlaceDetailResponse resp) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < resp.getScenes().getList().size(); i++) {
            list.add(((ScenesEntity) resp.getScenes().getList().get(i)).getWorkCName().trim());
        }

        for (int i = 0, length = list.size(); i < length - 1; i++) {

            String num = list.get(i);
            for (int j = i + 1; j < length; j++) {
                if (num.equals(list.get(j))) {
                    list.remove(j);
                    length--;
                    j--;
                }
            }
        }

        // Each name gets two leading spaces, so [A, B] yields "  A  B".
        for (int x = 0; x < list.size(); x++) {
            workNames.append("  ");
            workNames.append(list.get(x));
        }

        // With no names the text is empty or only spaces, so the no-linked-works string is
        // appended instead.
        if (workNames.toString().replaceAll(" ", "").equals("") || workNames.toString() == null) {
            workNames.append(getString(R.string.no_linkedworks));
        }
    }

    /**
     * Page of posts to fetch next, starting at 1.
     */
    public int page = 1;

    private void loadDetail() {
        bind(httpClient.place(placeId), new DetailCallback(this));
    }

    private void getPlacePost() {
        bind(httpClient.place_post(placeId, "" + page), new PostCallback(this));
    }

    @Override
    protected void applyScrollOffset(int scrollY) {
        super.applyScrollOffset(scrollY);
        // The black icon is used once the header has scrolled past the toolbar. For example, a
        // header of 600 and a toolbar of 150 switch icons above a scrollY of 450.
        if (scrollY > headerHeight - toolbarHeight) {
            cameraButton.setImageResource(R.drawable.place_camera_black);
        } else {
            cameraButton.setImageResource(R.drawable.place_camera_white);
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        userHelper = UserHelper.getInstance();
        placeId = getIntent().getStringExtra("placeId");
        isDown = getIntent().getBooleanExtra("isDown", false);
        scenes = DiscoverScenes.PLACE;
        scenes.setId(placeId);
        cameraButton = (ImageView) findViewById(R.id.place_camera);
        imageShowLayout = (RelativeLayout) findViewById(R.id.image_show);
        placeDetailControls = (PlaceDetailControls) findViewById(R.id.person_detail_controls);
        worksControls = (DiscoverWorksControls) findViewById(R.id.discover_works_controls);
        worksControls.setOnDiscoverWorksListener(this);
        cameHereControls = (DiscoverCameHereControls) findViewById(R.id.discoverCameHereControls);
        cameHereControls.setLoadMoreListener(this);
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
        // The detail is requested before the listeners below are attached; ArrivedClickListener
        // ignores taps until placeDetailModel is set.
        loadDetail();

        cameraButton.setOnClickListener(new CameraClickListener(this));

        sharePopup.setOnShareItemClick(new ShareItemClickListener(this));

        worksControls.setOnArrivedClickListener(new ArrivedClickListener(this));

        getPlacePost();
        broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        // Paired with unregisterReceiver in onDestroy on the same instance; only this action
        // reaches ArrivedReceiver.
        broadcastManager.registerReceiver(arrivedReceiver, new IntentFilter("android.intent.action.ADD_ITEM"));
    }

    @Override
    public void onShareClick() {
        // Does nothing until the detail has loaded; the description is workNames.
        if (placeDetailModel != null) {
            TCAgent.onEvent(mContext, "发现地点详情", "分享");
            ShareData shareData = new ShareData(mContext.getResources().getString(R.string.zujishoulup) + placeDetailModel.getCName() + mContext.getResources().getString(R.string.erciyuan),
                    workNames.toString(), placeDetailModel.getMUrl(), EShareType.DISCOVER_PLACE,placeDetailModel.getCoverSmallImgUrl());
            shareData.setImageUrl(placeDetailModel.getCoverSmallImgUrl());
            showShare(shareData);
        }
    }

    @Override
    public void initSharePopup() {
        WorkSceneResponse workSceneResponse = new WorkSceneResponse(DiscoverScenes.PLACE, placeId);
        WorksAddressActivity.start((Activity) mContext, workSceneResponse);
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request, and PostCallback never changes it.
        page++;
        getPlacePost();
    }


    BroadcastReceiver arrivedReceiver = new ArrivedReceiver(this);

    private LocalBroadcastManager broadcastManager;
    public ArrivedControls arrivedControls;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(arrivedReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 5 is the picker. The first chosen image is wrapped with its size type and, if the
        // detail has loaded, tagged with the place's coordinates, name and address, then sent to
        // the editor under code 6.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            List<Uri> spcList = ImageBuilder.obtainResult(data);
            if (spcList.size() > 0) {
                ImageSpc spc = new ImageSpc(spcList.get(0));
                spc.setSizeType(ImageBuilder.obtainSizeType(data));
                if (placeDetailModel != null) {
                    Place place = new Place();
                    place.setLat(placeDetailModel.getLat());
                    place.setLng(placeDetailModel.getLng());
                    place.setCity(placeDetailModel.getCName());
                    place.setDistrict(placeDetailModel.getAddress());
                    spc.setPlace(place);
                }
                ImageEditActivity.startForResult(this, spc,6);
            }
        }

        // A cancelled picker whose result carries the capture action opens the camera under code
        // 7. A device without a camera gets a toast instead.
        if (requestCode == 5 && resultCode == RESULT_CANCELED && data != null && data.getAction().equals("cc.zenrirex.action.IMAGE_CAPTURE")) {
            if (!this.getPackageManager().hasSystemFeature(
                    PackageManager.FEATURE_CAMERA)) {
                ToastUtil.show(this, "未检测到摄像头");
                return;
            }
            Intent intent = new Intent(mContext, CameraActivity.class);
            startActivityForResult(intent, 7);
            overridePendingTransition(R.anim.camera_fade_in2, R.anim.camera_fade_out2);
        }

        // A camera result goes to the editor like a picked image. Its size type defaults to -1
        // when the extra is absent.
        if (requestCode == 7 && resultCode == RESULT_OK) {
            ImageSpc spc = new ImageSpc(data.getData());
            if (placeDetailModel != null) {
                Place place = new Place();
                place.setLat(placeDetailModel.getLat());
                place.setLng(placeDetailModel.getLng());
                place.setCity(placeDetailModel.getCName());
                place.setDistrict(placeDetailModel.getAddress());
                spc.setPlace(place);
            }
            spc.setSizeType(data.getIntExtra("sizeType", -1));
            ImageEditActivity.startForResult(this, spc, 6);
        }
        //返回通过图片选择器
        if (requestCode == 7 && resultCode == RESULT_CANCELED) {
            // Same picker settings as CameraClickListener, so backing out of the camera returns to
            // the picker.
            ImageBuilder.from(this).choose()
                    .multiple(false)
                    .capture(true)
                    .sizeRange(10 * 1024, Integer.MAX_VALUE)
                    .countRange(0, 1)
                    .forResult(5);
        }

        // Cancelling the editor reopens the picker so the user can choose again.
        if (requestCode == 6 && resultCode == RESULT_CANCELED) {
            ImageBuilder.from(this).choose()
                    .multiple(false)
                    .capture(true)
                    .sizeRange(10 * 1024, Integer.MAX_VALUE)
                    .countRange(0, 1)
                    .forResult(5);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
