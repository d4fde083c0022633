/*
 * Implements a comment input bar with an emoji panel. It edits text, tracks @-mentioned users, and
 * hands the trimmed text and mentions to an OnSendListener, which the host context must implement.
 * The type argument picks the buttons: 4 always shows send, 2 swaps the share icon and 3 swaps the
 * like icon. Tapping the text field first runs a phone-binding check, and a pass switches the bar
 * to send mode. A picker result under request code 101 inserts a name and records the user. Before
 * sending, mentions whose name no longer appears in the text are dropped.
 */
package cc.zenrirex.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.AtFriendActivity;
import cc.zenrirex.app.activities.user.BindMobileActivity;
import cc.zenrirex.app.core.RxCoreFragment;
import cc.zenrirex.app.dialog.NeedBindMobileTipDialog;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.model.AtUser;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.layouts.TextWatcherAdapter;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.TextLengthFilter;
import cc.zenrirex.app.util.ToastUtil;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 评论输入框
 */
public class CommentEmoFragment extends RxCoreFragment implements EmojiconsFragment.OnEmojiconBackspaceClickedListener, EmojiconGridFragment.OnEmojiconClickedListener {

    /**
     * These view fields stay null until onViewCreated finds them, so the public methods that use
     * them must run only after the view exists.
     */
    public ImageButton faceButton;
    public ImageButton likeButton;

    public Button sendButton;
    public EmojiconEditText editText;
    public RelativeLayout emoBottom;
    public ImageButton shareButton;
    public OnSendListener listener;
    /**
     * Defaults to 1 and is overwritten in onCreate from the "type" argument. Only 2, 3 and 4
     * change the buttons; any other value behaves like 1.
     */
    public int type = 1;
    //@对象集合
    public final List<AtUser> atUsers = new ArrayList<>();

