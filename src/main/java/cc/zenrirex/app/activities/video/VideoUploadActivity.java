/*
 * Shows the cached upload requests, lets the user delete them one at a time by swiping or several
 * at once in an edit mode, and keeps the rows in step with upload events posted on EventBus. init
 * registers for events, sets up the swipe menu and the adapter over uploadRequests, then loads the
 * cache on a background thread and appends it on the UI thread. The progress, complete and paused
 * handlers match an event to entries by file path or id and update the list or the visible
 * progress bars. Each deletion removes the database record before the list entry, then refreshes
 * the adapter and sends a local ADD_ITEM broadcast.
 */
package cc.zenrirex.app.activities.video;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.video.VideosUploadAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.db.dao.impl.UpLoadRequestDaoImpl;
import cc.zenrirex.app.db.model.UpLoadRequestCache;
import cc.zenrirex.app.manager.upload.UploadManager;
import cc.zenrirex.app.service.UpLoadService;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.views.FpTitlebar;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoUploadActivity extends RxCoreActivity{

    @BindView(R.id.title)
    public FpTitlebar title;

    @BindView(R.id.list_view)
    public SwipeMenuListView listView;

    @BindView(R.id.delete)
    public ImageView delete;

    @BindView(R.id.compile)
    public TextView compile;

    @BindView(R.id.bottom)
    public LinearLayout bottom;

    /**
     * Every change to this list runs on the main thread: the loader posts through runOnUiThread
     * and the event handlers use ThreadMode.MAIN.
     */
    public ArrayList<UpLoadRequestCache> uploadRequests = new ArrayList<>();

    public VideosUploadAdapter adapter;


    /**
     * Plain launch with no extras; everything the screen shows comes from the request cache.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, VideoUploadActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_upload);
        init();
    }

    public final void init() {
        // Paired with the unregister in onDestroy. Events can arrive before the background load
        // fills uploadRequests; the handlers then find no matching entry.
        EventBus.getDefault().register(this);
        title.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setTitleText(getString(R.string.upload_list));
        delete.setVisibility(View.GONE);
        // Each row gets one red delete item, 90dp wide after conversion to pixels.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item = new SwipeMenuItem(
                        getApplicationContext());
                item.setBackground(new ColorDrawable(Color.rgb(249, 63,
                        37)));
                item.setWidth(LocalDisplay.dpToPx(90f));
                item.setTitle(getResources().getString(R.string.delete));
                item.setTitleColor(Color.WHITE);
                item.setTitleSize(14);
                menu.addMenuItem(item);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {

            }

            @Override
            public void onMenuClose(int position) {

            }
        });

        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The creator adds a single item, so index is normally 0; case 1 falls through to
                // the same confirmation dialog.
                switch (index){
                    case 0:
                    case 1:
                        CustomDialog.Builder builder = new CustomDialog.Builder(VideoUploadActivity.this);
                        builder.setTitle(VideoUploadActivity.this.getString(R.string.tips));
                        builder.setMessage(VideoUploadActivity.this.getString(R.string.delete_video));
                        builder.setPositiveButton(VideoUploadActivity.this.getString(R.string.sure), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The database record is deleted before the list entry, so if
                                // delete throws SQLException the row stays, and no cancel event or
                                // broadcast is sent.
                                try {
                                    UpLoadRequestDaoImpl.getInstance().delete(uploadRequests.get(position));
                                    uploadRequests.remove(position);
                                    adapter.notifyDataSetChanged();
                                    // After the row is gone, UploadManager is told to cancel, and
                                    // other screens learn of the change through the ADD_ITEM
                                    // broadcast.
                                    EventBus.getDefault().post(new UploadManager.UploadCancel());
                                    broadcastAddItem();
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                                VideoUploadActivity.this.overridePendingTransition(R.anim.abc_fade_in,R.anim.abc_fade_out);
                            }
                        });
                        builder.setNegativeButton(VideoUploadActivity.this.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                        break;
                }
                return false;
            }
        });
        adapter = new VideosUploadAdapter(uploadRequests,mContext);
        listView.setAdapter(adapter);

        // Loads the cached requests off the main thread and hands them to the list on the main
        // thread. The result is reversed, so the last entries returned by getAll appear at the top.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<UpLoadRequestCache> loaded = UpLoadRequestDaoImpl.getInstance().getAll();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            uploadRequests.addAll(loaded);
                            Collections.reverse(uploadRequests);
                            adapter.notifyDataSetChanged();
                        }
                    });
                } catch (SQLException e) {
                    // On failure the list stays empty and the adapter is not notified.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Matches entries by file path and records the upload id on each. Only visible rows have a
     * child view: child index is i minus the first visible position, so with i = 5 and first
     * visible 3 the bar is child 2. A row scrolled off gives a negative or too-large index,
     * getChildAt returns null, and only the id is stored. The bar is set directly without
     * notifyDataSetChanged, so the list is not rebuilt on every progress tick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadManager.UpLoadProgress upLoadProgress){
        UpLoadService.UploadFile uploadFile = upLoadProgress.getFile();
        for(int i = 0 ; i < uploadRequests.size() ; i++){
            if(uploadRequests.get(i).getPath().equals(uploadFile.getFile().getPath())){
                uploadRequests.get(i).setUploadId(upLoadProgress.getUploadId());
                if(listView.getChildAt(i - listView.getFirstVisiblePosition()) != null){
                    ProgressBar progress = (ProgressBar) listView.getChildAt(i - listView.getFirstVisiblePosition()).findViewById(R.id.progress);
                    progress.setProgress(upLoadProgress.getProgress());
                }
            }
        }
        // Marks the adapter as uploading and names the file in progress.
        adapter.setIsUploading(true);
        adapter.setUploadingPathg(upLoadProgress.getFile().getFile().getPath());
    }

    /**
     * Clears the adapter's uploading state, drops the finished request from the list by id, then
     * redraws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadManager.UploadComplete uploadComplete){
        adapter.setIsUploading(false);
        adapter.setUploadingPathg("");
        for(int i = 0 ; i < uploadRequests.size() ; i++){
            if(uploadRequests.get(i).getId() == uploadComplete.getRequest().getId()){
                uploadRequests.remove(i);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears the uploading state and records the upload id, a "pause" status and the progress as a
     * string on the entry whose id equals the event's position value. Unlike the other handlers it
     * does not call notifyDataSetChanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadManager.UploadPaused uploadPaused){
        adapter.setIsUploading(false);
        adapter.setUploadingPathg("");
        for(int i = 0 ; i < uploadRequests.size() ; i++){
            if(uploadPaused.getPosition() == uploadRequests.get(i).getId()){
                uploadRequests.get(i).setUploadId(uploadPaused.getUploadId());
                uploadRequests.get(i).setStatus("pause");
                uploadRequests.get(i).setProgress(String.valueOf(uploadPaused.getProgress()));
            }
        }

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The bottom bar's visibility is the edit-mode flag: GONE means not editing, so a tap enters
     * edit mode, otherwise it leaves.
     */
    @OnClick(R.id.compile)
    public void compile(){
        if(bottom.getVisibility() == View.GONE){
            enterEditMode();
        }else{
            exitEditMode();
        }
    }

    /**
     * Shows the bottom bar and the delete icon, turns the toggle into a cancel label, and has the
     * adapter draw check boxes.
     */
    public final void enterEditMode(){
        bottom.setVisibility(View.VISIBLE);
        delete.setVisibility(View.VISIBLE);
        compile.setText(getResources().getString(R.string.cancel));
        adapter.setShowCheck(true);
        adapter.notifyDataSetChanged();
    }

    /**
     * Reverses enterEditMode, hiding the check boxes first and then the bottom bar and delete
     * icon.
     */
    public final void exitEditMode(){
        adapter.setShowCheck(false);
        adapter.notifyDataSetChanged();
        bottom.setVisibility(View.GONE);
        delete.setVisibility(View.GONE);
        compile.setText("编辑");
     }

    @Override
    public void onBackPressed() {
        // While check boxes are shown, Back only leaves edit mode; a second Back closes the
        // screen.
        if(adapter.getShowCheck()){
            exitEditMode();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Asks for confirmation before deleting the checked rows; cancelling also leaves edit mode.
     */
    @OnClick(R.id.delete)
    public void delete(){
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(getString(R.string.tips));
        builder.setMessage(getString(R.string.delete_video));
        builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                deleteCheckedItems();
                overridePendingTransition(R.anim.abc_fade_in,R.anim.abc_fade_out);
            }
        });

        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                exitEditMode();
                adapter.setShowCheck(false);
                adapter.notifyDataSetChanged();
            }
        });
        builder.create().show();
    }
    /**
     * Deletes every entry whose position is marked true in the adapter's checked map: each record
     * is deleted from the database as it is found, then the list entries are removed. A position
     * is queued for list removal before its database delete, so a failed delete still drops the
     * row from the list.
     */
    public final void deleteCheckedItems(){
        ArrayList<Integer> deletePositions = new ArrayList<Integer>();
        Map<Integer, Boolean> checkedPositions = adapter.getCheckedPositions();
        for (Map.Entry<Integer, Boolean> entry : checkedPositions.entrySet()) {
            if (entry.getValue()) {
                UpLoadRequestCache request = uploadRequests.get(entry.getKey());
                deletePositions.add(entry.getKey());
                try {
                    UpLoadRequestDaoImpl.getInstance().delete(request);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        // Sorting then reversing gives descending positions: checked {1, 3, 4} becomes [4, 3, 1].
        // Removing index 4, then 3, then 1 leaves each later index valid; in ascending order,
        // removing 1 would shift old index 3 to 2.
        Collections.sort(deletePositions);
        Collections.reverse(deletePositions);
        // positions are in descending order, so removing one does not shift the next
        for (int i = 0; i < deletePositions.size(); i++) {
            // The cast to int selects List.remove(int index) rather than remove(Object), which
            // would look for an Integer element.
            uploadRequests.remove((int) deletePositions.get(i));
        }
        // The checked positions are indices into the list before removal, so they are cleared
        // rather than kept.
        adapter.clearCheckedPositions();
        exitEditMode();
        adapter.setShowCheck(false);
        adapter.notifyDataSetChanged();
        broadcastAddItem();
    }

    /**
     * Sent through LocalBroadcastManager, so it reaches only receivers registered in this app's
     * process for this action; the extras carry type 20 and success true.
     */
    public final void broadcastAddItem(){
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        Intent intent = new Intent("android.intent.action.ADD_ITEM");
        intent.putExtra("type", 20);
        intent.putExtra("success", true);
        localBroadcastManager.sendBroadcast(intent);
    }
}
