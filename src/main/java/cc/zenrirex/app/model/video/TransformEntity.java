/*
 * Turns an index string of comma-separated pairs into a list of TransformSeq values and picks one
 * per position. Parsing is lazy: getTransform and isEmpty call transform while the list is still
 * null. With more than one entry, positions past the end wrap around by modulo.
 */
package cc.zenrirex.app.model.video;

import cc.zenrirex.app.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * desc:视频转场
 */

public class TransformEntity {
    private boolean loop;//是否循环
    private String index;//转场的图片索引和时长，例：1:2,3:2
    private String lastindex;//无用
    private List<TransformSeq> transformSeqList;


    /**
     * Each pair splits on ':', the first number going into the TransformSeq index and the second
     * into dur, so "1:2,3:2" yields (1,2) then (3,2). Integer.valueOf throws NumberFormatException
     * on non-numeric parts, and a pair without ':' throws ArrayIndexOutOfBoundsException. A blank
     * index leaves the list null.
     */
    private void transform() {
        if (!StrUtils.isBlank(index)) {
            String[] group = index.split(",");
            int size = group.length;
            transformSeqList = new ArrayList<>();
            for (int k = 0; k < size; k++) {
                String str = group[k];//1:2
                String[] items = str.split(":");
                int imgIndex = Integer.valueOf(items[0]);//1
                int dur = Integer.valueOf(items[1]);//2
                TransformSeq transformSeq = new TransformSeq(imgIndex, dur);
                transformSeqList.add(transformSeq);
            }
        }
    }

    public String getIndex() {
        return index;
    }

    public TransformSeq getTransform(int transIndex) {
        if (transformSeqList == null) {
            transform();
        }
        if (transformSeqList == null || transformSeqList.size() <= 0) {
            return null;
        }
        int size = transformSeqList.size();
        if (transformSeqList.size() == 1) {
            //只有一个转场的所有图片转场都一样
            return transformSeqList.get(0);
        } else {
            // With two entries, position 5 gives 5 % 2 = 1, the second entry.
            if (transIndex < size) {
                return transformSeqList.get(transIndex);
            } else {
                //小于图片数量正常返回图片转场，大于图片数量 图片索引取模
                return transformSeqList.get(transIndex % size);
            }
        }
    }

    public boolean isEmpty() {
        if (transformSeqList == null) {
            transform();
        }
        return !(transformSeqList != null && transformSeqList.size() > 0);
    }

    /**
     * setIndex does not clear a list that has already been parsed.
     */
    public void setIndex(String index) {
        this.index = index;
    }

    public static class TransformSeq {
        private int index;//转场id
        private int dur;//持续时长

        public TransformSeq(int index, int dur) {
            this.index = index;
            this.dur = dur;
        }

        public int getDur() {
            return dur;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}
