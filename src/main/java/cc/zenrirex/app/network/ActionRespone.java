/*
 * Adapts RxJava's Observer to a pair of callbacks: subclasses implement onNext and an onError that
 * takes Errors. The Throwable-based onError turns known exception types into an Errors code and
 * message.
 */
package cc.zenrirex.app.network;

import cc.zenrirex.app.exception.ErrorInfoException;
import cc.zenrirex.app.exception.NoNetException;
import cc.zenrirex.app.exception.NullDataException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.FileNotFoundException;

public abstract class ActionRespone<T> implements Observer<T>{
    @Override
    public void onSubscribe(Disposable d) {

    }
    @Override
    public void onError(Throwable e) {
        // Checked first and returns at once, so a missing file reports the generic error code with
        // its own message.
        if(e instanceof FileNotFoundException){
            this.onError(new Errors(Errors.REEOR,"图片不存在"));
            return;
        }
        if(e instanceof ErrorInfoException){
            this.onError(new Errors(((ErrorInfoException) e).getStatus(),e.getMessage()));
        }else if(e instanceof NoNetException){
            this.onError(new Errors(Errors.NO_NETWORK,"没有网络，请检查网络设置"));
        }else if(e instanceof NullDataException){
            // A no-data exception is delivered as a success with a null value, so onNext
            // implementations must accept null.
            this.onNext(null);
        }
        else {
            this.onError(new Errors(Errors.REEOR,"服务器开小差"));
        }
    }
    @Override
    public void onComplete() {

    }
    @Override
    public abstract void onNext(T t);

    public abstract void onError(Errors error);
}
