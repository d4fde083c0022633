/*
 * Shows the available video templates as a horizontal RecyclerView and passes a tapped item back
 * to the VController. The list is built in onAttached from the data service's template data and
 * the controller's theme id. The panel registers itself as the adapter's click listener.
 */
package cc.zenrirex.app.control.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.video.VideoTmpPanelAdapter;

public class VideoTmpPanel extends AbstractVideoPanel implements VideoTmpPanelAdapter.OnItemClickLister {

    public RecyclerView optionList;
    public ViewGroup parentView;
    public VideoTmpPanelAdapter videoTmpPanelAdapter;
    private View currentView;


    public VideoTmpPanel(VController context) {
        super(context);
    }

    @Override
    public void attachPanel(ViewGroup panel) {
        this.attach(panel);
    }

    @Override
    public void dispose() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.video_panel_tmp;
    }

    /**
     * Runs the base attach step first, then finds the list in the given root, which must contain
     * an optionList view of RecyclerView type.
     */
    @Override
    public void onAttached(Context context, View root) {
        super.onAttached(context, root);
        optionList = (RecyclerView) root.findViewById(R.id.optionList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext().getVContext(), LinearLayoutManager.HORIZONTAL, false);
        optionList.setLayoutManager(mLayoutManager);
        VideoDataService videoDataService = this.getContext().getService(VideoDataService.class);
        videoTmpPanelAdapter = new VideoTmpPanelAdapter(getContext().getVContext(), videoDataService.getTmpdata(), this.getContext().getThemeId());
        videoTmpPanelAdapter.setOnItemClickLitener(this);
        optionList.setAdapter(videoTmpPanelAdapter);
    }

    @Override
    public void onDetached() {

    }

    /**
     * Forwards the item unchanged; the panel itself keeps no selection state.
     */
    @Override
    public void onItemClick(RenderDisplyer renderDisplyer) {
        getContext().onVideoTmpClick(renderDisplyer);
    }
}
