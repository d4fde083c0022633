/*
 * Shows the task list and the daily sign-in screen: on creation it fetches missions and sign-in
 * state from httpClient, and it sends task links on to other screens. A sign-in runs as a chain.
 * getMoodList picks a background by time of day, composeMoodSign reuses or uploads a head image,
 * and postSignUp records the sign-in and loads the background. generateSignImage then draws a
 * dated card over it, saves it and shows it for sharing, uploads it, and postSignUpCard reports
 * the uploaded key. All uploads share one bound UploadFileService held in uploadService, and each
 * retry counter is reset just before its step starts. The handler carries delayed UI steps, and
 * onDestroy clears them.
 */
package cc.zenrirex.app.ui.mission;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.imageedit.ImageEditActivity;
import cc.zenrirex.app.activities.user.UserActivity;
import cc.zenrirex.app.activities.user.UserSettingActivity;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.LocationHelper;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.vo.DataResponse;
import cc.zenrirex.app.model.MapLocation;
import cc.zenrirex.app.model.edit.ImageSpc;
import cc.zenrirex.app.model.gift.GiftItemBean;
import cc.zenrirex.app.model.mission.MissionBean;
import cc.zenrirex.app.model.mission.MoodListBean;
import cc.zenrirex.app.model.mission.ResultsBean;
import cc.zenrirex.app.model.mission.SignUpBean;
import cc.zenrirex.app.model.video.VideoSpc;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.request.SignUpCardPost;
import cc.zenrirex.app.network.request.SignUpPost;
import cc.zenrirex.app.network.request.SupplementSignUpPost;
import cc.zenrirex.app.service.UploadFileService;
import cc.zenrirex.app.ui.WebActivity;
import cc.zenrirex.app.ui.game.GameActivity;
import cc.zenrirex.app.ui.mission.view.MissionDetailRecyclerAdapter;
import cc.zenrirex.app.ui.mission.view.MissionRecyclerAdapter;
import cc.zenrirex.app.ui.mission.view.MoodRecyclerViewAdapter;
import cc.zenrirex.app.ui.mission.view.ShowRedPacketDialog;
import cc.zenrirex.app.ui.mission.view.SignMoodDialog;
import cc.zenrirex.app.ui.mission.view.SupplementSignDialog;
import cc.zenrirex.app.ui.mission.view.SupplementSignUpDialog;
import cc.zenrirex.app.ui.spine.MakeSpineActivity;
import cc.zenrirex.app.ui.spine.SpinePageTypeEnum;
import cc.zenrirex.app.ui.spine.SpineUtil;
import cc.zenrirex.app.ui.spine.view.OffScreenSpineDialog;
import cc.zenrirex.app.ui.spine.view.SpineCompositionDialog;
import cc.zenrirex.app.ui.spine.view.SpineShareDialog;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.util.glide.GlideApp;
import cc.zenrirex.app.views.RewardLayout;
import cc.zenrirex.camera.CameraActivity;
import cc.zenrirex.gallery.ImageBuilder;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * Registered with the deep-link dispatcher, so this screen can also be opened from its task URI as
 * well as through the static start helpers.
 */
@DeepLink(
        value = {"zenrirex://task"}
)
public class MissionActivity extends RxCoreActivity {
    @BindView(R.id.close_view)
    public View close_view;
    @BindView(R.id.rv_mission)
    public RecyclerView rvMission;
    @BindView(R.id.view_reward)
    public RewardLayout viewReward;
    @BindView(R.id.income_view)
    public View income_view;
    @BindView(R.id.income_tip)
    public View income_tip;

    // Holds both the mission sections and the sign-in state; sign-in results are either appended
    // to it or cause a full refetch, depending on what getSignWeek reports.
    public MissionRecyclerAdapter adapter;

    // Created in onCreate before any step posts to it. It carries the income-tip timeout, the
    // body-image polling loops and the red packet step, and onDestroy removes all of its
    // callbacks.
    public Handler handler;

    // A non-null group id makes the firstpet and petshop routes finish this screen instead of
    // launching the spine editor.
    public String groupId;

    // Read from the intent with a false default, and has the same effect as groupId in
    // handleRoute.
    public boolean isGuide;

    // Created on the first upload, when no service is held yet, and used by onDestroy to unbind.
    public ServiceConnection serviceConnection = null;

    // Null until the service connects and again after it disconnects; uploadFile binds a new
    // service while it is null and otherwise reuses it directly.
    public UploadFileService uploadService = null;
    // Result of bindService; onDestroy unbinds only when this is true.
    public Boolean isBound = false;

