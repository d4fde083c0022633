/*
 * Shows a grid of works taken from a serialized WorksControlEntity passed to start(). onCreate
 * binds views and sets the title, then builds the adapter from the entity's list when the entity
 * is present. Tapping a cell opens WorksActivity for that cell's work id, and the back control
 * finishes.
 */
package cc.zenrirex.app.activities.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.discover.WorkMoreAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.model.discover.WorkListEntity;
import cc.zenrirex.app.model.discover.WorksControlEntity;
import cc.zenrirex.app.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

public class WorkMoreActivity extends RxCoreActivity {

    protected TextView titleView;
    protected GridViewWithHeaderAndFooter gridView;
    WorksControlEntity controlEntity;

    private List<WorkListEntity> workList = new ArrayList<>();
    private WorkMoreAdapter adapter;

    private void initView() {
        gridView = (GridViewWithHeaderAndFooter) findViewById(R.id.list);
        titleView = (TextView) findViewById(R.id.title_name);
        // The back control only finishes the screen.
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static void start(Activity activity, WorksControlEntity worksControlEntity) {
        Intent intent = new Intent(activity, WorkMoreActivity.class);
        Bundle bundle = new Bundle();
        // The entity is passed in a Bundle as a Serializable under "worksControlEntity", the key
        // onCreate reads back.
        bundle.putSerializable("worksControlEntity", worksControlEntity);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_works_more);
        // Must run before setText, because titleView is assigned in initView.
        initView();
        titleView.setText(getString(R.string.works));
        controlEntity = (WorksControlEntity) getSerializableExtra("worksControlEntity");
        // With no entity the grid gets no adapter, but the click listener is still attached.
        if (controlEntity != null) {
            adapter = new WorkMoreAdapter((Activity) mContext, controlEntity.getList());
            gridView.setAdapter(adapter);
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes the adapter's items are WorkListEntity objects.
                WorkListEntity item = (WorkListEntity) parent.getItemAtPosition(position);
                WorksActivity.start((Activity) mContext, item.getWorkId());
            }
        });
    }
}
