package cc.zenrirex.core.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.zenrirex.app.R;

/**
 * Dialog showing one tip message with a single button that closes it.
 */
public class TipsDialog extends Dialog {

    public TipsDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder {
        private final Context context;
        private final String message;

        public Builder(Context context, String message) {
            this.context = context;
            this.message = message;
        }

        public TipsDialog create() {
            final TipsDialog dialog = new TipsDialog(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null);
            layout.findViewById(R.id.title).setVisibility(View.GONE);
            layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            ((TextView) layout.findViewById(R.id.message)).setText(message);
            TextView button = layout.findViewById(R.id.positiveButton);
            button.setText(R.string.tips_ok);
            button.setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
