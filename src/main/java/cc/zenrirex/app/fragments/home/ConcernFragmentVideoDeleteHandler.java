package cc.zenrirex.app.fragments.home;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.NoneResponse;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.util.ToastUtil;

/**
 * Handles the result of deleting a video post (target type 1). Unlike the photo path, it builds no
 * DeletePost.
 */
public class ConcernFragmentVideoDeleteHandler extends ActionRespone<NoneResponse> {
    public final ConcernFragmentDeleteConfirmListener confirmListener;

    public ConcernFragmentVideoDeleteHandler(ConcernFragmentDeleteConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onNext(NoneResponse result) {
        ToastUtil.show(this.confirmListener.shareItemClick.fragment.getActivity(), this.confirmListener.shareItemClick.fragment.getString(R.string.delete_success));
        // The post is removed and the list redrawn only if it is still present.
        if (this.confirmListener.shareItemClick.fragment.posts.contains(this.confirmListener.shareItemClick.postData)) {
            this.confirmListener.shareItemClick.fragment.posts.remove(this.confirmListener.shareItemClick.postData);
            this.confirmListener.shareItemClick.fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Errors error) {
        ConcernFragment.showVideoDeleteError(this.confirmListener.shareItemClick.fragment, error.getResponeMessage());
    }
}
