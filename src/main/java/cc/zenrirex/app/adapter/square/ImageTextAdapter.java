/*
 * Shows HeaderBanner items as rows of image, title and subtitle, reusing row views through a
 * ViewHolder kept in the row tag. An image is loaded through ImageLoader only when its URL differs
 * from the one recorded in the image view's tag. A tap on the image routes by the banner's url. A
 * non-empty url opens either the system viewer or WebActivity, chosen by targetType, and an empty
 * one opens ActivityDetailActivity.
 */
package cc.zenrirex.app.adapter.square;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.home.HeaderBanner;
import cc.zenrirex.app.ui.WebActivity;
import cc.zenrirex.app.ui.home.ActivityDetailActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ImageTextAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<HeaderBanner> banners;

    public ImageTextAdapter(Context context, ArrayList<HeaderBanner> banners) {
        super();
        this.context = context;
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public HeaderBanner getItem(int position) {
        return banners == null ? null : banners.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // On first use the layout is inflated and a holder bound to it. Recycled rows fetch their
        // holder back from the tag, so the view lookups are not repeated.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_image_text, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final HeaderBanner banner = getItem(position);

        // The tag stores the last requested URL, so an unchanged URL is not loaded again. A null
        // URL is passed to the loader as well, which clears the image of a recycled row.
        String lastImgUrl = (String) holder.image.getTag();
        try {
            if (!TextUtils.equals(banner.getImgUrl(), lastImgUrl)) {
                ImageLoader.getInstance().displayImage(banner.getImgUrl(), holder.image);
                holder.image.setTag(banner.getImgUrl());
            }
        } catch (NullPointerException e) {
            // A NullPointerException in the image step is printed and not rethrown.
            e.printStackTrace();
        }

        holder.title.setText(banner.getTitle() == null ? "" : banner.getTitle());
        // Both text views are filled from getTitle, with null shown as an empty string.
        holder.subtitle.setText(banner.getTitle() == null ? "" : banner.getTitle());

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty counts both null and "" as empty, so either one sends the tap
                // to ActivityDetailActivity.
                if (!TextUtils.isEmpty(banner.getUrl())) {
                    Log.i("xx ", " --  " + banner.getUrl());
                    // Target type "4" hands the url to whichever app handles ACTION_VIEW for that
                    // URI. Any other type opens it in WebActivity.
                    if (banner.getTargetType().equals("4")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(banner.getUrl()));
                        context.startActivity(intent);
                    } else {
                        WebActivity.start(context, banner.getUrl(), true);
                    }
                } else {
                    ActivityDetailActivity.startWithShareUrl(context, banner.getTargetType(), banner.getTargetId(), banner.getImgUrl());
                }
            }
        });
        return view;
    }

    public static class ViewHolder {
        @BindView(R.id.image)
        public ImageView image;
        @BindView(R.id.title)
        public TextView title;
        @BindView(R.id.subtitle)
        public TextView subtitle;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
