/*
 * Hosts one of two push-setting fragments and routes back presses and activity results to it.
 * start opens the general settings screen. startSelectItem opens an item picker for a result and
 * passes the current selection, title and notice as extras. initContent picks the fragment from
 * those extras and keeps it as backPressedListener, so that fragment must implement the nested
 * listener interface.
 */
package cc.zenrirex.app.activities.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.fragments.setting.PushItemSelectFragment;
import cc.zenrirex.app.fragments.setting.PushSettingFragment;

public class PushSettingActivity extends RxCoreActivity {
  /**
   * Holds the hosted fragment. It is cast to Fragment both when it is added and when results are
   * forwarded, so any value stored here must be both a listener and a Fragment.
   */
  public onPushSettingBackPressedListener backPressedListener;
  public boolean selectItemMode = false;

  public interface onPushSettingBackPressedListener {
    boolean onBackPressed();
  }

  public static void start(Activity context) {
    Intent intent = new Intent(context, PushSettingActivity.class);
    context.startActivity(intent);
  }

  public static void startSelectItem(Activity context, int select, String title,
      String topNotice, int requestCode) {
    Intent intent = new Intent(context, PushSettingActivity.class);
    intent.putExtra("isSelectItem", true).putExtra("select", select)
        .putExtra("title", title).putExtra("topNotice", topNotice);
    context.startActivityForResult(intent, requestCode);
  }

  private void setTitle(String title) {
    ((TextView) findViewById(R.id.title_name)).setText(title);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_push_setting);
    initContent();
  }

  public final void initContent() {
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

    if (getIntent().getBooleanExtra("isSelectItem", false)) {
      setTitle(getStringExtra("title"));
      backPressedListener =
          PushItemSelectFragment.newInstance(getIntExtra("select"),
              getStringExtra("topNotice"));
    } else {
      setTitle(getString(R.string.push_setting));
      backPressedListener = PushSettingFragment.newInstance();
    }
    // The fragment is added without a back stack entry, so a plain back press would not pop it;
    // onBackPressed asks the listener instead.
    fragmentTransaction.add(R.id.id_content, (Fragment) backPressedListener);

    fragmentTransaction.commit();
    findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        PushSettingActivity.this.onBackPressed();
      }
    });
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (backPressedListener != null) {
      ((Fragment) backPressedListener).onActivityResult(requestCode, resultCode, data);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override public void onBackPressed() {

    if (backPressedListener != null) {
      // The fragment returns true when it has consumed the back press. False closes the activity
      // with finish, skipping the default back handling.
      if (!backPressedListener.onBackPressed()) {
        finish();
      }
    } else {
      super.onBackPressed();
    }
  }

  @Override public void onDestroy() {
    backPressedListener = null;
    super.onDestroy();
  }
}
