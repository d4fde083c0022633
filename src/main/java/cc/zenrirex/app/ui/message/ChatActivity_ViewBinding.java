package cc.zenrirex.app.ui.message;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenrirex.app.R;

import com.rockerhieu.emojicon.EmojiconEditText;

public class ChatActivity_ViewBinding implements Unbinder
{
  private ChatActivity target;

  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  /**
   * Binds the fields and click handlers. findRequiredView fails if an id is missing from the
   * layout, so these ids must exist in activity_chat.
   */
  public static void inject(final ChatActivity activity, View source)
  {
    activity.editText = ((EmojiconEditText)Utils.findRequiredView(source, R.id.edit, "field 'editText'"));
    View view = Utils.findRequiredView(source, R.id.ib_send, "field 'ibSend' and method 'onIbSend'");
    activity.sendButton = ((ImageButton)view);
    // The debouncing listener keeps a quick double tap from sending twice.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        activity.onSendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_face, "field 'ryibFace' and method 'onClickBIbFace'");
    activity.faceButton = ((ImageButton)view);
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        activity.toggleEmojiPanel();
      }
    });
    activity.emojiPanel = ((RelativeLayout)Utils.findRequiredView(source, R.id.emo_bottom, "field 'emoBottom'"));
    activity.titleName = ((TextView)Utils.findRequiredView(source, R.id.title_name, "field 'titleName'"));
    // The title back button goes through exitChat, not back(View).
    Utils.findRequiredView(source, R.id.title_back, "method 'onClickBack'").setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        activity.exitChat();
      }
    });
  }

  /**
   * Nulls only the fields set in inject; listView is left alone.
   */
  public static void reset(ChatActivity activity)
  {
    activity.editText = null;
    activity.sendButton = null;
    activity.faceButton = null;
    activity.emojiPanel = null;
    activity.titleName = null;
  }
}
