/*
 * Builds the render tree for a video project and works out its frame timeline. A theme's JSON meta
 * file, or a built-in blank layout, becomes a root node with video, audio and frame tracks.
 * addMedia then slots the user's clips into the video track, sorts and times every node, and may
 * add subtitle cards. After that it adds source-audio and music nodes and pins frame-track
 * overlays to the start or end. The theme id, display type, music data and media list set on this
 * object are read during buildVideoProject, so set them before calling it. All durations and
 * offsets in the tree count frames, which getProjectDuration and getmCurrentDurationMs turn into
 * milliseconds using the default frame rate.
 */
package cc.zenrirex.app.control.video.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import cc.zenrirex.app.control.video.AudioClip;
import cc.zenrirex.app.control.video.BaseSubtitle;
import cc.zenrirex.app.control.video.FrameClip;
import cc.zenrirex.app.control.video.ImageClip;
import cc.zenrirex.app.control.video.ImageSeqClip;
import cc.zenrirex.app.control.video.LRCSubtitle;
import cc.zenrirex.app.control.video.LrcClip;
import cc.zenrirex.app.control.video.MediaItemUtils;
import cc.zenrirex.app.control.video.MediaMgr;
import cc.zenrirex.app.control.video.PrevueSubtitle;
import cc.zenrirex.app.control.video.RenderResHelper;
import cc.zenrirex.app.control.video.SilentSubtitle;
import cc.zenrirex.app.control.video.SubtitleEntity;
import cc.zenrirex.app.control.video.TitleClip;
import cc.zenrirex.app.control.video.VContextService;
import cc.zenrirex.app.control.video.VController;
import cc.zenrirex.app.control.video.VideoClip;
import cc.zenrirex.app.control.video.VideoDataService;
import cc.zenrirex.app.control.video.VideoTemplate;
import cc.zenrirex.app.control.video.template.Asset;
import cc.zenrirex.app.control.video.template.AssetMgr;
import cc.zenrirex.app.control.video.template.AssetType;
import cc.zenrirex.app.control.video.template.AttachType;
import cc.zenrirex.app.control.video.template.AudioAsset;
import cc.zenrirex.app.control.video.template.DisplayType;
import cc.zenrirex.app.control.video.template.Filter;
import cc.zenrirex.app.control.video.template.FilterGroup;
import cc.zenrirex.app.control.video.template.ImageAsset;
import cc.zenrirex.app.control.video.template.ImageSeqAsset;
import cc.zenrirex.app.control.video.template.MediaClip;
import cc.zenrirex.app.control.video.template.NodeType;
import cc.zenrirex.app.control.video.template.SubtitleType;
import cc.zenrirex.app.control.video.template.TimeLineNode;
import cc.zenrirex.app.control.video.template.TitleAsset;
import cc.zenrirex.app.db.model.MusicData;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.lrc.LRC;
import cc.zenrirex.app.lrc.LRCParser;
import cc.zenrirex.app.model.video.FilterNodeEntity;
import cc.zenrirex.app.model.video.MediaItem;
import cc.zenrirex.app.model.video.TransformEntity;
import cc.zenrirex.app.model.video.VideoSpc;
import cc.zenrirex.app.model.video.VideoThemeMeta;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.camera.utils.DecodeUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Service bound to a VController that owns one editable project and its most recently built
 * VideoTemplate.
 */
public class VideoEditorProject extends VContextService {

    /**
     * Set only by the two-argument constructor; its size type picks the display type.
     */
    private VideoSpc videoSpc;
    /**
     * Playhead position in frames; buildVideoProject resets it to 0 and getmCurrentDurationMs
     * converts it to milliseconds.
     */
    private long                   mPlayheadPos        = 0;
    /**
     * Read only by getTotalFrame when no template exists, where it is turned into frames with
     * frameRate.
     */
    private long                   mProjectDurationMs;
    private long                   mCurrentDurationMs;
    private long                   mTotalFrame         = 0;
    /**
     * -1 means no music is chosen; setMusicData keeps it in step with musicData.
     */
    private long musicId;
    /**
     * Read only by getTotalFrame's fallback and getFrameRate; the millisecond conversions use
     * MediaItemUtils' default rate instead.
     */
    private int frameRate = MediaItemUtils.getDefaultFrameRate();

    /**
     * User media that buildVideoProject turns into clips and getFirstBitmap reads from.
     */
    private List<MediaItem> data;
    /**
     * Rebuilt by each buildVideoProject call and set to null when addMedia receives no clips.
     */
    private VideoTemplate videoTemplate;
    /**
     * A null, blank or "0" value selects the blank template; any other value names a theme
     * resource folder and is also the key for this project's subtitle data in VideoDataService.
     */
    private String themeId;
    /**
     * When set, a theme's lyric file is ignored in favour of this music's lyrics, and addMedia
     * adds a music node to the audio track.
     */
    private MusicData musicData;

    //display type
    private DisplayType displayType = DisplayType.BLOCKBUSTER;



    /**
     * Leaves videoSpc null and keeps the BLOCKBUSTER default, so setDisplayType is the only way to
     * change the layout.
     */
    public VideoEditorProject(VController controller) {
        super(controller);
        musicId = -1;
    }

    /**
     * videoSpc must not be null. Size type 0 gives the BLOCKBUSTER layout and every other value
     * gives SQUARE.
     */
    public VideoEditorProject(VController controller,VideoSpc videoSpc) {
        super(controller);
        musicId = -1;
        this.videoSpc = videoSpc;
        if(videoSpc.getSizeType() == 0) {
            displayType = DisplayType.BLOCKBUSTER;
        }
        else {
            displayType = DisplayType.SQUARE;
        }
    }

