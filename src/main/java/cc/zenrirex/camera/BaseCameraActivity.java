/*
 * Keeps the camera screen's save location and a storage warning up to date. onResume picks the
 * save directory, reads the available space into lowStorageThreshold and, after a short delay
 * through the handler, calls showStorageHint to show, update or remove one OnScreenHint. onPause
 * drops the pending message and the hint. The hint lives in storageHint between these calls.
 */
package cc.zenrirex.camera;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import cc.zenrirex.app.R;
import cc.zenrirex.camera.utils.OnScreenHint;
import cc.zenrirex.camera.utils.Storage;
import cc.zenrirex.camera.utils.Util;
import cc.zenrirex.core.FpActivity;

/** Base camera activity that tracks storage state and shows a hint when storage is missing or low. */
public class BaseCameraActivity extends FpActivity {
	public SharedPreferences preferences;
	/**
	 * Holds whatever Storage.getAvailableSpace returns once onResume runs; until then it starts at
	 * the same limit that showStorageHint treats as low.
	 */
	public long lowStorageThreshold = 50000000L;
	public OnScreenHint storageHint;
	private static final int UPDATE_STORAGE_HINT = 0;
	
	 public final Handler handler = new Handler() {
        /**
         * {@inheritDoc}
         */
        @Override
        public void handleMessage(Message msg) {
        	switch (msg.what) {
				case UPDATE_STORAGE_HINT:
					 refreshStorageHint();
					 break;
			 }
        }
    };

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		Util.initialize(this);
		checkFirstTimeUse();
	}
	
	// Looks up the first-time preference key; the result is not used.
	public final void checkFirstTimeUse() {
		 if (this.preferences.contains(PreferenceKeys.getFirstTimePreferenceKey())) {
		  return;
		 }
	}
	
	 @Override
    public void onDestroy() {
        super.onDestroy();
        preferences = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping the queued message keeps a hint from appearing after the screen is paused.
        this.handler.removeMessages(UPDATE_STORAGE_HINT);
        if(storageHint != null) {
        	storageHint.cancel();
        	storageHint = null;
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        updateStorageState();
        if(isStorageCheckEnabled()) {
        	updateLowStorageThreshold();
        	// Delayed by 200 ms through the handler instead of being called here directly.
        	this.handler.sendEmptyMessageDelayed(UPDATE_STORAGE_HINT, 200);
        }
    }

    public boolean isStorageCheckEnabled() {
    	return true;
    }
    
	public final void updateStorageState() {
		Storage.refresh(this);
		Storage.setSaveDirectory(Storage.primaryDirectory);
		// The primary directory stays chosen unless it is unavailable and the secondary one is
		// available; for example, no primary but an available secondary switches to
		// secondaryDirectory.
		if (Storage.isPrimaryAvailable(this) || !Storage.isSecondaryAvailable(this)) {
			return;
		}
		Storage.setSaveDirectory(Storage.secondaryDirectory);
	}
	
	public void refreshStorageHint() {
	   this.showStorageHint(lowStorageThreshold);
	}
	
	public void showStorageHint(final long lowStorageThreshold) {
	    String errorMessage = null;

	    // The negative status codes must be tested before the low-space check, since -1 would also
	    // pass lowStorageThreshold <= 50000000. For example, 30000000 shows the low-space text,
	    // while 80000000 clears any hint.
	    if(lowStorageThreshold == -1L) {// no storage
	    	errorMessage = getString(R.string.no_storage);
	    } else if(lowStorageThreshold == -2L) {
	    	errorMessage = getString(R.string.preparing_sd);
	    } else if(lowStorageThreshold == -3L) {
	    	errorMessage = getString(R.string.access_sd_fail);
	    } else if(lowStorageThreshold <= 50000000L) {
	    	errorMessage = getString(R.string.spaceIsLow_content);
	    }

	    if(errorMessage != null) {
	    	if(storageHint == null) {
	    		storageHint = OnScreenHint.makeText(this, errorMessage);
	    	} else {
	    		storageHint.setText(errorMessage);
	    	}
	    	storageHint.show();
	    } else if(storageHint != null) {
	    	storageHint.cancel();
	    	storageHint = null;
	    }
	}
	
	 public void updateLowStorageThreshold() {
	      lowStorageThreshold = Storage.getAvailableSpace(this);
	 }
}
