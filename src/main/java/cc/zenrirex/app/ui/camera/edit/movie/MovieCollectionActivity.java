/*
 * Shows the user's saved subtitles as a paged list, reading pages from the local database first
 * and then from the server. Database pages are read on a single worker thread and posted to the
 * main-thread Handler (what 1 carries a page, what 0 means nothing more is cached). handleMessage
 * and the server response handler both append to the shared movies list and move offset forward,
 * and the server path also copies new items into the cache. Once the cache runs short, hasCache
 * turns false and later load-more calls go to the server. A tap returns the chosen Chinese and
 * English lines to the caller, and a long press offers to remove the item.
 */
package cc.zenrirex.app.ui.camera.edit.movie;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.db.dao.impl.MovieSubtitleDaoImpl;
import cc.zenrirex.app.db.model.MovieSubtitleCache;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.camera.CameraManager;
import cc.zenrirex.app.manager.camera.vo.Movie;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.ui.view.CustomListView;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.ViewPressEffectHelper;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 字幕收藏
 *
 */

public class MovieCollectionActivity extends EventActivity implements Handler.Callback, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, CustomListView.OnLoadMoreListener {
    /**
     * These are used from initViews onward, so they have to be bound before it runs.
     */
    ImageView txtCancel;
    TextView txtTitle;
    ImageView txtDone;
    CustomListView listView;
    View viewLine;


    /**
     * Holds the last page read from the database; it is written on the executor thread.
     */
    List<MovieSubtitleCache> cachedSubtitles;
    /**
     * Backing list shared with the adapter; cached pages and server pages are both appended here,
     * and its size becomes the next offset.
     */
    List<Movie> movies;
    MovieEditAdapter adapter;

    /**
     * Picks the source for the next load-more: true reads the database, false asks the server.
     */
    boolean hasCache;

    Handler handler;
    private ExecutorService executor;
    /**
     * Number of items already shown; it is the start row for the database query and the paging
     * value sent to the server.
     */
    long offset = 0;

    void scrollToTop(View view) {
        listView.setSelection(0);
    }

    void goBack() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * One try block wraps the whole loop, so the first SQL or null failure skips every item after
     * it.
     */
    private void saveSubtitlesToCache(List<Movie> list) {
        try {
            for (Movie movie : list) {
                MovieSubtitleDaoImpl.getInstance().add(new MovieSubtitleCache(movie.getId(), movie.getSubtitleCN(), movie.getSubtitleEN(), movie.getSourceName(), movie.getCreateTime()));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore() {
        // Routes the list's load-more event to whichever source hasCache currently names.
        if (hasCache) {
            loadCachedMovies();
        } else {
            requestMyCollection();
        }
    }

    private void loadCachedMovies() {
        // Takes a snapshot of the handler and offset so the worker uses the values from the moment
        // of the call, even if the fields change before it runs.
        final Handler target = handler;
        final long start = offset;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Movie> page = new ArrayList<>();
                    cachedSubtitles = MovieSubtitleDaoImpl.getInstance().queryFromOffset((int) start);
                    Log.i("offset", start + "");
                    Log.i("list", cachedSubtitles.toString());
                    if (cachedSubtitles != null && cachedSubtitles.size() > 0) {
                        for (int i = 0; i < cachedSubtitles.size(); i++) {
                            page.add(new Movie(cachedSubtitles.get(i).getCn(), cachedSubtitles.get(i).getEn(), cachedSubtitles.get(i).getSource(), cachedSubtitles.get(i).getDate(), cachedSubtitles.get(i).getId(), "1"));
                        }
                        // The converted page goes back as what 1; an empty or null result is sent
                        // as what 0, which moves paging to the server.
                        target.obtainMessage(1, page).sendToTarget();
                    } else {
                        target.sendEmptyMessage(0);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                    // A failed query is treated the same as an empty one.
                    target.sendEmptyMessage(0);
                }

            }
        });
    }

    private void requestMyCollection() {
        // The user id and offset are sent as strings, so the server page starts after the items
        // already in the list.
        EventBus.getDefault().post(new CameraManager.MovieMyCollectionRequest(UserHelper.getInstance().getUser().getUid() + "", UserHelper.getInstance().getUser().getToken(), offset + ""));
    }


    @Override
    public void initViews() {
        txtDone.setVisibility(View.GONE);
        txtTitle.setText("收藏");
        viewLine.setVisibility(View.VISIBLE);
        ViewPressEffectHelper.attach(txtCancel);
        ViewPressEffectHelper.attach(txtTitle);
        listView.setCanRefresh(false);
        listView.setCanLoadMore(true);
        listView.setOnLoadListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // The activity is the Handler's callback, so worker results come back through
        // handleMessage on the looper of the thread that runs initViews.
        handler = new Handler(this);
        // A single worker thread keeps database reads in order.
        executor = Executors.newFixedThreadPool(1);
        // The first load always comes from the cache.
        loadCachedMovies();

    }

