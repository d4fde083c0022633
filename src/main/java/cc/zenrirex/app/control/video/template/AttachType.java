/*
 * Six attach modes, each a plain constant with no data.
 */
package cc.zenrirex.app.control.video.template;

public enum AttachType {
    EMPTY, ADD, SOURCE, COVER, RANDOM_ADD, AUDIO_CHANGE
}
