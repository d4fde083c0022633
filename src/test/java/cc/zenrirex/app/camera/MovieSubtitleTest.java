package cc.zenrirex.app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;

import cc.zenrirex.app.R;
import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.model.edit.TextSpc;
import cc.zenrirex.app.ui.camera.edit.movie.MovieEditActivity;
import cc.zenrirex.app.ui.camera.edit.movie.MovieEditHeader;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A movie subtitle for the edited picture: the backend's lines are listed, and a line drawn from them goes back to the editor. */
@RunWith(RobolectricTestRunner.class)
public class MovieSubtitleTest {
    TestBackend backend;

    @Before public void up() throws Exception { backend = new TestBackend().start(); backend.signIn(); }
    @After public void down() { backend.stop(); }

    @Test
    public void randomLineBecomesTheSubtitle() {
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        TextSpc spc = new TextSpc();
        spc.isSubtitle = true;
        // as ImageEditActivity opens it (REQUEST_MOVIE_TEXT) for the picture being edited
        MovieEditActivity.start(editor, 12, spc, Uri.fromFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "in.jpg")));
        MovieEditActivity movie = Robolectric.buildActivity(MovieEditActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        MovieEditHeader header = movie.findViewById(R.id.header);
        // the backend's lines are listed below the header; the random and done buttons lie inside the window
        assertTrue(TestBackend.waitFor(() -> movie.findViewById(R.id.txt_cn) != null && TestBackend.inWindow(movie.findViewById(R.id.txt_cn))));
        int[] line = new int[2], below = new int[2];
        movie.findViewById(R.id.txt_cn).getLocationInWindow(line);
        header.getLocationInWindow(below);
        assertTrue(line[1] >= below[1] + header.getHeight());
        assertTrue(TestBackend.inWindow(header.findViewById(R.id.img_random)) && TestBackend.inWindow(movie.findViewById(R.id.txt_done)));
        header.findViewById(R.id.img_random).performClick();
        TestBackend.waitFor(() -> header.getChineseText().length() > 0);
        movie.findViewById(R.id.txt_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(movie).getResultCode());
        TextSpc result = shadowOf(movie).getResultIntent().getParcelableExtra("textSpc");
        assertEquals("生活就像一盒巧克力", result.subtitleCN);
        assertEquals("Life is like a box of chocolates", result.subtitleEN);
    }
}
