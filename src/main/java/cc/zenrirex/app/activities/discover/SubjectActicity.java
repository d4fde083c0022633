/*
 * Shows one discover subject, loaded by the id passed to start(), with its cover, title, subtitle,
 * HTML description and a list of linked items. onCreate reads the extra, binds views, builds the
 * share popup and calls initView, which wires scrolling and the list and then calls loadData.
 * loadData fills the header and appends the items to subjectItems, which the adapter reads. Each
 * scroll position goes through applyScrollOffset, which moves the cover and moving title and fades
 * in the title bar. A tapped item opens the screen its target type names.
 */
package cc.zenrirex.app.activities.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.discover.SubjectDetailAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.enim.DiscoverScenes;
import cc.zenrirex.app.model.discover.SubjectDetail;
import cc.zenrirex.app.model.share.EShareType;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.view.HtmlUtils;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.views.ExpendableEndTextView;
import cc.zenrirex.app.views.MyListView;
import cc.zenrirex.app.views.SharePopup;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

/**
 * Implements the scroll callbacks so that each scroll change reaches applyScrollOffset.
 */
public class SubjectActicity extends RxCoreActivity implements ObservableScrollViewCallbacks {

    RelativeLayout titleBar;
    TextView titleName;
    ImageView backButton;
    MyListView listView;
    ObservableScrollView observableScrollView;
    ImageView topImage;
    TextView secondaryTitle;
    ExpendableEndTextView content;
    LinearLayout moveTitle;
    TextView title;
    ImageView shareButton;

    SubjectDetailAdapter adapter;
    /**
     * Null until the request returns, so share() does nothing before then.
     */
    SubjectDetail subjectDetail;
    /**
     * The adapter reads this same list, so loadData appends here and then notifies the adapter.
     */
    ArrayList<SubjectDetail.ListEntity> subjectItems = new ArrayList<>();


    /**
     * Held per instance of this screen; onCreate sets it from the
     * "subjectId" extra.
     */
    String subjectId;
    /**
     * With a 44dp toolbar, the header collapses by 178 - 44 = 134dp before it stops moving.
     */
    private int headerHeight = LocalDisplay.dp2px(178);
    private int toolbarHeight = LocalDisplay.dp2px(44);
    /**
     * The title bar stays transparent until the scroll passes this offset.
     */
    private int titleShowOffset = LocalDisplay.dp2px(80);
    private SharePopup sharePopup;

