package cc.zenrirex.app.activities;

import android.widget.ImageView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;

/**
 * Assigns logoView from R.id.logo. reset nulls it again.
 */
public class SplashActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final SplashActivity target, Object source)
    {
        target.logoView = (ImageView) finder.findRequiredView(source, R.id.logo, "field 'logo'");
    }

    public static void reset(SplashActivity target)
    {
        target.logoView = null;
    }
}
