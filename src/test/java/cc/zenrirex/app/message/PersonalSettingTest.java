package cc.zenrirex.app.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.im.ConversationActivity;
import cc.zenrirex.app.activities.im.NoteNameActivity;
import cc.zenrirex.app.activities.im.PersonalSettingActivity;
import cc.zenrirex.app.activities.im.ReportImActivity;
import cc.zenrirex.app.views.SettingItemView;
import cc.zenrirex.gallery.ImageBuilder;

import io.rong.imkit.RongIM;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
