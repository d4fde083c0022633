/*
 * Models one node of the editing timeline tree, which may be the root, a track or a clip. It links
 * to its parent and lazily created children and carries its media data, layer, layout gravity and
 * placement. getOffsetTime and getOutTime scale offset and the out point by 1000 over the default
 * frame rate, turning frame counts into milliseconds. mIn and mOut hold a separate in and out
 * point that is set and read on its own.
 */
package cc.zenrirex.app.control.video.template;

import cc.zenrirex.app.control.video.MediaItemUtils;
import cc.zenrirex.app.model.video.TransformEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨道数据参数表 nodeType 节点类型； offset 在轨道中偏移量； duration 每个节点的显示时间；
 * childNodeList 子节点集合
 */
public class TimeLineNode {
    //类型
    private NodeType nodeType;

    //名字
    private String name;

    public TransformEntity.TransformSeq transformSeq;

    //数据
    private MediaClip nodeData;

    //id
    private String id;

    //子节点
    private List<TimeLineNode> childNodeList;


    private boolean recycle = true;

    /**
     * Set independently of the parent's child list; adding a node to getChildNodeList does not
     * fill this in, so both links have to be set for the tree to be walkable in either direction.
     */
    private TimeLineNode parentNode;

    private int orderNum; //执行顺序,//老数据为起始时间

    private int overlayer;//该资源所属层

    private int direction;//显示布局，Gravity

    private long offset = 0;//节点偏移量 作为相对与底层轨道

    /**
     * Counted in the same unit as offset; a new node gets 10000 until setDuration is called.
     */
    private long duration = 10000;//显示时长

    private AttachType attachType = AttachType.EMPTY;    //CHILD  唯表子节点
    private long mIn;    //起始播放时间
    private long mOut;  //结束
    public AttachType getAttachType() {
        return attachType;
    }

    /**
     * Creates and keeps an empty list on first call, so it never returns null and callers may add
     * children straight to it; after setChildNodeList(null) the next call creates a fresh empty
     * list again.
     */
    public List<TimeLineNode> getChildNodeList() {
        if (childNodeList == null) {
            childNodeList = new ArrayList<TimeLineNode>();
        }
        return childNodeList;
    }

    public int getDirection() {
        return direction;
    }

    public long getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public MediaClip getNodeData() {
        return nodeData;
    }

    public NodeType getNodeType() {
        return nodeType;
    }

    /*
     * 子节点相对轨道或者父节点的偏移量
     */
    public long getOffset() {
        return offset;
    }

    public long getOffsetTime() {
        // Example: offset 50 with a frame rate of 25 gives 50 * 1000 / 25 = 2000 ms.
        return getOffset() * 1000 / MediaItemUtils.getDefaultFrameRate();
    }

    public int getOrderNum() {
        return orderNum;
    }

    /**
     * Example: offset 100 plus duration 250 gives an out point of 350, in the same unit as offset.
     */
    public long getOutPoint() {
        return offset + duration;
    }

    public long getOutTime() {
        // Same conversion as getOffsetTime applied to the out point: 350 at a rate of 25 gives
        // 14000 ms.
        return getOutPoint() * 1000 / MediaItemUtils.getDefaultFrameRate();
    }

    public int getOverlayer() {
        return overlayer;
    }

    public TimeLineNode getParentNode() {
        return parentNode;
    }

    public TransformEntity.TransformSeq getTransformSeq() {
        return transformSeq;
    }

    public boolean isRecycle() {
        return recycle;
    }

    public void setAttachType(AttachType attachType) {
        this.attachType = attachType;
    }

    public void setChildNodeList(List<TimeLineNode> childNodeList) {
        this.childNodeList = childNodeList;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNodeData(MediaClip nodeData) {
        this.nodeData = nodeData;
    }

    public void setNodeType(NodeType nodeType) {
        this.nodeType = nodeType;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setOverlayer(int overlayer) {
        this.overlayer = overlayer;
    }

    public void setParentNode(TimeLineNode parentNode) {
        this.parentNode = parentNode;
    }

    public void setRecycle(boolean recycle) {
        this.recycle = recycle;
    }

    public void setTransformSeq(TransformEntity.TransformSeq transformSeq) {
        this.transformSeq = transformSeq;
    }

    public long getmIn() {
        return mIn;
    }

    public void setmIn(long mIn) {
        this.mIn = mIn;
    }

    public long getmOut() {
        return mOut;
    }

    public void setmOut(long mOut) {
        this.mOut = mOut;
    }
}
