package cc.zenrirex.app.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.im.GroupSettingActivity;
import cc.zenrirex.app.activities.im.MemberControlActivity;
import cc.zenrirex.app.fragments.im.GroupSettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 4: the owner removes a member through member control; the settings and the backend's group lose them. */
@RunWith(RobolectricTestRunner.class)
public class MemberControlTest {
    /** Then the owner hands the group over: the removed member stays out of the settings' grid. */
    @Test
    public void ownerRemovesMember() throws Exception {
        TestBackend backend = new TestBackend().start();
        String me = backend.signIn().getUid();
        String bob = backend.server.store().createUser("Bob", null), cy = backend.server.store().createUser("Cy", null);
        Others.send(null, "/im/api/group", "uid=" + me + "&userId=" + bob + "," + cy);
        GroupSettingActivity screen = Robolectric.buildActivity(GroupSettingActivity.class, new Intent().putExtra("groupId", "1")).setup().get();
        GroupSettingFragment pane = (GroupSettingFragment) screen.getSupportFragmentManager().findFragmentById(R.id.id_content);
        TestBackend.waitFor(() -> pane.members.size() == 3);
        // the tile after the members and the add tile: remove; the owner is not offered, Cy is the second row
        pick(screen, () -> pane.memberGrid.performItemClick(null, 4, 4), 2, 1);
        TestBackend.waitFor(() -> pane.members.size() == 2);
        assertEquals(1, backend.server.store().formsAt("/im/api/group/1/member/" + cy).size());
        assertEquals(bob, pane.members.get(1).getMemberId());
        pick(screen, () -> pane.transferItemView.performClick(), 1, 0); // hand over to Bob
        TestBackend.waitFor(() -> pane.transferItemView.getVisibility() == View.GONE); // no longer the owner
        assertEquals(1, backend.server.store().formsAt("/im/api/group/1/transfer").size());
        assertEquals(2, pane.members.size());
        assertEquals(bob, pane.members.get(1).getMemberId());
        backend.stop();
    }

    /** Opens member control from the settings, checks the row at the given place of the offered members and confirms. */
    private static void pick(GroupSettingActivity screen, Runnable open, int offered, int row) {
        open.run();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        MemberControlActivity control = Robolectric.buildActivity(MemberControlActivity.class, pick).setup().get();
        TestBackend.waitFor(() -> control.members.size() == offered);
        control.adapter.getView(row, null, control.list).findViewById(R.id.item_container).performClick();
        control.findViewById(R.id.ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(control).getResultIntent());
    }
}
