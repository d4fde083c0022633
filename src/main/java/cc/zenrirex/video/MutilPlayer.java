/*
 * Mixes several SinglePlayer sources, each active over its own startTime to endTime window, into
 * two FIFO queues of EditFrame: one for video, one for audio. After addPlayer and setSize,
 * prepareAndPlay prepares the players and starts a background thread. Whenever at most
 * bufferThreshold seconds of video is queued, that thread runs decodeAudio twice and decodeVideo
 * once. Consumers read queue heads with peekFrame and drop them with removeFrame. resetIfFinished
 * stops the thread and rewinds all state once videoTime reaches totalDuration. Each queue is
 * guarded by its own monitor, and the players list by its own.
 */
package cc.zenrirex.video;

import java.util.ArrayList;

public class MutilPlayer {

    /**
     * The decode thread reads this on every pass; volatile makes a false written by
     * resetIfFinished on another thread visible to it.
     */
    volatile boolean running = false;
    /**
     * Seconds per video frame at 30 fps. It is computed in float and then widened, so it is about
     * 0.033333335, not exactly 1/30.
     */
    private double videoStep = 1.0f/30.0f;    //0.033333...
    /**
     * Seconds per audio frame of 1024 samples at 44100 Hz, about 0.02322 s.
     */
    private double audioStep = 1024.0f/44100.0f; //1024 采样一帧
    public float width  = 0;
    public float height = 0;

    private  ArrayList<String> sourcePaths = new ArrayList<String>();
    private  ArrayList<String> outputPaths = new ArrayList<String>();
    private ArrayList<SinglePlayer> players = new ArrayList<SinglePlayer>();
    private ArrayList<Object> extras = new ArrayList<Object>();

    private  ArrayList<EditFrame> videoFrames = new ArrayList<EditFrame>();
    private  ArrayList<EditFrame> audioFrames = new ArrayList<EditFrame>();

    //目前的时长
    public double videoTime = 0.0;
    private double audioTime = 0.0;

    /**
     * Seconds of video in videoFrames: it rises by videoStep per queued frame and falls by
     * videoStep per removed frame. Against the 0.1 threshold the thread stops after about three
     * frames: 0.0333, then 0.0667, then about 0.1000000045, which exceeds 0.1000000015.
     */
    double queuedVideoTime = 0.0;
    double bufferThreshold = 0.1f;

    //解码的是第几个播放器
    private int currentPlayerIndex = 0;
    /**
     * Largest endTime among the players added so far, kept by addPlayer.
     */
    public double totalDuration = 0.0;

    private timeBase videoTimeBase = new timeBase(1 , 90000);
    private timeBase audioTimeBase = new timeBase(1 , 44100);
    private timeBase frameTimeBase = new timeBase(1 , 30);//视频帧时间基数
    private timeBase aacTimeBase = new timeBase(1024 , 44100);
    private timeBase videoStartTimeBase = new timeBase(0, 90000);
    private timeBase audioStartTimeBase = new timeBase(0, 44100);

