// Stand-in for the h2 ad SDK's cn.h2.mobileads.SplashInterstitialAdListener: a splash interstitial's listener.
package cn.h2.mobileads;

public interface SplashInterstitialAdListener extends H2Interstitial.InterstitialAdListener {
}
