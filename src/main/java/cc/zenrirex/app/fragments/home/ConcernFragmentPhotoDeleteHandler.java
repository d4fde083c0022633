package cc.zenrirex.app.fragments.home;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.post.DeletePost;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the result of deleting a photo post (target type 0).
 */
public class ConcernFragmentPhotoDeleteHandler extends ActionRespone<String> {
    public final ConcernFragmentDeleteConfirmListener confirmListener;

    public ConcernFragmentPhotoDeleteHandler(ConcernFragmentDeleteConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onError(Errors error) {
        ConcernFragment.showPostDeleteError(this.confirmListener.shareItemClick.fragment, error.getResponeMessage());
    }

    @Override
    public void onNext(String result) {
        ToastUtil.show(this.confirmListener.shareItemClick.fragment.getActivity(), this.confirmListener.shareItemClick.fragment.getString(R.string.delete_success));
        // Skips posts already gone from the list, but the toast above still shows. Only this photo
        // path builds a DeletePost with the post id.
        if (this.confirmListener.shareItemClick.fragment.posts.contains(this.confirmListener.shareItemClick.postData)) {
            EventBus.getDefault().post(new DeletePost(this.confirmListener.shareItemClick.postData.getPost().getPostId()));
            this.confirmListener.shareItemClick.fragment.posts.remove(this.confirmListener.shareItemClick.postData);
            this.confirmListener.shareItemClick.fragment.adapter.notifyDataSetChanged();
        }
    }
}
