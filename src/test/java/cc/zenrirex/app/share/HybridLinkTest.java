package cc.zenrirex.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.discover.ArticleActivity;
import cc.zenrirex.app.activities.discover.PersonActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An article's page: a tapped zenrirex://discovery link opens the page its json names (HyBridWebViewClient, DiscoverHandler). */
@RunWith(RobolectricTestRunner.class)
public class HybridLinkTest {
    private final TestBackend backend = new TestBackend();

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void articleLinksOpenTheirPages() throws Exception {
        backend.start().signIn();
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class).putExtra("articleId", "401")).setup().get();
        WebView page = article.findViewById(R.id.webView);
        assertTrue(TestBackend.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null && shadowOf(page).getLastLoadDataWithBaseURL().data.contains("常德公寓")));
        // Robolectric's WebView follows no links: the taps reach the page's client here
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "zenrirex://discovery?json=" + Uri.encode("{\"target_type\":1,\"target_id\":\"101\"}")));
        Intent next = shadowOf(article).getNextStartedActivity();
        assertEquals(PersonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("personId"));
    }

    /** A link whose json is cut short opens nothing, and the page stays. */
    @Test
    public void linkWithBrokenJsonOpensNothing() throws Exception {
        backend.start().signIn();
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class).putExtra("articleId", "401")).setup().get();
        WebView page = article.findViewById(R.id.webView);
        assertTrue(TestBackend.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null));
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "zenrirex://discovery?json=" + Uri.encode("{\"target_type\":1,\"target_id\":")));
        assertNull(shadowOf(article).getNextStartedActivity());
    }
}
