package cc.zenrirex.app.ui.spine.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import cc.zenrirex.app.model.spine.ProductShopCatList;

import java.util.List;

/** TEMP: the members the shell calls. */
public class SpinePassTimeDialog extends Dialog {
    public SpinePassTimeDialog(Context context) {
        super(context);
    }

    public static void showDialog(Builder builder, DialogInterface.OnDismissListener dismissListener) {
    }

    public static class Builder {
        public Context context;
        public List<ProductShopCatList.ProductBean> productBeans;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setProductBeans(List<ProductShopCatList.ProductBean> productBeans) {
            this.productBeans = productBeans;
            return this;
        }
    }
}
