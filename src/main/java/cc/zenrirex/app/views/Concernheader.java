/*
 * Header view for a follow feed that holds two things: a card recommending one user to follow, and
 * a list of unsent post drafts read from the local request cache. initView inflates the layout,
 * wires the follow button and the card, and loads drafts right away; setConcernHeaderData later
 * supplies the recommended users. The card always shows headerEntities.get(0). Following that user
 * removes the entry after a short delay and shows the next one, or hides the card when none
 * remain. Draft rows call back through DraftsAdapter.OnReLoadListener either to republish through
 * publishListener or to delete the cache row and reload.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.db.dao.impl.RequestBeanImpl;
import cc.zenrirex.app.db.model.RequestBeanCache;
import cc.zenrirex.app.manager.home.vo.UserFollow;
import cc.zenrirex.app.model.home.ConcernData;
import cc.zenrirex.app.model.home.ConcernHeaderEntity;
import cc.zenrirex.app.model.push.PostPushRequest;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.NetClient;
import cc.zenrirex.app.ui.home.header.DraftsAdapter;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.ui.view.LinearLayoutForListView;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.util.ArrayUtils;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.UIhelper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Concernheader extends LinearLayout implements DraftsAdapter.OnReLoadListener {
    public VertifyImageView avatarImage;
    public TextView nameText;
    public TextView reasonText;
    public LinearLayout interestLayout;
    public LinearLayoutForListView listView;
    public ProgressWheel progressWheel;
    public RelativeLayout userLayout;
    public LikeView followButton;
    /**
     * Null until setConcernHeaderData supplies a non-empty list. Index 0 is the user on the card,
     * and removeFollowedHeader shrinks the list from the front.
     */
    public List<ConcernHeaderEntity> headerEntities;
    /**
     * Built from the recomend_type string array and keyed by an entity's source value;
     * updateHeader uses it to pick the reason text.
     */
    public Map<String,String> recommendTypeMap;
    public OnPublishListener publishListener;
    public interface OnPublishListener{
        void onPublish(PostPushRequest postPush);

    }

    public Concernheader(Context context) {
        this(context, null);
    }

    public Concernheader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Concernheader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public DraftsAdapter draftsAdapter;
    public List<RequestBeanCache> draftBeans;
    public List<PostPushRequest> postRequests;
    /**
     * Rebuilds the draft list from the cache on every call. Only rows of type 0 are parsed from
     * JSON into postRequests, and they keep the order they have in draftBeans; draftAt relies on
     * that order to map an adapter position back to a cache row.
     */
    private void getData() {
        try {
            // The previous rows and adapter are dropped so that a fresh adapter is built over the
            // new query result.
            if (draftBeans != null) {
                draftBeans.clear();
                draftBeans = null;
                draftsAdapter = null;
            }
            draftBeans = RequestBeanImpl.getInstance().getAll();
            // Visibility depends on the number of cache rows of any type, not only type 0.
            if (draftBeans != null && draftBeans.size() > 0) {
                postRequests = new ArrayList<PostPushRequest>();
                for (int i = 0; i < draftBeans.size();i++){
                    if (draftBeans.get(i).getType() == 0){
                        PostPushRequest post =GsonUtils.newInstance().fromJson(draftBeans.get(i).getData(),PostPushRequest.class);
                        postRequests.add(post);
                    }
                }
                draftsAdapter = new DraftsAdapter(getContext(),postRequests,this);
                listView.setAdapter(draftsAdapter);
                listView.setVisibility(View.VISIBLE);
            } else {
                if (draftsAdapter != null) {
                    draftsAdapter.notifyDataSetChanged();
                    draftsAdapter.clearRefreshAnimation();
                }
                listView.setVisibility(View.GONE);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The tap is ignored when there is no user to follow or no network. While the request runs,
     * the button is swapped for the spinner. On success the button comes back selected. On error a
     * toast shows the server message and the button comes back with its selected state unchanged.
     */
    private void onFollowClick(View view){
        if (headerEntities != null && headerEntities.size()>0 && CommonUtil.checkNetState(getContext())){
            followButton.setVisibility(GONE);
            progressWheel.setVisibility(VISIBLE);
            NetClient.getInstance().follow(headerEntities.get(0).getUid()).subscribe(new ActionRespone<UserFollow>() {
                @Override
                public void onNext(UserFollow userFollow) {
                    progressWheel.setVisibility(GONE);
                    followButton.setVisibility(VISIBLE);
                    followButton.setSelected(true);
                    // The 500 ms delay keeps the selected button visible briefly before the next
                    // user replaces the card.
                    Concernheader.this.postDelayed(() -> {
                        removeFollowedHeader();
                    },500);
                }

                @Override
                public void onError(Errors errors) {
                    ToastUtil.show(getContext(),errors.getResponeMessage());
                    progressWheel.setVisibility(GONE);
                    followButton.setVisibility(VISIBLE);
                }

            });
        }
    }


    private void onAvatarClick(View view){
        if(headerEntities != null && headerEntities.size() >0){
            UIhelper.startUserDetailsAct(getContext(),headerEntities.get(0).getUid());
        }
    }

    /**
     * Returns the cache row shown at the given adapter position; only rows of type 0 are shown.
     */
    private RequestBeanCache draftAt(int position) {
        int index = -1;
        for (RequestBeanCache bean : draftBeans) {
            // index is advanced only for type-0 rows, so it counts the same way postRequests was
            // filled. For example, with cache row types [0, 1, 0], position 1 skips the type-1 row
            // and returns the third row.
            if (bean.getType() == 0 && ++index == position) {
                return bean;
            }
        }
        return null;
    }

    //重新发布草稿
    @Override
    public void onReLoad(PostPushRequest postPush, int position) {
        // Without network only a toast is shown. Otherwise the draft's cache row id is stored in
        // the request through setDbId and the request goes to publishListener; with no listener
        // set, nothing is sent.
        if (!CommonUtil.checkNetState(getContext()))
            ToastUtil.showNotNetwork(getContext());
        else {
            postPush.setDbId(draftAt(position).getId());
            if(publishListener != null){
                publishListener.onPublish(postPush);
            }
        }
    }

    //确认后删除草稿
    @Override
    public void onDelete(PostPushRequest postPush, int position) {
        // Asks for confirmation first; only the positive button deletes. The position is resolved
        // through draftAt when the button is pressed, against the draftBeans held at that moment.
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setTitle(getContext().getString(R.string.tips));
        builder.setMessage(getContext().getString(R.string.delete_hint));
        builder.setPositiveButton(getContext().getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    RequestBeanImpl.getInstance().delete(draftAt(position));
                    if (draftsAdapter != null)
                        draftsAdapter.clearRefreshAnimation();
                    // Reloading from the cache makes adapter positions match draftBeans again
                    // after the row is gone.
                    getData();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton(getContext().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
    /**
     * Runs only after a successful follow, which already checked that headerEntities is non-null
     * and non-empty.
     */
    private  void removeFollowedHeader(){
        if(headerEntities.size() > 0){
            headerEntities.remove(0);
        }
       if (headerEntities.size() > 0){
           updateHeader();
       }
       else {
           interestLayout.setVisibility(GONE);
       }
    }

    public final void initView() {
        LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true makes the layout a child of this view, which is why the
        // findViewById calls below work on this.
        layoutInflater.inflate(R.layout.concern_header2,this,true);
        recommendTypeMap = ArrayUtils.getTwoDimensionalArray(getContext().getResources().getStringArray(R.array.recomend_type));
        avatarImage = (VertifyImageView)findViewById(R.id.img_avatar);
        nameText = (TextView)findViewById(R.id.txt_userName);
        reasonText = (TextView)findViewById(R.id.txt_reasion);
        interestLayout = (LinearLayout)findViewById(R.id.ly_interest);
        listView = (LinearLayoutForListView)findViewById(R.id.listview);
        userLayout = (RelativeLayout)findViewById(R.id.rl_user);
        progressWheel = (ProgressWheel)findViewById(R.id.progress);
        followButton = (LikeView)findViewById(R.id.follow);
        followButton.setOnClickListener(view -> {
            onFollowClick(view);
        });
        interestLayout.setOnClickListener(view -> {
            onAvatarClick(view);
        });
        // Drafts are loaded during construction, so they show before any header data arrives.
        getData();
    }

    public OnPublishListener getPublishListener() {
        return publishListener;
    }

    public final void updateHeader(){
        // The selected state is cleared because the card now shows a user who has not been
        // followed yet.
        followButton.setSelected(false);
        ImageLoader.getInstance().displayImage(headerEntities.get(0).getAvatar(),avatarImage, ImageLoadTool.optionsAvatar);
        if(CommonUtil.isVerified(headerEntities.get(0).getVerifiedType())){
            avatarImage.setVertify(true);
        }
        else{
            avatarImage.setVertify(false);
        }

        if(CommonUtil.isVip(headerEntities.get(0).getVipEndTime())){
            avatarImage.setVip(true);
        }
        else{
            avatarImage.setVip(false);
        }
        nameText.setText(headerEntities.get(0).getNickName());
        // When the source has no entry in the map, reasonText keeps the text it showed before.
        if(recommendTypeMap.containsKey(headerEntities.get(0).getSource())){
            reasonText.setText(recommendTypeMap.get(headerEntities.get(0).getSource()));
        }
    }

    public void setConcernHeaderData(ConcernData headerData){
           if (headerData.getHeader().size() > 0){
               interestLayout.setVisibility(VISIBLE);
               // The list is stored by reference, so removing followed users also removes them
               // from headerData's list. An empty header only hides the card and leaves the
               // previous headerEntities in place.
               headerEntities = headerData.getHeader();
               updateHeader();
           }
           else {
               interestLayout.setVisibility(GONE);
           }
    }

    public void setPublishListener(OnPublishListener publishListener) {
        this.publishListener = publishListener;
    }


}
