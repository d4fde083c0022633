package cc.zenrirex.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.activities.square.FpDailyActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.share.DeepLinkTest;

import java.net.URL;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The daily card opened by its link (as the "dailycard" push and the settings open it): the day's card is fetched and its picture drawn. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DailyCardTest {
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
    public void linkShowsTheDaysPicture() throws Exception {
        backend.server.store().dailySigns.add(Map.of("dsid", "7", "uid", UserHelper.getInstance().getUid(), "userName", "Dawn pick",
                "signImgUrl", "img/sign7.png", "signImgWidth", 640, "signImgHeight", 480, "verifiedType", "0"));
        Intent open = DeepLinkTest.open("zenrirex://dailycard");
        assertEquals(FpDailyActivity.class.getName(), open.getComponent().getClassName());
        FpDailyActivity daily = Robolectric.buildActivity(FpDailyActivity.class, open).setup().get();
        assertTrue(TestBackend.waitFor(() -> daily.image.getDrawable() instanceof BitmapDrawable));
        assertEquals("7", daily.dailySign.getDsid());
        assertEquals(daily.image.getWidth() * 3 / 4, daily.image.getHeight()); // the card's 640 x 480
        View decor = daily.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        int[] at = new int[2];
        daily.image.getLocationInWindow(at);
        Bitmap served = BitmapFactory.decodeStream(new URL(daily.dailySign.getSignImgUrl()).openStream());
        assertEquals(served.getPixel(0, 0), shot.getPixel(at[0] + daily.image.getWidth() / 2, at[1] + daily.image.getHeight() / 2));
    }
}
