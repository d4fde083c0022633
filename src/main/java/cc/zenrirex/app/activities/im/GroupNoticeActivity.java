/*
 * Shows a group's bulletin and lets a group master change it and send it back. Non-masters see it
 * read-only, with the save button hidden. For masters, the save button is enabled while the text
 * is at least 15 characters long. On a click, the trimmed text is checked again before the update
 * request is sent. A successful update returns the trimmed bulletin as a RESULT_OK extra to the
 * fragment that started the screen.
 */
package cc.zenrirex.app.activities.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.model.im.GroupDto;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.layouts.TextWatcherAdapter;
import cc.zenrirex.app.views.RightTextView;

public class GroupNoticeActivity extends RxCoreActivity {

    public ImageView backButton;
    public EditText editText;
    public RightTextView rightButton;
    public GroupDto group;
    public boolean isMaster = false;

    /**
     * Uses the fragment's startActivityForResult, so the bulletin from finishWithBulletin comes
     * back to that fragment's onActivityResult under requestCode.
     */
    public static void start(Fragment fragment, GroupDto groupDto, boolean isMaster, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), GroupNoticeActivity.class);
        intent.putExtra("groupDto", groupDto);
        intent.putExtra("isMaster", isMaster);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_notice);

        group = (GroupDto) getSerializableExtra("groupDto");
        isMaster = getIntent().getBooleanExtra("isMaster", false);

        setTitle(getString(R.string.group_notice));
        rightButton = (RightTextView) findViewById(R.id.title_right);
        backButton = (ImageView) findViewById(R.id.title_back);
        editText = (EditText) findViewById(R.id.edit_text);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightButton.setTextEnabled(false);
        editText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                super.onTextChanged(charSequence, start, before, count);
                // Counts raw characters, spaces included, while the click handler counts trimmed
                // ones. For example, 14 letters with two spaces on each side gives 18, which
                // enables the button, but trims to 14, which gives the toast.
                if (charSequence.length() >= 15) {
                    rightButton.setTextEnabled(true);
                } else {
                    rightButton.setTextEnabled(false);
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editText.getText().toString().trim().length() < 15) {
                    toast(getString(R.string.modify_group_le));
                } else {
                    getNetData();
                }
            }
        });

        // Applied after the listeners are set, so for non-masters the hidden button and disabled
        // field override what the text watcher sets.
        if (!isMaster) {
            rightButton.setVisibility(View.GONE);
            editText.setEnabled(false);
        }
        // Set after the watcher is attached, so an existing bulletin of 15 or more characters
        // enables the save button right away.
        editText.setText(group.getBulletin());
    }

    public void finishWithBulletin() {
        Intent intent = new Intent();
        // Sent under the key bulletin, trimmed the same way as the text sent to the server, so the
        // caller gets what was saved.
        intent.putExtra("bulletin", editText.getText().toString().trim());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void getNetData() {
        // Only the bulletin argument is filled, with the group id given as a string. On failure
        // the screen stays open with the edit intact so the user can retry.
        blockingSubscribe(httpClient.update_group(group.getId() + "", null, editText.getText().toString().trim(), null), new ActionRespone<GroupDto>() {
            @Override
            public void onNext(GroupDto groupDto) {
                toast(getString(R.string.change_success));
                finishWithBulletin();
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });
    }

    private void setTitle(String title) {
        TextView titleView = (TextView) findViewById(R.id.title_name);
        titleView.setText(title);
    }
}
