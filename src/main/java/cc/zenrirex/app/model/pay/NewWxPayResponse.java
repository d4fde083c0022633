package cc.zenrirex.app.model.pay;

/**
 * The WeChat Pay order of the newer order endpoint; same fields as WxPayRespone.
 */
public class NewWxPayResponse extends WxPayRespone {
}
