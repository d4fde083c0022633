/*
 * Binds a list of MusicItem rows to RecyclerView cells and shows, for each row, the local
 * MusicData stored under the item's id in musicDataMap. A row with no entry shows only its text
 * and thumbnail. State 1 shows a download progress bar with waiting text, and any other state
 * shows the play control and a completed mark. Row taps go through OnItemClickLinster after
 * looking up the map again at click time, so the callback chosen follows whatever the map holds
 * then. The row whose id equals selectId gets the selection marker, and a non-blank searchStr
 * colors each distinct character of it in the name, author and provider texts.
 */
package cc.zenrirex.app.adapter.video;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.db.dao.impl.MusicDataDaoImpl;
import cc.zenrirex.app.db.model.MusicData;
import cc.zenrirex.app.model.video.MusicItem;
import cc.zenrirex.app.ui.WebActivity;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.views.DoubleClickRelativeLayout;
import cc.zenrirex.app.views.DynamicRelativeLayout;
import cc.zenrirex.app.views.PlayProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 音乐列表的Adapter
 */
public class MusicItemAdapter extends RecyclerView.Adapter<MusicItemAdapter.MyViewHolder> {

    public Context context;
    public List<MusicItem> musicItems;
    /**
     * Scratch list of the distinct non-space characters of searchStr, rebuilt on every bind that
     * has a search string; one list is shared by all rows.
     */
    public List<String> searchChars = new ArrayList<>();
    /**
     * Must not be null, since onBindViewHolder calls trim() on it; blank or whitespace-only means
     * no highlighting.
     */
    public String searchStr = "";
    /**
     * Id of the row that shows the selection marker; -1 marks no row unless an item's id is -1. It
     * changes through setSelectId or when a row in a non-1 state is tapped.
     */
    public long selectId = -1;

    /**
     * 音乐数据
     */
    public HashMap<Long, MusicData> musicDataMap;


    /**
     * Thumbnails are cached in memory and on disk and rotated according to their EXIF data.
     */
    public DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .considerExifParams(true)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * Receives row and play-control events; row taps do nothing while it is null.
     */
    public OnItemClickLinster itemClickListener;   //点击事件


    /**
     * A null musicDataMap is replaced by an empty map so every lookup in bind and click handlers
     * can run; a non-null map is kept as given, so the caller's later changes to it show up on the
     * next refresh.
     */
    public MusicItemAdapter(Context context, List<MusicItem> musicItems, HashMap<Long, MusicData> musicDataMap) {
        this.musicItems = musicItems;
        this.context = context;
        if (musicDataMap != null) {
            this.musicDataMap = musicDataMap;
        } else {
            this.musicDataMap = new HashMap<>();
        }
    }

