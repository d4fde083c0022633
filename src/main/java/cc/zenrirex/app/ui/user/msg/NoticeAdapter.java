/*
 * Binds Notice items to list_item_msg rows. Recycled rows are reused through the view holder
 * stored in each row's tag. A footprint notice shows its resource image when the URL is not blank,
 * and its resource text otherwise. Any other notice shows the icon instead, and a "tucao" notice
 * also gets its quoted origin text on a second line. The caller's list is kept as given, so the
 * fragment's changes show after notifyDataSetChanged.
 */
package cc.zenrirex.app.ui.user.msg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.user.vo.Notice;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.List;

public class NoticeAdapter extends BaseAdapter {
	private List<Notice> notices;
	private Context context;
	
	public NoticeAdapter(Context context,List<Notice> notices) {
		super();
		this.context = context;
		this.notices = notices;
	}

	@Override
	public int getCount() {
		return notices != null? notices.size():0;
	}

	@Override
	public Object getItem(int position) {
		return notices != null? notices.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so row ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeAdapter$ViewHolder holder;
		if(convertView==null){
			holder = new NoticeAdapter$ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_msg, null);
			holder.text = (TextView) convertView.findViewById(R.id.notice_text);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.resourceImage = (ImageView) convertView.findViewById(R.id.resourceImage);
			holder.resourceText = (EmojiconTextView) convertView.findViewById(R.id.tvComment);
			convertView.setTag(holder);
		}else{
			holder = (NoticeAdapter$ViewHolder) convertView.getTag();
		}
		
		// setText replaces whatever a recycled row held, so the append below never stacks onto an
		// earlier notice's text.
		holder.text.setText(notices.get(position).getMessageText());

		if(notices.get(position).getNotifyType().equals("footprint")){
			holder.icon.setVisibility(View.GONE);
			// A blank URL is null, empty or whitespace only; only a non-blank URL shows the image.
			if(notices.get(position).getResourceImg()!=null&&!notices.get(position).getResourceImg().trim().equals("")){
				holder.resourceText.setVisibility(View.GONE);
				holder.resourceImage.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(notices.get(position).getResourceImg(), holder.resourceImage);
			}else{
				if(notices.get(position).getResourceText()!=null){
					holder.resourceText.setVisibility(View.GONE);
					holder.resourceText.setText(notices.get(position).getResourceText());
				}else{
					// Clears text left over from a recycled row; in both branches the text view
					// ends up visible and the image hidden.
					holder.resourceText.setText("");
				}
				holder.resourceText.setVisibility(View.VISIBLE);
				holder.resourceImage.setVisibility(View.GONE);
			}
			
		}else{
			// Non-footprint rows hide both resource views, which a recycled footprint row may have
			// left visible.
			holder.resourceImage.setVisibility(View.GONE);
			holder.resourceText.setVisibility(View.GONE);
			holder.icon.setVisibility(View.VISIBLE);
			if(notices.get(position).getNotifyType().equals("tucao")){
				holder.text.append("\n\r"+"\""+notices.get(position).getOriginText()+"\"");
			}
		}

		return convertView;
	}

}
