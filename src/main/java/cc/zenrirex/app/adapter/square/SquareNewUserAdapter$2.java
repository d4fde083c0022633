package cc.zenrirex.app.adapter.square;

import android.app.Activity;
import android.view.View;

import cc.zenrirex.app.activities.CategoryActivity;

class SquareNewUserAdapter$2 implements View.OnClickListener {
    final SquareNewUserAdapter usersAdapter;

    SquareNewUserAdapter$2(SquareNewUserAdapter usersAdapter) {
        this.usersAdapter = usersAdapter;
    }

    @Override
    public void onClick(View view) {
        // The footer opens the new-user category; context must be an Activity for this cast.
        CategoryActivity.start((Activity) usersAdapter.context, CategoryActivity.CATEGORY_NEW_USER);
    }
}
