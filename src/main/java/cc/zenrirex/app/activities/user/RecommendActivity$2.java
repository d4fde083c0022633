package cc.zenrirex.app.activities.user;

import cc.zenrirex.app.model.RecomendData;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;

class RecommendActivity$2 extends ActionRespone {
    final RecommendActivity activity;

    RecommendActivity$2(RecommendActivity recommendActivity) {
        this.activity = recommendActivity;
    }

    public void handleData(RecomendData data) {
        // Appends rather than replaces, so rows from earlier responses stay.
        activity.users.addAll(data.getRecommendUsers());
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Errors error) {
    }

    @Override
    public void onNext(Object response) {
        // Assumes every response on this stream is a RecomendData.
        handleData((RecomendData) response);
    }
}
