/*
 * Shows a product's singles as tappable color swatches and reports which one is picked. setData
 * supplies the singles along with product, single and color indices. The color index becomes the
 * highlighted row, and the other two are passed back unchanged in onColorSelected. A row is hidden
 * when its color string fails isValidColor, or in WARDROBE mode when the single is not owned; a
 * list of exactly one single shows no rows at all.
 */
package cc.zenrirex.app.ui.spine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.spine.ProductShopCatList;
import cc.zenrirex.app.ui.spine.SpinePageTypeEnum;
import cc.zenrirex.app.ui.spine.view.ColorSelectView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

//颜色选择
public class ColorSelectRecyclerViewAdapter extends RecyclerView.Adapter<ColorSelectRecyclerViewAdapter.ColorViewHolder> {
    public Context context;

    public List<ProductShopCatList.ProductSingles> colorSingles = new ArrayList<>();
    /**
     * Index of the highlighted swatch, or -1 for none.
     */
    public int selectedPosition = -1;
    public ColorSelectInterface listener;
    public int selectedSingleIndex = -1;
    public SpinePageTypeEnum pageType;

    public int selectedProductIndex = -1;

    public ColorSelectRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ProductShopCatList.ProductSingles> colorSingles, int selectedProductIndex, int singleIndex, int selectColorIndex, SpinePageTypeEnum pageType) {
        this.colorSingles = colorSingles;
        this.selectedPosition = selectColorIndex;
        this.selectedSingleIndex = singleIndex;
        this.selectedProductIndex = selectedProductIndex;
        this.pageType = pageType;
        notifyDataSetChanged();
    }

    public void reset() {
        // getItemCount treats null as empty, so no rows are bound after a reset.
        this.colorSingles = null;
        this.selectedPosition = -1;
        this.selectedSingleIndex = -1;
        this.selectedProductIndex = -1;
        this.pageType = null;
        notifyDataSetChanged();
    }

    public void setClick(ColorSelectInterface listener) {
        this.listener = listener;
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public ColorSelectView colorView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            this.colorView = itemView.findViewById(R.id.image_view);
        }
    }

    public final boolean isValidColor(String text){
        if (TextUtils.isEmpty(text)) return false;
        String regex = "^#([0-9a-fA-F]{8}|[0-9a-fA-F]{6}|[0-9a-fA-F]{3})$";
        Pattern p = Pattern.compile(regex);
        return p.matcher(text).matches();
    }

    /**
     * Doubles each digit of the 3-digit form, turning #1af into #11aaff, because Color.parseColor
     * does not take that form. Strings of any other length are returned unchanged.
     */
    private static String expandColor(String text) {
        if (text.length() != 4) return text;
        return "#" + text.charAt(1) + text.charAt(1) + text.charAt(2) + text.charAt(2)
                + text.charAt(3) + text.charAt(3);
    }

    /**
     * Tapping the row that is already highlighted does nothing. Otherwise the old row (if any) and
     * the new one are rebound, and the listener gets the single plus the indices stored by
     * setData.
     */
    private void selectColor(int position, View v) {
        int originPosition = selectedPosition;
        selectedPosition = position;
        if (position != originPosition) {
            if (originPosition >= 0) notifyItemChanged(originPosition);
            notifyItemChanged(position);
            if (listener != null) {
                listener.onColorSelected(colorSingles.get(position), position, selectedSingleIndex, selectedProductIndex);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Null and one-element lists both give zero rows; with two or more, every entry gets a
        // row, hidden ones included.
        if (colorSingles == null || colorSingles.size() == 1) return 0;
        return colorSingles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        // Only strings matching isValidColor reach Color.parseColor below. Other rows are
        // hidden and take no clicks.
        if (!isValidColor(colorSingles.get(position).getColor())) {
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            return;
        }

        // In WARDROBE mode only owned singles stay visible. The else branch is needed because
        // holders are recycled and may arrive hidden from an earlier bind.
        if (pageType != null && pageType == SpinePageTypeEnum.WARDROBE && colorSingles.get(position).getOwn() == 0) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }
        int color = Color.parseColor(expandColor(colorSingles.get(position).getColor()));
        holder.colorView.setColor(color);
        holder.colorView.setSelect(selectedPosition == position);
        // The click uses the position captured at bind time; setData, reset and
        // setSpinePageTypeEnum all rebind every row, which refreshes it.
        holder.itemView.setOnClickListener((v)-> {
            selectColor(position, v);
        });
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_layout_color_select, parent, false);
        return new ColorViewHolder(itemView);
    }

    public interface ColorSelectInterface {
        void onColorSelected(ProductShopCatList.ProductSingles productSingle, int positionIndex, int singleIndex, int productIndex);
    }

    /**
     * Rebinds every row so the WARDROBE ownership rule is applied again.
     */
    public void setSpinePageTypeEnum(SpinePageTypeEnum pageType){
        this.pageType = pageType;
        notifyDataSetChanged();
    }
}
