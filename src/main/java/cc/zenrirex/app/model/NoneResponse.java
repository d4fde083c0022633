/*
 * Empty Serializable class with no state, so an instance carries nothing beyond its type.
 */
package cc.zenrirex.app.model;

import java.io.Serializable;

public class NoneResponse implements Serializable {
}
