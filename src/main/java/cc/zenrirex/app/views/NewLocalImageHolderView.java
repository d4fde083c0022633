package cc.zenrirex.app.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.ad.AdItem;
import cc.zenrirex.app.model.home.SquareBannerBean;
import cc.zenrirex.app.ui.WebActivity;
import cc.zenrirex.app.ui.home.ActivityDetailActivity;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;

/**
 * One page of the square banner (R.layout.view_banner): the banner image, or the banner ad on an
 * ad entry. Every click goes to the CallBack; target type "5" (an app download) is left to it.
 */
public class NewLocalImageHolderView extends Holder<SquareBannerBean> {
    public interface CallBack {
        void onBannerClick(SquareBannerBean bannerBean);
    }

    private ImageView imageView;
    private FpAdView adView;
    private final Context context;
    private final AdItem bannerAd;
    private final ConvenientBanner banner;
    private CallBack callBack;

    public NewLocalImageHolderView(View itemView, Context context, AdItem bannerAd, ConvenientBanner banner) {
        super(itemView);
        this.context = context;
        this.bannerAd = bannerAd;
        this.banner = banner;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void initView(View itemView) {
        imageView = (ImageView) itemView.findViewById(R.id.banner_image);
        adView = (FpAdView) itemView.findViewById(R.id.banner_ad);
    }

    @Override
    public void updateUI(final SquareBannerBean data) {
        if (data.isAd()) {
            imageView.setVisibility(View.GONE);
            adView.setVisibility(View.VISIBLE);
            adView.removeAllViews();
            adView.weakView = new WeakReference<View>(banner);
            adView.bindAd(bannerAd, false, context instanceof Activity ? (Activity) context : null);
            return;
        }
        adView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(data.getImgUrl(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onBannerClick(data);
                }
                if ("5".equals(data.getTargetType())) {
                    return;
                }
                // As in ImageTextAdapter: type "4" urls go to the system, other urls to WebActivity.
                if (!TextUtils.isEmpty(data.getUrl())) {
                    if ("4".equals(data.getTargetType())) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getUrl())));
                    } else {
                        WebActivity.start(context, data.getUrl(), true);
                    }
                } else {
                    ActivityDetailActivity.startWithShareUrl(context, data.getTargetType(), data.getTargetId(), data.getImgUrl());
                }
            }
        });
    }
}
