/*
 * Builds and drives the video recording screen. The constructor inflates the video_module layout
 * into the given root view, looks up its controls and routes their clicks to onClick, which
 * forwards each to the VideoController unless inputLocked is set. The recording callbacks and
 * setRecordingMode switch the shutter state and swap the side controls for a VideoRecordingPanel,
 * which setRecordingTime then fills. When the indicator panel's animation ends, its selected index
 * is copied into currentCover, the camera cover is resized and the controller is notified.
 * Thumbnails load off the main thread in UpdateVideoThumbnailTask, which writes the shared
 * thumbnail field before updating the thumbnail view.
 */
package cc.zenrirex.camera;

import android.graphics.RectF;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import cc.zenrirex.app.R;
import cc.zenrirex.camera.Preview.ApplicationInterface;
import cc.zenrirex.camera.UI.CameraCoverView;
import cc.zenrirex.camera.UI.RoateTextViewLayout;
import cc.zenrirex.camera.UI.RotateImageButton;
import cc.zenrirex.camera.UI.RotateImageView;
import cc.zenrirex.camera.UI.ShutterButton;
import cc.zenrirex.camera.UI.ThumbnailLayout;
import cc.zenrirex.camera.UI.VideoIndicatorPanel;
import cc.zenrirex.camera.UI.VideoRecordingPanel;
import cc.zenrirex.camera.utils.Thumbnail;
import cc.zenrirex.camera.utils.Util;

public class VideoUI implements View.OnClickListener, VideoIndicatorPanel.AnimatioinCallback {
    public View rootView;
    // Thumbnail
    public Thumbnail thumbnail;
    // Flash
    public boolean flashOn = false;

    /**
     * When true, onClick ignores every button and setCurrentCover returns early.
     */
    public boolean inputLocked = false;

    public ApplicationInterface appInterface;
    /**
     * Index of the selected mode. onAnimationEnd sets it from the indicator panel, and
     * setCurrentCover sets it too: 1 selects panel entry 1 and any other value selects entry 0.
     */
    public int currentCover = 0;

    public VideoController controller;

    /**
     * Last value passed to setOrientation; addRecordingPanel applies it to a new panel's text.
     */
    public int orientation;

    public CameraCoverView cameraCover;

    public RotateImageView rotateFlashButton,
            cameraBackView;

    public ThumbnailLayout thumbnailLayout;

    public ShutterButton shutterButton;

    public RotateImageButton switcherButton;

    /**
     * Null except while recording mode is on; addRecordingPanel creates it and
     * removeRecordingPanel drops it.
     */
    public VideoRecordingPanel recordingPanel;

    public RoateTextViewLayout nextLayout;

    // Indicator panel
    public VideoIndicatorPanel indicatorPanel;

    /**
     * Set by onRecordingStarted and onRecordingStopped; setCurrentCover refuses mode changes while
     * it is true.
     */
    public boolean isRecording = false;

    public VideoUI(ApplicationInterface appInterface,VideoController controller,
                   View rootView) {
        this.appInterface = appInterface;
        this.rootView = rootView;
        this.controller = controller;
        // Views must exist before any other method runs, since those methods use the fields set
        // there.
        initViews();
    }

    public void setInputLocked(boolean locked) {
        this.inputLocked = locked;
    }


    public void finishActivity() {
        // Closes the host activity obtained from the app interface; the back button triggers this.
        appInterface.getContext().finish();
    }

    public final void removeRecordingPanel() {
        if (recordingPanel != null) {
            // Fades the panel, detaches it from the root and clears the field, so a later
            // addRecordingPanel builds a fresh one.
            Util.fadeOut(recordingPanel);
            ((ViewGroup) rootView).removeView(recordingPanel);
            recordingPanel = null;
        }
    }