    /**
     * Composes at most one audio frame for audioTime. The player at currentPlayerIndex supplies
     * the primary frame. A later player in list order whose window also covers audioTime can fill
     * the secondary index, since the primary must already be set by then. It returns false,
     * leaving audioTime unchanged, when no primary frame was obtained.
     */
    final boolean decodeAudio() {

        boolean decodeAudio = false;

        EditFrame editFrame = new EditFrame();
        for(int i = 0 ; i < players.size(); i++) {
            SinglePlayer player = players.get(i);

            // Skips players with no audio and players that decodeVideo has marked finished.
            if(!player.hasAudio() || player.finished) continue;

            //音频时间需在播放器区间内
            if(audioTime < player.startTime || audioTime > player.endTime) continue;

            //区分音轨类型
            if(i == currentPlayerIndex) {

                MovieFrame movieFrame = player.getFrame(MovieFrame.FrameType.audioType);

                // A null frame from the current player ends the scan, so no audio frame is queued
                // this round and the thread sleeps 1 ms.
                if(movieFrame == null) break;

                editFrame.audioBuffer = movieFrame.audioData;
                editFrame.audioBufferSize = movieFrame.audioSize;
                editFrame.volume = 1;
                // Holds the step length, not an absolute time. Any positive value marks that a
                // primary frame was found, which the later branch and the final check both test.
                editFrame.startTime = audioStep;
                editFrame.endTime = player.endTime;
                editFrame.primaryPlayerIndex = i;

            } else if (editFrame.startTime > 0){
                //第二个音轨, editFrame.startTime > 0 表示有了第一个

                MovieFrame movieFrame = player.getFrame(MovieFrame.FrameType.audioType);
                // A missing secondary frame only stops the scan; the primary frame already found
                // is still queued.
                if(movieFrame == null) break;

                editFrame.audioBuffer = movieFrame.audioData;
                editFrame.audioBufferSize = movieFrame.audioSize;
                editFrame.volume = 1;

                editFrame.secondaryPlayerIndex = i;
                // Distance between this player's start and videoTime: a start of 5.0 s with
                // videoTime 5.5 s gives 0.5.
                editFrame.offset = Math.max(0, Math.abs(player.startTime - videoTime));

            } else if(player.frameType == MovieFrame.FrameType.bgmAudioType) {

            } else if (player.frameType == MovieFrame.FrameType.recordAudioType) {

            }
        }

        if(editFrame.startTime > 0) {

            SinglePlayer playerPrimary = players.get(editFrame.primaryPlayerIndex);
            // Releases the frames only once a primary exists. The queue append and the clock step
            // then happen together under the audioFrames lock.
            playerPrimary.releaseFrame(MovieFrame.FrameType.audioType, audioTime);

            if(editFrame.secondaryPlayerIndex != -1) {
                SinglePlayer playerSecondary = players.get(editFrame.secondaryPlayerIndex);
                playerSecondary.releaseFrame(MovieFrame.FrameType.audioType, audioTime);
            }

            synchronized (audioFrames) {
                audioFrames.add(editFrame);
                audioTime += audioStep;
            }

            decodeAudio = true;
        }

        return decodeAudio;

    }

    /**
     * Video counterpart of decodeAudio: it composes one frame for videoTime from the current
     * player, plus a secondary picture when a later player's window covers the same time. Unlike
     * audio, a missing secondary frame zeroes startTime, which cancels the whole frame and leaves
     * every clock unchanged.
     */
    final boolean decodeVideo()	{

        boolean decodeVideo = false;

        EditFrame editFrame = new EditFrame();
        for(int i = 0 ; i < players.size(); i++) {

            SinglePlayer player =  players.get(i);

            if(!player.hasVideo() || player.finished) continue;

            if (videoTime < player.startTime || videoTime > player.endTime) continue;

            if (i == currentPlayerIndex) {
                // Asks for the player's own frameType rather than a fixed video type.
                MovieFrame movieFrame = player.getFrame(player.frameType);

                if (movieFrame == null) break;

                editFrame.primaryBuffer = movieFrame.data;
                editFrame.primaryY = movieFrame.y;
                editFrame.primaryX = movieFrame.x;
                // -1 marks a frame without a transition. A secondary player found later overwrites
                // it with the real offset.
                editFrame.offset = -1;
                editFrame.startTime = videoStep;
                editFrame.primaryPlayerIndex = i;
                editFrame.endTime = player.endTime;

            } else if (editFrame.startTime > 0) {

                MovieFrame movieFrame = player.getFrame(player.frameType);

                if (movieFrame == null) {
                    editFrame.startTime = 0;
                    break;
                }

                editFrame.secondaryBuffer = movieFrame.data;
                editFrame.secondaryX = movieFrame.x;
                editFrame.secondaryY = movieFrame.y;
                editFrame.secondaryPlayerIndex = i;

                editFrame.offset = Math.max(0, Math.abs(player.startTime - videoTime));
            }

        }

        //枚举完成
        if(editFrame.startTime > 0) {

            SinglePlayer primaryPlayer = players.get(editFrame.primaryPlayerIndex);
            primaryPlayer.releaseFrame(MovieFrame.FrameType.videoType, videoTime);

            //备选数据
            if(editFrame.secondaryPlayerIndex != -1) {
                SinglePlayer secondaryPlayer = players.get(editFrame.secondaryPlayerIndex);
                secondaryPlayer.releaseFrame(MovieFrame.FrameType.videoType, videoTime);
            }

            //写入共享数据区
            synchronized (videoFrames) {
                videoFrames.add(editFrame);
                videoTime += videoStep;
                // Both values step together: videoTime is the position on the composed timeline,
                // and queuedVideoTime is the buffered amount that removeFrame later lowers.
                queuedVideoTime += videoStep;
            }

            // Example hand-off: player 0 ends at 2.0 s. The frame that pushes videoTime to 2.0 or
            // just past it stops player 0, marks it finished and makes player 1 current. On the
            // last player the clamp keeps the index in place.
            if(videoTime >= primaryPlayer.endTime ) {

                primaryPlayer.stop();
                primaryPlayer.finished = true;

                currentPlayerIndex++;
                currentPlayerIndex = Math.min(currentPlayerIndex, players.size() - 1);

               //音频收尾
               if (audioTime < videoTime) {
                    audioTime = videoTime;
                }
            }

            decodeVideo = true;
        }

        return decodeVideo;
    }

