/*
 * Shows one person row, with an avatar, a name and an id, and opens that person's user details
 * screen when the row is tapped. Callers fill it through the setters. setTargetUid only stores the
 * id that the click handler reads at tap time, so the target can be set or changed at any point
 * before the tap. The avatar is loaded by URL through the shared ImageLoader singleton into the
 * circular image view.
 */
package cc.zenrirex.app.views.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.util.UIhelper;

import com.nostra13.universalimageloader.core.ImageLoader;

public class PersonView extends LinearLayout {
    public CircleImageView avatar;
    public TextView author;
    public TextView uid;
    /**
     * Captured from the constructor argument so the click listener can start the details screen
     * with that same context.
     */
    public final Context context;
    public String targetUid;

    public PersonView(Context context) {
        this(context, null);
    }


    public PersonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Inflating with this view as root attaches the layout's children to it, so the
        // findViewById lookups below only work after this call.
        LayoutInflater.from(getContext()).inflate(R.layout.view_activity_person, this);
        avatar = (CircleImageView) findViewById(R.id.avatar);
        author = (TextView) findViewById(R.id.author);
        uid = (TextView) findViewById(R.id.uid);
        // The whole row is clickable, but a tap does nothing while targetUid is null or the string
        // "0", so an unset or zero id never opens a profile.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //热门活动人物的profile id
                if (targetUid!=null&&!targetUid.equals("0"))
                   UIhelper.startUserDetailsAct(context,targetUid);
            }
        });
    }

    public void setTargetUid(String targetUid) {
        this.targetUid = targetUid;
    }

    public void setAuthor(String author) {
        this.author.setText(author);
    }

    public void setAvatar(String avatar) {
        ImageLoader.getInstance().displayImage(avatar,this.avatar);
    }

    public void setUid(String uid) {
        this.uid.setText(uid);
    }
}
