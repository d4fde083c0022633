/*
 * Declares an empty model class with no fields or methods.
 */
package cc.zenrirex.app.model.home;

public class SquareBean {

}
