/*
 * Shows the user's phone contacts in a sticky-header list, split into contacts who are already
 * registered and contacts who are not. In onCreate the layout is bound first, and then init starts
 * loading: RxDataProvider reads the contacts as JSON, the JSON goes to the relationship call on
 * httpClient, and the reply fills the shared contacts list and the adapter. While this runs,
 * MultiStateView shows its loading state. It shows content on success, or an error view whose
 * click repeats the whole load.
 */
package cc.zenrirex.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.ContactFriendAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.enim.RxDataProvider;
import cc.zenrirex.app.model.RelationEntity;
import cc.zenrirex.app.model.RelationShip;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.views.MultiStateView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ContactFriendActivity extends RxCoreActivity {

  /**
   * Registered contacts are appended before unregistered ones, so the adapter's last argument (the
   * registered count) marks where the first group ends: with 3 registered and 5 unregistered,
   * indexes 0 to 2 are registered and 3 to 7 are not.
   */
  public List<RelationEntity> contacts = new ArrayList<>();
  @BindView(R.id.list)
  public StickyListHeadersListView list;
  @BindView(R.id.multiStateView)
  public MultiStateView multiStateView;
  @BindView(R.id.titleName)
  public TextView titleName;
  @BindView(R.id.toolbar)
  public Toolbar toolbar;

  private void getConcent(){
    RxDataProvider.observeContactsJson(mContext).subscribe(new Observer<String>() {
      @Override
      public void onSubscribe(Disposable d) {
        bind(d);
      }

      @Override
      public void onNext(String s) {
        loadRelationship(s);
      }

      @Override
      public void onError(Throwable e) {
        // A failure to read the contacts is not shown as an error: the view returns to its content
        // state and a toast message is shown instead.
        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        toast("还没有新的通讯录好友哟");
      }

      @Override
      public void onComplete() {

      }
    });
  }

  public final void loadRelationship(String contacts){
    bind(httpClient.relationship(contacts), new ActionRespone<RelationShip>() {
      @Override
      public void onNext(RelationShip it) {
        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        if (it.getRegisteredContacts().size() > 0) {
          ContactFriendActivity.this.contacts.addAll(it.getRegisteredContacts());
        }
        if (it.getUnRegisteredContacts().size() > 0) {
          ContactFriendActivity.this.contacts.addAll(it.getUnRegisteredContacts());
        }
        list.setAdapter(new ContactFriendAdapter(ContactFriendActivity.this, ContactFriendActivity.this.contacts, it.getRegisteredContacts().size()));
      }

      @Override
      public void onError(Errors error) {
        // Server errors show the response message and switch to the error view, whose click
        // handler (set in init) retries the load.
        toast(error.getResponeMessage());
        multiStateView.setViewState(MultiStateView.ViewState.ERROR);
      }
    });
  }

  private void retryLoad(View v){
    multiStateView.setViewState(MultiStateView.ViewState.LOADING);
    getConcent();
  }

  public static void launch(Activity activity) {
    activity.startActivity(new Intent(activity, ContactFriendActivity.class));
  }


  public void init() {
    setSupportActionBar(toolbar);
    toolbar.setNavigationIcon(R.drawable.ssdk_back_arr);
    titleName.setText(R.string.contact_friend);
    this.getSupportActionBar().setDisplayShowTitleEnabled(false);
    multiStateView.setViewState(MultiStateView.ViewState.LOADING);
    getConcent();
    // Registered after the first load has started; a click on the error view puts it back into
    // loading and calls getConcent again.
    multiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener((View v) -> {
      retryLoad(v);
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_contact_friend);
    // ButterKnife.bind fills the @BindView fields, so it must follow setContentView and come
    // before init, which uses toolbar, titleName and multiStateView.
    ButterKnife.bind(this);
    init();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
