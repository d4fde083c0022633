/*
 * Base type for effect panels: it holds the controller, tools, the input and result bitmaps, and
 * the active, enabled and resultReady flags. Most lifecycle methods (onShow, onHide, onZoom,
 * onBackPressed and others) are empty hooks or return defaults for subclasses to override.
 * setResult stores the output bitmap and extras and marks the result ready. reset clears that flag
 * and calls destroy, which releases every held reference.
 */
package cc.zenrirex.app.effects;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenrirex.app.control.IController;

public abstract class AbstractPanel {
	public boolean active;
    public boolean enabled;

    public OnApplyResultListener applyResultListener;
    
	public IController controller;
	
	public boolean resultReady;
	
	public Tools tools;
	public Bitmap tempBitmap;
	public Bitmap bitmap;
	public Bundle extras;
	
	public AbstractPanel(IController controller,Tools tools) {
		this.controller=controller;
		this.tools=tools;
		// A new panel starts inactive but enabled.
		this.active=false;
        this.enabled=true;
	}
	public Context getContext(){
		return controller.getBaseContext();
	}
	
	/**
	 * 释放内存
	 * 及不用的时候将一些对象设为null
	 */
	public final  void release(){
		// After this, controller is null, so getContext and any other controller call throw
		// NullPointerException; the panel cannot be reused after release.
		this.tempBitmap=null;
		this.bitmap=null;
		this.controller=null;
		this.tools=null;
		this.extras=null;
	}
	
	public boolean isActive() {
		return active;
	}
	
	public void activate() {
		this.active=true;
	}

    public void disable()
    {
    	this.setEnabled(false);
    }
	
	
	
	public void setResult(Bitmap newBitmap,Bundle extras){
		this.bitmap=newBitmap;
		this.resultReady=true;
		this.extras=extras;		
	}
	
	
   /**
    * Clears both flags; activate sets only active, so a panel that was deactivated stays disabled
    * until setEnabled(true) is called.
    */
   public void deactivate() {
	   this.setEnabled(false);
       this.active= false;

	}
	
	public void reset(){
	    this.resultReady=false;
		// destroy calls release, so a reset panel loses its controller and tools along with the
		// result.
		this.destroy();
	}		
	

	public void onShow() {
		
	}
	
	public void onFinish() {
		
	}
	
	public void onHide() {
		
	}
	
	public boolean canClose() {
		return false;
	}
	
	public void onZoom(double newZoom){
		
	}

	/** True when the panel handled the back key itself. */
	public boolean onBackPressed() {
		return false;
	}

	public void onSizeChanged(int sizeType) {

	}

	/** The progress control's value (EditMainController.onEffectProgress), which the panels take in onZoom. */
	public void onProgressChanged(double progress) {
		// The progress is passed unchanged to onZoom, so subclasses that override onZoom handle
		// progress changes too.
		onZoom(progress);
	}

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public void onEnter(){
		
	}
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	public void onSelect(int id) {

	}
	
	public boolean onScroll(float distance) {
		return false;
	}
	
	
	public void setOnApplyResultListener(
			OnApplyResultListener onApplyResultListener) {
		this.applyResultListener = onApplyResultListener;
	}
	
	public void destroy(){
		release();
	}

	public interface OptionPanel{
		View createOptionView(LayoutInflater inflater,ViewGroup parent);	
	}
	public interface ImageContentPanel{
		View createImageContentView(LayoutInflater inflater,ViewGroup parent);
	}
	public interface OnApplyResultListener {
		public void onComplete(Bitmap bitmap, boolean changed);
	}
	
	public void recycleTempBitmap(){
		// The temp bitmap is recycled only if it is not already recycled and is not the result
		// bitmap, so a temp that was handed on through setResult stays usable.
		if (tempBitmap!=null&&!tempBitmap.isRecycled()&&!tempBitmap.equals(bitmap)) {
			tempBitmap.recycle();
		}
	}
}