    public final void initViews() {
        // Attaches the layout to rootView, so rootView must be a ViewGroup; every findViewById
        // lookup below depends on this inflation.
        appInterface.getContext().getLayoutInflater().inflate(R.layout.video_module,
                (ViewGroup) rootView, true);
        thumbnailLayout = (ThumbnailLayout) rootView
                .findViewById(R.id.video_thumbnail_layout);
        shutterButton = (ShutterButton) rootView
                .findViewById(R.id.photo_shutter);

        rotateFlashButton = (RotateImageButton) rootView
                .findViewById(R.id.video_flash);

        switcherButton = (RotateImageButton) rootView
                .findViewById(R.id.switcher);

        cameraBackView = (RotateImageView) rootView
                .findViewById(R.id.camera_back);

        cameraCover = (CameraCoverView) rootView
                .findViewById(R.id.cameraCover);

        indicatorPanel = (VideoIndicatorPanel) rootView.findViewById(R.id.moduleguide);

        nextLayout = (RoateTextViewLayout)rootView
                .findViewById(R.id.next);

        // All six views share this listener, and onClick tells them apart by view id.
        thumbnailLayout.setOnClickListener(this);
        shutterButton.setOnClickListener(this);
        rotateFlashButton.setOnClickListener(this);
        switcherButton.setOnClickListener(this);
        cameraBackView.setOnClickListener(this);
        nextLayout.setOnClickListener(this);

        indicatorPanel.setAnimationCallback(this);

        // Gives the cover an initial size of 3; onAnimationEnd later replaces it through
        // setVideoSize.
        cameraCover.setCurrentSize(3);

        // Flash starts shown as off, matching flashOn being false.
        rotateFlashButton.setImageResource(R.drawable.ic_camera_flash_off);
    }



    public RectF getPictureRecF() {
        return cameraCover.getPictureRecF();
    }

    /**
     * Returns currentCover, not the indicator panel's own index.
     */
    public int getmCurrentModuleIndex() {
        return currentCover;
    }

