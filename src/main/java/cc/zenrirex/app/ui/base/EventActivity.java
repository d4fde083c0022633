package cc.zenrirex.app.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import cc.zenrirex.app.helper.LocationHelper;
import cc.zenrirex.app.model.MapLocation;
import cc.zenrirex.app.activities.user.LoginActivity;
import cc.zenrirex.app.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Base of the screens that talk to the managers over EventBus. It sets the layout from getLayout(),
 * binds the views, keeps the screen registered for events while it lives, then runs the init
 * hooks: init(), initView() and initialize(), which by default runs initViews() and initData().
 */
public abstract class EventActivity extends FragmentActivity {

    public Activity activity;

    public Context context;

    /** The last location the location service saved (an empty one before any), read at start. */
    public MapLocation location;

    public abstract int getLayout();

    public void init() {
    }

    public void initView() {
    }

    public void setupView() {
    }

    /** Sends a guest to the login screen. */
    public void toLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    public void showLogin() {
        toLogin();
    }

    public void initialize() {
        initViews();
        initData();
        onInitData();
    }

    public void onInitData() {
    }

    /** Decodes an image of the app's assets; null when it is missing. */
    public android.graphics.Bitmap loadLocalBitmap(String assetPath) {
        return BaseActivity.assetBitmap(this, assetPath);
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        BaseActivity.currentLocation = LocationHelper.getLastLocation(this);
        location = LocationHelper.getLocation(this);
        setContentView(getLayout());
        ButterKnife.bind(this);
        register(this);
        init();
        initView();
        setupView();
        initialize();
    }

    @Override
    protected void onDestroy() {
        unregister(this);
        super.onDestroy();
    }

    public void toast(String msg) {
        ToastUtil.show(activity, msg);
    }

    /**
     * Registers the subscriber on the bus its handlers are written for: @Subscribe methods on
     * org.greenrobot's EventBus, onEvent... methods on de.greenrobot's.
     */
    static void register(Object subscriber) {
        if (subscribes(subscriber)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(subscriber);
        } else if (hasOnEvent(subscriber)) {
            de.greenrobot.event.EventBus.getDefault().register(subscriber);
        }
    }

    static void unregister(Object subscriber) {
        if (subscribes(subscriber)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
        } else if (hasOnEvent(subscriber)) {
            de.greenrobot.event.EventBus.getDefault().unregister(subscriber);
        }
    }

    private static boolean subscribes(Object subscriber) {
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) return true;
        }
        return false;
    }

    private static boolean hasOnEvent(Object subscriber) {
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.getName().startsWith("onEvent")) return true;
        }
        return false;
    }
}
