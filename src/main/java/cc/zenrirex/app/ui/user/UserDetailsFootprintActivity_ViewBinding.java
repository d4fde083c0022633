package cc.zenrirex.app.ui.user;

import android.view.View;

import androidx.viewpager.widget.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class UserDetailsFootprintActivity_ViewBinding implements Unbinder
{
  private UserDetailsFootprintActivity target;

  public UserDetailsFootprintActivity_ViewBinding(UserDetailsFootprintActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    /**
     * findRequiredView throws if an id is missing from the layout. The quoted text only labels
     * that error.
     */
    public static void inject(UserDetailsFootprintActivity target, View source)
    {
        target.titleText = ((TextView)Utils.findRequiredView(source, R.id.txt_title, "field 'mTxtTitle'"));
        target.postIcon = ((ImageView)Utils.findRequiredView(source, R.id.img_post, "field 'mImgPost'"));
        target.offerIcon = ((ImageView)Utils.findRequiredView(source, R.id.img_offer, "field 'mImgOffer'"));
        target.viewPager = ((ViewPager)Utils.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"));
        // All three clickable views share one onClick, which tells them apart by view id.
        Utils.findRequiredView(source, R.id.rl_post, "method 'onClick'")
                .setOnClickListener(new PostTabClick(target));
        Utils.findRequiredView(source, R.id.rl_offer, "method 'onClick'")
                .setOnClickListener(new OfferTabClick(target));
        Utils.findRequiredView(source, R.id.img_back, "method 'onClick'")
                .setOnClickListener(new BackClick(target));
    }

    /**
     * Only the view fields are cleared. The cached page fragments are left alone.
     */
    public static void reset(UserDetailsFootprintActivity target)
    {
        target.titleText = null;
        target.postIcon = null;
        target.offerIcon = null;
        target.viewPager = null;
    }

    /**
     * Sends debounced taps on the post tab to the activity's shared onClick.
     */
    static final class PostTabClick extends DebouncingOnClickListener
    {
        final UserDetailsFootprintActivity target;

        PostTabClick(UserDetailsFootprintActivity target)
        {
            this.target = target;
        }

        @Override
        public void doClick(View view)
        {
            this.target.onClick(view);
        }
    }

    /**
     * Sends debounced taps on the offer tab to the activity's shared onClick.
     */
    static final class OfferTabClick extends DebouncingOnClickListener
    {
        final UserDetailsFootprintActivity target;

        OfferTabClick(UserDetailsFootprintActivity target)
        {
            this.target = target;
        }

        @Override
        public void doClick(View view)
        {
            this.target.onClick(view);
        }
    }

    /**
     * Sends debounced taps on the back button to the activity's shared onClick.
     */
    static final class BackClick extends DebouncingOnClickListener
    {
        final UserDetailsFootprintActivity target;

        BackClick(UserDetailsFootprintActivity target)
        {
            this.target = target;
        }

        @Override
        public void doClick(View view)
        {
            this.target.onClick(view);
        }
    }
}
