/*
 * Lays out a user's albums as cards, each with a cover, title, subtitle, relative update time and
 * previews of up to four posts; when editable, an add tile is shown in front of them. getItemCount
 * and getItemViewType decide whether position 0 is the add tile, and onBindViewHolder shifts the
 * later positions back by one to index albums. A card's button edits or shares through
 * OnItemClickListener, depending on isEditable. A single tap opens the album detail. A double tap
 * flips the like flag locally before sendLike or sendUnlike calls the server, and if the call
 * fails, restoreLike puts the flag back and notifies the listener again.
 */
package cc.zenrirex.app.adapter.user;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.fragments.user.UserAlbumFragment;
import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.model.user.UserAlbum;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.views.DoubleClickRelativeLayout;
import cc.zenrirex.app.views.DynamicImageView;
import cc.zenrirex.app.views.DynamicRelativeLayout;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Random;

public class UserAlbumAdapter extends RecyclerView.Adapter
        <RecyclerView.ViewHolder> {
    /**
     * View type for an album card; the add tile uses addViewType.
     */
    public final int albumViewType = 1;

    public final int addViewType = 2;

    /**
     * Optional; every call through it is null-checked, so taps and like toggling still work when
     * no listener is set.
     */
    public OnItemClickListener listener;

    /**
     * onLikeAdded and onLikeRemoved carry no album, only the direction of the change; they fire on
     * a double tap and fire again, reversed, when the like request fails.
     */
    public interface OnItemClickListener{
        void onLikeAdded();
        void onLikeRemoved();
        void onEdit(UserAlbum userAlbum);
        void onShare(UserAlbum userAlbum);
    }

    public List<UserAlbum> albums;
    public Context context;

    /**
     * Both values come from the screen width; for a 1080 px screen, halfWidth is 540 and
     * coverHeight is 607, because 1080 * 9 = 9720 and 9720 / 16 = 607 after integer division.
     */
    public int halfWidth = LocalDisplay.screenWidth / 2, coverHeight = LocalDisplay.screenWidth * 9 / 16;

    /**
     * One builder is shared by all binds; each bind sets its own loading placeholder on it before
     * building the options.
     */
    public DisplayImageOptions.Builder optionsBuilder;

    /**
     * Color strings from resources. Each bind picks one at random as the placeholder shown while
     * images load, so every entry must be in a form that Color.parseColor accepts.
     */
    public String[] backgroundColors;

    public ImageLoader imageLoader = ImageLoader.getInstance();

    public Random random;

    public boolean isEditable = false;

    public UserAlbumAdapter(Context context, List<UserAlbum> albums, boolean isEditable) {
        // Images follow their EXIF orientation and are cached both in memory and on disk.
        this.optionsBuilder =new DisplayImageOptions.Builder()
                .considerExifParams(true)
                .cacheInMemory(true)
                .cacheOnDisk(true);
        this.albums = albums;
        this.context = context;
        this.isEditable = isEditable;
        this.backgroundColors = context.getResources().getStringArray(R.array.waterfall_bg);
        random = new Random();
    }

    @Override
    public int getItemCount() {
        // When editable, an extra "add album" entry is shown first
        return (isEditable && albums.size() > 0)? albums.size()+1 : albums.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the add tile whenever isEditable is true, whatever the size of the list.
        if(position==0 && isEditable){
            return addViewType;
        }else{
            return albumViewType;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if(viewType == addViewType){
            View likeAlbumView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_user_add_album, viewGroup, false);
            holder = new AddViewHolder(likeAlbumView);
        }else if(viewType == albumViewType){
            View likeAlbumView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_user_album, viewGroup, false);
            holder = new MyViewHolder(likeAlbumView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, final int position) {
        final int viewType = getItemViewType(position);
        DisplayImageOptions options;
        // A new random color is picked on every bind, so the same card can show a different
        // placeholder after it is rebound.
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(backgroundColors[random.nextInt(backgroundColors.length)]));
        // The shared builder takes this bind's placeholder and is built into the options used for
        // every image on this card.
        options = optionsBuilder.showImageOnLoading(colorDrawable).build();
        if(viewType == addViewType){
            final AddViewHolder holder = (AddViewHolder) _holder;
            holder.addLayout.setAspectRatio(1);
            _holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIhelper.startNewAlbumAct(context, null, UserAlbumFragment.class.getSimpleName());
                }
            });
        }else if(viewType == albumViewType){
            final MyViewHolder holder = (MyViewHolder) _holder;
            // When the add tile sits at position 0, adapter position p maps to albums index p - 1;
            // for example, position 3 shows albums.get(2).
            final UserAlbum album = albums.get(isEditable?(position-1):position);
            holder.ratioLayout.setAspectRatio(4.0f/3.0f);

            // The cover's size limits match the 4:3 layout; a halfWidth of 540 allows a height of
            // 540 * 4 / 3 = 720.
            holder.coverImage.setMaxWidth(halfWidth);
            holder.coverImage.setMaxHeight(halfWidth * 4/3);
            holder.titleText.setText(album.getTitle());
            holder.subtitleText.setText(album.getSubTitle());
            if(!StrUtils.isBlank(album.getCoverImg())){
                imageLoader.displayImage(album.getCoverImg(), holder.coverImage,options);
            }else{
                imageLoader.displayImage("drawable://" + R.drawable.bg1, holder.coverImage,options);
            }
            // Each of the four preview slots shows the post at its index when the album has one;
            // otherwise the slot is hidden, so a recycled card never keeps an old preview.
            int albumSize = album.getPosts().size();
            if(albumSize > 0){
                // The slot's ratio is the post's width divided by its height, and its max height
                // is halfWidth divided by that ratio; a ratio of 2 with a halfWidth of 540 gives
                // 270.
                holder.postImage1.setAspectRatio(album.getPosts().get(0).getWidth()/album.getPosts().get(0).getHeight());
                holder.postImage1.setMaxWidth(halfWidth);
                holder.postImage1.setMaxHeight((int) (halfWidth / holder.postImage1.getAspectRatio()));
                holder.postImage1.setVisibility(View.VISIBLE);
                imageLoader.displayImage(album.getPosts().get(0).getBigUrl(), holder.postImage1, options);
                holder.postImage1.setVisibility(View.VISIBLE);
            }else{
                holder.postImage1.setVisibility(View.GONE);
            }
            if(albumSize > 1){
                holder.postImage2.setAspectRatio(album.getPosts().get(1).getWidth()/album.getPosts().get(1).getHeight());
                holder.postImage2.setMaxWidth(halfWidth);
                holder.postImage2.setMaxHeight((int) (halfWidth / holder.postImage2.getAspectRatio()));
                holder.postImage2.setVisibility(View.VISIBLE);
                imageLoader.displayImage(album.getPosts().get(1).getBigUrl(), holder.postImage2, options);
                holder.postImage2.setVisibility(View.VISIBLE);
            }else{
                holder.postImage2.setVisibility(View.GONE);
            }
            if(albumSize > 2){
                holder.postImage3.setAspectRatio(album.getPosts().get(2).getWidth()/album.getPosts().get(2).getHeight());
                holder.postImage3.setMaxWidth(halfWidth);
                holder.postImage3.setMaxHeight((int) (halfWidth / holder.postImage3.getAspectRatio()));
                holder.postImage3.setVisibility(View.VISIBLE);
                imageLoader.displayImage(album.getPosts().get(2).getBigUrl(), holder.postImage3, options);
                holder.postImage3.setVisibility(View.VISIBLE);
            }else{
                holder.postImage3.setVisibility(View.GONE);
            }
            if(albumSize > 3){
                // The fourth preview puts its ratio on the layout that wraps it, and it shows or
                // hides that layout rather than the image.
                holder.postLayout4.setAspectRatio(album.getPosts().get(3).getWidth()/album.getPosts().get(3).getHeight());
                holder.postImage4.setMaxWidth(halfWidth);
                holder.postImage4.setMaxHeight((int) (halfWidth / holder.postLayout4.getAspectRatio()));
                holder.postImage4.setVisibility(View.VISIBLE);
                imageLoader.displayImage(album.getPosts().get(3).getBigUrl(), holder.postImage4, options);
                holder.postLayout4.setVisibility(View.VISIBLE);
            }else{
                holder.postLayout4.setVisibility(View.GONE);
            }
            // The expand button appears only when an album has more than four posts, more than the
            // slots can show.
            if(albumSize > 4){
                holder.expandButton.setVisibility(View.VISIBLE);
            }else{
                holder.expandButton.setVisibility(View.GONE);
            }
            // lastUpdateTime is kept as a numeric string. Null or empty gives empty text, and
            // Long.parseLong throws NumberFormatException on a value that is not numeric.
            if((album.getLastUpdateTime() !=null) && (!album.getLastUpdateTime().equals(""))) {
                holder.timeText.setText(DateUtil.compareDateTime(Long.parseLong(album.getLastUpdateTime())));
            }else{
                holder.timeText.setText("");
            }

            holder.modifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // The one button edits in editable mode and shares otherwise; both its icon and its
            // click action follow isEditable.
            if(isEditable ){
                holder.modifyButton.setImageResource(R.drawable.album_flow_view_edit_icon);
            }else{
                holder.modifyButton.setImageResource(R.drawable.album_flow_view_share_icon);
            }

            holder.modifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isEditable is read when the button is clicked, while the album was captured
                    // when the card was bound.
                    if(isEditable){
                        if(listener != null){
                            listener.onEdit(album);
                        }
                    }else{
                        if(listener != null){
                            listener.onShare(album);
                        }
                    }
                }
            });

            holder.doubleClickLayout.setOnDoubleClickListener(new DoubleClickRelativeLayout.OnDoubleTapLister() {

                @Override
                public void onSingleTap(){
                    // A single tap and the expand button both open the album detail with an
                    // AlbumBean that has only the album id set.
                    AlbumBean albumBean = new AlbumBean();
                    albumBean.setAlbumId(album.getAlbumId());
                    UIhelper.startAlbumDetailAct(context, albumBean, null);
                }

                @Override
                public void onDoubleTap(){
                    // Only 1 counts as liked; any other value is treated as not liked. The
                    // listener and local isLike change before the request is sent. If the
                    // request fails, isLike and the listener are set back.
                    if(album.getIsLike() == 1){
                        if(listener != null){
                            listener.onLikeRemoved();
                        }
                        album.setIsLike(0);
                        sendUnlike(album.getAlbumId(), album.getUid());
                    }else {
                        if(listener != null){
                            listener.onLikeAdded();
                        }
                        album.setIsLike(1);
                        sendLike(album.getAlbumId(), album.getUid());
                    }
                }
            });

            holder.expandButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlbumBean albumBean = new AlbumBean();
                    albumBean.setAlbumId(album.getAlbumId());
                    UIhelper.startAlbumDetailAct(context, albumBean, null);
                }
            });
        }
    }

    /**
     * Static, so it holds no reference to the adapter; each view is looked up once per holder.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {


        public ImageView coverImage;
        public DynamicRelativeLayout ratioLayout;
        public TextView titleText;
        public TextView timeText;
        public TextView subtitleText;

        public ImageButton modifyButton;
        public DynamicImageView postImage1;
        public DynamicImageView postImage2;
        public DynamicImageView postImage3;
        public DynamicRelativeLayout postLayout4;
        public ImageView postImage4;
        public Button expandButton;
        public DoubleClickRelativeLayout doubleClickLayout;
        public MyViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.image);
            ratioLayout = (DynamicRelativeLayout) itemView.findViewById(R.id.dyLayout);
            postImage1 = (DynamicImageView) itemView.findViewById(R.id.post1);
            postImage2 = (DynamicImageView) itemView.findViewById(R.id.post2);
            postImage3 = (DynamicImageView) itemView.findViewById(R.id.post3);
            postLayout4 = (DynamicRelativeLayout) itemView.findViewById(R.id.dyLayout4);
            postImage4 = (ImageView) itemView.findViewById(R.id.post4);
            timeText = (TextView) itemView.findViewById(R.id.time);
            modifyButton = (ImageButton) itemView.findViewById(R.id.modify);
            expandButton = (Button) itemView.findViewById(R.id.expand_album);
            titleText = (TextView) itemView.findViewById(R.id.title);
            subtitleText = (TextView) itemView.findViewById(R.id.subtitle);
            doubleClickLayout = (DoubleClickRelativeLayout) itemView.findViewById(R.id.doubleClick);
        }
    }

    /**
     * Holds only the ratio layout, which onBindViewHolder makes square.
     */
    public static class AddViewHolder extends RecyclerView.ViewHolder{
        public DynamicRelativeLayout addLayout;
        public AddViewHolder(View itemView) {
            super(itemView);
            addLayout = (DynamicRelativeLayout) itemView.findViewById(R.id.dyLayout);
        }
    }

    public OnItemClickListener getOnItemClickListener() {
        return listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing is done on success; on an error, restoreLike sets the album back to not liked.
     */
    public final void sendLike(final String postId, String uid){
        HttpClient.getInstance().like(postId, "2", uid).subscribe(new ActionRespone<String>() {
            @Override
            public void onNext(String s) {

            }
            @Override
            public void onError(Errors errors) {
                restoreLike(postId, 0);
            }
        });
    }

    /**
     * Works like sendLike in reverse; on an error, restoreLike sets the album back to liked.
     */
    public final void sendUnlike(final String postId, String uid){
        HttpClient.getInstance().unLike(postId, "2", uid).subscribe(new ActionRespone<String>() {
            @Override
            public void onNext(String s) {

            }
            @Override
            public void onError(Errors errors) {
                restoreLike(postId, 1);
            }
        });
    }

    /**
     * Looks albums up by id rather than by position, so it still finds the album if the list
     * positions changed while the request was in flight, and it updates every album with that id.
     * A null albumId matches nothing, but the listener is still called with the reversing
     * callback.
     */
    private void restoreLike(String albumId, int isLike){
        for(UserAlbum a : albums){
            if(albumId != null && albumId.equals(a.getAlbumId())){
                a.setIsLike(isLike);
            }
        }
        if(listener != null){
            if(isLike == 1){
                listener.onLikeAdded();
            }else{
                listener.onLikeRemoved();
            }
        }
    }
}
