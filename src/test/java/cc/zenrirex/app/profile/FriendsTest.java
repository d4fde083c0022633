package cc.zenrirex.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.ContactFriendActivity;
import cc.zenrirex.app.activities.FindFriendActivity;
import cc.zenrirex.app.activities.user.RecommendActivity;
import cc.zenrirex.app.activities.user.UserActivity;
import cc.zenrirex.app.home.SquarePicksTest;
import cc.zenrirex.app.views.MultiStateView;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Job 4: find friends: a member to follow is recommended; a contact with a member's mobile is listed as that member; a member found by name opens from his row; a search that finds nobody shows the empty state. */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest {
    private final TestBackend backend = new TestBackend();
    private String bob;

    /** The device's contacts: two phone rows. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[]{Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER});
            rows.addRow(new Object[]{1L, "Bobby", "139 0000 0001"});
            rows.addRow(new Object[]{2L, "Carol", "137 0000 0002"});
            return rows;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void start() throws Exception {
        backend.start().signIn();
        bob = backend.server.store().createUser("Bob", null);
        backend.server.store().bindLogin(bob, "m:86:13900000001", "86", "13900000001", null);
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void listsMembersAndSearchesByName() throws Exception {
        FindFriendActivity find = Robolectric.buildActivity(FindFriendActivity.class).setup().get();
        // Bob's row shows under the invite header
        assertTrue(TestBackend.waitFor(() -> find.recommendList.size() == 1 && find.list.getChildCount() >= 2
                && TestBackend.inWindow(find.list.getChildAt(1))));
        assertTrue(MeTabTest.texts(find.list.getChildAt(1)).contains("Bob"));
        // a finger on his follow follows him and opens nothing; a finger on his line opens his page
        View follow = find.list.getChildAt(1).findViewById(R.id.follow);
        SquarePicksTest.tap(follow);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(follow.isSelected());
        assertNull(shadowOf(find).getNextStartedActivity());
        SquarePicksTest.tap(find.list.getChildAt(1).findViewById(R.id.user_line));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent page = shadowOf(find).getNextStartedActivity();
        assertEquals(new ComponentName(find, UserActivity.class), page.getComponent());
        assertEquals(bob, page.getStringExtra("uid"));
        // the search box, sent, lists him in the search list
        AlbumTest.tap(find.searchBox);
        find.searchBox.setText("Bo");
        find.searchBox.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(TestBackend.waitFor(() -> find.searchResults.size() == 1 && find.searchList.getChildCount() >= 1
                && TestBackend.inWindow(find.searchList.getChildAt(0))));
        assertTrue(MeTabTest.texts(find.searchList.getChildAt(0)).contains("Bob"));
        // a finger on his row opens his page: the row lies on top of the recommendations
        SquarePicksTest.tap(find.searchList.getChildAt(0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the list's tap timeout
        Intent open = shadowOf(find).getNextStartedActivity();
        assertEquals(new ComponentName(find, UserActivity.class), open.getComponent());
        assertEquals(bob, open.getStringExtra("uid"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recommendScreenListsAMemberToFollow() throws Exception {
        RecommendActivity screen = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        android.widget.ListView list = screen.findViewById(R.id.list);
        assertTrue(TestBackend.waitFor(() -> list.getChildCount() == 1 && TestBackend.inWindow(list.getChildAt(0))));
        assertTrue(MeTabTest.texts(list.getChildAt(0)).contains("Bob"));
        View follow = list.getChildAt(0).findViewById(R.id.follow);
        assertTrue(TestBackend.inWindow(follow));
        SquarePicksTest.tap(follow);
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/api2/user/user_follow.php").size() == 1));
        assertEquals(bob, backend.server.store().formsAt("/api2/user/user_follow.php").get(0).get("targetUid"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void searchFindingNobodyShowsTheEmptyState() {
        FindFriendActivity find = Robolectric.buildActivity(FindFriendActivity.class).setup().get();
        assertTrue(TestBackend.waitFor(() -> find.recommendList.size() == 1));
        AlbumTest.tap(find.searchBox);
        find.searchBox.setText("Zed");
        find.searchBox.onEditorAction(EditorInfo.IME_ACTION_SEND);
        View empty = find.multiStateView.getView(MultiStateView.ViewState.EMPTY);
        assertTrue(TestBackend.waitFor(() -> TestBackend.inWindow(empty)));
        // its grey words are drawn on the screen, not hidden under the search list
        View screen = find.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        int[] at = new int[2];
        empty.getLocationInWindow(at);
        int ink = 0;
        for (int x = at[0]; x < at[0] + empty.getWidth(); x++)
            for (int y = at[1]; y < at[1] + empty.getHeight(); y++) if (Color.red(shot.getPixel(x, y)) < 200) ink++;
        assertTrue(ink > 50);
    }

    @Test
    public void contactWithMembersMobileShowsAsMember() {
        FindFriendActivity find = Robolectric.buildActivity(FindFriendActivity.class).setup().get();
        assertTrue(TestBackend.waitFor(() -> find.recommendList.size() == 1)); // Bob, whom the user doesn't follow
        ContactFriendActivity.launch(find);
        ContactFriendActivity contacts = Robolectric.buildActivity(ContactFriendActivity.class,
                org.robolectric.Shadows.shadowOf(find).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.waitFor(() -> contacts.contacts.size() == 2));
        assertEquals("Bob", contacts.contacts.get(0).getName());
        assertEquals("Carol", contacts.contacts.get(1).getContactName());
    }
}
