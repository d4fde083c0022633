/*
 * Request body holding a coin amount; coin is public as well as reachable through the accessors.
 */
package cc.zenrirex.app.network.request;

/*************************
 * 类的功能描述：CoinToDiamondRequest
 *********************/

public class CoinToDiamondRequest {
    public int coin;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
