/*
 * Groups two empty nested event types that differ only by class.
 */
package cc.zenrirex.app.model.event;

public class DeepLinkEvent {

    public static class ImageSourceSelect {

    }

    public static class VideoSourceSelect {

    }
}
