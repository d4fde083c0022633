/*
 * Lets the user pick one picture from an activity's post images and pass it to the image editor.
 * start passes the entity as a serializable extra; onCreate reads it back, and init lays the
 * images out in a single-row grid, previews the first one and toggles the selection on tap. next
 * reads the selected URL from the adapter and opens ImageEditActivity with it, the tag name and
 * the activity id.
 */
package cc.zenrirex.app.ui.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.imageedit.ImageEditActivity;
import cc.zenrirex.app.adapter.ActiPicSelectAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.model.activities.ActivityDetailEntity;
import cc.zenrirex.app.model.edit.ImageSpc;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.views.DynamicImageView;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ActiPicSelectActivity extends RxCoreActivity {
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.image)
    public DynamicImageView image;
    @BindView(R.id.gridview)
    public GridView gridView;

    public ActivityDetailEntity entity;
    public ActiPicSelectAdapter adapter;
    public String tagName;

    /**
     * The extra key "postImgs" must match the one onCreate reads back.
     */
    public static void start(Context context, ActivityDetailEntity entity) {
        Intent intent = new Intent(context, ActiPicSelectActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("postImgs", entity);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actipic_select);
        // Needs the extra set by start; without it entity is null and the next line throws.
        entity=(ActivityDetailEntity) getSerializableExtra("postImgs");
        tagName=entity.getTags();
        init();
    }

    public final void init(){
        int length=entity.getPostImgs().size();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Grid width is one 140dp column per image, e.g. 5 images at density 2 give 5 × 280 = 1400
        // px, so the whole row is laid out even when wider than the screen.
        int allWidth= LocalDisplay.dpToPx(140.0F)*length;
        int itemWidth = LocalDisplay.dpToPx(140.0F);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(itemWidth);
        gridView.setStretchMode(gridView.NO_STRETCH);
        // One column per image keeps every image in a single row.
        gridView.setNumColumns(length);

        adapter= new ActiPicSelectAdapter(ActiPicSelectActivity.this,entity.getPostImgs(),
                R.layout.item_actipic_select,gridView);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // An empty image list leaves the preview unset.
        if ( entity.getPostImgs().size()>0){
            ImageLoader.getInstance().displayImage(entity.getPostImgs().get(0).getImgUrl(),image);
            // Checking for zero height keeps the width / height ratio from dividing by zero.
            if (entity.getPostImgs().get(0).getImgHeight()!=0) {
                image.setAspectRatio(entity.getPostImgs().get(0).getImgWidth()
                        / entity.getPostImgs().get(0).getImgHeight());
            }
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The preview's aspect ratio follows the tapped image whether the tap selects or
                // deselects it.
                if (entity.getPostImgs().get(position).getImgHeight()!=0) {
                    image.setAspectRatio(entity.getPostImgs().get(position).getImgWidth()
                            / entity.getPostImgs().get(position).getImgHeight());
                }

                // Tapping the selected picture again clears the selection; tapping another selects
                // it and loads it into the large preview.
                if(adapter.isSelected(position))
                {
                    adapter.clearSelection();
                    adapter.refreshCheckBoxes();
                }
                else{
                    adapter.selectPosition(position);
                    ImageLoader.getInstance().displayImage(entity.getPostImgs().get(
                            position).getImgUrl(), image);
                }
            }
        });
    }

    @OnClick(R.id.next)
    public void next() {
        String imgUrl=adapter.getSelectUrl();
        // A null or empty URL means nothing is selected, so the user is asked to pick one.
        if (imgUrl==null||imgUrl.equals("")){
            ToastUtil.show(mContext,getString(R.string.select_a_pic));
        }else {
            ImageSpc imageSpc = new ImageSpc(Uri.parse(imgUrl));
            imageSpc.setTagName(tagName);
            imageSpc.setActivityId(entity.getActivityId());
            // The editor is started for result with request code 6, and this screen then closes.
            ImageEditActivity.startForResult(ActiPicSelectActivity.this, imageSpc, 6);
            finish();
        }
    }

}
