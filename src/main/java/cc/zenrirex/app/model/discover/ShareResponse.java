/*
 * An empty Serializable class with no fields or methods.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;

public class ShareResponse implements Serializable {
}
