/*
 * Declares an empty Serializable class with no fields or methods.
 */
package cc.zenrirex.app.model;

import java.io.Serializable;

public class Test  implements Serializable{
}
