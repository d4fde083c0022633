package cc.zenrirex.app.views.discover;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.discover.PersonDetailEntity;
import cc.zenrirex.app.model.discover.WorksControlEntity;

/** Header of a person: names, type and region, description, and the number of works. */
public class PersonDetailControls extends LinearLayout {

    private TextView nameText;
    private TextView infoText;
    private TextView descriptionText;
    private TextView worksText;

    public PersonDetailControls(Context context) {
        super(context);
        initViews(context);
    }

    public PersonDetailControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        nameText = new TextView(context);
        addView(nameText);
        infoText = new TextView(context);
        addView(infoText);
        descriptionText = new TextView(context);
        addView(descriptionText);
        worksText = new TextView(context);
        addView(worksText);
    }

    public void setPersonDetailEntity(PersonDetailEntity person) {
        nameText.setText(person.getCName() + "  " + person.getEName());
        infoText.setText(person.getTypeName() + "  " + person.getRegionCName());
        descriptionText.setText(person.getDescription());
    }

    public void setWorksControlEntity(WorksControlEntity works) {
        worksText.setText(getContext().getString(R.string.works) + " " + (works == null ? 0 : works.getTotal()));
    }
}
