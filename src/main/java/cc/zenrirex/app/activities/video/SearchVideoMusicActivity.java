/*
 * Searches online music through a hosted VideoMusicFragment, previews tracks with the shared
 * RxAudioPlayer and downloads them through a bound CoreService. downloadMap, keyed by music id, is
 * loaded from MusicDataDaoImpl at start and shared with the fragment via getDataHashMap. An audio
 * download carries its MusicItem as context. On completion the entry is saved, or a lyric download
 * is chained that carries the MusicData as context, and that record is saved when the lyric
 * finishes or fails. A one-second Handler tick pushes playback progress to the fragment, and the
 * done button returns selectedMusic.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.db.dao.impl.MusicDataDaoImpl;
import cc.zenrirex.app.db.model.MusicData;
import cc.zenrirex.app.fragments.video.VideoMusicFragment;
import cc.zenrirex.app.model.video.MusicItem;
import cc.zenrirex.app.service.CoreService;
import cc.zenrirex.app.ui.layouts.TextWatcherAdapter;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.audio.PlayConfig;
import cc.zenrirex.app.util.audio.RxAudioPlayer;
import cc.zenrirex.app.views.FpTitlebar;

import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;

import io.reactivex.functions.BiConsumer;

import java.io.File;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class SearchVideoMusicActivity extends RxCoreActivity implements VideoMusicFragment.OnVideoMusicListener,
        DownloadStatusListenerV1 {

    public FpTitlebar titlebar;
    public CoreService service;

    /**
     * Download entries by music id. The state value is set to 1 when audio is queued, 0 when it is
     * finished, and 2 while a lyric download is pending.
     */
    public HashMap<Long, MusicData> downloadMap;
    public EditText searchInput;
    public Button doneButton;
    public MusicData selectedMusic;

    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SearchVideoMusicActivity.class), requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_video_music);
        titlebar = findViewById(R.id.fp_title_bar);
        titlebar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchInput = findViewById(R.id.search);
        doneButton = findViewById(R.id.done);
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The map is filled from the database before the fragment is shown, so rows already
        // downloaded appear with their saved state.
        downloadMap = MusicDataDaoImpl.getInstance().getAllHashMap();
        // service stays null until onServiceConnected runs, and until then startDownload and
        // cancelDownload do nothing.
        bindService(new Intent(mContext, CoreService.class), connection, BIND_AUTO_CREATE);
        // The fragment must exist before startSearch or any progress refresh, because those calls
        // go through the fragment field.
        showFragment();
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    //隐藏软键盘
                    SoftInputUtil.hideKeyBoard((Activity) mContext);
                    startSearch();
                    return true;
                }
                return false;
            }
        });
        searchInput.addTextChangedListener(new TextWatcherAdapter(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Nothing happens until selectedMusic has been set, and deleteMusic is the only place that
        // sets it.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedMusic != null)
                {
                    Intent intent = new Intent();
                    intent.putExtra("data", selectedMusic);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public boolean isDowningMusic() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxAudioPlayer.getInstance().stopPlay();
        stopProgressUpdates();
        executor.shutdownNow();
        handler.removeCallbacks(progressRunnable);
        // Pending downloads are cancelled before unbinding, but only when the service connection
        // has been established.
        if (connection != null) {
            if (service != null) {
                service.cancelDownloads();
            }
            unbindService(connection);
        }
    }

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The binder is cast to the service's own binder type to reach the CoreService
            // instance in this process.
            service = ((CoreService.RequestLocationServiceBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    /**
     * Surrounding whitespace is trimmed, and a blank keyword starts no search.
     */
    public final void startSearch() {
        keyword = searchInput.getText().toString().trim();
        if (!StrUtils.isBlank(keyword)) {
            fragment.search(keyword);

        }
    }

    /**
     * Replaces anything in the container with a fragment in search mode, and keeps a reference to
     * it for later callbacks.
     */
    public final void showFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragment = VideoMusicFragment.newSearchInstance();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    public VideoMusicFragment fragment;

    @Override
    public void onMusicSelected(MusicData musicItem, int position) {
        // The previous track's play flag is cleared first. Selecting the same music id sets it
        // again and resumes, while a different id stops the player and starts the new file.
        if (currentMusic != null) {
            currentMusic.setPlay(false);
        }
        if (currentMusic != null && currentMusic.getMusicId() == musicItem.getMusicId()) {
            currentMusic.setPlay(true);
            RxAudioPlayer.getInstance().resumePlay();
        } else {
            currentMusic = musicItem;
            currentMusic.setPlay(true);
            RxAudioPlayer.getInstance().stopPlay();
            // Plays the local file at musicPath, and a playback error is only printed.
            bind(RxAudioPlayer.getInstance().play(PlayConfig.file(new File(currentMusic.getMusicPath()))
                    .build()).subscribe(new BiConsumer<Boolean, Throwable>() {
                @Override
                public void accept(Boolean aBoolean, Throwable throwable) throws Exception {
                    if (throwable != null) throwable.printStackTrace();
                }
            }));

        }

        // The adapter is refreshed so the rows show the changed play flags, and then one-second
        // progress ticks are started.
        if (fragment != null) {
            fragment.refreshAdapter();
        }
        startProgressUpdates();
    }

    @Override
    public void playMusic(MusicData musicItem, int position) {
        RxAudioPlayer.getInstance().pausePlay();
        stopProgressUpdates();
    }

    @Override
    public void startDownload(MusicItem item, int position) {
        if (service != null && item != null) {
            item.setPosition(position);
            // The audio is saved as the item id plus ".mp3" in the app file directory; for
            // example, id 42 becomes ".../42.mp3".
            Uri downloadUri = Uri.parse(item.getMusicUrl());
            Uri destinationUri = Uri.parse(FileUtil.getFilePath(mContext.getApplicationContext())
                    + "/" + item.getId() + ".mp3");
            // The MusicItem is attached as download context so the status callbacks can tell an
            // audio request from a lyric request.
            DownloadRequest downloadRequest = new DownloadRequest(downloadUri).setDestinationURI(destinationUri).
                    setPriority(DownloadRequest.Priority.HIGH).setDownloadContext(item).setStatusListener(this);
            int downLoadId = service.enqueueDownload(downloadRequest);
            // A return of -1 records nothing. Otherwise a MusicData entry with state 1 and the
            // download id is stored so cancelDownload can find it later.
            if (downLoadId != -1) {
                downloading = true;
                MusicData musicData = new MusicData();
                musicData.setMusicPath(destinationUri.toString());
                musicData.setLyricPath("");
                musicData.setName(item.getName());
                musicData.setMusicId(item.getId());
                musicData.setState(1);
                musicData.setDownloadId(downLoadId);
                downloadMap.put(item.getId(), musicData);
            }
        }

    }

    @Override
    public void cancelDownload(MusicData data, int position) {
        if (service != null) {
            service.cancelDownload(data.getDownloadId());
        }
    }

    public boolean downloading = false;
    public String keyword = "";

    @Override
    public void onDownloadComplete(DownloadRequest downloadRequest) {
        // A MusicItem context means the audio has finished, and a MusicData context means a
        // chained lyric download has finished.
        if (downloadRequest.getDownloadContext() instanceof MusicItem) {
            downloading = false;
            MusicItem item = (MusicItem) downloadRequest.getDownloadContext();
            if (downloadMap.containsKey(item.getId())) {
                // With no lyric URL, the entry is marked done (state 0) and saved at once.
                downloadMap.get(item.getId()).setState(0);
                if (StrUtils.isBlank(item.getLyricUrl())) {
                    try {
                        MusicDataDaoImpl.getInstance().add(downloadMap.get(item.getId()));
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                } else {
                    // With a lyric URL, the state becomes 2 and the lyric is fetched to id plus
                    // ".SRT", with the MusicData as context so its completion reaches the second
                    // branch.
                    downloadMap.get(item.getId()).setState(2);
                    Uri downloadUri = Uri.parse(item.getLyricUrl());
                    Uri destinationUri = Uri.parse(FileUtil.getFilePath(mContext.getApplicationContext())
                            + "/" + item.getId() + ".SRT");
                    DownloadRequest downloadRequest1 = new DownloadRequest(downloadUri).setDestinationURI(destinationUri).
                            setPriority(DownloadRequest.Priority.HIGH).setDownloadContext(downloadMap.get(item.getId())).setStatusListener(this);
                    service.enqueueDownload(downloadRequest1);
                }
            }

            if (fragment != null) {
                // The row is refreshed whether or not the item was tracked in the map.
                fragment.refreshItem(item);
            }

        } else if (downloadRequest.getDownloadContext() instanceof MusicData) {
            MusicData musicData = (MusicData) downloadRequest.getDownloadContext();
            // A state of 2 is cleared to 0, and the lyric path is recorded before the record is
            // saved.
            if (musicData.getState() == 2)
            {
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

    public int lastProgress = 0;

    @Override
    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
        if (downloadRequest.getDownloadContext() instanceof MusicItem) {
            // Updates are throttled: with lastProgress 0, a value of 4 is skipped, while 6 is
            // applied and becomes the new baseline. lastProgress is a single field for every audio
            // download.
            if (Math.abs(progress - lastProgress) > 5) {
                lastProgress = progress;
                MusicItem item = (MusicItem) downloadRequest.getDownloadContext();
                if (downloadMap.containsKey(item.getId())) {
                    downloadMap.get(item.getId()).setProgress(progress);
                }
                if (fragment != null) {
                    fragment.updateItemAt(item, progress);
                }
            }
        }
    }

    @Override
    public HashMap<Long, MusicData> getDataHashMap() {
        return downloadMap;
    }

    @Override
    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
        // For audio (MusicItem) failures the entry is removed so the item shows as
        // not downloaded and can be fetched again. A lyric failure still saves the audio.
        if (downloadRequest.getDownloadContext() instanceof MusicItem) {
            downloading = false;
            // Every failure except error code 1008 shows a failure toast.
            if (errorCode != 1008) {
                toast("下载失败");
            }
            MusicItem item = (MusicItem) downloadRequest.getDownloadContext();
            if (downloadMap.containsKey(item.getId())) {
                downloadMap.remove(item.getId());
            }

            if (fragment != null) {
                fragment.refreshItemState(item);
            }
        } else if (downloadRequest.getDownloadContext() instanceof MusicData) {
            // The lyric record still has its pending state cleared and is saved without a lyric
            // path, so the audio entry is kept.
            MusicData musicData = (MusicData) downloadRequest.getDownloadContext();
            if (musicData.getState() == 2) {
                musicData.setState(0);
            }
            try {
                MusicDataDaoImpl.getInstance().add(musicData);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }


    public MusicData currentMusic;

    public int counter = 0;

    @Override
    public void onPause() {
        SoftInputUtil.hideKeyBoard((Activity) mContext);
        if (currentMusic != null) {
            currentMusic.setPlay(false);
        }
        RxAudioPlayer.getInstance().pausePlay();

        super.onPause();
    }

    /**
     * The same tick scheme is used as in the local picker: the executor thread posts to the
     * Handler, and updateProgress runs on the main thread.
     */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public final Handler handler = new Handler();
    public ScheduledFuture<?> progressTask;

    public final void startProgressUpdates() {
        stopProgressUpdates();
        if (!executor.isShutdown()) {
            // The first tick fires after 100 ms and then once every 1000 ms, and any earlier task
            // is cancelled just before.
            progressTask = executor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    handler.post(progressRunnable);
                }
            }, 100, 1000, TimeUnit.MILLISECONDS);
        }
    }

    public final void stopProgressUpdates() {
        if (null != progressTask) progressTask.cancel(false);

    }

    public final Runnable progressRunnable = () -> updateProgress();

    public final void updateProgress() {
        if (fragment != null) {
            // The current track's progress is stored on it and sent to the fragment together with
            // the same player progress value.
            currentMusic.setProgress(RxAudioPlayer.getInstance().progress());
            fragment.refreshDownloadState(currentMusic, RxAudioPlayer.getInstance().progress());
        }
    }

    @Override
    public long getSelectId() {
        return 0;
    }

    @Override
    public void deleteMusic(MusicData musicData) {

        // The fragment's deleteMusic callback stores the music that the done button will return.
        selectedMusic = musicData;

    }
}
