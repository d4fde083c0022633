/*
 * Backs a pager with one PreviewFragment per URI, in the order the URIs were appended. The page
 * count follows the URI list. Each time the pager sets its primary page, the position is passed to
 * the listener.
 */
package cc.zenrirex.gallery.adapter;

import android.net.Uri;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cc.zenrirex.gallery.PreviewFragment;

import java.util.ArrayList;
import java.util.List;

public class PreviewPagerAdapter extends FragmentPagerAdapter {
    public ArrayList<Uri> uris = new ArrayList<>();
    public OnPrimaryItemSetListener listener;
    public PreviewPagerAdapter(FragmentManager fm, OnPrimaryItemSetListener listener) {
        super(fm);
        this.listener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        return PreviewFragment.newInstance(uris.get(position));
    }

    public void addUris(List<Uri> uris) {
        // Only appends; the pager learns of new pages through notifyDataSetChanged, which this
        // method does not call.
        this.uris.addAll(uris);
    }

    public Uri getUri(int position) {
        return uris.get(position);
    }

    @Override
    public int getCount() {
        return uris.size();
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The listener is called without a null check, so one must be given. The pager can call
        // this many times for the same position.
        listener.onPrimaryItemSet(position);
    }

    public interface OnPrimaryItemSetListener {
        void onPrimaryItemSet(int position);
    }
}
