package cc.zenrirex.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.im.ConversationActivity;
import cc.zenrirex.app.activities.im.NoteNameActivity;
import cc.zenrirex.app.activities.im.PersonalSettingActivity;
import cc.zenrirex.app.activities.im.ReportImActivity;
import cc.zenrirex.app.views.SettingItemSwitchView;
import cc.zenrirex.app.views.SettingItemView;
import cc.zenrirex.gallery.ImageBuilder;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 4: a private chat's settings give the partner a note name, and report them with a picture. */
@RunWith(RobolectricTestRunner.class)
public class PersonalSettingTest {
    @Test
    public void noteNameAndReport() throws Exception {
        TestBackend backend = new TestBackend().start();
        String me = backend.signIn().getUid();
        String bob = backend.server.store().createUser("Bob", null);
        RongIM.getInstance().startPrivateChat(Others.tabs(), bob, "");
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        chat.findViewById(R.id.setting).performClick();
        PersonalSettingActivity settings = Robolectric.buildActivity(PersonalSettingActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        TestBackend.waitFor(() -> "Bob".equals(Others.text(settings, R.id.userName)));
        settings.findViewById(R.id.showName).performClick();
        Intent noteIntent = shadowOf(settings).getNextStartedActivityForResult().intent;
        NoteNameActivity note = Robolectric.buildActivity(NoteNameActivity.class, noteIntent).setup().get();
        ((TextView) note.findViewById(R.id.remark_name)).setText("Bobby");
        note.findViewById(R.id.title_right).performClick();
        TestBackend.waitFor(note::isFinishing);
        shadowOf(settings).receiveResult(noteIntent, Activity.RESULT_OK, shadowOf(note).getResultIntent());
        assertEquals("Bobby", ((SettingItemView) settings.findViewById(R.id.showName)).rightText.getText().toString());
        assertEquals("Bobby", RongIM.getInstance().getUserInfo(bob).getName());

        settings.findViewById(R.id.report).performClick();
        ReportImActivity report = Robolectric.buildActivity(ReportImActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        report.reportType2.performClick();
        report.findViewById(R.id.title_right).performClick();
        File picture = File.createTempFile("shot", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(picture));
        report.onActivityResult(9, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(ImageBuilder.EXTRA_RESULT_SELECTION, picked));
        report.findViewById(R.id.title_right).performClick();
        TestBackend.waitFor(() -> backend.server.store().formsAt("/im/api/message/report").size() == 1);
        Map<String, String> sent = backend.server.store().formsAt("/im/api/message/report").get(0);
        assertEquals("2", sent.get("reasonType"));
        assertEquals(bob, sent.get("targetUid"));
        backend.stop();
    }

    /** The IM service can't be reached (no network): a change of a conversation's alerts fails, answered a second later. */
    @Implements(RongIMClient.class)
    public static class OfflineRong {
        static int asked;

        @Implementation
        protected void setConversationNotificationStatus(Conversation.ConversationType type, String targetId, Conversation.ConversationNotificationStatus status,
                                                         RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
            asked++;
            new Handler(Looper.getMainLooper()).postDelayed(() -> callback.onError(RongIMClient.ErrorCode.UNKNOWN), 1000);
        }

        @Implementation
        protected void cleanHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime, boolean cleanRemote,
                                            RongIMClient.OperationCallback callback) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> callback.onError(RongIMClient.ErrorCode.UNKNOWN), 1000);
        }
    }

    /** Opens the assistant's chat and taps its settings, as a user does; returns the settings' intent. */
    private static Intent assistantSettings() {
        RongIM.getInstance().startPrivateChat(Others.tabs(), "101838", ""); // the assistant's chat
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        chat.findViewById(R.id.setting).performClick();
        return shadowOf(chat).getNextStartedActivity();
    }

    @Test
    @Config(shadows = OfflineRong.class, instrumentedPackages = "io.rong.imlib")
    public void assistantAlertSwitchGoesBackOnceWhenOffline() throws Exception {
        TestBackend backend = new TestBackend().start();
        backend.signIn();
        PersonalSettingActivity settings = Robolectric.buildActivity(PersonalSettingActivity.class,
                assistantSettings()).setup().get();
        SettingItemSwitchView alerts = settings.findViewById(R.id.sw_notice);
        assertTrue(alerts.isChecked());
        alerts.switchButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the failure arrives
        assertEquals(1, OfflineRong.asked);
        assertTrue(alerts.isChecked());
        backend.stop();
    }

    @Test
    @Config(shadows = OfflineRong.class, instrumentedPackages = "io.rong.imlib")
    public void assistantHistoryClearAnsweredAfterLeaving() throws Exception {
        TestBackend backend = new TestBackend().start();
        backend.signIn();
        ActivityController<PersonalSettingActivity> settings = Robolectric.buildActivity(PersonalSettingActivity.class,
                assistantSettings()).setup();
        settings.get().findViewById(R.id.clear_msg).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        settings.get().findViewById(R.id.title_back).performClick();
        settings.pause().stop().destroy(); // left before the answer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the failure arrives
        assertEquals(0, ShadowToast.shownToastCount());
        backend.stop();
    }
}
