// Stand-in for the h2 ad SDK's cn.h2.common.H2Reward: the currency and amount a watched rewarded video earns.
package cn.h2.common;

public class H2Reward {
    public final String label;
    public final int amount;

    public H2Reward(String label, int amount) {
        this.label = label;
        this.amount = amount;
    }
}