    /**
     * 初始化ViewHolder
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;            //缩略图
        public DoubleClickRelativeLayout doubleClickLayout;     //双击View
        public View thumbView;
        public DynamicRelativeLayout dynamicLayout;
        public TextView nameText;              //名字
        public TextView authorText;            //作者
        public TextView providerText;          //提供方
        public ImageView txtIcon;              //歌词标志
        public ProgressBar downloadProgress;   //下载进度
        public ImageView completeIcon;         //下载完成
        public RelativeLayout playLayout;      //播放View
        public ImageView playIcon;             //播放、暂停
        public ImageView newIcon;              //new标识
        public View selectView;                //选中View
        public TextView downingText;           //等待下载
        public PlayProgressBar playProgressBar;//播放进度
        public LinearLayout textLayout;        //文字的Layout

        /**
         * Looks up each child view of R.layout.item_music once per holder so binding does no view
         * searches.
         */
        public MyViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.image);
            this.doubleClickLayout = (DoubleClickRelativeLayout) view.findViewById(R.id.doubleClick);
            this.thumbView = view.findViewById(R.id.thumb);
            this.dynamicLayout = (DynamicRelativeLayout) view.findViewById(R.id.dy);
            this.nameText = (TextView) view.findViewById(R.id.name);
            this.authorText = (TextView) view.findViewById(R.id.author);
            this.providerText = (TextView) view.findViewById(R.id.provider);
            this.txtIcon = (ImageView) view.findViewById(R.id.is_txt);
            this.downloadProgress = (ProgressBar) view.findViewById(R.id.down_progressbar);
            this.completeIcon = (ImageView) view.findViewById(R.id.music_complete);
            this.playLayout = (RelativeLayout) view.findViewById(R.id.play);
            this.playIcon = (ImageView) view.findViewById(R.id.play_music);
            this.newIcon = (ImageView) view.findViewById(R.id.img_new);
            this.selectView = view.findViewById(R.id.selectView);
            this.downingText = (TextView) view.findViewById(R.id.downing);
            this.playProgressBar = (PlayProgressBar) view.findViewById(R.id.playProgressBar);
            this.textLayout = (LinearLayout) view.findViewById(R.id.text_layout);


        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return musicItems.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Captured for the click handlers below, so they report the position the row had when it
        // was bound.
        final int arrayPosition = position; //绑定数据下标
        final MusicItem item = musicItems.get(position);

        MusicData musicData = null;

        if (musicDataMap.containsKey(item.getId())) {
            musicData = musicDataMap.get(item.getId());
        }

        // Both branches set visibility because holders are reused for other items and would
        // otherwise keep the previous row's marker.
        if (item.getId() == selectId) {
            holder.selectView.setVisibility(View.VISIBLE);
        } else {
            holder.selectView.setVisibility(View.GONE);
        }

        holder.nameText.setText(item.getName());
        holder.authorText.setText(item.getAuthor());
        holder.providerText.setText(item.getProvider());
        // Tapping the provider opens its URL in WebActivity; a blank URL is ignored.
        holder.providerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StrUtils.isBlank(item.getProviderUrl())) {
                    WebActivity.start(context, item.getProviderUrl(), false);
                }
            }
        });

        // The text block is centered vertically only when there is no provider line. Otherwise the
        // rule is removed with value 0, because a reused holder may still carry it from a previous
        // item.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.textLayout.getLayoutParams();

        if (StrUtils.isBlank(item.getProvider())) {
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        }

        holder.textLayout.setLayoutParams(layoutParams);

        // setText above has already replaced any earlier spans, so highlighting starts from plain
        // text. Example: searchStr "ab a" becomes "aba" once spaces are removed, giving
        // searchChars ["a", "b"]; every "a" and every "b" in the three texts is then colored
        // darkSkyBlue. Matching is case-sensitive.
        if (!StrUtils.isBlank(searchStr.trim())) {
            searchChars.clear();

            for (char c : searchStr.replaceAll(" ", "").toCharArray()) {
                if (!searchChars.contains(String.valueOf(c))) {
                    searchChars.add(String.valueOf(c));
                }
            }

            for (String s : searchChars) {
                highlightText(s, context.getResources().getColor(R.color.darkSkyBlue), holder.nameText);
                highlightText(s, context.getResources().getColor(R.color.darkSkyBlue), holder.authorText);
                highlightText(s, context.getResources().getColor(R.color.darkSkyBlue), holder.providerText);
            }
        }


        // The lyric mark shows only when the item has a lyric URL.
        if (StrUtils.isBlank(item.getLyricUrl())) {
            holder.txtIcon.setVisibility(View.GONE);
        } else {
            holder.txtIcon.setVisibility(View.VISIBLE);
        }

        ImageLoader.getInstance().displayImage(item.getImgUrl(), holder.thumbnail, imageOptions);

        if (item.isIsNew()) {
            holder.newIcon.setVisibility(View.VISIBLE);
        } else {
            holder.newIcon.setVisibility(View.GONE);
        }

        // Every status view is hidden first in both branches so a reused holder shows no
        // leftovers. State 1 then shows progress, waiting text and the thumbView overlay, and any
        // other state shows the play control and completed mark.
        if (musicData == null) {
            holder.completeIcon.setVisibility(View.GONE);
            holder.downloadProgress.setVisibility(View.GONE);
            holder.playLayout.setVisibility(View.GONE);
            holder.downingText.setVisibility(View.GONE);
            holder.thumbView.setVisibility(View.GONE);
        } else {
            holder.completeIcon.setVisibility(View.GONE);
            holder.downloadProgress.setVisibility(View.GONE);
            holder.downingText.setVisibility(View.GONE);
            holder.thumbView.setVisibility(View.GONE);
            holder.playLayout.setVisibility(View.GONE);
            if (musicData.getState() == 1) {
                holder.downloadProgress.setVisibility(View.VISIBLE);
                holder.downloadProgress.setProgress(musicData.getProgress());
                holder.downingText.setVisibility(View.VISIBLE);
                holder.thumbView.setVisibility(View.VISIBLE);
            } else {
                holder.playLayout.setVisibility(View.VISIBLE);
                holder.completeIcon.setVisibility(View.VISIBLE);
                // Stored progress is drawn only for an entry marked as playing; otherwise the bar
                // is reset to 0.
                if (musicData.isPlay()) {
                    holder.playIcon.setImageResource(R.drawable.music_more_suspended);
                    holder.playProgressBar.setProgress(musicData.getProgress());
                } else {
                    holder.playIcon.setImageResource(R.drawable.music_more_play);
                    holder.playProgressBar.setProgress(0);
                }
            }
        }

        // 设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map is read again here instead of reusing the bind-time value, because
                // entries may have been added, changed or removed since the row was bound.
                if (itemClickListener != null) {
                    MusicData musicData = null;
                    if (musicDataMap.containsKey(item.getId())) {
                        musicData = musicDataMap.get(item.getId());
                    }

                    // No entry asks the host to download, state 1 asks it to cancel, and any other
                    // state selects the row. In that last case notifyDataSetChanged runs after the
                    // callback so the selection marker moves on every visible row.
                    if (musicData == null) {
                        //下载
                        itemClickListener.OnItemDownClick(item, arrayPosition);
                    } else {
                        if (musicData.getState() == 1) {
                            //取消
                            itemClickListener.onItemCancelDownload(musicData, arrayPosition);

                        } else {
                            updateSelectId(musicData.getMusicId());
                            itemClickListener.onItemSelect(musicData);
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        /**
         * 播放、暂停音乐
         */
        holder.playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MusicData musicData = null;

                if (musicDataMap.containsKey(item.getId())) {
                    musicData = musicDataMap.get(item.getId());
                }

                // Only an entry that exists and is not in state 1 reacts; it is looked up at click
                // time.
                if (musicData != null && musicData.getState() != 1) {
                    if (!musicData.isPlay()) {
                        if (FileUtil.isFileExist(musicData.getMusicPath())) {
                            // The icon switches to pause before the callback so the row reflects
                            // the tap at once.
                            holder.playIcon.setImageResource(R.drawable.music_more_suspended);
                            itemClickListener.onItemPlay(item, arrayPosition, musicData);
                        } else {
                            //下载列表找不到该音乐文件，删除数据库数据，删除map该音乐数据
                            try {
                                // When the file is gone, the stored record is deleted and then
                                // removed from the map even if the delete throws. The refresh
                                // makes the row fall back to the no-entry look.
                                MusicDataDaoImpl.getInstance().delete(musicData);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            musicDataMap.remove(item.getId());
                            notifyDataSetChanged();
                        }
                    } else {
                        // Pausing clears the play flag on the shared MusicData before the
                        // callback, so the next bind shows the play icon and zero progress.
                        holder.playIcon.setImageResource(R.drawable.music_more_play);
                        musicData.setPlay(false);
                        itemClickListener.onItemPause(item, arrayPosition, musicDataMap.get(item.getId()));
                    }
                }
            }
        });
    }


    /**
     * 设置搜索文字
     */
    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    public String getSearchStr() {
        return searchStr;
    }

    /**
     * Builds a Spannable from the view's current text, which keeps spans set by earlier calls,
     * then colors each non-overlapping match of str by resuming the search just past the previous
     * match. Example: str "aa" in "aaaa" colors offsets 0–2 and 2–4. Spans are exclusive at both
     * ends and the result is set back on the view.
     */
    public final void highlightText(String str, int color, TextView tv) {
        Spannable span = new SpannableString(tv.getText());
        for (int ofe = TextUtils.indexOf(span, str); ofe >= 0; ofe = TextUtils.indexOf(span, str, ofe + str.length())) {
            span.setSpan(new ForegroundColorSpan(color), ofe, ofe + str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(span);
    }


    public void setOnItemClickLinster(OnItemClickLinster clickLinster) {
        this.itemClickListener = clickLinster;
    }

    /**
     * Implemented by the host; the positions passed are bind-time adapter positions.
     */
    public interface OnItemClickLinster {
        //点击某个项
        void OnItemDownClick(MusicItem item, int position);

        //选中
        void onItemSelect(MusicData item);

        //播放某个音乐
        void onItemPlay(MusicItem musicItem, int position, MusicData musicData);

        //暂停播放某个音乐
        void onItemPause(MusicItem musicItem, int position, MusicData musicData);

        //取消下载
        void onItemCancelDownload(MusicData musicData, int position);
    }

    public long getSelectId() {
        return selectId;
    }

    public void setSelectId(long slectId) {
        this.selectId = slectId;
    }

    /**
     * Sets selectId through setSelectId and returns the same value.
     */
    private long updateSelectId(long slectId) {
        long id = slectId;
        this.setSelectId(id);
        return id;
    }

}
