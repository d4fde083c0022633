/*
 * Mutable record handed from MutilPlayer's decode thread to its consumers. One instance holds
 * either a composed picture (primary buffer, optional secondary transition buffer, their positions
 * and source player indices) or an audio buffer with its volume and size.
 */
package cc.zenrirex.video;

import java.nio.ByteBuffer;

public class EditFrame {

    public enum FrameType {
        picType,
        textType,
        videoType,
        audioType
    }

    //相邻两帧的时间差
    public  double startTime;
    //结束时间
    public  double endTime;

    // primary 主显示图
    public ByteBuffer primaryBuffer;
    //主显示区域的位置
    public float primaryX;
    public float primaryY;
    //主数据所在的播放器,-1表示没取到
    public int primaryPlayerIndex = -1;

    //过度图像
    public ByteBuffer secondaryBuffer;
    public float secondaryX;
    public float secondaryY;
    public int secondaryPlayerIndex = -1;


    //音频buffer
    public ByteBuffer audioBuffer;
    //音量
    public float volume;
    //音频数据的大小
    public int audioBufferSize =  4094;

    //过度区域的偏移量
    public double offset;

}
