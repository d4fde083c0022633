/*
 * Declares an empty class with no fields or methods.
 */
package cc.zenrirex.app.control.video.service;

public class MovieMediaItem {
}