    /**
     * Storing the type in the arguments bundle lets it survive fragment recreation; onCreate reads
     * it back.
     */
    public static CommentEmoFragment newInstance(int param1) {
        CommentEmoFragment fragment = new CommentEmoFragment();
        Bundle args = new Bundle();
        args.putInt("type", param1);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * A public no-argument constructor is required so the system can recreate the fragment;
     * configuration goes through newInstance instead.
     */
    public CommentEmoFragment() {
    }

    /**
     * Does nothing before the view exists, because editText is still null then. A blank hint, as
     * judged by StrUtils.isBlank, is replaced by an empty string.
     */
    public void setHint(String hint) {
        if (editText != null) {
            if (StrUtils.isBlank(hint)) {
                editText.setHint("");
            } else {
                editText.setHint(hint);
            }

            faceButton.setSelected(false);//不管如何都关闭表情窗口
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's AtUser is appended to atUsers before its name is written into the text, so
        // send can later match the two.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            AtUser atUser = (AtUser) data.getSerializableExtra("atuser");// 选择@好友
            if (atUser != null) {
                // 更新输入框显示，且添加到@集合
                atUsers.add(atUser);
                // Worked example: text "hi @" with the cursor at 4 and name Tom gives "hi @Tom ",
                // with the cursor moved to 4 + 3 + 1 = 8, just after the added space.
                int index = editText.getSelectionStart();
                StringBuffer sb = new StringBuffer(editText.getText().toString());
                sb.insert(index, atUser.getUName() + " ");
                // setText replaces the whole content and moves the cursor, which is why the next
                // line puts the cursor back after the inserted name.
                editText.setText(sb.toString());
                Selection.setSelection(editText.getText(), index + atUser.getUName().length() + 1);
            }
        } else if (requestCode == 13 && resultCode == Activity.RESULT_OK) {
            ToastUtil.show(getContext(), "绑定手机号码成功");
            PreferencesHelper.setMobile(getContext(), "1");
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host context must implement OnSendListener; otherwise attaching fails with a
            // ClassCastException that names the context. setOnSendListener can replace this
            // listener later.
            listener = (OnSendListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when the constructor is used directly, type keeps its default of
        // 1.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.include_comment_send, container,
                false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with NeedBindMobileTipDialog.show in checkBindMobile and disposes the dialog when
        // this view is torn down.
        NeedBindMobileTipDialog.dispose();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(editText);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hiding the keyboard on pause keeps it from staying open over whatever screen comes next.
        SoftInputUtil.hideKeyBoard(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        faceButton = (ImageButton) view.findViewById(R.id.face);
        likeButton = (ImageButton) view.findViewById(R.id.like);
        shareButton = (ImageButton) view.findViewById(R.id.share);
        // These icon swaps are made once here. The later visibility changes in updateButtons keep
        // them.
        if (type == 2) {
            shareButton.setImageResource(R.drawable.chat_more);
        } else if (type == 3) {
            likeButton.setImageResource(R.drawable.comment_collect_selector);
        }
        sendButton = (Button) view.findViewById(R.id.send);
        // Sets the same initial visibility as updateButtons(false): type 4 shows only send, and
        // every other type shows like and share.
        if (type == 4) {
            sendButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.GONE);
            likeButton.setVisibility(View.GONE);
        } else {
            sendButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
            likeButton.setVisibility(View.VISIBLE);
        }

        editText = (EmojiconEditText) view.findViewById(R.id.edit);
        emoBottom = (RelativeLayout) view.findViewById(R.id.emo_bottom);
        // A selected face button means the emoji panel is open. Each tap swaps between the panel
        // and the soft keyboard, so the two are never both requested open.
        faceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (faceButton.isSelected()) {
                    SoftInputUtil.showKeyBoard(getActivity());
                    emoBottom.setVisibility(View.GONE);
                    faceButton.setSelected(false);
                } else {
                    SoftInputUtil.hideKeyBoard(getActivity());
                    faceButton.setSelected(true);
                    emoBottom.setVisibility(View.VISIBLE);
                }
            }
        });
        // Every tap on the text field runs the binding check, and only onPass switches the bar
        // into send mode.
        editText.setOnClickListener(this::checkBindMobile);
        editText.setOnEditorActionListener(this::onEditorAction);
        // Caps the input with TextLengthFilter at 280.
        editText.setFilters(new InputFilter[]{new TextLengthFilter(280)});
        sendButton.setOnClickListener(this::onSendClick);
        likeButton.setOnClickListener(this::onLikeClick);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareClick();
                }
            }
        });
        editText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // start + count is the end of the text just inserted, so the check looks only at
                // what was typed at the cursor. The keyboard is hidden before the friend picker
                // opens.
                if (StrUtils.isLastAtString(s, start + count)) {
                    SoftInputUtil.hideKeyBoard(getActivity());
                    AtFriendActivity.launch(getActivity());
                }
            }
        });
    }

    /**
     * Changes only the like icon's state and, unlike onLikeClick, does not notify the listener.
     */
    public void setLikeSelect(boolean isSelect) {
        likeButton.setSelected(isSelect);
    }

    /**
     * checkBind reports one of three outcomes. The first shows a prompt whose confirm launches
     * BindMobileActivity with request 13; an error only hides the keyboard; a pass enters send
     * mode with the emoji panel closed.
     */
    private void checkBindMobile(View view) {
        NeedBindMobileTipDialog.checkBind(getContext(), new NeedBindMobileTipDialog.CheckMobile() {
            @Override
            public void onNeedBind() {
                SoftInputUtil.hideKeyBoard(getActivity());
                NeedBindMobileTipDialog.show(new NeedBindMobileTipDialog.Builder(getContext()).setCallBack(new NeedBindMobileTipDialog.CallBack() {
                    @Override
                    public void onConfirm() {
                        BindMobileActivity.launch(getActivity(), 13);
                    }

                    @Override
                    public void cancelClick() {

                    }
                }));
            }

            @Override
            public void onError2(Errors err) {
                SoftInputUtil.hideKeyBoard(getActivity());
            }

            @Override
            public void onPass() {
                updateButtons(true);
                emoBottom.setVisibility(View.GONE);
                faceButton.setSelected(false);
            }
        }, false);
    }

    /**
     * Clears only the text; mentions stay in atUsers until clearAtUsers or a successful send.
     */
    public void clearInput() {
        editText.setText("");
    }

    public void clearAtUsers() {
        atUsers.clear();
    }

    /**
     * The IME send action sends and consumes the event. The done action returns to the like and
     * share buttons but returns false, so default handling still runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            send();
            return true;
        } else if (actionId == EditorInfo.IME_ACTION_DONE) {
            updateButtons(false);
        }
        return false;
    }

    /**
     * Returns the bar to idle: keyboard and panel hidden, face button deselected, like and share
     * shown.
     */
    public void hideEmoji() {
        SoftInputUtil.hideKeyBoard(getActivity());
        emoBottom.setVisibility(View.GONE);
        faceButton.setSelected(false);
        updateButtons(false);
    }

    /**
     * Leaves send mode untouched while the emoji panel is open, so picking emoji does not hide the
     * send button.
     */
    public void resetIfHidden() {
        if (emoBottom.getVisibility() == View.GONE) {
            updateButtons(false);
        }
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        EmojiconsFragment.input(editText, emojicon);
    }

    public void showSendMode() {
        updateButtons(true);
    }

    private void onSendClick(View view) {
        send();
    }

    /**
     * Checks run in order: blank text shows a toast, no network shows a toast, and a null listener
     * does nothing and keeps the text. Only when all pass are the buttons reset and the input
     * cleared.
     */
    public final void send() {
        String text = editText.getText().toString().trim();
        if (StrUtils.isBlank(text)) {
            ToastUtil.show(getActivity(), getString(R.string.send_empty));
        } else if (!CommonUtil.checkNetState(getActivity())) {
            ToastUtil.show(getActivity(), getString(R.string.no_net));
        } else if (listener != null) {
            updateButtons(false);
            SoftInputUtil.hideKeyBoard(getActivity());
            faceButton.setSelected(false);
            String str = editText.getText().toString().trim();
            // Mentions are matched by substring. With atUsers [Tom, Ann] and the text "hi Tom",
            // Ann is removed and Tom kept; a name such as Tom would also match inside Tommy. Any
            // exception here is swallowed, and the send goes ahead.
            try {//@ 的集合删除掉没有的用户名
                Iterator<AtUser> ii = atUsers.iterator();
                while (ii.hasNext()) {
                    AtUser next = ii.next();
                    if (!str.contains(next.getUName())) {
                        ii.remove();
                    }
                }
            } catch (Exception e) {

            }
            // The listener gets the same list instance that is cleared on the next line, so it
            // must copy the list if it keeps the mentions.
            listener.onSend(str, atUsers);
            atUsers.clear();
            emoBottom.setVisibility(View.GONE);
            clearInput();
        }
    }

    /**
     * The like state flips before the listener hears it. When offline the state is left unchanged
     * and only a toast is shown.
     */
    private void onLikeClick(View view) {
        if (listener != null) {
            if (CommonUtil.checkNetState(getActivity())) {
                likeButton.setSelected(!likeButton.isSelected());
                listener.onLikeToggled(likeButton.isSelected());
            } else {
                ToastUtil.showNotNetwork(getActivity());
            }
        }
    }

    /**
     * Type 4 forces send mode whatever canSend says. Otherwise true shows send alone and false
     * shows like and share.
     */
    public final void updateButtons(boolean canSend) {
        if (canSend || type == 4) {
            sendButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.GONE);
            likeButton.setVisibility(View.GONE);
        } else {
            sendButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
            likeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the listener taken from the host in onAttach.
     */
    public void setOnSendListener(OnSendListener listener) {
        this.listener = listener;
    }

    public interface OnSendListener {
        void onSend(String text, List<AtUser> atUsers);

        void onLikeToggled(boolean isLike);

        void onShareClick();
    }

}
