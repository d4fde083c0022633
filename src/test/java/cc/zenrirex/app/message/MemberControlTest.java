package cc.zenrirex.app.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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
    @Test
    public void ownerRemovesMember() throws Exception {
        TestBackend backend = new TestBackend().start();
        String me = backend.signIn().getUid();
        String bob = backend.server.store().createUser("Bob", null), cy = backend.server.store().createUser("Cy", null);
        Others.send(null, "/im/api/group", "uid=" + me + "&userId=" + bob + "," + cy);
        GroupSettingActivity screen = Robolectric.buildActivity(GroupSettingActivity.class, new Intent().putExtra("groupId", "1")).setup().get();
        GroupSettingFragment pane = (GroupSettingFragment) screen.getSupportFragmentManager().findFragmentById(R.id.id_content);
        TestBackend.waitFor(() -> pane.members.size() == 3);
        pane.memberGrid.performItemClick(null, 4, 4); // the tile after the members and the add tile: remove
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        MemberControlActivity control = Robolectric.buildActivity(MemberControlActivity.class, pick).setup().get();
        TestBackend.waitFor(() -> control.members.size() == 2); // the owner is not offered
        control.adapter.getView(1, null, control.list).findViewById(R.id.item_container).performClick();
        control.findViewById(R.id.ok).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(control).getResultIntent());
        TestBackend.waitFor(() -> pane.members.size() == 2);
        assertEquals(1, backend.server.store().formsAt("/im/api/group/1/member/" + cy).size());
        assertEquals(bob, pane.members.get(1).getMemberId());
        backend.stop();
    }
}
