/*
 * Shows the first account-closure screen and decides where its Next button leads. onCreate reads
 * the UserHome that start passed in the "userHome" intent extra. next sends a user without a
 * usable phone number straight to AccountOffThirdActivity. Otherwise it asks the server for the
 * closure check and opens AccountOffPhoneActivity only on success.
 */
package cc.zenrirex.app.activities.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.model.user.UserHome;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.util.StrUtils;

public class AccountOffActivity extends RxCoreActivity {

    public UserHome userHome;

    public static void start(Activity activity,UserHome userHome) {
        Intent intent = new Intent(activity, AccountOffActivity.class);
        intent.putExtra("userHome",userHome);
        activity.startActivity(intent);
    }

    @OnClick(R.id.back)
    public void back() {
        this.finish();
    }

    @OnClick(R.id.btn_next)
    public void next() {
        // A null userHome, a null phone and a blank phone all take this route, and no request is
        // made.
        if (userHome == null||userHome.getPhone()==null||StrUtils.isBlank(userHome.getPhone())) {
            AccountOffThirdActivity.launch(this);
            return;
        }
        // On error the server message is toasted and the user stays on this screen; the progress
        // indicator is dismissed on both outcomes.
        bind(httpClient.getWrittenOffCheck(), new ActionRespone<String>() {
            @Override
            public void onError(Errors errors) {
                AccountOffActivity.this.dismissBlockingProgress();
                toast(errors.getResponeMessage());
            }

            @Override
            public void onNext(String response) {
                AccountOffActivity.this.dismissBlockingProgress();
                AccountOffPhoneActivity.start(AccountOffActivity.this);
            }
        });
    }

    public final void init() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_off);
        // Without the extra, userHome stays null, which next treats like a missing phone.
        if(getSerializableExtra("userHome")!=null){
            userHome=(UserHome) getSerializableExtra("userHome");
        }
        init();
    }
}
