/*
 * Binds advertisement entries from an AdvertiseResponse list into rows that CommonAdapter builds
 * from the given layout. Each row's SettingItemWithImage shows the big image, the name and the
 * content. A tap reports the click for the item's id to the server and opens the item's Android
 * URL in WebActivity.
 */
package cc.zenrirex.app.adapter.user;

import android.content.Context;
import android.view.View;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.CommonAdapter;
import cc.zenrirex.app.model.user.AdvertiseResponse;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.WebActivity;
import cc.zenrirex.app.views.SettingItemWithImage;

import java.util.List;

public class AppRecommendAdapter extends CommonAdapter<AdvertiseResponse.ListEntity> {

    public AppRecommendAdapter(Context context, List<AdvertiseResponse.ListEntity> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final AdvertiseResponse.ListEntity item, int position) {
        // The layout must contain a SettingItemWithImage with id item, or this cast fails.
        SettingItemWithImage view = (SettingItemWithImage) holder.findView(R.id.item);
        view.setAvatar(item.getImgBigUrl());
        view.setContentText(item.getName());
        view.setRightText(item.getContent());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click report's result and error are both ignored. The page opens right after
                // subscribing, without waiting for the reply.
                HttpClient.getInstance().advertiseClick(item.getId()).subscribe(new ActionRespone<String>() {
                    @Override
                    public void onError(Errors error) {

                    }

                    @Override
                    public void onNext(String result) {

                    }
                });
                WebActivity.start(context, item.getAndroidUrl(), false);
            }
        });
    }
}
