/*
 * Ordinals 0 to 3 follow the numeric codes listed in the comment below.
 */
package cc.zenrirex.app.control.video.template;

public enum SubtitleType {
   //0自定义字幕，1:无声字幕，2:逐帧字幕，3:歌词
    CUSTOM, SILENT_SUBTITLES, PREVUE_SUBTITLES, LRC;
}
