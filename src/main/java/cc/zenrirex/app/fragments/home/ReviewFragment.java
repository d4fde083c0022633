/*
 * Shows one content item, fetched from httpClient.checkContent(), in one of three layouts: a post
 * with an image, an album with a cover and extra images, or a video. The user can report the item
 * or mark interest in it. The first load starts from setUserVisibleHint once the view exists, and
 * bindViews must run before that because every later step uses the views and imageOptions it sets.
 * The loaded item is kept in content, which the report and interest calls read. Pages are told
 * apart by position: EventBus events carry a position and only the matching fragment acts, while a
 * FilllDataListener hears whether content arrived, was empty or belongs to the signed-in user.
 */
package cc.zenrirex.app.fragments.home;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreFragment;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.home.CheckContent;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.NetClient;
import cc.zenrirex.app.ui.PhotoViewActivity;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.ui.view.DynamicHeightImageView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.views.DynamicRelativeLayout;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pnikosis.materialishprogress.ProgressWheel;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerCustom;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReviewFragment extends RxCoreFragment {
    public DynamicHeightImageView postImage, albumImage;
    public TextView albumTitle;
    public TextView albumDesc;
    public LinearLayout albumContainer;
    public CircleImageView avatar;
    public TextView username, userUid;
    public RelativeLayout postContainer;
    public CircleImageView postAvatar;
    public TextView postUsername, postUid, postDesc;
    public JCVideoPlayerCustom videoPlayer;
    public DynamicRelativeLayout dynamicLayout;
    public ScrollView scrollView;
    /**
     * Colour strings from R.array.waterfall_bg; bindViews picks one at random on each view
     * creation as the image placeholder.
     */
    public String[] backgroundColors;
    public Random random;
    /**
     * Last item handed to showCheckContent. reportInterest, reportIllegal and the postImage click
     * read it, and a failed load sets it to null so the report and interest calls then do nothing.
     */
    public CheckContent content;
    public ProgressWheel progressWheel;

    public FilllDataListener listener;
    /**
     * Page index read from the arguments. It is compared with the position carried by each
     * ReviewAction event and passed to the listener callbacks.
     */
    public int position;
    /**
     * Set in onViewCreated and never cleared, so setUserVisibleHint can tell whether the views
     * found by bindViews exist.
     */
    public boolean viewCreated = false;
    /**
     * True until setUserVisibleHint starts the first load; bindViews sets it back to true on each
     * view creation.
     */
    public boolean firstLoad = true;
    public DisplayImageOptions imageOptions;
    public LinearLayout emptyView;
    /**
     * loadContent returns without requesting anything while this is false.
     */
    public boolean loadEnabled = true;
    /**
     * Number of children albumContainer has straight from the layout; views past this index are
     * the extra album images added by showCheckContent.
     */
    private int albumBaseChildCount;

    public void setFillDataListener(FilllDataListener listener) {
        this.listener = listener;
    }

    public ReviewFragment() {
    }

    /**
     * The position goes into the arguments bundle because onCreateView reads it back from there
     * without a null check on the arguments.
     */
    public static ReviewFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        ReviewFragment fragment = new ReviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_review, container, false);
        position = getArguments().getInt("position");
        // onCreateView can run again for the same instance when its view is rebuilt, and EventBus
        // rejects a second register of the same subscriber, so registration is guarded; it is
        // undone only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Every live page receives the event, and only the one whose position
     * matches files the report.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReviewAction.ActionReport actionReport) {
        if (actionReport.getPosition() == position) {
            reportIllegal();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;

    }

    /**
     * Shows the progress wheel and requests the item to review. A non-null result hides the empty
     * view and is drawn by showCheckContent. A null result or an error shows the empty view and
     * hides the image, scroll view, video player and post container instead. Either way the
     * listener, if set, hears the outcome for this position.
     */
    public final void loadContent() {
        // While loading is disabled, returns before showing progress or making a request.
        if (!loadEnabled) {
            loadEnabled = false;
            return;
        }
        progressWheel.setVisibility(View.VISIBLE);

        bind(httpClient.checkContent(), new ActionRespone<CheckContent>() {
            @Override
            public void onNext(CheckContent checkContent) {
                progressWheel.setVisibility(View.GONE);
                if (checkContent != null) {
                    if (listener != null) {
                        // onContentLoaded fires before the ownership check. onOwnContent is only
                        // ever called with true, and only when the item's uid equals the signed-in
                        // user's and this page is still the one shown.
                        listener.onContentLoaded(position);

                        if (getUserVisibleHint() && checkContent.getUid().equals(UserHelper.getInstance().getUid())) {
                            listener.onOwnContent(true);
                        }
                    }
                    emptyView.setVisibility(View.GONE);
                    showCheckContent(checkContent);
                } else {
                    // A null item counts as empty and fires onContentEmpty, the same callback an
                    // error fires.
                    if (listener != null) {
                        listener.onContentEmpty(position);
                    }
                    emptyView.setVisibility(View.VISIBLE);
                    postImage.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                    videoPlayer.setVisibility(View.GONE);
                    postContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Errors errors) {
                progressWheel.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onContentEmpty(position);
                }
                emptyView.setVisibility(View.VISIBLE);
                postImage.setVisibility(View.GONE);
                scrollView.setVisibility(View.GONE);
                videoPlayer.setVisibility(View.GONE);
                postContainer.setVisibility(View.GONE);
                // Clearing content stops reportInterest and reportIllegal from acting on an item
                // that is no longer shown.
                content = null;
                toast(errors.getResponeMessage());
            }
        });
    }

    /**
     * Stores the item in content, then switches layout by targetType. The layout is set up
     * entirely by visibility changes, so each case hides the parts used by the other two. A
     * targetType outside the three cases leaves the views as they were, and a null targetType
     * throws from the string switch. A null item only hides postContainer and leaves content
     * unchanged.
     */
    public final void showCheckContent(final CheckContent checkContent) {
        if (checkContent != null) {
            content = checkContent;
            String time = checkContent.getCreateTime();
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
            // createTime must be epoch milliseconds as a decimal string. Long.parseLong throws
            // NumberFormatException on anything else, including null, after content is set but
            // before any view is touched.
            String dateAfterFormat = formatter.format(new Date(Long.parseLong(time)));

            final String targetType = checkContent.getTargetType();
            // "0" is a post, "1" an album, "2" a video
            switch (targetType) {
                case "1":
                    postContainer.setVisibility(View.GONE);
                    postImage.setVisibility(View.GONE);
                    albumContainer.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);
                    videoPlayer.setVisibility(View.GONE);


                    ImageLoader.getInstance().displayImage(checkContent.getAvatar(), avatar, ImageLoadTool.optionsAvatar);
                    avatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIhelper.startUserDetailsAct(mContext, checkContent.getUid());
                        }
                    });
                    if (checkContent.getTargetImgUrl() != null && !checkContent.getTargetImgUrl().equals("")) {

                        // The ratio is height over width, so an 800×600 image gives 600 / 800 =
                        // 0.75 and the view is three quarters as tall as it is wide. If either
                        // size reads as 0, setHeightRatio is skipped and the view keeps its
                        // earlier ratio.
                        if (CommonUtil.getFloatValue(checkContent.getImgHeight()) != 0 && CommonUtil.getFloatValue(checkContent.getImgWidth()) != 0) {
                            float albumimageHeight = CommonUtil.getFloatValue(checkContent.getImgHeight()) / CommonUtil.getFloatValue(checkContent.getImgWidth());
                            albumImage.setHeightRatio(albumimageHeight);

                        }
                      ImageLoader.getInstance().displayImage(checkContent.getTargetImgUrl(), albumImage, imageOptions);

                    } else {
                        // With no cover URL the default cover is drawn in a 4:3 box, since 0.75 is
                        // 3/4.
                        albumImage.setHeightRatio(0.75);
                        albumImage.setImageResource(R.drawable.album_default_cover);
                    }
                    username.setText(checkContent.getUserName());
                    albumTitle.setText(checkContent.getTargetText());
                    albumDesc.setText(checkContent.getAlbumDesc() != null ? checkContent.getAlbumDesc() : "");
                    userUid.setText(checkContent.getUid());

                    // Each extra album image gets a 16:9 box, since 0.5625 is 9/16. Its maximum
                    // height is 9/16 of the screen width: 9 × 1080 / 16 = 607.5, truncated to 607.
                    // Views appended to albumContainer by an earlier load are removed first.
                    albumContainer.removeViews(albumBaseChildCount, albumContainer.getChildCount() - albumBaseChildCount);
                    // Each URL gets its own full-width image view, appended after the layout's own
                    // children.
                    if (checkContent.getAlbumImgUrls() != null && checkContent.getAlbumImgUrls().size() > 0) {
                        for (int i = 0; i < checkContent.getAlbumImgUrls().size(); i++) {
                            DynamicHeightImageView heightImageView = new DynamicHeightImageView(mContext);
                            heightImageView.setHeightRatio(0.5625); 
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            lp.setMargins(0, 0, 0, 0);
                            heightImageView.setLayoutParams(lp);
                            heightImageView.setMaxWidth(LocalDisplay.screenWidth);
                            heightImageView.setMaxHeight((int) (9.0f * LocalDisplay.screenWidth / 16.0f));
                            ImageLoader.getInstance().displayImage(checkContent.getAlbumImgUrls().get(i), heightImageView, imageOptions);
                            albumContainer.addView(heightImageView);
                        }
                    }
                    // Sets an empty click listener, the same one bindViews sets, so tapping the
                    // album does nothing.
                    albumContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    break;
                case "0":
                    postContainer.setVisibility(View.VISIBLE);
                    // The formatted time goes into postUid, which bindViews hides.
                    postUid.setText(dateAfterFormat);
                    postUsername.setText(checkContent.getUserName());
                    postDesc.setText(checkContent.getTargetText());
                    postImage.setVisibility(View.VISIBLE);
                    albumContainer.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    videoPlayer.setVisibility(View.GONE);
                    ImageLoader.getInstance().displayImage(checkContent.getAvatar(), postAvatar, ImageLoadTool.optionsAvatar);
                    postAvatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIhelper.startUserDetailsAct(mContext, checkContent.getUid());
                        }
                    });
                    // Sizing runs only when both dimensions are non-zero; otherwise the image
                    // keeps its previous ratio, maximum size and container margin.
                    if (CommonUtil.getFloatValue(checkContent.getImgWidth()) != 0 && CommonUtil.getFloatValue(checkContent.getImgHeight()) != 0) {
                        float imageHeight = CommonUtil.getFloatValue(checkContent.getImgHeight()) / CommonUtil.getFloatValue(checkContent.getImgWidth());
                        postImage.setHeightRatio(imageHeight);
                        postImage.setMaxWidth(LocalDisplay.screenWidth);
                        // Maximum height is the ratio times the screen width: a 1080×720 image
                        // gives 720 / 1080 ≈ 0.667, and on a 1080-pixel-wide screen 0.667 × 1080
                        // gives 720.
                        postImage.setMaxHeight((int) (imageHeight * LocalDisplay.screenWidth));
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) postContainer.getLayoutParams();

                        // A square or portrait image (ratio 1 or more) gives postContainer a 10 dp
                        // top margin, and a landscape one (ratio below 1) gives it 25 dp; the
                        // 0.667 example above takes the 25 dp branch.
                        if (imageHeight == 1) {

                            lp.setMargins(0, LocalDisplay.dpToPx(10), 0, 0);
                            postContainer.setLayoutParams(lp);
                        } else if (imageHeight < 1) {

                            lp.setMargins(0, LocalDisplay.dpToPx(25), 0, 0);
                            postContainer.setLayoutParams(lp);
                        } else if (imageHeight > 1) {
                            lp.setMargins(0, LocalDisplay.dpToPx(10), 0, 0);
                            postContainer.setLayoutParams(lp);

                        }
                    }
                    ImageLoader.getInstance().displayImage(checkContent.getTargetImgUrl(), postImage, imageOptions);

                    break;
                case "2":
                    postContainer.setVisibility(View.VISIBLE);
                    postImage.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    albumContainer.setVisibility(View.GONE);
                    videoPlayer.setVisibility(View.VISIBLE);
                    postUid.setText(dateAfterFormat);
                    postUsername.setText(checkContent.getUserName());
                    postDesc.setText(checkContent.getTargetText());
                    ImageLoader.getInstance().displayImage(checkContent.getAvatar(), postAvatar, ImageLoadTool.optionsAvatar);
                    postAvatar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIhelper.startUserDetailsAct(mContext, checkContent.getUid());
                        }
                    });
                    // Same sizing as a post, applied to the video thumbnail; dynamicLayout instead
                    // takes the inverse ratio, width over height.
                    if (CommonUtil.getFloatValue(checkContent.getImgWidth()) != 0 && CommonUtil.getFloatValue(checkContent.getImgHeight()) != 0) {
                        float imageHeight = CommonUtil.getFloatValue(checkContent.getImgHeight()) / CommonUtil.getFloatValue(checkContent.getImgWidth());
                        videoPlayer.thumbView.setHeightRatio(imageHeight);
                        videoPlayer.thumbView.setMaxWidth(LocalDisplay.screenWidth);
                        videoPlayer.thumbView.setMaxHeight((int) (imageHeight * LocalDisplay.screenWidth));
                        dynamicLayout.setAspectRatio(CommonUtil.getFloatValue(checkContent.getImgWidth()) / CommonUtil.getFloatValue(checkContent.getImgHeight()));
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) postContainer.getLayoutParams();
                        // The margin changes only on an exact float match with 1, 9/16 or 4/3. A
                        // 1920×1080 video gives 1080 / 1920 = 0.5625, exactly 9/16, and gets 25
                        // dp; any other ratio keeps the margin it had before.
                        if (imageHeight == 1) {
                            lp.setMargins(0, LocalDisplay.dpToPx(10), 0, 0);
                            postContainer.setLayoutParams(lp);

                        } else if (imageHeight == (float) 9 / 16) {
                            lp.setMargins(0, LocalDisplay.dpToPx(25), 0, 0);
                            postContainer.setLayoutParams(lp);


                        } else if (imageHeight == (float) 4 / 3) {
                            lp.setMargins(0, LocalDisplay.dpToPx(10), 0, 0);
                            postContainer.setLayoutParams(lp);
                        }
                    }

                    ImageLoader.getInstance().displayImage(checkContent.getTargetImgUrl(), videoPlayer.thumbView,imageOptions );

                    videoPlayer.setUp(checkContent.getVideoFileUrl(), "");

                    break;
            }
        } else {
            postContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads only the first time the page becomes visible with its view in place. If the hint
        // arrives before onViewCreated, nothing loads and firstLoad stays true, so a later visible
        // hint can still trigger the load.
        if (isVisibleToUser && viewCreated && firstLoad) {
            firstLoad = false;
            loadContent();
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Finds every view the fragment uses and sets the starting state: image, scroll view and video
     * player hidden, imageOptions built and firstLoad reset. albumBaseChildCount is read as soon
     * as albumContainer is found, before any album image has been added.
     */
    public final void bindViews(View view) {
        postImage = (DynamicHeightImageView) view.findViewById(R.id.image);
        videoPlayer = (JCVideoPlayerCustom) view.findViewById(R.id.video);
        scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
        albumContainer = (LinearLayout) view.findViewById(R.id.ablum_container);
        albumBaseChildCount = albumContainer.getChildCount();
        dynamicLayout = (DynamicRelativeLayout) view.findViewById(R.id.dynamicRelativeLayout);
        albumImage = (DynamicHeightImageView) view.findViewById(R.id.ablum_image);
        albumTitle = (TextView) view.findViewById(R.id.ablum_title);
        albumDesc = (TextView) view.findViewById(R.id.ablum_desc);
        avatar = (CircleImageView) view.findViewById(R.id.avatar);
        username = (TextView) view.findViewById(R.id.username);
        userUid = (TextView) view.findViewById(R.id.uid);
        postContainer = (RelativeLayout) view.findViewById(R.id.post_container);
        postAvatar = (CircleImageView) view.findViewById(R.id.avatar_post);
        postUsername = (TextView) view.findViewById(R.id.username_post);
        postUid = (TextView) view.findViewById(R.id.uid_post);
        postDesc = (TextView) view.findViewById(R.id.des_post);
        progressWheel = (ProgressWheel) view.findViewById(R.id.progress_wheel);
        emptyView = (LinearLayout) view.findViewById(R.id.empty);

        postImage.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        videoPlayer.setVisibility(View.GONE);
        videoPlayer.disableTimerDisplay();
        backgroundColors = mContext.getResources().getStringArray(R.array.waterfall_bg);
        random = new Random();

        // A random colour from waterfall_bg becomes the placeholder while images load. The array
        // must not be empty, because nextInt(0) throws, and each entry must be a colour string
        // Color.parseColor accepts.
        int index = random.nextInt(backgroundColors.length);

        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(backgroundColors[index]));

        // Images are cached on disk but not in memory, and their EXIF orientation is honoured.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(colorDrawable)
                .considerExifParams(true)
                .cacheInMemory(false)
                .cacheOnDisk(true).build();
        firstLoad = true;

        // Tapping the post image opens its URL full screen in PhotoViewActivity.
        postImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (content.getTargetImgUrl() != null) {
                    PhotoViewActivity.start(getActivity(), content.getTargetImgUrl());
                }
            }
        });
        albumContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        postUid.setVisibility(View.GONE);
    }


    /**
     * Callbacks from loadContent to the host, keyed by page position: onContentLoaded for a
     * non-null item and onContentEmpty for a null item or a failed request.
     */
    public interface FilllDataListener {
        void onOwnContent(boolean isOwn);

        void onContentEmpty(int pos);

        void onContentLoaded(int pos);
    }


    /**
     * Sends the interest choice for the shown item, keyed by its target type and id. Nothing is
     * sent when no item is loaded or checkNetState reports no network, and both the reply and any
     * error are ignored.
     */
    public final void reportInterest(boolean isInterest) {
        if (content != null) {
            if (CommonUtil.checkNetState(mContext)) {
                // "1" marks interest, "2" disinterest
                String action = isInterest ? "1" : "2";
                bind(httpClient.contentCheck(content.getTargetType(), content.getTargetId(), action), new ActionRespone<String>() {
                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onError(Errors errors) {

                    }
                });
            }
        }
    }

    /**
     * Reports the shown item unless it is the user's own or there is no network. The success toast
     * shows before the request is sent, and the request's outcome is ignored. The type sent is
     * "post" for "0", "album" for "1" and "video" for any other value. Unlike the other requests,
     * this one is subscribed straight on NetClient rather than through bind.
     */
    public final void reportIllegal() {
        if (content != null && !content.getUid().equals(UserHelper.getInstance().getUid())) {
            if (CommonUtil.checkNetState(mContext)) {
                ToastUtil.show(mContext, getString(R.string.report_success));
                NetClient.getInstance().illegalReport(content.getTargetType().equals("0") ? "post" : content.getTargetType().equals("1") ? "album" : "video", content.getTargetId()).subscribe(new ActionRespone<String>() {
                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onError(Errors errors) {

                    }
                });
            }

        }
    }

    /**
     * Interest events reach every page; only the page with the matching position sends "1".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReviewAction.ActionInsterest actionInsterest) {
        if (actionInsterest.getPosition() == position) {
            reportInterest(true);
        }
    }

    /**
     * Ignores the event's contents: only the page at position 0 reloads, and it calls loadContent
     * directly, so each such event refetches whatever the state of firstLoad.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReviewAction.isVisible visible) {
        if (position == 0) {
            loadContent();
        }
    }


    /**
     * The disinterest counterpart, which sends "2" for the matching page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReviewAction.ActionDisInsterest actionDisInsterest) {
        if (actionDisInsterest.getPosition() == position) {
            reportInterest(false);
        }
    }


}
