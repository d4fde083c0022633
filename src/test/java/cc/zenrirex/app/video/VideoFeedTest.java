package cc.zenrirex.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.video.UserVideoDetails;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.views.header.VideoPostDetailheader;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerCustom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 4 in the feed: a video post shows in the home tab's follow feed and plays on its start button; its page lays out the
 * author row, the player, the text and the like, share and follow controls.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest {
    private final TestBackend backend = new TestBackend();

    @Before
    public void setUp() throws Exception {
        backend.start().signIn();
        VideoFixtures.coreService();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void feedVideoPlays() throws Exception {
        VideoFixtures.videoPost(backend, "Rain on the lake");
        TabActivity tab = VideoFixtures.tabs(new Intent());
        Fragment feed = tab.homePageFragment.getChildFragmentManager().getFragments().get(0);
        assertTrue(TestBackend.waitFor(() -> VideoFixtures.shows(feed.getView(), "Rain on the lake")));
        JCVideoPlayerCustom player = VideoFixtures.find(feed.getView(), JCVideoPlayerCustom.class);
        player.findViewById(R.id.thumb).performClick(); // the video's cover
        assertTrue(TestBackend.waitFor(() -> JCMediaManager.getInstance().currentJcvd == player));
        assertTrue(player.url.startsWith(System.getProperty("zenrirex.backend") + "files/"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void feedVideoOpensItsPage() throws Exception {
        String me = UserHelper.getInstance().getUid(), mia = backend.server.store().createUser("Mia", null);
        VideoFixtures.post("user/user_follow.php", me, "targetUid", mia);
        VideoFixtures.videoPostBy(mia, "Rain on the lake");
        TabActivity tab = VideoFixtures.tabs(new Intent());
        View feed = tab.homePageFragment.getChildFragmentManager().getFragments().get(0).getView();
        assertTrue(TestBackend.waitFor(() -> VideoFixtures.shows(feed, "Rain on the lake")));
        VideoFixtures.post("user/user_unfollow.php", me, "targetUid", mia); // unfollowed on his other phone
        ((View) VideoFixtures.showing(feed, "Rain on the lake").getParent()).findViewById(R.id.comment_list).performClick(); // the row's comments
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        View root = detail.getWindow().getDecorView();
        assertTrue(TestBackend.waitFor(() -> VideoFixtures.shows(root, "Mia") && VideoFixtures.shows(root, "Rain on the lake")));
        shadowOf(Looper.getMainLooper()).idle();
        VideoPostDetailheader header = VideoFixtures.find(root, VideoPostDetailheader.class);
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        for (View v : new View[]{header.avatarView, header.usernameView, header.followView, header.videoPlayer, header.contentView,
                header.likeView, header.shareView})
            assertTrue(TestBackend.inWindow(v));
        assertEquals(header.videoPlayer.getWidth() * 360 / 640, header.videoPlayer.getHeight(), 1); // the video's own shape
        assertTrue(y(header.avatarView) < y(header.videoPlayer) && y(header.videoPlayer) + header.videoPlayer.getHeight() <= y(header.contentView));
        int[] at = new int[2];
        header.followView.getLocationInWindow(at);
        assertEquals(0xFF3FA9F5, shot.getPixel(at[0] + 2, at[1] + 2)); // friend_follow's blue
        assertTrue(VideoClipsTest.light(shot, header.followView)); // with its word, Follow, in white
        header.followView.performClick();
        View bar = root.findViewById(R.id.emo_container);
        assertTrue(TestBackend.inWindow(bar.findViewById(R.id.like)) && TestBackend.inWindow(bar.findViewById(R.id.share)));
        bar.findViewById(R.id.like).performClick();
        assertTrue(TestBackend.waitFor(() -> backend.server.store().formsAt("/api3/video/like").size() == 1
                && backend.server.store().formsAt("/api2/user/user_follow.php").size() == 1));
        UserVideoDetails[] now = new UserVideoDetails[1]; // the post as the stand-in keeps it now
        HttpClient.getInstance().userVideoDetails(header.videoDetails.getId()).subscribe(d -> now[0] = d);
        assertTrue(TestBackend.waitFor(() -> now[0] != null));
        assertTrue(now[0].getLikeNum() == 1 && now[0].getIsLike() && now[0].getIsFollowing());
        bar.findViewById(R.id.share).performClick();
        assertTrue(TestBackend.waitFor(detail.sharePopup::isShowing)); // the share panel
    }

    static int y(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }
}
