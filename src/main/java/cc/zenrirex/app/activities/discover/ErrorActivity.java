/*
 * Screen where the user writes and sends an error report about a resource. start passes the
 * resource id and type as extras, and onCreate binds the views with ButterKnife before initData
 * reads those extras and values from DiscoverFragment. submitReport checks the length of the text,
 * then the network, then posts the report together with the contact field. On success it shows a
 * toast and closes the screen.
 */
package cc.zenrirex.app.activities.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.discover.DiscoverFragment;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;

public class ErrorActivity extends RxCoreActivity
{

    TextView titleView;

    EditText contactWay;
    EditText contentEdit;

    private String resourceId;

    private String resourceType;

    private String discoverId;
    private String discoverType;

    private String contactText = "error";

    /**
     * The extra keys must match the ones initData reads back.
     */
    public static void start(Activity activity, String resourceId, String resourceType, String linked) {
        Intent intent = new Intent(activity, ErrorActivity.class);
        intent.putExtra("resourceid", resourceId);
        intent.putExtra("resourcetype", resourceType);
        intent.putExtra("linked", linked);
        activity.startActivity(intent);
    }

    private void initData () {
        // When no DiscoverFragment instance exists, discoverId and discoverType stay null and go
        // into the request that way.
        if(DiscoverFragment.getInstance() != null) {
            discoverId = String.valueOf(DiscoverFragment.getInstance().latitude);
            discoverType = String.valueOf(DiscoverFragment.getInstance().longitude);
        }
        resourceId = getIntent().getStringExtra("resourceid");
        resourceType = getIntent().getStringExtra("resourcetype");

        titleView.setText(R.string.error_title);

        contactText = contactWay.getText().toString();
    }

    void onBackClick () {
        finish();
    }

    void submitReport () {

        // Length comes from StrUtils.getSubstringLength, not String.length. Only 21 to 509 is
        // accepted; for example, 20 is rejected as too short and 510 as too long.
        final int contentNum = StrUtils.getSubstringLength(contentEdit.getText().toString());

        if (contentNum <= 20) {
            ToastUtil.show(mContext, getString(R.string.errorreport_textlesshint));
            return;
        } else if (contentNum >= 510) {
            ToastUtil.show(mContext, getString(R.string.errorreport_textoverhint));
            return;
        }

        // The network is checked only after the length passes, so a length error is shown first.
        if (!CommonUtil.checkNetState(mContext)) {
            ToastUtil.show(mContext, getString(R.string.errorreport_nonet));
            return ;
        }

        ActionRespone actionRespone = new ActionRespone() {
            @Override
            public void onError(Errors errors) {

            }

            @Override
            public void onNext(Object o) {
                onReportResponse((String) o);
            }

            public void onReportResponse(String response) {
                ToastUtil.show(mContext, getString(R.string.errorreport));
                ErrorActivity.this.finish();
            }
        };
        // The toast and finish happen once the server replies successfully.
        // Server errors are never shown to the user.
        bind(httpClient.errorreport(resourceId,resourceType,contentEdit.getText().toString(),"error",
                discoverId,discoverType,contactWay.getText().toString()), actionRespone);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        ButterKnife.bind(this);

        initData();
    }
}
