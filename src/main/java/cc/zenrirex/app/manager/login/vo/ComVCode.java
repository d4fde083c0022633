/*
 * Carries an int checkresult, an int status and an error string through plain getters and setters
 * with no checks; both ints read as 0 and the string as null until set.
 */
package cc.zenrirex.app.manager.login.vo;

import java.io.Serializable;

public class ComVCode implements Serializable {

    private int checkresult;
    private String error;
    private int status;

    public int getCheckresult() {
        return checkresult;
    }

    public String getError() {
        return error;
    }

    public int getStatus() {
        return status;
    }

    public void setCheckresult(int checkresult) {
        this.checkresult = checkresult;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
