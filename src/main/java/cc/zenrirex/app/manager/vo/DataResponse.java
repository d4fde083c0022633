package cc.zenrirex.app.manager.vo;

import java.io.Serializable;

/** The server's reply envelope: status 0 means success and data holds the payload, else error says why. */
public class DataResponse<T> implements Serializable {
    private int status;
    private String error;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
