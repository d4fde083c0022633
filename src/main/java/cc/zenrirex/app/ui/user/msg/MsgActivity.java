/*
 * Runs a two-tab message screen with a shared reply box and emoji panel. On first window focus it
 * attaches the pager adapter and shows the saved tab. Every tab change, whether from a swipe, a
 * tab tap or that first focus, goes through showTab, which resets reply state and refreshes the
 * unread badges from MsgCountHelper. showReplyBox records the reply target, and sendReply posts a
 * matching EventBus request; the onEventMainThread handlers then toast the outcome. The emoji
 * panel is opened by setting rlFace's height to replyBoxHeight and closed by setting it to 0, and
 * the back key closes the panel before it closes the screen.
 */
package cc.zenrirex.app.ui.user.msg;

import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cc.zenrirex.app.helper.MsgCountHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.user.UserManager;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.ui.layouts.TextWatcherAdapter;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.ViewPressEffectHelper;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import de.greenrobot.event.EventBus;

public class MsgActivity extends EventActivity implements ViewPager.OnPageChangeListener,
        EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener {
    ImageView mImgMy;
    ImageView mImgNotice;
    ViewPager mViewPager;
    RelativeLayout rlReply;
    RelativeLayout rlFace;
    EmojiconEditText editText;
    ProgressBar progressBar;//进度条
    ImageView imgNewMsgNotice;
    ImageView imgNewMsgMy;
    ImageView imgBack;
    private MsgActivity$MsgAdapter adapter;// viewPager适配器
    /**
     * Stays true until the first showTab call, so onWindowFocusChanged sets up the adapter and the
     * initial tab once; later focus gains find it false and do nothing.
     */
    private boolean pendingPageSelect = true;
    /**
     * Starts at 0, so the first focus shows the "my" tab, and it is then updated only through
     * onPageSelected.
     */
    private int currentPage;
    /**
     * These four reply fields are filled by showReplyBox and read by sendReply to build the
     * request.
     */
    private String replyTargetId;
    private String replyType;
    private String replyResourceId;
    private String replyResourceType;

    /**
     * A value of -1 matches no row, so after showTab resets it, the next showReplyBox always
     * clears the input.
     */
    private int replyPosition = -1;//当前回复的那条消息的位置
    /**
     * Both fragments are created lazily by MsgActivity$MsgAdapter.getItem and stay null until
     * their page is first requested.
     */
    MsgFragment msgFragment;// fragment 我的Fragment
    NoticeFragment noticeFragment;//fragment 通知的Fragment

    /**
     * 展示当前TAB
     */
    private void showTab(final int tab) {
        pendingPageSelect = false;
        SoftInputUtil.hideKeyBoard(this);
        hideReplyBox();
        // Forgets the reply row so a draft from the old tab is not kept for a row on the new tab.
        replyPosition = -1;
        // Both tab indicators are hidden first so exactly one is visible for tab 0 or 1, and none
        // for any other value.
        mImgMy.setVisibility(View.GONE);
        mImgNotice.setVisibility(View.GONE);

        switch (tab) {
            case 0:
                mImgMy.setVisibility(View.VISIBLE);
                break;
            case 1:
                mImgNotice.setVisibility(View.VISIBLE);
                break;
            default:
        }
        //显示消息的小红点
        refreshBadges();
    }

    //切换TAB
    @Override
    public void onPageSelected(final int page) {
        // Swipes and setCurrentItem calls that change the page both arrive here, keeping
        // currentPage in step with the pager.
        currentPage = page;
        showTab(page);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    void selectTab(final View view) {
        // showTab is called directly here; setCurrentItem then reports onPageSelected only if the
        // page actually changes.
        switch (view.getId()) {
            case R.id.my:
                showTab(0);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.notice:
                showTab(1);
                mViewPager.setCurrentItem(1);
                break;
            default:
        }
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        if (editText != null) {
            EmojiconsFragment.input(editText, emojicon);
        }
    }

    /**
     * 回复某用户
     */
    public void showReplyBox(String replyType, final int pos,
                             final String uid, final String userName, String resourceId, String type) {
        editText.requestFocus();
        // The draft is kept only when the same row is reopened. For example, if the user replies
        // to row 3, types, and the box is hidden, reopening row 3 keeps the text, while opening
        // row 5 clears it.
        if (replyPosition != pos) {
            editText.setText("");
        }
        editText.setHint("回复" + userName);
        replyTargetId = uid;
        replyPosition = pos;
        this.replyType = replyType;
        replyResourceId = resourceId;
        replyResourceType = type;
        rlReply.setVisibility(View.VISIBLE);
        SoftInputUtil.showKeyBoard(this);
    }

    /**
     * Open height of the emoji panel in pixels, computed once in initViews as CommonUtil.dpToPx of
     * 200 dp.
     */
    private int replyBoxHeight;

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public int getLayout() {
        return R.layout.act_msg;
    }

    @Override
    public void initViews() {
        ViewPressEffectHelper.attach(imgBack);
        replyBoxHeight = CommonUtil.dpToPx(this, 200.0F);
        mViewPager.setOnPageChangeListener(this);
        // A limit of 2 covers both pages, so neither fragment is destroyed while the user swipes
        // between them.
        mViewPager.setOffscreenPageLimit(2);//viewPage的默认缓存为1
        rlReply.setVisibility(View.GONE);

        editText.addTextChangedListener(new TextWatcherAdapter());
    }

    /**
     * 刷新小圆点
     */
    public void refreshBadges() {
        // The "my" dot counts whatever is left after notices and IM messages are removed from the
        // total. For example, total 7, notices 2, IM 3 gives 2, so the dot shows; with IM 5 it
        // gives 0, so the dot hides.
        if (MsgCountHelper.getInstance().getMsgTotalCount() - MsgCountHelper.getInstance().getMsgCount().getNewNoticeCount()
                - MsgCountHelper.getInstance().getMsgCount().getImCount() > 0) {
            imgNewMsgMy.setVisibility(View.VISIBLE);
        } else {
            imgNewMsgMy.setVisibility(View.GONE);
        }
        if (MsgCountHelper.getInstance().getMsgCount().getNewNoticeCount() > 0) {
            imgNewMsgNotice.setVisibility(View.VISIBLE);
        } else {
            imgNewMsgNotice.setVisibility(View.GONE);
        }
    }


    void closeActivity() {
        SoftInputUtil.hideKeyBoard(this);
        finish();
        // Called after finish so the slide-out animation applies to this screen's exit.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    void sendReply() {
        // Blankness is tested on the trimmed text, but the untrimmed text is what gets sent.
        if (RegexUtils.isBlank(editText.getText().toString().trim())) {
            ToastUtil.show(this, "说点什么吧!");
        } else {
            if (CommonUtil.isNetworkAvailable(this)) {
                // "msg" posts a comment request with target and resource ids, and "not" posts a
                // notice reply carrying only the text. Any other type posts nothing, yet the box
                // is still cleared and hidden below.
                if (replyType.equals("msg")) {
                    EventBus.getDefault().post(new UserManager.AddCommentListRequest(UserHelper.getInstance().getUid(),
                            UserHelper.getInstance().getUser().getToken(), replyTargetId, replyResourceId, replyResourceType, editText.getText().toString()));
                } else if (replyType.equals("not")) {
                    EventBus.getDefault().post(new UserManager.ReplyNoticeRequest(UserHelper.getInstance().getUid(),
                            UserHelper.getInstance().getUser().getToken(), editText.getText().toString()));
                }

                // The result arrives later through the matching onEventMainThread handler.
                SoftInputUtil.hideKeyBoard(this);
                editText.setText("");
                hideReplyBox();
            } else {
                // When offline, the text and the box are left as they are so the user can retry.
                ToastUtil.showNotNetwork(this);
            }
        }
    }

    public void hideReplyBox() {
        rlReply.setVisibility(View.GONE);
        SoftInputUtil.hideKeyBoard(this);
        // Only an open panel is collapsed, which avoids a needless layout pass when it is already
        // shut.
        if (rlFace.getHeight() > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlFace.getLayoutParams();
            layoutParams.height = 0;
            rlFace.setLayoutParams(layoutParams);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.show_face:
                // The keyboard is hidden before the toggle: an open panel goes to height 0 and a
                // shut one to replyBoxHeight.
                SoftInputUtil.hideKeyBoard(this);
                if (rlFace.getHeight() > 0) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlFace.getLayoutParams();
                    layoutParams.height = 0;
                    rlFace.setLayoutParams(layoutParams);
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlFace.getLayoutParams();
                    layoutParams.height = replyBoxHeight;
                    rlFace.setLayoutParams(layoutParams);
                }
                break;
            case R.id.editText:
                // Tapping the input closes the emoji panel.
                collapseFaceArea();
                break;
        }
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        if (editText != null) {
            EmojiconsFragment.backspace(editText);
        }
    }

    /**
     * 回复评论的返回信息 EventBus
     */
    public void onEventMainThread(UserManager.AddCommentListResponse response) {
        // Status 0 counts as success; any other status shows the server's error text.
        if (response.getDataResponse().getStatus() == 0) {
            ToastUtil.show(this, getString(R.string.send_successful));
        } else {
            ToastUtil.show(this, response.getDataResponse().getError());
        }
    }

    public void onEventMainThread(UserManager.AddCommentListResponseError response) {
        ToastUtil.show(this, response.getError());
    }

    public void onEventMainThread(UserManager.ReplyNoticeResponse response) {
        // Notice replies report through getCheck with the same status-0 success rule.
        if (response.getCheck().getStatus() == 0) {
            ToastUtil.show(this, R.string.send_successful_toast);
        } else {
            ToastUtil.show(this, response.getCheck().getError());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SoftInputUtil.hideKeyBoard(this);
            // If the emoji panel is open, this press only collapses it and returns false without
            // calling super; closeActivity runs on a later back press once the panel is shut.
            if (rlFace.getHeight() > 0) {
                collapseFaceArea();
            } else {
                closeActivity();
                result = true;
            }
        } else {
            // Keys other than back get the default handling.
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void collapseFaceArea() {
        if (rlFace.getHeight() > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlFace.getLayoutParams();
            layoutParams.height = 0;
            rlFace.setLayoutParams(layoutParams);
        }
    }

    public void setProgressBarVisiable(int visibile) {
        // Expects one of the View visibility constants.
        progressBar.setVisibility(visibile);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The slide animation is applied on every resume, including returns from other screens.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Acts only while the first tab selection is pending.
        if (hasFocus && pendingPageSelect) {
            if (adapter == null) {
                adapter = new MsgActivity$MsgAdapter(this, getSupportFragmentManager());
                mViewPager.setAdapter(adapter);
            }
            // showTab is also called directly, because selecting the page that is already current
            // does not report onPageSelected.
            mViewPager.setCurrentItem(currentPage);
            showTab(currentPage);
        }
    }
}
