/*
 * Holds two strings, an order id and a signed value, each read and written unchanged through its
 * getter and setter.
 */
package cc.zenrirex.app.model.pay;

public class AliPayRespone {

    private String orderId;
    private String signed;

    public String getOrderId() {
        return orderId;
    }

    public String getSigned() {
        return signed;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSigned(String signed) {
        this.signed = signed;
    }
}