    @Override
    public int getLayout() {
        return R.layout.activity_camera_movie_collection;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // handler is null after onDestroy, so results that arrive late from the worker are
        // dropped.
        if (handler == null) return false;
        if (msg.what == 1) {
            if (movies == null) movies = new ArrayList<>();
            movies.addAll((List<Movie>) msg.obj);
            Log.i("size:", movies.size() + "");
            offset = movies.size();
            hasCache = true;
            if (movies != null && movies.size() > 0) {
                if (adapter == null) {
                    adapter = new MovieEditAdapter(movies, this, false);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // This checks the total list size, not the page size. With 12 cached rows on the
                // first page, offset becomes 12, hasCache turns false, and the server is asked
                // from offset 12.
                if (movies.size() < 20) {
                    hasCache = false;
                    requestMyCollection();
                    listView.setCanLoadMore(false);
                } else {
                    listView.setCanLoadMore(true);
                }
                listView.onLoadMoreComplete();
            }

        } else if (msg.what == 0) {
            hasCache = false;
            requestMyCollection();
            listView.setCanLoadMore(false);
        }
        // Returning false lets Handler also run its own handleMessage.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field makes handleMessage ignore messages still in flight; shutdownNow
        // interrupts any running read.
        handler = null;
        if (executor != null) {
            executor.shutdownNow();
        }
        executor = null;
    }

    public void onEventMainThread(CameraManager.MovieMyCollectionResponse response) {
        // Status 0 is success; any other status shows the server's error text.
        if (response.getDataResponse().getStatus() == 0) {
            if (response.getDataResponse().getData().getSubtitles() != null && response.getDataResponse().getData().getSubtitles().size() > 0) {
                if (movies == null) movies = new ArrayList<>();
                movies.addAll(response.getDataResponse().getData().getSubtitles());
                Log.i("size:", movies.size() + "");
                offset = movies.size();
                // Server items are written to the local cache so a later visit can read them from
                // the database.
                saveSubtitlesToCache(response.getDataResponse().getData().getSubtitles());
                if (adapter == null) {
                    adapter = new MovieEditAdapter(movies, this, false);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // Here the page size decides: a page of 20 or more keeps load-more on.
                if (response.getDataResponse().getData().getSubtitles().size() < 20) {
                    listView.setCanLoadMore(false);
                } else {
                    listView.setCanLoadMore(true);
                }
            } else {
                listView.setCanLoadMore(false);
            }
        } else {
            ToastUtil.show(MovieCollectionActivity.this, response.getDataResponse().getError());

        }
        // This runs on every branch so the list's loading state always ends.
        listView.onLoadMoreComplete();
    }

    public void onEventMainThread(CameraManager.MovieMyCollectionResponseError event) {
        ToastUtil.show(MovieCollectionActivity.this, R.string.server_error);
        listView.onLoadMoreComplete();
        // On a server error, paging stops until the screen is reopened.
        listView.setCanLoadMore(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Intent intent = new Intent();
            // List positions are shifted by one relative to movies, so position 1 maps to index 0.
            intent.putExtra("cn", movies.get(position - 1).getSubtitleCN());
            intent.putExtra("en", movies.get(position - 1).getSubtitleEN());
            // The result carries only the two subtitle strings, under the keys "cn" and "en".
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        CustomDialog.Builder builder = new CustomDialog.Builder(MovieCollectionActivity.this);
        builder.setTitle(getString(R.string.tips));
        builder.setMessage("是否取消收藏该字幕?");
        builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        try {
                            // This posts the uncollect request with flag "0", then deletes the
                            // local row and removes the item. An SQL failure jumps past the
                            // removal, so the item stays visible although the request was already
                            // posted.
                            EventBus.getDefault().post(new CameraManager.MovieCollectRequest(UserHelper.getInstance().getUser().getUid() + "", UserHelper.getInstance().getUser().getToken(), "0", movies.get(position - 1).getId() + ""));
                            MovieSubtitleDaoImpl.getInstance().deleteById(movies.get(position - 1).getId());
                            movies.remove(position - 1);
                            adapter.notifyDataSetChanged();
                        } catch (SQLException e) {
                            e.printStackTrace();
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();

        // Returning true consumes the long press, so onItemClick does not also fire.
        return true;
    }


}
