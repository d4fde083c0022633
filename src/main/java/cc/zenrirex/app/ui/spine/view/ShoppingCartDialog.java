/*
 * Presents a bottom sheet for buying the selected products that the user does not own yet. create
 * lists each product whose chosen single has an own value of 0, in a horizontal
 * ClothesRecyclerViewAdapter, and shows their summed price and count. The adapter's selection
 * callback later recomputes those totals. The pay button checks the diamond balance against the
 * displayed price, builds a ShoppingCartBody from the selected singles and hands it to the
 * callback. The static show method keeps one tracked dialog, and dismissCurrent closes it.
 */
package cc.zenrirex.app.ui.spine.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.spine.ProductShopCatList.ProductBean;
import cc.zenrirex.app.model.spine.ProductShopCatList.ProductSingles;
import cc.zenrirex.app.model.spine.ShoppingCartBody;
import cc.zenrirex.app.model.user.DiamondInfo;
import cc.zenrirex.app.ui.spine.SpinePageTypeEnum;
import cc.zenrirex.app.ui.spine.adapter.ClothesRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShoppingCartDialog extends Dialog {

    public ShoppingCartDialog(Context context) {
        super(context);
    }

    public ShoppingCartDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The dialog that show is tracking, or null. Both the dismiss listener and the cancel listener
     * clear it.
     */
    public static ShoppingCartDialog instance;

    public static void show(Builder builder, DialogInterface.OnDismissListener dismissListener) {
        if (builder == null) {
            return;
        }

        if (instance == null) {
            instance = builder.create();
            instance.setOnDismissListener(dialog -> {
                if (null != dismissListener) {
                    dismissListener.onDismiss(dialog);
                }
                if (instance == dialog) {
                    instance = null;
                }
            });
            // A cancelled Android Dialog is also dismissed, so on a cancel both listeners can run
            // and dismissListener may be called twice for one close.
            instance.setOnCancelListener(dialog -> {
                if (null != dismissListener) {
                    dismissListener.onDismiss(dialog);
                }
                if (instance == dialog) {
                    instance = null;
                }
            });
            instance.show();
        } else {
            // One left by a destroyed screen has lost its window already and can't be dismissed.
            if (instance.getWindow().getDecorView().getParent() != null) {
                instance.dismiss();
            }
            instance = null;
            show(builder, dismissListener);

        }
    }

    /**
     * Does nothing when no dialog is tracked. Otherwise the dismiss listener clears instance
     * afterwards.
     */
    public static void dismissCurrent(){
        if(instance != null) {
            instance.dismiss();
        }
    }

    public static class Builder {

        public Context context;
        public Map<Integer, ProductBean> products;
        public ProductBean singleProduct;
        public ShoppingCartDialogInterface callback;
        /**
         * These two views are assigned in create. updateTotals and submitPayment read them, so
         * they work only after create has run.
         */
        public TextView priceView;
        public TextView numberView;
        public DiamondInfo diamondInfo;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setProducts(Map<Integer, ProductBean> products) {
            this.products = products;
            return this;
        }

        public Builder setSingleProduct(ProductBean product) {
            this.singleProduct = product;
            return this;
        }

        public Builder setDiamondInfo(DiamondInfo diamondInfo) {
            this.diamondInfo = diamondInfo;
            return this;
        }

        public Builder setCallback(ShoppingCartDialogInterface callback) {
            this.callback = callback;
            return this;
        }

        /**
         * count is the number of selected entries. price sums each dress price string parsed as an
         * integer, and empty prices add nothing. Selected prices "30", "" and "20" give a price of
         * 50 and a count of 3. A non-numeric price string makes Integer.valueOf throw
         * NumberFormatException.
         */
        private void updateTotals(Map<Integer, ProductBean> selected, Map<Integer, ProductBean> none) {
            Iterator iterator = selected.entrySet().iterator();
            int count = selected.size();
            int price = 0;
            while (iterator.hasNext()) {
                Map.Entry<Integer, ProductBean> entry = (Map.Entry<Integer, ProductBean>) iterator.next();
                ProductBean bean = entry.getValue();
                if (!TextUtils.isEmpty(bean.getDress().getPrice())) {
                    price += Integer.valueOf(bean.getDress().getPrice());
                }
            }
            priceView.setText(String.valueOf(price));
            numberView.setText(count + "个道具");
        }

        private void submitPayment(ClothesRecyclerViewAdapter adapte, View view) {
            // Without a callback, tapping pay does nothing.
            if(callback != null) {
                // The balance is checked against the price shown on screen, not a recomputed sum.
                // With 40 diamonds and a shown price of 50, onInsufficientDiamonds runs and
                // nothing is paid. A null diamondInfo skips the check.
                if(diamondInfo != null && diamondInfo.getAmound() < Long.valueOf(priceView.getText().toString())){
                    callback.onInsufficientDiamonds();
                    return;
                }
                ShoppingCartBody body = new ShoppingCartBody();
                List<ShoppingCartBody.Targets> list = new ArrayList<>();
                // Each selected product becomes one target, with the id of its chosen single and a
                // quantity fixed at 1.
                Collection<ProductBean> values = adapte.getShoppingCartSelect().values();
                for (ProductBean value : values) {
                    ShoppingCartBody.Targets targets = new ShoppingCartBody.Targets();
                    targets.setId(value.getSingles().get(value.getSelectSingle()).getId());
                    targets.setNum(1);
                    list.add(targets);
                }
                // An empty selection sends nothing to the callback.
                if (!list.isEmpty()) {
                    body.setTargets(list);
                    callback.onPay(body, adapte.getNoneShoppingCartSelect());
                }
            }
        }

        public ShoppingCartDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final ShoppingCartDialog dialog
                    = new ShoppingCartDialog(context, R.style.Dialog);
            View view = inflater.inflate(R.layout.dialog_shopping_cart, null);
            dialog.setContentView(view,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));

            final float scale = context.getResources().getDisplayMetrics().density;
            RecyclerView content_view = view.findViewById(R.id.content_view);
            content_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            ClothesRecyclerViewAdapter adapte = new ClothesRecyclerViewAdapter(context, SpinePageTypeEnum.SHOP, true);

            priceView = view.findViewById(R.id.price_view);
            numberView = view.findViewById(R.id.number_view);

            // The adapter is emptied first, so only the products gathered below are shown.
            adapte.clearProducts();
            int totals = 0;
            int price = 0;
            if (products != null) {
                List<ProductBean> list = new ArrayList<>();
                for (ProductBean product : products.values()) {
                    // getSelectSingle indexes the product's singles. Products whose chosen single
                    // is already owned are left out of both the list and the price. Of three
                    // products where one has own equal to 1, two are listed.
                    ProductSingles singles = product.getSingles().get(product.getSelectSingle());
                    if(singles.getOwn() == 0) {
                        if (!TextUtils.isEmpty(product.getDress().getPrice())) {
                            price += Integer.valueOf(product.getDress().getPrice());
                        }
                        list.add(product);
                    }
                }
                totals += list.size();
                adapte.appendProducts(-1, list);
            }
            // The single product is checked with the same ownership rule and appended after the
            // map's products, with its own count and price.
            if (singleProduct != null) {
                List<ProductBean> list = new ArrayList<>();
                ProductSingles singles = singleProduct.getSingles().get(singleProduct.getSelectSingle());
                if(singles.getOwn() == 0) {
                    list.add(singleProduct);
                    if (!TextUtils.isEmpty(singleProduct.getDress().getPrice())) {
                        price += Integer.valueOf(singleProduct.getDress().getPrice());
                    }
                    totals += 1;
                    adapte.appendProducts(-1, list);
                }
            }

            content_view.setAdapter(adapte);
            // From this point on, selection changes in the adapter replace the initial totals
            // computed below.
            adapte.setShoppingCartInterface((selected, none) -> {
                updateTotals(selected, none);
            });

            // The initial totals assume every listed product is selected.
            priceView.setText(String.valueOf(price));
            numberView.setText(totals + "个道具");
            view.findViewById(R.id.pay_view).setOnClickListener(view1 -> {
                submitPayment(adapte, view1);
            });
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            final float new_ScreenDensity = context.getResources().getDisplayMetrics().density;
            window.setDimAmount(0f);

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // The height is 240 dp converted to pixels. At a density of 3.0, that is 720 px.
            params.height = (int) (240f * new_ScreenDensity);
            window.setGravity(Gravity.BOTTOM);

            window.setWindowAnimations(R.style.AnimBottom);
            return dialog;
        }
    }

    public interface ShoppingCartDialogInterface {
        void onPay(ShoppingCartBody body, Map<Integer, ProductBean> none);

        void onInsufficientDiamonds();
    }
}
