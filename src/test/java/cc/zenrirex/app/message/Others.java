package cc.zenrirex.app.message;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenrirex.app.TestBackend;
import cc.zenrirex.app.service.CoreService;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.stub.backend.Store;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Another user of the backend stand-in: signs up and posts a form as that user. */
final class Others {
    /** TabActivity as the launcher starts it; Robolectric binds CoreService only to a binder registered for it. */
    static TabActivity tabs() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CoreService.class),
                Robolectric.setupService(CoreService.class).onBind(null));
        return Robolectric.buildActivity(TabActivity.class).setup().get();
    }

    /** The text of the view id, or null while it is not shown. */
    static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** The n-th view of the type under root, depth first. */
    static <T extends View> T find(View root, Class<T> type, int n) {
        List<View> found = new ArrayList<>();
        collect(root, type, found);
        return type.cast(found.get(n));
    }

    private static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) found.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
    }

    /** Signs up name and posts the form as that user; returns its uid. */
    static String post(TestBackend backend, String name, String path, String form) throws Exception {
        Store store = backend.server.store();
        String uid = store.createUser(name, null);
        send(store.login(uid).get("jwt"), path, form);
        return uid;
    }

    /** Posts the form with the session jwt (or none: the stand-in then takes the form's uid as the user). */
    static void send(Object jwt, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("zenrirex.backend") + path.substring(1)).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (jwt != null) c.setRequestProperty("Authorization", "Bearer " + jwt);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        c.getInputStream().readAllBytes();
    }
}
