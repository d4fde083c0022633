/*
 * Lets the user pick a music track from the device's media store and returns it to the calling
 * activity. A CursorLoader queries audio rows; onLoadFinished converts the cursor to Song objects
 * off the main thread and installs a new SongAdapter. Adapter callbacks drive the shared
 * RxAudioPlayer singleton. While a song plays, a single-thread scheduler posts a tick to the
 * main-thread Handler each second, and the tick copies player progress into the adapter. The done
 * button sends the adapter's selected song back as a MusicData extra.
 */
package cc.zenrirex.app.activities.video;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.video.SongAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.db.model.MusicData;
import cc.zenrirex.app.model.video.Song;
import cc.zenrirex.app.util.audio.PlayConfig;
import cc.zenrirex.app.util.audio.RxAudioPlayer;
import cc.zenrirex.app.views.FpTitlebar;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Serves as its own loader callback and as the adapter's play/stop listener, so media-store
 * results and row taps both come back to this instance.
 */
public class MusicSelectActivity extends RxCoreActivity implements
        LoaderManager.LoaderCallbacks<Cursor>, SongAdapter.SongMusicListener {

    public ListView listView;
    public SongAdapter adapter;
    /**
     * Every query targets external-storage audio; the projection below lists the columns requested
     * for each row.
     */
    public static final Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    public static String[] projection = new String[]{
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.MIME_TYPE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.IS_RINGTONE,
            MediaStore.Audio.Media.IS_MUSIC,
            MediaStore.Audio.Media.IS_NOTIFICATION,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.SIZE
    };
    public TextView doneView;
    public FpTitlebar titlebar;
    public LoaderManager loaderManager;

    /**
     * The caller receives the chosen track in onActivityResult under the "data" extra, and only
     * when the result is RESULT_OK.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MusicSelectActivity.class), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_select);
        doneView = findViewById(R.id.done);
        titlebar = findViewById(R.id.fp_title_bar);
        listView = findViewById(R.id.list_view);
        // A result needs a loaded adapter with a non-zero selectedId and a non-null selectedSong;
        // otherwise a hint toast is shown and the screen stays open.
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null && adapter.selectedId != 0 && adapter.selectedSong != null)
                {
                    Intent intent = new Intent();
                    MusicData musicData = new MusicData();
                    musicData.setAuthor(adapter.selectedSong.getArtist());
                    // The returned MusicData carries a fixed music id of -2 together with the
                    // song's path, artist and display name.
                    musicData.setMusicId(-2);
                    musicData.setMusicPath(adapter.selectedSong.getPath());
                    musicData.setName(adapter.selectedSong.getDisplayName());
                    intent.putExtra("data", musicData);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    toast(getString(R.string.select_music_tips));
                }
            }
        });
        titlebar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        init();
    }

    /**
     * Loader id 0 must match the case handled in onCreateLoader and the id destroyed in onDestroy.
     */
    public final void init() {
        loaderManager = getSupportLoaderManager();
        loaderManager.initLoader(0, null, this);
    }

    @Override
    public void onDestroy() {
        // loaderManager stays null if init never ran, so the check avoids a crash on an early
        // destroy.
        if (loaderManager != null)
        {
            loaderManager.destroyLoader(0);
        }
        // Teardown runs in this order: playback stops, the repeating tick is cancelled, the
        // executor is shut down, and any tick already posted to the Handler is dropped, so
        // updateProgress cannot run after destruction.
        RxAudioPlayer.getInstance().stopPlay();
        stopProgressUpdates();
        executor.shutdownNow();
        handler.removeCallbacks(progressRunnable);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Clears the adapter's playing flag so rows stop showing a playing state while the player
        // is paused in the background.
        if (adapter != null) {
            adapter.playing = false;
        }
        RxAudioPlayer.getInstance().pausePlay();
        super.onPause();
    }

    @Override
    public void onSongPlay(Song song, int position) {
        // playingId starts at 0; tapping the song already loaded resumes it, and tapping a
        // different song stops the current one and plays the new file.
        if (playingId == song.getId()) {
            RxAudioPlayer.getInstance().resumePlay();
        } else {
            playingId = song.getId();
            RxAudioPlayer.getInstance().stopPlay();
            // The subscription is registered through bind, and any playback error is only printed.
            bind(RxAudioPlayer.getInstance().play(PlayConfig.file(new File(song.getPath())).build()).subscribe(new BiConsumer<Boolean, Throwable>() {
                @Override
                public void accept(Boolean aBoolean, Throwable throwable) throws Exception {
                    if (throwable != null) throwable.printStackTrace();
                }
            }));
        }

        // Called on both the resume and the new-song paths; startProgressUpdates cancels any
        // earlier task first, so ticks never run twice.
        startProgressUpdates();

    }

    @Override
    public void onSongStop(Song song, int position) {
        // Pauses rather than stops, so a later onSongPlay with the same id can resume from the
        // same position.
        RxAudioPlayer.getInstance().pausePlay();
        stopProgressUpdates();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries only rows flagged as music whose size is above zero, sorted by display name A to
        // Z; no selection arguments are used.
        switch (id) {
            case 0:
                // Returns a new CursorLoader
                return new CursorLoader(
                        mContext,   // Parent activity context
                        audioUri,        // Table to query
                        projection,     // Projection to return
                        MediaStore.Audio.Media.IS_MUSIC + "=1" + " AND " + MediaStore.Audio.Media.SIZE + ">0",
                        null,            // no selection arguments
                        MediaStore.Audio.Media.DISPLAY_NAME+" ASC"             // sort by display name
                );
            // Any other id yields no loader.
            default:
                // An invalid id was passed in
                return null;
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Cursor rows are read on the io scheduler and the list is delivered on the main thread. A
        // null or empty cursor gives an empty list, and every load builds a fresh adapter.
        Observable.just(data).map(new io.reactivex.functions.Function<Cursor,
                List<Song>>() {
            @Override
            public List<Song> apply(Cursor cursor) throws Exception {
                List<Song> songs = new ArrayList<>();
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        Song music = Song.cursorToMusic(cursor);
                        songs.add(music);
                    } while (cursor.moveToNext());
                }
                return songs;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Song>>() {
            @Override
            public void onSubscribe(Disposable d) {
                bind(d);
            }

            @Override
            public void onNext(List<Song> songs) {
                // Replacing the adapter drops its earlier selection and play state, and the new
                // adapter reports back to this activity.
                adapter = new SongAdapter(mContext, songs);
                adapter.setSongMusicListener(MusicSelectActivity.this);
                listView.setAdapter(adapter);
            }

            // Errors are ignored, so the list keeps whatever adapter it already had.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * The single thread only schedules ticks; the Handler, created with the activity, runs
     * updateProgress on the main thread.
     */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public final Handler handler = new Handler();
    public ScheduledFuture<?> progressTask;

    public final void startProgressUpdates() {
        // The previous task is cancelled before a new one is scheduled. After onDestroy has shut
        // the executor down, nothing is scheduled.
        stopProgressUpdates();
        if (!executor.isShutdown()) {
            // The first tick fires after 100 ms and then once every 1000 ms, each tick posting
            // progressRunnable to the Handler.
            progressTask = executor.scheduleAtFixedRate(new Runnable() {
                @Override public void run() {
                    handler.post(progressRunnable);
                }
            }, 100, 1000, TimeUnit.MILLISECONDS);
        }
    }

    public final void stopProgressUpdates() {
        // cancel(false) lets a tick that is already running finish, but stops all later ones.
        if (null != progressTask) progressTask.cancel(false);

    }

    /**
     * Id of the song last started through onSongPlay, used to tell a resume from a new track.
     */
    public long playingId;
    public final Runnable progressRunnable = () -> updateProgress();

    public final void updateProgress(){
        // The adapter is redrawn only when the player's progress differs from the stored value, so
        // idle ticks cause no list refresh.
        if(adapter != null && adapter.playProgress != RxAudioPlayer.getInstance().progress())
        {
            adapter.playProgress = RxAudioPlayer.getInstance().progress();
            adapter.notifyDataSetChanged();
        }
    }

}
