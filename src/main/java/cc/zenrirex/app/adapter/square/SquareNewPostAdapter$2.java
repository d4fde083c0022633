package cc.zenrirex.app.adapter.square;

import android.view.View;

import cc.zenrirex.app.activities.CategoryActivity;

class SquareNewPostAdapter$2 implements View.OnClickListener {
    final SquareNewPostAdapter adapter;

    SquareNewPostAdapter$2(SquareNewPostAdapter recentPostsAdapter) {
        this.adapter = recentPostsAdapter;
    }

    @Override
    public void onClick(View view) {
        // The footer opens the new-post category.
        CategoryActivity.start(adapter.context, CategoryActivity.CATEGORY_NEW_POST);
    }
}
