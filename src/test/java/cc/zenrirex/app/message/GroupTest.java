package cc.zenrirex.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.im.AddGroupActivity;
import cc.zenrirex.app.activities.im.ConversationActivity;
import cc.zenrirex.app.activities.im.GroupInviteActivityEx;
import cc.zenrirex.app.activities.im.GroupNoticeActivity;
import cc.zenrirex.app.activities.im.GroupSettingActivity;
import cc.zenrirex.app.activities.im.ModifyGroupAvatarActivity;
import cc.zenrirex.app.fragments.im.GroupSettingFragment;
import cc.zenrirex.app.helper.MsgCountHelper;
import cc.zenrirex.app.home.SquarePicksTest;
import cc.zenrirex.app.login.SignInTest;
import cc.zenrirex.app.profile.AlbumTest;
import cc.zenrirex.app.ui.MsgThread;
import cc.zenrirex.app.ui.message.NoticeActivity;
import cc.zenrirex.app.video.VideoClipsTest;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 4: a group made of two friends opens its chat, its settings list the three members, and the owner sets its notice;
 *  a group with no name or picture shows its head row's placeholder and arrow, opens rename from it, and keeps each member's name in its tile;
 *  its rename screen's picture and an invited user's join screen show the same placeholder, and a finger on the former offers Gallery | Camera | Cancel. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {
    @Test
    public void createdGroupOpensChatAndSettings() throws Exception {
        TestBackend backend = new TestBackend().start();
        String me = backend.signIn().getUid();
        for (String name : new String[]{"Bob", "Cy"}) // friends: following each other
            Others.send(null, "/user/user_follow.php", "uid=" + me + "&targetUid=" + Others.post(backend, name, "/user/user_follow.php", "targetUid=" + me));
        GroupInviteActivityEx invite = Robolectric.buildActivity(GroupInviteActivityEx.class,
                new Intent().putExtra("type", "create")).setup().get();
        TestBackend.waitFor(() -> invite.members.size() == 2);
        for (int i = 0; i < 2; i++) invite.adapter.getView(i, null, invite.list).findViewById(R.id.item_container).performClick();
        invite.findViewById(R.id.ok).performClick();
        TestBackend.waitFor(() -> shadowOf(invite).peekNextStartedActivity() != null);
        Intent open = shadowOf(invite).getNextStartedActivity();
        String groupId = open.getData().getQueryParameter("targetId");
        assertTrue(open.getData().getQueryParameter("title").matches("ZenriRex,(Bob,Cy|Cy,Bob)"));
        assertEquals(1, RongIMClient.getInstance().getMessages(Conversation.ConversationType.GROUP, groupId).size());
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, open).setup().get();
        chat.findViewById(R.id.setting).performClick();
        TestBackend.waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent settings = shadowOf(chat).getNextStartedActivity();
        assertEquals(GroupSettingActivity.class.getName(), settings.getComponent().getClassName());
        GroupSettingActivity screen = Robolectric.buildActivity(GroupSettingActivity.class, settings).setup().get();
        GroupSettingFragment pane = (GroupSettingFragment) screen.getSupportFragmentManager().findFragmentById(R.id.id_content);
        TestBackend.waitFor(() -> pane.members.size() == 3);
        assertEquals(me, pane.members.get(0).getMemberId());
        screen.findViewById(R.id.group_notice).performClick(); // the owner edits the group notice
        Intent noticeIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        GroupNoticeActivity notice = Robolectric.buildActivity(GroupNoticeActivity.class, noticeIntent).setup().get();
        ((TextView) notice.findViewById(R.id.edit_text)).setText("Saturday: a walk by the sea, 9 am");
        notice.findViewById(R.id.title_right).performClick();
        TestBackend.waitFor(notice::isFinishing);
        assertEquals("Saturday: a walk by the sea, 9 am", backend.server.store().formsAt("/im/api/group/" + groupId).get(0).get("bulletin"));
        backend.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unnamedGroupHeadAndMemberNamesShow() throws Exception {
        TestBackend backend = new TestBackend().start();
        String me = backend.signIn().getUid();
        String ivo = backend.server.store().createUser("Ivo Kranjc", null), hana = backend.server.store().createUser("Hana Novotna", null);
        Others.send(null, "/im/api/group", "uid=" + me + "&userId=" + ivo + "," + hana); // no name, no picture
        GroupSettingActivity screen = Robolectric.buildActivity(GroupSettingActivity.class, new Intent().putExtra("groupId", "1")).setup().get();
        GroupSettingFragment pane = (GroupSettingFragment) screen.getSupportFragmentManager().findFragmentById(R.id.id_content);
        TestBackend.waitFor(() -> pane.memberGrid.getChildCount() == 5);
        Bitmap shot = AlbumTest.shot(screen);
        int[] at = new int[2];
        pane.headLayout.getLocationInWindow(at);
        int background = shot.getPixel(at[0] + pane.headLayout.getWidth() / 2, at[1] + pane.headLayout.getHeight() / 2); // the row's empty middle
        for (View v : new View[]{pane.headAvatar, pane.arrowImage}) { // the placeholder and the arrow draw on the row
            v.getLocationInWindow(at);
            assertNotEquals(background, shot.getPixel(at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2));
        }
        for (int i = 0; i < 3; i++) { // each name one line, its text inside its view, which ends before the next tile
            View tile = pane.memberGrid.getChildAt(i);
            TextView name = tile.findViewById(R.id.text);
            assertTrue(name.getText().toString(), name.getLineCount() == 1 && name.getRight() < tile.getWidth()
                    && name.getLayout().getLineWidth(0) <= name.getWidth() - name.getTotalPaddingLeft() - name.getTotalPaddingRight());
        }
        SquarePicksTest.tap(pane.headLayout);
        ShadowLooper.idleMainLooper();
        Intent rename = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ModifyGroupAvatarActivity.class.getName(), rename.getComponent().getClassName());
        ModifyGroupAvatarActivity modify = Robolectric.buildActivity(ModifyGroupAvatarActivity.class, rename).setup().get();
        assertEquals(PLACEHOLDER, VideoClipsTest.centre(AlbumTest.shot(modify), modify.avatarView)); // the head row's placeholder on the rename screen's picture
        SquarePicksTest.tap(modify.avatarView); // which a finger opens to Gallery | Camera | Cancel
        ShadowLooper.idleMainLooper();
        List<String> sheet = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Button b = Others.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, i);
            if (TestBackend.shown(b)) sheet.add(b.getText().toString());
        }
        assertEquals(Arrays.asList("Gallery", "Camera", "Cancel"), sheet);

        // Ivo invites me to a second group with no name or picture: its join screen shows the placeholder too
        Others.send(null, "/im/api/group", "uid=" + ivo + "&userId=" + hana);
        Others.send(null, "/im/api/group/2/invite", "uid=" + ivo + "&userId=" + me);
        new MsgThread().run(); // the poll TabActivity schedules
        TestBackend.waitFor(() -> MsgCountHelper.getInstance().getMsgCount().getNewNoticeCount() > 0);
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        shadowOf(notices).clearNextStartedActivities(); // the rename screen's start is still listed
        SquarePicksTest.tap(((ListView) notices.findViewById(R.id.list_view)).getChildAt(0));
        assertTrue(SignInTest.opened(notices, AddGroupActivity.class));
        AddGroupActivity join = Robolectric.buildActivity(AddGroupActivity.class, shadowOf(notices).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.waitFor(() -> "(2 members)".equals(Others.text(join, R.id.num))));
        assertTrue(TestBackend.inWindow(join.avatar));
        assertEquals(PLACEHOLDER, VideoClipsTest.centre(AlbumTest.shot(join), join.avatar));
        backend.stop();
    }

    /** The group picture placeholder's blue-grey (im_group_setting_avatar). */
    private static final int PLACEHOLDER = 0xFF90A4AE;
}
