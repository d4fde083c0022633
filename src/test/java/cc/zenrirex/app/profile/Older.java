package cc.zenrirex.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.stub.backend.Store;

import org.robolectric.Robolectric;

/** The older profile screens' setting: Bob, a member by mobile and Weibo account, and steps through their screens. */
final class Older {
    /** Starts the backend, signs the demo account in (also through the older form, whose user MainApp keeps) and adds Bob; returns Bob's uid. */
    static String start(TestBackend backend) throws Exception {
        String me = backend.start().signIn().getUid() + "";
        Activity form = Robolectric.buildActivity(cc.zenrirex.app.ui.login.LoginActivity.class).setup().get();
        ((TextView) form.findViewById(R.id.editUserName)).setText("demo@zenrirex.example");
        ((TextView) form.findViewById(R.id.editPwd)).setText("123456");
        form.findViewById(R.id.txtSure).performClick();
        assertTrue(TestBackend.waitFor(() -> "13800000000".equals(MainApp.getInstance().getLoginUser().getTelephone())));
        Store store = backend.server.store();
        String bob = store.createUser("Bob", null);
        store.bindLogin(bob, "m:86:13900000001", "86", "13900000001", null);
        store.bindLogin(bob, "t:weibo:wb-bob", null, null, null);
        store.addWeiboFriend(me, "wb-bob", "Bob on Weibo");
        store.addWeiboFriend(me, "wb-dan", "Dan");
        return bob;
    }

    /** Posts the form to the stand-in (the older paths take the form's uid as the user). */
    static void form(String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("zenrirex.backend") + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        c.getInputStream().readAllBytes();
    }

    /** Clicks the row and starts the screen it opens. */
    static <T extends Activity> T open(Activity from, int row, Class<T> type) {
        from.findViewById(row).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The list's own adapter (without header and footer), once it holds n rows. */
    static ListAdapter rows(ListView list, int n) {
        assertTrue(TestBackend.waitFor(() -> list.getAdapter() != null && own(list).getCount() >= n));
        return own(list);
    }

    private static ListAdapter own(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static String title(ListAdapter a, int i, ListView list) {
        return ((TextView) a.getView(i, null, list).findViewById(R.id.txt_title)).getText().toString();
    }
}
