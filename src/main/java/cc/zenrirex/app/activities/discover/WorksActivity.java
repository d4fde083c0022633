/*
 * Shows the detail page of one work: it fetches the work by the id passed in the launching intent
 * and spreads the response over the header image, titles, comments, scene list and buy links.
 * loadWorkDetail sends the request at the end of initContent, after all views are bound. Its
 * result reaches showWork, which fills those views and sets the work field. The place text built
 * from the response's scenes is kept in placeNames. The share, map and place-list actions read
 * work, placeNames and workId, and the share and image-tap actions do nothing until the detail has
 * loaded.
 */
package cc.zenrirex.app.activities.discover;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.enim.DiscoverScenes;
import cc.zenrirex.app.model.discover.ScenesEntity;
import cc.zenrirex.app.model.discover.WorkSceneResponse;
import cc.zenrirex.app.model.discover.WorksDetailEntity;
import cc.zenrirex.app.model.discover.WorksDetailResponse;
import cc.zenrirex.app.model.share.EShareType;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.PhotoViewActivity;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.views.DynamicImageView;
import cc.zenrirex.app.views.SharePopup;
import cc.zenrirex.app.views.discover.DiscoverScenesControls;
import cc.zenrirex.app.views.discover.WorksDetailControls;
import cc.zenrirex.app.views.discover.WorksDiscoverBuyControls;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

/**
 * 作品详情
 */
public class WorksActivity extends FlexibleSpaceWithImageBaseActivity implements DiscoverScenesControls.OnWorkSceneClickListener {

    private ImageView backButton;
    private WorksDetailControls worksDetailControls;
    private DiscoverScenesControls discoverScenesControls;
    private WorksDiscoverBuyControls worksDiscoverBuyControls;
    WorksDetailEntity work;
    private DynamicImageView dynamicImage;

    private StringBuffer placeNames = new StringBuffer();


    String workId;

    /**
     * Puts the id under the "workId" extra, the key initContent reads back; the id is not checked
     * for null here.
     */
    public static void start(Activity activity, String workId) {
        Intent starter = new Intent(activity, WorksActivity.class);
        starter.putExtra("workId", workId);
        activity.startActivity(starter);
    }

