/*
 * Edits a caption over a blurred copy of a supplied image and hands the edited TextSpc back to the
 * caller. onCreate reads the TextSpc, image URI and single-line flag from the Intent and fills the
 * header. It then downloads the image, and BitmapWorkerTask blurs it in the background. In
 * parallel, loadTypes fetches subtitle categories and builds a horizontal tab strip plus one
 * MovieMoreFragment page per category. Tab clicks and page swipes keep the highlighted tab and the
 * shown page in step. The leading placeholder category (id "112") is dropped once another is
 * chosen, after which page index equals tab index minus one. The result goes back through
 * setResults on cancel, done or back, or by forwarding the TextSpc from a search screen;
 * translations arrive as EventBus events on the main thread.
 */
package cc.zenrirex.app.ui.camera.edit.movie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.async_tasks.DownloadImageAsyncTask;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.manager.camera.CameraManager;
import cc.zenrirex.app.manager.camera.vo.Movie;
import cc.zenrirex.app.manager.camera.vo.MovieType;
import cc.zenrirex.app.manager.camera.vo.MovieTypes;
import cc.zenrirex.app.manager.camera.vo.Movies;
import cc.zenrirex.app.model.edit.TextSpc;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.NetClient;
import cc.zenrirex.app.ui.view.LinearLayoutForListView;
import cc.zenrirex.app.util.Blur;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.ViewPressEffectHelper;
import cc.zenrirex.app.views.ScrollableLayout;
import cc.zenrirex.core.common.utils.ImageSizes;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class MovieEditActivity extends RxCoreActivity implements MovieEditHeader.IMovieClick, LinearLayoutForListView.OnItemClickListener,
        ViewPager.OnPageChangeListener, DownloadImageAsyncTask.OnImageDownloadListener, MovieMoreFragment.OnRefreshListener {

    private final int mode = 1;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.img_cancel)
    ImageView imgCancel;
    @BindView(R.id.img_done)
    ImageView imgDone;
    @BindView(R.id.img)
    ImageView imageView;
    @BindView(R.id.scroll_view)
    HorizontalScrollView scrollView;
    @BindView(R.id.lyTextPool)
    LinearLayoutForListView lyTextPool;
    @BindView(R.id.scrollable_layout)
    ScrollableLayout mScrollableLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.edt_translate_chinese)
    EditText edt_CN;
    @BindView(R.id.txt_cn_lost)
    TextView txt_cn_lost;
    @BindView(R.id.edt_translate_english)
    EditText edt_EN;
    @BindView(R.id.txt_translate_lost)
    TextView txt_translate_lost;
    @BindView(R.id.view_line)
    View viewLine;

    private WindowManager windowManager = ((WindowManager) MainApp.getInstance().getSystemService(Context.WINDOW_SERVICE));
    /**
     * Screen width in pixels, read once when the activity object is constructed; highlightTab uses
     * half of it to scroll the chosen tab toward the middle of the screen.
     */
    private final int displayWidth = windowManager.getDefaultDisplay().getWidth();

    private MovieEditHeader header;
    private TextSpc textSpc;
    private Uri imageUri;
    private DownloadImageAsyncTask downloadTask;
    private Bitmap bitmap;
    /**
     * Index of the movie picked by the last loadRandomSubtitle response.
     */
    private int randomIndex;

    private MovieMoreStyleAdapter styleAdapter;
    private TypePagerAdapter pagerAdapter;
    /**
     * Tab categories in display order; index i here matches index i in fragments, and both lose
     * their first entry together when the placeholder is dropped.
     */
    private List<MovieType> movieTypes = new ArrayList<>();
    /**
     * Reset by loadTypes and appended after the server categories.
     */
    private List<MovieType> favoriteTypes = new ArrayList<>();
    private List<MovieMoreFragment> fragments;
    private long lastLoadTime = 0;
    private boolean isRefreshing = false;

    /**
     * Once true, the tab at position p shows page p - 1, so onItemClick and onPageSelected shift
     * indexes by one.
     */
    private boolean firstTypeRemoved = false;  
    private boolean singleLine = false;

    /**
     * Starts the editor for a result; the caller gets the edited TextSpc back under the "textSpc"
     * extra.
     */
    public static void start(Activity activity, int requestCode, TextSpc textSpc, Uri uri) {
        Intent intent = new Intent(activity, MovieEditActivity.class);
        intent.putExtra("textSpc", textSpc);
        intent.putExtra("img", uri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Like start, but also sets the "singleLine" extra that onCreate passes to the header.
     */
    public static void startSingleLine(Activity activity, int requestCode, TextSpc textSpc, Uri uri, boolean singleLine) {
        Intent intent = new Intent(activity, MovieEditActivity.class);
        intent.putExtra("textSpc", textSpc);
        intent.putExtra("singleLine", true);
        intent.putExtra("img", uri);
        activity.startActivityForResult(intent, requestCode);
    }
    
    /**
     * Copies the header text into textSpc, or clears all three fields to "" when both lines are
     * blank after trimming (e.g. "  " and ""). sourceName and subtitleEN both receive the
     * translate line. Needs header and textSpc to be non-null, so it only works after onCreate
     * with a TextSpc extra.
     */
    private void setResults(int resultCode) {
        Intent resultIntent = new Intent();
        if (header.getChineseText().trim().length() > 0 || header.getTranslateText().trim().length() > 0) {
        	textSpc.sourceName = header.getTranslateText();
            textSpc.subtitleCN = header.getChineseText();
            textSpc.subtitleEN = header.getTranslateText();
        } else {
            textSpc.sourceName = "";
            textSpc.subtitleCN = "";
            textSpc.subtitleEN = "";
        }

        resultIntent.putExtra("textSpc", textSpc);
        setResult(resultCode, resultIntent);
        finish();
    }

    /**
     * Resets every tab to the normal color and sums the widths of the tabs before the chosen one.
     * If that offset passes half the screen, it scrolls so the tab's centre sits mid-screen.
     * Example: width 1080, tabs 200 px each, index 4 gives offset 800 > 540, so it scrolls to 800
     * - 540 + 100 = 360. The index must be within the adapter's text views.
     */
    private void highlightTab(int currentTabIndex) {
        if (styleAdapter != null) {
            int totalSize = 0;
            for (int i = 0; i < styleAdapter.getTextViews().size(); i++) {
                styleAdapter.getTextViews().get(i).setTextColor(getResources().getColor(R.color.home_label_96));
                if (currentTabIndex == i) {
                    if (totalSize > displayWidth / 2) {
                        scrollView.smoothScrollTo(totalSize - displayWidth / 2 + styleAdapter.getTextViews().get(i).getWidth() / 2, 0);
                    }
                }
                totalSize += styleAdapter.getTextViews().get(i).getWidth();
            }
            styleAdapter.getTextViews().get(currentTabIndex).setTextColor(getResources().getColor(R.color.link_color));
        }
    }

    /**
     * Requests the subtitle categories and, on either success or failure, builds the tab adapter
     * and pages from movieTypes.
     */
    private void loadTypes() {
        favoriteTypes = new ArrayList<>();

        bind(httpClient.getSubtitleCategory(), new ActionRespone<MovieTypes>() {
            @Override
            public void onNext(MovieTypes types) {
                // A status of 0 marks success; any other status only shows the server's error
                // text.
                if (types.getStatus() == 0) {
                    movieTypes.addAll(types.getList());
                    if (movieTypes != null) {
                        viewLine.setVisibility(View.INVISIBLE);
                        // The placeholder goes to index 0 and id 110 to index 1, ahead of the
                        // server list, so a server list [A, B] becomes [112, 110, A, B].
                        movieTypes.add(0, new MovieType(String.valueOf(112), ""));
                        movieTypes.add(1, new MovieType(String.valueOf(110), "我的收藏"));
                        movieTypes.addAll(favoriteTypes);

                        styleAdapter = new MovieMoreStyleAdapter(movieTypes, MovieEditActivity.this);
                        lyTextPool.setAdapter(styleAdapter);
                        lyTextPool.setOnItemClickListener(MovieEditActivity.this);

                        // The adapter must already be set here, since highlightTab does nothing
                        // while styleAdapter is null.
                        highlightTab(0);
                        setupViewPager();
                    }
                } else
                    ToastUtil.show(MovieEditActivity.this, types.getError());
            }

            @Override
            public void onError(Errors errors) {
                ToastUtil.show(MovieEditActivity.this, R.string.server_error);
                // The fallback list is only built when nothing has been loaded yet. It puts id 110
                // at index 0 and id 111 at index 1 and has no "112" placeholder, so the
                // placeholder-removal code never fires for it.
                if (movieTypes == null || movieTypes.size() == 0) {
                    if (movieTypes == null) movieTypes = new ArrayList<>();
                    viewLine.setVisibility(View.INVISIBLE);
                    movieTypes.addAll(favoriteTypes);
                    movieTypes.add(0, new MovieType(String.valueOf(110), "我的收藏"));
                    movieTypes.add(1, new MovieType(String.valueOf(111), "全部"));

                    styleAdapter = new MovieMoreStyleAdapter(movieTypes, MovieEditActivity.this);
                    lyTextPool.setAdapter(styleAdapter);
                    lyTextPool.setOnItemClickListener(MovieEditActivity.this);

                    highlightTab(0);
                    setupViewPager();
                }
            }
        });

    }

    /**
     * Creates one page per category, passing its type_id and the textSpc subtitle flag as
     * arguments. New fragments are added to any existing list. Reading textSpc.isSubtitle requires
     * textSpc to be set.
     */
    private void setupViewPager() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }

        for (int i = 0; i < movieTypes.size(); i++) {
            MovieMoreFragment fragment = new MovieMoreFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type_id", movieTypes.get(i).getId());
            bundle.putBoolean("TYPE_IS_SUBTITLE", textSpc.isSubtitle);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        pagerAdapter = new TypePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);

        // Page 0 becomes the scroll container only when the network is reachable; otherwise the
        // container is first set when onPageSelected runs.
        if (CommonUtil.checkNetState(MainApp.getInstance())) {
            mViewPager.setCurrentItem(0);

            highlightTab(0);
            mScrollableLayout.getHelper().setCurrentScrollableContainer(fragments.get(0));
        }

        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * Set by onRefresh and cleared through setIsRefresh.
     */
    public boolean isRefresh() {
        return isRefreshing;
    }

    @Override
    public void loadRandomSubtitle() {
        // Asks for 20 movies and shows a random one in the header. In subtitle mode the second
        // line is the English subtitle; otherwise it is the source name. A null or empty list and
        // any error leave the header unchanged.
        bind(NetClient.getInstance().getMovies("20"), new ActionRespone<Movies>() {
            @Override
            public void onNext(Movies subtitles) {
                if (subtitles.getSubtitles() != null && subtitles.getSubtitles().size() > 0) {
                    Random random = new Random();
                    randomIndex = random.nextInt(subtitles.getSubtitles().size());
                    Movie subtitle = subtitles.getSubtitles().get(randomIndex);
                    if (textSpc.isSubtitle){
                        header.setChineseText(subtitle.getSubtitleCN());
                        header.setTranslateText(subtitle.getSubtitleEN());
                    }else{
                        header.setChineseText(subtitle.getSubtitleCN());
                        header.setTranslateText(subtitle.getSourceName());
                    }
                }
            }

            @Override
            public void onError(Errors errors) {

            }
        });
    }

    /**
     * Clears the listener of any earlier download task before replacing it, so only the newest
     * task reports to this activity.
     */
    public void loadImage(Uri uri) {
        if (downloadTask != null) {
            downloadTask.setOnLoadListener(null);
            downloadTask = null;
        }
        downloadTask = new DownloadImageAsyncTask(uri, 0);
        downloadTask.setOnLoadListener(this);
        downloadTask.execute(new Context[]{getBaseContext()});
    }

    @Override
    public void onDownloadStart() {

    }

    @Override
    public void onImageLoaded(Bitmap bitmap, ImageSizes sizes) {
        if (bitmap != null) {
            this.bitmap = bitmap;
            if (bitmap != null) {
                BitmapWorkerTask task = new BitmapWorkerTask(mContext, imageView);
                task.execute(3);
            }
        }
    }

    @Override
    public void onImageLoadFailed(String imageUri) {

    }
    
    // Blurs the downloaded bitmap into the background image, then recycles the source bitmap.
    public class BitmapWorkerTask extends AsyncTask<Integer, Integer, Bitmap> {
        private Context context;
        /**
         * A weak reference lets the ImageView be collected if the activity goes away while
         * blurring runs.
         */
        private final WeakReference imageViewRef;

        public BitmapWorkerTask(Context context, ImageView imageView) {
            this.context = context;
            imageViewRef = new WeakReference<>(imageView);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // Reads the outer bitmap field at run time, so it blurs whatever image was stored
            // last.
            return Blur.apply(context, bitmap);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (imageViewRef != null) {
                ImageView imageView = (ImageView) imageViewRef.get();
                if (bitmap != null) {
                    if (imageView != null) imageView.setImageBitmap(bitmap);
                    if (MovieEditActivity.this.bitmap != null && !MovieEditActivity.this.bitmap.isRecycled()) {
                        MovieEditActivity.this.bitmap.recycle();
                        MovieEditActivity.this.bitmap = null;
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Drop the leading placeholder category once another one is chosen
        if (!firstTypeRemoved && position > 0) {
            // Only the success path puts "112" first. Removing it from both lists and notifying
            // both adapters keeps the tab and page lists aligned.
            if(movieTypes.get(0).getId().equals("112")) {
                firstTypeRemoved = true;
                movieTypes.remove(0);
                fragments.remove(0);
                styleAdapter.notifyDataSetChanged();
                pagerAdapter.notifyDataSetChanged();
            }
        }
        highlightTab(position);
        if (pagerAdapter != null) {
            // Example: clicking tab 2 while the placeholder is present removes it and shows page
            // 1.
            if (firstTypeRemoved) {
                mViewPager.setCurrentItem(position - 1, false);
            } else {
                mViewPager.setCurrentItem(position, false);
            }
        }
    }

    @Override
    public void onRefresh() {
        isRefreshing = true;
    }

    /**
     * Pages come straight from the fragments list.
     */
    public class TypePagerAdapter extends FragmentStatePagerAdapter {

        public TypePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public MovieMoreFragment getItem(int position) {
            if (fragments != null)
                return fragments.get(position);
            return null;
        }

        @Override
        public int getCount() {
            if (fragments != null)
                return fragments.size();
            return 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager recreate its pages on notifyDataSetChanged, which
            // is needed after fragments.remove(0) shifts every index down by one.
            return POSITION_NONE;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                TextSpc readyTextSpc = data.getParcelableExtra("textSpc");
                Intent resultIntent = new Intent(this, MovieEditActivity.class);
                resultIntent.putExtra("textSpc", readyTextSpc);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // setResults runs before super finishes, so the result set here is what the caller receives.
        setResults(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_movie_edit);
        loadTypes();

        // Stretches the window to fill the screen in both directions.
        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);

        textSpc = getIntent().getParcelableExtra("textSpc");

        // EventBus throws if a subscriber registers twice, so registration is guarded; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        imageUri = getIntent().getParcelableExtra("img");
        singleLine = getIntent().getBooleanExtra("singleLine",false);
        header = findViewById(R.id.header);
        header.setSingleLine(singleLine);
        header.setiMovieClick(this);
        loadImage(imageUri);

        // Without a TextSpc the header keeps its defaults. Otherwise each line shows the stored
        // text, or a hint when that text is empty.
        if (textSpc != null) {
            header.setTranslateMarkVisibility(textSpc.isSubtitle);

            if (StrUtils.isEmpty(textSpc.subtitleCN))
                header.setChineseHint("点此处添加字幕");
            else
                header.setChineseText(textSpc.subtitleCN);

            if (textSpc.isSubtitle) {
                if (StrUtils.isEmpty(textSpc.subtitleEN)) {
                    header.setTranslateHint("Click here to add your subtitle");
                } else {
                    header.setTranslateText(textSpc.subtitleEN);
                }
            } else {
                txtTitle.setText(R.string.card_edit);
                if (StrUtils.isEmpty(textSpc.sourceName)) {
                    header.setTranslateHint("Click here to add your subtitle");
                } else {
                    header.setTranslateText(textSpc.sourceName);
                }
            }
        }

        // The header's views and listeners are initialised after its text, hints and single-line
        // flag are set.
        header.initViews();
        header.initListeners();

        ViewPressEffectHelper.attach(imgCancel);
        ViewPressEffectHelper.attach(txtTitle);
        ViewPressEffectHelper.attach(imgDone);

    }

    @OnClick(value = {R.id.txt_cancel, R.id.txt_done})
    void onTopClick(View v) {
        switch (v.getId()) {
            case R.id.txt_cancel:
                SoftInputUtil.hideKeyBoard(this);
                setResults(Activity.RESULT_CANCELED);
                break;
            case R.id.txt_done:
                SoftInputUtil.hideKeyBoard(this);
                setResults(Activity.RESULT_OK);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CameraManager.GoogleTranslateApiResponse response) {
        try {
            JSONObject obj = new JSONObject(response.getString());
            JSONArray array = obj.getJSONArray("trans_result");
            JSONObject object = array.getJSONObject(0);
            String results = object.get("dst").toString();

            header.setTranslateText(results);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void openSearch() {
        Intent resultIntent = new Intent(this, MovieSearchActivity.class);
        resultIntent.putExtra("isSubtitle", textSpc.isSubtitle);
        startActivityForResult(resultIntent, 2);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the scrollable layout's vertical offset under "arg.LastScrollY".
        outState.putInt("arg.LastScrollY", mScrollableLayout.getScrollY());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mScrollableLayout.getHelper().setCurrentScrollableContainer(fragments.get(position));
        if (firstTypeRemoved) {
            highlightTab(position + 1);
        } else {
            highlightTab(position);
        }

        // Swiping past the placeholder also drops it. If the user landed on page 1, that category
        // moves to index 0 after removal, so the pager is moved to 0.
        if (!firstTypeRemoved && position > 0) {
            if (movieTypes.get(0).getId().equals("112")) {
                firstTypeRemoved = true;
                movieTypes.remove(0);
                fragments.remove(0);
                styleAdapter.notifyDataSetChanged();
                pagerAdapter.notifyDataSetChanged();
                if (position == 1) {
                    mViewPager.setCurrentItem(0);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnTextChanged(R.id.edt_translate_chinese)
    public void textCN(CharSequence text, int start, int before, int count){
        if(edt_CN.getText().length() > 40){
            txt_cn_lost.setText( 40 - edt_CN.getText().toString().length() + "" );
            txt_cn_lost.setTextColor(Color.rgb(242, 64, 64));
        }else{
            txt_cn_lost.setText("");
        }
    }

    @OnTextChanged(R.id.edt_translate_english)
    public void textEN(CharSequence text, int start, int before, int count){

        if (textSpc == null)    return;
        header.setTranslateMarkVisibility(textSpc.isSubtitle);

            if(edt_EN.getText().length() > 80){
                txt_translate_lost.setText( 80 - edt_EN.getText().toString().length() + "" );
                txt_translate_lost.setTextColor(Color.rgb(242, 64, 64));
            }else{
                txt_translate_lost.setText("");
            }

        if(!textSpc.isSubtitle){
            if(edt_EN.getText().length() > 40){
                txt_translate_lost.setText( 40 - edt_EN.getText().toString().length() + "" );
                txt_translate_lost.setTextColor(Color.rgb(242, 64, 64));
            }else{
                txt_translate_lost.setText("");
            }
        }

    }

    /**
     * Lets the pages clear the refresh flag set by onRefresh.
     */
    public void setIsRefresh(boolean isRefresh){
        this.isRefreshing = isRefresh;
    }

}
