/*
 * Banner page holder: initView finds the image and caption views in the page layout, and updateUI
 * fills them from an image entity. It loads the image only when its URL differs from the one last
 * loaded into the same view.
 */
package cc.zenrirex.app.views.activity;

import android.view.View;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.activities.ActivityDetailEntity;
import cc.zenrirex.app.views.DynamicImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageHolderView extends Holder<ActivityDetailEntity.ActImgsEntity> {
    public TextView titleText;
    public TextView descText;
    public DynamicImageView imageView;

    public ImageHolderView(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View itemView) {
        imageView = (DynamicImageView) itemView.findViewById(R.id.my_image_view);
        titleText = (TextView) itemView.findViewById(R.id.text);
        descText = ((TextView) itemView.findViewById(R.id.des));
    }

    @Override
    public void updateUI(ActivityDetailEntity.ActImgsEntity data) {
        titleText.setText(data.getImgDesc());
        // The view's tag stores the URL last loaded, so rebinding the same page does not start a
        // new image load.
        String tag = (String)imageView.getTag();
        try {
            if (tag == null || !tag.equals(data.getImgUrl())){
                ImageLoader.getInstance().displayImage(data.getImgUrl(), imageView);
                imageView.setTag(data.getImgUrl());
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