    private void showWork(WorksDetailResponse response) {
        work = response.getWork();
        worksDiscoverBuyControls.setBuyUrls(work.getTickUrl(), work.getProductUrl());
        // 加载大图
        setImageUrl(work.getCoverImgUrl());

        // Loads the cover at screen width by 187 dp, apart from the displayImage call below. The
        // bitmap goes to a BitmapWorkerTask for headerImage only when it is non-null and not
        // recycled.
        ImageLoader.getInstance().loadImage(work.getCoverImgUrl(), new ImageSize(LocalDisplay.SCREEN_WIDTH_PIXELS, LocalDisplay.dp2px(187.0F)), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                if (loadedImage == null || loadedImage.isRecycled()) {
                    return;
                }
                new DiscoverClassifyBaseActivity.BitmapWorkerTask(mContext, headerImage, loadedImage).execute(1);
            }
        });
        dynamicImage.setAspectRatio(work.getCoverWidth() / work.getCoverHeight());

        ImageLoader.getInstance().displayImage(work.getCoverImgUrl(), dynamicImage);

        work = response.getWork();
        // The Chinese title is the name followed by the year in parentheses, while setTitleName
        // gets the bare name.
        setTitleCn(work.getCName() + " (" + work.getWorkYear() + ")");
        setTitleName(work.getCName());
        setTitleEn(work.getEName());
        setCommentControls(response.getComments());
        setRecomemtlistData(response.getDocuments());

        worksDetailControls.setWorksDetailEntity(work);
        discoverScenesControls.setScenes(response.getScenes(), true);
        setFootDao(response.getFooterDto());
        // Runs last. The text it builds becomes the share description in onShareClick.
        buildPlaceNames(response);
    }

    /**
     * Takes each scene's place name, trimmed, in list order, then removes repeats and appends the
     * rest to the placeNames field.
     */
    private void buildPlaceNames(WorksDetailResponse response) {
        ArrayList<String> placeString = new ArrayList<String>();
        for (int i = 0; i < response.getScenes().getList().size(); i++) {
            ScenesEntity scenesEntity = (ScenesEntity) response.getScenes().getList().get(i);
            placeString.add(scenesEntity.getPlaceCName().trim());
        }
        // drop duplicate place names
        int size = placeString.size();
        // Keeps the first occurrence of each name. For ["A","B","A"], when i is 0 the match at j=2
        // is removed. The j-- makes the inner loop look again at the element that shifted into
        // that index, and size-- keeps the bound equal to the list length, so the result is
        // ["A","B"].
        for (int i = 0; i < size - 1; i++) {
            String temp = placeString.get(i);
            for (int j = i + 1; j < size; j++) {
                if (temp.equals(placeString.get(j))) {
                    placeString.remove(j);
                    j--;
                    size--;
                }
            }
        }
        // Each name gets two leading spaces, so ["A","B"] becomes "  A  B".
        for (int i = 0; i < placeString.size(); i++) {
            placeNames.append("  ");
            placeNames.append(placeString.get(i));
        }

        // When there were no scenes, or every name trimmed to empty, only spaces or nothing were
        // appended. In that case the no_linkedsc text is added so the share description is not
        // blank.
        if (placeNames.toString().replaceAll(" ", "").equals("") || placeNames.toString() == null) {
            placeNames.append(getString(R.string.no_linkedsc));
        }
    }

    /**
     * 加载作品详情
     */
    private void loadWorkDetail() {
        // Requests the detail for workId. onNext casts the result and passes it to showWork. On
        // error only the server message is toasted, and work stays null.
        bind(this.httpClient.work(this.workId), new ActionRespone() {
            public void handleResponse(WorksDetailResponse models) {
                showWork(models);
            }

            @Override
            public void onError(Errors mErrors) {
                toast(mErrors.getResponeMessage());
            }

            @Override
            public void onNext(Object o) {
                handleResponse((WorksDetailResponse) o);
            }
        });
    }


    @Override
    protected void initContent(Bundle savedInstanceState) {
        // Choosing a share platform does nothing here. Report opens ErrorActivity with the work
        // id, the WORK type as a string, and "1".
        sharePopup.setOnShareItemClick(new SharePopup.IOnShareItemClick() {
            @Override
            public void onShare(ShareData shareData, String platName) {
            }

            @Override
            public void onReport() {
                ErrorActivity.start(WorksActivity.this, workId, String.valueOf(DiscoverScenes.WORK.getType()), "1");
            }
        });
        // workId is read here and used later by the report callback, the share and map actions,
        // and loadWorkDetail.
        workId = this.getStringExtra("workId");
        // Tags this page's scene as WORK with this id before the request goes out.
        this.scenes = DiscoverScenes.WORK;
        this.scenes.setId(workId);


        backButton = (ImageView) findViewById(R.id.back);
        dynamicImage = (DynamicImageView) findViewById(R.id.dynamicImage);
        worksDetailControls = (WorksDetailControls) findViewById(R.id.worksDetailControls);
        discoverScenesControls = (DiscoverScenesControls) findViewById(R.id.discoverScenesControls);
        worksDiscoverBuyControls = (WorksDiscoverBuyControls) findViewById(R.id.worksDiscoverBuyControls);

        discoverScenesControls.setOnWorkSceneClickListener(this);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard before closing, so it does not stay up over the previous
                // screen.
                SoftInputUtil.hideKeyBoard((Activity) mContext);
                finish();
            }
        });


        // Sent last because showWork writes into the views looked up above.
        loadWorkDetail();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_works;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // dynamicImage is looked up in initContent, so this listener can only be attached once
        // that has run.
        super.onCreate(savedInstanceState);

        dynamicImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before the detail has loaded are ignored; after that the full cover opens
                // in PhotoViewActivity.
                if (work != null) {
                    PhotoViewActivity.start((Activity) mContext, work.getCoverImgUrl());
                }
            }
        });
    }

    /**
     * 某作品线路分享.
     */
    @Override
    public void onShareClick() {
        TCAgent.onEvent(mContext, "发现作品详情", "点击分享");

        if (work != null) {
            Resources res = mContext.getResources();
            // The title is two string resources placed around getCName().
            String title = res.getString(R.string.zujishoulu) + work.getCName() + mContext.getResources().getString(R.string.qujingdi);

            // The description is placeNames, the link is getMUrl(), and the small cover is used as
            // the image.
            ShareData shareData = new ShareData(title, placeNames.toString(), work.getMUrl(), EShareType.DISCOVER_WORKS, work.getCoverSmallImgUrl());
            shareData.setImageUrl(work.getCoverSmallImgUrl());
            showShare(shareData);
        }
    }


    @Override
    public void initSharePopup() {
        // Despite its name, this logs an event and opens WorksAddressActivity listing this work's
        // scenes, identified by WORK and workId.
        TCAgent.onEvent(mContext, "发现作品详情", "查看地点分布");
        WorkSceneResponse workSceneResponse = new WorkSceneResponse(DiscoverScenes.WORK, this.workId);
        WorksAddressActivity.start((Activity) this.mContext, workSceneResponse);
    }

    @Override
    public void onMapClick() {
        TCAgent.onEvent(mContext, "发现作品详情", "查看全部取景地");
        // Opens the map with every scene of this work.
        MapActivity.startForWork((Activity) this.mContext, this.workId);
    }
}
