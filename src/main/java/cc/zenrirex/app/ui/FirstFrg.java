/*
 * Shows one full-screen guide image. The URL arrives through setArguments, the view is inflated in
 * onCreateView, and the image is loaded into it each time the fragment resumes.
 */
package cc.zenrirex.app.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.zenrirex.app.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class FirstFrg extends Fragment{
    private ImageView imageView;
     private String imageUrl;
     /**
      * RGB_565 keeps two bytes per pixel, and with both caches off every onResume decodes the
      * image again; the fade-in lasts 1 ms.
      */
     DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).cacheInMemory(false).cacheOnDisk(false).displayer(new FadeInBitmapDisplayer(1)).build();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInsanceState) {
        View view = inflater.inflate(R.layout.fragment_firstfrg, container, false);
        imageView = (ImageView)view.findViewById(R.id.imgIntro);
        return view ;
    }
    
    
    
 
    @Override
    public void onResume() {
        super.onResume();
        ImageLoader.getInstance().displayImage(imageUrl, imageView, displayOptions);
    }
    
    @Override
    public void setArguments(Bundle args) {
        // The URL is read here rather than in onCreate, so args must be non-null whenever this is
        // called.
        imageUrl = args.getString("url");
        super.setArguments(args);
    }
}
