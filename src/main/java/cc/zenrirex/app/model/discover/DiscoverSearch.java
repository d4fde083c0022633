/*
 * Declares no fields or methods; each instance is an empty serializable object.
 */
package cc.zenrirex.app.model.discover;

import java.io.Serializable;

public class DiscoverSearch implements Serializable {
}
