/*
 * Fragment counterpart of the Rx activity base: it ties RxJava Observables to the fragment's life,
 * shows a blocking progress dialog through the child fragment manager, and adds toast and
 * startActivity helpers. onCreate fills mContext, netClient and httpClient before calling super,
 * and onDestroy disposes each subscription made through bind or blockingSubscribe. One field holds
 * the progress dialog, so showBlockingProgress replaces any earlier one.
 */
package cc.zenrirex.app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import cc.zenrirex.app.dialog.BlockingProgressFragment;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.network.NetClient;
import cc.zenrirex.app.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

@SuppressLint("NewApi")
public class RxCoreFragment extends CoreFragment {
    public Context mContext;
    //默认的httpClient
    public HttpClient httpClient;
    //网络的主体
    public NetClient netClient;
    /**
     * Private, so code outside this class can add to it only through bind(Disposable).
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private BlockingProgressFragment blockingProgressFragment;
    private static String mDialogTag = "mydialog";

    public void bind(Disposable sub) {
        compositeDisposable.add(sub);
    }

    /**
     * Unlike the activity version, the caller's onSubscribe is never called, so the caller gets no
     * Disposable and the request ends early only when onDestroy disposes compositeDisposable.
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

                        compositeDisposable.add(d);
                    }
                });

    }


    /**
     * 隐藏进度
     */
    public void dismissBlockingProgress() {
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
     * 阻塞请求
     *
     * @param observable
     * @param observer
     * @param <T>
     */
    public <T> void blockingSubscribe(Observable<T> observable, final ActionRespone<T> observer) {
        // Holds the dialog this request showed, so doFinally leaves a newer request's dialog
        // alone; an array because anonymous classes need an effectively final variable.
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
                        observer.onNext(result);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Added to compositeDisposable, so onDestroy disposes this request.
                        compositeDisposable.add(disposable);
                        showBlockingProgress(disposable);
                        // Read after showBlockingProgress has swapped the field, so it names this
                        // request's dialog.
                        shown[0] = blockingProgressFragment;
                    }
                });


    }

    /**
     * As in the activity version, an earlier dialog is dismissed first. The field then refers
     * only to the newest one, and dismissBlockingProgress dismisses only that.
     */
    public void showBlockingProgress(Disposable disposable) {
        try {

            dismissBlockingProgress();
            blockingProgressFragment = BlockingProgressFragment.newInstance();

            // The child fragment manager ties the dialog to this fragment, so it is destroyed
            // along with the fragment.
            blockingProgressFragment.show(getChildFragmentManager(), mDialogTag);

            blockingProgressFragment.setOnCancelListener(disposable);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*------------- 一 下面是生命周期相关 start ------------- */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onAttach runs before onCreate, so getActivity already returns the host activity here.
        mContext = getActivity();
        netClient = NetClient.getInstance();
        // Both clients are assigned before super.onCreate, so they are set while the superclass
        // onCreate runs.
        httpClient = HttpClient.getInstance();
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        // After this, bound requests no longer deliver results to the destroyed fragment.
        compositeDisposable.dispose();
        super.onDestroy();
    }
    /*------------- 一 下面是生命周期相关 end ------------- */


    /*------------- 一 下面是小型成员方法 start ------------- */
    public void toast(String msg) {
        // Uses getActivity rather than mContext, so it follows the current host; getActivity
        // returns null once the fragment is detached.
        ToastUtil.show(getActivity(), msg);
    }

    public void showShort(String s) {
        ToastUtil.show(getActivity(), s);
    }

    /**
     * Same ToastUtil.show call as toast and showShort; no duration is passed from here.
     */
    public void showLong(String s) {
        ToastUtil.show(getActivity(), s);
    }


    /*------------- 一 下面是小型成员方法 end ------------- */


    /*------------- 二 下面是跳转的成员方法 start ------------- */
    @Override
    public void startActivity(Class<?> cls) {
        // Passes a null bundle, which the two-argument form skips.
        startActivity(cls, null);
    }

    @Override
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        // Explicit intent: setClass takes the package from the host activity and the target from
        // cls.
        intent.setClass(getActivity(), cls);
        // Extras are copied only when a bundle is given; null adds nothing.
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void startActivity(String action) {
        startActivity(action, null);
    }

    @Override
    public void startActivity(String action, Bundle bundle) {
        Intent intent = new Intent();
        // Implicit intent: the system picks a component that handles this action, and
        // startActivity throws ActivityNotFoundException if none does.
        intent.setAction(action);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }
    /*------------- 二 下面是跳转的成员方法 end ------------- */


}
