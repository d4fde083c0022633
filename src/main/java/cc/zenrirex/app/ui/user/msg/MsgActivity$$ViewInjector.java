package cc.zenrirex.app.ui.user.msg;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.rockerhieu.emojicon.EmojiconEditText;

/**
 * Binds layout views to MsgActivity fields and wires the click listeners. findRequiredView throws
 * when a view is missing, naming the field or method in its message. All listeners are debounced,
 * so rapid repeat taps are dropped.
 */
public class MsgActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, MsgActivity activity, Object source) {
        activity.mImgMy = (ImageView) finder.findRequiredView(source, 2131231062, "field 'mImgMy'");
        activity.mImgNotice = (ImageView) finder.findRequiredView(source, 2131231065, "field 'mImgNotice'");
        activity.mViewPager = (ViewPager) finder.findRequiredView(source, 2131231000, "field 'mViewPager'");
        activity.rlReply = (RelativeLayout) finder.findRequiredView(source, 2131231067, "field 'rlReply'");
        activity.rlFace = (RelativeLayout) finder.findRequiredView(source, 2131230847, "field 'rlFace'");
        // This view is both stored as editText and given a click listener.
        View editTextView = finder.findRequiredView(source, 2131230864, "field 'editText' and method 'onClick'");
        activity.editText = (EmojiconEditText) editTextView;
        editTextView.setOnClickListener(new MsgActivity$$ViewInjector$1(activity));
        activity.progressBar = (ProgressBar) finder.findRequiredView(source, 2131231060, "field 'progressBar'");
        activity.imgNewMsgNotice = (ImageView) finder.findRequiredView(source, 2131231066, "field 'img_new_msg_notice'");
        activity.imgNewMsgMy = (ImageView) finder.findRequiredView(source, 2131231063, "field 'img_new_msg_my'");
        View backView = finder.findRequiredView(source, 2131230817, "field 'imgBack' and method 'back'");
        activity.imgBack = (ImageView) backView;
        backView.setOnClickListener(new MsgActivity$$ViewInjector$2(activity));
        // Both tab views share selectTab, which switches on the clicked view's id.
        finder.findRequiredView(source, 2131231061, "method 'select'").setOnClickListener(new MsgActivity$$ViewInjector$3(activity));
        finder.findRequiredView(source, 2131231064, "method 'select'").setOnClickListener(new MsgActivity$$ViewInjector$4(activity));
        finder.findRequiredView(source, 2131230849, "method 'onClick'").setOnClickListener(new MsgActivity$$ViewInjector$5(activity));
        finder.findRequiredView(source, 2131230988, "method 'send'").setOnClickListener(new MsgActivity$$ViewInjector$6(activity));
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
