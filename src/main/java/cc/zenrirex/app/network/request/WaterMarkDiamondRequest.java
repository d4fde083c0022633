/*
 * Serializable request body carrying a diamond amount as an int, which is 0 until setDiamond is
 * called.
 */
package cc.zenrirex.app.network.request;

import java.io.Serializable;

/*************************
 * 类的功能描述：WaterMarkDiamondRequest
 *********************/

public class WaterMarkDiamondRequest implements Serializable {
    private int diamond;


    public int getDiamond() {
        return diamond;
    }


    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }
}
