/*
 * Shows the activity_video_select layout: onCreate inflates it and then calls initViews, whose
 * body is empty.
 */
package cc.zenrirex.gallery;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import cc.zenrirex.app.R;

public class VideoSelectActivity extends AppCompatActivity{

    private void initViews(){

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_select);
        initViews();
    }
}
