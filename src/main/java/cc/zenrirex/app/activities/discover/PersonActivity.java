/*
 * Shows a person's detail screen. It reads the person id from the launching Intent, requests the
 * detail through httpClient, and fills the header, titles, works, scenes, recommendations,
 * comments and footer from that one response. The cover image is also decoded at a fixed size and
 * handed to a BitmapWorkerTask along with headerImage. The place names gathered into buffer become
 * the share description. Each click callback logs a TCAgent event and opens another activity keyed
 * by personId or works.
 */
package cc.zenrirex.app.activities.discover;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.enim.DiscoverScenes;
import cc.zenrirex.app.model.discover.PersonDetailEntity;
import cc.zenrirex.app.model.discover.PersonDetailResponse;
import cc.zenrirex.app.model.discover.ScenesEntity;
import cc.zenrirex.app.model.discover.WorkSceneResponse;
import cc.zenrirex.app.model.discover.WorksControlEntity;
import cc.zenrirex.app.model.share.EShareType;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.views.SharePopup;
import cc.zenrirex.app.views.discover.DiscoverPersonWorksControls;
import cc.zenrirex.app.views.discover.DiscoverScenesControls;
import cc.zenrirex.app.views.discover.PersonDetailControls;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class PersonActivity extends FlexibleSpaceWithImageBaseActivity implements DiscoverPersonWorksControls.OnWorkMoreClickListener, DiscoverScenesControls.OnWorkSceneClickListener {
    /**
     * Filled in initContent from the "personId" extra, the same key that start writes.
     */
    String personId;
    private PersonDetailEntity person;
    private DiscoverScenesControls scenesControls;
    private DiscoverPersonWorksControls worksControls;
    private WorksControlEntity works;
    private TextView titleView;
    /**
     * Written only by collectPlaceNames and read by onShareClick as the share description.
     */
    private StringBuffer buffer = new StringBuffer();
    private ImageView mButton;
    private CircleImageView mCircleImageView;
    private TextView workName;
    private PersonDetailControls personDetailControls;

    public static void start(Activity activity, String ID) {
        Intent intent = new Intent(activity, PersonActivity.class);
        intent.putExtra("personId", ID);
        activity.startActivity(intent);
    }

    /**
     * Expects the response to carry a person and a scenes list, since both are dereferenced
     * without checks.
     */
    private void bindPerson(PersonDetailResponse response) {
        this.person = response.getPerson();
        this.setImageUrl(this.person.getCoverImgUrl());
        // Target size is screen width by 187dp in pixels; for example, 1080 px wide at density 3
        // gives 1080 by 561.
        ImageLoader.getInstance().loadImage(this.person.getCoverImgUrl(), new ImageSize(LocalDisplay.SCREEN_WIDTH_PIXELS, LocalDisplay.dp2px(187.0F)), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                // A null or recycled bitmap is skipped, so the task only receives a usable bitmap.
                if(loadedImage != null && !loadedImage.isRecycled()) {
                    (new DiscoverClassifyBaseActivity.BitmapWorkerTask(PersonActivity.this.mContext, PersonActivity.this.headerImage, loadedImage)).execute(new Integer[]{Integer.valueOf(1)});
                }

            }
        });
        this.setTitleCn(this.person.getCName());
        this.setTitleName(this.person.getCName());
        this.setTitleEn(this.person.getEName());
        this.personDetailControls.setPersonDetailEntity(this.person);
        this.personDetailControls.setWorksControlEntity(response.getWorks());
        ImageLoader.getInstance().displayImage(this.person.getCoverSmallImgUrl(), this.mCircleImageView);
        // Keeping works lets onWorkMoreClick tell whether the data has arrived.
        this.works = response.getWorks();
        this.worksControls.setWorksControlEntity(this.works);
        this.scenesControls.setScenes(response.getScenes(), false);
        this.setRecomemtlistData(response.getDocuments());
        this.setCommentControls(response.getComments());
        this.setFootDao(response.getFooterDto());
        this.workName.setText(this.person.getCName() + this.getString(R.string.discorver_person_works));
        this.titleView.setText(this.person.getCName() + this.getString(R.string.discorver_person_place));
        // Runs last, after all views are filled, and feeds the share description built in
        // onShareClick.
        this.collectPlaceNames(response);
    }

    // Joins the distinct place names of the scenes; falls back to a placeholder text when there are none
    private void collectPlaceNames(PersonDetailResponse response) {
        // Raw list of trimmed place names, one per scene in list order.
        ArrayList placelist = new ArrayList();

        int i;
        for(i = 0; i < response.getScenes().getList().size(); ++i) {
            // Trimming makes "A " and "A" count as duplicates in the loop below.
            placelist.add(((ScenesEntity)response.getScenes().getList().get(i)).getPlaceCName().trim());
        }

        int count = placelist.size();

        int j;
        // Removing a later duplicate shifts the rest left, so j steps back to recheck the same
        // index and the bound count shrinks. The first occurrence is kept and order is preserved:
        // ["A", "B", "A"] becomes "  A  B".
        for(i = 0; i < count - 1; ++i) {
            String place = (String)placelist.get(i);

            for(j = i + 1; j < count; ++j) {
                if(place.equals(placelist.get(j))) {
                    placelist.remove(j);
                    --j;
                    --count;
                }
            }
        }

        for(j = 0; j < placelist.size(); ++j) {
            // Each name gets a two-space prefix, so a non-empty result starts with spaces.
            this.buffer.append("  ");
            this.buffer.append((String)placelist.get(j));
        }

        // Stripping every space detects a result with no visible name. Example: names "" and " "
        // trim to "" and "", dedupe to one "", and leave buffer as "  ". That strips to empty, so
        // the placeholder is appended after those spaces.
        if(this.buffer.toString().replaceAll(" ", "").equals("") || this.buffer.toString() == null) {
            this.buffer.append(this.getString(R.string.no_linkedplaces));
        }

    }

    private void loadPerson() {
        // Subscribes to the request; onNext casts each item to PersonDetailResponse and forwards
        // it to onSuccess, while errors are shown as a toast.
        this.bind(this.httpClient.person(this.personId), new ActionRespone() {
            public void onSuccess(PersonDetailResponse response) {
                PersonActivity.this.bindPerson(response);
            }

            @Override
            public void onError(Errors error) {
                PersonActivity.this.toast(error.getResponeMessage());
            }

            @Override
            public void onNext(Object o) {
                this.onSuccess((PersonDetailResponse)o);
            }
        });
    }

    @Override
    protected void initContent(Bundle bundle) {
        // Must be read before loadPerson runs below, because the request uses personId.
        this.personId = this.getIntent().getStringExtra("personId");
        // setId is called on the enum constant itself, so the id is stored on
        // DiscoverScenes.PERSON, which is shared by every user of that constant.
        this.scenes = DiscoverScenes.PERSON;
        this.scenes.setId(this.personId);
        this.mButton = (ImageView)this.findViewById(R.id.back);
        this.mCircleImageView = (CircleImageView)this.findViewById(R.id.head_avatar);
        this.workName = (TextView)this.findViewById(R.id.person_work_name);
        this.titleView = (TextView)this.findViewById(R.id.discover_sences_title);
        this.personDetailControls = (PersonDetailControls)this.findViewById(R.id.person_detail_controls);
        this.scenesControls = (DiscoverScenesControls)this.findViewById(R.id.discoverScenesControls);
        // Registering this activity routes scene clicks and the works "more" click back to the
        // callbacks below.
        this.scenesControls.setOnWorkSceneClickListener(this);
        this.worksControls = (DiscoverPersonWorksControls)this.findViewById(R.id.person_works_controls);
        this.worksControls.setOnWorkMoreClickListener(this);
        // Back logs an event, hides the soft keyboard, then finishes the activity.
        this.mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TCAgent.onEvent(mContext, "发现人物详情", "返回");
                SoftInputUtil.hideKeyBoard((Activity)PersonActivity.this.mContext);
                PersonActivity.this.finish();
            }
        });
        // Runs after every view lookup above, because bindPerson writes into those views when the
        // response arrives.
        this.loadPerson();
        // onShare does nothing here; onReport opens ErrorActivity with the person id, the PERSON
        // type as a string, and "1".
        this.sharePopup.setOnShareItemClick(new SharePopup.IOnShareItemClick() {
            @Override
            public void onShare(ShareData shareData, String platName) {
            }

            @Override
            public void onReport() {
                ErrorActivity.start(PersonActivity.this, personId, String.valueOf(DiscoverScenes.PERSON.getType()), "1");
            }
        });
    }

    @Override
    public void onShareClick() {
        // person stays null until the response is bound, so a click before then is ignored.
        if(this.person != null) {
            TCAgent.onEvent(mContext, "发现人物详情", "分享");
            // The title wraps the Chinese name in two string resources, and the link comes from
            // getMUrl.
            ShareData shareData = new ShareData(this.mContext.getResources().getString(R.string.zujishoulup) + this.person.getCName() + this.mContext.getResources().getString(R.string.dezuji), this.buffer.toString(), this.person.getMUrl(), EShareType.DISCOVER_PERSON, this.person.getCoverImgUrl());
            // The small cover URL is set on the same ShareData after the constructor received the
            // large cover URL.
            shareData.setImageUrl(this.person.getCoverSmallImgUrl());
            this.showShare(shareData);
        }

    }

    @Override
    public void initSharePopup() {
        // Despite its name, this callback opens WorksAddressActivity with a WorkSceneResponse
        // built from PERSON and personId.
        TCAgent.onEvent(mContext, "发现人物详情", "查看取景地");
        WorkSceneResponse response = new WorkSceneResponse(DiscoverScenes.PERSON, personId);
        WorksAddressActivity.start((Activity) mContext, response);
    }

    @Override
    public void onMapClick() {
        TCAgent.onEvent(mContext, "发现人物详情", "查看地点分布");
        // Uses only personId, so it works even before the detail response has arrived.
        MapActivity.startForPerson((Activity)mContext, personId);

    }

    @Override
    public void onWorkMoreClick() {
        // works is null until bindPerson runs, so the click is ignored before loading finishes.
        if (works != null) {
            TCAgent.onEvent(mContext, "发现人物详情", "更多作品");
            WorkMoreActivity.start((Activity)mContext, works);

        }
    }

    @Override
    protected int getLayoutResId() {
        // Supplies the layout whose view ids initContent looks up.
        return R.layout.activity_person;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only delegates, adding no behaviour of its own.
        super.onCreate(savedInstanceState);
    }
}
