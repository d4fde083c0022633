package cc.zenrirex.app.ui.user.friend;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CustomListView;

/**
 * Binds the friends screen views by id and wires the bind and back buttons.
 */
public class FriendContactActivity_ViewBinding implements Unbinder {
  private FriendContactActivity target;

  public FriendContactActivity_ViewBinding(FriendContactActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    /**
     * findRequiredView fails when an id is missing, so activity_friends must contain every id used
     * here.
     */
    public static void inject(FriendContactActivity activity, View source) {
      activity.title = ((TextView)Utils.findRequiredView(source, R.id.txt_title, "field 'mTxtTitle'"));
      activity.noneImage = ((ImageView)Utils.findRequiredView(source, R.id.img_none, "field 'mImgNone'"));
      activity.noneLayout = ((RelativeLayout)Utils.findRequiredView(source, R.id.rl_none, "field 'mRlNone'"));
      activity.listView = ((CustomListView)Utils.findRequiredView(source, R.id.list_view, "field 'mListView'"));
      activity.loadingText = ((TextView)Utils.findRequiredView(source, R.id.txt_loading, "field 'txtLoding'"));
      // This one view is both the bindButton field and the bind click target.
      View bindView = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'bindWeibo'");
      activity.bindButton = ((Button)bindView);
      bindView.setOnClickListener(new OpenBindTelephoneClick(activity));
      activity.bindLayout = ((RelativeLayout)Utils.findRequiredView(source, R.id.rl_bind, "field 'rlBind'"));
      activity.bindImage = ((ImageView)Utils.findRequiredView(source, R.id.img_bind, "field 'imgBind'"));
      activity.bindText = ((TextView)Utils.findRequiredView(source, R.id.txt_bind, "field 'txtBind'"));
      // The back button is kept in no field; only its listener is set.
      Utils.findRequiredView(source, R.id.ib_back, "method 'back'").setOnClickListener(new GoBackClick(activity));
    }

    /**
     * Clears the fields only; listeners already set on the bind and back views stay.
     */
    public static void reset(FriendContactActivity activity) {
      activity.title = null;
      activity.noneImage = null;
      activity.noneLayout = null;
      activity.listView = null;
      activity.loadingText = null;
      activity.bindButton = null;
      activity.bindLayout = null;
      activity.bindImage = null;
      activity.bindText = null;
    }

    /**
     * Bind button tap opens phone binding; DebouncingOnClickListener drops taps that follow too
     * quickly.
     */
    static final class OpenBindTelephoneClick extends DebouncingOnClickListener {
        final FriendContactActivity activity;

        OpenBindTelephoneClick(FriendContactActivity activity) {
          this.activity = activity;
        }
        @Override
        public void doClick(View view) {
          this.activity.openBindTelephone();
        }
    }

    /**
     * Back button tap closes the activity, with the same tap debouncing.
     */
    static final class GoBackClick extends DebouncingOnClickListener {
        final FriendContactActivity activity;

        GoBackClick(FriendContactActivity activity) {
          this.activity = activity;
        }
        @Override
        public void doClick(View view) {
          this.activity.goBack();
        }
    }
}
