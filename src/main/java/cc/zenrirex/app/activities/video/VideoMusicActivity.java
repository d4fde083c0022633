/*
 * Shows server-provided music categories as tabs of fragments, lets the user preview downloaded
 * tracks, download new ones and return a chosen track to the caller under the "data" extra.
 * Fragments call back through the listener methods. Downloads go through the bound CoreService
 * with this activity as status listener, and each download callback updates musicDataMap and asks
 * the visible fragment to redraw. A track download ends either by saving its record or, when a
 * lyric URL exists, by queueing the lyric, whose completion or failure then saves the record.
 * Playback progress is polled once a second on a background scheduler and pushed to the fragment
 * through the handler.
 */
package cc.zenrirex.app.activities.video;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.db.dao.impl.MusicDataDaoImpl;
import cc.zenrirex.app.db.model.MusicData;
import cc.zenrirex.app.fragments.video.VideoMusicFragment;
import cc.zenrirex.app.model.video.MusicCategory;
import cc.zenrirex.app.model.video.MusicCategoryRespone;
import cc.zenrirex.app.model.video.MusicItem;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.service.CoreService;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.audio.PlayConfig;
import cc.zenrirex.app.util.audio.RxAudioPlayer;
import cc.zenrirex.app.views.FpTitlebar;

import com.google.android.material.tabs.TabLayout;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;