    // Failed head-image uploads; reset in onImageSaved, and after ten failures the composition
    // dialog is dismissed instead of retrying.
    public int retryCount = 0;
    // Failed sign card uploads; reset before the card upload, and retries stop once it reaches
    // ten.
    public int pendingCount = 0;
    // Failed card-report requests; reset before the first postSignUpCard call.
    public int cardPostRetryCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The handler must exist before initView and the fetches, because setIncomeStatus posts to
        // it when the sign-up list arrives. initView must run before the fetches so the adapter
        // exists when their responses call setData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission);
        handler = new Handler();
        readIntent();
        initView();
        getMissionList();
        getSignUpList();
    }

    public final void readIntent() {
        Intent intent = getIntent();
        groupId = intent.getStringExtra("GROUP_ID");
        isGuide = intent.getBooleanExtra("isGuide",false);
    }


    public final void initView() {
        // Closing only finishes this activity; no result is set.
        close_view.setOnClickListener(v -> onCloseClick(v));
        adapter = new MissionRecyclerAdapter(mContext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvMission.setLayoutManager(linearLayoutManager);
        rvMission.setAdapter(adapter);
        // Switches the list background between grey and transparent, depending on whether the list
        // has scrolled away from its top.
        rvMission.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int i = linearLayoutManager.findFirstVisibleItemPosition();
                View firstVisibleItemView = linearLayoutManager.findViewByPosition(i);
                if (firstVisibleItemView != null) {
                    int firstVisibleItemViewHeight = firstVisibleItemView.getHeight();
                    // Estimates the scroll offset by assuming every row has the height of the
                    // first visible one. With a row height of 200, first visible row 2 and a top
                    // of -50, the offset is 400 + 50 = 450 > 0, so the background turns grey. Only
                    // at rest at the top (row 0, top 0) is the result 0, which gives a transparent
                    // list.
                    int tWhole = firstVisibleItemViewHeight * i;
                    int mT = firstVisibleItemView.getTop();
                    if ((tWhole - mT) > 0) {
                        rvMission.setBackgroundColor(mContext.getResources().getColor(R.color.color_f5f5f5));
                    } else {
                        rvMission.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                    }
                }
            }
        });
        // Task rows report either a route URL, which goes to handleRoute, or a claimed reward,
        // which goes to fetchMissionReward.
        adapter.setCallback(new MissionDetailRecyclerAdapter.Callback() {
            @Override
            public void onUrlReady(String url, int taskId) {
                handleRoute(url, taskId);
            }

            @Override
            public void onRewardClaimed(List<ResultsBean> results, String taskId) {
                fetchMissionReward(results, taskId);
            }
        });
        // The reward layout hands back its task id when closed, and hideReward simply hides the
        // layout.
        viewReward.setCallback(taskId -> hideReward(taskId));
        adapter.setSignClick(new MissionRecyclerAdapter.SignClick() {
            @Override
            public void onSign() {
                // A normal sign-in starts the mood chain by fetching the moods and backgrounds
                // first.
                getMoodList();
            }

            @Override
            public void onFixSign() {
                // Applying in the supplement dialog posts a supplement of type 0; type 1 is posted
                // from onActivityResult.
                SupplementSignDialog.showOnce(new SupplementSignDialog.Builder(mContext).setClickListener(new SupplementSignDialog.Click() {
                    @Override
                    public void apply() {
                        SupplementSignUpPost supplementSignUpPost = new SupplementSignUpPost();
                        supplementSignUpPost.setType(0);
                        postSupplementSign(supplementSignUpPost);
                    }

                    @Override
                    public void onVideoClick() {
                    }
                }), null);
            }
        });

        income_view.setOnClickListener(v -> onIncomeClick(v));

    }

    private void onCloseClick(View v) {
        finish();
    }

    private void onIncomeClick(View v) {
        IncomeActivity.start(mContext);
    }

    // When shown, the tip bobs from 30 px below its place up to its place over one second,
    // reverses, and repeats. After 5000 ms, which is about five half-cycles, hideIncomeTip stops
    // the animation and hides the tip, while income_view stays visible.
    private void setIncomeStatus(boolean status) {
        if (status) {
            income_view.setVisibility(View.VISIBLE);
            income_tip.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(income_tip, "translationY", 30f, 0f);
            animator.setDuration(1000);
            animator.setRepeatCount(1000);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
            animator.start();
            handler.postDelayed(() -> hideIncomeTip(animator), 5000);
        } else {
            income_view.setVisibility(View.GONE);
            income_tip.setVisibility(View.GONE);
        }
    }

    private void hideIncomeTip(ObjectAnimator animator) {
        animator.cancel();
        income_tip.setVisibility(View.GONE);
    }


    public static void startMission(Activity activity) {
        activity.startActivity(new Intent(activity, MissionActivity.class));
    }

    // Errors are ignored here, so on failure the list simply stays empty.
    private void getMissionList() {
        bind(httpClient.getMissionList(), new ActionRespone<MissionBean>() {
            @Override
            public void onNext(MissionBean missionBean) {
                // Removal goes through the iterator because removing from the list inside a
                // for-each loop would throw ConcurrentModificationException. Sections with no
                // missions are dropped before the adapter sees them.
                Iterator<MissionBean.ListBean> it = missionBean.getList().iterator();
                while (it.hasNext()) {
                    MissionBean.ListBean listBean = it.next();
                    if (listBean.getMission().isEmpty()) {
                        it.remove();
                    }
                }
                adapter.setData(missionBean);
            }

            @Override
            public void onError(Errors errors) {

            }
        });
    }

    private void getSignUpList() {
        bind(httpClient.getSignUpList(), new ActionRespone<SignUpBean>() {
            @Override
            public void onNext(SignUpBean signUpBean) {
                // The entrance flag is forced to 0 before it is read, so setIncomeStatus receives
                // false and the income views are hidden for every response.
                signUpBean.setRedPacketEntrance(0);
                setIncomeStatus(signUpBean.getRedPacketEntrance() == 1);
                adapter.setSignUpBean(signUpBean);
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });
    }

    private void getMoodList() {
        bind(httpClient.getMoodList(), new ActionRespone<MoodListBean>() {
            @Override
            public void onNext(MoodListBean moodListBean) {
                Calendar cd = Calendar.getInstance();
                String backgroundUrl = "";
                // Converts the current time to minutes since midnight, for example 8:30 gives 510,
                // and compares it with each background's start and end values, inclusive at both
                // ends.
                long time = cd.get(Calendar.HOUR_OF_DAY) * 60 + cd.get(cd.MINUTE);
                // The loop does not stop at the first match, so when ranges overlap the last
                // matching background wins.
                for (int i=0;i<moodListBean.getClockBgDtoList().size();i++){
                    MoodListBean.ClockBg clockBg = moodListBean.getClockBgDtoList().get(i);
                    if (time >= clockBg.getStartHour() && time <= clockBg.getEndHour()){
                        backgroundUrl = clockBg.getUrl();
                    }
                }
                // When no range matches, the user's stored background skin is used instead.
                if (TextUtils.isEmpty(backgroundUrl)){
                    backgroundUrl = PreferencesHelper.getUserBgSkin(mContext);
                }
                String finalBackgroundUrl = backgroundUrl;
                SignMoodDialog.showDialog(mContext, new SignMoodDialog.Builder(mContext)
                        .setMoods(moodListBean.getMoodDtoList(), new MoodRecyclerViewAdapter.Click() {
                            @Override
                            public void onMoodSelected(MoodListBean.Mood mood) {
                                // The chosen background URL is captured at dialog time and is
                                // carried through postSignUp into the sign image.
                                composeMoodSign(mood, finalBackgroundUrl);
                            }
                        }), null);
            }

            @Override
            public void onError(Errors errors) {
            }
        });
    }

    // Takes the fast path only when the local head and body images and the cached uploaded head
    // key all exist for this mood action. Otherwise it composes the images off screen, uploads the
    // head, caches its key and then signs up. The composition dialog shown meanwhile is dismissed
    // by generateSignImage, by a postSignUp error, or after ten failed head uploads.
    public final void composeMoodSign(MoodListBean.Mood mood, String backgroundUrl) {
        Calendar calendar = Calendar.getInstance();
        String head = SpineUtil.getSignInHeadPath(mContext, mood.getAction());
        String body = SpineUtil.getSignInBodyPath(mContext, mood.getAction());
        String uploadHead = PreferencesHelper.getSpineSignMood(mContext, mood.getAction());
        if (TextUtils.isEmpty(head) || TextUtils.isEmpty(body) || TextUtils.isEmpty(uploadHead)) {
            OffScreenSpineDialog.showDialog(new OffScreenSpineDialog.Builder(mContext).setKey(mood.getAction())
                    .setSignUpMode().setCallback(new OffScreenSpineDialog.OffScreenCallback() {
                        @Override
                        public void onImageSaved(String path) {
                            // 上传头像
                            retryCount = 0;
                            uploadFile(path, new UploadFileService.ServiceBind() {
                                @Override
                                public void onStart() {
                                    Log.i("xx", " 开始上传了： " + (Calendar.getInstance().getTimeInMillis() - calendar.getTimeInMillis()));
                                }

                                @Override
                                public void onCancel() {
                                    Log.i("xx", " 上传失败 ");
                                    retryCount++;
                                    if (retryCount >= 10) {
                                        SpineCompositionDialog.dismissCurrent();
                                    } else {
                                        uploadFile(path, this);
                                    }
                                }

                                @Override
                                public void onSuccess(String key) {
                                    Log.i("xx", " 上传成功 ");
                                    SignUpPost signUpPost = new SignUpPost();
                                    signUpPost.setHead(key);
                                    signUpPost.setMoodId(mood.getId());
                                    postSignUp(signUpPost, backgroundUrl, mood);
                                    // Caching the uploaded key under the mood action lets the next
                                    // sign-in with the same mood skip composition and upload.
                                    PreferencesHelper.putSpineSignMood(mContext, mood.getAction(), key);
                                    Log.i("xx", " 上传完成的时间： " + (Calendar.getInstance().getTimeInMillis() - calendar.getTimeInMillis())+" key "+key);
                                }
                            });
                        }
                    }), dialog -> Log.i("xx", " 离屏合成的时间： " + (Calendar.getInstance().getTimeInMillis() - calendar.getTimeInMillis())));
            SpineCompositionDialog.show(new SpineCompositionDialog.Builder(mContext).setAlternateStyle(), null);
        } else {
            // Fast path: the cached key is sent as the head, and no upload takes place.
            SignUpPost signUpPost = new SignUpPost();
            signUpPost.setHead(uploadHead);
            signUpPost.setMoodId(mood.getId());
            postSignUp(signUpPost, backgroundUrl, mood);
        }
    }

    public final void postSignUp(SignUpPost signUpPost, String backgroundUrl, MoodListBean.Mood mood) {
        // On success it updates the sign-in row, then downloads the background and builds the sign
        // card from it. On error it closes the composition dialog and shows the server message.
        bind(httpClient.postSignUp(signUpPost), new ActionRespone<SignUpBean.UserSignUpDTO>() {
            @Override
            public void onNext(SignUpBean.UserSignUpDTO map) {
                // A negative week from the adapter makes it refetch the whole sign-up list instead
                // of appending the new entry.
                if (adapter.getSignWeek() < 0) {
                    getSignUpList();
                } else {
                    adapter.addSignUp(map);
                }
                // The background is downloaded as a file rather than decoded by Glide, because it
                // must be decoded as a mutable bitmap for drawing.
                GlideApp.with(mContext).download(backgroundUrl).listener(new RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        String foreGroundPath = SpineUtil.getSignInBodyPath(mContext, mood.getAction());

                        Runnable drawBackground = () -> {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Mutability is required because Canvas rejects immutable bitmaps, and
                            // generateSignImage draws straight into this bitmap.
                            options.inMutable = true;
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            options.inJustDecodeBounds = false;
                            options.inSampleSize = 1;
                            // Equal source and target densities stop BitmapFactory from scaling,
                            // so the bitmap keeps the resource's own pixel size, which the fixed
                            // pixel offsets in generateSignImage rely on.
                            options.inTargetDensity = mContext.getResources().getDisplayMetrics().densityDpi;
                            options.inDensity = mContext.getResources().getDisplayMetrics().densityDpi;
                            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), UserHelper.getInstance().getUser().getSex().equals("1") ? R.drawable.pet_boy_room : R.drawable.pet_girl_room, options);
                            generateSignImage(map, bitmap, mood);
                        };
                        // wait until the body image has been composed
                        if (TextUtils.isEmpty(foreGroundPath)) {
                            // Checks every second, with no limit, until the body image path
                            // exists; the loop ends only when the path appears or when onDestroy
                            // clears the handler.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    String foreGroundPath = SpineUtil.getSignInBodyPath(mContext, mood.getAction());
                                    if (TextUtils.isEmpty(foreGroundPath)) {
                                        handler.postDelayed(this, 1000);
                                    } else {
                                        handler.post(drawBackground);
                                    }
                                }
                            }, 1000);
                        } else {
                            handler.post(drawBackground);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(new CustomTarget<File>() {
                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        String foreGroundPath = SpineUtil.getSignInBodyPath(mContext, mood.getAction());

                        Runnable drawBackground = () -> {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // The decoded file must be mutable too, for the same Canvas reason.
                            options.inMutable = true;
                            Bitmap bitmap = BitmapFactory.decodeFile(resource.getAbsolutePath(), options);
                            generateSignImage(map, bitmap, mood);
                        };
                        if (TextUtils.isEmpty(foreGroundPath)) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    String foreGroundPath = SpineUtil.getSignInBodyPath(mContext, mood.getAction());
                                    if (TextUtils.isEmpty(foreGroundPath)) {
                                        handler.postDelayed(this, 1000);
                                    } else {
                                        handler.post(drawBackground);
                                    }
                                }
                            }, 1000);
                        } else {
                            handler.post(drawBackground);
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
            }

            @Override
            public void onError(Errors errors) {
                SpineCompositionDialog.dismissCurrent();
                ToastUtil.show(mContext, errors.getResponeMessage());
            }
        });
    }

    // Draws the sign card over the given bitmap in place. It lays out a text view of the date,
    // weekday, city and optional subtitle at the bitmap's full size, then draws the scaled body
    // image. It saves the result, dismisses the composition dialog, offers sharing, and uploads
    // the card.
    public final void generateSignImage(SignUpBean.UserSignUpDTO map, Bitmap bitmap, MoodListBean.Mood mood) {
        MapLocation mapLocation = LocationHelper.getLocation(mContext);
        Log.i("xx", " bitmap  " + bitmap.getWidth() + " -- " + bitmap.getHeight() + " mapLocation " + (mapLocation != null ? mapLocation.getCity() : "null"));
        Calendar calendar = Calendar.getInstance();
        Canvas canvas = new Canvas(bitmap);
        View signUpView = LayoutInflater.from(mContext).inflate(R.layout.item_layout_sign, null, false);

        TextView day_view = signUpView.findViewById(R.id.day_view);
        TextView day_view1 = signUpView.findViewById(R.id.day_view1);
        String day = "";
        // Pads single-digit days with a zero: the 7th gives 7 / 10 = 0, so "07"; the 15th gives
        // "15".
        if (calendar.get(Calendar.DAY_OF_MONTH) / 10 > 0) {
            day = calendar.get(Calendar.DAY_OF_MONTH) + "";
        } else {
            day = "0" + calendar.get(Calendar.DAY_OF_MONTH);
        }
        day_view.setText(day);
        // Text sizes are given in raw pixels so they match the bitmap's pixels whatever the screen
        // density.
        day_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 96);
        day_view1.setText(day);
        day_view1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 96);

        TextView year_view = signUpView.findViewById(R.id.year_view);
        TextView year_view1 = signUpView.findViewById(R.id.year_view1);
        // Builds the year, a slash and formatMonth's two-digit month.
        String month = calendar.get(Calendar.YEAR) + "/" + formatMonth(calendar);
        year_view.setText(month);
        year_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28);
        year_view1.setText(month);
        year_view1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28);

        TextView week_view = signUpView.findViewById(R.id.week_view);
        TextView week_view1 = signUpView.findViewById(R.id.week_view1);
        // Prefixes the Chinese weekday word to the single numeral from formatWeekday.
        week_view.setText("星期" + formatWeekday(calendar));
        week_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32);
        week_view1.setText("星期" + formatWeekday(calendar));
        week_view1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32);

        TextView address_view = signUpView.findViewById(R.id.address_view);

        // Removes every province and city character from the city name, for example a name ending
        // in "市" loses that suffix. A fixed label is used when no location or city is known.
        if (mapLocation != null && !TextUtils.isEmpty(mapLocation.getCity())) {
            address_view.setText(mapLocation.getCity().replaceAll("省", "").replaceAll("市", ""));
        } else {
            address_view.setText("MINIU星球");
        }
        address_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32);

        TextView address_view1 = signUpView.findViewById(R.id.address_view1);
        if (mapLocation != null && !TextUtils.isEmpty(mapLocation.getCity())) {
            address_view1.setText(mapLocation.getCity().replaceAll("省", "").replaceAll("市", ""));
        } else {
            address_view1.setText("MINIU星球");
        }
        address_view1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32);

        View text_bg = signUpView.findViewById(R.id.text_bg);

        // The subtitle block is hidden when there is no sign-up result or its subtitle is empty.
        if (map == null || TextUtils.isEmpty(map.getSubTitle())) {
            text_bg.setVisibility(View.GONE);
        } else {
            text_bg.setVisibility(View.VISIBLE);
            TextView sub_title_view = signUpView.findViewById(R.id.sub_title_view);

            TextView sub_name_view = signUpView.findViewById(R.id.sub_name_view);
            // The pattern matches a literal backslash followed by n, so escaped line breaks in the
            // subtitle become real ones.
            sub_title_view.setText(map.getSubTitle().replaceAll("\\\\n", "\n"));

            sub_name_view.setText(" - " + map.getName() + " - ");
            sub_title_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32);

            sub_name_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28);
        }

        // Measuring exactly at the bitmap's size makes the layout cover the whole image; drawing
        // then writes into the bitmap through the canvas.
        signUpView.measure(View.MeasureSpec.makeMeasureSpec(bitmap.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(bitmap.getHeight(), View.MeasureSpec.EXACTLY));

        signUpView.layout(0, 0, signUpView.getMeasuredWidth(), signUpView.getMeasuredHeight());

        signUpView.draw(canvas);

        if (mood != null) {
            String foreGroundPath = SpineUtil.getSignInBodyPath(mContext, mood.getAction());
            if (!TextUtils.isEmpty(foreGroundPath)) {
                Bitmap foreBitmap = BitmapFactory.decodeFile(foreGroundPath);
                Matrix matrix = new Matrix();
                // Scales the body image to 98% of a 720 px width. A 1000 px wide body gives 0.72 ×
                // 0.98 = 0.7056, so about 705 px wide, with the height scaled by the same factor.
                float radioW = 720 * 1.0f / (foreBitmap.getWidth() * 1.0f);
                radioW *= 0.98f;
                matrix.setScale(radioW, radioW);
                Bitmap resizeBitmap = Bitmap.createBitmap(foreBitmap, 0, 0, foreBitmap.getWidth(), foreBitmap.getHeight(), matrix, true);
                // Centred horizontally, with its bottom edge 378 px above the bottom of the
                // background.
                canvas.drawBitmap(resizeBitmap, (bitmap.getWidth()-resizeBitmap.getWidth())/2.0f, bitmap.getHeight()-resizeBitmap.getHeight()-378, new Paint());
            }
        }

        // A fixed file name, so each new card overwrites the previous one.
        String localPath = FileUtil.getSpineSignUpRootFile(mContext) + File.separator + "post_card.png";
        FileUtil.saveBitmap(localPath, bitmap);

        signUpView.destroyDrawingCache();

        SpineCompositionDialog.dismissCurrent();

        // Once the share dialog calls back, the red packet is shown on the sign row through the
        // handler.
        SpineShareDialog.showDialog(new SpineShareDialog.Builder(mContext).setImageUrl(localPath).setImagePath(localPath).setAlternateMode(), dialog -> {
            postSignUpDelayed(map, dialog);
        });

        // Reset before the card upload chain, which allows ten attempts in total. Giving up here
        // leaves the card unreported without telling the user.
        pendingCount = 0;
        uploadFile(localPath, new UploadFileService.ServiceBind() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCancel() {
                pendingCount++;
                if (pendingCount < 10) {
                    uploadFile(localPath, this);
                }
            }

            @Override
            public void onSuccess(String key) {
                SignUpCardPost signUpCardPost = new SignUpCardPost();
                signUpCardPost.setCardUrl(key);
                // The sign-up id is set only when a sign-up result exists.
                if (map != null) {
                    signUpCardPost.setSignUpId(map.getId());
                }
                cardPostRetryCount = 0;
                postSignUpCard(signUpCardPost);
            }
        });

    }

    // Maps the Calendar weekday to a Chinese numeral and returns "" for a null calendar.
    public final String formatWeekday(Calendar calendar) {
        if (calendar == null) return "";
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                return "日";
            case Calendar.MONDAY:
                return "一";
            case Calendar.TUESDAY:
                return "二";
            case Calendar.WEDNESDAY:
                return "三";
            case Calendar.THURSDAY:
                return "四";
            case Calendar.FRIDAY:
                return "五";
            case Calendar.SATURDAY:
                return "六";
        }
        return "";
    }

    // Calendar.MONTH is zero-based, so each constant is mapped to its one-based, two-digit form,
    // for example MARCH gives "03". A null calendar gives "".
    public final String formatMonth(Calendar calendar) {
        if (calendar == null) return "";
        switch (calendar.get(Calendar.MONTH)) {
            case Calendar.JANUARY:
                return "01";
            case Calendar.FEBRUARY:
                return "02";
            case Calendar.MARCH:
                return "03";
            case Calendar.APRIL:
                return "04";
            case Calendar.MAY:
                return "05";
            case Calendar.JUNE:
                return "06";
            case Calendar.JULY:
                return "07";
            case Calendar.AUGUST:
                return "08";
            case Calendar.SEPTEMBER:
                return "09";
            case Calendar.OCTOBER:
                return "10";
            case Calendar.NOVEMBER:
                return "11";
            case Calendar.DECEMBER:
                return "12";
        }
        return "";
    }

    // The first call binds the service, passing the path as an extra, and registers the callback
    // only once the connection arrives. Later calls reuse the held service, setting up the new
    // file and registering the callback at once. Retries call back into this method, so they take
    // the second branch.
    public final void uploadFile(String path, UploadFileService.ServiceBind serviceBind) {
        if (uploadService == null) {
            Intent uploadIntent = new Intent(mContext, UploadFileService.class);
            uploadIntent.putExtra("filePath", path);
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    uploadService = ((UploadFileService.UploadFileServiceBinder) iBinder).getService();
                    uploadService.registerBind(path, serviceBind);
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                    // Clearing the reference makes the next upload bind again instead of calling a
                    // dead service.
                    uploadService = null;

                }
            };
            isBound = bindService(uploadIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            uploadService.setUp(new File(path));
            uploadService.registerBind(path, serviceBind);
        }
    }

    // Posting defers showRedPacket until after the share dialog's callback has returned.
    private void postSignUpDelayed(SignUpBean.UserSignUpDTO map, DialogInterface dialog) {
        handler.post(() -> addSignUp(map));
    }

    private void addSignUp(SignUpBean.UserSignUpDTO map) {
        adapter.showRedPacket(map);
    }

    public final void postSignUpCard(SignUpCardPost signUpCardPost) {
        bind(httpClient.postSignUpCard(signUpCardPost), new ActionRespone<Boolean>() {
            @Override
            public void onNext(Boolean map) {
                // With a positive week it refetches the sign-up list; otherwise it prefixes the
                // storage host to the uploaded key and updates the card in place.
                if (adapter.getSignWeek() > 0) {
                    getSignUpList();
                } else {
                    String imageUrl = "http://ks3-cn-beijing.ksyun.com/" + signUpCardPost.getCardUrl();
                    adapter.updateCard(imageUrl);
                }
            }

            @Override
            public void onError(Errors errors) {
                // Failed reports are resent, allowing ten attempts in total after the reset in
                // generateSignImage.
                cardPostRetryCount++;
                if (cardPostRetryCount < 10) {
                    postSignUpCard(signUpCardPost);
                }
            }
        });
    }

    public final void checkPermissionAndEdit(ImageSpc imageSpc) {
        // Runtime permission requests exist only from Android 6.0 (API 23) on; below that, storage
        // access is granted at install and the editor opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.STORAGE)
                    .onGranted(data -> openImageEdit(imageSpc, data))
                    .onDenied(data -> onStoragePermissionDenied(data))
                    .start();
        } else {
            openImageEdit(imageSpc, null);
        }
    }

    private void openImageEdit(ImageSpc imageSpc, List<String> data) {
        // The editor is started with request code 6, and onActivityResult reopens the image picker
        // when it is cancelled.
        ImageEditActivity.startForResult(this, imageSpc, 6);
    }

    private void onStoragePermissionDenied(List<String> data) {
        toast(getString(R.string.permission_storage));
    }


    public final void fetchMissionReward(List<ResultsBean> results, String taskId) {
        bind(httpClient.getMissionReward(taskId), new ActionRespone<DataResponse>() {
            @Override
            public void onNext(DataResponse dataResponse) {
                // Only a status of 0 shows rewards, and an empty or null result list shows
                // nothing.
                if (0 == dataResponse.getStatus()) {
                    if (results != null && results.size() > 0) {
                        ArrayList<GiftItemBean> rewards = new ArrayList<>();
                        for (int i = 0; i < results.size(); i++) {
                            // Each result becomes a gift item with its cover, count and type, in
                            // the same order, for the reward layout.
                            GiftItemBean giftItemBean = new GiftItemBean();
                            giftItemBean.setUrl(results.get(i).getCoverUrl());
                            giftItemBean.setCount(results.get(i).getNumber());
                            giftItemBean.setType(results.get(i).getType());
                            rewards.add(giftItemBean);
                        }
                        viewReward.setVisibility(View.VISIBLE);
                        viewReward.setRewards(rewards, taskId);
                    }
                }
            }

            @Override
            public void onError(Errors errors) {

            }
        });
    }

    private void hideReward(String taskId) {
        viewReward.setVisibility(View.GONE);
    }

    public void handleRoute(String url, int type) {
        // The URI host, not its scheme, selects the route; a URI host that matches no case does
        // nothing.
        Uri uri = Uri.parse(url);
        String scheme = uri.getHost();
        String query;
        switch (scheme) {
            case "firstpet":
                // When the screen was opened for a group or as a guide, it finishes instead of
                // opening the spine editor.
                if (groupId != null || isGuide){
                    finish();
                }else {
                    MakeSpineActivity.launch(this, SpinePageTypeEnum.SPINE);
                }
                break;
            case "petshop":
                if (groupId != null || isGuide){
                    finish();
                }else {
                    MakeSpineActivity.launch(this, SpinePageTypeEnum.SHOP);
                }
                // A query such as "url=abc" has every "url=" removed, leaving "abc", which is
                // opened in the web screen; an empty query is skipped.
                query = uri.getQuery();
                if (query != null && !query.equals("")) {
                    WebActivity.start(this, query.replace("url=", ""), false);
                }
                break;
            case "gameindex":
                GameActivity.startGame(this);
                break;
            case "usersettingup":
                // Opens the profile screen and then the settings screen on top of it.
                UserActivity.start(this, UserHelper.getInstance().getUid());
                UserSettingActivity.launch(this, null);
                break;
            case "imagesourceselect":
                UIhelper.intoCamare(this, false, true, 10240, 1, 4);
                break;
            case "outlink":
                query = uri.getQuery();
                if (query != null && !query.equals("")) {
                    WebActivity.start(this, query.replace("url=", ""), false);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A successful pick edits the first returned image, carrying its size type.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            List<Uri> data = ImageBuilder.obtainResult(intent);
            if (data.size() > 0) {
                ImageSpc imageSpc = new ImageSpc(data.get(0));
                imageSpc.setSizeType(ImageBuilder.obtainSizeType(intent));
                checkPermissionAndEdit(imageSpc);
            }
        } else if (requestCode == 4 && resultCode == Activity.RESULT_CANCELED) {
            // A cancelled pick that carries the capture action asks for storage permission and
            // then opens the camera with request code 7.
            if (intent != null && intent.getAction().equals("cc.zenrirex.action.IMAGE_CAPTURE")) {
                ArrayList resultList = intent.getParcelableArrayListExtra("EXTRA_RESULT_SELECTION");
                VideoSpc videoEdit = new VideoSpc(resultList);
                videoEdit.setSizeType(intent.getIntExtra("sizeType", 0));
                AndPermission.with(this)
                        .runtime()
                        .permission(Permission.Group.STORAGE)
                        .onGranted(data -> openCamera(data))
                        .onDenied(data -> onCameraPermissionDenied(data))
                        .start();
            }
        } else if (requestCode == 6 && resultCode == Activity.RESULT_CANCELED) {
            // Cancelling the editor (code 6) sends the user back to the image source selection.
            UIhelper.intoCamare(this, false, true, 10240, 1, 4);
        } else if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            // A camera result (code 7) is edited with its size type, defaulting to -1, and its
            // sticker flag.
            ImageSpc imageSpc = new ImageSpc(intent.getData());
            imageSpc.setSizeType(intent.getIntExtra("sizeType", -1));
            imageSpc.setDressSticker(intent.getIntExtra("dressSticker", 0));
            checkPermissionAndEdit(imageSpc);
        } else if (requestCode == 915 && resultCode == Activity.RESULT_OK) {
            if (intent.getBooleanExtra("redPacket",false)){
                if (!TextUtils.isEmpty(intent.getStringExtra("signUpId"))){
                    fetchRedPacket(intent.getStringExtra("signUpId"));
                }
            }else {
                SupplementSignUpPost supplementSignUpPost = new SupplementSignUpPost();
                supplementSignUpPost.setType(1);
                postSupplementSign(supplementSignUpPost);
            }
        }
    }


    public final void postSupplementSign(SupplementSignUpPost supplementSignUpPost) {
        // On success it shows the confirmation dialog, then refetches or appends exactly as
        // postSignUp does.
        bind(httpClient.postSupplementSign(supplementSignUpPost), new ActionRespone<SignUpBean.UserSignUpDTO>() {
            @Override
            public void onNext(SignUpBean.UserSignUpDTO signUpDTO) {
                SupplementSignUpDialog.showOnce(new SupplementSignUpDialog.Builder(mContext), null);
                if (adapter.getSignWeek() < 0) {
                    getSignUpList();
                } else {
                    adapter.addSignUp(signUpDTO);
                }
            }

            @Override
            public void onError(Errors errors) {
                ToastUtil.show(mContext, errors.getResponeMessage());
            }
        });
    }

    private void onCameraPermissionDenied(List<String> data) {
        toast(getString(R.string.permission_storage_camera));
    }

    private void openCamera(List<String> data) {
        Intent intent = new Intent(mContext, CameraActivity.class);
        // Request code 7 routes the camera's result back through onActivityResult.
        startActivityForResult(intent, 7);
        overridePendingTransition(R.anim.camera_fade_in2, R.anim.camera_fade_out2);
    }

    public static void startMissionForGroup(Activity activity, String groupId) {
        Intent intent = new Intent(activity, MissionActivity.class);
        intent.putExtra("GROUP_ID", groupId);
        activity.startActivity(intent);
    }


    public static void startMissionForGroupGuide(Activity activity, String groupId,boolean isGuide) {
        Intent intent = new Intent(activity, MissionActivity.class);
        intent.putExtra("GROUP_ID", groupId);
        intent.putExtra("isGuide",isGuide);
        activity.startActivity(intent);
    }


    public final void fetchRedPacket(String signUpId) {
        bind(httpClient.getRedPacketAward(signUpId), new ActionRespone<Long>() {
            @Override
            public void onNext(Long cents) {
                // The dialog appears only for a positive amount, but the red packet row is closed
                // after any successful response.
                if (cents > 0) {
                    ShowRedPacketDialog.showDialog(new ShowRedPacketDialog.Builder(mContext).setAmount(IncomeActivity.formatCents(cents)), null);
                }
                adapter.closeRedPacket();
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unbinds only when binding succeeded.
        if (isBound && serviceConnection != null) {
            unbindService(serviceConnection);
        }
        // Clearing the handler also stops the unbounded body-image polling and any pending income
        // tip timeout.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
