/*
 * Serializable holder for one private name field, with no accessors.
 */
package cc.zenrirex.app.model.message;

import java.io.Serializable;

public class Comments implements Serializable {

    private String name;
}
