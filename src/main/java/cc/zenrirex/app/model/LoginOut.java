/*
 * Empty class with no fields or methods, so an instance carries nothing beyond its type.
 */
package cc.zenrirex.app.model;

public class LoginOut {
}
