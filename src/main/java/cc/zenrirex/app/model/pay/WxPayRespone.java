package cc.zenrirex.app.model.pay;

import java.io.Serializable;

public class WxPayRespone implements Serializable {
}