    /**
     * Loads the thumbnail in doInBackground and updates the view in onPostExecute, which AsyncTask
     * runs on the main thread after the background step.
     */
    public class UpdateVideoThumbnailTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... arg) {
            // Writes the outer thumbnail field, which onPostExecute then reads.
            thumbnail = appInterface.getVideoThumbnail();
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // With no thumbnail the video album icon is shown; otherwise that icon is passed along
            // with the bitmap.
            if (thumbnail == null) {
                // no video thumbnail available
                thumbnailLayout.setImageResource(R.drawable.ic_camera_album_video);
            } else {
                thumbnailLayout.markPendingAnim();
                thumbnailLayout.setThumbnail(thumbnail.getBitmap()
                        ,R.drawable.ic_camera_album_video);
            }
        }

    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        // Stores the orientation for later panels, then rotates each control with the flag set to
        // true.
        thumbnailLayout.rotateTo(orientation, true);
        shutterButton.rotateTo(orientation, true);
        rotateFlashButton.rotateTo(orientation, true);
        cameraBackView.rotateTo(orientation, true);
        nextLayout.rotateTo(orientation, true);
        switcherButton.rotateTo(orientation, true);
    }

    public final void addRecordingPanel() {
        // Does nothing if a panel already exists, so repeated calls add only one.
        if (recordingPanel == null) {
            recordingPanel = new VideoRecordingPanel(
                    appInterface.getContext());

            ((ViewGroup) rootView).addView(recordingPanel);
            // Uses the last stored orientation so the new panel's text matches the rotated
            // controls.
            recordingPanel.setTextOrientation(orientation);
            // Starts as GONE, and Util.fadeIn then handles showing it.
            recordingPanel.setVisibility(View.GONE);
            Util.fadeIn(recordingPanel);
        }
    }

    public void setRecordingMode(boolean inRecording) {
        // Entering recording hides the back, switcher, thumbnail, flash, next and indicator views
        // and adds the timer panel; leaving reverses this and removes the panel.
        if (inRecording) {
            Util.fadeOut(cameraBackView);
            Util.fadeOut(switcherButton);
            Util.fadeOut(thumbnailLayout);
            addRecordingPanel();
            Util.fadeOut(rotateFlashButton);
            Util.fadeOut(nextLayout);
            Util.fadeOut(indicatorPanel);
        } else {
            Util.fadeIn(rotateFlashButton);
            Util.fadeIn(cameraBackView);
            Util.fadeIn(switcherButton);
            Util.fadeIn(thumbnailLayout);
            Util.fadeIn(nextLayout);
            Util.fadeIn(indicatorPanel);
            removeRecordingPanel();
        }
    }

    public void onRecordingStarted() {
        isRecording = true;
        // The shutter's selected state mirrors isRecording.
        shutterButton.setSelected(true);
    }

    public void onRecordingStopped() {
        isRecording = false;
        shutterButton.setSelected(false);
    }

    public void updateThumbnail() {
        // Creates a new task on each call, because an AsyncTask instance can be executed only
        // once.
        new UpdateVideoThumbnailTask().execute();
    }

    @Override
    public void onAnimationEnd() {
        // Reads the index the indicator animation ended on and applies it to the cover before
        // telling the controller.
        currentCover = indicatorPanel.getmCurrentModuleIndex();
        cameraCover.setVideoSize(currentCover);
        controller.onAnimationDone();
    }

    @Override
    public void onClick(View v) {
        // Each case forwards only when inputLocked is false; camera_back finishes the activity
        // directly instead of going through the controller.
        switch (v.getId()) {
            case R.id.video_thumbnail_layout:
                if (!inputLocked) {
                    controller.onThumbnailClicked();
                }
                break;
            case R.id.camera_back:
                if (!inputLocked) {
                    finishActivity();
                }
                break;
            case R.id.switcher:
                if (!inputLocked) {
                    controller.onSwitchClicked();
                }
                break;
            case R.id.photo_shutter:
                if (!inputLocked) {
                    controller.onShutterClicked();
                }
                break;
            case R.id.video_flash:
                if (!inputLocked) {
                    // Toggles flashOn and sends the new value, e.g. false becomes true and
                    // setFlashEnabled(true) is called.
                    if (flashOn) {
                        flashOn = false;
                        controller.setFlashEnabled(false);
                    } else {
                        flashOn = true;
                        controller.setFlashEnabled(true);
                    }
                }
                break;
            case R.id.next:
                if (!inputLocked) {
                    controller.onNextClicked();
                }
        }
    }

    public void setCameraButtonEnable(boolean enable) {
        // Enables or disables only the switcher view, found again by its id.
        rootView.findViewById(R.id.switcher).setEnabled( enable );
    }

    public void setCurrentCover(int mode) {
        // Skips the change while input is locked, while recording, or when the mode is already
        // current.
        if (inputLocked) {
            return;
        }
        if (isRecording) {
            return;
        }
        if (currentCover == mode) {
            return;
        }
        currentCover = mode;

        // Only 1 maps to indicator entry 1; e.g. mode 2 selects entry 0 while currentCover stays
        // 2.
        if (mode == 1) {
            indicatorPanel.setSelected(1);
        } else {
            indicatorPanel.setSelected(0);
        }
    }

    public void setPoint(final String point) {
        thumbnailLayout.setPoint(point);
    }

    public void setRecordingTime(String time) {

        // There is no panel outside recording mode, so times that arrive then are ignored.
        if (recordingPanel != null) {
            recordingPanel.setText(time);
            // blink the recording icon: shown on even seconds, hidden on odd ones
            int index = time.lastIndexOf(":");
            // Takes the text after the last colon as seconds, e.g. "01:07" gives "07", and 7 % 2 =
            // 1 hides the icon; with no colon, index is -1 and the whole string is used.
            String sec = time.substring(index + 1, time.length());
            int s = Integer.parseInt(sec) % 2;
            boolean visible = s == 0;

            if (visible) {
                recordingPanel.setIconVisibility(View.VISIBLE);
            } else {
                recordingPanel.setIconVisibility(View.INVISIBLE);
            }
        }
    }

    public void setlightButton(String flashMode) {
        // Set the icon and state of the flash button.
        if ("flash_torch".equals(flashMode)) {
            rotateFlashButton.setImageResource(R.drawable.ic_camera_flash_on);
            rotateFlashButton.setEnabled(true);
        } else if ("flash_disable".equals(flashMode)) {
            // A disabled flash gets its own icon and the button stops taking clicks; torch and
            // every other mode leave it enabled.
            rotateFlashButton.setImageResource(R.drawable.ic_camera_flash_disable);
            rotateFlashButton.setEnabled(false);
        } else {
            rotateFlashButton.setEnabled(true);
            rotateFlashButton.setImageResource(R.drawable.ic_camera_flash_off);
        }


    }

    public void setmCurrentModuleIndex(int mCurrentModuleIndex) {
        // Sets currentCover without the checks or indicator update that setCurrentCover performs.
        this.currentCover = mCurrentModuleIndex;
    }
}
