package cc.zenrirex.app.ui.user.msg;

import cc.zenrirex.app.R;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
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
        editTextView.setOnClickListener(new EditTextClick(activity));
        activity.progressBar = (ProgressBar) Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
        activity.imgNewMsgNotice = (ImageView) Utils.findRequiredView(source, R.id.img_new_msg_notice, "field 'img_new_msg_notice'");
        activity.imgNewMsgMy = (ImageView) Utils.findRequiredView(source, R.id.img_new_msg_my, "field 'img_new_msg_my'");
        View backView = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'back'");
        activity.imgBack = (ImageView) backView;
        backView.setOnClickListener(new CloseActivityClick(activity));
        // Both tab views share selectTab, which switches on the clicked view's id.
        Utils.findRequiredView(source, R.id.my, "method 'select'").setOnClickListener(new SelectMyTabClick(activity));
        Utils.findRequiredView(source, R.id.notice, "method 'select'").setOnClickListener(new SelectNoticeTabClick(activity));
        Utils.findRequiredView(source, R.id.show_face, "method 'onClick'").setOnClickListener(new ShowFaceClick(activity));
        Utils.findRequiredView(source, R.id.send, "method 'send'").setOnClickListener(new SendReplyClick(activity));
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

    /**
     * Debounced click on the text field, forwarded to MsgActivity.onClick.
     */
    static final class EditTextClick extends DebouncingOnClickListener {
        final MsgActivity activity;

        EditTextClick(MsgActivity activity) {
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            this.activity.onClick(view);
        }
    }

    /**
     * Debounced click on the back image; closes the screen with the slide animation.
     */
    static final class CloseActivityClick extends DebouncingOnClickListener {
        final MsgActivity activity;

        CloseActivityClick(MsgActivity activity) {
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            this.activity.closeActivity();
        }
    }

    /**
     * Debounced tab click. selectTab picks the page from the view id.
     */
    static final class SelectMyTabClick extends DebouncingOnClickListener {
        final MsgActivity activity;

        SelectMyTabClick(MsgActivity activity) {
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            this.activity.selectTab(view);
        }
    }

    /**
     * Same as the other tab listener; selectTab tells the two apart by id.
     */
    static final class SelectNoticeTabClick extends DebouncingOnClickListener {
        final MsgActivity activity;

        SelectNoticeTabClick(MsgActivity activity) {
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            this.activity.selectTab(view);
        }
    }

    /**
     * Debounced click forwarded to MsgActivity.onClick, which acts by view id.
     */
    static final class ShowFaceClick extends DebouncingOnClickListener {
        final MsgActivity activity;

        ShowFaceClick(MsgActivity activity) {
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            this.activity.onClick(view);
        }
    }

    /**
     * Debounced click that calls sendReply.
     */
    static final class SendReplyClick extends DebouncingOnClickListener {
        final MsgActivity activity;

        SendReplyClick(MsgActivity activity) {
            this.activity = activity;
        }

        @Override
        public void doClick(View view) {
            this.activity.sendReply();
        }
    }
}
