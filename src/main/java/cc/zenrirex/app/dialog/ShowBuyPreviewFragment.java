/*
 * Untitled dialog that previews an image and reports a tap on either the buy button or the
 * apply_vip button to a listener. newInstance puts the image URL and the price in the arguments
 * and sets the listener on the instance. onCreate reads the values back and sets the style, and
 * onCreateView inflates and binds the views. onActivityCreated then loads the image, writes the
 * price label and wires both buttons.
 */
package cc.zenrirex.app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.DynamicImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ShowBuyPreviewFragment extends DialogFragment {
    @BindView(R.id.image)
    public DynamicImageView image;
    @BindView(R.id.buy)
    public TextView buy;
    @BindView(R.id.apply_vip)
    public TextView applyVip;
    @BindView(R.id.video)
    public TextView video;
    /**
     * Not kept in the arguments, so a fragment the system recreates has no listener, and taps on
     * both buttons are then ignored.
     */
    public OnDialogPayListener listener;

    public String imageUrl;

    public double price;

    /**
     * 创建一个新的实例
     * @param listener
     * @param imageUrl
     */
    public static ShowBuyPreviewFragment newInstance(OnDialogPayListener listener, String imageUrl, double price) {
        ShowBuyPreviewFragment frag = new ShowBuyPreviewFragment();
        Bundle args = new Bundle();
        args.putString("imageUrl", imageUrl);
        args.putDouble("price", price);
        frag.setArguments(args);
        frag.listener = listener;
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_show_preview, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        image.setAspectRatio((float) 1.0);
        ImageLoader.getInstance().displayImage(imageUrl, image);
        // The price is truncated toward zero, so 12.9 shows as 12.
        buy.setText(new Double(price).intValue() + "个示例币购买");
        buy.setOnClickListener(this::onBuyClick);
        applyVip.setOnClickListener(this::onApplyVipClick);
    }

    private void onBuyClick(View view) {
        // Without a listener the tap is ignored and the dialog stays open.
        if (listener != null) {
            listener.onBuy();
            this.dismiss();
        }
    }

    private void onApplyVipClick(View view) {
        if (listener != null) {
            listener.onApplyVip();
            this.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            imageUrl = getArguments().getString("imageUrl");
            price = getArguments().getDouble("price");
        }
        // Set in onCreate so the style is in place before the dialog is built; 0 keeps the default
        // theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface OnDialogPayListener {
        void onBuy();
        void onApplyVip();
    }
}
