/*
 * Edits video subtitles line by line and returns them in their original grouped shape. Each
 * SubtitleEntity received under the data extra is flattened into one VideoSubtitleEdit row per
 * text, tagged with its group, and shown through VideoSubtitleAdapter. The fill button folds
 * consecutive rows with the same group back into SubtitleEntity objects. It returns them under the
 * same data key with RESULT_OK and closes the screen.
 */
package cc.zenrirex.app.activities.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.video.VideoSubtitleAdapter;
import cc.zenrirex.app.control.video.SubtitleEntity;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.model.video.VideoSubtitleEdit;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.views.FpTitlebar;

import java.util.ArrayList;
import java.util.List;

public class VideoEditSubtitleActivity extends RxCoreActivity {
    public List<SubtitleEntity> subtitles;
    public FpTitlebar titlebar;
    public ListView listView;
    public List<VideoSubtitleEdit> edits = new ArrayList<VideoSubtitleEdit>();
    public Button fillButton;
    public int groupIndex = 0;
    /**
     * The list is cast to ArrayList for the intent, so callers must pass an ArrayList. Results
     * arrive in onActivityResult under reqCode.
     */
    public static void startEditSubtitle(Activity refer, List<SubtitleEntity> subtitleEntities, int reqCode) {
        Intent intent = new Intent(refer,VideoEditSubtitleActivity.class);
        intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) subtitleEntities);
        refer.startActivityForResult(intent,reqCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_subtitle);
        titlebar = findViewById(R.id.fp_title_bar);
        fillButton = findViewById(R.id.fill);
        titlebar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView  = (ListView) findViewById(R.id.listview);
        subtitles =   getIntent().getParcelableArrayListExtra("data");
        if (subtitles!=null) {
           for (SubtitleEntity subtitleEntity : subtitles) {
               // Entities with null or empty data produce no rows, so such groups are absent from
               // the returned list.
               if (subtitleEntity.getData()!=null && subtitleEntity.getData().size()>0) {
                   for (String s : subtitleEntity.getData()){
                       edits.add(new VideoSubtitleEdit(subtitleEntity.getGroup(),s));
                   }
               }
           }
        }


        VideoSubtitleAdapter videoSubtitleAdapter = new VideoSubtitleAdapter(edits,mContext);
        listView.setAdapter(videoSubtitleAdapter);
        fillButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no rows, the button does nothing and the screen stays open.
                if (edits.size()>0){
                    List<SubtitleEntity> subtitleEntities = new ArrayList<>();
                    List<String> subitems = new ArrayList<>();
                    String lastGroup = edits.get(0).getGroup();

                    // Only neighbouring rows are merged. Groups A, A, B, A become three entities,
                    // A with two texts, then B, then A, and each preserves the row order.
                    for (VideoSubtitleEdit edit : edits){
                        if (edit.getGroup().equals(lastGroup)){
                            subitems.add(edit.getText());
                        }else {
                            subtitleEntities.add(new SubtitleEntity(lastGroup,subitems));
                            lastGroup = edit.getGroup();
                            subitems = new ArrayList<>();
                            subitems.add(edit.getText());
                        }
                    }
                    // The loop emits a group only when the next group starts, so the last run is
                    // added here.
                    subtitleEntities.add(new SubtitleEntity(lastGroup,subitems));

                    Intent data  = new Intent();
                    data.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) subtitleEntities);

                    setResult(RESULT_OK,data);
                    finish();

                }
            }
        });

    }

    @Override
    public void onPause() {
        // Hides the soft keyboard before the screen leaves the foreground.
        SoftInputUtil.hideKeyBoard((Activity)mContext);
        super.onPause();
    }
}
