/*
 * An empty event type whose class alone carries its meaning.
 */
package cc.zenrirex.app.model.event;

public class VipBuyEvent {
}
