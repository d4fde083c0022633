package cc.zenrirex.app.views.discover;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;

/**
 * Ticket and product links of a work; each button opens its URL in the browser and hides when
 * its URL is empty.
 */
public class WorksDiscoverBuyControls extends LinearLayout {

    private TextView ticketButton;
    private TextView productButton;

    public WorksDiscoverBuyControls(Context context) {
        super(context);
        initViews(context);
    }

    public WorksDiscoverBuyControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        ticketButton = new TextView(context);
        ticketButton.setText(R.string.buy_ticket);
        addView(ticketButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        productButton = new TextView(context);
        productButton.setText(R.string.buy_product);
        addView(productButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setBuyUrls(String ticketUrl, String productUrl) {
        bindUrl(ticketButton, ticketUrl);
        bindUrl(productButton, productUrl);
        setVisibility(TextUtils.isEmpty(ticketUrl) && TextUtils.isEmpty(productUrl) ? GONE : VISIBLE);
    }

    private void bindUrl(TextView button, final String url) {
        if (TextUtils.isEmpty(url)) {
            button.setVisibility(GONE);
            return;
        }
        button.setVisibility(VISIBLE);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }
}
