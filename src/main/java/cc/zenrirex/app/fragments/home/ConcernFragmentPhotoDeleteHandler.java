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
public class ConcernFragment$8$1$1 extends ActionRespone<String> {
    public final ConcernFragment$8$1 this$2;

    public ConcernFragment$8$1$1(ConcernFragment$8$1 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void onError(Errors pError) {
        ConcernFragment.showPostDeleteError(this.this$2.this$1.this$0, pError.getResponeMessage());
    }

    @Override
    public void onNext(String pT) {
        ToastUtil.show(this.this$2.this$1.this$0.getActivity(), this.this$2.this$1.this$0.getString(R.string.delete_success));
        // Skips posts already gone from the list, but the toast above still shows. Only this photo
        // path builds a DeletePost with the post id.
        if (this.this$2.this$1.this$0.posts.contains(this.this$2.this$1.val$postData)) {
            EventBus.getDefault().post(new DeletePost(this.this$2.this$1.val$postData.getPost().getPostId()));
            this.this$2.this$1.this$0.posts.remove(this.this$2.this$1.val$postData);
            this.this$2.this$1.this$0.adapter.notifyDataSetChanged();
        }
    }
}
