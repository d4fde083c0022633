// TEMP (data): stands in for cc.zenrirex.app.manager.vo.DataResponse until its owner lands it.
package cc.zenrirex.app.manager.vo;

import java.io.Serializable;

public class DataResponse<T> implements Serializable {
    private T data;

    public T getData() {
        return data;
    }
}
