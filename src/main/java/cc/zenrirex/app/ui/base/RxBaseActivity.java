package cc.zenrirex.app.ui.base;

import android.os.Bundle;

import cc.zenrirex.app.network.NetClient;

import io.reactivex.disposables.CompositeDisposable;

public abstract class RxBaseActivity extends BaseActivity {

  public NetClient netClient;
  public CompositeDisposable disposables = new CompositeDisposable();

  @Override public void onCreate(Bundle savedInstanceState) {
    // Assigned before super.onCreate, because that call runs init(), where subclasses may already
    // use netClient.
    netClient = NetClient.getInstance();
    super.onCreate(savedInstanceState);
  }

  @Override public void onDestroy() {
    // Disposes subscriptions before the base class swaps out the content view.
    disposables.dispose();
    super.onDestroy();
  }
}
