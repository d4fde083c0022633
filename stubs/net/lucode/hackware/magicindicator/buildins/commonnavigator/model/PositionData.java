// Stand-in for MagicIndicator's net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData: where a title and its text lie.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft, mTop, mRight, mBottom;
    public int mContentLeft, mContentRight;
}
