package cc.zenrirex.app.activities.user;

import android.view.View;
import android.widget.AdapterView;

import cc.zenrirex.app.model.RecommendUserEntity;
import cc.zenrirex.app.util.UIhelper;

class RecommendActivity$1 implements AdapterView.OnItemClickListener {
    final RecommendActivity activity;

    RecommendActivity$1(RecommendActivity recommendActivity) {
        this.activity = recommendActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> lvDicvoerSellerList, View view, int position, long id) {
        // The cast holds only while RecommendAdapter returns RecommendUserEntity items.
        RecommendUserEntity recommendUserEntity = (RecommendUserEntity) lvDicvoerSellerList.getItemAtPosition(position);
        // Opens the profile by uid.
        UIhelper.startUserDetailsAct(activity, recommendUserEntity.getUid());
    }
}
