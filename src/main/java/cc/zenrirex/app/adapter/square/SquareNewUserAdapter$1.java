package cc.zenrirex.app.adapter.square;

import android.app.Activity;
import android.view.View;

import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.model.PostList;

class SquareNewUserAdapter$1 implements View.OnClickListener {
    final SquareNewUserAdapter adapter;
    final int position;

    SquareNewUserAdapter$1(SquareNewUserAdapter usersAdapter, int i) {
        this.adapter = usersAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // adapter.context must be an Activity or this cast fails.
        PostDetailActivity.start2((Activity) adapter.context, new PostList(adapter.getList(), this.position));
    }
}
