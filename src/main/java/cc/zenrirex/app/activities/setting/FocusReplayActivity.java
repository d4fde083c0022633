/*
 * Lets the user edit a saved reply message. onCreate fills the text field from preferences and
 * wires the confirm view to getNetData, which sends the trimmed text to the server for the current
 * user. The text is written back to preferences and the screen closed only after the server
 * accepts it. On error the server's message is shown and the field keeps its content.
 */
package cc.zenrirex.app.activities.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.NoneResponse;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.views.FpTitlebar;

public class FocusReplayActivity extends RxCoreActivity {

    public EditText editText;
    public TextView sureButton;
    public FpTitlebar titlebar;
    public void getNetData() {
        final String text = editText.getText().toString().trim();
        // Blank input is rejected locally with a toast, so no request is sent for an empty reply.
        if(StrUtils.isBlank(text)) {
            toast(getString(R.string.enter_no_empty));
            return;
        }
        bind(httpClient.followMsg(UserHelper.getInstance().getUid(), text), new ActionRespone<NoneResponse>() {
            @Override
            public void onNext(NoneResponse noneResponse) {
                // The trimmed text is stored rather than the raw field content, so leading and
                // trailing spaces never reach preferences.
                PreferencesHelper.setMsgReplay(mContext, text);
                finish();
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus_replay);
        titlebar = (FpTitlebar) findViewById(R.id.fp_title_bar);
        titlebar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sureButton = (TextView) findViewById(R.id.sure);
        editText = (EditText) findViewById(R.id.edit);
        editText.setText(PreferencesHelper.getMsgReplay(mContext));
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNetData();
            }
        });
    }
}
