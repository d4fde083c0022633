/*
 * Adds RxJava network calls to BaseActivity. Requests are subscribed on the io scheduler and
 * observed on the main thread, and each subscription is collected so that onDestroy disposes all
 * of them at once.
 */
package cc.zenrirex.app.ui.base;

import android.os.Bundle;

import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.NetClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public abstract class RxBaseActivity extends BaseActivity {

  public NetClient netClient;
  public CompositeDisposable disposables = new CompositeDisposable();

  @Override public void onCreate(Bundle savedInstanceState) {
    // Set before super.onCreate, because that call runs the init hooks, where subclasses may
    // already use netClient.
    netClient = NetClient.getInstance();
    super.onCreate(savedInstanceState);
  }

  @Override public void onDestroy() {
    // Cancels pending requests so that no result reaches a destroyed screen.
    disposables.dispose();
    super.onDestroy();
  }

  /** The request run off the main thread, answered on it, and disposed with this screen. */
  public <T> Observable<T> bind(Observable<T> observable) {
    return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(disposables::add);
  }

  public <T> void subscribe(Observable<T> observable, ActionRespone<T> observer) {
    // Subscribing through bind adds the subscription to disposables.
    bind(observable).subscribe(observer);
  }
}
