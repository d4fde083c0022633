/*
 * Shows a person's detail page: a scrolling detail view filled from a network request, plus a
 * sliding-up panel that holds a three-column asymmetric photo grid. initContent looks up the
 * views, wires the panel and button callbacks, fills the grid with locally generated PersonPicture
 * items and starts the httpClient.person request, whose result bindPerson spreads over the name
 * views, both cover images and the child controls. While scrollSyncEnabled is true, the grid's
 * vertical offset copies the observable scroll view's offset up to 194dp. Opening the panel lines
 * the grid up with that offset, or slides the cover image down when the grid is scrolled past its
 * header.
 */
package cc.zenrirex.app.activities.discover;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.discover.DemoAdapter;
import cc.zenrirex.app.adapter.discover.PhotoListAdapter;
import cc.zenrirex.app.enim.DiscoverScenes;
import cc.zenrirex.app.model.discover.PersonDetailEntity;
import cc.zenrirex.app.model.discover.PersonDetailResponse;
import cc.zenrirex.app.model.discover.PersonPicture;
import cc.zenrirex.app.model.discover.WorkSceneResponse;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.views.discover.DiscoverPersonWorksControls;
import cc.zenrirex.app.views.discover.DiscoverScenesControls;
import cc.zenrirex.app.views.discover.PersonDetailControls;
import cc.zenrirex.app.views.slidinguppanel.SlidingUpPanelLayout;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridViewAdapter;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员详情
 */
public class PersonActivity2 extends DiscoverClassifyBaseActivity implements DiscoverPersonWorksControls.OnWorkMoreClickListener, DiscoverScenesControls.OnWorkSceneClickListener {

    SlidingUpPanelLayout slidingLayout;
    AsymmetricGridView gridView;
    ImageView showUpImage;
    private ImageView showDownImage;
    private String personId;
    private ImageView backButton;
    private ImageView headerImage;
    FrameLayout emoContainer;
    private PersonDetailControls personDetailControls;
    private DiscoverScenesControls discoverScenesControls;
    private DiscoverPersonWorksControls personWorksControls;
    private PersonDetailEntity person;
    private TextView chineseNameView;
    private TextView englishNameView;
    private DemoAdapter photoAdapter;
    /**
     * Grid offset read by getScrollY when the panel is opened: above 0 means the header row is
     * partly scrolled, and -1 means the grid is past its header.
     */
    int savedScrollY = 0;

    ImageView downImage;
    /**
     * Height of the grid's header image, and the distance downImage travels in animateDownImage.
     */
    private int headerHeight = LocalDisplay.dp2px(194);

