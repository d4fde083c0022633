package cc.zenrirex.app.video;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.ui.TabActivity;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerCustom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4 in the feed: a video post shows in the home tab's follow feed and plays on its start button. */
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
}
