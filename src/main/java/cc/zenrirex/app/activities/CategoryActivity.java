package cc.zenrirex.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.fragments.home.CategoryFragment;

/**
 * Full-screen list of one square category, shown by a CategoryFragment of the given type.
 */
public class CategoryActivity extends RxCoreActivity {
    /** CategoryFragment feeds: 0 hot, 1 latest, any other new people. */
    public static final int TYPE_HOT = 0;
    public static final int TYPE_NEW_ZENRIREX = 1;
    public static final int TYPE_NEW_PERSON = 2;
    public static final int CATEGORY_NEW_POST = TYPE_NEW_ZENRIREX;
    public static final int CATEGORY_NEW_USER = TYPE_NEW_PERSON;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, CategoryActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        int type = getIntent().getIntExtra("type", TYPE_HOT);
        String[] titles = getResources().getStringArray(R.array.category_titles);
        ((TextView) findViewById(R.id.titleName)).setText(titles[Math.min(type, titles.length - 1)]);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.category_container, CategoryFragment.newInstance(type)).commit();
        }
    }
}
