package cc.zenrirex.app.fragments.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.setting.PushSettingActivity;
import cc.zenrirex.app.core.RxCoreFragment;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.im.MsgSetting;
import cc.zenrirex.app.model.im.MsgSettingResponse;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;

import io.reactivex.Observable;

/**
 * Push switches of the current user: all pushes, and do-not-disturb per kind (likes, comments,
 * new followers, mentions, group chats). A kind's switch is on while its value is 0 (not muted).
 */
public class PushSettingFragment extends RxCoreFragment implements PushSettingActivity.onPushSettingBackPressedListener {

    public CompoundButton pushSwitch, likeSwitch, commentSwitch, followSwitch, atSwitch, groupSwitch;

    public static PushSettingFragment newInstance() {
        return new PushSettingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_push_setting, container, false);
        pushSwitch = (CompoundButton) view.findViewById(R.id.push_all);
        likeSwitch = (CompoundButton) view.findViewById(R.id.push_like);
        commentSwitch = (CompoundButton) view.findViewById(R.id.push_comment);
        followSwitch = (CompoundButton) view.findViewById(R.id.push_follow);
        atSwitch = (CompoundButton) view.findViewById(R.id.push_at);
        groupSwitch = (CompoundButton) view.findViewById(R.id.push_group);
        loadSetting();
        return view;
    }

    private void loadSetting() {
        bind(httpClient.msg_setting(UserHelper.getInstance().getUid()), new ActionRespone<MsgSettingResponse>() {
            @Override
            public void onNext(MsgSettingResponse data) {
                if (data != null && data.getSetting() != null) {
                    showSetting(data.getSetting());
                }
            }

            @Override
            public void onError(Errors e) {
                PushSettingFragment.this.toast(e.getResponeMessage());
            }
        });
    }

    /** Sets the switches without sending, then listens for the user's changes. */
    private void showSetting(MsgSetting setting) {
        String uid = UserHelper.getInstance().getUid();
        pushSwitch.setChecked(setting.getPush() == 1);
        likeSwitch.setChecked(setting.getLikeMe() == 0);
        commentSwitch.setChecked(setting.getCommentMe() == 0);
        followSwitch.setChecked(setting.getNewFollower() == 0);
        atSwitch.setChecked(setting.getAtMe() == 0);
        groupSwitch.setChecked(setting.getGroupChat() == 0);
        pushSwitch.setOnCheckedChangeListener((v, on) -> send(httpClient.setting_push(uid, on ? "1" : "0")));
        likeSwitch.setOnCheckedChangeListener((v, on) -> send(httpClient.setting_like(uid, on ? "0" : "1")));
        commentSwitch.setOnCheckedChangeListener((v, on) -> send(httpClient.setting_comment(uid, on ? "0" : "1")));
        followSwitch.setOnCheckedChangeListener((v, on) -> send(httpClient.setting_follow(uid, on ? "0" : "1")));
        atSwitch.setOnCheckedChangeListener((v, on) -> send(httpClient.setting_at(uid, on ? "0" : "1")));
        groupSwitch.setOnCheckedChangeListener((v, on) -> send(httpClient.setting_group(uid, on ? "0" : "1")));
    }

    private void send(Observable<MsgSettingResponse> call) {
        bind(call, new ActionRespone<MsgSettingResponse>() {
            @Override
            public void onNext(MsgSettingResponse data) {
            }

            @Override
            public void onError(Errors e) {
                PushSettingFragment.this.toast(e.getResponeMessage());
            }
        });
    }

    /** Back is not taken over: the activity finishes. */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
