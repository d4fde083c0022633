/*
 * Models one video theme description as nested plain objects: a summary of settings outside any
 * track, plus three lists of tracks for video, audio and frame items. The outer class only holds
 * the four parts. Every nested class is a field holder with getters and setters and no logic, so
 * any list or object may be null when not supplied. Track classes share the in, out, direction and
 * totalframe ints and a file/assetType/attachType trio, and filters are expressed as
 * FilterNodeEntity name and filter ID pairs.
 */
package cc.zenrirex.app.model.video;

import java.util.List;

/**
 * Meta页面填充
 */
public class VideoThemeMeta {


    /**
     * Field names start with a capital letter; a mapper that binds by field name expects keys
     * spelled exactly this way, so renaming them changes which input keys fill them.
     */
    private SummaryEntity Summary;
    /**
     * Each list keeps the order it was given in; nothing here sorts tracks by in or out.
     */
    private List<VideoTrackEntity> VideoTrack;
    private List<AudioTrackEntity> AudioTrack;
    private List<FrameTrackEntity> FrameTrack;

    public SummaryEntity getSummary() {
        return Summary;
    }

    public List<VideoTrackEntity> getVideoTrack() {
        return VideoTrack;
    }

    public List<AudioTrackEntity> getAudioTrack() {
        return AudioTrack;
    }

    public List<FrameTrackEntity> getFrameTrack() {
        return FrameTrack;
    }

    public void setSummary(SummaryEntity Summary) {
        this.Summary = Summary;
    }

    public void setVideoTrack(List<VideoTrackEntity> VideoTrack) {
        this.VideoTrack = VideoTrack;
    }

    public void setAudioTrack(List<AudioTrackEntity> AudioTrack) {
        this.AudioTrack = AudioTrack;
    }

    public void setFrameTrack(List<FrameTrackEntity> FrameTrack) {
        this.FrameTrack = FrameTrack;
    }

    /**
     * Holds the theme values that sit outside the track lists: a scale mode, a transform, a list
     * of filter nodes, a shear type code, a subtitle style name and two on/off switches.
     */
    public static class SummaryEntity {
        private String scaleType;
        private TransformEntity transform;
        /**
         * filterNode : [{"name":"empty","filterID":"0"},{"name":"empty","filterID":"3"},{"name":"empty","filterID":"6"}]
         * shearType : 0
         * subtitleType : typing
         * useText : true
         * useMediaVolume : false
         */

        private List<FilterNodeEntity> filterNode;
        /**
         * An int code with no named constants here; the sample above shows 0.
         */
        private int shearType;
        /**
         * Kept as a free string, for example typing as in the sample, so any style name is stored
         * without error.
         */
        private String subtitleType;
        /**
         * Primitive booleans default to false when never set, so an absent value reads as false
         * rather than null.
         */
        private boolean useText;
        private boolean useMediaVolume;

        public String getScaleType() {
            return scaleType;
        }

        public TransformEntity getTransform() {
            return transform;
        }

        public List<FilterNodeEntity> getFilterNode() {
            return filterNode;
        }

        public int getShearType() {
            return shearType;
        }

        public String getSubtitleType() {
            return subtitleType;
        }

        public boolean isUseText() {
            return useText;
        }

        public boolean isUseMediaVolume() {
            return useMediaVolume;
        }

        public void setScaleType(String scaleType) {
            this.scaleType = scaleType;
        }

        public void setTransform(TransformEntity transform) {
            this.transform = transform;
        }

        public void setFilterNode(List<FilterNodeEntity> filterNode) {
            this.filterNode = filterNode;
        }

        public void setShearType(int shearType) {
            this.shearType = shearType;
        }

        public void setSubtitleType(String subtitleType) {
            this.subtitleType = subtitleType;
        }

        public void setUseText(boolean useText) {
            this.useText = useText;
        }

        public void setUseMediaVolume(boolean useMediaVolume) {
            this.useMediaVolume = useMediaVolume;
        }
    }

    /**
     * Describes one entry of the video track list: its file, its asset, attach and scale types, a
     * frame range given by in and out, a direction code, totalframe and filter settings.
     */
    public static class VideoTrackEntity {
        private String attachType;
        private String scaleType;
        private String file;
        private String assetType;
        /**
         * in, out and totalframe are ints that default to 0 when never set; the setters accept any
         * value, so how they relate is whatever the producer supplied.
         */
        private int in;
        private int out;
        private int direction;
        private int totalframe;
        /**
         * Holds a single filter node, while filterNodes below holds a list; they are separate
         * fields and nothing keeps them in step, so code reading filters must choose which one it
         * uses.
         */
        private FilterNodeEntity filterNode;
        private List<FilterNodeEntity> filterNodes;

        public List<FilterNodeEntity> getFilterNodes() {
            return filterNodes;
        }

        public void setFilterNodes(List<FilterNodeEntity> filterNodes) {
            this.filterNodes = filterNodes;
        }

        public String getAttachType() {
            return attachType;
        }

        public String getScaleType() {
            return scaleType;
        }

        public String getFile() {
            return file;
        }

        public String getAssetType() {
            return assetType;
        }

