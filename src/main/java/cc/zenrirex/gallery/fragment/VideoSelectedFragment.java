/*
 * Shows the selected videos in a horizontal list with a tip giving their count and rounded total
 * duration. The data comes from the SelectedUriCollection of the host ImageSelectActivity, so the
 * fragment and the host work on one selection. Tapping an item removes it, refreshes the tip and
 * tells the host listener. Dragging an item swaps it in the list and writes the new order back to
 * the collection. refresh re-reads the collection after changes made elsewhere.
 */
package cc.zenrirex.gallery.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.core.draganddrop.CallbackItemTouch;
import cc.zenrirex.core.draganddrop.MyItemTouchHelperCallback;
import cc.zenrirex.gallery.ImageSelectActivity;
import cc.zenrirex.app.R;
import cc.zenrirex.gallery.adapter.VideoSelectedAdapter;
import cc.zenrirex.gallery.model.SelectedUriCollection;

import java.util.ArrayList;
import java.util.Collections;

public class VideoSelectedFragment extends Fragment implements VideoSelectedAdapter.OnItemClickListener, CallbackItemTouch {

    public static final String TAG = VideoSelectedFragment.class.getSimpleName();
    public RecyclerView recyclerView;
    public VideoSelectedAdapter adapter;
    public OnSelectedChangeListener listener;
    /**
     * Passed to the adapter when it is created; onItemMoved swaps entries here and then stores
     * this list as the collection's order.
     */
    public ArrayList<Uri> selectedUris;
    public TextView tipsView;

    public static VideoSelectedFragment newInstance() {
        return new VideoSelectedFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SelectedUriCollection collection = ((ImageSelectActivity) getActivity()).getCollection();
        // The cast expects asList to return an ArrayList; any other List type throws
        // ClassCastException.
        selectedUris = (ArrayList<Uri>) collection.asList();
        adapter = new VideoSelectedAdapter(recyclerView, selectedUris);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The callback gets this fragment as its CallbackItemTouch, so drag reorders come back
        // through onItemMoved.
        ItemTouchHelper.Callback callback = new MyItemTouchHelperCallback(this);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);

        // The duration is divided by 1000 and rounded half up, so a total of 12500 shows as 13.
        tipsView.setText(String.format(getString(R.string.select_video_tips), collection.count(), Math.round(collection.getTotalDuration() / 1000f)));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails unless the host implements OnSelectedChangeListener, and the failure
            // is rethrown as IllegalStateException.
            listener = (OnSelectedChangeListener) activity;
        } catch(ClassCastException e) {
            throw new IllegalStateException("the host activity should implement OnShowSelectedClickListener.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.g_fragment_video_selected, container, false);
        tipsView = rootView.findViewById(R.id.tips);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        // Horizontal and not reversed, so the first selected item sits at the start.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        return rootView;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onItemClick(Uri uri, int index) {
        SelectedUriCollection collection = ((ImageSelectActivity) getActivity()).getCollection();
        collection.remove(uri);
        adapter.removeUri(uri);
        adapter.notifyItemRemoved(index);
        adapter.notifyDataSetChanged();
        tipsView.setText(String.format(getString(R.string.select_video_tips), collection.count(), Math.round(collection.getTotalDuration() / 1000f)));
        // The host learns of the removal last, after the list and tip already show it.
        if (listener != null) {
            listener.onSelectedChanged();
        }
    }

    /**
     * Does nothing before onActivityCreated has created the adapter.
     */
    public void refresh() {
        if (adapter != null) {
            SelectedUriCollection collection = ((ImageSelectActivity) getActivity()).getCollection();
            adapter.replaceUris(collection.asList());
            adapter.notifyDataSetChanged();
            tipsView.setText(String.format(getString(R.string.select_video_tips), collection.count(), Math.round(collection.getTotalDuration() / 1000f)));
        }
    }

    public OnSelectedChangeListener getListener() {
        return listener;
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        Collections.swap(selectedUris, fromPosition, toPosition);
        adapter.notifyItemMoved(fromPosition, toPosition);
        ((ImageSelectActivity) getActivity()).getCollection().setUris(selectedUris);
    }

    /**
     * Called after a tap removes a video from the selection.
     */
    public interface OnSelectedChangeListener {

        void onSelectedChanged();
    }
}
