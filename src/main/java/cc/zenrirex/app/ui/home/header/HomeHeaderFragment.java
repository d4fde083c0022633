/*
 * Shows one HomeHeaderActivity as a banner with an image, a title, a subtitle and, for items
 * without a URL, a join line. The data must be handed in through setHomeHeaderActivity. It is only
 * drawn in onResume, so data set while the fragment is already resumed stays unshown until the
 * next resume or a direct bindData call.
 */
package cc.zenrirex.app.ui.home.header;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.home.vo.HomeHeaderActivity;
import cc.zenrirex.app.ui.WebActivity;
import cc.zenrirex.app.ui.home.ActivityDetailActivity;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.ToastUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

public class HomeHeaderFragment extends Fragment {


    ImageView mImgContent;
    TextView mTxtTitle;
    TextView mTxtSubTitle;
    TextView mTxtJoin;
    RelativeLayout rlHomeHeader;
    private HomeHeaderActivity headerData;


    /**
     * Does nothing while headerData is null, so the views keep whatever they showed before.
     */
    public void bindData() {
        if (headerData != null) {
            ImageLoader.getInstance().displayImage(headerData.getImgUrl(), mImgContent);
            mTxtTitle.setText(headerData.getTitle());
            mTxtSubTitle.setText(headerData.getSubtitle());
            // A non-empty URL hides the join line. Otherwise the line is shown, and its text is
            // replaced only when a post count exists; a count of 12 puts 12 into the text.
            if (!RegexUtils.isEmpty(headerData.getUrl())) {
                mTxtJoin.setVisibility(View.GONE);
            } else {
                mTxtJoin.setVisibility(View.VISIBLE);
                if (headerData.getPostCount() != null) {
                    mTxtJoin.setText("已经有" + headerData.getPostCount() + "人参加");
                }
            }

            mImgContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a network connection a tap only shows a toast and opens nothing.
                    if (!CommonUtil.checkNetState(getActivity())) {
                        ToastUtil.showNotNetwork(getActivity());
                        return;
                    }
                    // Albums and items without a URL both open the detail page with the item id.
                    // Only a non-album item with a URL opens WebActivity, which gets the URL and
                    // the image URL.
                    if (headerData.getType().equals("album")) {
                        ActivityDetailActivity.startWithShareUrl(getActivity(), "0", headerData.getId(), "");
                    } else if (RegexUtils.isEmpty(headerData.getUrl())) {
                        ActivityDetailActivity.startWithShareUrl(getActivity(), "0", headerData.getId(), "");
                    } else {
                        startActivity(new Intent(getActivity(), WebActivity.class).putExtra("url", headerData.getUrl()).putExtra("pictureUrl", headerData.getImgUrl()));
                    }
                }
            });
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.home_header_frag, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        bindData();
    }

    public void setHomeHeaderActivity(HomeHeaderActivity headerData) {
        this.headerData = headerData;
    }
}
