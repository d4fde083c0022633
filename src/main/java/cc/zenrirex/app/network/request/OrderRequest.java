/*
 * Request body for placing an order, made of an order type and a product code, both ints that
 * default to 0 when unset.
 */
package cc.zenrirex.app.network.request;

/*************************
 * 类的功能描述：OrderRequest
 *********************/

public class OrderRequest {

    public int orderType;
    public int productCode;

    public int getOrderType() {
        return orderType;
    }

    public int getProductCode() {
        return productCode;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setProductCode(int productCode) {
        this.productCode = productCode;
    }
}