    /**
     * Runs from onNext of the person request; details.getPerson() is dereferenced at once, so it
     * must be non-null. The same cover URL goes to the grid header and to downImage, so the
     * sliding image matches the header it covers.
     */
    private void bindPerson(PersonDetailResponse details) {
        this.person = details.getPerson();
        ImageLoader.getInstance().displayImage(person.getCoverImgUrl(), headerImage);

        ImageLoader.getInstance().displayImage(person.getCoverImgUrl(), downImage);
        chineseNameView.setText(person.getCName());
        englishNameView.setText(person.getEName());

        personDetailControls.setPersonDetailEntity(person);
        personWorksControls.setWorksControlEntity(details.getWorks());
        discoverScenesControls.setScenes(details.getScenes(), false);
        setRecomemtlistData(details.getDocuments());
        setCommentControls(details.getComments());
        setFootDao(details.getFooterDto());
    }


    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Every scroll of the observable scroll view is forwarded, flagged as coming from that
        // view.
        syncScrollY(scrollY, true);
    }

    /**
     * Stays false until the first global layout, and is cleared while the showUpImage click moves
     * both views, so syncScrollY does nothing during that move.
     */
    boolean scrollSyncEnabled;

    protected void syncScrollY(int scrollY, boolean fromObservableScrollView) {
        if (scrollSyncEnabled) {
            int top = scrollY;
            // Mirrors only within 194dp, the same as headerHeight; past that, the grid keeps its
            // last offset. For example, a scroll of 100px scrolls the grid to 100px.
            if (top <= LocalDisplay.dp2px(194))
                gridView.scrollTo(0, scrollY);
        }
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        personId = getIntent().getStringExtra("personId");
        scenes = DiscoverScenes.PERSON;
        scenes.setId(personId);
        emoContainer = (FrameLayout) findViewById(R.id.emo_container);
        backButton = (ImageView) findViewById(R.id.back);

        chineseNameView = (TextView) findViewById(R.id.nameCN);
        englishNameView = (TextView) findViewById(R.id.nameEN);

        personDetailControls = (PersonDetailControls) findViewById(R.id.person_detail_controls);
        discoverScenesControls = (DiscoverScenesControls) findViewById(R.id.discoverScenesControls);
        discoverScenesControls.setOnWorkSceneClickListener(this);
        personWorksControls = (DiscoverPersonWorksControls) findViewById(R.id.person_works_controls);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        slidingLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);

        gridView = (AsymmetricGridView) findViewById(R.id.asymmetricGridView);
        showUpImage = (ImageView) findViewById(R.id.showImageUp);
        showDownImage = (ImageView) findViewById(R.id.showImageDown);
        downImage = (ImageView) findViewById(R.id.down_image);
        slidingLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {

            }

            @Override
            public void onPanelCollapsed(View panel) {
                emoContainer.setVisibility(View.GONE);
                showUpImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPanelExpanded(View panel) {
                emoContainer.setVisibility(View.VISIBLE);
                showUpImage.setVisibility(View.GONE);
            }

            @Override
            public void onPanelAnchored(View panel) {

            }

            @Override
            public void onPanelHidden(View panel) {
                emoContainer.setVisibility(View.GONE);
                showUpImage.setVisibility(View.VISIBLE);
            }
        });
        // The header is built in code at headerHeight, so the first grid row starts below a region
        // as tall as the range syncScrollY mirrors.
        headerImage = new ImageView(this);
        headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout headerView = new LinearLayout(this);
        headerView.addView(headerImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));

        gridView.addHeaderView(headerView);
        // photoAdapter must be created before getNewAdapter runs, because that adapter wraps it.
        photoAdapter = new PhotoListAdapter(this);
        gridView.setRequestedColumnCount(3);
        gridView.setRequestedHorizontalSpacing(LocalDisplay.dp2px(2));
        gridView.setAdapter(getNewAdapter());
        gridView.setDebugging(true);
        // One leading item with arguments (3, 2, 0), then 50 items whose first two arguments are
        // equal: 2 with a probability of about 0.2, otherwise 1. The third argument is the loop
        // index.
        List<PersonPicture> items = new ArrayList<PersonPicture>(50);
        items.add(new PersonPicture(3, 2, 0));
        for (int i = 0; i < 50; i++) {
            int val = Math.random() < 0.2f ? 2 : 1;
            items.add(new PersonPicture(val, val, i));
        }
        photoAdapter.setItems(items);

        showUpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a positive offset, both views are moved to the same position and the grid's
                // header row is placed savedScrollY pixels above the top, with sync switched off
                // so the two moves don't feed each other.
                savedScrollY = getScrollY();

                if (savedScrollY > 0) {
                    scrollSyncEnabled = false;
                    getObservableScrollView().scrollVerticallyTo(savedScrollY);
                    gridView.setSelection(0);
                    gridView.setSelectionFromTop(0, -savedScrollY);
                    scrollSyncEnabled = true;
                }
                // Only getScrollY's -1 reaches here; the grid is past its header, so the cover
                // slides down over it instead.
                if (savedScrollY < 0) {
                    animateDownImage();
                }
                showUpImage.setVisibility(View.GONE);
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
        });
        showDownImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
        });
        // Runs after layout, when the scroll view can report its position; it enables sync and
        // aligns the grid with that position once.
        ScrollUtils.addOnGlobalLayoutListener(getObservableScrollView(), new Runnable() {
            @Override
            public void run() {
                scrollSyncEnabled = true;
                syncScrollY(getObservableScrollView().getCurrentScrollY(), false);
            }
        });

        // Results go to bindPerson; errors are dropped, so the page stays unfilled on failure.
        bind(httpClient.person(personId), new ActionRespone<PersonDetailResponse>() {
            @Override
            public void onNext(PersonDetailResponse o) {
                bindPerson(o);
            }

            @Override
            public void onError(Errors e) {
            }
        });
        // Any touch on the grid hides emoContainer; returning false still lets the grid handle the
        // touch.
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                emoContainer.setVisibility(View.GONE);
                return false;
            }
        });

    }

    private AsymmetricGridViewAdapter getNewAdapter() {
        return new AsymmetricGridViewAdapter<PersonPicture>(this, gridView, photoAdapter);
    }


    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    /**
     * Returns 0 when the grid has no children, and minus the first child's top while position 0
     * (the header) is first visible, so a top of -120 gives 120. Any other position gives -1.
     */
    public int getScrollY() {
        View c = gridView.getChildAt(0); //this is the first visible row
        if (c == null) return 0;
        if (gridView.getFirstVisiblePosition() == 0)
            return -c.getTop();
        else return -1;
    }

    /**
     * Cancels any property animation on downImage, shows it, and moves translationY from
     * -headerHeight to 0 over 256ms with deceleration. When the animation ends, the grid jumps to
     * its first position and the image is hidden again.
     */
    final void animateDownImage() {
        ViewPropertyAnimator.animate(downImage).cancel();
        downImage.setVisibility(View.VISIBLE);

        ObjectAnimator downAnimator = ObjectAnimator.ofFloat(downImage, "translationY", new float[]{-headerHeight, 0});
        downAnimator.setDuration(256);
        downAnimator.setInterpolator(new DecelerateInterpolator());
        downAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                gridView.setSelection(0);
                downImage.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        downAnimator.start();

    }

    @Override
    public void onWorkMoreClick() {

    }

    @Override
    public void onRecommentMore() {
        // Opens the recommendation list with type "1" for this person.
        RecomendMoreActivity.start(this, "1", personId);
    }

    @Override
    public void onMapClick() {

    }

    @Override
    public void initSharePopup() {
        // Opens WorksAddressActivity for this person's PERSON scene; mContext is cast to Activity,
        // so it must be one.
        WorkSceneResponse response = new WorkSceneResponse(DiscoverScenes.PERSON, personId);
        WorksAddressActivity.start((Activity) mContext, response);
    }


    @Override
    protected int getLayoutResId() {
        // This layout must contain every view ID looked up in initContent, or the casts and
        // listener calls there fail.
        return R.layout.activity_person;
    }
}
