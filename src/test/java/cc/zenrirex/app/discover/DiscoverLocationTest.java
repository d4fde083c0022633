package cc.zenrirex.app.discover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.layouts.AddLocationActivity;
import cc.zenrirex.app.ui.layouts.AddNewLocationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A place typed in by hand comes back from the location picker as the chosen location. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverLocationTest {

    @Test
    public void addANewLocation() {
        butterknife.internal.Debounce.reset();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AddLocationActivity.class);
        AddLocationActivity picker = Robolectric.buildActivity(AddLocationActivity.class, open).setup().get();
        ((EditText) picker.findViewById(R.id.search_edit)).setText("外滩");
        picker.findViewById(R.id.ll_new_location).performClick();

        ShadowActivity.IntentForResult asked = shadowOf(picker).getNextStartedActivityForResult();
        AddNewLocationActivity form = Robolectric.buildActivity(AddNewLocationActivity.class, asked.intent).setup().get();
        ((EditText) form.findViewById(R.id.edt_address)).setText("中山东一路");
        form.findViewById(R.id.img_done).performClick();
        shadowOf(picker).receiveResult(asked.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("外滩 中山东一路", shadowOf(picker).getResultIntent().getStringExtra("my_location"));
    }
}
