/*
 * Wraps a list of MovieType entries together with its own int status code, error text and total,
 * all carried inside the data of a DataResponse.
 */
package cc.zenrirex.app.manager.camera.vo;

import java.io.Serializable;
import java.util.List;

public class MovieTypes implements Serializable {
    private int status;
    private String error;
    /**
     * Kept as text, so a caller that needs a number must parse it and handle null or non-numeric
     * input itself.
     */
    private String total;
    private List<MovieType> list;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<MovieType> getList() {
        return list;
    }

    public void setList(List<MovieType> list) {
        this.list = list;
    }
}
