/*
 * Shows a row of share targets and forwards each tap to a caller-supplied CallBack. Construction
 * inflates the layout, looks up the seven tappable areas and makes this view their click listener.
 * onClick then maps the tapped view's id to one CallBack method. setType switches between two
 * layouts of the same row: type 0 shows only the invite-save entry next to the always-visible wx
 * and pyq areas, and any other value shows the full set.
 */
package cc.zenrirex.app.views.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.InterceptConstraintLayout;

/**
 * 游戏分享view
 */

public class GameShareView extends ConstraintLayout implements View.OnClickListener {

    /**
     * Each field is found by id in initView, so it is null until the layout has been inflated.
     */
    public InterceptConstraintLayout wxLayout;
    public InterceptConstraintLayout pyqLayout;
    public InterceptConstraintLayout qqLayout;
    public InterceptConstraintLayout zoneLayout;
    public InterceptConstraintLayout weiboLayout;
    public InterceptConstraintLayout saveLayout;
    public InterceptConstraintLayout saveInviteLayout;

    /**
     * onClick calls this without a null check, so setCallBack must run before the user can tap, or
     * a tap throws NullPointerException.
     */
    public CallBack callBack;

    public GameShareView(Context context) {
        this(context, null);
    }

    public GameShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this as root must come first, because every findViewById below searches the
     * children that the inflate just added.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_game_share, this);

        wxLayout = findViewById(R.id.cl_wx);
        pyqLayout = findViewById(R.id.cl_pyq);
        qqLayout = findViewById(R.id.cl_qq);
        zoneLayout = findViewById(R.id.cl_zone);
        weiboLayout = findViewById(R.id.cl_weibo);
        saveLayout = findViewById(R.id.cl_save);
        saveInviteLayout = findViewById(R.id.cl_save_invite);

        wxLayout.setOnClickListener(this);
        pyqLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        zoneLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        saveInviteLayout.setOnClickListener(this);

    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Any non-zero type takes the else branch, so 1 and 5 give the same layout.
     */
    public void setType(int type) {
        if (type == 0) {
            saveInviteLayout.setVisibility(VISIBLE);
            zoneLayout.setVisibility(INVISIBLE);
            weiboLayout.setVisibility(INVISIBLE);
            qqLayout.setVisibility(INVISIBLE);
            // GONE frees the save area's space in the layout, while INVISIBLE on the other three
            // keeps their slots, so the remaining items do not shift.
            saveLayout.setVisibility(GONE);
        } else {
            // wxLayout and pyqLayout are never touched here, so they keep whatever visibility the
            // layout gave them.
            saveInviteLayout.setVisibility(INVISIBLE);
            zoneLayout.setVisibility(VISIBLE);
            weiboLayout.setVisibility(VISIBLE);
            qqLayout.setVisibility(VISIBLE);
            saveLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Ids that match no case are ignored, since there is no default branch.
        switch (view.getId()) {
            case R.id.cl_wx:
                callBack.onWx();
                break;
            case R.id.cl_pyq:
                callBack.onPyq();
                break;
            case R.id.cl_qq:
                callBack.onQq();
                break;
            case R.id.cl_zone:
                callBack.onZone();
                break;
            case R.id.cl_weibo:
                callBack.onWeibo();
                break;
            case R.id.cl_save:
                callBack.onSave();
                break;
            // The invite-save area reports through the same onSave as the plain save area, so a
            // listener cannot tell which of the two was tapped.
            case R.id.cl_save_invite:
                callBack.onSave();
                break;
        }
    }

    /**
     * Six methods serve seven tap areas, because both save areas share onSave.
     */
    public interface CallBack {
        void onWx();
        void onPyq();
        void onQq();
        void onZone();
        void onWeibo();
        void onSave();
    }
}
