package cc.zenrirex.app.network;

/**
 * Body of the diamond box request; flag "0" when woken, "1" otherwise.
 */
public class ReceiveDiamondBox {
    private String flag;

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
