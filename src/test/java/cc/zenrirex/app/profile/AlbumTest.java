package cc.zenrirex.app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.ShareActivity;
import cc.zenrirex.app.activities.user.UserActivity;
import cc.zenrirex.app.activities.user.UserLikesActivity;
import cc.zenrirex.app.fragments.user.UserAlbumFragment;
import cc.zenrirex.app.fragments.user.UserFragment;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.home.FeedRefreshTest;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.user.AddUserAlbumActivity;
import cc.zenrirex.app.ui.user.UserDetailsFootprintFragment;
import cc.zenrirex.app.ui.user.album.AlbumDetailActivity;
import cc.zenrirex.app.ui.user.album.NewAlbumActivity;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.gallery.ImageBuilder;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;
import com.yanzhenjie.permission.bridge.BridgeService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

/** Job 3: albums: from the me tab's empty album page, one with a cover and two of the user's pictures; its card with its date; its detail with its pictures; liked there or on its card, which likes no post. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumTest {
    private final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        backend.start().signIn();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** Taps v as a user would: enough of it must show in its window. */
    public static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idle(); // a frame between two taps (ButterKnife ignores a second tap in the same one)
        Rect shown = new Rect();
        assertTrue(v.isShown() && v.getGlobalVisibleRect(shown) && shown.width() >= 10 && shown.height() >= 10);
        v.performClick();
    }

    /** Pulls the me tab down, then runs the main looper until done: a task at a time with the clock 5 ms on, as the header's scroller re-posts itself at once. */
    static boolean pull(UserFragment me, BooleanSupplier done) throws InterruptedException {
        FeedRefreshTest.drag(me.refreshLayout, 10, 400);
        // settled: the refresh over, the header back up (its scroller no longer re-posting), and done
        BooleanSupplier settled = () -> !me.refreshLayout.isRefreshing() && me.refreshLayout.getContentView().getTop() == 0
                && shadowOf(Looper.getMainLooper()).isIdle() && done.getAsBoolean();
        for (int i = 0; i < 4000 && !settled.getAsBoolean(); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(5); // answers arrive from other threads
            ShadowSystemClock.advanceBy(Duration.ofMillis(5));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return settled.getAsBoolean();
    }

    /** A picture's colour, not the grey or white of one still loading. */
    static boolean colourful(int c) {
        return Color.red(c) != Color.green(c) || Color.green(c) != Color.blue(c);
    }

    public static Bitmap shot(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        return shot;
    }

    @Test
    public void createdAlbumShowsOnMeTab() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
        Bitmap red = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) { red.compress(Bitmap.CompressFormat.JPEG, 90, out); }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        UserAlbumFragment albums = albumPage(tabs);
        UserFragment me = tabs.userFragment;
        assertTrue(TestBackend.waitFor(() -> albums.addPostCard != null && TestBackend.inWindow(albums.addPostCard)));
        // the empty page's add card, drawn in its colour, with its word
        assertEquals(tabs.getString(R.string.add_album), albums.addText.getText().toString());
        int[] at = new int[2];
        albums.addPostCard.getLocationInWindow(at);
        assertEquals(0xFFF2F2F2, shot(tabs).getPixel(at[0] + 8, at[1] + 8));
        tap(albums.addPostCard);
        Intent next = shadowOf(tabs).getNextStartedActivity();
        assertEquals(NewAlbumActivity.class.getName(), next.getComponent().getClassName());
        NewAlbumActivity create = Robolectric.buildActivity(NewAlbumActivity.class, next).setup().get();
        ((EditText) create.headerView.findViewById(R.id.edit_album_name)).setText("Summer");
        ((EditText) create.headerView.findViewById(R.id.edit_album_describe)).setText("By the sea");

        // the cover: a picture picked (the picker's own run: PickTest), cropped 4:3 by uCrop
        tap(create.setCoverButton);
        assertTrue(TestBackend.waitFor(() -> shadowOf(create).peekNextStartedActivity() != null));
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(ImageBuilder.EXTRA_RESULT_SELECTION, new ArrayList<>(List.of(Uri.fromFile(photo)))));
        Intent cropping = shadowOf(create).getNextStartedActivity();
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropping).setup().get();
        UCropView cropView = crop.findViewById(R.id.ucrop);
        assertTrue(TestBackend.waitFor(() -> cropView.getCropImageView().getDrawable() != null));
        shadowOf(crop).clickMenuItem(R.id.menu_crop);
        assertTrue(TestBackend.waitFor(crop::isFinishing));
        shadowOf(create).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // two of the user's posts, picked with "select from have" under the list's add button
        tap(create.findViewById(R.id.footer_add));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bottom));
        Intent pick = shadowOf(create).getNextStartedActivity();
        AddUserAlbumActivity picker = Robolectric.buildActivity(AddUserAlbumActivity.class, pick).setup().get();
        ListView grid = picker.footprintFragment.listView;
        assertTrue(TestBackend.waitFor(() -> grid.getChildCount() >= 2 && grid.getChildAt(1).getHeight() > 0));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        tap(picker.findViewById(R.id.title_right));
        assertTrue(picker.isFinishing());
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // the screen shows the two pictures (scrolled to the last), and the cropped cover is set above them
        assertTrue(TestBackend.waitFor(() -> create.dragSortListView.findViewById(R.id.drag_handle) != null
                && colourful(MeTabTest.pixelAt(shot(create), create.dragSortListView.findViewById(R.id.drag_handle)))
                && create.coverImage.getDrawable() instanceof BitmapDrawable));
        assertEquals(2, create.listCollection.getList().size());
        Bitmap chosen = ((BitmapDrawable) create.coverImage.getDrawable()).getBitmap();
        int middle = chosen.getPixel(chosen.getWidth() / 2, chosen.getHeight() / 2);
        assertTrue(Color.red(middle) > 200 && Color.green(middle) < 60 && Color.blue(middle) < 60);
        tap(create.btnDone);
        assertTrue(TestBackend.waitFor(create::isFinishing));
        // kept with the uploaded cover (the token's key) and the two posts
        Map<String, String> added = backend.server.store().formsAt("/api2/user/user_albums_add.php").get(0);
        assertEquals("Summer", added.get("title"));
        assertTrue(added.get("home_img_id").startsWith("cover/"));
        assertEquals("3,2", backend.server.store().formsAt("/api2/user/user_albums_update.php").get(0).get("contents"));

        // the me tab, pulled down, shows its card, with its cover and its date
        assertTrue(pull(me, () -> albums.albums.size() == 1 && albums.recyclerView.findViewById(R.id.doubleClick) != null
                && ((TextView) albums.recyclerView.findViewById(R.id.time)).getText().length() > 0));
        View card = albums.recyclerView.findViewById(R.id.doubleClick);
        assertEquals("Summer", ((TextView) card.findViewById(R.id.title)).getText().toString());
        assertEquals("刚刚", ((TextView) card.findViewById(R.id.time)).getText().toString()); // just now, not 1970
        View cover = card.findViewById(R.id.image);
        assertTrue(TestBackend.waitFor(() -> {
            int c = MeTabTest.pixelAt(shot(tabs), cover);
            return Color.red(c) > 200 && Color.green(c) < 60;
        }));
        assertEquals(2, albums.albums.get(0).getPosts().size());

        // a tap on the card opens its detail, which shows its two pictures
        tap(card);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the card waits to tell a tap from a double tap
        AlbumDetailActivity detail = Robolectric.buildActivity(AlbumDetailActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.waitFor(() -> detail.posts.size() == 2 && detail.imgLike.isShown()));
        assertEquals("Summer", detail.header.txtAlbumName.getText().toString());
        // its pictures, under the album's cover, title and owner
        FeedRefreshTest.drag(detail.lvPicture, detail.lvPicture.getHeight() - 10, 10);
        assertTrue(TestBackend.waitFor(() -> detail.lvPicture.findViewById(R.id.img_content) != null
                && TestBackend.inWindow(detail.lvPicture.findViewById(R.id.img_content))));
        View picture = detail.lvPicture.findViewById(R.id.img_content);
        assertTrue(TestBackend.waitFor(() -> colourful(MeTabTest.pixelAt(shot(detail), picture)))); // loaded, no longer grey

        // liked there: the album is liked, and no post (album 1 is no post 1)
        tap(detail.imgLike);
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/api/stage/like.do").size() == 1));
        assertTrue(pull(me, () -> !"0".equals(me.likesView.getText().toString())));
        assertEquals("1", me.likesView.getText().toString());
        // the me tab's likes screen lists it
        tap(me.getView().findViewById(R.id.charm));
        UserLikesActivity likes = Robolectric.buildActivity(UserLikesActivity.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.waitFor(() -> likes.likes.size() == 1));
        assertEquals("Summer", likes.likes.get(0).getAlbum().getTitle());
    }

    /** The picker of the user's posts, closed before its list answers: the late answer is dropped, and a new picker lists them. */
    @Test
    public void postPickerClosedBeforeItsAnswer() {
        List<Throwable> crashes = new ArrayList<>(); // what would end the app on a phone
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserDetailsFootprintFragment[] pickers = {new UserDetailsFootprintFragment(), new UserDetailsFootprintFragment()};
        for (UserDetailsFootprintFragment picker : pickers) {
            Bundle args = new Bundle();
            args.putString("type", "post");
            picker.setArguments(args);
        }
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pickers[0]).commitNow();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, pickers[1]).commitNow();
        assertTrue(TestBackend.waitFor(() -> pickers[1].divs.size() == 3));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.currentThread().setUncaughtExceptionHandler(before);
        assertEquals(List.of(), crashes);
    }

    /** The me tab's album page, the pager settled on it. */
    static UserAlbumFragment albumPage(TabActivity tabs) {
        tap(tabs.findViewById(R.id.user));
        UserFragment me = tabs.userFragment;
        assertTrue(TestBackend.waitFor(() -> me.pagerAdapter != null && me.userHome != null));
        tap(me.getView().findViewById(R.id.user_ablum));
        // the pager scrolls to the album page as frames are drawn
        assertTrue(TestBackend.waitFor(() -> shot(tabs) != null && me.viewPager.getScrollX() == me.viewPager.getWidth()));
        return (UserAlbumFragment) me.pagerAdapter.getFragments().get(1);
    }

    @Test
    public void albumPastThePostsLikedFromItsCard() throws Exception {
        String uid = UserHelper.getInstance().getUid();
        for (String title : new String[]{"One", "Two", "Three", "Four"}) backend.server.addAlbum(uid, title, "1");
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class).setup().get();
        UserAlbumFragment albums = albumPage(tabs);
        assertTrue(TestBackend.waitFor(() -> albums.albums.size() == 4
                && albums.recyclerView.findViewById(R.id.doubleClick) != null));
        View card = albums.recyclerView.findViewById(R.id.doubleClick);
        assertEquals("Four", ((TextView) card.findViewById(R.id.title)).getText().toString()); // album 4; there is no post 4
        tap(card);
        tap(card); // a double tap likes it
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/api/stage/like.do").size() == 1));
        assertTrue(pull(tabs.userFragment, () -> !"0".equals(tabs.userFragment.likesView.getText().toString())));
        assertEquals("1", tabs.userFragment.likesView.getText().toString());
    }

    /** Another user's album shared to Weibo from her page hands its saved pictures on through the app's file provider, readable by the target. */
    @Test
    public void albumPicturesSharedAsContentUris() throws Exception {
        String alice = backend.server.store().createUser("Alice", null);
        backend.server.addAlbum(alice, "Trip", "1");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BridgeService.class), // AndPermission's storage request
                new ComponentName(app, BridgeService.class), Robolectric.setupService(BridgeService.class).onBind(null));
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        UserActivity page = Robolectric.buildActivity(UserActivity.class, new Intent(app, UserActivity.class).putExtra("uid", alice)).setup().get();
        UserFragment her = (UserFragment) page.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(TestBackend.waitFor(() -> her.pagerAdapter != null && her.userHome != null));
        tap(her.getView().findViewById(R.id.user_ablum));
        UserAlbumFragment albums = (UserAlbumFragment) her.pagerAdapter.getFragments().get(1);
        assertTrue(TestBackend.waitFor(() -> shot(page) != null && albums.recyclerView.findViewById(R.id.modify) != null
                && TestBackend.inWindow(albums.recyclerView.findViewById(R.id.modify))));
        tap(albums.recyclerView.findViewById(R.id.modify)); // her card's share button opens the share panel
        Intent panel = shadowOf(page).getNextStartedActivity(); // which answers Weibo
        shadowOf(page).receiveResult(panel, Activity.RESULT_OK, new Intent().putExtra(ShareActivity.RESPONSE_KEY, ShareActivity.TYPE_SINA));
        assertTrue(TestBackend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("content://cc.zenrirex.app.fileprovider/cache/share/1.jpg", sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0).toString());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void doneTappedTwiceLeavesNoWaitAfterBothAnswers() {
        NewAlbumActivity create = Robolectric.buildActivity(NewAlbumActivity.class).setup().get();
        ProgressModal.getInstance().show(create.getWindow(), R.string.please_wait); // a tap on done
        ProgressModal.getInstance().show(create.getWindow(), R.string.please_wait); // a second one before the answer
        ProgressModal.getInstance().dismiss(); // each answer ends its wait
        ProgressModal.getInstance().dismiss();
        assertNull(create.getWindow().getDecorView().findViewById(R.id.progress_modal));
    }
}
