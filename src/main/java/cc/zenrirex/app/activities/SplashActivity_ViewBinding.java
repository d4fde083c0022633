package cc.zenrirex.app.activities;

import android.view.View;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

/**
 * Assigns logoView from R.id.logo. reset nulls it again.
 */
public class SplashActivity_ViewBinding implements Unbinder
{
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    public static void inject(final SplashActivity target, View source)
    {
        target.logoView = (ImageView) Utils.findRequiredView(source, R.id.logo, "field 'logo'");
    }

    public static void reset(SplashActivity target)
    {
        target.logoView = null;
    }
}
