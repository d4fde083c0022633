/*
 * Turns a list of media URIs into an editable video project, previews it with synced picture and
 * sound, and exports it to an MP4 before handing off to publishing. URIs from the launching
 * VideoSpc are parsed off the main thread, and the resulting MediaItems are built into a
 * VideoEditorProject. Helper services such as the panel loader, the data store and the project are
 * registered in a VideoServiceLoader and fetched by class through getService. Playback runs on
 * PreviewThread, a looper thread whose render task draws frames and starts a separate audio thread
 * that mixes audio nodes into 1024-sample buffers. The same loop exports when exportMode is set,
 * feeding a VideoEditorRecorder instead of the screen and speaker. Every change to a running
 * preview follows one sequence: request a stop, poll on the main thread until the state is IDLE,
 * then seek, rebuild or export. Music tracks and lyrics are downloaded through a bound CoreService
 * and stored with the music DAO.
 */
package cc.zenrirex.app.activities.video;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.publish.PublishActivity;
import cc.zenrirex.app.async_tasks.ParseUrlsAsyncTask;
import cc.zenrirex.app.control.video.AbstractVideoPanel;
import cc.zenrirex.app.control.video.AbstractVideoPanelLoaderService;
import cc.zenrirex.app.control.video.AudioClip;
import cc.zenrirex.app.control.video.AudioPlayer;
import cc.zenrirex.app.control.video.BaseSubtitle;
import cc.zenrirex.app.control.video.MediaItemUtils;
import cc.zenrirex.app.control.video.RenderDisplyer;
import cc.zenrirex.app.control.video.RenderResHelper;
import cc.zenrirex.app.control.video.VContextService;
import cc.zenrirex.app.control.video.VController;
import cc.zenrirex.app.control.video.VideoDataService;
import cc.zenrirex.app.control.video.VideoMusicPanel;
import cc.zenrirex.app.control.video.VideoServiceLoader;
import cc.zenrirex.app.control.video.drawer.BrandDrawer;
import cc.zenrirex.app.control.video.service.VideoEditorProject;
import cc.zenrirex.app.control.video.template.AttachType;
import cc.zenrirex.app.control.video.template.DisplayType;
import cc.zenrirex.app.control.video.template.FrameFilterGroup;
import cc.zenrirex.app.control.video.template.NodeType;
import cc.zenrirex.app.control.video.template.TimeLineNode;
import cc.zenrirex.app.db.dao.impl.MusicDataDaoImpl;
import cc.zenrirex.app.db.model.MusicData;
import cc.zenrirex.app.model.push.VideoPushSpc;
import cc.zenrirex.app.model.video.MediaItem;
import cc.zenrirex.app.model.video.MusicItem;
import cc.zenrirex.app.model.video.MusicRecommendRespone;
import cc.zenrirex.app.model.video.VideoSpc;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.service.CoreService;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.views.VideoTopBarView;
import cc.zenrirex.app.views.video.EditorPreview;
import cc.zenrirex.app.views.video.VideoBottomBarControls;
import cc.zenrirex.camera.utils.Storage;
import cc.zenrirex.core.common.utils.L;
import cc.zenrirex.gallery.utils.GalleryUtils;
import cc.zenrirex.video.BaseFunctionForAVLibrary;
import cc.zenrirex.video.MovieFrame;
import cc.zenrirex.video.VideoEditorRecorder;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Acts as the listener for the bottom bar, the preview, the URL parse task, the toolbar and the
 * download manager, and as the VController that panels call back into, so most user actions land
 * on a method of this class.
 */
