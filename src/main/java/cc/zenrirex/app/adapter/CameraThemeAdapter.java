/*
 * Shows camera themes in a RecyclerView. Position 0 is always a "none" entry; other rows show a
 * cover, a name for the current language, new and VIP badges, and download state. A selection mark
 * appears on the theme whose id equals themeId. Clicks go through handleItemClick to the one
 * OnItemClickLister: the none row and local themes update themeId, while themes not on the device
 * ask the listener to pay or to download. Download progress is read from each CameraTheme on bind,
 * so the bar moves only when the row is rebound.
 */
package cc.zenrirex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.CameraTheme;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CameraThemeAdapter extends RecyclerView.Adapter<CameraThemeAdapter.ViewHolder> {

    public List<CameraTheme> themes;
    public LayoutInflater inflater;
    /**
     * Id of the selected theme. 0 is the value the none row's click sets.
     */
    public int themeId = 0;
    public Context context;

    public OnItemClickLister listener;

    public CameraThemeAdapter(Context context, List<CameraTheme> themes, int themeId) {
        inflater = LayoutInflater.from(context);
        this.themes = themes;
        this.context = context;
        this.themeId = themeId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_camera_theme, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final CameraTheme theme = themes.get(position);

        // LANGUAGE_ZH_CN shows getName, LANGUAGE_OTHER shows the English name, and any other
        // language shows the traditional name.
        if (LocalDisplay.getLanguage() == LocalDisplay.LANGUAGE_ZH_CN) {
            holder.themeText.setText(theme.getName());
        } else if (LocalDisplay.getLanguage() == LocalDisplay.LANGUAGE_OTHER) {
            holder.themeText.setText(theme.getNameEnglish());
        } else {
            holder.themeText.setText(theme.getNameTraditional());
        }

        // Reset to transparent first, so a recycled holder that last showed row 0 loses its dark
        // grey background; row 0 sets it again below.
        holder.image.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        if (position == 0) {
            holder.image.setScaleType(ImageView.ScaleType.CENTER);
            holder.image.setBackgroundColor(context.getResources().getColor(R.color.darkGrey));
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.home_theme_none, holder.image);
        } else if (theme.isAsset()) {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage("file://" + theme.getCoverUrl(), holder.image);
        } else {
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(theme.getCoverUrl(), holder.image);
        }

        if (theme.isIsNew()) {
            holder.imgNew.setVisibility(View.VISIBLE);
        } else {
            holder.imgNew.setVisibility(View.GONE);
        }

        // A charged theme shows the purchased label when paid, and VIP otherwise.
        if (theme.isCharge()) {
            holder.imgVip.setVisibility(View.VISIBLE);
            if (theme.isPay()) {
                holder.imgVip.setText("已购买");
            } else {
                holder.imgVip.setText("VIP");
            }

        } else {
            holder.imgVip.setVisibility(View.GONE);
        }

        // All four download views are hidden first. A remote theme then shows either the progress
        // group or the download icon, never both, even on a recycled holder.
        if (theme.isLocal()) {
            holder.downing.setVisibility(View.GONE);
            holder.toDowning.setVisibility(View.GONE);
            holder.thumb.setVisibility(View.GONE);
            holder.downProgressbar.setVisibility(View.GONE);
        } else {
            holder.toDowning.setVisibility(View.GONE);
            holder.downing.setVisibility(View.GONE);
            holder.thumb.setVisibility(View.GONE);
            holder.downProgressbar.setVisibility(View.GONE);
            if (theme.isDowning()) {
                holder.downProgressbar.setVisibility(View.VISIBLE);
                holder.downing.setVisibility(View.VISIBLE);
                holder.thumb.setVisibility(View.VISIBLE);
                holder.downProgressbar.setProgress(theme.getDownProgress());
            } else {
                holder.toDowning.setVisibility(View.VISIBLE);
            }
        }

        if (theme.getId() == themeId) {
            holder.selectView.setVisibility(View.VISIBLE);
        } else {
            holder.selectView.setVisibility(View.GONE);
        }

        // The lambda uses the position captured at bind time, so rows must be rebound after the
        // list is reordered.
        holder.itemView.setOnClickListener(view -> handleItemClick(position, theme, view));
    }

    private void handleItemClick(int position, CameraTheme theme, View view) {
        // Without a listener clicks do nothing, including the none row's change of selection.
        if (listener == null) {
            return;
        }

        // The none row clears the selection and redraws all rows before telling the listener.
        if (position == 0) {
            themeId = 0;
            notifyDataSetChanged();
            listener.onMoreNoneClick();
        } else if (theme.isLocal()) {
            // A click on the already selected local theme is ignored. Otherwise themeId changes
            // without any notify call, so the mark moves only when rows are rebound.
            if (themeId != theme.getId()) {
                themeId = (int) theme.getId();
                listener.onThemeSelected(theme, themeId);
            }
        } else if (theme.isCharge()) {
            // Local themes are handled above, so this covers only themes not on the device. A
            // charged one goes to payment only if it is unpaid, has no ad-video unlock and the
            // user is not VIP. Otherwise it downloads like a free theme.
            if (!theme.isPay() && !theme.isAdVideo() && !UserHelper.getInstance().isVip()) {
                listener.onPayThemeClick(theme);
            } else if (!theme.isDowning()) {
                listener.onDownloadThemeClick(theme);
            }
        } else {
            // A theme already downloading is not started again by a second click.
            if (!theme.isDowning()) {
                listener.onDownloadThemeClick(theme);
            }
        }
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout musicPan;
        public TextView themeText;
        public ImageView image;
        public ImageView imgNew;
        public TextView imgVip;
        public View selectView;
        public View thumb;
        public ImageView toDowning;
        public TextView downing;
        public ProgressBar downProgressbar;

        public ViewHolder(View itemView) {
            super(itemView);
            musicPan = itemView.findViewById(R.id.music_pan);
            themeText = itemView.findViewById(R.id.theme_text);
            image = itemView.findViewById(R.id.image);
            thumb = itemView.findViewById(R.id.thumb);
            imgNew = itemView.findViewById(R.id.img_new);
            toDowning = itemView.findViewById(R.id.to_downing);
            downProgressbar = itemView.findViewById(R.id.down_progressbar);
            selectView = itemView.findViewById(R.id.selectView);
            downing = itemView.findViewById(R.id.downing);
            imgVip = itemView.findViewById(R.id.img_vip);
        }
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public interface OnItemClickLister {
        void onThemeSelected(CameraTheme theme, int themeId);

        void onPayThemeClick(CameraTheme theme);

        void onDownloadThemeClick(CameraTheme theme);

        void onMoreNoneClick();
    }

    public void setOnItemClickLitener(OnItemClickLister listener) {
        this.listener = listener;
    }

    /**
     * Only stores the id; rows show the new selection when they are rebound.
     */
    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public int getThemeId() {
        return themeId;
    }
}