    /**
     * Returns the oldest frame of the requested type without removing it. It returns null when
     * that queue is empty or when the type is picType or textType. The same object stays at the
     * head until removeFrame is called.
     */
    public EditFrame peekFrame(EditFrame.FrameType type) {

        EditFrame editFrame = null;
        if(type == EditFrame.FrameType.videoType) {
            synchronized (videoFrames) {
                if(this.videoFrames.size() > 0) {
                    editFrame = this.videoFrames.get(0);
                }
            }
        }
        if(type == EditFrame.FrameType.audioType) {
            synchronized (audioFrames) {
                if(this.audioFrames.size() > 0) {
                    editFrame = this.audioFrames.get(0);
                }
            }
        }
        return editFrame;
    }
    /**
     * Prepares every player under the players lock before the decode thread starts pulling frames
     * from them.
     */
    public void prepareAndPlay() {

        synchronized (players) {
            for(int i = 0 ; i < players.size(); i++ ) {
                players.get(i).prepare();
            }
        }

        startPlayback();
    }

    /**
     * Pushes the size to every player already added; players added later do not receive it from
     * this call.
     */
    public void setSize(int width, int height) {

        this.height = height;
        this.width = width;

        synchronized (players) {
            for(int i = 0 ; i < players.size(); i++) {
                players.get(i).setSize(width, height);
            }
        }

    }

    public void addPlayer(SinglePlayer player) {

        // Records the list position, which matches the i used for primaryPlayerIndex and
        // secondaryPlayerIndex.
        player.index = players.size();
        // Tracks the latest end, not the sum: windows of 0 to 3 s and 2.5 to 6 s give 6 s.
        totalDuration = Math.max(totalDuration, player.endTime);
        players.add(player);
    }


    /**
     * Each call sets running and starts a new thread, which loops until running becomes false.
     */
    public void startPlayback() {

        running = true;

        (new Thread(new Runnable() {

            @Override
            public void run() {
                while(running) {

                    try {

                        // Decodes only while at most bufferThreshold seconds of video is queued;
                        // otherwise it idles in 1 ms sleeps until removeFrame drains the queue.
                        if (queuedVideoTime <= bufferThreshold) {

                            //2个音频,一个视频
                            for (int i = 0; i < 2; ++i) {

                                if (!decodeAudio()) {

                                    Thread.sleep(1);
                                }

                            }

                            if (!decodeVideo()){

                                Thread.sleep(1);
                            }

                        } else {

                            Thread.sleep(1);
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
        })).start();

    }

    /**
     * Drops the head of the requested queue and does nothing when it is empty. Removing a video
     * frame lowers queuedVideoTime, which lets the decode thread resume once the buffered amount
     * is back at or below bufferThreshold.
     */
    public void removeFrame(EditFrame.FrameType type) {

        if (type == EditFrame.FrameType.videoType) {
            synchronized (videoFrames) {
                if (this.videoFrames.size() > 0) {
                    queuedVideoTime -= videoStep;
                    this.videoFrames.remove(0);
                }
            }
        }

        if (type == EditFrame.FrameType.audioType) {
            synchronized (audioFrames) {
                if (this.audioFrames.size() > 0) {
                    this.audioFrames.remove(0);
                }

            }
        }

    }

    /**
     * When finished, it clears running, resets every player, empties both queues and rewinds the
     * clocks and the current player, so startPlayback can run the timeline again. It returns
     * whether that happened.
     */
    public boolean resetIfFinished() {
        // Finished means videoTime has reached totalDuration less 0.015 s, under half of one
        // 0.0333 s step, so accumulated rounding, or a last step past the end, still matches it.
        boolean finished = videoTime >= totalDuration - 0.015;

        if (finished) {
            running = false;

            synchronized (players) {
                for (int i = 0; i < players.size(); i++) {
                    players.get(i).reset();
                }
            }

            synchronized (videoFrames) {
                videoFrames.clear();
                queuedVideoTime = 0;
            }

            synchronized (audioFrames) {
                audioFrames.clear();
            }

            videoTime = 0;
            audioTime = videoTime;
            currentPlayerIndex = 0;
        }
        return finished;
    }

}