public class VideoEditorActivity extends VideoEditorBaseActivity implements
        VideoBottomBarControls.OnBottomItemClickListener, VController, EditorPreview.OnEditorItemClickListener,
        ParseUrlsAsyncTask.OnParseUrlsListener, VideoTopBarView.OnToolbarClickListener, DownloadStatusListenerV1 {

    /**
     * Request codes that onActivityResult switches on to tell the sort, subtitle, more-music and
     * local-music screens apart.
     */
    private static final int VIDEO_SORT_REQUEST = 11;
    private static final int VIDEO_SUBTITLE_REQUEST = 12;
    private static final int VIDEO_MUSIC_MORE_REQUEST = 13;
    private static final int VIDEO_MUSIC_LOCAL = 14;

    public VideoTopBarView topBar;
    public RelativeLayout mainContainer;
    public RelativeLayout toolPanelContainer;
    public VideoBottomBarControls bottomBar;
    public VideoEditorProject project;
    /**
     * Registry of per-screen services, looked up by class in getService; it is created in onCreate
     * before initServices registers anything and is disposed in onDestroy.
     */
    public VideoServiceLoader<VContextService> serviceLoader;
    /**
     * The tool panel most recently created by onItemSelected; it may be created but detached,
     * which is why callers check isAttached before refreshing it.
     */
    public AbstractVideoPanel currentPanel;
    public ParseUrlsAsyncTask parseUrlsTask;
    public List<Uri> urls;
    public List<MediaItem> mediaItems;
    public VideoSpc videoSpc;
    /**
     * Set once parsing finishes; onPause finishes the activity if it is still false, so leaving
     * during the initial load closes the editor.
     */
    public boolean mediaLoaded = false;
    public PreviewThread previewThread;
    public AudioPlayer audioPlayer;
    public ImageView overlayLayer;
    public EditorPreview editorPreview;
    /**
     * Switches the render and audio loops from screen and speaker output to the recorder; set by
     * restartExport and cleared in setupPreviewSurface when the export ends or is cancelled.
     */
    public boolean exportMode = false;
    public VideoEditorRecorder recorder;
    /**
     * Raised by onCancel and onPause to end a running export; the render loop stops waiting on the
     * recorder queue when it is set, and setupPreviewSurface deletes the partial output.
     */
    public boolean exportCancelled = false;
    public String videoPath;
    public CoreService coreService;
    /**
     * True from a successful enqueue until the track download completes or fails; panels read it
     * through isDowningMusic.
     */
    public boolean downloadingMusic = false;
    public int downloadId = -1;
    public boolean ready = false;
    /**
     * Output description passed to PublishActivity; it is created on the first export in
     * preparePlayback and filled with path, size, frame rate and duration.
     */
    public VideoPushSpc pushSpc;
    public String activityId;
    public ImageView imageView;
    public DisplayType displayType = DisplayType.BLOCKBUSTER;
    /**
     * Snapshot of the last rendered frame, shown on overlayLayer while playback is stopped; the
     * old one is recycled before it is replaced and again in onDestroy.
     */
    public Bitmap previewBitmap;
    /**
     * Cache folder that receives the cover JPEGs during export; it is deleted together with the
     * video file when an export is cancelled.
     */
    public String coverFolder;

    /**
     * Holds the bound CoreService while connected; coreService stays null until the bind
     * completes, so the download methods skip their work until then.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder serviceBinder) {
            coreService = ((CoreService.RequestLocationServiceBinder) serviceBinder).getService();
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            coreService = null;
        }
    };

    @Override
    public Context getVContext() {
        return this;
    }

    @Override
    public Activity getBaseActivity() {
        return this;
    }

    /**
     * Casts through a raw Class so any VContextService subtype can be looked up; if the loader
     * throws IllegalAccessException the trace is printed and null is returned, so callers can
     * receive null.
     */
    @Override
    public <T extends VContextService> T getService(Class<T> type) {
        try {
            return (T) serviceLoader.getService((Class<VContextService>) (Class) type);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Receives the recorder's export progress
    public Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only messages whose what is 14 update the progress, and only while a recorder
            // exists; because true is always returned, every other message is consumed without
            // effect.
            if (msg.what == 14) {
                if(recorder!=null){
                    setProgress2(recorder.getProgress());
               }
            }
            return true;
        }
    });

    /**
     * The caller receives the result through requestCode; the VideoSpc travels under the
     * "videoSpc" extra that onCreate reads back.
     */
    public static void launch(Activity activity, VideoSpc pushSpc, int requestCode) {
        Intent intent = new Intent(activity, VideoEditorActivity.class);
        intent.putExtra("videoSpc", pushSpc);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Also passes activityId, which setupPreviewSurface copies onto pushSpc before opening the
     * publish screen when it is non-empty.
     */
    public static void launchWithActivityId(Activity activity, VideoSpc videoSpc, String activityId, int requestCode) {
        Intent intent = new Intent(activity, VideoEditorActivity.class);
        intent.putExtra("videoSpc", videoSpc);
        intent.putExtra("activityId", activityId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loader must exist before initServices registers into it, and videoSpc must be read
        // before initServices because the project is constructed from it.
        serviceLoader = new VideoServiceLoader<>(this);
        videoSpc = (VideoSpc) getIntent().getParcelableExtra("videoSpc");
        activityId = getStringExtra("activityId");
        if(videoSpc!=null){
            urls = videoSpc.getmUrls();
        }
        // The bind completes asynchronously; until onServiceConnected runs, coreService is null.
        Intent lbsIntent = new Intent(mContext, CoreService.class);
        bindService(lbsIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        // initServices runs before initView because it sets displayType from the project, and
        // initView then pushes that value into the preview and the top bar.
        initServices();
        initView();
        // Loads recommended music with the argument "0"; when it arrives it is stored in the data
        // service and the music panel is refreshed only if it is the attached panel.
        bind(httpClient.musicRecommend("0"), new ActionRespone<MusicRecommendRespone>() {
            @Override
            public void onNext(MusicRecommendRespone musicRecommendRespone) {
                getService(VideoDataService.class).setMusicData(musicRecommendRespone.getList());
                if (currentPanel != null && currentPanel.isAttached() && currentPanel instanceof VideoMusicPanel) {
                    currentPanel.refresh();
                }
            }
            @Override
            public void onError(Errors error) {
                toast(error.getResponeMessage());
            }
        });
        audioPlayer = new AudioPlayer();
        // Loads the "theme" render displayers asynchronously; applyRenderDisplayers receives them.
        loadRenderDisplayers();
        Storage.refresh(mContext);
        // Started last; onParseComplete receives the result and builds the project.
        startParsingUrls();
    }

    public final void initView() {
        bottomBar = (VideoBottomBarControls) findViewById(R.id.bottom_bar);
        toolPanelContainer = (RelativeLayout) findViewById(R.id.toolPanelContainer);
        editorPreview = (EditorPreview) findViewById(R.id.editorPreview);
        topBar = (VideoTopBarView) findViewById(R.id.mToolbar);
        imageView = (ImageView) findViewById(R.id.image);
        topBar.setOnToolbarClickListener(this);
        editorPreview.setOnEditorItemClickListener(this);
        editorPreview.setDisplayType(displayType);
        topBar.setSelectSize(displayType);
        overlayLayer = (ImageView) findViewById(R.id.overlay_layer);
        bottomBar.setmBottomClickListener(VideoEditorActivity.this);
        mainContainer = (RelativeLayout) findViewById(R.id.main_container);
        // Tapping outside the tool panel closes it through hidePanel.
        mainContainer.setOnClickListener((v) -> hidePanel(v));
        Storage.refresh(getApplicationContext());
        // Saves to the primary directory by default; the secondary directory is chosen only when
        // the primary is unavailable and the secondary is available, otherwise the primary setting
        // is kept.
        Storage.setSaveDirectory(Storage.primaryDirectory);
        if (!(Storage.isPrimaryAvailable(this))) {
            if (Storage.isSecondaryAvailable(this)) {
                Storage.setSaveDirectory(Storage.secondaryDirectory);
            }
        }
    }

    /**
     * Detaches the open panel and resets the bottom bar selection to 0; does nothing when no panel
     * is attached.
     */
    private void hidePanel(View v) {
        if (currentPanel != null && currentPanel.isAttached()) {
            currentPanel.detach(true);
            bottomBar.onSelectionChanged(0);
        }
    }

    /**
     * Registers the panel loader, the data service and the project so that getService can return
     * them by class; displayType is copied from the project here, and the project receives
     * videoSpc even when that is null.
     */
    public final synchronized void initServices() {
        AbstractVideoPanelLoaderService panelService = new AbstractVideoPanelLoaderService(this);
        serviceLoader.register(panelService);
        VideoDataService dataService = new VideoDataService(this);
        serviceLoader.register(dataService);
        project = new VideoEditorProject(this, videoSpc);
        displayType = project.getDisplayType();
        serviceLoader.register(project);
    }

    public final void loadRenderDisplayers() {
        RenderResHelper.getInstance().loadRenderDisplyer("theme", false, (rds) -> {
            applyRenderDisplayers(rds);
        });
    }

    /**
     * Stores the displayers in the data service, then for each one whose order is 4 sets it as the
     * theme and selects panel 0, but only when a preview thread exists and is not playing; if
     * previewThread is still null the theme is left unchanged. Because onItemSelected toggles a
     * panel whose id matches the current one, each extra match toggles panel 0 again.
     */
    private void applyRenderDisplayers(List rds) {
        VideoDataService dataServicere = getService(VideoDataService.class);
        if (rds != null && dataServicere != null) {
            dataServicere.setTmpdata(rds);
            if (project != null) {
                for (RenderDisplyer renderDisplyer : (List<RenderDisplyer>) rds) {
                    if (renderDisplyer.getOrder() == 4) {
                        if (previewThread != null && !previewThread.isPlaybackActive()) {
                            project.setThemeId(renderDisplyer.getId());
                            onItemSelected(0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Any earlier task loses its listener, so its result is ignored, but it is not cancelled here;
     * with null urls no new parse starts.
     */
    public void startParsingUrls() {
        if (null != parseUrlsTask) {
            parseUrlsTask.setParseUrlsListener(null);
            parseUrlsTask = null;
        }
        if (urls != null) {
            parseUrlsTask = new ParseUrlsAsyncTask(urls,true);
            parseUrlsTask.setParseUrlsListener(this);
            parseUrlsTask.execute(mContext);
        }
    }

    /**
     * Only the field changes here; prepareAndPreview, reached through stopAndPreparePreview,
     * copies it into the project and the preview. Without a preview thread the value waits until
     * the next prepareAndPreview.
     */
    @Override
    public void onDisplayTypeSelected(DisplayType displayType) {
        this.displayType = displayType;
        if (project != null && previewThread!=null) {
            previewThread.stopAndPreparePreview();
        }
    }

    /**
     * Falls back to "0" before the project exists.
     */
    @Override
    public String getThemeId() {
        if (project != null) {
            return project.getThemeId();
        }
        return "0";
    }

    /**
     * Selecting the current panel's id toggles it between attached and detached; any other id
     * detaches the old panel, creates a new one and attaches it if the loader returned one.
     */
    @Override
    public void onItemSelected(int panelId) {
        AbstractVideoPanelLoaderService panelService = getService(AbstractVideoPanelLoaderService.class);
        if (currentPanel != null && panelService.getPanlId() == panelId) {
            if (currentPanel.isAttached()) {
                currentPanel.detach(true);
                bottomBar.onSelectionChanged(panelId);
            } else {
                currentPanel.attachPanel(toolPanelContainer);
            }
        } else {
            if (currentPanel != null) {
                currentPanel.detach(true);
            }
            currentPanel = panelService.createNew(panelId);
            if (currentPanel != null) {
                currentPanel.attachPanel(toolPanelContainer);
            }
            // Panel 2 also opens the sort screen; sortPending makes onPause ignore the playing
            // state, so returning from sorting does not auto-resume, and the new order arrives in
            // onActivityResult as VIDEO_SORT_REQUEST.
            if (panelId == 2) {
                sortPending = true;
                VideoSortActivity.launch((Activity) mContext, mediaItems, VIDEO_SORT_REQUEST);
                bottomBar.onSelectionChanged(panelId);
            }
        }
    }

    /**
     * Back is ignored while exporting, so the user must cancel through onCancel.
     */
    @Override
    public void onBackPressed() {
        if (!exportMode) {
            super.onBackPressed();
        }
    }

    /**
     * Called on the main thread when parsing finishes; the project is rebuilt on a background
     * AsyncTask and playback starts from frame 0 in onPostExecute.
     */
    @Override
    public void onParseComplete(List<MediaItem> mediaItems) {
        mediaLoaded = true;
        this.mediaItems = mediaItems;
        hideLoading();
        AsyncTask<List<MediaItem>, Void, VideoEditorProject> instanceTask = new AsyncTask<List<MediaItem>, Void, VideoEditorProject>() {
            @Override
            public VideoEditorProject doInBackground(List<MediaItem>... mediaLists) {
                List<MediaItem> mediaList = mediaLists[0];
                if (mediaList != null && mediaList.size() > 0) {
                    VideoDataService dataService = getService(VideoDataService.class);
                    dataService.clearSubtitleData();
                    VideoEditorProject mVideoProject = getService(VideoEditorProject.class);
                    mVideoProject.setMediaItem(mediaList);
                    mVideoProject.buildVideoProject();
                    return mVideoProject;
                }
                return null;
            }

            @Override
            public void onPostExecute(VideoEditorProject videoEditorProject) {
                super.onPostExecute(videoEditorProject);
                if (null != videoEditorProject) {
                    project = videoEditorProject;
                    project.setPlayheadPos(0);
                    // ensurePreviewThread only creates a thread after onResume, so if this runs
                    // earlier restartPreviewAtPlayhead finds no thread and nothing plays.
                    ensurePreviewThread();
                    restartPreviewAtPlayhead();
                }
            }
        };
        instanceTask.execute(mediaItems);
    }

    @Override
    public boolean isDowningMusic() {
        return downloadingMusic;
    }

    @Override
    public void OnItemCancelClick(MusicData data) {
        if (coreService != null) {
            coreService.cancelDownload(data.getDownloadId());
        }
    }

    /**
     * The track is saved as files-dir/<id>.mp3, and the MusicItem is used as the download context
     * so the callbacks can tell track downloads from lyric downloads, which carry a MusicData
     * context.
     */
    @Override
    public void OnItemDownClick(MusicItem musicItem, int position) {
        if (coreService != null && musicItem != null) {
            musicItem.setPosition(position);
            Uri uri = Uri.parse(musicItem.getMusicUrl());
            Uri desuri = Uri.parse(FileUtil.getFilesDirectory(mContext.getApplicationContext(),true).getAbsolutePath()+File.separator+musicItem.getId()+".mp3");
            DownloadRequest request = new DownloadRequest(uri).setDestinationURI(desuri)
                    .setPriority(DownloadRequest.Priority.HIGH).setDownloadContext(musicItem).setStatusListener(this);
            downloadId = coreService.enqueueDownload(request);
            // A result of -1 means nothing was enqueued, so no entry is recorded; otherwise the
            // entry starts at state 1, which onDownloadComplete changes to 2 while a lyric
            // downloads or to 0 when finished.
            if(downloadId != -1){
                downloadingMusic = true;
                MusicData musicData = new MusicData();
                musicData.setMusicPath(desuri.toString());
                musicData.setLyricPath("");
                musicData.setAuthor(musicItem.getAuthor());
                musicData.setName(musicItem.getName());
                musicData.setMusicId(musicItem.getId());
                musicData.setDownloadId(downloadId);
                musicData.setState(1);
                musicData.setProgress(1);
                VideoDataService dataService = getService(VideoDataService.class);
                if(dataService != null){
                    dataService.getDownMusicMap().put(musicItem.getId(), musicData);
                }
                if (currentPanel != null && currentPanel.isAttached() && currentPanel instanceof VideoMusicPanel) {
                    ((VideoMusicPanel) currentPanel).update(musicItem, 1);
                }
            }
        }
    }

    /**
     * In Android, onActivityResult runs before onResume, so needsRebuild set here is consumed in
     * onResume, which rebuilds the project and restarts playback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VIDEO_SORT_REQUEST) {
            if (resultCode == RESULT_OK) {
                // A null or empty selection keeps the current media; otherwise the new URIs
                // replace both urls and the VideoSpc list and are reparsed.
                List<Uri> selectUrls = data.getParcelableArrayListExtra("data");
                if(selectUrls!=null&&selectUrls.size()>0){
                    urls = selectUrls;
                    videoSpc.setmUrls((ArrayList<Uri>) selectUrls);
                    startParsingUrls();
                }
            }
        } else if (requestCode == VIDEO_SUBTITLE_REQUEST) {
            if (resultCode == RESULT_OK) {
                // The edited subtitles are attached to the current theme's subtitle data;
                // needsRebuild is set even when that data is null.
                ArrayList sutitleList = data.getParcelableArrayListExtra("data");
                if (sutitleList != null && project != null) {
                    VideoDataService dataService = getService(VideoDataService.class);
                    BaseSubtitle baseSubtitle = dataService.getSubtitleData(project.getThemeId());
                    if (baseSubtitle != null) {
                        baseSubtitle.setSutitleList(sutitleList);
                    }
                    needsRebuild = true;
                }
            }
        }else if (requestCode == VIDEO_MUSIC_MORE_REQUEST) {
            if (resultCode == RESULT_OK) {
                MusicData musicData = (MusicData) data.getSerializableExtra("data");
                if(musicData != null && project != null){
                    project.setMusicData(musicData);
                    needsRebuild = true;
                    if (currentPanel != null && currentPanel.isAttached()) {
                        currentPanel.refresh();
                    }
                }
            }
        }else if (requestCode == VIDEO_MUSIC_LOCAL) {
            if (resultCode == RESULT_OK) {
                MusicData musicData = (MusicData) data.getSerializableExtra("data");
                if(musicData != null && project != null){
                    project.setMusicData(musicData);
                    needsRebuild = true;
                    if (currentPanel != null && currentPanel.isAttached()) {
                        currentPanel.refresh();
                    }
                }
            }
        }
    }

    @Override
    public void onParseProgress(Integer pr) {
        setProgress2(pr);
    }

    @Override
    public void onShowLoading() {
        showLoading(false);
    }

    /**
     * Only requests the stop; the render loop exits, the export end path sees exportCancelled, and
     * setupPreviewSurface deletes the partial files.
     */
    @Override
    public void onCancel() {
        exportCancelled = true;
        if (previewThread != null) {
            previewThread.stopPlaybackState();
        }
    }

    @Override
    public void onToolbarMenuClick() {
    }

    /**
     * Requires a built template; stopAndRestartExport waits for the current playback to reach IDLE
     * before restartExport sets exportMode and restarts from frame 0.
     */
    @Override
    public void onExportClick() {
        if (previewThread != null && project != null) {
            if(project.getVideoTemplate()!=null){
                showLoading(true);
                previewThread.stopAndRestartExport();
            }
        }
    }

    /**
     * startPlayback runs only from IDLE, so if playback was running the stop leaves the state at
     * STOPPING and this restart call returns without starting.
     */
    @Override
    public void play() {
        if (previewThread != null) {
            previewThread.stopPlaybackState();
        }
        ensurePreviewThread();
        restartPreviewAtPlayhead();
    }

    @Override
    public void stop() {
        if (previewThread != null) {
            previewThread.stopPlaybackState();
        }
    }

    @Override
    public void onCloseClick() {
        finish();
    }

    /**
     * When VideoSpc names an action, the caller gets RESULT_CANCELED with that action and the
     * original URIs under "EXTRA_RESULT_SELECTION"; otherwise the activity simply finishes.
     */
    @Override
    public void onBackClick() {
        if (videoSpc != null && !StrUtils.isBlank(videoSpc.getAction())) {
            Intent i = new Intent();
            i.setAction(videoSpc.getAction());
            i.putExtra("EXTRA_RESULT_SELECTION", videoSpc.getmUrls());
            setResult(RESULT_CANCELED, i);
            finish();
        } else {
            finish();
        }
    }

    /**
     * The audio loop reads this flag once per buffer, so the change is heard within one buffer
     * without a rebuild.
     */
    @Override
    public void onSoundToggled(boolean on) {
        if (project != null && project.getVideoTemplate() != null) {
            project.getVideoTemplate().setUseMediaVolume(on);
        }
    }

    @Override
    public void onSubtitleClicked() {
        if (project != null) {
            VideoDataService dataService = getService(VideoDataService.class);
            BaseSubtitle baseSubtitle = dataService.getSubtitleData(project.getThemeId());
            if (baseSubtitle != null) {
                VideoEditSubtitleActivity.startEditSubtitle((Activity) mContext, baseSubtitle.getSutitleData(), VIDEO_SUBTITLE_REQUEST);
            }
        }
    }

    /**
     * Choosing the theme already in use does nothing; a new theme clears the subtitles and music,
     * then stops and rebuilds, and stopRequested makes the final icon update show the stopped
     * state.
     */
    @Override
    public void onVideoTmpClick(RenderDisplyer displyer) {
        if (project != null) {
            if (!displyer.getId().equals(getThemeId())) {
                getService(VideoDataService.class).clearSubtitleData();
                project.setMusicData(null);
                project.setThemeId(displyer.getId());
                if (previewThread != null) {
                    previewThread.setStopRequested(true);
                    previewThread.stopAndRebuild();
                }
            }
        }
    }

    /**
     * A null track removes the music, which is how onMusicNoneClick works; the project is rebuilt
     * after playback stops.
     */
    @Override
    public void onMusicClick(MusicData musicData) {
        if (project != null) {
            project.setMusicData(musicData);
            editorPreview.setDisplayType(displayType);
            if (previewThread != null) {
                previewThread.setStopRequested(true);
                previewThread.stopAndRebuild();
            }
        }
    }

    @Override
    public void onMusicNoneClick() {
        onMusicClick(null);
    }

    @Override
    public void onMusicMoreClick() {
        VideoMusicActivity.launch(this,VIDEO_MUSIC_MORE_REQUEST);
    }

    @Override
    public void onLocalMusicClick() {
        MusicSelectActivity.start((Activity)mContext,VIDEO_MUSIC_LOCAL);
    }

    /**
     * Playback state machine: preparePlayback moves IDLE to STARTING, the render task moves
     * STARTING to PLAYING, stopPlaybackState moves either to STOPPING, and setupPreviewSurface on
     * the main thread returns it to IDLE. Work reaches this looper thread by adding Runnables to
     * taskQueue and posting drainQueueTask.
     */
    public class PreviewThread extends Thread {
        public final int PREVIEW_STATE_IDLE = 0;
        public final int PREVIEW_STATE_STARTING = 1;
        public final int PREVIEW_STATE_PLAYING = 2;
        public final int PREVIEW_STATE_STOPPING = 3;

        /**
         * Holds the render task waiting to run; startPlayback clears it first, so only the newest
         * request is kept.
         */
        public final Queue<Runnable> taskQueue;
        /**
         * Null until run() has prepared the looper; until then queued tasks wait and run() drains
         * them itself.
         */
        public Handler startHandler;
        /**
         * Runs queued tasks in order on the looper thread until the queue is empty; a render task
         * occupies the looper until its frame loop ends.
         */
        public final Runnable drainQueueTask = new Runnable() {
            @Override
            public void run() {
                for (; ; ) {
                    Runnable r = taskQueue.poll();
                    if (r == null) {
                        break;
                    }
                    r.run();
                }
            }
        };
        public boolean running = false;
        /**
         * Volatile because the main, render and audio threads all read it, and a stop is signalled
         * only by changing it.
         */
        public volatile int previewState = PREVIEW_STATE_IDLE;
        public int startFrame = 0;
        public int currentFrame = 0;
        public long totalFrames = 0;
        /**
         * Passed to updatePlayIcon when playback ends; set by the stop-and-act entry points and
         * cleared by preparePlayback.
         */
        public boolean stopRequested;
        /**
         * Video and audio clocks in milliseconds; the preview skips frames while videoTimeMs is
         * behind audioTimeMs.
         */
        public float videoTimeMs = 0;
        public float audioTimeMs = 0;
        public final Handler mainHandler = new Handler(Looper.getMainLooper());
        /**
         * Created on the first startPlayback and reused afterwards; it reads startFrame and
         * previewState when it runs, but the project it uses is the one passed to the call that
         * created it.
         */
        public Runnable audioTask;

        /**
         * The thread starts at once, so startHandler may still be null when startPlayback is first
         * called.
         */
        public PreviewThread() {
            taskQueue = new LinkedBlockingQueue<Runnable>();
            previewState = PREVIEW_STATE_IDLE;
            start();
        }

        public void setStopRequested(boolean stopRequested) {
            this.stopRequested = stopRequested;
        }

        /**
         * join waits until the looper thread ends, and the looper can only quit after the current
         * render task returns, so the stop must be requested before this is called or the join
         * blocks; an interrupt ends the wait early without reporting.
         */
        public void releaseHandler() {
            if (startHandler != null) {
                startHandler.getLooper().quit();
                try {
                    startHandler.getLooper().getThread().join();
                } catch (InterruptedException e) {
                }
            }
            taskQueue.clear();
        }

        /**
         * drainQueueTask is posted right after the handler is created, so tasks queued before the
         * handler existed still run.
         */
        @Override
        public void run() {
            setPriority(Thread.MAX_PRIORITY);
            Looper.prepare();
            startHandler = new Handler();
            startHandler.post(drainQueueTask);
            Looper.loop();
        }

        /**
         * Ignored unless the state is IDLE and the project has a template; totalFrames must be set
         * before preparePlayback, which uses it for the duration label.
         */
        public final void startPlayback(VideoEditorProject videoProject, long frame) {
            if (previewState != PREVIEW_STATE_IDLE) {
                return;
            }
            if(videoProject==null || videoProject.getVideoTemplate()==null){
                return;
            }
            L.log("startPreviewPlayback");
            totalFrames = videoProject.getTotalFrame();
            preparePlayback(videoProject);

            // A start frame at or past the last frame, or a negative one, restarts from 0;
            // otherwise it is truncated to int. With 300 frames, 299 gives 0 and 120 gives 120.
            if(frame>=totalFrames-1){
                this.startFrame =0;
            }else{
                if(frame<0){
                    this.startFrame = 0;
                }else{
                    this.startFrame = (int)frame;
                }
            }
            currentFrame = this.startFrame;
            taskQueue.clear();
            final VideoEditorProject project = videoProject;
            taskQueue.add(new Runnable() {
                @Override
                public void run() {
                    final boolean isBlockbuster;
                    if(project.getDisplayType() == DisplayType.BLOCKBUSTER){
                        isBlockbuster = true;
                    }else{
                        isBlockbuster = false;
                    }
                    project.setPlayheadPos(startFrame);
                    // When several children are video tracks, the last one found is used.
                    List<TimeLineNode> childNodeList = project.getVideoTemplate().getRenderTree().getChildNodeList();
                    List<TimeLineNode> imgChildListl = null;
                    List<TimeLineNode> videoChildListl = null;
                    for (TimeLineNode timelineNode:childNodeList){
                        if(timelineNode.getNodeType() == NodeType.VIDEO_TRACK){
                            videoChildListl = timelineNode.getChildNodeList();
                        }
                    }

                    FrameFilterGroup group = new FrameFilterGroup(editorPreview.getFpsTextureView(), mContext, startFrame, (int)totalFrames,project,exportMode);

                    // Exports render at 480x270 for the blockbuster display type and 480x480
                    // otherwise, with the ratio scaled from the preview width; a 960-pixel preview
                    // gives 2.0.
                    if(exportMode){
                        if(isBlockbuster){
                            group.setWidth(480);
                            group.setHeight(270);
                        }else{
                            group.setWidth(480);
                            group.setHeight(480);
                        }
                        group.setRatio(editorPreview.getPreviewWidth()/480.0F);
                        editorPreview.getFpsTextureView().setBrandDrawer(new BrandDrawer(480,480));
                    }else{
                        group.setWidth(editorPreview.getPreviewWidth());
                        group.setHeight(editorPreview.getPreviewHeight());
                        group.setRatio(1f);
                    }
                    // Clips that strictly span the start frame join partway through. With offset
                    // 100, out point 250 and start 130, the clip is added 30 frames in; clips
                    // starting exactly at the start frame are added by the loop below at offset 0.
                    if(videoChildListl!=null&&videoChildListl.size()>0){
                        for (TimeLineNode timelineNode:videoChildListl){
                            if(timelineNode.getOffset()<startFrame&&startFrame<timelineNode.getOutPoint()){
                                group.addVideoTimeLineNode(timelineNode,(int)(startFrame-timelineNode.getOffset()));
                            }
                        }
                    }
                    for (TimeLineNode timelineNode:childNodeList){
                        if(timelineNode.getNodeType() == NodeType.FRAME_TRACK){
                            imgChildListl = timelineNode.getChildNodeList();
                        }
                    }
                    if(imgChildListl!=null&&imgChildListl.size()>0){
                        for (TimeLineNode timelineNode:imgChildListl){
                            if(timelineNode.getOffset()<startFrame&&startFrame<timelineNode.getOutPoint()){
                                group.addTimeLineNode(timelineNode,(int)(startFrame-timelineNode.getOffset()));
                            }
                        }
                    }
                    // If a stop arrived during setup the state is already STOPPING, so the loop
                    // never runs and control falls through to cleanup.
                    if (previewState == PREVIEW_STATE_STARTING) {
                        previewState = PREVIEW_STATE_PLAYING;
                    }
                    if (startFrame < totalFrames) {
                        if (previewState == PREVIEW_STATE_PLAYING) {
                            // The audio thread is started only when playback actually began; at 25
                            // fps, start frame 50 gives a video clock of 2000 ms.
                            videoTimeMs = startFrame * (1000/project.getFrameRate());
                            Thread audioThread = new Thread(audioTask);
                            audioThread.start();
                        }
                        boolean skipToLatestFrame = false;
                        boolean isSkip = false;
                        while (currentFrame < totalFrames
                                && previewState == PREVIEW_STATE_PLAYING) {
                            long beginTime = System.currentTimeMillis();
                            // Writes the playhead of the activity's current project, which can
                            // differ from the project this task captured.
                            VideoEditorActivity.this.project.setPlayheadPos(currentFrame);
                            if(videoChildListl!=null){
                                for (TimeLineNode timelineNode : videoChildListl) {
                                    if (timelineNode.getOffset() == currentFrame) {
                                        group.addVideoTimeLineNode(timelineNode,0);
                                    }
                                }
                            }
                            if(imgChildListl!=null&&imgChildListl.size()>0){
                                for (TimeLineNode timelineNode : imgChildListl) {
                                    if (timelineNode.getOffset() == currentFrame) {
                                        group.addTimeLineNode(timelineNode,0);
                                    }
                                }
                            }

                            if(!exportMode){
                                isSkip = videoTimeMs < audioTimeMs;
                                L.log("save  video  frame"+isSkip);
                                // While video lags behind audio, every other frame is skipped
                                if(!skipToLatestFrame && isSkip){
                                    skipToLatestFrame = true;
                                }else{
                                    skipToLatestFrame = false;
                                }

                                editorPreview.getFpsTextureView().drawFrame(skipToLatestFrame);
                                L.log("video  sleepTime onTick"+(System.currentTimeMillis()-beginTime)+"isSkip"+isSkip+"c"+currentFrame);
                            }

                            // Percent complete after drawing this frame; frame 149 of 300 gives
                            // 50.
                            int progress = (int)((currentFrame + 1) / (float)totalFrames * 100);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!exportMode) {
                                        editorPreview.setProgress(progress);
                                    }
                                }
                            });
                            L.log("save  video w frame"+currentFrame);
                            if (exportMode) {
                                Bitmap fpsBitmap = editorPreview.getFpsTextureView().drawFrame(isBlockbuster);
                                if (fpsBitmap != null) {
                                    // Each frame whose percent is a multiple of 8 writes cover
                                    // progress/8.jpg, so 16 percent writes 2.jpg, and later frames
                                    // with the same percent overwrite it.
                                    if (progress % 8 == 0) {
                                        String coverName = progress / 8 + ".jpg";
                                        try {
                                            Storage.saveBitmap(coverFolder + File.separator + coverName, fpsBitmap);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Waits while the recorder holds more than four frames, which
                                    // limits memory; cancelling ends the wait.
                                    while (recorder != null && recorder.getmRecordedFrameQueue().size() > 4
                                            && !exportCancelled) {
                                        SystemClock.sleep(20);
                                    }
                                    recorder.addFrame(fpsBitmap, (long) videoTimeMs);
                                }
                            } else {
                                // Preview pacing: with a 40 ms frame time and 15 ms spent, it
                                // sleeps 25 ms; while skipping it sleeps only 10 ms, and only when
                                // more than 20 ms remain, so the video can catch up.
                                long timeemp =System.currentTimeMillis()-beginTime;
                                if (timeemp < project.getFrameTime()) {
                                    long sleepTime = (long) (project.getFrameTime() - timeemp);
                                    if(!isSkip){
                                        SystemClock.sleep(sleepTime);
                                    }else{
                                         if(sleepTime>20){
                                             SystemClock.sleep(10);
                                         }
                                    }
                                }
                            }
                            currentFrame++;
                            // Here the clock uses getFrameTime, whereas the starting value above
                            // uses 1000 divided by the frame rate.
                            videoTimeMs = currentFrame * project.getFrameTime();
                            L.log("videoCurrentTime"+videoTimeMs);
                        }
                    }
                    editorPreview.getFpsTextureView().tickStop();
                    // A cancelled export stops the recorder at once; otherwise it polls every
                    // millisecond until the audio thread reports finished, so the file contains
                    // the full audio.
                    if (exportMode) {
                        if (exportCancelled) {
                            recorder.stopRecording(exportCancelled);
                        } else {
                            while (true) {
                                if (!recorder.getAudioFinish()) {
                                    try {
                                        Thread.sleep(1);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    continue;
                                }
                                recorder.stopRecording(exportCancelled);
                                break;
                            }
                        }
                    }
                    // Posted to the main thread because it touches views; this is the only place
                    // the state returns to IDLE, which the stop-and-act pollers wait for.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            setupPreviewSurface(stopRequested);
                        }
                    });
                }
            });

            if(audioTask == null){
                audioTask = new Runnable() {
                    @Override
                    public void run() {
                        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
                        // When several children are audio tracks, the last one is used.
                        List<TimeLineNode> childNodeList = project.getVideoTemplate().getRenderTree().getChildNodeList();
                        List<TimeLineNode> imgChildListl = null;
                        for (TimeLineNode timelineNode:childNodeList){
                            if(timelineNode.getNodeType() == NodeType.AUDIO_TRACK){
                                imgChildListl = timelineNode.getChildNodeList();
                            }
                        }
                        List<TimeLineNode> audionodes = new ArrayList<TimeLineNode>();
                        int audiochannel = 1024;
                        // Duration of one 1024-sample buffer at 44.1 kHz, in ms
                        float time = 1000f * audiochannel / 44100;
                        long beginTime = System.currentTimeMillis();
                        // The audio clock starts at the same time as the video clock, so both
                        // loops begin aligned.
                        audioTimeMs = startFrame * (1000/project.getFrameRate());
                        // Clips that already span the start frame begin decoding at their elapsed
                        // time in seconds; at 25 fps, start 130 and offset 100 give 1.2 s.
                        if(imgChildListl!=null&&imgChildListl.size()>0){
                            for(TimeLineNode t:imgChildListl){
                                if(t.getNodeType() == NodeType.AUDIO_NODE){
                                    AudioClip audioClip =(AudioClip) t.getNodeData();
                                    if(t.getOffset()<startFrame&&startFrame<t.getOutPoint()){
                                        audioClip.startDecode((startFrame-t.getOffset())/project.getFrameRate());
                                    }
                                }
                            }
                        }

                        // Runs until the project duration is passed or playback leaves PLAYING,
                        // producing one buffer per iteration.
                        while (audioTimeMs <= project.getProjectDuration()&&previewState == PREVIEW_STATE_PLAYING) {
                            audionodes.clear();
                            // Read each buffer; when original media volume is off, nodes attached
                            // as SOURCE are left out of the mix.
                            boolean isOriginal = project.getVideoTemplate().isUseMediaVolume();
                            for (TimeLineNode t : imgChildListl != null ? imgChildListl : new ArrayList<TimeLineNode>()) {
                                if(t.getOffsetTime()<=audioTimeMs&&t.getOutTime()>audioTimeMs){
                                    if(t.getNodeType() == NodeType.AUDIO_NODE){
                                        AudioClip audioClip =(AudioClip) t.getNodeData();
                                        audioClip.startDecode(0.0);
                                    }
                                    if(isOriginal){
                                        audionodes.add(t);
                                    }else{
                                        if(t.getAttachType()!=AttachType.SOURCE){
                                            audionodes.add(t);
                                        }
                                    }
                                }
                            }
                            short[] buffer = new short[1024];
                            float[] alphaBuffer = new float[1024];
                            int audiosize = audionodes.size();
                            // Converts the audio clock to a frame index for the fades; 2000 ms at
                            // 25 fps gives frame 50.
                            long CurrentTime = (int)(audioTimeMs * project.getFrameRate() / 1000f);
                            float audioIndex = 0;
                            float startfade = 60;
                            float endfade = 60;
                            for (int i = 0; i < audionodes.size(); i++) {
                                AudioClip audioClip = (AudioClip) audionodes.get(i).getNodeData();
                                MovieFrame movieFrame = audioClip.getNextAudioSamples();
                                if(movieFrame!=null&&movieFrame.audioSamples!=null){
                                    short[] adata = movieFrame.audioSamples.array();
                                    int jk = movieFrame.audioSamples.arrayOffset();
                                    float alpha = 1;
                                    // Fade in and out at the edges of a changed audio track
                                    if(audionodes.get(i).getAttachType()!=null&&audionodes.get(i).getAttachType() == AttachType.AUDIO_CHANGE){
                                        // AUDIO_CHANGE nodes fade in over their first 60 frames,
                                        // hold at 0.8 after that, and fade out over their last 60,
                                        // with the fade-out taking priority; 30 frames in gives
                                        // 0.5 and 15 frames before the end gives 0.25.
                                        float startCurrentTime = (float)( CurrentTime - audionodes.get(i).getOffset());
                                        if(startCurrentTime>=0&&startCurrentTime<=startfade){
                                            alpha = startCurrentTime/startfade;
                                        }else{
                                            alpha = 0.8f;
                                        }
                                        float enndCurrentTime =(float)( audionodes.get(i).getOutPoint() - CurrentTime);
                                        if(enndCurrentTime>=0&&enndCurrentTime<=endfade){
                                            alpha = enndCurrentTime/endfade;
                                        }
                                    }

                                    // Each clip's samples are mixed into buffer through the
                                    // library call, with its index, the clip count and the running
                                    // sum of previous alphas; clips that returned no samples are
                                    // skipped.
                                    BaseFunctionForAVLibrary.ShortAlpha(adata, alpha, jk, alphaBuffer, audioIndex, i, audiosize, buffer);
                                    audioIndex += alpha;
                                }
                            }
                            if (exportMode) {
                                recorder.recordSamples(buffer);
                            } else {
                                audioPlayer.play3(buffer, 0, audiochannel);
                            }
                            // Only the preview paces itself to real time, sleeping the rest of
                            // each buffer's duration; export produces buffers as fast as the
                            // recorder accepts them.
                            if (!exportMode){
                                long now = System.currentTimeMillis();
                                float audiotime = now - beginTime;
                                if (audiotime < time) {
                                    long sleepTime = (long) (time - audiotime);
                                    L.log("audio  sleepTime" + sleepTime + "current" + currentFrame + "FrameRate" + project.getFrameRate());
                                    SystemClock.sleep(sleepTime);
                                } else {
                                    L.log("audio  sleepTime 无");
                                }
                                beginTime = System.currentTimeMillis();
                            }
                            audioTimeMs+=time;
                            L.log("audioCurrentTime"+audioTimeMs);
                        }
                        // Decoders are closed once the loop ends, including after a stop request.
                        if(imgChildListl!=null && imgChildListl.size()>0){
                            for(TimeLineNode t:imgChildListl){
                                if(t.getNodeType() == NodeType.AUDIO_NODE){
                                    AudioClip audioClip =(AudioClip) t.getNodeData();
                                    audioClip.closeDecode();
                                }
                            }
                        }
                        // Releases the render thread, which is waiting on this flag before it
                        // stops the recorder.
                        if (exportMode) {
                            recorder.setAudioFinish(true);
                        }
                    }
                };
            }
            // If the handler is not ready yet, run() drains the queued task once the looper
            // starts.
            if (startHandler != null) {
                startHandler.post(drainQueueTask);
            }
        }

        /**
         * Runs on the main thread after a playback or export ends. In preview it snapshots the
         * last frame onto the overlay so the picture stays visible. Export success scans the file,
         * launches publishing and finishes the activity, while a cancelled export deletes the
         * video file and cover folder. Both export branches clear exportMode.
         */
        public final void setupPreviewSurface(boolean isStopRequest) {
            if (!exportMode) {
                if (previewBitmap != null && !previewBitmap.isRecycled()) {
                    previewBitmap.recycle();
                    previewBitmap = null;
                }
                overlayLayer.setVisibility(View.VISIBLE);
                previewBitmap = editorPreview.getFpsTextureView().getBitmap();
                overlayLayer.setImageBitmap(previewBitmap);
            }
            editorPreview.updatePlayIcon(isStopRequest);
            audioPlayer.stopPlayer();
            // Setting IDLE here lets the stop-and-act pollers proceed and lets startPlayback
            // accept the next request.
            previewState = PREVIEW_STATE_IDLE;
            if (exportMode && !exportCancelled) {
                Uri uri = Uri.fromFile(new File(videoPath));
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        uri));
                exportMode = false;
                hideLoading();
                if(pushSpc!=null){
                    if(activityId != null && !activityId.equals("")) {
                        pushSpc.setActivityId(activityId);
                }
                    PublishActivity.startForVideo((Activity) mContext, pushSpc);
                    finish();
                }
            }

            if (exportMode && exportCancelled) {
                hideLoading();
                try {
                    FileUtil.deleteFile(videoPath);
                    FileUtil.deleteFile(coverFolder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                exportMode = false;
                exportCancelled = false;
            }

            if (exportMode) {
                recorder = null;
            }
            // Undoes the keep-screen-on flag added in preparePlayback.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        /**
         * Requests a stop, then polls the main thread, first after 10 ms and then every 15 ms,
         * until the state is IDLE before seeking, because startPlayback refuses to start from any
         * other state.
         */
        public final void stopAndSeekTo(final long ms) {
            L.log("stopAndSeekTo"+ms);
            stopPlaybackState();
            if (previewState != PREVIEW_STATE_IDLE) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        L.log("postDelayed");
                        if (previewState != PREVIEW_STATE_IDLE) {
                            mainHandler.postDelayed(this, 15);
                        } else {
                            seekPreview(ms);
                        }
                    }
                }, 10);
            } else {
                seekPreview(ms);
            }
        }


        /**
         * Same wait-for-IDLE pattern, polling every 30 ms, so the project is rebuilt only after
         * the render loop has finished with it.
         */
        public final void stopAndRebuild() {
            stopPlaybackState();
            if (previewState != PREVIEW_STATE_IDLE) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (previewState != PREVIEW_STATE_IDLE) {
                            mainHandler.postDelayed(this, 30);
                        } else {
                            rebuildProject();
                        }
                    }
                }, 30);
            } else {
                rebuildProject();
            }
        }

        /**
         * Does not block; the render and audio loops notice STOPPING on their next check. STOPPING
         * and IDLE are left unchanged, and any other value throws.
         */
        public final void stopPlaybackState() {
            switch (previewState) {
                case PREVIEW_STATE_STARTING:
                    previewState = PREVIEW_STATE_STOPPING;
                    L.log("mPreviewState"+previewState);
                    break;
                case PREVIEW_STATE_PLAYING:
                    previewState = PREVIEW_STATE_STOPPING;
                    break;
                case PREVIEW_STATE_STOPPING:
                    break;
                case PREVIEW_STATE_IDLE:
                    break;
                default:
                    throw new IllegalArgumentException("stopPreviewPlayback state: " + previewState);
            }
        }

        /**
         * Marks the stop as user-requested on the activity's current thread, then waits for IDLE
         * before applying the new display type.
         */
        public final void stopAndPreparePreview() {
            if (previewThread != null) {
                previewThread.setStopRequested(true);
            }
            stopPlaybackState();
            if (previewState != PREVIEW_STATE_IDLE) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (previewState != PREVIEW_STATE_IDLE) {
                            mainHandler.postDelayed(this, 30);
                        } else {
                            prepareAndPreview();
                        }
                    }
                }, 30);
            } else {
                prepareAndPreview();
            }
        }

        /**
         * Waits for IDLE so restartExport can set exportMode before preparePlayback runs.
         */
        public final void stopAndRestartExport() {
            stopPlaybackState();
            if (previewState != PREVIEW_STATE_IDLE) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (previewState != PREVIEW_STATE_IDLE) {
                            mainHandler.postDelayed(this, 30);
                        } else {
                            restartExport();
                        }
                    }
                }, 30);
            } else {
                restartExport();
            }
        }

        public final boolean isPlaybackActive() {
            return previewState == PREVIEW_STATE_STARTING ||
                    previewState == PREVIEW_STATE_PLAYING;
        }

        /**
         * Runs on the caller's thread before the render task is queued; it sets STARTING, keeps
         * the screen on and resets the preview. The duration label uses totalFrames, so 300 frames
         * at 25 fps shows 12000 ms.
         */
        public final void preparePlayback(VideoEditorProject project) {
            if(project.getVideoTemplate()==null){
                return;
            }
            previewState = PREVIEW_STATE_STARTING;

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            stopRequested = false;
            if(previewBitmap!=null){
                previewBitmap.eraseColor(0);
                overlayLayer.invalidate();
            }

            editorPreview.setVideoEditorProject(project);
            editorPreview.getFpsTextureView().setmFps(MediaItemUtils.getDefaultFrameRate());
            editorPreview.setTime(GalleryUtils.formatDuration(totalFrames / project.getFrameRate() * 1000, false));
            editorPreview.setSoundState(project.getVideoTemplate().isUseMediaVolume());
            editorPreview.setSubtitleVisibility(project.getVideoTemplate().isUseText());
            editorPreview.showPauseIcon();
            // A new timestamped output path and cover folder are computed for every playback, but
            // they are used only when exporting.
            String fileName = formatFileName(System.currentTimeMillis());
            String coverName = fileName + ".mp4";
            videoPath = Storage.DIRECTORY + "/" + coverName;
            coverFolder = StorageUtils.getCacheDirectory(MainApp.getInstance()).getAbsolutePath() + File.separator + fileName;
            if (exportMode) {
                overlayLayer.setVisibility(View.VISIBLE);
                recorder = new VideoEditorRecorder();
                if (pushSpc == null) {
                    pushSpc = new VideoPushSpc();
                }
                if (project.getDisplayType() == DisplayType.BLOCKBUSTER) {
                    recorder.setImageSize(480,270);
                    recorder.setOutputSize(480,270);
                    pushSpc.setWidth(480);
                    pushSpc.setHeight(270);
                } else {
                    recorder.setImageSize(480,480);
                    recorder.setOutputSize(480,480);
                    pushSpc.setWidth(480);
                    pushSpc.setHeight(480);
                }
                // The recorder gets the project's total frame count and progressHandler, which
                // receives its progress messages.
                recorder.startRecording(videoPath, (int) (project.getTotalFrame()), progressHandler);
                pushSpc.setPath(videoPath);
                pushSpc.setCoverFolder(coverFolder);
                pushSpc.setFps(recorder.getFps() + "");
                pushSpc.setTime((totalFrames / project.getFrameRate() * 1000) + "");
                pushSpc.setBirate("896000");
            } else {
                overlayLayer.setVisibility(View.INVISIBLE);
                audioPlayer.startPlayer();
            }
        }

        /**
         * Locale.US keeps the formatted name independent of the device locale; the pattern comes
         * from the string resource.
         */
        public final String formatFileName(long timestamp) {
            Date date = new Date(timestamp);
            SimpleDateFormat format;
            format = new SimpleDateFormat(mContext.getString(R.string.video_file_name_format),
                    Locale.US);
            return format.format(date);
        }
    }

    /**
     * Creates the thread if needed, clamps negative times to 0 and converts milliseconds to a
     * frame; 4000 ms at 25 fps gives frame 100.
     */
    public void seekPreview(long ms) {
        ensurePreviewThread();
        VideoEditorProject videoProject = project;
        if (videoProject == null) {
            return;
        }
        ms = ms > 0 ? ms : 0;
        if (previewThread != null) {
            previewThread.startPlayback(videoProject,
                            ms * videoProject.getFrameRate() / 1000);
        }
    }

    /**
     * Set by onActivityResult when subtitles or music change, and consumed by onResume.
     */
    public boolean needsRebuild = false;
    /**
     * Gates ensurePreviewThread, so no preview thread exists while the activity is paused.
     */
    public boolean resumed;

    /**
     * Remembers whether onPause interrupted playback, so that onResume can restart it.
     */
    public boolean wasPlayingOnPause = false;

    /**
     * Dropping the parse listener discards a pending parse result, and exportCancelled ends any
     * export. stopPreviewThread blocks until the render task ends, and if media never finished
     * loading the editor closes.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (null != parseUrlsTask) {
            parseUrlsTask.setParseUrlsListener(null);
            parseUrlsTask = null;
        }
        resumed = false;
        exportCancelled = true;
        wasPlayingOnPause = (previewThread != null && previewThread.isPlaybackActive()) && !sortPending;
        stopPreviewThread();
        if (!mediaLoaded) {
            finish();
        }
    }

    /**
     * Clears the cancel and sort flags, recreates the preview thread, then rebuilds when a
     * returning screen changed the project, or resumes playback if it was running at pause time.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        exportCancelled = false;
        sortPending = false;
        ensurePreviewThread();
        if (needsRebuild) {
            project.buildVideoProject();
            restartPreviewAtPlayhead();
        } else if (wasPlayingOnPause) {
            restartPreviewAtPlayhead();
        }
        wasPlayingOnPause = false;
        needsRebuild = false;
    }

    /**
     * Does nothing until onResume has run and only creates a thread when none exists, so at most
     * one preview thread is active.
     */
    public final void ensurePreviewThread() {
        if (!resumed) {
            return;
        }
        if(previewThread == null){
            previewThread = new PreviewThread();
        }

    }

    /**
     * Starts from the project's stored playhead, which startPlayback sends back to 0 when it is at
     * or past the last frame.
     */
    public final void restartPreviewAtPlayhead() {
        if (project == null) {
            return;
        }
        if (previewThread != null&&project!=null) {
            previewThread.startPlayback(project, project.getPlayheadPos());
        }
    }

    /**
     * The stop must come before releaseHandler because the join there waits for the render task,
     * which only ends once the state leaves PLAYING.
     */
    public final void stopPreviewThread() {
        if (previewThread != null) {
            previewThread.stopPlaybackState();
            previewThread.releaseHandler();
            previewThread = null;
        }
    }

    /**
     * Applies the chosen display type and rebuilds; the restart is posted to the preview view, so
     * it runs on the main thread after the messages already queued.
     */
    public final void prepareAndPreview() {
        overlayLayer.setVisibility(View.INVISIBLE);
        editorPreview.getFpsTextureView().tickStop();
        editorPreview.setDisplayType(displayType);
        project.setDisplayType(displayType);
        project.buildVideoProject();
        editorPreview.post(new Runnable() {
            @Override
            public void run() {
                restartPreviewAtPlayhead();
            }
        });
    }

    public final void rebuildProject() {
        project.buildVideoProject();
        restartPreviewAtPlayhead();
    }

    /**
     * exportMode is set before starting so that preparePlayback creates the recorder and the
     * render loop writes frames to it.
     */
    public final void restartExport() {
        if (project != null) {
            project.setPlayheadPos(0);
            exportMode = true;
            restartPreviewAtPlayhead();
        }
    }

    /**
     * Track downloads carry a MusicItem and lyric downloads a MusicData. A track without a lyric
     * URL is stored at once with state 0. Otherwise state becomes 2 and a lyric download to
     * files-dir/<id>.SRT is started, and that download's own callback stores the record.
     */
    @Override
    public void onDownloadComplete(DownloadRequest downloadRequest) {
        if(downloadRequest.getDownloadContext() instanceof MusicItem){
            MusicItem downloadedMusicItem = (MusicItem) downloadRequest.getDownloadContext();
            HashMap<Long, MusicData> map = getService(VideoDataService.class).getDownMusicMap();
            downloadingMusic = false;
            if(map.containsKey(downloadedMusicItem.getId())){
                map.get(downloadedMusicItem.getId()).setState(0);
                if(StrUtils.isBlank(downloadedMusicItem.getLyricUrl())){
                    try {
                        MusicDataDaoImpl.getInstance().add(map.get(downloadedMusicItem.getId()));
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }else{
                    map.get(downloadedMusicItem.getId()).setState(2);
                    Uri lrcuri = Uri.parse(downloadedMusicItem.getLyricUrl());
                    Uri desuri = Uri.parse(FileUtil.getFilesDirectory(mContext.getApplicationContext(),true).getAbsolutePath()+File.separator+downloadedMusicItem.getId()+".SRT");
                    DownloadRequest request = new DownloadRequest(lrcuri).setDestinationURI(desuri).setPriority(DownloadRequest.Priority.HIGH).setDownloadContext(map.get(downloadedMusicItem.getId())).setStatusListener(this);
                    coreService.enqueueDownload(request);
                }
            }
            if(currentPanel!=null && currentPanel.isAttached() && currentPanel instanceof VideoMusicPanel){
                ((VideoMusicPanel) currentPanel).onDownloadComplete();
            }
        }else if(downloadRequest.getDownloadContext() instanceof MusicData){
            MusicData musicData = (MusicData) downloadRequest.getDownloadContext();
            if(musicData.getState() == 2){
                musicData.setState(0);
            }
            musicData.setLyricPath(downloadRequest.getDestinationURI().toString());
            try {
                MusicDataDaoImpl.getInstance().add(musicData);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A failed track clears the downloading flag, shows a toast unless the error code is 1008,
     * drops the map entry and tells the music panel.
     */
    @Override
    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
        if(downloadRequest.getDownloadContext() instanceof MusicItem){
            downloadingMusic = false;
            if(errorCode != 1008){
                toast("下载失败");
            }
            MusicItem musicItem = (MusicItem) downloadRequest.getDownloadContext();
            VideoDataService dataService = getService(VideoDataService.class);
            if(dataService != null){
                dataService.getDownMusicMap().remove(musicItem.getId());
            }
            if(currentPanel!=null && currentPanel.isAttached() && currentPanel instanceof VideoMusicPanel){
                ((VideoMusicPanel) currentPanel).onDownloadFailed();
            }
        }else if(downloadRequest.getDownloadContext() instanceof MusicData){
            // A failed lyric still leaves the track complete, so it is stored without a lyric.
            MusicData musicData = (MusicData) downloadRequest.getDownloadContext();
            if(musicData.getState() == 2){
                musicData.setState(0);
            }
            try {
                MusicDataDaoImpl.getInstance().add(musicData);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Progress is pushed to the UI only when it moves more than 5 points from the last reported
     * value; from 10, a report of 14 is skipped and 16 is shown. The value is shared by all
     * downloads and is not reset between them.
     */
    public int lastDownloadProgress = 0;
    @Override
    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
        if(downloadRequest.getDownloadContext() instanceof MusicItem) {
            if (Math.abs(progress - lastDownloadProgress) > 5) {
                lastDownloadProgress = progress;
                HashMap<Long, MusicData> map = getService(VideoDataService.class).getDownMusicMap();
                MusicItem music = (MusicItem) downloadRequest.getDownloadContext();
                if (map.containsKey(music.getId())) {
                    map.get(music.getId()).setProgress(progress);
                }
                if (currentPanel != null && currentPanel.isAttached() && currentPanel instanceof VideoMusicPanel) {
                    ((VideoMusicPanel) currentPanel).update(music, progress);
                }
            }
        }
    }

    /**
     * Returns -1 while no project exists.
     */
    @Override
    public long getMusicId() {
        if(project!=null){
            return project.getMusicId();
        }
        return -1;
    }

    @Override
    public DisplayType getDisplayType() {
        if (project != null) {
            return project.getDisplayType();
        }
        return DisplayType.BLOCKBUSTER;
    }

    /**
     * Marks the stop as user-requested so the play icon shows paused, then seeks after playback
     * reaches IDLE; does nothing without a preview thread.
     */
    @Override
    public void onSeekTo(long ms) {
        if (previewThread != null) {
            previewThread.setStopRequested(true);
            previewThread.stopAndSeekTo(ms);
        }
    }

    /**
     * Cancels pending downloads only if the service is still connected; serviceConnection is
     * always set, so the unbind runs every time.
     */
    @Override
    public void onDestroy() {
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
        if (serviceConnection != null) {
            if (coreService != null) {
                coreService.cancelDownloads();
            }
            unbindService(serviceConnection);
        }
        if(serviceLoader != null){
            serviceLoader.dispose();
        }
        super.onDestroy();
    }

    /**
     * Set when the sort screen is launched, read in onPause and cleared in onResume.
     */
    public boolean sortPending = false;
}
