/*
 * Edits the memo the current user keeps for the user given as targetId. The field is prefilled
 * from the passed memo when that is not blank. Confirm sends the trimmed text with the current
 * user's uid. On success returnMemo hands the text back under "memo" and finishes; a failure only
 * shows the server message and keeps the screen open.
 */
package cc.zenrirex.app.activities.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.NoneResponse;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.layouts.TextWatcherAdapter;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.views.RightTextView;

public class NoteNameActivity extends RxCoreActivity {
  public ImageView backView;
  public RightTextView confirmView;
  public EditText memoEdit;
  public String targetId;
  public String memo;

  /**
   * The caller's memo is passed through so the field starts with it; a null or blank memo leaves
   * the field empty.
   */
  public static void startForResult(Fragment fragment, String targetId, String memo, int requestCode) {
    Intent intent = new Intent(fragment.getActivity(), NoteNameActivity.class);
    intent.putExtra("target_id", targetId);
    intent.putExtra("memo", memo);
    fragment.startActivityForResult(intent, requestCode);
  }

  private void setTitle(String title) {
    ((TextView) findViewById(R.id.title_name)).setText(title);
  }

  /**
   * Returns the field's trimmed text rather than the memo field, so the result matches what was
   * sent.
   */
  public void returnMemo() {
    Intent intent = new Intent();
    intent.putExtra("memo", memoEdit.getText().toString().trim());
    setResult(RESULT_OK, intent);
    finish();
  }

  public void getNetData() {
    // Nothing here checks for blank text, so an empty field is sent as an empty memo.
    blockingSubscribe(httpClient.memo(UserHelper.getInstance().getUid(), targetId, memoEdit.getText().toString().trim()), new ActionRespone<NoneResponse>() {
      @Override public void onNext(NoneResponse noneResponse) {
        toast(getString(R.string.change_success));
        returnMemo();
      }

      @Override public void onError(Errors e) {
        toast(e.getResponeMessage());
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_note_name);
    setTitle(getString(R.string.set_note_name));
    targetId = getStringExtra("target_id");
    memo = getStringExtra("memo");
    memoEdit = ((EditText) findViewById(R.id.remark_name));
    confirmView = ((RightTextView) findViewById(R.id.title_right));
    backView = ((ImageView) findViewById(R.id.title_back));
    backView.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        NoteNameActivity.this.finish();
      }
    });
    // Confirm is never disabled, so each tap sends a new request.
    confirmView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        getNetData();
      }
    });
    memoEdit.addTextChangedListener(new TextWatcherAdapter() {
      public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
      }
    });

    if (!StrUtils.isBlank(memo)) {
      memoEdit.setText(memo);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