    /**
     * 查询视频的模板参数 并创建渲染树
     */
    private VideoTemplate buildThemeTemplate(String theme,String resLocation) {

        // The theme argument only names the template. Subtitle data is looked up with the themeId
        // field, which buildVideoProject passes in as the same value. The subtitle may be null
        // here and is created only when a grouped title or a lyric title needs it.
        VideoTemplate videoTemplate = new VideoTemplate(theme);
        VideoDataService vds = getContext().getService(VideoDataService.class);
        BaseSubtitle subtitle = vds.getSubtitleData(themeId);
        // Theme templates are 480x270 for BLOCKBUSTER and 480x480 otherwise; the blank template
        // uses 640x360 for BLOCKBUSTER.
        if(displayType == DisplayType.BLOCKBUSTER) {
            videoTemplate.setHeight(270);
            videoTemplate.setWidth(480);
        }
        else {
            videoTemplate.setHeight(480);
            videoTemplate.setWidth(480);
        }
        videoTemplate.setDisplayType(displayType);

        // A square display uses metaSquare.json only if that file exists in the resource folder;
        // otherwise it falls back to meta.json.
        String meataFileName = "meta.json";
        if(displayType != DisplayType.BLOCKBUSTER && new File(resLocation,"metaSquare.json").exists()) {
            meataFileName = "metaSquare.json";
        }

        // If the meta file is missing, FileNotFoundException is caught at the end and the template
        // comes back with size and location but without a render tree from this method. Gson's
        // unchecked parse errors are not caught here.
        File f = new File(resLocation, meataFileName);
        videoTemplate.setLocation(resLocation);
        Gson gson = GsonUtils.newInstance();
        JsonReader reader = null;
        VideoThemeMeta vt = null;
        try {
            reader = new JsonReader(new FileReader(f));
            vt = gson.fromJson(reader, VideoThemeMeta.class);
            // The reader is closed as soon as the meta is parsed; a failed close is only logged.
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Every template gets these three track nodes under the root. addMedia finds them by
            // node type, not by position.
            TimeLineNode root = new TimeLineNode();

            root.setId("root");

            root.setName("root");

            root.setNodeType(NodeType.ROOT_NODE);

            videoTemplate.setRenderTree(root);

            TimeLineNode mVideoTrackNode = new TimeLineNode();
            mVideoTrackNode.setNodeType(NodeType.VIDEO_TRACK);
            root.getChildNodeList().add(mVideoTrackNode);

            TimeLineNode mAudioTrackNode = new TimeLineNode();
            mAudioTrackNode.setNodeType(NodeType.AUDIO_TRACK);
            root.getChildNodeList().add(mAudioTrackNode);

            TimeLineNode mFrameTrackNode = new TimeLineNode();
            mFrameTrackNode.setNodeType(NodeType.FRAME_TRACK);
            root.getChildNodeList().add(mFrameTrackNode);

            // A null parse result, as from an empty file, leaves the three tracks empty.
            if (vt != null) {

                // Without a summary, only the shear type is set (to 0) and every other template
                // setting keeps the VideoTemplate default.
                if(vt.getSummary() != null) {
                    videoTemplate.setShearType(vt.getSummary().getShearType());
                    videoTemplate.setFilterNodeList(vt.getSummary().getFilterNode());
                    if(vt.getSummary().getTransform() != null) {
                        videoTemplate.setTransformEntity(vt.getSummary().getTransform());
                    }

                    videoTemplate.setUseMediaVolume(vt.getSummary().isUseMediaVolume());

                    videoTemplate.setUseText(vt.getSummary().isUseText());
                    // The subtitle type is matched by exact enum name, while scale types are
                    // upper-cased first. An unknown name throws IllegalArgumentException from
                    // valueOf.
                    if(!StrUtils.isBlank(vt.getSummary().getSubtitleType())) {
                        videoTemplate.setSubtitleType(SubtitleType.valueOf(vt.getSummary().getSubtitleType()));
                    }

                    if(!StrUtils.isBlank(vt.getSummary().getScaleType())) {
                        videoTemplate.setScaleType(Asset.ScaleType.valueOf(vt.getSummary().getScaleType().toUpperCase()));
                    }
                }
                else {
                    videoTemplate.setShearType(0);
                }

                // Each video-track entry becomes one node. Asset types are compared
                // case-sensitively, and an entry with any other type is still added, with no node
                // type or data.
                if (vt.getVideoTrack()!= null && vt.getVideoTrack().size() > 0) {
                    for (VideoThemeMeta.VideoTrackEntity videoItem : vt.getVideoTrack()) {
                        TimeLineNode videoNode = new TimeLineNode();
                        //node type
                        if (videoItem.getAssetType().equals("VIDEO")) {
                            videoNode.setNodeType(NodeType.VIDEO_NODE);
                        } else if (videoItem.getAssetType().equals("IMAGE")) {
                            videoNode.setNodeType(NodeType.IMAGE_NODE);
                        }
                        else if (videoItem.getAssetType().equals("EMPTY")) {
                            videoNode.setNodeType(NodeType.EMPTY_NODE);
                        }

                        //info
                        if (videoItem.getAttachType().equals("ADD")) {
                            videoNode.setAttachType(AttachType.ADD);
                        }


                        // totalframe is the node length in frames. The sign of direction tells
                        // addMedia whether an ADD node goes before the user's clips (positive) or
                        // after them (negative).
                        videoNode.setDuration(videoItem.getTotalframe());

                        videoNode.setDirection(videoItem.getDirection());

                        MediaClip nodeData = null;
                        // An image entry may omit its file, in which case a null Uri goes to
                        // AssetMgr. The cast expects AssetMgr to return an ImageAsset for IMAGE.
                        if (videoNode.getNodeType() == NodeType.IMAGE_NODE) {
                            nodeData = new ImageClip();
                            Uri uri = null;
                            if(!StrUtils.isBlank(videoItem.getFile())) {
                                uri = Uri.fromFile(new File(resLocation, videoItem.getFile()));
                            }
                            ImageAsset imageAsset = (ImageAsset) AssetMgr.buildAsset(AssetType.IMAGE, uri);
                            // The single filterNode only supplies a value to the image asset. The
                            // filterNodes list below builds real filter children.
                            if(videoItem.getFilterNode() != null) {
                                imageAsset.setValue(videoItem.getFilterNode().getValue());
                            }

                            if(!StrUtils.isBlank(videoItem.getScaleType())) {
                                imageAsset.setmScaleType(Asset.ScaleType.valueOf(videoItem.getScaleType().toUpperCase()));
                            }

                            imageAsset.setmIn(videoItem.getIn());
                            imageAsset.setmOut(videoItem.getOut());

                            ((ImageClip) nodeData).setAsset(imageAsset);
                            videoNode.setNodeData(nodeData);

                        } else if (videoNode.getNodeType() == NodeType.VIDEO_NODE) {
                            nodeData = new VideoClip();
                            Uri uri = Uri.fromFile(new File(resLocation, videoItem.getFile()));
                            Asset videoAsset = AssetMgr.buildAsset(AssetType.VIDEO, uri);
                            videoAsset.setmIn(videoItem.getIn());
                            videoAsset.setmOut(videoItem.getOut());
                            if(!StrUtils.isBlank(videoItem.getScaleType())) {
                                videoAsset.setmScaleType(Asset.ScaleType.valueOf(videoItem.getScaleType().toUpperCase()));
                            }
                            ((VideoClip) nodeData).setAsset(videoAsset);

                            videoNode.setNodeData(nodeData);
                        }

                        //build filterNode
                        if (videoItem.getFilterNodes() != null && videoItem.getFilterNodes().size() > 0) {
                            List<TimeLineNode> tempChild = videoNode.getChildNodeList();
                            TimeLineNode filterNode = new TimeLineNode();
                            filterNode.setNodeType(NodeType.FILER_NODE);
                            FilterGroup fg = new FilterGroup();
                            for (FilterNodeEntity fne : videoItem.getFilterNodes()) {
                                Filter fi = new Filter(videoNode.getNodeType() == NodeType.VIDEO_NODE);
                                fi.setId(fne.getFilterID());
                                fi.setValue(fne.getValue());
                                fi.setIndex(fne.getIndex());
                                fi.setPercentage(fne.getPercentage());
                                fi.setMoveType(fne.getMoveType());
                                fg.addFilter(fi);
                            }
                            filterNode.setNodeData(fg);
                            tempChild.add(filterNode);
                        }



                        videoNode.setDirection(videoItem.getDirection());

                        mVideoTrackNode.getChildNodeList().add(videoNode);
                    }
                }
                // Frame-track entries are overlays drawn over the video track: titles, image
                // sequences, overlay videos, images, frames and lyric titles.
                if (vt.getFrameTrack()!= null && vt.getFrameTrack().size() > 0) {
                    for (VideoThemeMeta.FrameTrackEntity frameItem : vt.getFrameTrack()) {
                        TimeLineNode frameNode = new TimeLineNode();

                        //info
                        if(!StrUtils.isBlank(frameItem.getAttachType())) {
                            if (frameItem.getAttachType().equals("ADD")) {
                                frameNode.setAttachType(AttachType.ADD);
                            }
                            else if (frameItem.getAttachType().equals("SOURCE")) {
                                frameNode.setAttachType(AttachType.SOURCE);
                            }
                            else if (frameItem.getAttachType().equals("RANDOM_ADD")) {
                                frameNode.setAttachType(AttachType.RANDOM_ADD);
                            }
                        }

                        //node type
                        if (frameItem.getAssetType().equals("TITLE")) {
                            frameNode.setNodeType(NodeType.TITLE_NODE);
                            if (frameItem.getFilterNode() != null) {
                                TitleAsset titleAsset = (TitleAsset) AssetMgr.buildAsset(
                                    AssetType.TITTLE, null);

                                TitleClip titleClip = new TitleClip(titleAsset);
                                titleClip.setLocation(resLocation);
                                titleClip.setId(frameItem.getFilterNode().getFilterID());
                                titleClip.setName(frameItem.getFilterNode().getName());
                                titleClip.setGroup(frameItem.getGroup());
                                frameNode.setNodeData(titleClip);

                                //title edition
                                if(!StrUtils.isBlank(frameItem.getGroup())) {
                                    if(subtitle == null) {
                                        subtitle = VideoDataService.createNewSubtitle(videoTemplate.getSubtitleType());
                                        vds.addSubtitleData(themeId,subtitle);
                                    }

                                    List<String> title = new ArrayList<String>();
                                    if(!StrUtils.isBlank(frameItem.getText())) {
                                        String tempText = frameItem.getText();
                                        String nickName = UserHelper.getInstance().getNickName();
                                        tempText = tempText.replace("&name", nickName == null ? "" : nickName);
                                        title.addAll(Arrays.asList(tempText.split("//")));
                                    }
                                    // The clip's title is read back from the subtitle's group list
                                    // rather than from the local list, so it reflects whatever the
                                    // subtitle holds for that group.
                                    subtitle.addSubtitleEntity(
                                        new SubtitleEntity(frameItem.getGroup(),title));
                                    titleClip.setGroup(frameItem.getGroup());
                                    titleClip.setTitle(subtitle.getGroupList(frameItem.getGroup()));
                                }

                                frameNode.setmIn(frameItem.getIn());
                                frameNode.setmOut(frameItem.getOut());
                                frameNode.setDirection(frameItem.getDirection());
                                frameNode.setDuration(frameItem.getTotalframe());

                                mFrameTrackNode.getChildNodeList().add(frameNode);
                            }



                        } else if (frameItem.getAssetType().equals("IMAGE_SEQ")) {
                            frameNode.setNodeType(NodeType.IMAGE_SEQ_NODE);
                            ImageSeqAsset imageseqAsset = new ImageSeqAsset();
                            ImageSeqClip imageseClip = new ImageSeqClip();
                            int startIndex = 0;

                            String seq = frameItem.getSeq();
                            // ImageSeq
                            ArrayList<ImageSeqAsset.ImageSeq> urik = new ArrayList<ImageSeqAsset.ImageSeq>();
                            for (String fileInfo : seq.split(",")) {
                                String[] info = fileInfo.split(":");
                                int d = Integer.valueOf(info[1]);
                                String url = new File(resLocation, info[0]).getAbsolutePath();
                                urik.add(new ImageSeqAsset.ImageSeq(url,d,startIndex));
                                startIndex += d;
                            }

                            imageseqAsset.setDuration(startIndex);

                            imageseqAsset.setImageUriList(urik);

                            if(!StrUtils.isBlank(frameItem.getScaleType())) {
                                imageseqAsset.setmScaleType(Asset.ScaleType.valueOf(frameItem.getScaleType().toUpperCase()));
                            }

                            imageseClip.setAsset(imageseqAsset);

                            frameNode.setDuration(frameItem.getTotalframe());
                            frameNode.setDirection(frameItem.getDirection());
                            frameNode.setmIn(frameItem.getIn());
                            frameNode.setmOut(frameItem.getOut());
                            frameNode.setNodeData(imageseClip);

                            // Overlayer is copied only for IMAGE_SEQ and VIDEO frame entries.
                            frameNode.setOverlayer(frameItem.getOverlayer());

                            mFrameTrackNode.getChildNodeList().add(frameNode);

                        } else if(frameItem.getAssetType().equals("VIDEO")) {
                            frameNode.setNodeType(NodeType.VIDEO_NODE);
                            MediaClip nodeData = new VideoClip();
                            Uri uri = Uri.fromFile(new File(resLocation, frameItem.getFile()));

                            Asset videoAsset = AssetMgr.buildAsset(AssetType.VIDEO, uri);
                            videoAsset.setmIn(frameItem.getIn());
                            videoAsset.setmOut(frameItem.getOut());
                            if(!StrUtils.isBlank(frameItem.getScaleType())) {
                                videoAsset.setmScaleType(Asset.ScaleType.valueOf(frameItem.getScaleType().toUpperCase()));
                            }
                            ((VideoClip) nodeData).setAsset(videoAsset);
                            frameNode.setNodeData(nodeData);

                            frameNode.setDuration(frameItem.getTotalframe());
                            frameNode.setDirection(frameItem.getDirection());
                            frameNode.setmIn(frameItem.getIn());
                            frameNode.setmOut(frameItem.getOut());
                            frameNode.setOverlayer(frameItem.getOverlayer());


                            mFrameTrackNode.getChildNodeList().add(frameNode);
                        } else if(frameItem.getAssetType().equals("IMAGE")) {
                            frameNode.setNodeType(NodeType.IMAGE_NODE);
                            MediaClip nodeData = new ImageClip();
                            Uri uri = null;
                            if(!StrUtils.isBlank(frameItem.getFile())) {
                                uri = Uri.fromFile(new File(resLocation, frameItem.getFile()));
                            }

                            Asset imageAsset = (ImageAsset) AssetMgr.buildAsset(AssetType.IMAGE, uri);
                            if(!StrUtils.isBlank(frameItem.getScaleType())) {
                                nodeData.setScaleType(Asset.ScaleType.valueOf(frameItem.getScaleType().toUpperCase()));
                                imageAsset.setmScaleType(Asset.ScaleType.valueOf(frameItem.getScaleType().toUpperCase()));
                            }
                            imageAsset.setmIn(frameItem.getIn());
                            imageAsset.setmOut(frameItem.getOut());
                            ((ImageClip) nodeData).setAsset(imageAsset);
                            frameNode.setNodeData(nodeData);
                            frameNode.setDirection(frameItem.getDirection());
                            frameNode.setmIn(frameItem.getIn());
                            frameNode.setmOut(frameItem.getOut());
                            frameNode.setDuration(frameItem.getTotalframe());

                            mFrameTrackNode.getChildNodeList().add(frameNode);
                        } else if (frameItem.getAssetType().equals("FRAME")) {
                            frameNode.setNodeType(NodeType.FRAME_NODE);
                            FrameClip frameClip = new FrameClip();
                            if(frameItem.getFilterNode() != null) {
                                frameClip.setId(frameItem.getFilterNode().getFilterID());
                                frameClip.setName(frameItem.getFilterNode().getName());
                            }

                            frameClip.setLocation(resLocation);
                            frameNode.setNodeData(frameClip);
                            frameNode.setDirection(frameItem.getDirection());
                            frameNode.setmIn(frameItem.getIn());
                            frameNode.setmOut(frameItem.getOut());
                            frameNode.setDuration(frameItem.getTotalframe());

                            mFrameTrackNode.getChildNodeList().add(frameNode);
                        }
                        else if(frameItem.getAssetType().equals("LRC_TITLE")) {
                            frameNode.setNodeType(NodeType.LRC_TITLE_NODE);
                            if(frameItem.getFilterNode() != null) {

                                LrcClip clip = new LrcClip();
                                clip.setId(frameItem.getFilterNode().getFilterID());
                                clip.setName(frameItem.getFilterNode().getName());
                                frameNode.setNodeData(clip);

                                // The theme's own lyric file is loaded only when no music with a
                                // lyric path is chosen. Otherwise addMedia loads the music's
                                // lyrics later.
                                if(musicData == null || StrUtils.isBlank(musicData.getLyricPath())) {
                                    File lrcFile = new File(resLocation,frameItem.getFile());

                                    LRC l= LRCParser.parse(lrcFile);

                                    if(subtitle == null) {
                                        subtitle = VideoDataService.createNewSubtitle(videoTemplate.getSubtitleType());
                                        vds.addSubtitleData(themeId,subtitle);
                                    }

                                    LRCSubtitle lrcSubtitle = null;

                                    // Parsed lyrics are stored only when the project's subtitle is
                                    // an LRCSubtitle; any other subtitle type leaves them unused.
                                    if(subtitle instanceof LRCSubtitle){
                                        lrcSubtitle = (LRCSubtitle)subtitle;
                                    }

                                    if(lrcSubtitle != null) {
                                        lrcSubtitle.setLrc(l,frameItem.getFile());

                                    }
                                }
                            }

                            frameNode.setmIn(frameItem.getIn());
                            frameNode.setmOut(frameItem.getOut());
                            frameNode.setDirection(frameItem.getDirection());
                            frameNode.setDuration(frameItem.getTotalframe());

                            mFrameTrackNode.getChildNodeList().add(frameNode);
                        }

                    }
                }
                // Only "AUDIO" entries get a node type and clip; entries of other types are still
                // added as bare nodes.
                if (vt.getAudioTrack() != null && vt.getAudioTrack().size() > 0) {
                    for (VideoThemeMeta.AudioTrackEntity audio : vt.getAudioTrack()) {
                        TimeLineNode audioNode = new TimeLineNode();
                        if (audio.getAssetType().equals("AUDIO")) {
                            audioNode.setNodeType(NodeType.AUDIO_NODE);
                            Uri uri = Uri.fromFile(new File(resLocation, audio.getFile()));
                            AudioAsset audioAsset = (AudioAsset) AssetMgr.buildAsset(
                                AssetType.AUDIO, uri);
                            audioAsset.setLoop(audio.getLoop());


                            // The offset set here is provisional; addMedia fills a zero duration
                            // and recomputes the offset from direction, mIn and mOut.
                            audioNode.setOffset(audio.getIn());
                            audioNode.setDuration(audio.getTotalframe());
                            //set mIn or mOut
                            audioNode.setmIn(audio.getIn());
                            audioNode.setmOut(audio.getOut());
                            audioNode.setDirection(audio.getDirection());
                            if(!StrUtils.isBlank(audio.getAttachType())) {
                                // The attach type is upper-cased and matched by enum name, so an
                                // unknown value throws IllegalArgumentException.
                                audioNode.setAttachType(AttachType.valueOf(audio.getAttachType().toUpperCase()));
                            }

                            AudioClip clip = new AudioClip(audioAsset);

                            audioNode.setNodeData(clip);
                        }
                        mAudioTrackNode.getChildNodeList().add(audioNode);
                    }
                }

            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return videoTemplate;
    }

    /**
     * Layout used when no theme is chosen: three empty tracks, centre-crop scaling, no text, and
     * the clips' own sound. The template location is never set here.
     */
    private VideoTemplate createBlankTemplate() {
        VideoTemplate videoTemplate = new VideoTemplate();
        videoTemplate.setId("0");
        videoTemplate.setName("blankTemplate");

        if(displayType == DisplayType.BLOCKBUSTER) {
            videoTemplate.setHeight(360);
            videoTemplate.setWidth(640);
        } else {
            videoTemplate.setHeight(480);
            videoTemplate.setWidth(480);
        }

        videoTemplate.setDisplayType(displayType);

        TimeLineNode root = new TimeLineNode();

        root.setId("root");

        root.setName("root");

        root.setNodeType(NodeType.ROOT_NODE);

        videoTemplate.setRenderTree(root);

        TimeLineNode mVideoTrackNode = new TimeLineNode();
        mVideoTrackNode.setNodeType(NodeType.VIDEO_TRACK);
        root.getChildNodeList().add(mVideoTrackNode);

        TimeLineNode mAudioTrackNode = new TimeLineNode();
        mAudioTrackNode.setNodeType(NodeType.AUDIO_TRACK);
        root.getChildNodeList().add(mAudioTrackNode);

        TimeLineNode mFrameTrackNode = new TimeLineNode();
        mFrameTrackNode.setNodeType(NodeType.FRAME_TRACK);
        root.getChildNodeList().add(mFrameTrackNode);

        videoTemplate.setShearType(0);
        videoTemplate.setScaleType(Asset.ScaleType.CENTERCROP);
        TransformEntity trans = new TransformEntity();
        // The index string is handed to TransformEntity as is; addMedia applies transitions only
        // when the entity reports itself non-empty.
        trans.setIndex("1:10");
        videoTemplate.setTransformEntity(trans);
        //模板默认使用视频声音
        videoTemplate.setUseMediaVolume(true);

        videoTemplate.setUseText(false);

        return videoTemplate;
    }

    /**
     * Rebuilds the project from scratch: resets the playhead, builds the template for themeId,
     * converts the media list into clips using the template's scale type, and lays them out with
     * addMedia.
     */
    public void buildVideoProject() {
        mPlayheadPos = 0;

        videoTemplate = null;

        if(StrUtils.isBlank(themeId) || themeId.equals("0")) {
            videoTemplate = createBlankTemplate();
        }
        else {
            // Theme resources are resolved by RenderResHelper under the "theme" category using the
            // theme id.
            String resLoc = RenderResHelper.getInstance().getResLocation("theme",themeId);
            videoTemplate = buildThemeTemplate(themeId,resLoc);
        }

        List<MediaClip> tempClips = MediaMgr.buildMediaClip(data,videoTemplate.getScaleType());

        addMedia(tempClips);
    }

    /**
     * Lays out clips on the current template. An empty or null list clears videoTemplate.
     * Otherwise the template must already hold a render tree, and one call computes node orders,
     * offsets, transitions, subtitle cards, audio nodes and the total frame count.
     */
    public void addMedia(List<MediaClip> clips) {
        if(clips != null && clips.size() > 0) {


            //填充渲染树
            if (videoTemplate == null || videoTemplate.getRenderTree() == null) {
                throw new IllegalStateException(
                        "videoTemplate and RenderTree should not be null!");
            }


            List<TimeLineNode> trackList = videoTemplate.getRenderTree().getChildNodeList();

            List<TimeLineNode> videoList = null;

            // If more than one VIDEO_TRACK existed, the last one would win; the templates built
            // here create exactly one.
            for (TimeLineNode node : trackList) {
                if (node.getNodeType() == NodeType.VIDEO_TRACK) {
                    videoList = node.getChildNodeList();
                }
            }
            // Running length of the timeline in frames; it becomes the template's total frame
            // count.
            long totalDuration = 0;
            //填充视频节点数据
            int n;
            int lastOrder = 0;
            if (videoList != null) {
                if (videoList.size() > 0) {
                    // Leading theme nodes (ADD with positive direction) get order direction - 1,
                    // so directions 1 and 2 give orders 0 and 1. lastOrder counts them so that
                    // user clips start after them.
                    for (TimeLineNode item : videoList) {
                        if (item.getAttachType() == AttachType.ADD && item.getDirection() > 0) {
                            totalDuration += item.getDuration();
                            item.setOrderNum(Math.abs(item.getDirection()) - 1);
                            lastOrder++;
                        }
                    }
                }
                n = 0;
                int mediaSize = clips.size();
                int order;
                // Shear type 2 interleaves pieces of different clips, so user clips set their
                // orders themselves. order only positions trailing theme nodes: it starts at max
                // times the clip count, plus 1 plus lastOrder. For example, 2 clips with max 3 and
                // lastOrder 1 give 8.
                if (videoTemplate.getShearType() == 2) {
                    int max = 0;
                    for (int i = 0; i < clips.size(); i++) {
                        // Half the number of whole three-second windows in a clip, rounded down.
                        // With fps frames per second, a clip of 7 windows gives 3.
                        int tempSplitCount = (int) Math.floor(Math.floor(clips.get(i).getDuration() / (MediaItemUtils.getDefaultFrameRate() * 3)) / 2);
                        if (max < tempSplitCount) {
                            max = tempSplitCount;
                        }
                    }
                    if (max == 0) {
                        max = 1;
                    }
                    int splitCount = max * mediaSize;
                    order = splitCount + 1 + lastOrder;
                } else {
                    // For every other shear type, user nodes take consecutive orders starting
                    // right after the leading theme nodes.
                    order = lastOrder;
                }
                for (MediaClip item : clips) {
                    // Shear type 2: images and short videos take order lastOrder + n, where n is
                    // the clip's position in the input list.
                    if (videoTemplate.getShearType() == 2) {
                        if (item.getAssetType() == AssetType.IMAGE) {
                            TimeLineNode videoNode = new TimeLineNode();
                            videoNode.setNodeType(NodeType.IMAGE_NODE);
                            videoNode.setAttachType(AttachType.SOURCE);
                            videoNode.setNodeData(item);
                            videoNode.setDuration(item.getDuration());
                            totalDuration += videoNode.getDuration();
                            videoNode.setOrderNum(lastOrder + n);
                            videoList.add(videoNode);
                        } else {
                            // Videos longer than one three-second window are cut into windows,
                            // keeping the even-indexed ones and skipping the odd ones. k tracks
                            // each window's start. With window W and a 7W clip, pieces start at 0,
                            // 2W, 4W and 6W, and any remainder past the last whole window is
                            // dropped.
                            if (item.getDuration() > (MediaItemUtils.getDefaultFrameRate() * 3)) {
                                int k = 0;
                                int m = 0;

                                int splitCount = (int) Math.floor(item.getDuration() / (MediaItemUtils.getDefaultFrameRate() * 3));
                                for (int i = 0; i < splitCount; i++) {

                                    if (i % 2 != 0) {
                                        k += MediaItemUtils.getDefaultFrameRate() * 3;
                                        continue;
                                    }

                                    // Each piece is a clone with a fresh asset on the same Uri,
                                    // covering 0 to one window. The cast expects every non-image
                                    // clip to be a VideoClip.
                                    VideoClip videoClip = (VideoClip) item.clone();
                                    videoClip.setDuration(MediaItemUtils.getDefaultFrameRate() * 3);
                                    videoClip.setOffset(k);
                                    Asset videoAsset = AssetMgr.buildAsset(AssetType.VIDEO,
                                        item.getAsset().getUri());
                                    videoAsset.setmIn(0);
                                    videoAsset.setmOut(MediaItemUtils.getDefaultFrameRate() * 3);
                                    videoAsset.setmScaleType(item.getScaleType());


                                    videoClip.setAsset(videoAsset);

                                    TimeLineNode videoNode = new TimeLineNode();
                                    videoNode.setNodeType(NodeType.VIDEO_NODE);
                                    videoNode.setAttachType(AttachType.SOURCE);
                                    videoNode.setNodeData(videoClip);
                                    videoNode.setDuration(MediaItemUtils.getDefaultFrameRate() * 3);
                                    totalDuration += videoNode.getDuration();
                                    videoList.add(videoNode);
                                    // Piece m of clip n gets order lastOrder + m * clipCount + n,
                                    // so pieces of different clips alternate. With 2 clips and
                                    // lastOrder 0, clip 0 gets 0, 2, 4 and clip 1 gets 1, 3, 5.
                                    videoNode.setOrderNum(lastOrder + m * mediaSize + n);
                                    k += MediaItemUtils.getDefaultFrameRate() * 3;
                                    m++;
                                }
                            } else {
                                TimeLineNode videoNode = new TimeLineNode();
                                videoNode.setNodeType(NodeType.VIDEO_NODE);
                                videoNode.setAttachType(AttachType.SOURCE);
                                videoNode.setNodeData(item);
                                videoNode.setDuration(item.getDuration());
                                totalDuration += videoNode.getDuration();
                                videoNode.setOrderNum(lastOrder + n);
                                videoList.add(videoNode);
                            }
                        }
                        // n counts input clips, not created nodes, so every piece of one clip
                        // shares the same n.
                        n++;
                    } else {
                        if (item.getAssetType() == AssetType.IMAGE) {
                            TimeLineNode videoNode = new TimeLineNode();
                            videoNode.setNodeType(NodeType.IMAGE_NODE);
                            videoNode.setAttachType(AttachType.SOURCE);
                            videoNode.setNodeData(item);
                            videoNode.setDuration(item.getDuration());
                            // Shear type 4 gives images a fixed 80 frames, except the clip at
                            // index 0 of the input list, which gets 140.
                            if (videoTemplate.getShearType() == 4) {
                                videoNode.setDuration(80);
                                if (clips.indexOf(item) == 0) {
                                    videoNode.setDuration(140);
                                }
                            }
                            totalDuration += videoNode.getDuration();
                            videoNode.setOrderNum(order);
                            order++;
                            videoList.add(videoNode);
                        } else {
                            // Shear type 1 cuts long videos into the same alternating windows as
                            // type 2, but numbers the pieces one after another, and the asset's in
                            // and out are both 0.
                            if (videoTemplate.getShearType() == 1) {
                                if (item.getDuration() > (MediaItemUtils.getDefaultFrameRate() * 3)) {
                                    int k = 0;
                                    int splitCount = (int) Math.floor(item.getDuration() / (MediaItemUtils.getDefaultFrameRate() * 3));
                                    for (int i = 0; i < splitCount; i++) {

                                        if (i % 2 != 0) {
                                            k += MediaItemUtils.getDefaultFrameRate() * 3;
                                            continue;
                                        }

                                        VideoClip videoClip = (VideoClip) item.clone();
                                        videoClip.setDuration(MediaItemUtils.getDefaultFrameRate() * 3);
                                        videoClip.setOffset(k);
                                        Asset videoAsset = AssetMgr.buildAsset(AssetType.VIDEO,
                                            item.getAsset().getUri());
                                        videoAsset.setmIn(0);
                                        videoAsset.setmOut(0);
                                        videoAsset.setmScaleType(item.getScaleType());

                                        videoClip.setAsset(videoAsset);

                                        TimeLineNode videoNode = new TimeLineNode();
                                        videoNode.setNodeType(NodeType.VIDEO_NODE);
                                        videoNode.setAttachType(AttachType.SOURCE);
                                        videoNode.setNodeData(videoClip);
                                        videoNode.setDuration(MediaItemUtils.getDefaultFrameRate() * 3);
                                        totalDuration += videoNode.getDuration();
                                        videoNode.setOrderNum(order);
                                        order++;
                                        videoList.add(videoNode);
                                        k += MediaItemUtils.getDefaultFrameRate() * 3;
                                    }
                                } else {
                                    TimeLineNode videoNode = new TimeLineNode();
                                    videoNode.setNodeType(NodeType.VIDEO_NODE);
                                    videoNode.setAttachType(AttachType.SOURCE);
                                    videoNode.setNodeData(item);
                                    videoNode.setDuration(item.getDuration());
                                    totalDuration += videoNode.getDuration();
                                    videoNode.setOrderNum(order);
                                    order++;
                                    videoList.add(videoNode);
                                }
                            } else {
                                TimeLineNode videoNode = new TimeLineNode();
                                videoNode.setNodeType(NodeType.VIDEO_NODE);
                                videoNode.setAttachType(AttachType.SOURCE);
                                videoNode.setNodeData(item);
                                videoNode.setDuration(item.getDuration());
                                totalDuration += videoNode.getDuration();
                                videoNode.setOrderNum(order);
                                order++;
                                videoList.add(videoNode);
                            }
                        }
                    }
                }
                // Trailing theme nodes (ADD with negative direction) follow the user clips with
                // order order - direction. With order 5, direction -1 gives 6 and -2 gives 7.
                if (videoList.size() > 0) {
                    for (TimeLineNode item : videoList) {
                        if (item.getAttachType() == AttachType.ADD && item.getDirection() < 0) {
                            totalDuration += item.getDuration();
                            item.setOrderNum(order - item.getDirection());
                        }
                    }
                }
            }

            // Sorts by ascending order number. Collections.sort is stable, so nodes with equal
            // orders keep their insertion order.
            Collections.sort(videoList, new Comparator<TimeLineNode>() {
                @Override
                public int compare(TimeLineNode t1, TimeLineNode t2) {
                    return t1.getOrderNum() - t2.getOrderNum();
                }
            });

            //最后第一部分图片需要放在最前面
            if (videoTemplate.getShearType() == 4) {
                TimeLineNode node = videoList.get(0);
                if (node.getNodeType() == NodeType.IMAGE_NODE) {
                    node.setOrderNum(-1000);
                }
            }

            //处理转变及滤镜效果
            //获取导出的entity 及filter
            TransformEntity te = null;
            List<FilterNodeEntity> filterNodes = null;

            boolean isTransform = false;
            boolean isFilter = false;

            // Template-wide transitions apply only when the transform entity is non-empty, and
            // shared filters only when the filter list has entries.
            if (videoTemplate.getTransformEntity() != null && !videoTemplate.getTransformEntity()
                .isEmpty()) {
                te = videoTemplate.getTransformEntity();
                isTransform = true;
            }

            if (videoTemplate.getFilterNodeList() != null && videoTemplate.getFilterNodeList()
                .size() > 0) {
                filterNodes = videoTemplate.getFilterNodeList();
                isFilter = true;
            }

            int i = 0;

            // offset is the running start frame. totalAdd and totalCover add up the frames of
            // leading and trailing theme nodes, less any transition overlap.
            long offset = 0;
            long totalAdd = 0;
            long totalCover = 0;

            int total = videoList.size();
            //处理转变效果
            for (i = 0; i < total; i++) {
                TimeLineNode node = videoList.get(i);
                node.setOffset(offset);
                offset += node.getDuration();

                //转变部分根据顺序跟时间重新补充
                if (node.getAttachType() == AttachType.ADD && node.getDirection() > 0) {
                    totalAdd += node.getDuration();
                    if (isTransform && node.getDuration() >= 20) {
                        TransformEntity.TransformSeq tranSeq = te.getTransform(i);
                        if (tranSeq != null) {
                            node.setTransformSeq(tranSeq);
                            if (tranSeq.getIndex() == 1) {
                                node.setOffset(node.getOffset() - node.getTransformSeq()
                                    .getDur());
                                offset -= node.getTransformSeq().getDur();
                                totalDuration -= node.getTransformSeq().getDur();
                                totalAdd -= node.getTransformSeq().getDur();
                            }

                        }

                    }

                }
                // Trailing theme nodes follow the same transition rule but count toward
                // totalCover, and shear type 4 skips this handling entirely.
                if (node.getAttachType() == AttachType.ADD && node.getDirection() < 0 && videoTemplate.getShearType() != 4) {
                    totalCover += node.getDuration();
                    if (isTransform && node.getDuration() >= 20) {
                        TransformEntity.TransformSeq tranSeq = te.getTransform(i);
                        if (tranSeq != null) {
                            node.setTransformSeq(te.getTransform(i));
                            if (tranSeq.getIndex() == 1) {
                                node.setOffset(node.getOffset() - node.getTransformSeq()
                                    .getDur());
                                offset -= node.getTransformSeq().getDur();
                                totalDuration -= node.getTransformSeq().getDur();
                                totalCover -= node.getTransformSeq().getDur();
                            }
                        }


                    }
                }
                // User clip nodes each get their own FILER_NODE child built from the template's
                // filter list. Their transition threshold is 10 frames instead of 20.
                if (node.getAttachType() == AttachType.SOURCE) {

                    //build filter node
                    if (isFilter) {
                        List<TimeLineNode> tempChild = node.getChildNodeList();
                        TimeLineNode filterNode = new TimeLineNode();
                        filterNode.setNodeType(NodeType.FILER_NODE);
                        FilterGroup fg = new FilterGroup();
                        for (FilterNodeEntity fne : filterNodes) {
                            Filter fi = new Filter(node.getNodeType() == NodeType.VIDEO_NODE);
                            fi.setId(fne.getFilterID());
                            fi.setValue(fne.getValue());
                            fi.setIndex(fne.getIndex());
                            fi.setPercentage(fne.getPercentage());
                            fi.setMoveType(fne.getMoveType());
                            fg.addFilter(fi);
                        }
                        filterNode.setNodeData(fg);
                        tempChild.add(filterNode);
                    }

                    if(isTransform && node.getDuration() >= 10) {
                        TransformEntity.TransformSeq tranSeq = te.getTransform(i);
                        if (tranSeq != null) {
                            node.setTransformSeq(tranSeq);
                            if (tranSeq.getIndex() == 1) {
                                node.setOffset(node.getOffset() - node.getTransformSeq()
                                    .getDur());
                                offset -= node.getTransformSeq().getDur();
                                totalDuration -= node.getTransformSeq().getDur();
                            }
                        }
                    }

                }


            }

            TimeLineNode mFrameTrackNode = null;
            for (TimeLineNode node : trackList) {
                if (node.getNodeType() == NodeType.FRAME_TRACK) {
                    mFrameTrackNode = node;
                }
            }

            if(mFrameTrackNode != null) {
                // Silent subtitles insert title cards between clips. The subtitle is fetched by
                // themeId, or created and registered if it is missing.
                if (videoTemplate.getSubtitleType() == SubtitleType.SILENT_SUBTITLES) {
                    VideoDataService vds = getContext().getService(VideoDataService.class);
                    BaseSubtitle subtitle = vds.getSubtitleData(themeId);
                    if (subtitle == null) {
                        subtitle = VideoDataService.createNewSubtitle(videoTemplate.getSubtitleType());
                        vds.addSubtitleData(themeId, subtitle);
                    }

                    List<TimeLineNode> nodeList = mFrameTrackNode.getChildNodeList();

                    List<TimeLineNode> tempFrameList = new ArrayList<TimeLineNode>();
                    List<TimeLineNode> tempEmptyList = new ArrayList<TimeLineNode>();
                    SilentSubtitle ss = null;
                    if (subtitle instanceof SilentSubtitle) {
                        ss = (SilentSubtitle) subtitle;
                    }

                    // Walks checkpoints starting at frame 60. For each checkpoint it finds the
                    // node spanning it, takes that node's out point as the cut, and pushes every
                    // node starting at or after the checkpoint later by the card length. Example:
                    // with nodes at 0-50, 50-150 and 150-300 and checkpoint 60, the cut is 150 and
                    // the third node moves to 150 plus the card length.
                    if (ss != null) {
                        i = 0;
                        long maxDuration = 60;
                        while ((maxDuration) < (totalDuration - totalCover)) {
                            int count = 0;
                            for (TimeLineNode node : videoList) {
                                if (node.getOffset() < maxDuration && node.getOutPoint() >= maxDuration) {
                                    count = (int) node.getOutPoint();

                                }
                                if (node.getOffset() >= maxDuration) {
                                    node.setOffset(node.getOffset() + ss.getDuration());
                                }
                            }

                            // A card is added only while the cut lies within the content before
                            // the trailing nodes. Each card adds a TITLE_NODE on the frame track
                            // and an EMPTY_NODE in the video track to fill the gap, registers
                            // group i, and extends totalDuration.
                            if (count <= (totalDuration - totalCover)) {
                                TitleAsset subtitleAsset = (TitleAsset) AssetMgr.buildAsset(AssetType.TITTLE, null);
                                TitleClip subtitleClip = new TitleClip(subtitleAsset);

                                subtitleClip.setLocation(videoTemplate.getLocation());
                                subtitleClip.setId(ss.getFilterId());
                                subtitleClip.setName(ss.getFilterId());

                                subtitleClip.setGroup(ss.getGroup("" + i));

                                TimeLineNode subtitleNode = new TimeLineNode();

                                subtitleNode.setOffset(count);
                                subtitleNode.setDuration(ss.getDuration());
                                subtitleNode.setNodeType(NodeType.TITLE_NODE);
                                subtitleNode.setAttachType(AttachType.COVER);
                                TitleClip tClip = ((TitleClip) subtitleClip.clone());
                                tClip.setCurrentId(i);
                                subtitleNode.setNodeData(tClip);
                                tempFrameList.add(subtitleNode);

                                ss.addSilentSubtitleGroup(subtitleClip.getGroup(), i);

                                TimeLineNode emptyNode = new TimeLineNode();

                                emptyNode.setOffset(count);
                                emptyNode.setNodeType(NodeType.EMPTY_NODE);
                                emptyNode.setDuration(ss.getDuration());

                                tempEmptyList.add(emptyNode);

                                i++;
                                totalDuration += ss.getDuration();

                                maxDuration = count;
                            }

                            // The next checkpoint is 120 frames after the last cut, or after the
                            // previous checkpoint when no card was added.
                            maxDuration = maxDuration + 120;
                        }

                        // Cards and placeholders are added only after the loop, so the shifting
                        // loop above never moves them.
                        nodeList.addAll(tempFrameList);
                        videoList.addAll(tempEmptyList);

                    }

                }
                else if(videoTemplate.getSubtitleType() == SubtitleType.PREVUE_SUBTITLES) {
                    VideoDataService vds = getContext().getService(VideoDataService.class);
                    BaseSubtitle subtitle = vds.getSubtitleData(themeId);
                    if (subtitle == null) {
                        subtitle = VideoDataService.createNewSubtitle(videoTemplate.getSubtitleType());
                        vds.addSubtitleData(themeId, subtitle);
                    }

                    List<TimeLineNode> nodeList = mFrameTrackNode.getChildNodeList();

                    List<TimeLineNode> tempFrameList = new ArrayList<TimeLineNode>();
                    List<TimeLineNode> tempVideoList = new ArrayList<TimeLineNode>();
                    PrevueSubtitle ps = null;
                    if (subtitle instanceof PrevueSubtitle) {
                        ps = (PrevueSubtitle) subtitle;
                    }

                    if (ps != null) {
                        i = 0;
                        long maxDuration = 100;
                        while ((maxDuration) < (totalDuration - totalCover)) {
                            int count = 0;
                            for (TimeLineNode node : videoList) {
                                if (node.getOffset() < maxDuration && node.getOutPoint() >= maxDuration) {
                                    count = (int) node.getOutPoint();

                                }
                                if (node.getOffset() >= maxDuration) {
                                    node.setOffset(node.getOffset() + ps.getDuration());
                                }
                            }

                            if (count <= (totalDuration - totalCover)) {
                                TitleAsset subtitleAsset = (TitleAsset) AssetMgr.buildAsset(AssetType.TITTLE, null);
                                TitleClip subtitleClip = new TitleClip(subtitleAsset);

                                subtitleClip.setLocation(videoTemplate.getLocation());
                                subtitleClip.setId(ps.getFilterId());
                                subtitleClip.setName(ps.getFilterId());

                                subtitleClip.setGroup(ps.getGroup("" + i));

                                TimeLineNode subtitleNode = new TimeLineNode();

                                subtitleNode.setOffset(count);
                                subtitleNode.setDuration(ps.getDuration());
                                subtitleNode.setNodeType(NodeType.TITLE_NODE);
                                subtitleNode.setAttachType(AttachType.COVER);
                                TitleClip tClip = ((TitleClip) subtitleClip.clone());
                                tClip.setCurrentId(i);
                                subtitleNode.setNodeData(tClip);
                                tempFrameList.add(subtitleNode);

                                //video node data init
                                //video offset set

                                VideoClip vc = new VideoClip();

                                // The gap under each prevue card is filled by the subtitle's
                                // video, loaded from the template folder, instead of an empty
                                // node.
                                Uri uri = Uri.fromFile(new File(videoTemplate.getLocation(),ps.getVideoUrl()));

                                Asset videoVasset = AssetMgr.buildAsset(AssetType.VIDEO, uri);
                                videoVasset.setmIn(0);
                                videoVasset.setmOut(0);

                                vc.setDuration(ps.getDuration());
                                vc.setAsset(videoVasset);

                                // These gap-fill nodes get no attach type, so the source-audio
                                // pass below, which needs SOURCE, skips them.
                                TimeLineNode videoFrameNode = new TimeLineNode();
                                videoFrameNode.setOffset(count);
                                videoFrameNode.setNodeType(NodeType.VIDEO_NODE);
                                videoFrameNode.setNodeData(vc);
                                videoFrameNode.setDuration(ps.getDuration());
                                tempVideoList.add(videoFrameNode);

                                ps.addPrevueSubtitleGroup(subtitleClip.getGroup(),i);

                                i++;
                                totalDuration += ps.getDuration();

                                maxDuration = count;
                            }

                            maxDuration = maxDuration + 240;
                        }

                        nodeList.addAll(tempFrameList);
                        videoList.addAll(tempVideoList);

                    }
                }

            }
            // Final length in frames, after transition overlaps are removed and subtitle card
            // lengths are added.
            videoTemplate.setTotalFrame(totalDuration);


            //处理声音节点

            List<TimeLineNode> mAudioTrackNode = null;

            for (TimeLineNode node : trackList) {
                if (node.getNodeType() == NodeType.AUDIO_TRACK) {
                    mAudioTrackNode = node.getChildNodeList();
                }
            }

            if (mAudioTrackNode != null) {

                // Theme audio with duration 0 stretches across the timeline minus its mIn and mOut
                // margins. Positive direction anchors the start at mIn, and negative direction
                // anchors the end at mOut. For example, with total 1000, mIn 30 and mOut 20, the
                // duration becomes 950 and an end-anchored node starts at 30.
                for (TimeLineNode node : mAudioTrackNode) {

                    if (node.getNodeType() == NodeType.AUDIO_NODE) {

                        if (node.getDuration() == 0) {
                            node.setDuration(
                                totalDuration - node.getmIn() - node.getmOut());
                        }
                        //start
                        if (node.getDirection() > 0) {
                            node.setOffset(node.getmIn());
                        }
                        //end
                        if (node.getDirection() < 0) {
                            node.setOffset(
                                totalDuration - node.getmOut() - node.getDuration());
                        }
                    }
                }

                // Each user video node gets a matching AUDIO_NODE with the same offset and
                // duration, built from the video's Uri. This runs whatever the template's
                // media-volume setting is; nodes without data are skipped.
                if (videoList.size() > 0) {
                    for (TimeLineNode node1 : videoList) {
                        if (node1.getNodeType() == NodeType.VIDEO_NODE
                            && node1.getAttachType() == AttachType.SOURCE) {
                            TimeLineNode node = new TimeLineNode();

                            //set offset and duration
                            node.setOffset(node1.getOffset());
                            node.setDuration(node1.getDuration());

                            node.setNodeType(NodeType.AUDIO_NODE);
                            node.setAttachType(AttachType.SOURCE);

                            if(node1.getNodeData() != null) {
                                MediaClip clip = MediaMgr.buildMediaClip(
                                        AssetMgr.buildAsset(AssetType.AUDIO, node1.getNodeData().getAsset().getUri()),node1.getOffset(),node1.getDuration());
                                node.setNodeData(clip);
                                mAudioTrackNode.add(node);
                            }

                        }
                    }
                }
            }


            // Music goes into an AUDIO_CHANGE node. If one already exists, for example from the
            // theme meta, the last one is removed and re-added with its timing kept. Otherwise a
            // new node spans from the end of the leading theme nodes to the start of the trailing
            // ones: total 1000, add 100 and cover 50 give offset 100 and duration 850.
            if (mAudioTrackNode != null && musicData != null) {
                //音乐变化
                TimeLineNode changeAudioNode = null;
                if(mAudioTrackNode.size() > 0) {
                    for (TimeLineNode node : mAudioTrackNode) {
                        if(node.getAttachType() != null && node.getAttachType() == AttachType.AUDIO_CHANGE) {
                            changeAudioNode = node;
                        }
                    }
                }
                if(changeAudioNode != null && mAudioTrackNode.size() > 0) {
                    mAudioTrackNode.remove(changeAudioNode);
                }
                if(changeAudioNode == null) {
                    changeAudioNode = new TimeLineNode();
                    changeAudioNode.setOffset(totalAdd);
                    changeAudioNode.setDuration(totalDuration - totalCover - totalAdd);
                    changeAudioNode.setNodeType(NodeType.AUDIO_NODE);

                    changeAudioNode.setAttachType(AttachType.AUDIO_CHANGE);
                }
                // The music clip covers the music file from 0 for the node's duration.
                MediaClip clip = MediaMgr.buildMediaClip(
                        AssetMgr.buildAsset(AssetType.AUDIO, Uri.fromFile(new File(musicData.getMusicPath()))), 0, changeAudioNode.getDuration());
                changeAudioNode.setNodeData(clip);
                mAudioTrackNode.add(changeAudioNode);
                VideoDataService vds = getContext().getService(VideoDataService.class);
                BaseSubtitle subtitle = vds.getSubtitleData(themeId);
                LRCSubtitle ls = null;
                if (subtitle instanceof LRCSubtitle) {
                    ls = (LRCSubtitle) subtitle;
                }

                // Music lyrics replace the subtitle's lyrics only if the lyric file exists and
                // differs from the path already loaded, which is compared through getMusicName.
                // The parsed LRC takes the music's name as title and its URL as artist.
                if(ls != null) {
                    if(!StrUtils.isBlank(musicData.getLyricPath()) && FileUtil.isFileExist(musicData.getLyricPath())) {
                        if(ls.getMusicName() == null || !ls.getMusicName().equals(musicData.getLyricPath())) {
                            LRC l = LRCParser.parse(new File(musicData.getLyricPath()));

                            if(l != null) {
                                l.setTitle(musicData.getName());
                                l.setArtist(musicData.getMusicUrl());
                            }

                            ls.setLrc(l,musicData.getLyricPath());
                        }
                    }
                }
            }

            // Positions overlays once the total is known. Positive direction pins a node to the
            // start at mIn, negative direction pins it to the end at mOut, and a zero duration
            // fills the space between. Nodes with direction 0 keep the offsets they already have.
            if (mFrameTrackNode != null && videoList.size() > 0) {
                List<TimeLineNode> titles = mFrameTrackNode.getChildNodeList();

                if(titles != null && titles.size() > 0) {
                    for(TimeLineNode title: titles) {
                        if(title.getDirection() > 0) {
                            title.setOffset(title.getmIn());
                            if(title.getDuration() == 0) {
                                title.setDuration(totalDuration - title.getmOut() - title.getmIn());
                            }
                        }
                        else if(title.getDirection() < 0) {
                            if(title.getDuration() == 0) {
                                title.setDuration(totalDuration - title.getmIn() - title.getmOut());
                            }

                            title.setOffset(totalDuration - title.getmOut() - title.getDuration());
                        }
                    }
                }
            }


        }
        else {
            // No clips means no project, so getTotalFrame falls back to mProjectDurationMs and
            // getProjectDuration returns 0.
            videoTemplate = null;
        }
    }

    /**
     * Holds nothing that needs releasing; the template and media list stay referenced.
     */
    @Override
    public void dispose() {

    }

    public void release() {

    }

    /**
     * Position in frames, not milliseconds.
     */
    public long getPlayheadPos() {
        return mPlayheadPos;
    }

    public void setPlayheadPos(long playheadPos) {
        mPlayheadPos = playheadPos;
    }

    /**
     * Without a template, converts mProjectDurationMs using whole seconds only. For example, 10500
     * ms at frameRate 25 gives 10 * 25 = 250 frames.
     */
    public long getTotalFrame() {
        if(videoTemplate != null) {
            return videoTemplate.getTotalFrame();
        }
        else {
            return (mProjectDurationMs / 1000) * frameRate;
        }
    }

    public void setTotalFrame(long totalFrame) {
        mTotalFrame = totalFrame;
    }

    /**
     * A null id is reported as "0", the same value buildVideoProject treats as the blank template.
     */
    public String getThemeId() {
        return themeId == null?"0":themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public MusicData getMusicData() {
        return musicData;
    }

    /**
     * Keeps musicId in step, using -1 for no music. Call this before buildVideoProject for it to
     * affect lyric loading and the music node.
     */
    public void setMusicData(MusicData musicData) {
        this.musicData = musicData;

        if(musicData != null) {
            musicId = musicData.getMusicId();
        }
        else {
            musicId = -1;
        }
    }

    public VideoTemplate getVideoTemplate() {
        return videoTemplate;
    }

    /**
     * addMedia needs a template with a render tree, or it throws IllegalStateException.
     */
    public void setVideoTemplate(VideoTemplate videoTemplate) {
        this.videoTemplate = videoTemplate;
    }

    /**
     * Comes from MediaItemUtils' default and ignores the frameRate field.
     */
    public float getFrameTime(){
        return MediaItemUtils.getDefaultFrameTime();
    }

    /**
     * Takes effect at the next buildVideoProject; the current template keeps its size.
     */
    public void setDisplayType(DisplayType displayType) {
        this.displayType = displayType;
    }

    public DisplayType getDisplayType(){
        return displayType;
    }

    /**
     * Converts playhead frames to milliseconds with the default frame rate. For example, 50 frames
     * at 25 fps gives 50 * 1000 / 25 = 2000 ms, and the multiplication is done in long before the
     * float division.
     */
    public long getmCurrentDurationMs() {
        return (long)((float)(mPlayheadPos * 1000) / MediaItemUtils.getDefaultFrameRate());
    }

    /**
     * Same conversion applied to the template's total frame count; 0 when no template has been
     * built.
     */
    public long getProjectDuration() {
        long mProjectDuration = 0;
        if(videoTemplate != null) {
           mProjectDuration = (long)((float)(videoTemplate.getTotalFrame() * 1000) / MediaItemUtils.getDefaultFrameRate());
        }
        return mProjectDuration;
    }

    /**
     * Stores the caller's list itself; later changes to that list show up at the next build.
     */
    public void setMediaItem(List<MediaItem> data){
        this.data = data;
    }

    /**
     * Uses only the first item, so the list must have been set and be non-empty. Other media types
     * are decoded to fit within 640 by 640.
     */
    public Bitmap getFirstBitmap(Context context) {
        MediaItem item = data.get(0);
        Bitmap result = null;
        // Items of media type 3 return null without calling DecodeUtils.decodeBitmap.
        if(item.getMedia_type() != 3) {
            result = DecodeUtils.decodeBitmap(context,item.getUri(),640,640,null);
        }

        return result;
    }

    public long getMusicId() {
        return musicId;
    }

    /**
     * Independent of musicData; a later setMusicData call overwrites it.
     */
    public void setMusicId(long musicId) {
        this.musicId = musicId;
    }

    public int getFrameRate() {
        return frameRate;
    }


    /**
     * Changes only getTotalFrame's fallback conversion and what getFrameRate returns.
     */
    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }
}
