/*
 * Holds a single int, installqtt, which stays 0 until setInstallqtt is called.
 */
package cc.zenrirex.app.model.home;

import java.io.Serializable;

public class JifenQukan implements Serializable {

    private int installqtt;

    public int getInstallqtt() {
        return installqtt;
    }

    public void setInstallqtt(int installqtt) {
        this.installqtt = installqtt;
    }
}
