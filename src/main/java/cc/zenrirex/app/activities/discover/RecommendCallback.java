/*
 * Applies one page of recommendations to RecomendMoreActivity. It ends the refresh, clears the
 * list on page 1 and appends the new items. It then tells the load-more container whether more
 * remain.
 */
package cc.zenrirex.app.activities.discover;

import cc.zenrirex.app.model.discover.RecommendTypeResponse;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;

class RecommendCallback extends ActionRespone {
    final RecomendMoreActivity activity;

    RecommendCallback(RecomendMoreActivity activity){
        this.activity = activity;
    }

    public void onSuccess(RecommendTypeResponse recommendTypeResponse) {
        activity.refreshLayout.refreshComplete();
        // Clearing on page 1 makes a refresh replace the list instead of appending to it.
        if (activity.page == 1) {
            activity.items.clear();
            activity.adapter.notifyDataSetChanged();
        }
        activity.page++;
        if (recommendTypeResponse.getList().size() > 0) {
            activity.items.addAll(recommendTypeResponse.getList());
            activity.adapter.notifyDataSetChanged();
        }
        // More remain while the loaded count is below the total; for example, 20 of 45 keeps
        // load-more on, and 45 of 45 turns it off.
        if (activity.items.size() < recommendTypeResponse.getTotal()) {
            activity.loadMoreContainer.loadMoreFinish(false, true);
        } else {
            activity.loadMoreContainer.loadMoreFinish(false, false);
        }
    }

    @Override
    public void onError(Errors errors) {
        activity.refreshLayout.refreshComplete();
        activity.loadMoreContainer.loadMoreError(errors.getStatus(),errors.getResponeMessage());
    }

    @Override
    public void onNext(Object o) {
        onSuccess((RecommendTypeResponse) o);
    }
}
