package cc.zenrirex.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.imageedit.ImageEditActivity;
import cc.zenrirex.app.activities.square.SquareMoreActivity;
import cc.zenrirex.app.adapter.ActivitiesAdapter;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.activities.ActivityDetailEntity;
import cc.zenrirex.app.model.activities.ParticipantEntity;
import cc.zenrirex.app.model.edit.ImageSpc;
import cc.zenrirex.app.profile.AlbumTest;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.home.ActiPicSelectActivity;
import cc.zenrirex.app.ui.home.ActivityDetailActivity;
import cc.zenrirex.app.views.DynamicLoadingLayout;
import cc.zenrirex.app.views.activity.ActivityHeader;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 5: the square's campaign list opens a campaign, which shows its end date and its sort tabs, and whose join picks one of its pictures for the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CampaignTest {
    private final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        backend.start().signIn();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** The home tabs, the square's "more", then the "Autumn colours" campaign's page. */
    static ActivityDetailActivity fromSquareMore() {
        TabActivity tab = HomeFeedTest.tabs();
        SquareMoreActivity.start(tab);
        SquareMoreActivity more = Robolectric.buildActivity(SquareMoreActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        more.activity();
        View root = more.getWindow().getDecorView();
        assertTrue(TestBackend.waitFor(() -> HomeFeedTest.shows(root, "Autumn colours")));
        ((View) CommentTest.find(root, "Autumn colours").getParent()).findViewById(R.id.image).performClick();
        return Robolectric.buildActivity(ActivityDetailActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
    }

    /** A page whose content is empty, as the detail page populates its header with it: the content block is hidden. */
    @Test
    public void emptyContentHidesTheBlock() {
        ActivityHeader header = new ActivityHeader(Robolectric.buildActivity(android.app.Activity.class).setup().get());
        header.setActivityType("1");
        header.populate(new Gson().fromJson("{\"title\":\"Notes\",\"contentJson\":\"\"}", ActivityDetailEntity.class));
        assertEquals(View.GONE, header.container.getVisibility());
    }

    /** An album entry whose comment count comes empty is bound as a row with no count. */
    @Test
    public void albumWithAnEmptyCommentCountIsBound() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ParticipantEntity album = new Gson().fromJson("{\"targetType\":1,\"album\":{\"albumId\":\"9\",\"title\":\"Leaves\",\"createtime\":\"1\",\"commentCount\":\"\"}}", ParticipantEntity.class);
        View row = new ActivitiesAdapter(host, List.of(album)).getView(0, null, new ListView(host));
        assertEquals(View.GONE, row.findViewById(R.id.comment_number).getVisibility());
    }

    @Test
    public void likeThenUnlikeGivesBackTheCount() throws Exception {
        backend.server.store().addPost(UserHelper.getInstance().getUid(), "Red leaves", "img/leaf.png", 640, 480, "Autumn").put("likeCount", 2); // two others like it
        ActivityDetailActivity detail = fromSquareMore();
        assertTrue(TestBackend.waitFor(() -> detail.participants != null && detail.participants.size() == 1));
        ListView list = detail.findViewById(R.id.list_view);
        list.setSelectionFromTop(list.getHeaderViewsCount(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestBackend.waitFor(() -> list.findViewById(R.id.dynamicRelativeLayout) != null));
        View row = (View) list.findViewById(R.id.dynamicRelativeLayout).getParent();
        TextView count = row.findViewById(R.id.like_number);
        assertEquals("2", count.getText().toString());
        SquarePicksTest.tap(row.findViewById(R.id.like));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3", count.getText().toString());
        SquarePicksTest.tap(row.findViewById(R.id.like));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", count.getText().toString());
    }

    @Test
    public void pullDownShowsANewEntry() throws Exception {
        String me = UserHelper.getInstance().getUid();
        backend.server.store().addPost(me, "Red leaves", "img/leaf.png", 640, 480, "Autumn");
        ActivityDetailActivity detail = fromSquareMore();
        assertTrue(TestBackend.waitFor(() -> detail.participants != null && detail.participants.size() == 1));
        backend.server.store().addPost(me, "Gold leaves", "img/leaf.png", 640, 480, "Autumn");
        FeedRefreshTest.drag(detail.refresh, 10, detail.refresh.getHeight() - 10);
        assertTrue(OlderSquareTest.waitFor(() -> detail.participants.size() == 2 && !detail.refresh.isRefreshing()));
    }

    @Test
    public void listDetailAndJoinWithPicture() throws Exception {
        backend.server.store().addPost(UserHelper.getInstance().getUid(), "Red leaves", "img/leaf.png", 640, 480, "Autumn");
        ActivityDetailActivity detail = fromSquareMore();
        assertTrue(TestBackend.waitFor(() -> detail.detail != null && detail.participants != null && detail.participants.size() == 1
                && HomeFeedTest.shows(detail.findViewById(R.id.list_view), "Autumn colours")));
        // the entry's picture fills the block sized to its ratio, and its words follow right under it
        ListView list = detail.findViewById(R.id.list_view);
        list.setSelectionFromTop(list.getHeaderViewsCount(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestBackend.waitFor(() -> list.findViewById(R.id.image) != null && DynamicLoadingLayout.getImageViewOf(list.findViewById(R.id.image)).isShown()));
        View image = list.findViewById(R.id.image), block = list.findViewById(R.id.dynamicRelativeLayout), words = list.findViewById(R.id.content);
        int[] b = new int[2], p = new int[2], w = new int[2];
        block.getLocationInWindow(b);
        image.getLocationInWindow(p);
        words.getLocationInWindow(w);
        Bitmap shot = AlbumTest.shot(detail);
        assertEquals(list.getWidth() * 480 / 640, block.getHeight(), 1);
        assertTrue(p[1] == b[1] && image.getHeight() == block.getHeight() && image.getWidth() == block.getWidth());
        assertEquals(b[1] + block.getHeight(), w[1]);
        int x = b[0] + block.getWidth() / 2, picture = shot.getPixel(x, b[1] + block.getHeight() / 4); // the picture drawn down to the block's foot, the page's ground beside the words
        assertTrue(picture == shot.getPixel(x, b[1] + block.getHeight() * 3 / 4) && picture != shot.getPixel(b[0] + block.getWidth() - 2, w[1] + 2));
        // no follow prompt on the row (the adapter never sets one; the post is the user's own) and no broken heart before an un-like
        View row = (View) block.getParent(), follow = row.findViewById(R.id.recomend_follow), broken = row.findViewById(R.id.broken);
        assertTrue(!follow.isShown() && !broken.isShown() && broken.getHeight() == 0);
        // a like, then an un-like: the broken heart shows its 24 px picture while its animation runs, and goes at its end
        SquarePicksTest.tap(row.findViewById(R.id.like));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(row.findViewById(R.id.like).isSelected());
        SquarePicksTest.tap(row.findViewById(R.id.like));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue(!row.findViewById(R.id.like).isSelected() && broken.isShown() && broken.getWidth() == 24 && broken.getHeight() == 24);
        int[] h = new int[2];
        broken.getLocationInWindow(h);
        assertEquals(0xFF6D1B1B, AlbumTest.shot(detail).getPixel(h[0] + 12, h[1] + 12));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, broken.getVisibility());
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        String ends = new SimpleDateFormat("M月d日截止").format(new Date(Long.parseLong(detail.detail.getEndtime()))); // e.g. 1月16日截止
        assertTrue(HomeFeedTest.shows(detail.findViewById(R.id.list_view), ends));
        // the header's sort tabs carry their words inside the window; "newest" becomes the chosen one
        TextView newest = detail.findViewById(R.id.neweast);
        assertTrue(TestBackend.inWindow(newest) && TestBackend.inWindow(detail.findViewById(R.id.hotest)));
        assertEquals("最新", newest.getText().toString());
        newest.performClick();
        assertEquals(detail.getResources().getColor(R.color.darkSkyBlue), newest.getCurrentTextColor());
        detail.findViewById(R.id.join).performClick();
        ActiPicSelectActivity pick = Robolectric.buildActivity(ActiPicSelectActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        GridView pictures = pick.findViewById(R.id.gridview);
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        pick.findViewById(R.id.next).performClick();
        Intent editor = shadowOf(pick).getNextStartedActivity();
        assertEquals(ImageEditActivity.class.getName(), editor.getComponent().getClassName());
        ImageSpc chosen = editor.getParcelableExtra("imageSpc");
        assertEquals("1", chosen.getActivityId());
        assertEquals("Autumn", chosen.getTagName());
    }
}
