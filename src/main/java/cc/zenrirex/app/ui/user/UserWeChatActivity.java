/*
 * A screen whose back image finishes the activity and tints its background while pressed. onTouch
 * changes only the color and never consumes the event, so the click handler that calls finish
 * still runs. Touches that reach the activity itself go through onTouchEvent.
 */
package cc.zenrirex.app.ui.user;

import android.content.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;

import butterknife.OnClick;
import butterknife.OnTouch;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.base.BaseActivity;
import cc.zenrirex.app.util.ToastUtil;

/**
 * Shows the account screen. A touch that no child view consumes copies "zenrirex" to the
 * clipboard.
 */
public class UserWeChatActivity extends BaseActivity {

    @OnClick(R.id.img_back)
    public void back(){
        finish();
    }

    /**
     * A press or drag sets the pressed color, and a release or cancel restores the normal link
     * color. Returning false lets the click still be delivered.
     */
    @OnTouch(R.id.img_back)
    public boolean onTouch(View v, MotionEvent event){

        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:{
                v.setBackgroundColor(getResources().getColor(R.color.link_color_click));
                break;
            }
            case MotionEvent.ACTION_MOVE:
                v.setBackgroundColor(getResources().getColor(R.color.link_color_click));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setBackgroundColor(getResources().getColor(R.color.link_color));
                break;
        }
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_wechat;
    }

    /**
     * Acts only on ACTION_UP, so one tap copies once, and the event is still passed to the base
     * class.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(this.CLIPBOARD_SERVICE);
            cmb.setText("zenrirex");
            ToastUtil.show(this,getString(R.string.copy_success));
        }
        return super.onTouchEvent(event);
    }
}
