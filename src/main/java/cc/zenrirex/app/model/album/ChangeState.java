/*
 * Serializable class with no fields or methods, so instances carry no state.
 */
package cc.zenrirex.app.model.album;

import java.io.Serializable;

public class ChangeState implements Serializable {
}
