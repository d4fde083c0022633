package cc.zenrirex.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.activities.ShareActivity;
import cc.zenrirex.app.activities.TagActivity;
import cc.zenrirex.app.activities.TagListActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.model.push.PostPushRequest;
import cc.zenrirex.app.model.push.PostPushRespone;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.profile.AlbumTest;
import cc.zenrirex.app.ui.TabActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Job 4: the tag list shows the tags of the posts, and a tag's page shows its posts, whose pictures open them, and its share; a post's place opens the page of the posts made there. */
@RunWith(RobolectricTestRunner.class)
public class TagTest {
    private final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        backend.start().signIn();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void tagListOpensTagPage() {
        backend.server.store().addPost(UserHelper.getInstance().getUid(), "Golden hour", "img/sun.png", 640, 480, "Sunset");
        TabActivity tab = HomeFeedTest.tabs();
        TagListActivity.start(tab); // as the square's tag strip does
        TagListActivity list = Robolectric.buildActivity(TagListActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        View root = list.getWindow().getDecorView();
        assertTrue(TestBackend.waitFor(() -> HomeFeedTest.shows(root, "#Sunset#")));
        ListView tags = root.findViewById(R.id.list_view);
        tags.performItemClick(tags.getChildAt(0), 0, 0);
        TagActivity tag = Robolectric.buildActivity(TagActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.waitFor(() -> tag.posts.size() == 1));
        assertEquals("4", tag.posts.get(0).getTargetId());
        assertTrue(TestBackend.inWindow(tag.share)); // the title bar's share opens the share panel with the tag
        tag.share.performClick();
        Intent panel = shadowOf(tag).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals("Sunset", panel.<ShareData>getParcelableExtra("shareData").getTitle());
        View[] picture = new View[1]; // the list draws the add tile and the post's picture
        assertTrue(TestBackend.waitFor(() -> (picture[0] = tag.recyclerView.findViewById(R.id.image)) != null));
        assertTrue(((String) picture[0].getTag()).endsWith("img/sun.png"));
        View tile = tag.recyclerView.getLayoutManager().findViewByPosition(tag.recyclerView.headerViews.size()); // the add tile, under the tag's header
        assertTrue(TestBackend.inWindow(tile) && HomeFeedTest.shows(tile, "添加照片") && tile.getHeight() < tile.getWidth()); // a 16:9 tile
        SquarePicksTest.tap(picture[0]); // opens after the double-tap wait
        assertTrue(TestBackend.waitFor(() -> shadowOf(tag).peekNextStartedActivity() != null));
        Intent open = shadowOf(tag).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("4", ((PostList) open.getSerializableExtra("postList")).getPostList().get(0).id);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void placeOfAPostListsThePostsMadeThere() throws Exception {
        TabActivity tab = HomeFeedTest.tabs();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bund.jpg");
        Bitmap blue = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) { blue.compress(Bitmap.CompressFormat.JPEG, 90, out); }
        PostPushRequest request = new PostPushRequest(); // as the publish screen sends a picture made at a place
        request.setPicFile(photo.getPath());
        request.setText("Lights on the river");
        request.setLocationName("外滩");
        PostPushRespone[] posted = new PostPushRespone[1];
        HttpClient.getInstance().postPublish(request).subscribe(new ActionRespone<PostPushRespone>() {
            @Override public void onNext(PostPushRespone r) { posted[0] = r; }
            @Override public void onError(Errors e) { }
        });
        assertTrue(TestBackend.waitFor(() -> posted[0] != null));

        PostDetailActivity.start2(tab, new PostList(posted[0].getId()));
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        View root = detail.getWindow().getDecorView();
        assertTrue(TestBackend.waitFor(() -> HomeFeedTest.shows(root, "Lights on the river")));
        TextView place = root.findViewById(R.id.address);
        assertEquals("外滩", place.getText().toString());
        SquarePicksTest.tap(place); // the post's place opens its page
        assertTrue(TestBackend.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null));
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertTrue(open.getBooleanExtra("isLocationTag", false));
        TagActivity page = Robolectric.buildActivity(TagActivity.class, open).setup().get();
        assertTrue(TestBackend.waitFor(() -> page.posts.size() == 1)); // the post made there, though it carries no tag
        assertEquals(posted[0].getId(), page.posts.get(0).getTargetId());
        assertFalse(page.spinner.isShown()); // the unfilled spinner draws no ▼ above the title bar:
        Bitmap shot = AlbumTest.shot(page); // the window's top left, above the back icon, is the bar's own background
        ImageButton back = page.fpTitlebar.navButton;
        int[] at = new int[2];
        back.getLocationInWindow(at);
        int iconTop = at[1] + (back.getHeight() - back.getDrawable().getIntrinsicHeight()) / 2;
        assertTrue(iconTop > 0);
        for (int y = 0; y < iconTop; y++)
            for (int x = 0; x < at[0] + back.getWidth(); x++)
                assertEquals(x + "," + y, Integer.toHexString(shot.getPixel(at[0], at[1])), Integer.toHexString(shot.getPixel(x, y)));
    }
}
