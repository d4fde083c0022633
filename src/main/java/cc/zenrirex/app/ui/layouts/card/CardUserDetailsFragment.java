/*
 * Shows the details of one user post card. When the fragment becomes visible with nothing loaded,
 * it posts a details request for postId on the EventBus. The UserCardDetailsResponse handler keeps
 * the data only if its id matches postId, then bindDetails fills the header, image, source work,
 * venue, text and tags, and calls bindLikesAndComments. For a repost, bindRepostDetails then
 * overrides the text and venue views with the repost source. The follow button goes through the
 * same bus: a click hides it and sets followPending, and the follow response handlers confirm the
 * follow or show the button again. onDestroyView and setUserVisibleHint share the viewDestroyed
 * flag so the kept details are bound again onto recreated views.
 */
package cc.zenrirex.app.ui.layouts.card;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.enim.CardType;
import cc.zenrirex.app.enim.WorkType;
import cc.zenrirex.app.manager.home.HomeManager;
import cc.zenrirex.app.manager.home.vo.Comment;
import cc.zenrirex.app.manager.home.vo.Tag;
import cc.zenrirex.app.manager.home.vo.UserCardDetails;
import cc.zenrirex.app.ui.PhotoViewActivity;
import cc.zenrirex.app.ui.base.EventFragment;
import cc.zenrirex.app.ui.discover.details.UserTagDetailsActivity;
import cc.zenrirex.app.ui.home.CommentAdapter;
import cc.zenrirex.app.ui.home.LikeAdapter;
import cc.zenrirex.app.ui.home.TagAdapter;
import cc.zenrirex.app.ui.layouts.CommentDetailsActivity;
import cc.zenrirex.app.ui.layouts.LikeDetailsActivity;
import cc.zenrirex.app.ui.user.UserDetailsActivity;
import cc.zenrirex.app.ui.view.CopyDialog;
import cc.zenrirex.app.ui.view.FixGridLayout;
import cc.zenrirex.app.ui.view.LinearLayoutForListView;
import cc.zenrirex.app.ui.view.StretchedListView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.ToastUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CardUserDetailsFragment extends EventFragment{

    /**
     * Loaded from the en.ttf asset in initView and used for the English venue lines; it stays null
     * if initView returns early.
     */
    private Typeface typeface;
    /**
     * Null until a response with a matching id arrives; setUserVisibleHint and setDetails use null
     * to mean nothing has been loaded yet.
     */
    UserCardDetails details;
    /**
     * Taken from contentImage on the first bind and reused, so later binds only change its width
     * and height.
     */
    private LinearLayout.LayoutParams imageLayoutParams;

    /**
     * Set when the view is torn down and cleared once setUserVisibleHint has bound the kept
     * details onto the new views.
     */
    private boolean viewDestroyed = false;
    /**
     * True from a follow click until a response arrives. It keeps follow responses from other
     * screens from changing this button.
     */
    private boolean followPending = false;

    /**
     * Set through setId. It is sent in the details request and compared with the id of each
     * details response.
     */
    String postId;
    private TagAdapter tagAdapter;
    private LikeAdapter likeAdapter;
    private CommentAdapter commentAdapter;

    // Views are bound by CardUserDetailsFragment_ViewBinding
    ImageView contentImage;
    com.rockerhieu.emojicon.EmojiconTextView repostText;
    TextView middleUser;
    LinearLayout middleLayout;
    com.rockerhieu.emojicon.EmojiconTextView middleUserText;
    TextView sourceUser;
    LinearLayout repostLayout;
    TextView addressCn;
    TextView addressEn;
    LinearLayout addressLayout;
    com.rockerhieu.emojicon.EmojiconTextView contentText;
    FixGridLayout labelList;
    ImageView sourceImage;
    ImageView typeImage;
    TextView typeText;
    LinearLayoutForListView loveList;
    Button loveCountButton;
    RelativeLayout likeLayout;
    StretchedListView commentList;
    ImageView moreImage;
    TextView commentCountText;
    LinearLayout contentLayout;
    RelativeLayout sourceLayout;
    ImageView avatarImage;
    TextView nickNameText;
    TextView timeText;
    ImageView followButton;
    LinearLayout tagsLayout;

    /**
     * Shows a toast when offline but does not return, so the click is still handled. Most targets
     * require a logged-in user and call showLogin otherwise; the image, source and repost links
     * open without that check.
     */
    void onViewClick(View view){
        if(!CommonUtil.checkNetState(getActivity())){
            ToastUtil.showNotNetwork(getActivity());
        }
        switch (view.getId()) {
            case R.id.img_avatar:
                if (MainApp.getInstance().getLoginUser() == null) {
                    showLogin();
                } else
                    openUserDetails(details.getUid());
                break;
            case R.id.txt_user_nickName:
                if (MainApp.getInstance().getLoginUser() == null) {
                    showLogin();
                } else
                    openUserDetails(details.getUid());
                break;
            case R.id.ib_follow:
                if(MainApp.getInstance().getLoginUser()==null){
                    showLogin();
                }else{
                    // The button is hidden before the request is sent; the failure handlers show
                    // it again while followPending is still set.
                    followButton.setVisibility(View.GONE);
                    followPending = true;
                    // The uid is turned into a String by the "" prefix. The class simple name goes
                    // last, so onEventMainThread(HomeFollowResponse) can match it through
                    // getWhereLike.
                    EventBus.getDefault().post(new HomeManager.HomeFollowRequest("" + MainApp.getInstance().getLoginUser().getUid(), MainApp.getInstance().getLoginUser().getToken(), details.getUid(), true, CardUserDetailsFragment.class.getSimpleName()));
                }
                break;
            case R.id.img_comment:
                if (MainApp.getInstance().getLoginUser() == null) {
                    showLogin();
                } else {
                    // Tapping the comment icon opens comment details with showKeyBorder true; the
                    // count text below sends false. needSize 6 is the same limit that
                    // bindLikesAndComments gives the comment adapter.
                    Intent i = new Intent(getActivity(), CommentDetailsActivity.class);
                    i.putExtra("id", postId);
                    i.putExtra("type", CardType.POST.getType());
                    i.putExtra("needSize", 6);
                    i.putExtra("post_uid", details.getUid());
                    i.putExtra("send", "details");
                    i.putExtra("showKeyBorder", true);
                    startActivity(i);
                }
                break;
            case R.id.txt_comment_count:
                if (MainApp.getInstance().getLoginUser() == null) {
                    showLogin();
                } else {
                    Intent i = new Intent(getActivity(), CommentDetailsActivity.class);
                    i.putExtra("id", postId);
                    i.putExtra("type", CardType.POST.getType());
                    i.putExtra("needSize", 6);
                    i.putExtra("post_uid", details.getUid());
                    i.putExtra("send", "details");
                    i.putExtra("showKeyBorder", false);
                    startActivity(i);
                }
                break;
            case R.id.btn_love_count:
                if (MainApp.getInstance().getLoginUser() == null) {
                    showLogin();
                } else {
                    Intent i = new Intent(getActivity(), LikeDetailsActivity.class);
                    i.putExtra("id", postId);
                    i.putExtra("type",CardType.POST.getType());
                    i.putExtra("send", "details");
                    startActivity(i);
                }
                break;
            case R.id.img_content:
                Intent photoIntent = new Intent(getActivity(),PhotoViewActivity.class);
                // Opens the large image URL, not the img_url shown in the card.
                photoIntent.putExtra("url", details.getImgUrlBig());
                startActivity(photoIntent);
                getActivity().overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.umeng_socialize_fade_out);
                break;
            case R.id.rl_source:
                // The source footprint id goes as a one-element "ids" list with canSendReceiver 0,
                // the same shape used for the repost links below.
                Intent footprintIntent = new Intent(getActivity(), CardOfficialDetailsActivity.class);
                ArrayList<String> strs = new ArrayList<String>();
                strs.add(details.getSource().getFootprintId());
                footprintIntent.putStringArrayListExtra("ids", strs);
                footprintIntent.putExtra("canSendReceiver", 0);
                startActivity(footprintIntent);
                break;
            case R.id.txt_middle_user:
                Intent intent = new Intent(getActivity(), CardUserDetailsActivity.class);
                ArrayList<String> stringList = new ArrayList<String>();
                stringList.add(details.getRepostInfo().getRepostMiddle().getPostId());
                intent.putStringArrayListExtra("ids", stringList);
                intent.putExtra("canSendReceiver", 0);
                startActivity(intent);
                break;
            case R.id.txt_source_user:
                // The source type picks the screen: FOOTPRINT opens official card details and POST
                // opens user card details. Any other type does nothing.
                if (details.getRepostInfo().getRepostSource().getType().equals(CardType.FOOTPRINT.getType())) {
                    Intent sourceIntent = new Intent(getActivity(), CardOfficialDetailsActivity.class);
                    ArrayList<String> atrs = new ArrayList<String>();
                    atrs.add(details.getRepostInfo().getRepostSource().getId());
                    sourceIntent.putStringArrayListExtra("ids", atrs);
                    sourceIntent.putExtra("canSendReceiver", 0);
                    startActivity(sourceIntent);
                } else if (details.getRepostInfo().getRepostSource().getType().equals(CardType.POST.getType())) {
                    Intent sourceIntent = new Intent(getActivity(), CardUserDetailsActivity.class);
                    ArrayList<String> atrs = new ArrayList<String>();
                    atrs.add(details.getRepostInfo().getRepostSource().getId());
                    sourceIntent.putStringArrayListExtra("ids", atrs);
                    sourceIntent.putExtra("canSendReceiver", 0);
                    startActivity(sourceIntent);
                }
                break;


        }
    }

    /**
     * Opens a copy dialog with the text of the long-pressed view. It returns false, so Android
     * treats the long click as not consumed.
     */
    public boolean onViewLongClick(View view){
        CopyDialog.Builder builder = null;
        switch (view.getId()) {
            case R.id.txt_contents:
                builder = new CopyDialog.Builder(getActivity(), getString(R.string.copy_footprint),contentText.getText().toString());
                break;
            case R.id.txt_repost_text:
                builder = new CopyDialog.Builder(getActivity(), getString(R.string.copy_footprint),repostText.getText().toString());
                break;
            case R.id.txt_middle_user_text:
                builder = new CopyDialog.Builder(getActivity(), getString(R.string.copy_footprint),middleUserText.getText().toString());
                break;
        }
        // A view id not listed above leaves builder null, and no dialog is shown.
        if(builder!=null)builder.build().show();
        return false;
    }


    @Override
    public int getLayout() {
        return R.layout.card_post;
    }

    @Override
    public void initView() {
        if(MainApp.getInstance().getLoginUser()==null){
            MainApp.getInstance().loadUser();
            if(MainApp.getInstance().getLoginUser()==null){
                ToastUtil.show(getActivity(), R.string.server_error);
                return;
            }
        }
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "en.ttf");
        // The content stays hidden until bindDetails has data to show.
        contentLayout.setVisibility(View.GONE);
    }

    private TagAdapter.OnTagClickListener tagClickListener = new TagAdapter.OnTagClickListener() {
        @Override
        public void onTagClick(TagAdapter adapter, int position, Tag data) {
            // Passes the tag's id, type and text to the tag details screen.
            Intent intent = new Intent(getActivity(), UserTagDetailsActivity.class);
            intent.putExtra("tagId", data.getTagId());
            intent.putExtra("tagType", data.getTagType());
            intent.putExtra("tagText", data.getTagText());
            startActivity(intent);
        }
    };

    private LikeAdapter.OnLikeItemClickListener likeClickListener = new LikeAdapter.OnLikeItemClickListener() {
        @Override
        public void onItemClick(LikeAdapter adapter, int position) {
            // Position indexes the same likes list that bindLikesAndComments gave to the adapter.
            openUserDetails(details.getLikes().get(position).getUid());
        }
    };

    private CommentAdapter.OnUserClickListener userClickListener = new CommentAdapter.OnUserClickListener() {
        @Override
        public void onAvatarClick(CommentAdapter adapter, Comment data, int position) {
            if (MainApp.getInstance().getLoginUser() == null) {
                showLogin();
            } else
                openUserDetails(data.getReplyUid());
        }

        @Override
        public void onNameClick(CommentAdapter adapter, Comment data, int position) {
            if (MainApp.getInstance().getLoginUser() == null) {
                showLogin();
            } else
                openUserDetails(data.getRepliedUid());
        }

        @Override
        public void onContentClick(CommentAdapter adapter, Comment data, int position) {
            if (MainApp.getInstance().getLoginUser() == null) {
                showLogin();
            } else {
                // Same extras as the comment icon click, plus the tapped comment under
                // post_comment.
                Intent intent = new Intent(getActivity(), CommentDetailsActivity.class);
                intent.putExtra("id", postId);
                intent.putExtra("type", CardType.POST.getType());
                intent.putExtra("post_uid", details.getUid());
                intent.putExtra("post_comment", data);
                intent.putExtra("needSize", 6);
                intent.putExtra("send", "details");
                intent.putExtra("showKeyBorder", true);
                startActivity(intent);
            }
        }
    };

    /**
     * Must be called before the fragment becomes visible, because the request and the response id
     * check both use postId.
     */
    public void setId(String id){
        this.postId = id;
    }

    /**
     * The host must be a CardUserDetailsActivity because of the cast. The details are passed to it
     * before any view is filled.
     */
    private void bindDetails() {
        // Load Data
        ((CardUserDetailsActivity)getActivity()).setDetails(details);
        contentLayout.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(details.getAvatar(), avatarImage, MainApp.avatarOptions);
        nickNameText.setText(details.getUserName());
        timeText.setText(DateUtil.compareDateTime(details.getTimestamp()));
        // This visibility is set again by the block below, which decides what shows.
        if(details.getIsFollowing()==1){
            followButton.setVisibility(View.GONE);
        }else followButton.setVisibility(View.VISIBLE);

        // Final rule: the button shows only for a logged-in user who does not already follow the
        // author and is not the author. The uid is compared as a String, so the login uid is
        // prefixed with "".
        if(MainApp.getInstance().getLoginUser()!=null){
            if(details.getIsFollowing()==1){
                followButton.setVisibility(View.GONE);
            }else{
                followButton.setVisibility(View.VISIBLE);
                if(details.getUid().equals(""+MainApp.getInstance().getLoginUser().getUid()))followButton.setVisibility(View.GONE);
            }
        }else followButton.setVisibility(View.GONE);
        // An empty img_url hides the image view.
        if(!details.getImgUrl().equals("")){
            contentImage.setVisibility(View.VISIBLE);
            if (imageLayoutParams == null) {
                imageLayoutParams = (LinearLayout.LayoutParams) contentImage.getLayoutParams();
            }
            // The image fills the screen width and keeps its aspect ratio. For example, a 1080 px
            // screen and an 800x600 image give a scale of 1.333 and a height of 810.
            imageLayoutParams.width = CommonUtil.getScreenWidth(getActivity());
            double img_scale = ((double)(details.getImgWidth()*1.0)) /((double)(details.getImgHeight())*1.0);
            imageLayoutParams.height = (int)(((double)CommonUtil.getScreenWidth(getActivity())) / img_scale);
            contentImage.setLayoutParams(imageLayoutParams);
            ImageLoader.getInstance().displayImage(details.getImgUrl(), contentImage);
        }else contentImage.setVisibility(View.GONE);

        // A missing source, or a footprint id of "0", means no linked work, so the source row is
        // hidden.
        if (details.getSource() == null||details.getSource().getFootprintId().equals("0")) {
            sourceLayout.setVisibility(View.GONE);
        } else {
            sourceLayout.setVisibility(View.VISIBLE);
            String type = details.getSource().getWorkType();
            ImageLoader.getInstance().displayImage(details.getSource().getImgUrl(), sourceImage);
            // The work type picks the badge drawable. A type not listed here leaves the badge's
            // earlier background in place.
            if (type.equals(WorkType.ART.getType())) {
                typeImage.setBackgroundResource(R.drawable.home_official_type_artwork);
            } else if (type.equals(WorkType.CHARACTER.getType())) {
                typeImage.setBackgroundResource(R.drawable.home_official_type_chara);
            } else if (type.equals(WorkType.COMIC.getType())) {
                typeImage.setBackgroundResource(R.drawable.home_official_type_comics);
            } else if (type.equals(WorkType.LITERATURE.getType())) {
                typeImage.setBackgroundResource(R.drawable.home_official_type_novel);
            } else if (type.equals(WorkType.MOSIC.getType())) {
                typeImage.setBackgroundResource(R.drawable.home_official_type_song);
            } else if (type.equals(WorkType.MOVIE.getType())) {
                typeImage.setBackgroundResource(R.drawable.home_official_type_film);
            } else if (type.equals(WorkType.OTHER.getType())) {
                typeImage.setBackgroundResource(R.drawable.home_official_type_others);
            } else if (type.equals(WorkType.TV.getType())) {
                typeImage.setBackgroundResource(R.drawable.home_official_type_tv);
            }
            typeText.setText(details.getSource().getWorkName());
        }

        // Only an English venue: show it in the main address line in a smaller size
        if ((details.getVenue() == null || details.getVenue().equals(""))
                && details.getVenueEnglish() != null && !details.getVenueEnglish().equals("")) {
            addressCn.setVisibility(View.VISIBLE);
            addressEn.setVisibility(View.GONE);
            addressCn.setText(details.getVenueEnglish());
            addressCn.setTypeface(typeface);
            addressCn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        } else {
            // Neither venue is set, so the whole address row is hidden.
            if ((details.getVenue() == null || details.getVenue().equals("")) && (details.getVenueEnglish() == null || details.getVenueEnglish().equals(""))) {
                addressLayout.setVisibility(View.GONE);
            } else {
                addressLayout.setVisibility(View.VISIBLE);
                // The font and size are reset because the English-only branch above may have left
                // addressCn at 9dip with the English typeface from an earlier bind.
                addressCn.setTypeface(Typeface.SERIF, Typeface.BOLD);
                addressCn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                if (details.getVenue() != null && !details.getVenue().equals("")) {
                    addressCn.setVisibility(View.VISIBLE);
                    addressCn.setText(details.getVenue());
                } else
                    addressCn.setVisibility(View.GONE);
                if (details.getVenueEnglish() != null && !details.getVenueEnglish().equals("")) {
                    addressEn.setVisibility(View.VISIBLE);
                    addressEn.setText(details.getVenueEnglish());
                    addressEn.setTypeface(typeface);
                } else
                    addressEn.setVisibility(View.GONE);
            }
        }

        // A blank text hides the body. Otherwise checkLink runs on contentText after the text is
        // set.
        if (RegexUtils.isEmpty(details.getText())) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(details.getText());
            RegexUtils.checkLink(contentText);
        }
        // The tag adapter is built only once per view. An existing adapter is attached again
        // without being rebuilt from the current details, and onDestroyView clears it so that new
        // views get a fresh one.
        if(tagAdapter == null){
            if (details.getTags() != null && details.getTags().size() > 0) {
                tagsLayout.setVisibility(View.VISIBLE);
                tagAdapter = new TagAdapter(getActivity(), details.getTags(), 10f);
                tagAdapter.setOnTagClickListener(tagClickListener);
                labelList.setAdapter(tagAdapter);
            } else{
                tagsLayout.setVisibility(View.GONE);
            }
        }else{
            labelList.setAdapter(tagAdapter);
        }
        bindLikesAndComments();
        CommonUtil.getMaxMemory();
        // A repost flag of 1 runs bindRepostDetails last, so its text and venue replace what was
        // set above.
        if(details.getIsRepost()==1){
            bindRepostDetails();
        }
    }

    /**
     * For a repost, the poster's own comment goes in repostText. contentText and the address row
     * show the repost source's text and venue.
     */
    private void bindRepostDetails() {
        repostLayout.setVisibility(View.VISIBLE);
        if(details.getText() == null || details.getText().trim().equals("")) {
            repostText.setVisibility(View.GONE);
        }else{
            repostText.setText(details.getText());
            RegexUtils.checkLink(repostText);
            repostText.setVisibility(View.VISIBLE);
        }
        // The source text is passed through clearChar before the blank test, but the unfiltered
        // text is what gets shown.
        if(RegexUtils.clearChar(details.getRepostInfo().getRepostSource().getText()) == null
                || RegexUtils.clearChar(details.getRepostInfo().getRepostSource().getText()).trim().equals("")) {
            contentText.setVisibility(View.GONE);
        }else{
            contentText.setText(details.getRepostInfo().getRepostSource().getText());
            RegexUtils.checkLink(contentText);
            contentText.setVisibility(View.VISIBLE);
        }

        // Same venue rules as the non-repost case, taken from the repost source. It has no
        // English-only branch, so when only the English venue is set it shows on the second line
        // at the fonts set here.
        if ((details.getRepostInfo().getRepostSource().getVenue() == null || details.getRepostInfo().getRepostSource().getVenue().equals("")) && (details.getRepostInfo().getRepostSource().getVenueEnglish() == null || details.getRepostInfo().getRepostSource().getVenueEnglish().equals(""))) {
            addressLayout.setVisibility(View.GONE);
        } else {
            addressLayout.setVisibility(View.VISIBLE);
            addressCn.setTypeface(Typeface.SERIF, Typeface.BOLD);
            addressCn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            if (details.getRepostInfo().getRepostSource().getVenue() != null && !details.getRepostInfo().getRepostSource().getVenue().equals("")) {
                addressCn.setVisibility(View.VISIBLE);
                addressCn.setText(details.getRepostInfo().getRepostSource().getVenue());
            } else
                addressCn.setVisibility(View.GONE);
            if (details.getRepostInfo().getRepostSource().getVenueEnglish() != null && !details.getRepostInfo().getRepostSource().getVenueEnglish().equals("")) {
                addressEn.setVisibility(View.VISIBLE);
                addressEn.setText(details.getRepostInfo().getRepostSource().getVenueEnglish());
                addressEn.setTypeface(typeface);
            } else
                addressEn.setVisibility(View.GONE);
        }
        // A middle uid of "0" means the repost came straight from the source, so the middle row is
        // hidden.
        if(!"0".equals(details.getRepostInfo().getRepostMiddle().getUid())){
            middleLayout.setVisibility(View.VISIBLE);
            middleUserText.setVisibility(View.VISIBLE);
            middleUser.setText(details.getRepostInfo().getRepostMiddle().getUserName());
            // Underlines the middle user's name, which onViewClick opens as a user card.
            middleUser.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            middleUserText.setText(details.getRepostInfo().getRepostMiddle().getText());
            if(details.getRepostInfo().getRepostMiddle().getText() == null || details.getRepostInfo().getRepostMiddle().getText().trim().equals("")) {
                middleUserText.setVisibility(View.GONE);
            }else{
                middleUserText.setText(details.getRepostInfo().getRepostMiddle().getText());
                RegexUtils.checkLink(middleUserText);
                middleUserText.setVisibility(View.VISIBLE);
            }
        }else{
            middleLayout.setVisibility(View.GONE);
            middleUserText.setVisibility(View.GONE);
        }
        // A footprint source is labelled by its title and a post source by its author. Any other
        // type keeps the earlier label, which is still underlined.
        if(details.getRepostInfo().getRepostSource().getType().equals(CardType.FOOTPRINT.getType())){
            sourceUser.setText(details.getRepostInfo().getRepostSource().getTitle());
        }else if(details.getRepostInfo().getRepostSource().getType().equals(CardType.POST.getType())){
            sourceUser.setText(details.getRepostInfo().getRepostSource().getUserName());
        }
        sourceUser.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Opens the user profile for the given uid. It is used for the avatar, the nickname, liker and
     * commenter clicks.
     */
    private void openUserDetails(String uid) {
        Intent intent = new Intent(getActivity(), UserDetailsActivity.class);
        intent.putExtra("targetUid", uid);
        startActivity(intent);
    }

    /**
     * Both adapters are rebuilt on every call, so setDetails can refresh likes and comments
     * without binding the rest again.
     */
    public void bindLikesAndComments(){
        try{
            // Any exception while reading the like count hides the like row instead of failing the
            // bind.
            if(details.getLikeCount() == 0){
                likeLayout.setVisibility(View.GONE);
            }else{
                likeLayout.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            likeLayout.setVisibility(View.GONE);
        }
        likeAdapter = new LikeAdapter(getActivity(), details.getLikes());
        likeAdapter.setOnLikeItemClickListener(likeClickListener);
        loveList.setAdapter(likeAdapter);
        loveCountButton.setText(""+details.getLikeCount());
        // -1 marks a count that could not be read, and that case is handled like more than six
        // comments. For example, a count of 4 hides the "more" icon and text and gives the list a
        // 16dp bottom margin, while 9 shows them.
        int commentCount = -1;
        try {
            commentCount = details.getCommentCount();
        }catch (Exception e){}
        if (commentCount != -1 && commentCount <= 6) {
            moreImage.setVisibility(View.GONE);
            commentCountText.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) commentList.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, CommonUtil.dip2px(getActivity(), 16));
            commentList.setLayoutParams(layoutParams);
        } else {
            moreImage.setVisibility(View.VISIBLE);
            commentCountText.setVisibility(View.VISIBLE);
        }
        // The count text is formatted from lost_comment with the comment count.
        commentCountText.setText(String.format(getActivity().getResources().getString(R.string.lost_comment), details.getCommentCount()));
        // Shows at most 6 comments, the same value sent as needSize to the comment details screen.
        commentAdapter = new CommentAdapter(getActivity(), details.getComments(), 6);
        commentAdapter.setOnUserClickListener(userClickListener);
        commentList.setAdapter(commentAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewDestroyed = true;
        commentList.removeAllViews();
        loveList.removeAllViews();
        tagAdapter = null;
        likeAdapter = null;
        commentAdapter = null;
        System.gc();
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (details == null) {
                if(!CommonUtil.checkNetState(MainApp.getInstance())){
                    ToastUtil.showNotNetwork(getActivity());
                }
                if(MainApp.getInstance().getLoginUser()==null){
                    EventBus.getDefault().post(new HomeManager.UserCardDetailsRequest("0","0", postId));
                }else{
                    EventBus.getDefault().post(new HomeManager.UserCardDetailsRequest("" + MainApp.getInstance().getLoginUser().getUid(), MainApp.getInstance().getLoginUser().getToken(), postId));
                }
            } else {
                // The view was recreated, so bind the loaded details again
                if (viewDestroyed) {
                    bindDetails();
                    viewDestroyed = false;
                } else
                    ((CardUserDetailsActivity)getActivity()).setDetails(details);
            }
        }
    }

    /**
     * Status 0 is success, and it acts only when this screen's click started the follow. Any other
     * status shows the error message, but the button comes back only if a follow from here is
     * pending.
     */
    public void onEventMainThread(HomeManager.HomeFollowResponse response) {
        if (response.getUserFollow().getStatus() == 0) {
            if (followPending && response.getWhereLike().equals(CardUserDetailsFragment.class.getSimpleName())){
                followPending = false;
                ToastUtil.show(getActivity(), R.string.follow_success);
                followButton.setVisibility(View.GONE);
            }
        } else {
            ToastUtil.show(getActivity(), response.getUserFollow().getError());
            if (followPending) {
                followPending = false;
                followButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A failed follow request shows the error and shows the button again if this fragment was
     * waiting.
     */
    public void onEventMainThread(HomeManager.HomeFollowResponseError error) {
        ToastUtil.show(getActivity(), error.getError());
        if (followPending) {
            followPending = false;
            followButton.setVisibility(View.VISIBLE);
        }
    }

    public void onEventMainThread(HomeManager.UserCardDetailsResponse response) {
        if (response.getDataResponse().getStatus() == 0) {
            // Every loaded fragment gets this event, so the id check keeps only the response for
            // this fragment's post.
            if(postId.equals(response.getDataResponse().getData().getId())){
                this.details = response.getDataResponse().getData();
                bindDetails();
            }
        } else {
            // Any status other than 0 closes the host activity and shows the server's error
            // message.
            getActivity().finish();
            ToastUtil.show(getActivity(), response.getDataResponse().getError());
        }
    }

    /**
     * A failed details request also closes the host activity.
     */
    public void onEventMainThread(HomeManager.UserCardDetailsResponseError error) {
        getActivity().finish();
        ToastUtil.show(getActivity(), error.getError());
    }

    /**
     * Ignored until the first details have loaded. After that it swaps in the new details and
     * refreshes only the like and comment sections.
     */
    public void setDetails(UserCardDetails details){
        if(this.details!=null){
            this.details = details;
            bindLikesAndComments();
        }
    }
}
