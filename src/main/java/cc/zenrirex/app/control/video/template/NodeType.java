/*
 * Kinds of timeline node: the root, the track kinds, and the kinds of node placed on tracks.
 */
package cc.zenrirex.app.control.video.template;

public enum NodeType {
    ROOT_NODE, VIDEO_TRACK, AUDIO_TRACK, FRAME_TRACK, TITTLE_TRACK,// 轨道
    VIDEO_NODE, EMPTY_NODE, IMAGE_NODE, IMAGE_SEQ_NODE, FILER_NODE, FRAME_NODE, TITLE_NODE, LRC_TITLE_NODE, AUDIO_NODE, TRANSITION_NODE
    //节点
}