    /**
     * The id travels as the "subjectId" extra, which onCreate reads back.
     */
    public static void start(Activity activity, String _subjectId) {
        Intent intent = new Intent(activity, SubjectActicity.class);
        intent.putExtra("subjectId", _subjectId);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_details);
        // Read before initView because loadData, which initView calls, sends it with the request.
        subjectId = getIntent().getStringExtra("subjectId");
        ButterKnife.bind(this);
        initSharePopup();
        initView();
    }

    /**
     * 初始化分享弹窗
     */
    private void initSharePopup() {
        sharePopup = new SharePopup((Activity) this.mContext);
        sharePopup.setOnShareItemClick(new SharePopup.IOnShareItemClick() {
            @Override
            public void onShare(ShareData shareData, String platName) {
            }

            @Override
            public void onReport() {
                // The report passes this subject's id, the SUBJECT scene type as a string, and
                // "1".
                ErrorActivity.start(SubjectActicity.this, SubjectActicity.this.subjectId, String.valueOf(DiscoverScenes.SUBJECT.getType()), "1");
            }
        });
    }

    private void initView() {

        // The title bar starts fully transparent (alpha 0) over the lightWhite color.
        titleBar.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, getResources().getColor(R.color.lightWhite)));
        ScrollUtils.addOnGlobalLayoutListener(observableScrollView, new Runnable() {
            @Override
            public void run() {
                // Runs once layout is done, when moveTitle's height is known, so the header parts
                // start at their scroll-0 positions.
                applyScrollOffset(0);
            }
        });
        observableScrollView = (ObservableScrollView) findViewById(R.id.scroll);
        observableScrollView.setScrollViewCallbacks(this);

        adapter = new SubjectDetailAdapter(this, subjectItems, R.layout.item_subject_details);
        // The adapter is set while the list is still empty; loadData fills it later.
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 also logs an analytics event, then navigates like any other row.
                if (position == 0) {
                    TCAgent.onEvent(mContext, "发现专题详情", "点击内容");
                }
                /*
                 * targetType：
                 *   0 作品
                 *   1 用户
                 *   2 地点
                 *   3 文章
                 *   5 专题
                 */

                switch (subjectItems.get(position).getTargetType()) {
                    // Target types are compared as strings: "0" work, "1" user, "2" place, "3"
                    // article, "5" a nested subject that opens another instance of this screen.
                    // Any other value, "4" included, opens nothing.
                    case "0":
                        WorksActivity.start(SubjectActicity.this, subjectItems.get(position).getTargetId());
                        break;
                    case "1":
                        PersonActivity.start(SubjectActicity.this, subjectItems.get(position).getTargetId());
                        break;
                    case "2":
                        PlaceActivity.start(SubjectActicity.this, subjectItems.get(position).getTargetId());
                        break;
                    case "3":
                        ArticleActivity.start(SubjectActicity.this, subjectItems.get(position).getTargetId());
                        break;
                    case "5":
                        SubjectActicity.start(SubjectActicity.this, subjectItems.get(position).getTargetId());
                        break;
                }
            }
        });
        // Called last so that the adapter and listeners exist when the response arrives.
        loadData();
    }

    private void loadData() {

        // The subject request is subscribed through bind, and a result arrives in onNext.
        bind(httpClient.subject(subjectId), new ActionRespone<SubjectDetail>() {
            @Override
            public void onError(Errors e) {
            }

            @Override
            public void onNext(SubjectDetail subjectEntity) {

                // A null result leaves the header and list as they were.
                if (subjectEntity != null) {
                    subjectDetail = subjectEntity;
                    titleName.setText(subjectEntity.getSubject().getTitle());
                    if (subjectEntity.getList() != null && subjectEntity.getList().size() != 0) {
                        // Items are appended without clearing, so the list holds what this load
                        // returned; an empty or null list leaves it unchanged.
                        subjectItems.addAll(subjectEntity.getList());
                        adapter.notifyDataSetChanged();
                    }

                    // The cover loads asynchronously through the shared ImageLoader instance.
                    ImageLoader.getInstance().displayImage(subjectEntity.getSubject().getCoverImgUrl(), topImage);
                    title.setText(subjectDetail.getSubject().getTitle());
                    secondaryTitle.setText(subjectDetail.getSubject().getSubtitle());
                    content.setTextHtml(subjectDetail.getSubject().getDescription());
                }
            }
        });
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    /**
     * Scroll is capped at headerHeight - toolbarHeight. In dp terms a scroll of 200 becomes 134,
     * which moves the cover up by 67 at half speed and moves the title up by 134.
     */
    protected void applyScrollOffset(int scrollY) {
        int adjustedScrollY = (scrollY > headerHeight - toolbarHeight) ?
                headerHeight - toolbarHeight : scrollY;

        // 顶部图片视差滚动，位移限制在 [-(headerHeight - toolbarHeight) / 2, 0]
        ViewHelper.setTranslationY(topImage, ScrollUtils.getFloat(
                -adjustedScrollY / 2, -(headerHeight - toolbarHeight) / 2.0F, 0));

        // At rest the moving title sits on the header's bottom edge and rises with the scroll. It
        // stops once the header has collapsed to toolbar height.
        int adjustedSubjectY = headerHeight - moveTitle.getHeight() - adjustedScrollY;
        ViewHelper.setTranslationY(moveTitle, adjustedSubjectY);

        int baseColor = getResources().getColor(R.color. lightWhite);
        if (scrollY > titleShowOffset) {
            // Alpha rises linearly past titleShowOffset and reaches 1 at headerHeight. For
            // example, a scroll of 129dp gives (129 - 80) / (178 - 80) = 0.5.
            float alpha = Math.min(1, (float) (scrollY - titleShowOffset) / (headerHeight - titleShowOffset));
            titleBar.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
            ViewHelper.setAlpha(titleName, alpha);
        } else {
            titleBar.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, baseColor));
            ViewHelper.setAlpha(titleName, 0);
        }
        // Once the header has collapsed, the back and share icons switch to their dark versions
        // for the light bar; otherwise the white or shadowed versions show over the cover.
        if (scrollY > headerHeight - toolbarHeight) {
            backButton.setImageResource(R.drawable.ssdk_back_arr);
            shareButton.setImageResource(R.drawable.share_black);
        } else {
            backButton.setImageResource(R.drawable.white_back);
            shareButton.setImageResource(R.drawable.comment_share_shadow);
        }
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Every scroll change reapplies the full header layout from the raw scroll value.
        applyScrollOffset(scrollY);
    }

    void goBack() {
        // Hides the soft keyboard and logs the analytics event before the screen closes.
        SoftInputUtil.hideKeyBoard((Activity) mContext);
        TCAgent.onEvent(mContext, "发现专题详情", "返回");
        finish();
    }

    void share() {
        // The HTML description is reduced to plain text for sharing, and the small cover URL
        // serves as both the constructor argument and the image URL.
        if (subjectDetail != null) {
            ShareData shareData = new ShareData(subjectDetail.getSubject().getTitle(), HtmlUtils.htmlToText(subjectDetail.getSubject().getDescription()),
                    subjectDetail.getSubject().getMUrl(), EShareType.DISCOVER_SUBJECT, subjectDetail.getSubject().getCoverSmallImgUrl());
            shareData.setImageUrl(subjectDetail.getSubject().getCoverSmallImgUrl());
            showShare(shareData);
        }
    }

    public void showShare(ShareData shareData) {
        // The popup is anchored to the view with id container.
        sharePopup.showShare(findViewById(R.id.container), shareData);
    }
}
