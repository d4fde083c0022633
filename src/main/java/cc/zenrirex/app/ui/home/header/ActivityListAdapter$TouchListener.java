/*
 * Touch feedback shared by every row: it tints the touched view while it is pressed and clears the
 * tint when the touch ends.
 */
package cc.zenrirex.app.ui.home.header;

import android.view.MotionEvent;
import android.view.View;

import cc.zenrirex.app.R;

class ActivityListAdapter$TouchListener
    implements android.view.View.OnTouchListener
{

    /**
     * Holds the adapter only to reach its activity for colour lookups.
     */
    ActivityListAdapter$TouchListener(ActivityListAdapter adapter)
    {
        this.adapter = adapter;
    }

    // Pressed colour while down or moving, normal colour on release or cancel
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)
            view.setBackgroundColor(adapter.activity.getResources().getColor(R.color.black_12_percent));
        else
        if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
            view.setBackgroundColor(adapter.activity.getResources().getColor(R.color.transparent));
        // Returning false leaves the event unconsumed, so the view's click listener still fires.
        return false;
    }

    final ActivityListAdapter adapter;
}