import io.reactivex.functions.BiConsumer;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class VideoMusicActivity extends RxCoreActivity implements VideoMusicFragment.OnVideoMusicListener, DownloadStatusListenerV1 {
    public FpTitlebar titleBar;
    public ViewPager viewPager;
    public TextView searchView;
    public Button doneButton;

    public Adapter adapter;
    /**
     * Tracks known to this screen keyed by music id, loaded from the database in onCreate and
     * extended by startDownload; fragments read the same map through getDataHashMap. The states
     * set in this class are 1 while the track downloads, 2 while its lyric downloads and 0 once
     * done.
     */
    public HashMap<Long, MusicData> musicDataMap;
    /**
     * playingMusic is the track last passed to onMusicSelected; selectedMusic is the one the done
     * button returns, and it is set only by deleteMusic.
     */
    public MusicData playingMusic, selectedMusic;

    /**
     * Handle of the repeating progress poll, replaced on each start and cancelled by
     * stopProgressTimer.
     */
    public ScheduledFuture<?> progressTask;
    public TabLayout tabLayout;
    /**
     * Created while the activity is constructed, so posted runnables run on that thread, letting
     * ticks from the scheduler thread reach the views.
     */
    public final Handler handler = new Handler();
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public List<MusicCategory> categories = new ArrayList<>();
    /**
     * True from a successful track enqueue until that track completes or fails; lyric downloads do
     * not change it.
     */
    public boolean isDownloading = false;
    public CoreService coreService;

    public final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            refreshProgress();
        }
    };
    /**
     * The caller receives the chosen MusicData under "data" in its onActivityResult.
     */
    public static void launch(Activity activity, int requestCode) {
        Intent launchIntent = new Intent(activity, VideoMusicActivity.class);
        activity.startActivityForResult(launchIntent, requestCode);
    }


    /**
     * Runs before categories load, so the pager starts with zero pages; the adapter holds the same
     * list that the category response later fills.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new Adapter(getSupportFragmentManager(), categories);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one the search view launches with, so a track chosen in search
        // is passed straight through as this activity's own result.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            MusicData selectedMusic = (MusicData) data.getSerializableExtra("data");
            if (selectedMusic != null) {
                Intent intent = new Intent();
                intent.putExtra("data", selectedMusic);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_music);
        titleBar = findViewById(R.id.fp_title_bar);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        searchView = (TextView) findViewById(R.id.search);
        doneButton = (Button) findViewById(R.id.done);
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchVideoMusicActivity.start(VideoMusicActivity.this, 100);
            }
        });
        setupViewPager(viewPager);
        // Loaded before any download can start, since every download callback indexes this map.
        musicDataMap = MusicDataDaoImpl.getInstance().getAllHashMap();
        tabLayout = findViewById(R.id.tabs);

        // coreService stays null until the connection callback fires; downloads requested before
        // then are ignored.
        bindService(new Intent(mContext, CoreService.class), serviceConnection, BIND_AUTO_CREATE);

        // Errors are ignored, leaving an empty pager. On success the categories are appended to
        // the shared list, and the tabs are attached only after the adapter has pages to name.
        bind(httpClient.musicCategory(), new ActionRespone<MusicCategoryRespone>() {
            @Override
            public void onError(Errors errors) {

            }

            @Override
            public void onNext(MusicCategoryRespone respone) {
                if (respone != null && respone.getList().size() > 0) {
                    categories.addAll(respone.getList());
                    adapter.notifyDataSetChanged();
                    tabLayout.setupWithViewPager(viewPager);
                }
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a track has been selected.
                if(selectedMusic != null) {
                    Intent intent = new Intent();
                    intent.putExtra("data", selectedMusic);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops playback, shuts the scheduler down so later startProgressTimer calls are skipped,
        // and cancels all downloads before unbinding.
        RxAudioPlayer.getInstance().stopPlay();
        scheduler.shutdownNow();
        if (serviceConnection != null) {
            if (coreService != null) {
                coreService.cancelDownloads();
            }
            unbindService(serviceConnection);
        }
    }

    @Override
    public void onPause() {
        // Marks the current track as not playing and pauses rather than stops, so a later
        // onMusicSelected with the same id can resume it.
        if (playingMusic != null) {
            playingMusic.setPlay(false);
        }
        stopProgressTimer();
        RxAudioPlayer.getInstance().pausePlay();
        super.onPause();
    }

    @Override
    public void playMusic(MusicData musicData, int fromType) {
        // Only pauses playback and its timer; the track and type arguments are not used.
        RxAudioPlayer.getInstance().pausePlay();
        stopProgressTimer();
    }

    @Override
    public void deleteMusic(final MusicData musicData) {
        selectedMusic = musicData;
    }

    @Override
    public void cancelDownload(MusicData musicData, int fromType) {
        // Uses the download id stored by startDownload; ignored while the service is not
        // connected.
        if (coreService != null ) {
            coreService.cancelDownload(musicData.getDownloadId());
        }
    }

    public VideoMusicFragment getFragment(int currentItem) {
        // Finds the page fragment by the tag FragmentPagerAdapter gives it,
        // android:switcher:<pager id>:<item id>. The result is null when the current page has not
        // been created yet, and every caller checks for that.
        return ((VideoMusicFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + adapter.getItemId(currentItem)));
    }

    @Override
    public void onDownloadComplete(DownloadRequest downloadRequest) {
        // The download context tells the two request kinds apart: a MusicItem marks the track
        // file, a MusicData marks the lyric file queued below.
        if (downloadRequest.getDownloadContext() instanceof MusicItem) {
            isDownloading = false;
            MusicItem musicItem = (MusicItem) downloadRequest.getDownloadContext();
            // Only tracks started from this screen have a map entry; for any other track only the
            // fragment row is refreshed.
            if (musicDataMap.containsKey(musicItem.getId())) {
                musicDataMap.get(musicItem.getId()).setState(0);
                // Without a lyric the record is complete and saved now. With one, state 2 marks
                // the lyric as pending, and the record is saved only when the lyric request
                // finishes, because that request carries the MusicData as its context.
                if (StrUtils.isBlank(musicItem.getLyricUrl())) {
                    try {
                        MusicDataDaoImpl.getInstance().add(musicDataMap.get(musicItem.getId()));
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                } else {
                    musicDataMap.get(musicItem.getId()).setState(2);
                    Uri srcLyricUril = Uri.parse(musicItem.getLyricUrl());
                    // The lyric is stored beside the track as <music dir>/<id>.SRT, matching the
                    // .mp3 name used in startDownload.
                    Uri destinationLyricUri = Uri.parse(FileUtil.getMusicFile(mContext.getApplicationContext()) + "/" + musicItem.getId() + ".SRT");
                    DownloadRequest lyricRequest = new DownloadRequest(srcLyricUril)
                            .setDestinationURI(destinationLyricUri)
                            .setPriority(DownloadRequest.Priority.HIGH)
                            .setDownloadContext(musicDataMap.get(musicItem.getId()))
                            .setStatusListener(VideoMusicActivity.this);
                    coreService.enqueueDownload(lyricRequest);
                }
            }
            VideoMusicFragment videoMusicFragment = getFragment(viewPager.getCurrentItem());
            if (videoMusicFragment != null) {
                videoMusicFragment.refreshItem(musicItem);
            }
        } else if (downloadRequest.getDownloadContext() instanceof MusicData) {
            MusicData musicData = (MusicData) downloadRequest.getDownloadContext();
            // Only the pending-lyric state is cleared; the lyric path becomes the destination URI
            // string, then the record is saved.
            if (musicData.getState() == 2)
                musicData.setState(0);
            musicData.setLyricPath(downloadRequest.getDestinationURI().toString());
            try {
                MusicDataDaoImpl.getInstance().add(musicData);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
        if (downloadRequest.getDownloadContext() instanceof MusicItem) {
            // Only the track download resets the busy flag. Lyric failures are handled below.
            isDownloading = false;
            // 1008: the download was cancelled
            if (errorCode != 1008) {
                toast("下载失败");
            }
            MusicItem musicItem = (MusicItem) downloadRequest.getDownloadContext();
            // Dropping the entry leaves the failed track without a record in the shared map that
            // the fragments read.
            if (musicDataMap.containsKey(musicItem.getId())) {
                musicDataMap.remove(musicItem.getId());
            }
            VideoMusicFragment videoMusicFragment = getFragment(viewPager.getCurrentItem());
            if (videoMusicFragment != null) {
                videoMusicFragment.refreshItemState(musicItem);
            }
        } else if (downloadRequest.getDownloadContext() instanceof MusicData) {
            // The track itself is complete, so it is saved without a lyric.
            MusicData musicData = (MusicData) downloadRequest.getDownloadContext();
            if (musicData.getState() == 2)
                musicData.setState(0);
            try {
                MusicDataDaoImpl.getInstance().add(musicData);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Last progress value passed to the fragment, shared by all track downloads.
     */
    public int lastProgress = 0;

    @Override
    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
        if (downloadRequest.getDownloadContext() instanceof MusicItem) {
            // Forwards only jumps of more than 5 points. Starting from 0, progress 6 is shown and
            // becomes the new base, then 10 is skipped because it differs by only 4. Lyric
            // requests never reach the fragment here.
            if (Math.abs(progress - lastProgress) > 5) {
                lastProgress = progress;
                MusicItem musicItem = (MusicItem) downloadRequest.getDownloadContext();
                VideoMusicFragment videoMusicFragment = getFragment(viewPager.getCurrentItem());
                if (musicDataMap.containsKey(musicItem.getId())) {
                    musicDataMap.get(musicItem.getId()).setProgress(progress);
                }

                if (videoMusicFragment != null) {
                    videoMusicFragment.updateItemAt(musicItem, progress);
                }
            }
        }
    }

    @Override
    public void onMusicSelected(MusicData musicData, int formType) {
        // For the same id as the current track, playback resumes where it was paused. Otherwise it
        // stops, playingMusic switches and the new file plays from its stored path. Example:
        // selecting track 7 twice resumes on the second call, and selecting track 8 afterwards
        // restarts playback.
        if (this.playingMusic != null) {
            this.playingMusic.setPlay(false);
        }
        if (this.playingMusic != null && this.playingMusic.getMusicId() == musicData.getMusicId()) {
            this.playingMusic.setPlay(true);
            RxAudioPlayer.getInstance().resumePlay();
        } else {
            this.playingMusic = musicData;
            this.playingMusic.setPlay(true);
            RxAudioPlayer.getInstance().stopPlay();
            bind(RxAudioPlayer.getInstance().play(PlayConfig.file(new File(this.playingMusic.getMusicPath())).build())
                    .subscribe(new BiConsumer<Boolean, Throwable>() {
                        @Override
                        public void accept(Boolean aBoolean, Throwable throwable) throws Exception {
                            if (throwable != null) {
                                throwable.printStackTrace();
                            }
                        }
                    }));
        }
        VideoMusicFragment videoMusicFragment = getFragment(viewPager.getCurrentItem());
        if (videoMusicFragment != null) {
            videoMusicFragment.refreshAdapter();
        }
        // Restarts the poll in both branches, replacing any earlier task.
        startProgressTimer();
    }

    public final void startProgressTimer() {
        // Cancelling first keeps at most one poll running.
        stopProgressTimer();
        // After onDestroy the scheduler is shut down and would reject new tasks, so the timer is
        // simply not started.
        if (!scheduler.isShutdown()) {
            // First tick after 100 ms, then one every 1000 ms; each tick only posts to the handler
            // so that the view work runs on the activity's thread.
            progressTask = scheduler.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    handler.post(updateRunnable);
                }
            }, 100, 1000, TimeUnit.MILLISECONDS);
        }
    }

    public final void stopProgressTimer() {
        if (progressTask != null) {
            // Passing false lets a tick already running finish. The field is not cleared, but
            // cancelling an already cancelled task has no effect.
            progressTask.cancel(false);
        }
    }

    /**
     * Holds a reference to the activity's categories list, so appending to that list and calling
     * notifyDataSetChanged adds pages.
     */
    public class Adapter extends FragmentPagerAdapter {
        public List<MusicCategory> categories;

        public Adapter(FragmentManager fragmentManager, List<MusicCategory> categories) {
            super(fragmentManager);
            this.categories = categories;
        }

        @Override
        public Fragment getItem(int position) {
            // Creates one fragment per category id. Item ids keep FragmentPagerAdapter's default
            // of the position, which the tag built in getFragment depends on.
            return VideoMusicFragment.newInstance(categories.get(position).getId());
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).getName();
        }

    }

    public final void refreshProgress() {
        VideoMusicFragment videoMusicFragment = getFragment(viewPager.getCurrentItem());
        if (videoMusicFragment != null) {
            // Stores the player's progress on the playing track before handing it to the fragment;
            // runs only while a page fragment exists.
            playingMusic.setProgress(RxAudioPlayer.getInstance().progress());
            videoMusicFragment.refreshDownloadState(playingMusic, RxAudioPlayer.getInstance().progress());
        }
    }


    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to CoreService's binder type to reach the service instance.
            coreService = ((CoreService.RequestLocationServiceBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so that the null checks in startDownload and cancelDownload skip calls while
            // disconnected.
            coreService = null;
        }
    };

    @Override
    public long getSelectId() {
        // Returns -1 when nothing has been selected.
        if (this.selectedMusic != null) {
            return this.selectedMusic.getMusicId();
        }
        return -1;
    }

    @Override
    public boolean isDowningMusic() {
        return isDownloading;
    }

    @Override
    public HashMap<Long, MusicData> getDataHashMap() {
        return musicDataMap;
    }

    @Override
    public void startDownload(MusicItem musicItem, int formType) {
        // Ignored when the service is not bound or no item is given; the form type is stored on
        // the item before it becomes the request context.
        if (coreService != null && musicItem != null) {
            musicItem.setPosition(formType);
            Uri sourceUri = Uri.parse(musicItem.getMusicUrl());
            // The track goes to <music dir>/<id>.mp3.
            Uri destinationMusicUri = Uri.parse(FileUtil.getMusicFile(mContext.getApplicationContext()) + "/" + musicItem.getId() + ".mp3");
            DownloadRequest musicRequest = new DownloadRequest(sourceUri)
                    .setDestinationURI(destinationMusicUri)
                    .setPriority(DownloadRequest.Priority.HIGH)
                    .setDownloadContext(musicItem)
                    .setStatusListener(this);
            int downloadid = coreService.enqueueDownload(musicRequest);
            // When the enqueue returns -1, no record is added and the busy flag stays as it was;
            // the list is redrawn either way.
            if (downloadid != -1) {
                isDownloading = true;
                MusicData musicData = new MusicData();
                musicData.setMusicPath(destinationMusicUri.toString());
                musicData.setLyricPath("");
                musicData.setName(musicItem.getName());
                musicData.setMusicId(musicItem.getId());
                musicData.setAuthor(musicItem.getAuthor());
                // State 1 marks the track as downloading, and the download id is kept for
                // cancelDownload.
                musicData.setState(1);
                musicData.setDownloadId(downloadid);
                musicDataMap.put(musicItem.getId(),musicData);
            }

            VideoMusicFragment videoMusicFragment = getFragment(viewPager.getCurrentItem());
            if (videoMusicFragment != null) {
                videoMusicFragment.redrawList();
            }

        }
    }
}
