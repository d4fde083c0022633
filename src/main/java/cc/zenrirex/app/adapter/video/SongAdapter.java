/*
 * Feeds a ListView of songs and recycles rows through a ViewHolder stored in each view's tag. Four
 * adapter fields drive every row: selectedId marks the chosen row, playingId together with playing
 * decides which row shows the pause icon, and playProgress is drawn only on the playingId row.
 * Tapping the play icon toggles that state and reports it through SongMusicListener. Tapping the
 * row body records the selection, and both taps refresh the whole list so every row is redrawn
 * from the new state.
 */
package cc.zenrirex.app.adapter.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.video.Song;
import cc.zenrirex.app.views.PlayProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SongAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    public List<Song> songs;
    public SongMusicListener musicListener;
    /**
     * 0 means nothing is selected unless a song's id is 0.
     */
    public long selectedId = 0;
    public long playingId = 0;
    /**
     * Progress drawn on the playingId row; this adapter never changes it, so the host sets it.
     */
    public int  playProgress = 0;
    public boolean  playing = false;
    /**
     * The Song last tapped in the row body, kept in step with selectedId.
     */
    public Song selectedSong;

    /**
     * Shows a placeholder while loading and decodes in RGB_565, which takes 2 bytes per pixel
     * instead of 4.
     */
    public DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .considerExifParams(true)
            .cacheInMemory(true)
            .showImageOnLoading(R.drawable.loading_default)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheOnDisk(true)
            .build();

    public SongAdapter(Context context,  List<Song> songs) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.songs = songs;
    }

    @Override
    public Song getItem(int i) {
        return songs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are inflated and looked up only for new rows; recycled rows reuse the holder
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_song, parent, false);
            holder = new ViewHolder();

            holder.nameText = (TextView) convertView.findViewById(R.id.displayName);
            holder.authorText = (TextView) convertView.findViewById(R.id.author);
            holder.thumbnail = (ImageView)convertView.findViewById(R.id.thumbnail);
            holder.playIcon = (ImageView)convertView.findViewById(R.id.song_play_music);
            holder.selectView = convertView.findViewById(R.id.selectView);
            holder.contentLayout = (RelativeLayout)convertView.findViewById(R.id.content_layout);
            holder.playProgressBar = (PlayProgressBar) convertView.findViewById(R.id.playProgressBar);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Song song = getItem(position);

        holder.authorText.setText(song.getArtist());

        holder.nameText.setText(song.getTitle());

        // Album art is loaded from a URI built from the song's album id.
        ImageLoader.getInstance().displayImage(Song.getAlbumArtUri(song.getAlbum_id()).toString(), holder.thumbnail, imageOptions);

        if (song.getId() == selectedId)
            holder.selectView.setVisibility(View.VISIBLE);
        else
            holder.selectView.setVisibility(View.GONE);

        // Each branch sets a value so a recycled row never keeps the previous song's progress or
        // icon.
        if (song.getId() == playingId)
            holder.playProgressBar.setProgress(playProgress);
        else
            holder.playProgressBar.setProgress(0);

        if (playing && song.getId() == playingId)
            holder.playIcon.setImageResource(R.drawable.music_more_suspended);
        else
            holder.playIcon.setImageResource(R.drawable.music_more_play);

        holder.playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the song that is playing stops it; tapping any other song, or a paused
                // one, makes it the playing song. The position argument passed to the listener is
                // 0 in both cases.
                if (song.getId() == playingId && playing){
                    if(musicListener != null){
                        musicListener.onSongStop(song, 0);
                    }
                    playing = false;
                }else {
                    playingId = song.getId();
                    playing = true;
                    if (musicListener != null){
                        musicListener.onSongPlay(song, 0);
                    }
                }

                notifyDataSetChanged();

            }
        });

        // Selection does not notify the listener; the host reads selectedSong or selectedId.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedSong = song;
                selectedId = selectedSong.getId();
                notifyDataSetChanged();
            }
        });


        return convertView;
    }

    public static class ViewHolder {
        public ImageView thumbnail;            //缩略图
        public TextView nameText;              //名字
        public TextView authorText;            //作者
        public ImageView playIcon;             //播放、暂停
        public View selectView;                //选中View
        public PlayProgressBar playProgressBar;//播放进度
        public RelativeLayout contentLayout;
    }


    /**
     * 音乐监听
     */
    public interface SongMusicListener{
        void onSongPlay(Song song , int position);

        void onSongStop(Song song , int position);
    }

    public void setSongMusicListener(SongMusicListener musicListener){
        this.musicListener = musicListener;
    }
}
