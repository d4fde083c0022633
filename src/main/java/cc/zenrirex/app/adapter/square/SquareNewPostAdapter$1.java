package cc.zenrirex.app.adapter.square;

import android.app.Activity;
import android.view.View;

import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.model.PostList;

class SquareNewPostAdapter$1 implements View.OnClickListener {
    final SquareNewPostAdapter adapter;
    final int position;

    SquareNewPostAdapter$1(SquareNewPostAdapter recentPostsAdapter, int i) {
        this.adapter = recentPostsAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // adapter.context must be an Activity or this cast fails.
        PostDetailActivity.start2((Activity) adapter.context, new PostList(adapter.getList(), this.position));
    }
}
