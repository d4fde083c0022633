package cc.zenrirex.app.views.discover;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenrirex.app.model.discover.WorksDetailEntity;

/** Header of a work: Chinese name, English name and year. */
public class WorksDetailControls extends LinearLayout {

    private TextView nameText;
    private TextView infoText;

    public WorksDetailControls(Context context) {
        super(context);
        initViews(context);
    }

    public WorksDetailControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        nameText = new TextView(context);
        addView(nameText);
        infoText = new TextView(context);
        addView(infoText);
    }

    public void setWorksDetailEntity(WorksDetailEntity work) {
        nameText.setText(work.getCName());
        infoText.setText(work.getEName() + "  " + work.getWorkYear());
    }
}
