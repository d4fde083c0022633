package cc.zenrirex.app.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.ad.AdItem;
import cc.zenrirex.app.model.home.HeaderBanner;
import cc.zenrirex.app.ui.WebActivity;
import cc.zenrirex.app.ui.home.ActivityDetailActivity;

import com.bigkoo.convenientbanner.CBPageAdapter;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;

/**
 * One page of the square header banner (R.layout.view_banner): the banner image, or the banner
 * ad on an ad entry. A click opens the banner's target as ImageTextAdapter does.
 */
public class LocalImageHolderView implements CBPageAdapter.Holder<HeaderBanner> {
    private ImageView imageView;
    private FpAdView adView;
    private AdItem adItem;
    private ConvenientBanner banner;

    public LocalImageHolderView() {
    }

    public LocalImageHolderView(AdItem adItem, ConvenientBanner banner) {
        this.adItem = adItem;
        this.banner = banner;
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_banner, null);
        imageView = (ImageView) view.findViewById(R.id.banner_image);
        adView = (FpAdView) view.findViewById(R.id.banner_ad);
        return view;
    }

    @Override
    public void UpdateUI(final Context context, int position, final HeaderBanner data) {
        if (data.isAd()) {
            imageView.setVisibility(View.GONE);
            adView.setVisibility(View.VISIBLE);
            adView.removeAllViews();
            adView.weakView = new WeakReference<View>(banner);
            adView.bindAd(adItem, false, context instanceof Activity ? (Activity) context : null);
            return;
        }
        adView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(data.getImgUrl(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
