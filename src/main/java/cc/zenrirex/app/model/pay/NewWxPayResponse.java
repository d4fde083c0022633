package cc.zenrirex.app.model.pay;

import java.io.Serializable;

public class NewWxPayResponse implements Serializable {
}
