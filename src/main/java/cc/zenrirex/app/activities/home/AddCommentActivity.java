/*
 * Screen for writing a comment on a target. The target is identified by the targetId and
 * targetType extras passed through start(). ButterKnife binds the title bar, publish button and
 * edit field, and a publish click trims the text and rejects blank input with a toast. Otherwise
 * it posts the text through httpClient.addRecommendComment, closing the screen on success and
 * showing the server message on failure.
 */
package cc.zenrirex.app.activities.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.model.NoneResponse;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.views.FpTitlebar;

public class AddCommentActivity extends RxCoreActivity{

	@BindView(R.id.fp_title)
	public FpTitlebar fpTitle;
	@BindView(R.id.publish)
	public TextView publish;
	@BindView(R.id.edit)
	public EditText edit;
	public String targetType;
	public String targetId;

	/**
	 * Both extras are read back in onCreate; targetType must be non-null, because publish() calls
	 * equals on it.
	 */
	public static void start(Activity activity,String targetId,String targetType) {
		Intent intent=new Intent(activity,AddCommentActivity.class);
		intent.putExtra("targetId",targetId);
		intent.putExtra("targetType",targetType);
		activity.startActivity(intent);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_comment);
		targetId=getIntent().getStringExtra("targetId");
		targetType=getIntent().getStringExtra("targetType");
		fpTitle.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The text field is focused on open so typing can start at once.
		edit.requestFocus();
	}

	/**
	 * No id is given here; the binding class wires this method to the R.id.publish view.
	 */
	@OnClick
	public void publish() {
		if(StrUtils.isBlank(edit.getText().toString().trim())){
			toast(getString(R.string.activity_commont_empty));
			return;
		}
		// A targetType of "1" is sent as "2", and any other value as "1" (e.g. "3" becomes "1");
		// the trimmed text is sent, not the raw input.
		bind(httpClient.addRecommendComment(targetType.equals("1") ?"2":"1",targetId, edit.getText().toString().trim()), new ActionRespone<NoneResponse>() {

			@Override
			public void onNext(NoneResponse response) {
				toast(getString(R.string.activity_add_commont_sucess));
				finish();
			}


			@Override
			public void onError(Errors errors) {
				toast(errors.getResponeMessage());
			}
		});
	}
}
