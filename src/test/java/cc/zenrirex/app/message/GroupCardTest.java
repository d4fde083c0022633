package cc.zenrirex.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.im.GroupSettingActivity;
import cc.zenrirex.app.activities.im.ResultsQrActivity;
import cc.zenrirex.app.fragments.im.GroupSettingFragment;
import cc.zenrirex.app.profile.AlbumTest;
import cc.zenrirex.app.profile.QrCardTest;
import cc.zenrirex.app.util.Base64Encoder;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 4: a group's QR card shows its code, and its save button saves the card as a picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupCardTest {
    @Test
    public void cardShowsCodeAndSaves() throws Exception {
        TestBackend backend = new TestBackend().start();
        String me = backend.signIn().getUid();
        Others.send(null, "/im/api/group", "uid=" + me + "&userId=" + backend.server.store().createUser("Bob", null));
        Others.send(null, "/im/api/group/1", "uid=" + me + "&name=Sea walkers");
        GroupSettingActivity screen = Robolectric.buildActivity(GroupSettingActivity.class, new Intent().putExtra("groupId", "1")).setup().get();
        GroupSettingFragment pane = (GroupSettingFragment) screen.getSupportFragmentManager().findFragmentById(R.id.id_content);
        assertTrue(TestBackend.waitFor(() -> pane.group != null));
        AlbumTest.tap(pane.qrLayout); // the settings' QR row
        ResultsQrActivity card = Robolectric.buildActivity(ResultsQrActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.waitFor(() -> card.qrImage.getDrawable() != null && TestBackend.inWindow(card.qrImage)));
        String code = "http://www.qr-host.example/qr/g/" + Base64Encoder.encode("1");
        assertEquals(code, QrCardTest.decode(AlbumTest.shot(card)));
        assertEquals("Sea walkers", card.groupNameText.getText().toString());
        AlbumTest.tap(card.saveButton);
        Bitmap picture = QrCardTest.saved(card);
        assertEquals(card.cardLayout.getHeight(), picture.getHeight());
        assertEquals(code, QrCardTest.decode(picture));
        backend.stop();
    }

    /** The owner's member grid shows an invite and a remove tile with pictures told apart; the alert switch is on while alerts are, and off stops them. */
    @Test
    public void tilesDifferAndAlertSwitchReadsAsItActs() throws Exception {
        TestBackend backend = new TestBackend().start();
        String me = backend.signIn().getUid();
        Others.send(null, "/im/api/group", "uid=" + me + "&userId=" + backend.server.store().createUser("Bob", null));
        GroupSettingActivity screen = Robolectric.buildActivity(GroupSettingActivity.class, new Intent().putExtra("groupId", "1")).setup().get();
        GroupSettingFragment pane = (GroupSettingFragment) screen.getSupportFragmentManager().findFragmentById(R.id.id_content);
        GridView grid = screen.findViewById(R.id.group_nember); // two members, then the invite and remove tiles
        assertTrue(TestBackend.waitFor(() -> grid.getChildCount() == 4 && loaded(grid.getChildAt(2)) && loaded(grid.getChildAt(3))));
        assertTrue(TestBackend.inWindow(grid.getChildAt(2)) && TestBackend.inWindow(grid.getChildAt(3)));
        assertFalse(picture(grid.getChildAt(2)).sameAs(picture(grid.getChildAt(3))));
        assertEquals("New message alerts", pane.noticeSwitch.titleText.getText().toString());
        assertTrue(pane.noticeSwitch.isChecked() && TestBackend.inWindow(pane.noticeSwitch.switchButton));
        pane.noticeSwitch.switchButton.performClick();
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
                RongIMClient.getInstance().getConversation(Conversation.ConversationType.GROUP, "1").getNotificationStatus());
        backend.stop();
    }

    private static boolean loaded(View tile) {
        return ((ImageView) tile.findViewById(R.id.photo)).getDrawable() instanceof BitmapDrawable;
    }

    /** The tile's picture as drawn. */
    private static Bitmap picture(View tile) {
        ImageView photo = tile.findViewById(R.id.photo);
        Bitmap shot = Bitmap.createBitmap(Math.max(1, photo.getWidth()), Math.max(1, photo.getHeight()), Bitmap.Config.ARGB_8888);
        photo.draw(new Canvas(shot));
        return shot;
    }
}
