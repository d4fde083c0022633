/*
 * Inflates the photo_module layout into the given root view and keeps references to its overlays,
 * tab layout and CameraControls. It also registers itself as the controls' listener. Control
 * callbacks are forwarded to the PhotoController or end the activity, and the setters push state
 * into CameraControls. The constructor inflates the layout before returning, so cameraControls is
 * set before any other method runs, and most methods use it without a null check.
 */
package cc.zenrirex.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.sticker.StickerView;
import cc.zenrirex.camera.Preview.ApplicationInterface;
import cc.zenrirex.camera.UI.CameraControls;
import cc.zenrirex.camera.UI.FocusOverlay;
import cc.zenrirex.camera.UI.RecyclerTabLayout;
import cc.zenrirex.camera.UI.RenderOverlay;

import java.util.ArrayList;
import java.util.List;

public class PhotoUI implements CameraControls.PhoneControlListener {
    public View rootView;

    public ApplicationInterface appInterface;

    public FocusOverlay focusOverlay;

    public CameraControls cameraControls;

    public RenderOverlay renderOverlay;

    public RecyclerTabLayout tabLayout;


    public PhotoController controller;

    /**
     * The wildcard element type means nothing but null can be added through this reference.
     */
    public List<?> items = new ArrayList<>();

    public PhotoUI(ApplicationInterface appInterface, PhotoController controller, View rootView) {
        this.appInterface = appInterface;
        this.rootView = rootView;
        this.controller = controller;
        // Must come after the assignments above, because inflateLayout reads both appInterface and
        // rootView.
        inflateLayout();
    }

    public void setToastText(String text) {
        cameraControls.updateFlashMode(text);
    }

    /**
     * Same as setToastText(); both show the flash value on the flash button.
     */
    public void setHintText(String text) {
        cameraControls.updateFlashMode(text);
    }

    public void setZoomIndex(int index) {
        cameraControls.rotateViews(index);
    }

    @Override
    public void onShutterClicked() {
        controller.toggleSettings();
    }

    @Override
    public void onFlashChanged(String flash) {
        controller.openGallery(flash);
    }

    @Override
    public void onSwitcherClicked() {
        controller.switchCamera();
    }

    @Override
    public void onBackClicked() {
        // Finishes the activity obtained from appInterface without setting a result.
        appInterface.getContext().finish();
    }

    @Override
    public void onSizeClicked() {
        controller.takePicture();
    }

    @Override
    public void onGridlinesClicked() {
        controller.toggleVideo();
    }

    @Override
    public void onThumbnailClicked() {
        // Sets the gallery action as the result with RESULT_CANCELED before finishing, so an
        // activity that started this one for a result can read the intent's action.
        Intent intent = new Intent();
        intent.setAction("cc.zenrirex.action.IMAGE_GALLERY");
        appInterface.getContext().setResult(Activity.RESULT_CANCELED, intent);
        appInterface.getContext().finish();
    }

    @Override
    public void onCoverClicked() {
        controller.exitCamera();
    }

    public void setDisplaySize(int width, int height) {
        cameraControls.setCoverSize(width, height);
    }

    public void setSceneMode(String scene_mode) {
        cameraControls.updateGridlines(scene_mode);
    }

    public void setStampMode(int mode) {
        cameraControls.updateSizeMode(mode);
    }

    public CameraControls getCameraControls() {
        return cameraControls;
    }

    public void setCameraButtonEnable(boolean enabled) {
        // Looks up the switcher view in rootView on each call instead of going through
        // cameraControls.
        rootView.findViewById(R.id.switcher).setEnabled(enabled);
    }

    public void setCameraCoverButtonVisiable(int userVisible) {
        cameraControls.setCameraCoverButtonVisiable(userVisible);
    }

    public void setCover(boolean hasCover) {
        cameraControls.setCover(hasCover);
    }

    public RectF getPictureRecF() {
        return cameraControls.getPictureRecF();
    }

    public ArrayList<StickerView> getStickerView() {
        return cameraControls.getStickerView();
    }

    public void setUserUid(String mUserUid) {
        // The null check lets this run even if the camera_controls lookup found nothing.
        if (cameraControls != null) {
            cameraControls.setUserUid(mUserUid);
        }
    }

    public void refreshControls() {
        if (cameraControls != null) {
            cameraControls.loadDefaultStickers();
        }
    }

    public void resetControls() {
        cameraControls.startCaptureAnimation();
    }

    public final void inflateLayout() {
        // attachToRoot is true, so rootView must be a ViewGroup or the cast throws
        // ClassCastException; the lookups below find their views only because this inflate added
        // them.
        appInterface.getContext().getLayoutInflater().inflate(R.layout.photo_module, (ViewGroup) rootView, true);
        focusOverlay = (FocusOverlay) rootView.findViewById(R.id.focus_indicator);
        tabLayout = rootView.findViewById(R.id.recycler_tab_layout);
        cameraControls = rootView.findViewById(R.id.camera_controls);
        // Routes every control callback to the listener methods of this class.
        cameraControls.setPhoneControlListener(this);
        renderOverlay = rootView.findViewById(R.id.render_overlay);

    }

}