        public int getIn() {
            return in;
        }

        public int getOut() {
            return out;
        }

        public int getDirection() {
            return direction;
        }

        public int getTotalframe() {
            return totalframe;
        }

        public FilterNodeEntity getFilterNode() {
            return filterNode;
        }

        public void setAttachType(String attachType) {
            this.attachType = attachType;
        }

        public void setScaleType(String scaleType) {
            this.scaleType = scaleType;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public void setAssetType(String assetType) {
            this.assetType = assetType;
        }

        public void setIn(int in) {
            this.in = in;
        }

        public void setOut(int out) {
            this.out = out;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public void setTotalframe(int totalframe) {
            this.totalframe = totalframe;
        }

        public void setFilterNode(FilterNodeEntity filterNode) {
            this.filterNode = filterNode;
        }


    }

    /**
     * Describes one audio track entry with the same file, type and frame fields as a video track,
     * plus a loop flag, but no scale type or filter.
     */
    public static class AudioTrackEntity {
        private String attachType;
        private String file;
        private String assetType;
        private int in;
        /**
         * false unless set; read through getLoop rather than an is-prefixed getter.
         */
        private boolean loop;
        private int out;
        private int direction;
        private int totalframe;

        public String getAttachType() {
            return attachType;
        }

        public String getFile() {
            return file;
        }

        public String getAssetType() {
            return assetType;
        }

        public int getIn() {
            return in;
        }

        public boolean getLoop() {
            return loop;
        }

        public int getOut() {
            return out;
        }


        public int getDirection() {
            return direction;
        }

        public int getTotalframe() {
            return totalframe;
        }


        public void setAttachType(String attachType) {
            this.attachType = attachType;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public void setAssetType(String assetType) {
            this.assetType = assetType;
        }

        public void setIn(int in) {
            this.in = in;
        }

        public void setLoop(boolean loop) {
            this.loop = loop;
        }

        public void setOut(int out) {
            this.out = out;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public void setTotalframe(int totalframe) {
            this.totalframe = totalframe;
        }

    }

    /**
     * Describes one frame track item, such as the sample image with text shown below. It holds
     * file and type strings, one filter node, a sequence and a group kept as strings, an overlayer
     * number, a frame range and a text string.
     */
    public static class FrameTrackEntity {

        /**
         * scaleType : Parallel
         * file : /assets/default/default.png
         * assetType : image
         * attachType : object
         * filterNode : {"name":"empty","filterID":"0"}
         * seq : 1
         * overlayer : 1
         * direction : 0
         * in : 30
         * out : 36
         * totalframe : 126
         * group : 0
         * text :         分享 她温挽搀扶 我真心和诺
         */

        private String scaleType;
        private String file;
        private String assetType;
        private String attachType;
        private FilterNodeEntity filterNode;
        /**
         * seq and group are Strings even though the sample shows numbers, so comparing them
         * numerically needs an explicit parse; as text, "10" sorts before "2".
         */
        private String seq;
        private int overlayer;
        private int direction;
        /**
         * With the sample values, in 30 and out 36 both fall below a totalframe of 126; this class
         * stores them as given and never checks that order.
         */
        private int in;
        private int out;
        private int totalframe;
        private String group;
        /**
         * Stored verbatim, including leading spaces like those in the sample; nothing trims it.
         */
        private String text;

        public String getScaleType() {
            return scaleType;
        }

        public String getFile() {
            return file;
        }

        public String getAssetType() {
            return assetType;
        }

        public String getAttachType() {
            return attachType;
        }

        public FilterNodeEntity getFilterNode() {
            return filterNode;
        }

        public String getSeq() {
            return seq;
        }

        public int getOverlayer() {
            return overlayer;
        }

        public int getDirection() {
            return direction;
        }

        public int getIn() {
            return in;
        }

        public int getOut() {
            return out;
        }

        public int getTotalframe() {
            return totalframe;
        }

        public String getGroup() {
            return group;
        }

        public String getText() {
            return text;
        }

        public void setScaleType(String scaleType) {
            this.scaleType = scaleType;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public void setAssetType(String assetType) {
            this.assetType = assetType;
        }

        public void setAttachType(String attachType) {
            this.attachType = attachType;
        }

        public void setFilterNode(FilterNodeEntity filterNode) {
            this.filterNode = filterNode;
        }

        public void setSeq(String seq) {
            this.seq = seq;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public void setIn(int in) {
            this.in = in;
        }

        public void setOut(int out) {
            this.out = out;
        }

        public void setTotalframe(int totalframe) {
            this.totalframe = totalframe;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public void setText(String text) {
            this.text = text;
        }


        /**
         * A name and filter ID pair, both strings; the sample uses the name empty with IDs such as
         * 0, 3 and 6.
         */
        public static class FilterNodeEntity {
            /**
             * name : empty
             * filterID : 0
             */

            private String name;
            /**
             * Kept as a String, so IDs compare as text; "3" and "03" are different values.
             */
            private String filterID;

            public String getName() {
                return name;
            }

            public String getFilterID() {
                return filterID;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setFilterID(String filterID) {
                this.filterID = filterID;
            }
        }
    }
}
