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
public class ConcernFragment$8$1$2 extends ActionRespone<NoneResponse> {
    public final ConcernFragment$8$1 this$2;

    public ConcernFragment$8$1$2(ConcernFragment$8$1 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void onNext(NoneResponse pT) {
        ToastUtil.show(this.this$2.this$1.this$0.getActivity(), this.this$2.this$1.this$0.getString(R.string.delete_success));
        // The post is removed and the list redrawn only if it is still present.
        if (this.this$2.this$1.this$0.posts.contains(this.this$2.this$1.val$postData)) {
            this.this$2.this$1.this$0.posts.remove(this.this$2.this$1.val$postData);
            this.this$2.this$1.this$0.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Errors pError) {
        ConcernFragment.showVideoDeleteError(this.this$2.this$1.this$0, pError.getResponeMessage());
    }
}
