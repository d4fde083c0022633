/*
 * Feeds a FancyCoverFlow with one Fancyheader per selected post and loads each post's image URL
 * into its view. The item and the item id for a position both come straight from that position in
 * the list. getList gathers the post ids for use outside the flow. The caller's list is held by
 * reference, so later changes to it show up in getCount and getEntity.
 */
package cc.zenrirex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cc.zenrirex.app.model.home.SquareData;
import cc.zenrirex.core.common.utils.LocalDisplay;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.views.Fancyheader;
import cc.zenrirex.app.views.fancycoverflow.FancyCoverFlow;
import cc.zenrirex.app.views.fancycoverflow.FancyCoverFlowAdapter;

import java.util.ArrayList;
import java.util.List;

public class FancyCoverFlowSampleAdapter extends FancyCoverFlowAdapter {
    private List<SquareData.SelectionPostEntity.SelectPostListEntity> postList;
    private Context context;


    public FancyCoverFlowSampleAdapter(Context c, List<SquareData.SelectionPostEntity.SelectPostListEntity> postList) {
        this.postList = postList;
        this.context = c;
    }

    @Override
    public View getCoverFlowItem(int i, View reuseableView, ViewGroup viewGroup) {

        SquareData.SelectionPostEntity.SelectPostListEntity data = getEntity(i);
        Fancyheader imageView = null;

        // A recycled view must be a Fancyheader made here earlier, so it keeps its layout params
        // and only its URL is set again.
        if (reuseableView != null) {
            imageView = (Fancyheader)reuseableView;
        } else {
            imageView = new Fancyheader(viewGroup.getContext());
            // The width is the screen width less 80 design units and the height a fixed 205 design
            // units, both passed through designedDP2px.
            imageView.setLayoutParams(new FancyCoverFlow.LayoutParams(LocalDisplay.screenWidth - LocalDisplay.designedDP2px(80), LocalDisplay.designedDP2px(205)));

        }
        imageView.setUrl(data.getImgUrl());


        return imageView;
    }


    public SquareData.SelectionPostEntity.SelectPostListEntity getEntity(int position) {
        return postList.get(position);
    }


    @Override
    public int getCount() {
        return postList.size();
    }

    @Override
    public Object getItem(int i) {
        return getEntity(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself is the id, so ids stay tied to posts only while the list order is
        // unchanged.
        return i;
    }

    public List<String> getList() {
        ArrayList<String> list = new ArrayList<>();
        for(SquareData.SelectionPostEntity.SelectPostListEntity ll : postList)
        {
            // Posts with a blank id are left out, so the result can be shorter than getCount and
            // its indexes need not match positions.
            if(!StrUtils.isBlank(ll.getPostId()))
                list.add(ll.getPostId());
        }
        return list;
    }
}
