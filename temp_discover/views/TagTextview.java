package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

import cc.zenrirex.app.model.AtUser;

/** TEMP: widgets' TagTextview, only the members the discover screens call. */
public class TagTextview extends TextView {
    public TagTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAtUser(List<AtUser> atUsers) {
    }
}
