/*
 * Contract that the editing screen's controller offers to services and views. It exposes the
 * activity and context, the original and current bitmaps, the image views and control panels, and
 * posting to the UI thread. It also carries callbacks for movie captions and covers, camera
 * themes, stickers, text cards, contrast, the vignette task and a progress dialog. Services built
 * against it, such as FilterRsService and LocalDataService, take an IController in their
 * constructor and read their context from it right away. So the activity and context getters must
 * already work when those services are created.
 */
package cc.zenrirex.app.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import cc.zenrirex.app.model.CameraTheme;
import cc.zenrirex.app.model.edit.CardEffect;
import cc.zenrirex.app.model.edit.CardWriter;
import cc.zenrirex.app.model.edit.StickerEffect;
import cc.zenrirex.app.views.CropExporeImageView;
import cc.zenrirex.app.views.EditImageView;
import cc.zenrirex.app.views.ImageEditControls;
import cc.zenrirex.app.views.NavBarViewControls;
import cc.zenrirex.app.views.sticker.StickerHolderView;

public interface IController {

	public Activity getBaseActivity();
	public Context getBaseContext();
	/**
	 * Kept separate from getBitmap, which returns the current working bitmap.
	 */
	public Bitmap getOriginalBitmap();
	public Bitmap getBitmap();
	public void runOnUiThread(Runnable action);
	public FrameLayout getMainFrameLayout();
	public ViewGroup getDrawingView();
	public EditImageView getExporeImage();
	EditImageView getMainImage();
	public void MovieTextChange(boolean isshow);
	public void bringToFront();
	public void MovieTextColorChange(boolean isWhite);
	public void MovieCoverChange(boolean isshow);
	public void addCameraTheme(CameraTheme theme);
	public void themeDown(CameraTheme theme);
	public void needBuyCameraTheme(CameraTheme theme);
	public void clearCameraTheme();
	public void closeToolbar();
	public void addSticker(StickerEffect sticker);
	public void stateDisable();
	public void stateEnable();
	public NavBarViewControls getNavBarViewControls();
	ImageEditControls getImageEditControls();
	boolean isCameraExposore();
	/**
	 * Returns a service of the given class. ServiceLoader in this package can build such services,
	 * because it reflectively calls a public constructor that takes an IController.
	 */
	public <T extends BaseContextService> T getService( Class<T> serviceClass);
	public CropExporeImageView getCropExporeImageView();
	
	
	public void addDrawingCard(CardEffect effect);
	public void cancelDrawingCard();
	
	public StickerHolderView getStickerHolderView();
	public void startStickerShop();

	int getCurrentTypeSize();

	public void OnTextClick(String text);
	public void modifyHvText();
	
	public void onEffectProgressClick(boolean isShow,String name,double value);
	/**
	 * Overload of the call above with two flags instead of one: one for showing text color and one
	 * for the cancel-movie-cover option.
	 */
	public void onEffectProgressClick(boolean isShowTextColor,boolean isShowCancelMovieCover,String name,double value);
	void restoreImage();
	public void OnWriterClick(CardWriter card);
	public void AddTextSticker();
	
	public void AddBlackTextSticker();
	
	public void OnSubTextSizeChange(double progress);
	public void setCardTextColor(boolean isWhite);
	 public void removeAllDrawingViews();
	 
	public void onContrastUpClick();
	public void onContrastDownClick();
	public void startVignetteTask();
	
	public FragmentManager getFragmentManager();
	/**
	 * 显示progress dialog.
	 */
	public void showProgressDialog();
	/**
	 * 	隐藏progress dialog.
	 */
	public void dismissProgressDialog();
	public ImageView getVignetteImageView();
	public void roateBitmap();
	
}
