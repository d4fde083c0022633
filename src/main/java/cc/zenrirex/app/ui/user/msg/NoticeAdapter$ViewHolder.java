/*
 * Keeps the four child views of one notice row, so each inflated row looks them up once.
 */
package cc.zenrirex.app.ui.user.msg;

import android.widget.ImageView;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;

public class NoticeAdapter$ViewHolder {
  TextView text;
  ImageView icon;
  ImageView resourceImage;
  EmojiconTextView resourceText;
}
