package cc.zenrirex.app.ui.user.msg;

import cc.zenrirex.app.R;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rockerhieu.emojicon.EmojiconEditText;

/**
 * Binds layout views to MsgActivity fields and wires the click listeners. findRequiredView throws
 * when a view is missing, naming the field or method in its message. All listeners are debounced,
 * so rapid repeat taps are dropped.
 */
public class MsgActivity_ViewBinding implements Unbinder {
  private MsgActivity target;

  public MsgActivity_ViewBinding(MsgActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    public static void inject(MsgActivity activity, View source) {
        activity.mImgMy = (ImageView) Utils.findRequiredView(source, R.id.img_my, "field 'mImgMy'");
        activity.mImgNotice = (ImageView) Utils.findRequiredView(source, R.id.img_notice, "field 'mImgNotice'");
        activity.mViewPager = (ViewPager) Utils.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        activity.rlReply = (RelativeLayout) Utils.findRequiredView(source, R.id.rl_reply, "field 'rlReply'");
        activity.rlFace = (RelativeLayout) Utils.findRequiredView(source, R.id.rl_face, "field 'rlFace'");
        // This view is both stored as editText and given a click listener.
        View editTextView = Utils.findRequiredView(source, R.id.editText, "field 'editText' and method 'onClick'");
        activity.editText = (EmojiconEditText) editTextView;
        editTextView.setOnClickListener(new MsgActivity$$ViewInjector$1(activity));
        activity.progressBar = (ProgressBar) Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
        activity.imgNewMsgNotice = (ImageView) Utils.findRequiredView(source, R.id.img_new_msg_notice, "field 'img_new_msg_notice'");
        activity.imgNewMsgMy = (ImageView) Utils.findRequiredView(source, R.id.img_new_msg_my, "field 'img_new_msg_my'");
        View backView = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'back'");
        activity.imgBack = (ImageView) backView;
        backView.setOnClickListener(new MsgActivity$$ViewInjector$2(activity));
        // Both tab views share selectTab, which switches on the clicked view's id.
        Utils.findRequiredView(source, R.id.my, "method 'select'").setOnClickListener(new MsgActivity$$ViewInjector$3(activity));
        Utils.findRequiredView(source, R.id.notice, "method 'select'").setOnClickListener(new MsgActivity$$ViewInjector$4(activity));
        Utils.findRequiredView(source, R.id.show_face, "method 'onClick'").setOnClickListener(new MsgActivity$$ViewInjector$5(activity));
        Utils.findRequiredView(source, R.id.send, "method 'send'").setOnClickListener(new MsgActivity$$ViewInjector$6(activity));
    }

    /**
     * Clears only the view fields. Listeners set in inject stay on the views.
     */
    public static void reset(MsgActivity activity) {
        activity.mImgMy = null;
        activity.mImgNotice = null;
        activity.mViewPager = null;
        activity.rlReply = null;
        activity.rlFace = null;
        activity.editText = null;
        activity.progressBar = null;
        activity.imgNewMsgNotice = null;
        activity.imgNewMsgMy = null;
        activity.imgBack = null;
    }
}
