/*
 * Base activity that registers each instance with the shared ActivityTack list from onCreate to
 * onDestroy, reports page start and end to the two analytics SDKs by simple class name on resume
 * and pause, binds ButterKnife views whenever a layout is set, and adds shortcuts for reading
 * intent extras and launching activities by class or action.
 */
package cc.zenrirex.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import cc.zenrirex.core.common.utils.ActivityTack;

import com.tendcloud.tenddata.TalkingDataSDK;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

/**
 * Base Activity
 */
public abstract class FpActivity extends AppCompatActivity {

    /**
     * Set only in onCreate, so the class-based startActivity overloads need onCreate to have run
     * first.
     */
    public Context mContext;
    public ActivityTack tack = ActivityTack.getInstanse();

    public int getIntExtra(String name) {
        // Returns -1 when the extra is absent, so callers cannot tell a missing extra from a
        // stored -1.
        return getIntent().getIntExtra(name, -1);
    }

    public <V extends Serializable> V getSerializableExtra(String name) {
        // The cast is unchecked: a value of the wrong type fails with ClassCastException where the
        // caller assigns the result.
        return (V) getIntent().getSerializableExtra(name);
    }

    public String getStringExtra(String name) {
        return getIntent().getStringExtra(name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mContext = this;
        tack.addActivity(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        tack.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        TalkingDataSDK.onPageEnd(this, this.getClass().getSimpleName());
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        TalkingDataSDK.onPageBegin(this, this.getClass().getSimpleName());
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding after the layout is inflated lets ButterKnife find the views it injects.
        ButterKnife.bind(this);
    }

    public void startActivity(Class<?> toTarget) {
        startActivity(toTarget, null);
    }

    public void startActivity(Class<?> toTarget, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(mContext, toTarget);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivity(String action) {
        startActivity(action, null);
    }

    public void startActivity(String action, Bundle bundle) {
        Intent intent = new Intent();
        intent.setAction(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

}
