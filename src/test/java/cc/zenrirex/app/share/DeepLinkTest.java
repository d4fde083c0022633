package cc.zenrirex.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.activities.TagActivity;
import cc.zenrirex.app.activities.deeplink.DeepLinkActivity;
import cc.zenrirex.app.activities.user.UserActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.home.SquarePicksTest;
import cc.zenrirex.app.model.User;
import cc.zenrirex.app.ui.InitActivity;
import cc.zenrirex.app.ui.home.ActivityDetailActivity;
import cc.zenrirex.app.views.MultiStateView;

import com.airbnb.deeplinkdispatch.DeepLink;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A link the system hands to the app opens the screen it names, with the link's id; signed out, the start screen; a post gone, the post's deleted state. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    private final TestBackend backend = new TestBackend();

    @After
    public void stop() {
        backend.stop();
    }

    /** Hands the link to the app as another app would (the system resolves it to DeepLinkActivity); the screen it starts. */
    public static Intent open(String link) {
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        assertEquals(DeepLinkActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        Robolectric.buildActivity(DeepLinkActivity.class, view).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void linksOpenTheirScreens() {
        User user = new User();
        user.setUid("10000");
        UserHelper.getInstance().setUser(user);
        Object[][] links = {{"photosite://post/7", PostDetailActivity.class}, {"photosite://user/10000", UserActivity.class},
                {"photosite://tag/sea", TagActivity.class}, {"photosite://activity/3", ActivityDetailActivity.class}};
        for (Object[] link : links) {
            Intent next = open((String) link[0]);
            assertEquals(((Class<?>) link[1]).getName(), next.getComponent().getClassName());
            assertEquals(((String) link[0]).substring(((String) link[0]).lastIndexOf('/') + 1), next.getStringExtra("id"));
            assertEquals(true, next.getBooleanExtra(DeepLink.IS_DEEP_LINK, false));
        }
    }

    /** A web link to a tag page on the site opens the tag's screen with its id. */
    @Test
    public void webLinkToATagOpensTheTag() {
        User user = new User();
        user.setUid("10000");
        UserHelper.getInstance().setUser(user);
        Intent next = open("https://photosite.example/tag/sea");
        assertEquals(TagActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        assertEquals("sea", next.getStringExtra("id"));
    }

    @Test
    public void signedOutLinksGoToTheStartScreen() {
        UserHelper.getInstance().logout();
        assertEquals(InitActivity.class.getName(), open("photosite://post/7").getComponent().getClassName());
    }

    /** The post page a link opens, as the user sees it, once its post has loaded or failed to. */
    public static MultiStateView postPage(String link) {
        PostDetailActivity detail = Robolectric.buildActivity(PostDetailActivity.class, open(link)).setup().get();
        MultiStateView page = detail.findViewById(R.id.multiStateView);
        assertTrue(TestBackend.waitFor(() -> page.getViewState() != MultiStateView.ViewState.LOADING));
        return page;
    }

    @Test
    public void linkToADeletedPostShowsItDeleted() throws Exception {
        backend.start().signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"); // the share panel's
        MultiStateView page = postPage("photosite://post/3"); // the user's own post, deleted from its page
        PostDetailActivity detail = (PostDetailActivity) page.getContext();
        assertEquals(MultiStateView.ViewState.CONTENT, page.getViewState());
        SquarePicksTest.tap(detail.findViewById(R.id.emo_container).findViewById(R.id.share));
        assertTrue(TestBackend.waitFor(() -> TestBackend.inWindow(detail.sharePopup.reportButton)));
        SquarePicksTest.tap(detail.sharePopup.reportButton); // its owner's is 删除
        assertTrue(TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        SquarePicksTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        assertTrue(TestBackend.waitFor(detail::isFinishing));
        assertEquals("3", backend.server.store().formsAt("/api2/home/post_delete.php").get(0).get("postId"));

        page = postPage("photosite://post/3"); // the link opened again: the post's deleted state, no network failure
        assertEquals(MultiStateView.ViewState.EMPTY, page.getViewState());
        View deleted = page.getView(MultiStateView.ViewState.EMPTY);
        assertTrue(TestBackend.inWindow(deleted));
        assertEquals(deleted.getContext().getString(R.string.msv_empty), ((TextView) deleted).getText().toString());
        assertFalse(page.getView(MultiStateView.ViewState.ERROR).isShown());
    }
}
