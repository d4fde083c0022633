/*
 * Abstract activity layer that runs RxJava Observables off the main thread and keeps their
 * subscriptions so the activity can cancel them. bind subscribes on the io scheduler, delivers on
 * the main thread and adds the Disposable to compositeDisposable. blockingSubscribe does the same,
 * but also puts up a BlockingProgressFragment whose cancel listener holds the Disposable, and
 * takes it down in doFinally. One field holds the progress dialog, so only the newest dialog is
 * tracked. onDestroy disposes every bound subscription.
 */
package cc.zenrirex.app.core;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cc.zenrirex.app.dialog.BlockingProgressFragment;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public abstract class RxCoreActivity extends CoreActivity{

   //默认的httpClient
   public HttpClient httpClient;
    /**
     * onDestroy disposes this, and a disposed CompositeDisposable disposes anything added to it
     * later at once.
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    private static String mDialogTag = "mydialog";

    public void bind(Disposable sub) {
        compositeDisposable.add(sub);
    }

    /**
     * The caller's onSubscribe runs before the Disposable is added here, so the caller can cancel
     * early and onDestroy cancels whatever is left.
     */
    public <T> void bind(final Observable<T> observable, final ActionRespone<T> observer) {


        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActionRespone<T>() {
                    @Override
                    public void onError(Errors error) {
                        observer.onError(error);
                    }

                    @Override
                    public void onNext(T result) {
                        observer.onNext(result);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        observer.onSubscribe(d);
                        compositeDisposable.add(d);
                    }
                });

    }



    private BlockingProgressFragment blockingProgressFragment;


    /**
     * 隐藏进度
     */
    public void dismissBlockingProgress() {
        // DialogFragment.dismiss commits a transaction and can throw after the activity state is
        // saved; the exception is only printed, and the field then stays set.
        try {
            if (null != blockingProgressFragment) {
                blockingProgressFragment.dismiss();
                blockingProgressFragment = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the held dialog: a new one is made with newInstanceCancelable(false) only when none
     * is held, it is shown only if not yet added, and each call swaps the cancel listener.
     * Exceptions here are not caught.
     */
    public void showBlockingCaneProgress(Disposable botto){
        if (null == blockingProgressFragment){
            blockingProgressFragment = BlockingProgressFragment.newInstanceCancelable(false);
        }
        if (!blockingProgressFragment.isAdded()) {
            blockingProgressFragment.show(getSupportFragmentManager(), mDialogTag);
        }
        blockingProgressFragment.setOnCancelListener(botto);

    }
    /**
     * Dismisses any held dialog first, so a second call while a request runs replaces the first
     * dialog rather than stacking two.
     */
    public void showBlockingProgress(Disposable disposable) {
        if (null != blockingProgressFragment) {
            blockingProgressFragment.dismiss();
            blockingProgressFragment = null;
        }
        try {

            blockingProgressFragment = BlockingProgressFragment.newInstance();

            blockingProgressFragment.show(getSupportFragmentManager(), mDialogTag);

            blockingProgressFragment.setOnCancelListener(disposable);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the fragment with the dialog tag if there is one; the transaction is committed and
     * put on the back stack even when nothing is found.
     */
    public void removeDialog(){
        try {

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
                Fragment prev = getSupportFragmentManager().findFragmentByTag(mDialogTag);

                if (prev != null) {
                    ft.remove(prev);

                }

                ft.addToBackStack(null);

                ft.commit();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 阻塞请求
     *
     * @param observable
     * @param observer
     * @param <T>
     */
    public <T> void blockingSubscribe(Observable<T> observable, final ActionRespone<T> observer) {
        // One-element array because the anonymous classes need an effectively final variable;
        // onSubscribe stores this request's dialog here and doFinally compares against it.
        final Object[] shown = new Object[1];
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // A request that onNext started has put up its own dialog by now; that one stays.
                        if (blockingProgressFragment == shown[0]) dismissBlockingProgress();
                    }
                })
                .subscribe(new ActionRespone<T>() {
                    @Override
                    public void onError(Errors error) {
                        observer.onError(error);
                    }

                    @Override
                    public void onNext(T result) {
                       Log.i("xx"," 这里的结果是 ？ "+result);
                        observer.onNext(result);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // This Disposable is added to compositeDisposable but not passed to
                        // the caller's onSubscribe. The dialog's cancel listener also holds it.
                        compositeDisposable.add(disposable);
                        // observeOn does not move onSubscribe, so the dialog is shown on the
                        // thread that called blockingSubscribe.
                        showBlockingProgress(disposable);
                        // Read after showBlockingProgress has replaced the field, so it names the
                        // dialog this request showed.
                        shown[0] = blockingProgressFragment;
                    }
                });


    }

    /*------------- 一 下面是生命周期相关 start ------------- */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the client is already set while the superclass
        // onCreate runs.
        httpClient = HttpClient.getInstance();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // Back press finishes the activity directly instead of the default handling.
        finish();
    }
    @Override
    public void onDestroy() {
        // Disposed before super.onDestroy, so bound requests deliver no more results to this
        // activity.
        compositeDisposable.dispose();
        super.onDestroy();
    }
    /*------------- 一 下面是生命周期相关 end ------------- */


}
