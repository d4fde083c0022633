/*
 * Holds a subtitle list response: a numeric status, an error message string, a total and the list
 * of subtitle entries, with getters and setters and nothing else.
 */
package cc.zenrirex.app.network;

import java.io.Serializable;
import java.util.List;

public class ActivitiesSubtitle implements Serializable {


    /**
     * status : 0
     * error : 获取成功
     * list : [{"id":"1","text":"水草丰美","useful":100},{"id":"2","text":"晴空万里","useful":14},{"id":"3","text":"也曾有微笑的样子","useful":14},{"id":"4","text":"肩上的光圈也温暖了流年","useful":14},{"id":"5","text":"万物之中我只爱你","useful":14},{"id":"6","text":"字幕","useful":14},{"id":"7","text":"你每天拍的照片都有人在看","useful":14}]
     * total : 100
     */

    private int status;
    private String error;
    /**
     * total is a String even where the sample shows a number, so callers parse it themselves; the
     * sample pairs a total of 100 with seven entries, so total need not equal list.size().
     */
    private String total;
    private List<SubtitleDataBena> list;

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public String getTotal() {
        return total;
    }

    public List<SubtitleDataBena> getList() {
        return list;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setList(List<SubtitleDataBena> list) {
        this.list = list;
    }
}
