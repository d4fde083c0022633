package cc.zenrirex.app.manager.vo;

/**
 * A backend answer: status and error as in Check, and the data it carries.
 */
public class DataResponse<T> extends Check {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
