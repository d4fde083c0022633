/*
 * A horizontal music picker. On attach it fills a RecyclerView through VideoMusicPanelAdapter,
 * using the entries, the downloaded-music map and the selected id from the controller and its
 * VideoDataService. Item taps are passed back to the controller, with a toast refusing a new
 * download while one is running and a confirmation dialog before a cancel. refresh and the
 * download callbacks only force the adapter to rebind.
 */
package cc.zenrirex.app.control.video;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.video.VideoMusicPanelAdapter;
import cc.zenrirex.app.db.model.MusicData;
import cc.zenrirex.app.model.video.MusicItem;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.util.ToastUtil;

public class VideoMusicPanel extends AbstractVideoPanel implements VideoMusicPanelAdapter.OnItemClickLister {
    public RecyclerView optionList;
    private VideoMusicPanelAdapter adapter;


    public VideoMusicPanel(VController context) {
        super(context);
    }

    @Override
    public void attachPanel(ViewGroup parent) {
        attach(parent);
    }

    @Override
    public void onDetached() {

    }

    @Override
    public void onAttached(Context context, View view) {
        super.onAttached(context, view);
        optionList = (RecyclerView) view.findViewById(R.id.optionList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext().getVContext(), LinearLayoutManager.HORIZONTAL, false);
        optionList.setLayoutManager(linearLayoutManager);

        // VideoDataService must be registered with the controller, and getMusicEntitys adds the
        // three fixed entries if they are missing.
        VideoDataService data = getContext().getService(VideoDataService.class);
        adapter = new VideoMusicPanelAdapter(getContext().getBaseActivity(), data.getMusicEntitys(), data.getDownMusicMap(), getContext().getMusicId());
        adapter.setOnItemClickLitener(this);
        optionList.setAdapter(adapter);
    }

    @Override
    public void OnItemDownClick(MusicItem item, int pos) {
        // Only one download runs at a time because the controller's flag is checked before
        // forwarding.
        if (getContext().isDowningMusic()) {
            ToastUtil.show(getContext().getVContext(), getContext().getVContext().getString(R.string.is_downing_music));
        } else {
            getContext().OnItemDownClick(item, pos);
        }

    }

    @Override
    public void onItemCancelDownClick(MusicData postList) {
        // A final copy so the anonymous listener below can capture it.
        final MusicData postList1 = postList;
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext().getBaseActivity());
        builder.setTitle(getContext().getVContext().getString(R.string.tips));
        builder.setMessage(String.format(getContext().getBaseActivity().getString(R.string.music_cancel_down)));
        builder.setNegativeButton(getContext().getVContext().getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Only the confirm button forwards the cancel to the controller; the negative button just
        // closes the dialog.
        builder.setPositiveButton(getContext().getVContext().getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getContext().OnItemCancelClick(postList1);
            }
        });
        builder.create().show();

    }

    @Override
    public void onItemClick(MusicData musicData) {
        getContext().onMusicClick(musicData);
    }

    @Override
    public void onLocalMusicClick() {
        getContext().onLocalMusicClick();
    }

    @Override
    public void onMoreItemClick() {
        getContext().onMusicMoreClick();
    }

    @Override
    public void onMoreNoneClick() {
        getContext().onMusicNoneClick();
    }

    @Override
    public void refresh() {
        super.refresh();
        // adapter stays null until onAttached, so this method and the download callbacks below do
        // nothing before attach. setSelectId reapplies the controller's music id so the highlight
        // follows its selection.
        if (adapter != null) {
            adapter.setSelectId(getContext().getMusicId());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.video_panel_tmp;
    }

    @Override
    public void dispose() {

    }

    public void update(MusicItem musicData, int progress) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onDownloadComplete() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    public void onDownloadFailed() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }
}
