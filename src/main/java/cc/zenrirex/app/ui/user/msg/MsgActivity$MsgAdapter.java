/*
 * Supplies the two pages of the message screen's ViewPager: position 0 gives MsgFragment and
 * position 1 gives NoticeFragment. Each fragment is created on first request and stored in the
 * owning MsgActivity's fields, so the activity and the adapter share one instance per page.
 */
package cc.zenrirex.app.ui.user.msg;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cc.zenrirex.app.ui.base.EventFragment;

/**
 * Viewpager切换
 * viewPager 适配器
 */
public class MsgActivity$MsgAdapter extends FragmentPagerAdapter {

    final MsgActivity activity;

    public MsgActivity$MsgAdapter(MsgActivity activity,final FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(final int position) {
        EventFragment fragment = null;
        switch (position) {
            case 0:
                // A null field means no instance yet. A later request returns the stored one, and
                // any position other than 0 or 1 returns null.
                if (activity.msgFragment == null)
                    activity.msgFragment = new MsgFragment();
                fragment = activity.msgFragment;
                break;
            case 1:
                if (activity.noticeFragment == null)
                    activity.noticeFragment = new NoticeFragment();
                fragment = activity.noticeFragment;
                break;
            default:
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
