/*
 * IntentService that reads an action and two string extras from each incoming intent and passes
 * the extras to a handler chosen by that action. The work runs on the IntentService worker thread,
 * one intent at a time.
 */
package cc.zenrirex.app.service;

import android.app.IntentService;
import android.content.Intent;

public class SaveEditImageService extends IntentService {

    public SaveEditImageService() {
        // The name given to the superclass is used for its worker thread.
        super("SaveEditImageService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, or an action matching neither string, is ignored; either extra is null
        // when absent.
        if (intent != null) {
            final String action = intent.getAction();
            if ("cc.zenrirex.app.service.action.FOO".equals(action)) {
                final String param1 = intent.getStringExtra("cc.zenrirex.app.service.extra.PARAM1");
                final String param2 = intent.getStringExtra("cc.zenrirex.app.service.extra.PARAM2");
                handleFoo(param1, param2);
            } else if ("cc.zenrirex.app.service.action.BAZ".equals(action)) {
                final String param1 = intent.getStringExtra("cc.zenrirex.app.service.extra.PARAM1");
                final String param2 = intent.getStringExtra("cc.zenrirex.app.service.extra.PARAM2");
                handleBaz(param1, param2);
            }
        }
    }

    private void handleFoo(String param1, String param2) {
        // TODO: Handle action Foo
        throw new UnsupportedOperationException("Not yet implemented");
    }

    private void handleBaz(String param1, String param2) {
        // TODO: Handle action Baz
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
