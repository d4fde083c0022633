package cc.zenrirex.app.ui.camera.edit;

import android.view.View;

import cc.zenrirex.app.model.user.SearchCards;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;

import java.util.ArrayList;

/**
 * Applies each page of search results to CardSearchActivity.
 */
class CardSearchActivity$2 extends ActionRespone {
    private  final   CardSearchActivity         activity  ;
     CardSearchActivity$2(CardSearchActivity activity){
         this.activity = activity;
     }

    @Override
    public void onNext(Object response) {
        showCards((SearchCards) response);
    }

    public void showCards(SearchCards cards) {
        activity.progressBar.setVisibility(View.GONE);
        activity.mListView.onLoadMoreComplete();
        // results is only cleared and never nulled after this, so later searches take the append
        // branch.
        if (activity.results == null) {
            activity.results = new ArrayList<>();
            // getWatermarks must be non-null here and in the checks below.
            activity.results.addAll(cards.getWatermarks());
            activity.mAdapter = new CardEditAdapter(activity.results, activity, true);
            activity.mAdapter.setKeyword(activity.keyword);
            activity.mListView.setAdapter(activity.mAdapter);
        } else {
            activity.results.addAll(cards.getWatermarks());
            activity.mAdapter.notifyDataSetChanged();
        }
        activity.mAdapter.setKeyword(activity.keyword);
        activity.mListView.setVisibility(View.VISIBLE);

        // An empty page after earlier hits ends paging. An empty first page shows the "none" text
        // instead of the list.
        if (activity.results != null && activity.results.size() > 0 && cards.getWatermarks().size() <= 0) {
            activity.mListView.setCanLoadMore(false);
        } else if (activity.results != null && activity.results.size() == 0 && cards.getWatermarks().size() <= 0) {
            activity.mListView.setVisibility(View.GONE);
            activity.txt_none.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
        }
        // The next offset equals the items loaded, e.g. two full pages of 10 give 20.
        activity.offset = activity.results.size();

    }

    @Override
    public void onError(Errors error) {
        // Any error stops paging and hides the list, spinner and "none" text. A new search turns
        // paging back on.
        activity.mListView.onLoadMoreComplete();
        activity.toast(error.getResponeMessage());
        activity.mListView.setCanLoadMore(false);
        activity.mListView.setVisibility(View.GONE);
        activity.txt_none.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.GONE);
    }
}
