/*
 * Wraps a single display name that the constructor sets and that stays writable through the public
 * field.
 */
package cc.zenrirex.app.model;

import java.io.Serializable;

public class CountryCode implements Serializable {
    public String displayName;

    public CountryCode(String displayName) {
        this.displayName = displayName;
    }
}
