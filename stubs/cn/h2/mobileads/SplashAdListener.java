// Stand-in for the h2 ad SDK's cn.h2.mobileads.SplashAdListener: a splash view's events.
package cn.h2.mobileads;

public interface SplashAdListener {
    void onSplashLoaded(String adName, H2SplashView view);

    void onSplashFailed(String adName, H2SplashView view, H2ErrorCode errorCode);

    void onSplashClicked(String adName, H2SplashView view, String landPage);

    void onSplashDismissed(String adName, H2SplashView view);

    void onSplashExpanded(String adName, H2SplashView view);

    void onSplashCollapsed(String adName, H2SplashView view);
}
