/*
 * Feeds a grid of dress products and runs the three ways it is shown: a shop or spine catalog with
 * a clear item in front, a wardrobe that lists only products with an owned single, and a cart mode
 * where each row is ticked or unticked. Products arrive through addProducts or appendProducts.
 * Binding maps each view position to an index in productList, through headerOffset and, on the
 * wardrobe, through ownedPositions. Clicks go through onItemClick, which may open a SpineDialog
 * unlock prompt and reports to the listener. selectedPosition and pendingAutoSelect are shared by
 * click handling, binding and the clear and reset methods.
 */
package cc.zenrirex.app.ui.spine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.recharge.RechargeDefindedBean;
import cc.zenrirex.app.model.spine.ProductShopCatList;
import cc.zenrirex.app.model.spine.Sku;
import cc.zenrirex.app.model.user.DiamondInfo;
import cc.zenrirex.app.ui.mission.MissionActivity;
import cc.zenrirex.app.ui.recharge.RechargeActivity;
import cc.zenrirex.app.ui.spine.ShopCatPTypeEnum;
import cc.zenrirex.app.ui.spine.SpinePageTypeEnum;
import cc.zenrirex.app.ui.spine.SpineUtil;
import cc.zenrirex.app.ui.spine.view.SpineDialog;
import cc.zenrirex.app.util.ToastUtil;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClothesRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Payload sent with notifyItemChanged. The payload overload of onBindViewHolder ignores it and
     * binds the row fully.
     */
    private static final String UPDATE_SELECT = "updateSelect";

    /**
     * TYPE_CLEAR appears only at view position 0 when headerOffset is 1 and products exist.
     * TYPE_EMPTY appears only at position 0 on the wardrobe when nothing is owned and there is no
     * footer.
     */
    private static final int TYPE_DATA = 0;
    private static final int TYPE_CLEAR = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_EMPTY = 3;


    public Context context;
    public SpinePageTypeEnum pageType;
    /**
     * Replaced in the constructor by the display density. It is used to turn the 90 dp cart item
     * width into pixels.
     */
    public float density = 2f;

    public boolean shoppingCartMode = false;
    public int currentPage = 0;
    /**
     * Every loaded product, in load order. Every dataPosition in this class is an index into this
     * list.
     */
    public List<ProductShopCatList.ProductBean> productList = new ArrayList<>();
    /**
     * Indices into productList of the products that have at least one single with own > 0, kept in
     * load order. On the wardrobe, the view position minus headerOffset indexes this list.
     */
    public List<Integer> ownedPositions = new ArrayList<>();
    /**
     * Set by setSelectionFilters. Binding reads both sets only while pendingAutoSelect is true.
     */
    public Set<String> selectedSlots;
    public Set<Integer> selectedSingleIds;
    /**
     * A data position, not a view position. -1 means nothing is highlighted.
     */
    public int selectedPosition = -1;
    public ClothesRecyclerViewAdapterInterface listener;
    public ShoppingCartInterface cartInterface;
    /**
     * Both maps are keyed by data position. A click in cart mode moves the key from one map to the
     * other, and binding re-adds any key that is not in noneShoppingCartSelect.
     */
    public Map<Integer, ProductShopCatList.ProductBean> shoppingCartSelect = new HashMap<>();
    public Map<Integer, ProductShopCatList.ProductBean> noneShoppingCartSelect = new HashMap<>();
    public DiamondInfo diamondInfo = null;
    public List<RechargeDefindedBean.VipBean> vipList;
    public RecyclerView.LayoutManager layoutManager;

    /**
     * While true, binding selects the first bound product whose shown single is in
     * selectedSingleIds and whose SKU slots miss selectedSlots, then clears this flag.
     */
    public boolean pendingAutoSelect = false;

    public ClothesRecyclerViewAdapter(Context context, SpinePageTypeEnum pageType, boolean shoppingCartMode) {
        this.context = context;
        this.pageType = pageType;
        density = context.getResources().getDisplayMetrics().density;
        this.shoppingCartMode = shoppingCartMode;
        // Cart mode has no clear item. Otherwise the clear item takes view position 0, so data
        // position 2 is shown at view position 3.
        headerOffset = shoppingCartMode ? 0 : 1;
    }

    /**
     * Right-button handler of the activity unlock dialog. If the button reads the ended-activity
     * label, only a toast is shown. Otherwise the listener is told first, then the activity URL
     * opens through an ACTION_VIEW intent.
     */
    private void onActivityDialogConfirm(int dataPosition, View v) {
        if (v instanceof TextView) {
            if (((TextView) v).getText().equals("活动已结束")) {
                ToastUtil.show(context, "活动已结束");
            } else {
                if (listener != null) {
                    listener.onDialogActionClicked(currentPage, dataPosition, productList.get(dataPosition).getId());
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(productList.get(dataPosition).getActivityDto().getUrl()));
                context.startActivity(intent);
            }
        }
    }

    /**
     * Reports the product as unselected, so the listener can undo what it started in
     * onProductSelected for this locked item.
     */
    private void onActivityDialogCancel(int dataPosition, DialogInterface dialog) {
        if (listener != null) {
            listener.onProductUnselected(currentPage, productList.get(dataPosition));
        }
    }

    /**
     * In cart mode, the tick's current visibility decides the toggle. A visible tick moves the key
     * to noneShoppingCartSelect and hides the tick, otherwise the reverse happens. The cart
     * listener then gets both maps, and the method returns before any single-selection logic runs.
     */
    private void onItemClick(ClothesViewHolder holder, int dataPosition, ProductShopCatList.ProductDress productDress, View v) {
        if (shoppingCartMode) {
            if (holder.selectCartView.getVisibility() == View.VISIBLE) {
                shoppingCartSelect.remove(dataPosition);
                noneShoppingCartSelect.put(dataPosition, productList.get(dataPosition));
                holder.selectCartView.setVisibility(View.GONE);
            } else {
                shoppingCartSelect.put(dataPosition, productList.get(dataPosition));
                noneShoppingCartSelect.remove(dataPosition);
                holder.selectCartView.setVisibility(View.VISIBLE);
            }
            if (cartInterface != null) {
                cartInterface.onCartSelectionChanged(shoppingCartSelect, noneShoppingCartSelect);
            }
            return;
        }
        boolean isLock = false;
        // 未拥有的 VIP、任务、活动素材先弹出解锁对话框
        if (holder.ownView.getVisibility() == View.GONE && pageType != SpinePageTypeEnum.WARDROBE && productDress != null) {
            // ownView being GONE stands for not owned, because binding shows ownView on the
            // wardrobe and for owned shop items. A null productDress skips every lock check.
            boolean vipLocked = false;
            if (diamondInfo == null || diamondInfo.getVipLevel() < productDress.getVipLevel()) {
                vipLocked = true;
            }
            if (productDress.getPtype() == ShopCatPTypeEnum.DIAMOND.getValue() && productDress.getVipLevel() > 0 && vipLocked) {
                // diff is what the user still needs to pay to reach the required tier. For
                // example, a vipList entry at index 3 with amount 300 and a payAmount of 120 give
                // 180. It stays 0 when the list is too short or diamondInfo is missing.
                long diff = 0;
                if (vipList != null && vipList.size() > productDress.getVipLevel() && diamondInfo != null) {
                    diff = vipList.get(productDress.getVipLevel()).getAmount() - diamondInfo.getPayAmount();
                }
                SpineDialog.showDialog(new SpineDialog.Builder(context).setData(productDress.getPtype(), null, null, diff, productDress.getVipLevel()).setRightClickListener(v1 -> onVipRechargeClick(dataPosition, v1)), dialog1 -> {
                    onRechargeDialogCancel(dataPosition, dialog1);
                });
                isLock = true;
            } else if (productDress.getPtype() == ShopCatPTypeEnum.TASK.getValue() && productList.get(dataPosition).getMission() != null && productList.get(dataPosition).getMission().getIsFinished().equals("0")) {
                SpineDialog.showDialog(new SpineDialog.Builder(context).setData(productDress.getPtype(), productList.get(dataPosition).getMission(), null, 0, productDress.getVipLevel()).setRightClickListener(v1 -> onMissionDialogConfirm(dataPosition, v1)), dialog1 -> {
                    onMissionDialogCancel(dataPosition, dialog1);
                });
                isLock = true;
            } else if (productDress.getPtype() == ShopCatPTypeEnum.ACTIVITY.getValue() && productList.get(dataPosition).getActivityDto() != null && productList.get(dataPosition).getActivityDto().getIsFinished().equals("0")) {
                SpineDialog.showDialog(new SpineDialog.Builder(context).setData(productDress.getPtype(), null, productList.get(dataPosition).getActivityDto(), 0, productDress.getVipLevel()).setRightClickListener(v1 -> onActivityDialogConfirm(dataPosition, v1)), dialog1 -> {
                    onActivityDialogCancel(dataPosition, dialog1);
                });
                isLock = true;
            }
        }
        // For example, with selectedPosition 2 and a shop click on data position 5, view rows 3
        // and 6 are rebound. The wardrobe refreshes everything because its rows come from
        // ownedPositions, not from data position plus headerOffset.
        int old = selectedPosition;
        selectedPosition = dataPosition;
        if (dataPosition != old) {
            if (old >= 0) {
                if (pageType == SpinePageTypeEnum.WARDROBE) {
                    notifyDataSetChanged();
                } else {
                    notifyItemChanged(old + headerOffset, UPDATE_SELECT);
                }
            }
            if (!isLock) {
                if (pageType == SpinePageTypeEnum.WARDROBE) {
                    notifyDataSetChanged();
                } else {
                    notifyItemChanged(dataPosition + headerOffset, UPDATE_SELECT);
                }
            } else {
                // A locked product is still reported as selected, with isLock true, but nothing
                // stays highlighted. The old row has already been refreshed above.
                selectedPosition = -1;
            }
            if (listener != null) {
                listener.onProductSelected(currentPage, dataPosition, productList.get(dataPosition), isLock);
            }
        } else {
            // Clicking the highlighted product again deselects it and reports it as unselected.
            this.selectedPosition = -1;
            if (pageType == SpinePageTypeEnum.WARDROBE) {
                notifyDataSetChanged();
            } else {
                notifyItemChanged(dataPosition + headerOffset, UPDATE_SELECT);
            }
            if (listener != null) {
                listener.onProductUnselected(currentPage, productList.get(dataPosition));
            }
        }
    }

    /**
     * Used by the dialog from showPurchaseDialog, which captures the product instead of reading
     * productList. Like the other launchers, it needs context to be an Activity.
     */
    private void onDiamondRechargeClick(int dataPosition, ProductShopCatList.ProductBean product, View v1) {
        if (listener != null) {
            listener.onDialogActionClicked(currentPage, dataPosition, product.getId());
        }
        RechargeActivity.launch((Activity) context);
    }

    private void onDiamondDialogCancel(ProductShopCatList.ProductBean product, DialogInterface dialog) {
        if (listener != null) {
            listener.onProductUnselected(currentPage, product);
        }
    }

    /**
     * The clear item reports an unselection with a null product, then removes the highlight.
     */
    private void onClearClick(View v) {
        if (listener != null) {
            listener.onProductUnselected(currentPage, null);
        }
        clearSelection();
    }

    private void onVipRechargeClick(int dataPosition, View v) {
        if (listener != null) {
            listener.onDialogActionClicked(currentPage, dataPosition, productList.get(dataPosition).getId());
        }
        RechargeActivity.launch((Activity) context);
    }

    private void onRechargeDialogCancel(int dataPosition, DialogInterface dialog) {
        if (listener != null) {
            listener.onProductUnselected(currentPage, productList.get(dataPosition));
        }
    }

    private void onMissionDialogConfirm(int dataPosition, View v) {
        if (((TextView) v).getText().equals("任务已结束")) {
            ToastUtil.show(context, "任务已结束");
        } else {
            if (listener != null) {
                listener.onDialogActionClicked(currentPage, dataPosition, productList.get(dataPosition).getId());
            }
            MissionActivity.startMissionForGroup((Activity) context, productList.get(dataPosition).getMission().getGroupId());
        }
    }

    private void onMissionDialogCancel(int dataPosition, DialogInterface dialog) {
        if (listener != null) {
            listener.onProductUnselected(currentPage, productList.get(dataPosition));
        }
    }

    /**
     * Counts whole days from today to the target, minus one, and never returns less than 1. In the
     * same year it uses the day-of-year difference, so day 110 seen on day 100 gives 9, and any
     * past day gives 1. Across years it truncates the millisecond difference divided by
     * 86,400,000, then subtracts one.
     */
    public int daysSince(long targetTimeMillis) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(targetTimeMillis);
        int days = target.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) - 1;
        // 跨年时按实际时间差计算天数
        if (target.get(Calendar.YEAR) != today.get(Calendar.YEAR)) {
            days = (int) ((target.getTimeInMillis() - today.getTimeInMillis()) / (24L * 60 * 60 * 1000)) - 1;
        }
        return Math.max(days, 1);
    }

    /**
     * position is a data position. It sets which single the product shows, then rebinds that row,
     * or every row on the wardrobe.
     */
    public void setSingleSelected(int sid, int position) {
        productList.get(position).setSelectSingle(sid);
        if (pageType == SpinePageTypeEnum.WARDROBE) {
            notifyDataSetChanged();
        } else {
            notifyItemChanged(position + headerOffset);
        }
    }

    /**
     * Out-of-range positions are ignored. After the swap, showPurchaseDialog re-checks the lock,
     * so an open unlock dialog can close once the new data shows the item is unlocked.
     */
    public void replaceProduct(int dataPosition, ProductShopCatList.ProductBean productBean) {
        if (dataPosition < productList.size()) {
            productList.set(dataPosition, productBean);
            showPurchaseDialog(dataPosition, productBean);
            if (pageType == SpinePageTypeEnum.WARDROBE) {
                notifyDataSetChanged();
            } else {
                notifyItemChanged(dataPosition + headerOffset);
            }
        }
    }

    /**
     * 追加数据
     */
    public void appendProducts(int page, List<ProductShopCatList.ProductBean> list) {
        // Read before the add. In cart mode, headerOffset is 0, so with no footer this is the
        // first new data index. For example, 5 products plus 3 appended are keyed 5, 6 and 7 in
        // shoppingCartSelect.
        int start = getItemCount();

        if (shoppingCartMode) {
            for (int i = 0; i < list.size(); i++) {
                shoppingCartSelect.put(start + i, list.get(i));
            }
        }
        addProducts(page, list, false);
    }

    public int headerOffset = 0;
    public int footerCount = 0;

    /**
     * @param page
     * @param list
     * @param autoSelect 是否根据已选素材自动选中
     */
    public void addProducts(int page, List<ProductShopCatList.ProductBean> list, boolean autoSelect) {

        // Remembered so that every listener callback reports the page last loaded.
        currentPage = page;
        // 只有当外部没选中时才设置 pendingAutoSelect
        if (this.selectedPosition < 0) {
            // An existing highlight wins. Auto-select is armed only when nothing is selected.
            this.pendingAutoSelect = autoSelect;
        }
        footerCount = 0;
        if (list != null && list.size() > 0) {
            // Taken before addAll so the inserted range starts after the existing rows. In the
            // shop, an empty list has a count of 0, and adding 4 products inserts 5 rows,
            // including the clear item. With 4 products already shown (count 5), adding 2 inserts
            // 2 rows starting at 5.
            int oldCount = getItemCount();
            int startPosition = productList.size();
            productList.addAll(list);
            // 记录含已拥有素材的商品位置
            for (int i = 0; i < list.size(); i++) {
                ProductShopCatList.ProductBean bean = list.get(i);
                // The loop stops at the first owned single, so each product is recorded in
                // ownedPositions at most once.
                for (int j = 0; j < bean.getSingles().size(); j++) {
                    if (bean.getSingles().get(j).getOwn() > 0) {
                        ownedPositions.add(startPosition + i);
                        break;
                    }
                }
            }
            if (shoppingCartMode || pageType != SpinePageTypeEnum.WARDROBE) {
                // Only the rows after the old ones are notified as inserted, with the clear item
                // when the list was empty. The wardrobe is refreshed fully because its rows map
                // through ownedPositions.
                notifyItemRangeInserted(oldCount, getItemCount() - oldCount);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Only the first call, when selectedSlots is still null, forces a full rebind. Later calls
     * just swap the sets, which take effect at the next bind.
     */
    public void setSelectionFilters(Set<String> slots, Set<Integer> singleIds) {
        boolean empty = this.selectedSlots == null;
        this.selectedSlots = slots;
        this.selectedSingleIds = singleIds;
        if (empty) {
            notifyDataSetChanged();
        }
    }

    public List<ProductShopCatList.ProductBean> getDataList() {
        return productList == null ? new ArrayList<>() : productList;
    }

    @Override
    public int getItemCount() {
        // On the wardrobe, an empty ownedPositions gives a single empty-view row, or the footer
        // count if it is non-zero. Elsewhere, an empty productList shows no clear item, only
        // footerCount rows.
        if (pageType != null && pageType == SpinePageTypeEnum.WARDROBE) {
            if (ownedPositions == null || ownedPositions.isEmpty()) {
                return footerCount == 0 ? 1 : footerCount;
            }
            return ownedPositions.size() + headerOffset + footerCount;
        }
        if (productList == null || productList.isEmpty()) {
            return footerCount;
        }
        return productList.size() + headerOffset + footerCount;
    }

    @Override
    public int getItemViewType(int position) {
        // At position 0 the checks run in order: the wardrobe empty view, then the clear item,
        // then a lone footer. Any other position is a footer only when it is last and footerCount
        // is 1.
        if (position == 0) {
            if (ownedPositions.isEmpty() && footerCount == 0) {
                if (pageType != null && pageType == SpinePageTypeEnum.WARDROBE) {
                    return TYPE_EMPTY;
                }
            }
            if (!productList.isEmpty() && headerOffset == 1) {
                return TYPE_CLEAR;
            }
            if (footerCount == 1) {
                return TYPE_FOOTER;
            }
        } else {
            if (position == getItemCount() - 1 && footerCount == 1) {
                return TYPE_FOOTER;
            }
        }

        return TYPE_DATA;
    }


    // 局部刷新时同样完整绑定
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int viewPosition1, @NonNull List<Object> payloads) {
        onBindViewHolder(holder, viewPosition1);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int viewPosition) {
        if (holder instanceof ClearViewHolder) {
            // The listener is reset on every bind because recycled clear rows get no listener at
            // creation.
            holder.itemView.setOnClickListener(v -> onClearClick(v));
        } else if (holder instanceof ClothesViewHolder) {
            ClothesViewHolder holder1 = (ClothesViewHolder) holder;
            int dataPosition;
            // For example, on the wardrobe with ownedPositions [1, 4, 7] and headerOffset 1, view
            // 2 binds product 4. In the shop, view 3 binds product 2.
            if (pageType != null && pageType == SpinePageTypeEnum.WARDROBE) {
                dataPosition = ownedPositions.get(viewPosition - headerOffset);
            } else {
                dataPosition = viewPosition - headerOffset;
            }
            ProductShopCatList.ProductDress productDress = null;
            // Only products with a dress are drawn. The click listener below is still set, with a
            // null dress, which makes onItemClick skip the lock checks.
            if (productList.get(dataPosition) != null && productList.get(dataPosition).getDress() != null) {
                productDress = productList.get(dataPosition).getDress();
                // While auto-select is pending, the product shows the first single whose id is
                // among the selected ids.
                if (pendingAutoSelect && selectedSingleIds != null) {
                    for (int i = 0; i < productList.get(dataPosition).getSingles().size(); i++) {
                        if (selectedSingleIds != null && selectedSingleIds.contains(productList.get(dataPosition).getSingles().get(i).getId())) {
                            productList.get(dataPosition).setSelectSingle(i);
                            break;
                        }
                    }
                }
                // On the wardrobe, an unowned chosen single is replaced for display by the first
                // owned one. selectSingle itself stays unchanged.
                ProductShopCatList.ProductSingles singles = productList.get(dataPosition).getSingles().get(productList.get(dataPosition).getSelectSingle());
                if (pageType != null && pageType == SpinePageTypeEnum.WARDROBE && singles.getOwn() == 0) {
                    for (int i = 0; i < productList.get(dataPosition).getSingles().size(); i++) {
                        if (productList.get(dataPosition).getSingles().get(i).getOwn() > 0) {
                            singles = productList.get(dataPosition).getSingles().get(i);
                            break;
                        }
                    }
                }

                // The shown single must be pre-selected and owned, and the page must not be SPINE.
                // If any of its parsed SKU slots is in selectedSlots, the product is skipped.
                // Because the flag is cleared on the first match, only the first qualifying
                // product in bind order is chosen, not the first in list order.
                if (pendingAutoSelect && selectedSingleIds != null && selectedSingleIds.contains(singles.getId()) && singles.getOwn() > 0 && pageType != SpinePageTypeEnum.SPINE) {
                    boolean found = false;
                    List<Sku> skuItem = SpineUtil.parseSkuList(singles.getSku());
                    if (selectedSlots != null) {
                        for (Sku item : skuItem) {
                            if (selectedSlots.contains(item.getSlot())) {
                                found = true;
                                break;
                            }
                        }
                    }

                    if (!found) {
                        selectedPosition = dataPosition;
                        pendingAutoSelect = false;
                        if (listener != null) {
                            listener.onProductAutoSelected(currentPage, dataPosition, productList.get(dataPosition));
                        }
                    }
                }

                // In cart mode a bound item is put in shoppingCartSelect and shown as chosen,
                // unless the user has unticked it.
                if (shoppingCartMode) {
                    boolean chosen = !noneShoppingCartSelect.containsKey(dataPosition);
                    if (chosen) {
                        shoppingCartSelect.put(dataPosition, productList.get(dataPosition));
                    }
                    // Set on every bind because onItemClick reads this visibility to decide which
                    // way to toggle.
                    holder1.selectCartView.setVisibility(chosen ? View.VISIBLE : View.GONE);
                } else {
                    if (dataPosition == selectedPosition) {
                        holder1.selectView.setVisibility(View.VISIBLE);
                    } else {
                        holder1.selectView.setVisibility(View.GONE);
                    }
                }
                Glide.with(context)
                        .load(singles.getCoverUrl())
                        .fitCenter()
                        .into(holder1.imageView);
                // The "new" badge appears only for unowned items outside the wardrobe whose
                // createTime falls within isRecent's seven-day window.
                if (singles.getOwn() <= 0 && pageType != SpinePageTypeEnum.WARDROBE && isRecent(productDress.getCreateTime())) {
                    holder1.newView.setVisibility(View.VISIBLE);
                } else {
                    holder1.newView.setVisibility(View.GONE);
                }

                if (dataPosition == selectedPosition) {
                    if (singles.getOwn() <= 0) {
                        // The price is compared as a string. Only exactly "0" shows the free
                        // label, and any other text is shown as the price.
                        if (productDress != null && !productDress.getPrice().equals("0")) {
                            // 选中且未拥有：显示价格
                            holder1.priceView.setVisibility(View.VISIBLE);
                            holder1.priceView.setText(productDress.getPrice());
                            holder1.nameView.setVisibility(View.GONE);
                        } else {
                            // 选中且未拥有、价格为 0：显示免费
                            holder1.nameView.setText("免费");
                            holder1.nameView.setVisibility(View.VISIBLE);
                            holder1.priceView.setVisibility(View.GONE);
                        }
                    } else {
                        // 选中且已拥有：显示名称
                        holder1.nameView.setText(productDress.getName());
                        holder1.nameView.setVisibility(View.VISIBLE);
                        holder1.priceView.setVisibility(View.GONE);
                    }
                } else {
                    // 未选中：显示名称
                    holder1.nameView.setVisibility(View.VISIBLE);
                    holder1.priceView.setVisibility(View.GONE);
                    holder1.nameView.setText(productDress.getName());
                }

                /**
                 * >1个月剩余: 隐藏
                 * 30天以内剩余：显示 剩余X天
                 */
                if (pageType == SpinePageTypeEnum.WARDROBE || (pageType == SpinePageTypeEnum.SHOP && singles.getOwn() > 0)) {
                    // 显示剩余天数（单个素材的）
                    int endTime = daysSince(singles.getEndTime());
                    // An endTime of 0 means no end is set. For example, an end twenty days ahead
                    // in the same year gives 19, shown as the remaining-19-days label. A past end
                    // gives 1, because daysSince never returns less.
                    if (singles.getEndTime() != 0 && endTime <= 30 && endTime >= 0) {
                        holder1.daysView1.setText("剩余" + Math.max(endTime, 1) + "天");
                        holder1.daysView1.setVisibility(View.VISIBLE);
                    } else {
                        holder1.daysView1.setVisibility(View.GONE);
                    }
                    holder1.daysView2.setVisibility(View.GONE);
                } else {
                    holder1.daysView1.setVisibility(View.GONE);
                    // The duration label only appears next to the name, not when the price is
                    // shown. An expired code of 1 maps to the 7-day label, 2 maps to the 30-day
                    // label, and any other value hides it.
                    if (holder1.nameView.getVisibility() == View.VISIBLE) {
                        if (productDress.getExpired() == 1) {
                            holder1.daysView2.setText("7天");
                            holder1.daysView2.setVisibility(View.VISIBLE);
                        } else if (productDress.getExpired() == 2) {
                            holder1.daysView2.setText("30天");
                            holder1.daysView2.setVisibility(View.VISIBLE);
                        } else {
                            holder1.daysView2.setVisibility(View.GONE);
                        }
                    } else {
                        holder1.daysView2.setVisibility(View.GONE);
                    }
                }


                /**
                 * 衣柜或商店中已拥有：显示拥有标记
                 * 其他情况：按类型显示 VIP、活动或任务标记
                 */
                if (pageType == SpinePageTypeEnum.WARDROBE || (pageType == SpinePageTypeEnum.SHOP && singles.getOwn() > 0)) {
                    // This ownView visibility is what onItemClick later reads to decide whether an
                    // item needs an unlock dialog.
                    holder1.ownView.setVisibility(View.VISIBLE);
                    holder1.taskView.setVisibility(View.GONE);
                    holder1.discountsView.setVisibility(View.GONE);
                    holder1.vipView.setVisibility(View.GONE);
                } else {
                    holder1.ownView.setVisibility(View.GONE);
                    // A diamond item with a VIP level gets only the VIP badge, for example
                    // "VIP3专属" for level 3. Otherwise the activity or task badge follows the
                    // ptype.
                    if (productDress.getVipLevel() > 0 && productDress.getPtype() == ShopCatPTypeEnum.DIAMOND.getValue()) {
                        holder1.taskView.setVisibility(View.GONE);
                        holder1.discountsView.setVisibility(View.GONE);
                        holder1.vipView.setVisibility(View.VISIBLE);
                        holder1.vipView.setText("VIP" + productDress.getVipLevel() + "专属");
                    } else {
                        holder1.vipView.setVisibility(View.GONE);
                        if (productDress.getPtype() == ShopCatPTypeEnum.ACTIVITY.getValue()) {
                            holder1.discountsView.setVisibility(View.VISIBLE);
                            holder1.taskView.setVisibility(View.GONE);
                        } else if (productDress.getPtype() == ShopCatPTypeEnum.TASK.getValue()) {
                            holder1.taskView.setVisibility(View.VISIBLE);
                            holder1.discountsView.setVisibility(View.GONE);
                        } else {
                            holder1.taskView.setVisibility(View.GONE);
                            holder1.discountsView.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // Final copies for the lambda. The listener is replaced on every bind, so a recycled
            // row always clicks through to its current product.
            int finalDataPosition = dataPosition;
            ProductShopCatList.ProductDress finalProductDress = productDress;
            holder1.itemView.setOnClickListener(v -> onItemClick(holder1, finalDataPosition, finalProductDress, v));
        }
    }

    /**
     * Returns the live map, so changes made by the caller affect the adapter.
     */
    public Map<Integer, ProductShopCatList.ProductBean> getNoneShoppingCartSelect() {
        return noneShoppingCartSelect;
    }

    public Map<Integer, ProductShopCatList.ProductBean> getShoppingCartSelect() {
        return shoppingCartSelect;
    }

    /**
     * Resets products, ownership and the highlight. The cart maps, footerCount and
     * pendingAutoSelect are left as they are.
     */
    public void clearProducts() {
        productList.clear();
        ownedPositions.clear();
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Does nothing when no product is highlighted.
     */
    public void clearSelection() {
        if (selectedPosition >= 0) {
            int oldSelected = selectedPosition;
            selectedPosition = -1;
            if (pageType == SpinePageTypeEnum.WARDROBE) {
                notifyDataSetChanged();
            } else {
                notifyItemChanged(oldSelected + headerOffset, UPDATE_SELECT);
            }
        }
    }

    /**
     * Drops the current highlight. Passing true rebinds every row, so binding can pick the
     * auto-selected product again.
     */
    public void setAutoSelect(boolean autoSelect) {
        this.pendingAutoSelect = autoSelect;
        selectedPosition = -1;
        if (autoSelect) {
            notifyDataSetChanged();
        } else {
            clearSelection();
        }
    }

    /**
     * Re-checks the lock after a product is replaced. A null product closes any open dialog. A VIP
     * diamond item that is now unlocked closes it, and one still locked reopens the recharge
     * dialog with the remaining amount. A finished task or activity, where isFinished is not "0",
     * closes it. The wardrobe never shows these dialogs.
     */
    public final void showPurchaseDialog(int dataPosition, ProductShopCatList.ProductBean productBean) {
        if (productBean != null) {
            ProductShopCatList.ProductDress productDress = productBean.getDress();
            if (pageType != SpinePageTypeEnum.WARDROBE && productDress != null) {
                boolean isLock = false;
                if (productDress.getPtype() == ShopCatPTypeEnum.DIAMOND.getValue() && productDress.getVipLevel() > 0) {
                    if (diamondInfo == null || diamondInfo.getVipLevel() < productDress.getVipLevel()) {
                        isLock = true;
                    }
                    if (!isLock) {
                        SpineDialog.dismissCurrent();
                    } else {
                        long diff = 0;
                        if (vipList != null && vipList.size() > productDress.getVipLevel() && diamondInfo != null) {
                            diff = vipList.get(productDress.getVipLevel()).getAmount() - diamondInfo.getPayAmount();
                        }
                        SpineDialog.showDialog(new SpineDialog.Builder(context).setData(productDress.getPtype(), null, null, diff, productDress.getVipLevel()).setRightClickListener(v -> onDiamondRechargeClick(dataPosition, productBean, v)), dialog1 -> {
                            onDiamondDialogCancel(productBean, dialog1);
                        });
                    }
                } else if (productDress.getPtype() == ShopCatPTypeEnum.TASK.getValue() && productBean.getMission() != null) {
                    if (!productBean.getMission().getIsFinished().equals("0")) {
                        SpineDialog.dismissCurrent();
                    }
                } else if (productDress.getPtype() == ShopCatPTypeEnum.ACTIVITY.getValue() && productBean.getActivityDto() != null) {
                    if (!productBean.getActivityDto().getIsFinished().equals("0")) {
                        SpineDialog.dismissCurrent();
                    }
                }
            }
        } else {
            SpineDialog.dismissCurrent();
        }
    }

    /**
     * A zero timestamp never counts as recent. In the same year, the day-of-year difference is
     * used, so a creation on day 95 seen on day 100 gives 5, which is recent. A future date gives
     * a negative difference and also counts as recent. Across years, whole elapsed days are used.
     */
    public boolean isRecent(long timestamp) {
        if (timestamp == 0) {
            return false;
        }
        Calendar targetCal = Calendar.getInstance();
        Calendar todayCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timestamp);

        int diffDays = todayCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        // 跨年时按实际时间差计算天数
        if (todayCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            diffDays = (int) ((todayCal.getTimeInMillis() - targetCal.getTimeInMillis()) / (24L * 60 * 60 * 1000));
        }
        return diffDays <= 7;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_CLEAR) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_clothes_clear, parent, false);
            return new ClearViewHolder(v);
        } else if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_clothes_foot, parent, false);
            return new FootViewHolder(v);
        } else if (viewType == TYPE_EMPTY) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_clothes_empty, parent, false);
            return new EmptyViewHolder(v);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_clothes, parent, false);
        if (shoppingCartMode) {
            // Cart rows get a fixed width of 90 dp in pixels, for example 270 at density 3.
            v.getLayoutParams().width = (int) (90 * density);
        }
        return new ClothesViewHolder(v);
    }

    public void setClick(ClothesRecyclerViewAdapterInterface listener) {
        this.listener = listener;
    }

    public void setDiamondInfo(DiamondInfo diamondInfo) {
        this.diamondInfo = diamondInfo;
    }

    /**
     * Needed so that on a grid the empty view and the footer fill a whole row while product and
     * clear items take one span each. Other layout managers are stored without changes.
     */
    public void setManager(RecyclerView.LayoutManager manager) {
        this.layoutManager = manager;
        if (manager != null) {
            if (manager instanceof GridLayoutManager) {
                ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (getItemViewType(position) == TYPE_EMPTY) {
                            return ((GridLayoutManager) manager).getSpanCount();  // 空视图占满整行
                        } else if (getItemViewType(position) == TYPE_FOOTER) {
                            return ((GridLayoutManager) manager).getSpanCount();  // 底部视图占满整行
                        }
                        return 1;  // 其他视图占一列
                    }
                });
            }
        }

    }

    public void setShoppingCartInterface(ShoppingCartInterface cartInterface) {
        this.cartInterface = cartInterface;
    }

    /**
     * Row count and position mapping both depend on the page type, so every row is rebound.
     */
    public void setSpinePageTypeEnum(SpinePageTypeEnum pageType) {
        this.pageType = pageType;
        notifyDataSetChanged();
    }

    /**
     * Indexed by VIP level when working out how much the user still has to pay.
     */
    public void setVip(List<RechargeDefindedBean.VipBean> vipList) {
        this.vipList = vipList;
    }

    /**
     * Caches the row's child views once, so binding does not look them up again.
     */
    public class ClothesViewHolder extends RecyclerView.ViewHolder {
        public TextView daysView1;
        public TextView daysView2;
        public TextView nameView;
        public TextView vipView;
        public TextView discountsView;
        public TextView priceView;
        public ImageView newView;
        public View selectView;
        public ImageView imageView;
        public TextView freeView;
        public TextView taskView;
        public TextView ownView;
        public ImageView selectCartView;

        public ClothesViewHolder(@NonNull View itemView) {
            super(itemView);
            daysView1 = itemView.findViewById(R.id.days_view1);
            daysView2 = itemView.findViewById(R.id.days_view2);
            nameView = itemView.findViewById(R.id.name_view);
            vipView = itemView.findViewById(R.id.vip_view);
            discountsView = itemView.findViewById(R.id.discounts_view);
            priceView = itemView.findViewById(R.id.price_view);
            newView = itemView.findViewById(R.id.new_view);
            selectView = itemView.findViewById(R.id.select_view);
            imageView = itemView.findViewById(R.id.image_view);
            freeView = itemView.findViewById(R.id.free_view);
            taskView = itemView.findViewById(R.id.task_view);
            ownView = itemView.findViewById(R.id.own_view);
            selectCartView = itemView.findViewById(R.id.select_shopping_cart_view);
        }
    }

    public class ClearViewHolder extends RecyclerView.ViewHolder {
        public ClearViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Callbacks for single selection. showDialog carries the lock flag from onItemClick, a null
     * product means the clear item was used, and id is the product id.
     */
    public interface ClothesRecyclerViewAdapterInterface {
        void onProductSelected(int page, int dataPosition, ProductShopCatList.ProductBean product, boolean showDialog);

        void onProductUnselected(int page, ProductShopCatList.ProductBean product);

        void onDialogActionClicked(int page, int dataPosition, int id);

        void onProductAutoSelected(int page, int dataPosition, ProductShopCatList.ProductBean product);

    }

    /**
     * Receives the adapter's live ticked and unticked maps after every cart toggle.
     */
    public interface ShoppingCartInterface {
        void onCartSelectionChanged(Map<Integer, ProductShopCatList.ProductBean> select, Map<Integer, ProductShopCatList.ProductBean> noneSelect);
    }
}
