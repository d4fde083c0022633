// Start runner (-Dtour.login=true: as a stored user): boots the app from its manifest's launcher on the backend stand-in, follows the screens it starts (agreeing to the notice and skipping the intro as a new user would), prints each one's texts and the services started, and saves the last screen as target/start-tour.png.
package cc.zenrirex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenrirex.app.activities.BriefActivity;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.service.CoreService;
import cc.zenrirex.app.views.NoticeInfoDialog;
import cc.zenrirex.stub.backend.BackendServer;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTour {
    private static final BackendServer backend = new BackendServer();

    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty("zenrirex.backend", "http://127.0.0.1:" + backend.start(0) + "/");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void tour() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric connects a bindService only to a binder registered for it: the real CoreService's.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoreService.class),
                Robolectric.setupService(CoreService.class).onBind(null));
        if (Boolean.getBoolean("tour.login")) {
            // A stored user: signs in the stand-in's demo account as the login screen does, and keeps it.
            HttpClient.getInstance().loginEmail("demo@zenrirex.example", "123456")
                    .subscribe(user -> UserHelper.getInstance().setUser(user));
            for (int i = 0; i < 50 && !UserHelper.getInstance().isLoggedIn(); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // An earlier launch agreed to the notice and saw the intro.
            PreferencesHelper.setFirstShowNoticeInfo(app);
            PreferencesHelper.setNoticeInfoVersion(app, 2);
            PreferencesHelper.setFirstOpen(app);
        }
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        for (int step = 0; step < 8 && intent != null && intent.getComponent() != null; step++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            System.out.println("[tour] " + type.getName());
            texts(screen.getWindow().getDecorView());
            if (NoticeInfoDialog.currentDialog != null && NoticeInfoDialog.currentDialog.isShowing()) {
                Dialog notice = NoticeInfoDialog.currentDialog;
                System.out.println("[tour]   notice:");
                texts(notice.getWindow().getDecorView());
                TextView confirm = notice.findViewById(R.id.confirm_view);
                System.out.println("[tour]   taps " + confirm.getText());
                confirm.performClick();
                settle();
            }
            if (screen instanceof BriefActivity) {
                System.out.println("[tour]   taps " + ((BriefActivity) screen).tvSkip.getText());
                ((BriefActivity) screen).tvSkip.performClick();
            }
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                System.out.println("[tour]   service started: " + service.getComponent().getClassName() + " " + service.getAction());
            }
            intent = shadowOf(app).getNextStartedActivity();
        }
        if (screen != null) {
            View decor = screen.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/start-tour.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    /** Delayed posts and the stand-in's answers from Rx io threads. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 6; i++) {
            Thread.sleep(150);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    private static void texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[tour]   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i));
        }
    }
}
