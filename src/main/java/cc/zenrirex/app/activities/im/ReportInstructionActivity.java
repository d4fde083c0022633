/*
 * Shows the report instructions layout; startInstruction opens it and the back view closes it.
 */
package cc.zenrirex.app.activities.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;

public class ReportInstructionActivity extends RxCoreActivity {

    /**
     * Opened from the notice text of ReportImActivity, with no extras.
     */
    public static void startInstruction(Activity context) {
        Intent i = new Intent(context, ReportInstructionActivity.class);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_instruction);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
