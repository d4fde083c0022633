/*
 * Shows the full comment thread for one item, loaded page by page from UserManager over EventBus,
 * and lets the user post, reply to and delete comments. Requests are posted as events, and the
 * matching onEventMainThread handlers update the comments list that CommentDetailsAdapter renders,
 * so each change is followed by notifyDataSetChanged. The intent extras "type" and "id" identify
 * the item; they are used both to build requests and to filter responses. A new comment appears at
 * once as a placeholder with id "0" and is later replaced or removed when the server answers. On
 * back, exitWithResult broadcasts the leading comments and the count so the launching screen can
 * update its copy.
 */
package cc.zenrirex.app.ui.layouts;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.home.vo.Comment;
import cc.zenrirex.app.manager.user.UserManager;
import cc.zenrirex.app.manager.user.vo.DetailsComment;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.ui.user.UserDetailsActivity;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.ui.view.CustomListView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.ToastUtil;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentDetailsActivity extends EventActivity implements
		CommentDetailsAdapter.OnUserClickListener, CustomListView.OnLoadMoreListener, CustomListView.OnRefreshListener,
		EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {
	CustomListView listView;
	RelativeLayout faceLayout;
	EmojiconEditText editText;
	TextView commentCountText;
	ImageButton faceButton;
	LinearLayout loadingLayout;
	private CommentDetailsAdapter adapter;
	private List<Comment> comments;
	/**
	 * Paging cursor: "0" asks for the first page; after each non-empty page it holds the id of the
	 * last loaded comment.
	 */
	private String lastCommentId = "0";
	/**
	 * Uid of the user being replied to; "0" means a top-level comment. It is sent with
	 * AddCommentListRequest and copied into the placeholder.
	 */
	String replyUid = "0";
	String replyUName = "0";
	private boolean refreshing = false;//刷新
	private String deleteCommentId;
	private int deletePosition;
	private String postUid;
	/**
	 * Height in pixels given to the emoji panel when it opens; init sets it to 200dp.
	 */
	private int keyboardHeight;
	/**
	 * Total shown in commentCountText, kept as a string and parsed back to an int when adding or
	 * deleting, so any non-numeric value stops further count updates.
	 */
	private String commentCount;

	/**
	 * A height above 0 is what the rest of the class reads as "panel open", so collapsing means
	 * setting the height to 0.
	 */
	final void hideFacePanel() {
		if (faceLayout.getHeight() > 0) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) faceLayout.getLayoutParams();
			params.height = 0;
			faceLayout.setLayoutParams(params);
		}
	}

	/**
	 * Upper bound on how many comments exitWithResult returns; init overwrites it from the
	 * "needSize" extra, which defaults to 0.
	 */
	private int maxSize = Integer.MAX_VALUE;
	/**
	 * Broadcast sent by exitWithResult; it stays null when "send" matches none of the three
	 * values, and then nothing is broadcast.
	 */
	private Intent resultIntent;

	@Override
	public void init() {
		// The "send" extra must be present, since equals is called on it directly.
		String type = getIntent().getStringExtra("send");
		if (type.equals("card")) {
			resultIntent = new Intent("android.intent.action.CARD_COMMENT");
		} else if (type.equals("details")) {
			resultIntent = new Intent("android.intent.action.DETAILS_COMMENT");
		} else if (type.equals("activity")) {
			resultIntent = new Intent("android.intent.action.ACTIVITY_COMMENT");
		}
		postUid = getIntent().getStringExtra("post_uid");
		Comment replyComment = (Comment) getIntent().getSerializableExtra("post_comment");
		if (replyComment != null) {
			// The reply target is taken only while the input is empty, so text already typed keeps
			// its earlier target; the hint changes either way.
			if (editText.getText().toString().equals("")) {
				replyUid = replyComment.getReplyUid();
				replyUName = replyComment.getReplyUName();
			}
			editText.setHint(getString(R.string.reply) + " " + replyComment.getReplyUName() + ":");
		}
    maxSize=getIntent().getIntExtra("needSize", 0);
		// The list and adapter are created only once, so the adapter keeps the same list if init
		// runs again.
		if (comments == null) {
			comments = new ArrayList<Comment>();
			adapter = new CommentDetailsAdapter(this, comments);
			adapter.setOnUserClickListener(this);
			listView.setAdapter(adapter);
		}
		editText.addTextChangedListener(new TextWatcherAdapter());
		editText.requestFocus();
		// 200dp is converted to pixels for the current screen density.
		keyboardHeight = CommonUtil.dip2px(this, 200);
		if (!CommonUtil.checkNetState(this)) {
			ToastUtil.showNotNetwork(this);
		} else {
			listView.setOnRefreshListener(this);
			listView.setOnLoadListener(this);
			// The list stays hidden until the first CommentListResponse shows it and hides
			// loadingLayout.
			listView.setVisibility(View.GONE);
			EventBus.getDefault().post(
					new UserManager.CommentListRequest(getIntent().getStringExtra("type"), getIntent().getStringExtra("id"), lastCommentId));
		}
	}

	@Override
	public void onAvatarClick(CommentDetailsAdapter adapter, Comment comment, int position) {
		Intent intent = new Intent(this, UserDetailsActivity.class);
		intent.putExtra("targetUid", comment.getReplyUid());
		startActivity(intent);
	}

	@Override
	public void onRepliedAvatarClick(CommentDetailsAdapter adapter, Comment comment, int position) {
		Intent intent = new Intent(this, UserDetailsActivity.class);
		intent.putExtra("targetUid", comment.getRepliedUid());
		startActivity(intent);
	}

	@Override
	public void onReplyClick(CommentDetailsAdapter adapter, Comment comment, int position) {
		if (editText.getText().toString().equals("")) {
			replyUid = comment.getReplyUid();
			replyUName = comment.getReplyUName();
		}
		editText.setHint(getString(R.string.reply) + " " + comment.getReplyUName() + ":");
        hideFacePanel();
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
	}

	@Override
	public void onDeleteClick(CommentDetailsAdapter adapter, final Comment comment, int position) {
		// && binds tighter than ||, so deletion is offered when the logged-in user owns the post
		// (non-empty postUid) or wrote the comment; otherwise the tap does nothing.
		if (!RegexUtils.isEmpty(postUid) && postUid.equals(MainApp.getInstance().getLoginUser().getUid() + "")
				|| comment.getReplyUid().equals(MainApp.getInstance().getLoginUser().getUid() + "")) {
			// Kept for DeleteCommentResponse: it matches the reply by id and removes the comment with that id.
			// Only the latest request is tracked.
			deletePosition = position;
			deleteCommentId = comment.getCommentId();
			CustomDialog.Builder customDialog = new CustomDialog.Builder(this);
			customDialog.setMessage(getString(R.string.delete_comment));
			customDialog.setTitle(getString(R.string.tips));
			customDialog.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// The request carries only the comment id; the list changes only when
					// DeleteCommentResponse confirms it.
					EventBus.getDefault().post(
							new UserManager.DeleteCommentRequest(MainApp.getInstance().getLoginUser().getUid() + "",
									MainApp.getInstance().getLoginUser().getToken(), comment.getCommentId()));
				}
			});
			customDialog.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			customDialog.create().show();
		}
	}

	@Override
	public void onLoadMore() {
		// Uses the current cursor without setting refreshing, so the next page is appended to the
		// list.
		EventBus.getDefault().post(
				new UserManager.CommentListRequest(getIntent().getStringExtra("type"), getIntent().getStringExtra("id"), lastCommentId));
	}

	@Override
	public int getLayout() {
		return R.layout.activity_comment_details;
	}

	@Override
	public void onRefresh() {
		if (!CommonUtil.checkNetState(this)) {
			ToastUtil.showNotNetwork(this);
		} else {
			// Resetting the cursor and setting refreshing makes the next successful response clear
			// the list before adding the first page.
			lastCommentId = "0";
			refreshing = true;
			EventBus.getDefault().post(
					new UserManager.CommentListRequest(getIntent().getStringExtra("type"), getIntent().getStringExtra("id"), lastCommentId));
		}
	}

	public void onClick(View v) {
		InputMethodManager imm = null;
		RelativeLayout.LayoutParams params = null;
		switch (v.getId()) {
			case R.id.ib_face:
				// If the panel is open, the keyboard returns and the panel collapses. If it is
				// closed, the keyboard hides first and the panel takes the keyboard's height. The
				// two take turns in the same space, and the button icon switches to match.
				if (faceLayout.getHeight() > 0) {
					SoftInputUtil.showKeyBoard(this);
					params = (RelativeLayout.LayoutParams) faceLayout.getLayoutParams();
					params.height = 0;
					faceLayout.setLayoutParams(params);
					faceButton.setBackgroundResource(R.drawable.comment_face);
				} else {
					imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
					params = (RelativeLayout.LayoutParams) faceLayout.getLayoutParams();
					params.height = keyboardHeight;
					faceLayout.setLayoutParams(params);
					faceButton.setBackgroundResource(R.drawable.keyborder);
				}
				break;
			// Tapping the input closes the emoji panel so the keyboard can show.
			case R.id.edit:
				hideFacePanel();
				faceButton.setBackgroundResource(R.drawable.comment_face);
				break;
			default:
				break;
		}
	}

	/**
	 * Set to 1 after the first non-empty page, so the "showKeyBorder" extra opens the keyboard at
	 * most once.
	 */
	private int keyBoardShown = 0;
	public void onEventMainThread(UserManager.CommentListResponse response) {
		// Responses are broadcast on the bus, so only those for this screen's type and id are
		// handled.
		if (response.getId().equals(getIntent().getStringExtra("id"))
				&& response.getType().equals(getIntent().getStringExtra("type"))) {
			if (response.getDataResponse().getStatus() == 0) {
				if (refreshing) {
					comments.clear();
					refreshing = false;
				}
				commentCount = ((DetailsComment) response.getDataResponse().getData()).getTotalCount();
				commentCountText.setText("(" + commentCount + ")");
        // An empty count becomes "0" after it is displayed, so later parsing in the add and delete
        // handlers gets a number.
        if (RegexUtils.isEmpty(commentCount)) {
					commentCount = "0";
				}
				if (((DetailsComment) response.getDataResponse().getData()).getComments().size() > 0) {
					comments.addAll(((DetailsComment) response.getDataResponse().getData()).getComments());
					adapter.notifyDataSetChanged();
					// The next cursor is the last comment in the whole list, not only in this
					// page.
					lastCommentId = comments.get(comments.size() - 1).getCommentId();
					// Load-more is allowed once 20 or more comments are loaded in total; for
					// example, pages of 12 and 8 give 20 and enable it.
					if (comments.size() >= 20) {
						listView.setCanLoadMore(true);
					} else {
						listView.setCanLoadMore(false);
					}
					if (getIntent().getBooleanExtra("showKeyBorder",false) && keyBoardShown==0){
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(editText,InputMethodManager.SHOW_FORCED);
	          editText.requestFocus();
					}
          keyBoardShown=1;
				} else {
					// Empty page: paging stops, both spinners finish and the list is shown,
					// returning before the touch listener is set.
					listView.setCanLoadMore(false);
					adapter.notifyDataSetChanged();
					listView.onRefreshComplete();
					listView.onLoadMoreComplete();
					loadingLayout.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					return;
				}
			} else {
				ToastUtil.show(this, response.getDataResponse().getError());
			}
			listView.onRefreshComplete();
			listView.onLoadMoreComplete();
			// Touching the list resets the reply target to top-level, restores the hint, and hides
			// the keyboard and panel. Returning false lets the list still scroll.
			listView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
          hideFacePanel();
          replyUid = "0";
          replyUName = "0";
          editText.setHint("我说..");
          InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
          faceButton.setBackgroundResource(R.drawable.comment_face);
          return false;
				}
			});
			loadingLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	public void onEventMainThread(UserManager.CommentListResponseError response) {
		// Clearing refreshing keeps a later success from wiping the list.
		refreshing = false;
		ToastUtil.show(this, response.getError());
		listView.onRefreshComplete();
		listView.onLoadMoreComplete();
		ProgressModal.getInstance().dismiss();
	}

	public void onEventMainThread(UserManager.AddCommentListResponse response) {
		if (response.getId().equals(getIntent().getStringExtra("id"))
				&& response.getType().equals(getIntent().getStringExtra("type"))) {
			if (response.getDataResponse().getStatus() == 0) {
                // The placeholder from sendComment sits at index 0; inserting the server's comment
                // shifts it to index 1, where it is removed. This relies on no other comment being
                // inserted at the head in between.
                comments.add(0, response.getDataResponse().getData());
				comments.remove(1);
				adapter.notifyDataSetChanged();
				listView.setSelection(0);
				int countNum = -1;
				try {
					countNum = Integer.parseInt(commentCount);
				} catch (Exception e) {
				}
				if (countNum != -1) {
					// At 9999 the count becomes "1w" instead of 10000. "1w" no longer parses, so
					// later adds and deletes leave the count unchanged.
					if (countNum == 9999) {
						commentCount = "1w";
					} else {
						countNum++;
						commentCount = countNum + "";
					}
					commentCountText.setText("(" + commentCount + ")");
				}
				ToastUtil.show(this, getString(R.string.comments_success));
			} else {
				// On failure the placeholder is removed; it is the first comment with id "0".
				removeCommentById("0");
				adapter.notifyDataSetChanged();
				ToastUtil.show(this, response.getDataResponse().getError());
			}
		}
	}

	public void onEventMainThread(UserManager.AddCommentListResponseError error) {
		removeCommentById("0");
		adapter.notifyDataSetChanged();
		ToastUtil.show(this, error.getError());
	}

	/**
	 * Removes only the first comment whose id matches; an unmatched id leaves the list unchanged.
	 */
	private void removeCommentById(String id) {
		for (int i = 0; i < comments.size(); i++) {
			if (id.equals(comments.get(i).getCommentId())) {
				comments.remove(i);
				return;
			}
		}
	}

	void sendComment() {
		// Empty or whitespace-only input is rejected.
		if (RegexUtils.isEmpty(editText.getText().toString().trim())) {
			ToastUtil.show(this, "说点什么吧!");
		} else {
			if (CommonUtil.checkNetState(this)) {
				// The request and the placeholder are both built from the current text before the
				// input is cleared; clearing first would send and show an empty comment.
				EventBus.getDefault().post(
						new UserManager.AddCommentListRequest(MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance()
								.getLoginUser().getToken(), replyUid, getIntent().getStringExtra("type"), getIntent().getStringExtra("id"),
								editText.getText().toString()));
				SoftInputUtil.hideKeyBoard(this);
				// A placeholder with id "0" and the current time shows the comment at once;
				// AddCommentListResponse replaces or removes it.
				comments.add(
						0,
						new Comment("0", MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser().getUserName(),
								MainApp.getInstance().getLoginUser().getAvatar(), editText.getText().toString(), replyUid, replyUName, System
										.currentTimeMillis()));
				if (adapter == null) {
					adapter = new CommentDetailsAdapter(this, comments);
					adapter.setOnUserClickListener(this);
					listView.setAdapter(adapter);
				}
				adapter.notifyDataSetChanged();
				// The reply target resets after each send, so the next comment is top-level unless
				// Reply is tapped again.
				replyUid = "0";
				replyUName = "0";
				listView.setSelection(0);
				editText.setHint(getString(R.string.i_say));
				editText.setText("");
			} else {
				ToastUtil.showNotNetwork(this);
			}
		}
	}

	public void onEventMainThread(UserManager.DeleteCommentResponse response) {
		// Only the most recently requested deletion is handled; responses for other ids are
		// ignored.
		if (response.getId().equals(deleteCommentId)) {
			if (response.getCheck().getStatus() == 0) {
				ToastUtil.show(this, R.string.delete_comment_success);
				removeCommentById(deleteCommentId);
				adapter.notifyDataSetChanged();

				int countNum = -1;
				try {
					countNum = Integer.parseInt(commentCount);
				} catch (Exception e) {
                }
				if (countNum != -1) {
					// The count is lowered only when it parsed as a number and is above 0.
					if (countNum >0) {
						countNum--;
						commentCount = countNum + "";
						commentCountText.setText("(" + commentCount + ")");
					}
				}
			} else {
				ToastUtil.show(this, response.getCheck().getError());
			}
		}
	}

	public void onEventMainThread(UserManager.DeleteCommentResponseError error) {
		ToastUtil.show(this, error.getError());
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		EmojiconsFragment.input(editText, emojicon);
	}

	@Override
	public void onEmojiconBackspaceClicked(View v) {
		EmojiconsFragment.backspace(editText);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first collapses an open emoji panel without leaving; with the panel closed, it
		// leaves through exitWithResult.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SoftInputUtil.hideKeyBoard(this);
			if (faceLayout.getHeight() > 0) {
				hideFacePanel();
				return false;
			}
			exitWithResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Sends back at most maxSize comments from the head of the list. With maxSize 3 and 5
	 * comments, the first 3 are sent; with 2 comments, both are sent. With an empty or null list
	 * it finishes without a broadcast, and with a null resultIntent it only hides the keyboard and
	 * finishes.
	 */
	void exitWithResult(){
		if (resultIntent != null) {
			if (comments == null) {
				finish();
				return;
			}
			List<Comment>list=new ArrayList<Comment>();
			if (comments.size()>maxSize||comments.size()<=0){
				if(comments.size()==0){
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
					finish();
					return;
				}
				for(int index=0;index<maxSize;index++){
					list.add(comments.get(index));
				}
			}else{
				list.addAll(comments);
			}
			resultIntent.putExtra("list", (Serializable)(list));
			// The caller's "position" and "id" extras are echoed back so the receiver can find the
			// item to update.
			resultIntent.putExtra("count", commentCount);
			resultIntent.putExtra("position", getIntent().getIntExtra("position", 0));
			String itemId = getIntent().getStringExtra("id");
			resultIntent.putExtra("id", itemId);
			sendBroadcast(resultIntent);
		}
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		finish();

	}
}
