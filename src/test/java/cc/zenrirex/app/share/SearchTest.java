package cc.zenrirex.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.activities.search.SearchActivity;
import cc.zenrirex.app.adapter.search.SearchRecomendUserAdapter;
import cc.zenrirex.app.fragments.search.SearchContentFragment;
import cc.zenrirex.app.fragments.search.SearchUserFragment;
import cc.zenrirex.app.model.search.SearchRecommendRespone;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A keyword on the search pages fills the user and content pages from the backend; a content result opens its post. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private final TestBackend backend = new TestBackend();

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void keywordFindsUsersAndPosts() throws Exception {
        backend.start().signIn();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get(); // as the square's search box starts it
        search.searchBox.setText("Sea");
        search.confirm.performClick();
        SearchContentFragment posts = null;
        SearchUserFragment users = null;
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchContentFragment) posts = (SearchContentFragment) f;
            if (f instanceof SearchUserFragment) users = (SearchUserFragment) f;
        }
        SearchContentFragment content = posts;
        assertTrue(TestBackend.waitFor(() -> content.results.size() == 1));
        assertEquals("Sea view", content.results.get(0).getText());
        content.list.performItemClick(null, content.list.getHeaderViewsCount(), 0); // the result opens its post
        PostDetailActivity post = Robolectric.buildActivity(PostDetailActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        assertTrue(TestBackend.waitFor(() -> ((TextView) post.findViewById(R.id.content)).getText().toString().contains("Sea view")));

        search.searchBox.setText("ZenriRex");
        search.confirm.performClick();
        ListView userList = users.getView().findViewById(R.id.list);
        assertTrue(TestBackend.waitFor(() -> userList.getAdapter() != null && userList.getAdapter().getCount() > userList.getHeaderViewsCount()));
    }

    @Test
    public void recommendedUserRowShowsTheUser() {
        SearchRecommendRespone.UsersEntity user = new SearchRecommendRespone.UsersEntity();
        user.setUid("7");
        user.setUserName("Ann");
        user.setIsFollowing("0");
        user.setPostList(new ArrayList<>());
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SearchRecomendUserAdapter adapter = new SearchRecomendUserAdapter(screen, Collections.singletonList(user), 200);
        assertEquals(1, adapter.getCount());
        View row = adapter.getView(0, null, new ListView(screen));
        assertEquals("Ann", ((TextView) row.findViewById(R.id.nickName)).getText().toString());
    }
}
