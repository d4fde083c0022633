/*
 * Empty interface that declares no methods and serves only as a type.
 */
package cc.zenrirex.camera.Preview.CameraSurface;

public interface BitmapWithFilter {
}
