/*
 * An empty class with only a public no-argument constructor; unlike its neighbours, it is not
 * Serializable.
 */
package cc.zenrirex.app.model;

public class Captcha{
    public Captcha(){};
}
