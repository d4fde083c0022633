package cc.zenrirex.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.activities.discover.VideoActivity;
import cc.zenrirex.app.activities.video.VideoStatusActivity;
import cc.zenrirex.app.fragments.VideoDetailFragment;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.share.DeepLinkTest;
import cc.zenrirex.app.views.MultiStateView;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Job 4: with autoplay chosen in the video settings, a video post's detail plays its video from the stand-in; a link to a video gone shows it deleted. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTest {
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
    public void videoPostDetailPlaysTheVideo() throws Exception {
        String id = VideoFixtures.videoPost(backend, "Rain on the lake");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoStatusActivity.launch(host); // UserSettingActivity's video row
        VideoStatusActivity settings = Robolectric.buildActivity(VideoStatusActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.status1).performClick();
        settings.onBackPressed();
        assertEquals("1", shadowOf(settings).getResultIntent().getStringExtra("videoStatus"));

        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ArrayList<PostList.Post> list = new ArrayList<>();
        list.add(new PostList.Post(id, 1)); // as the feed opens a video post
        PostDetailActivity.start2(host, new PostList(list, 0));
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.waitFor(() -> JCMediaManager.getInstance().currentJcvd != null));
        assertTrue(JCMediaManager.getInstance().currentJcvd.url.startsWith(System.getProperty("zenrirex.backend") + "files/"));
        assertTrue(VideoFixtures.shows(detail.getWindow().getDecorView(), "Rain on the lake"));

        // the full-screen web player plays the page it is given
        String page = System.getProperty("zenrirex.backend") + "post/" + id;
        VideoActivity.start(host, page);
        VideoActivity web = Robolectric.buildActivity(VideoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void ownOnlyVideoPostDeletedClosesItsDetail() throws Exception {
        String id = VideoFixtures.videoPost(backend, "Rain on the lake");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<PostList.Post> list = new ArrayList<>();
        list.add(new PostList.Post(id, 1)); // as the feed opens a video post
        PostDetailActivity.start2(host, new PostList(list, 0));
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View root = detail.getWindow().getDecorView();
        assertTrue(TestBackend.waitFor(() -> VideoFixtures.shows(root, "Rain on the lake")));
        assertTrue(TestBackend.shown(root.findViewById(R.id.emo_container).findViewById(R.id.share)));
        root.findViewById(R.id.emo_container).findViewById(R.id.share).performClick();
        detail.sharePopup.reportButton.performClick(); // on one's own post it deletes
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertTrue(TestBackend.waitFor(detail::isFinishing)); // its only post is gone
    }

    @Test
    public void linkToAVideoGoneShowsItDeleted() throws Exception {
        String id = VideoFixtures.videoPost(backend, "Rain on the lake");
        MultiStateView page = DeepLinkTest.postPage("photosite://video/" + (Integer.parseInt(id) + 1)); // no such video
        PostDetailActivity detail = (PostDetailActivity) page.getContext();
        assertTrue(detail.pagerAdapter.getCurrentFragment() instanceof VideoDetailFragment);
        assertEquals(MultiStateView.ViewState.EMPTY, page.getViewState());
        View deleted = page.getView(MultiStateView.ViewState.EMPTY);
        assertTrue(TestBackend.inWindow(deleted));
        assertEquals(detail.getString(R.string.msv_empty), ((TextView) deleted).getText().toString());
        assertFalse(page.getView(MultiStateView.ViewState.ERROR).isShown());
    }
}
