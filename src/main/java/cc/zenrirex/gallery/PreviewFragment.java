package cc.zenrirex.gallery;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;

/** One page of the preview: the image of ARGS_URI, fitted to the screen. */
public class PreviewFragment extends Fragment {
    public static final String ARGS_URI = "ARGS_URI";

    public static PreviewFragment newInstance(Uri uri) {
        PreviewFragment fragment = new PreviewFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARGS_URI, uri);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Uri uri = getArguments().getParcelable(ARGS_URI);
        ImageLoader.getInstance().displayImage(uri.toString(), imageView);
        return imageView;
    }
}
