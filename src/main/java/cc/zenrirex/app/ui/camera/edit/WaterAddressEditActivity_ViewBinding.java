package cc.zenrirex.app.ui.camera.edit;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CustomListView;

public class WaterAddressEditActivity_ViewBinding implements Unbinder {
  private WaterAddressEditActivity target;

  public WaterAddressEditActivity_ViewBinding(WaterAddressEditActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    /**
     * Binds the four fields and wires the four buttons. findRequiredView fails when an id is
     * missing from the layout, instead of leaving a null.
     */
    public static void inject(WaterAddressEditActivity target, View source)
    {
        target.listView = ((CustomListView)Utils.findRequiredView(source, R.id.list_view, "field \'listView\'"));
        target.txtNone = ((TextView)Utils.findRequiredView(source, R.id.txt_none, "field \'txtNone\'"));
        target.editTitle = ((EditText)Utils.findRequiredView(source, R.id.edt_title, "field \'editTitle\'"));
        target.editAddress = ((EditText)Utils.findRequiredView(source, R.id.edt_address, "field \'editAddress\'"));
        // Each button gets both a click listener and a touch listener. The touch side only
        // recolors the text and returns false, so both listeners run.
        View cancelView = Utils.findRequiredView(source, R.id.txt_cancel, "method \'onTopClick\' and method \'onViewTouch\'");
        cancelView.setOnClickListener(new CancelTopClick(target));
        cancelView.setOnTouchListener(new CancelViewTouch(target));
        View doneView = Utils.findRequiredView(source, R.id.txt_done, "method \'onTopClick\' and method \'onViewTouch\'");
        doneView.setOnClickListener(new DoneTopClick(target));
        doneView.setOnTouchListener(new DoneViewTouch(target));
        View titleCleanView = Utils.findRequiredView(source, R.id.txt_title_clean, "method \'onCleanClick\' and method \'onViewTouch\'");
        titleCleanView.setOnClickListener(new TitleCleanClick(target));
        titleCleanView.setOnTouchListener(new TitleCleanViewTouch(target));
        View addressCleanView = Utils.findRequiredView(source, R.id.txt_address_clean, "method \'onCleanClick\' and method \'onViewTouch\'");
        addressCleanView.setOnClickListener(new AddressCleanClick(target));
        addressCleanView.setOnTouchListener(new AddressCleanViewTouch(target));
        return;
    }

    /**
     * Clears only the four view fields. The button listeners stay attached and still hold the
     * target.
     */
    public static void reset(WaterAddressEditActivity target)
    {
        target.listView = null;
        target.txtNone = null;
        target.editTitle = null;
        target.editAddress = null;
        return;
    }

    /**
     * Debounced so a rapid repeat tap is dropped, then forwards the cancel button click to onTopClick.
     */
    static final class CancelTopClick extends DebouncingOnClickListener {
        final WaterAddressEditActivity target;

        CancelTopClick(WaterAddressEditActivity waterAddressEditActivity) {
            super();
            this.target = waterAddressEditActivity;
        }

        @Override
        public void doClick(View view) {
            this.target.onTopClick(view);
            return;
        }
    }

    static final class CancelViewTouch implements View.OnTouchListener {
        final WaterAddressEditActivity target;

        CancelViewTouch(WaterAddressEditActivity waterAddressEditActivity) {
            this.target = waterAddressEditActivity;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Forwards the cancel button touch to onViewTouch, which only recolors the text and
            // returns false.
            return this.target.onViewTouch(view, event);
        }
    }

    /**
     * Debounced so a rapid repeat tap is dropped, then forwards the done button click to onTopClick.
     */
    static final class DoneTopClick extends DebouncingOnClickListener {
        final WaterAddressEditActivity target;

        DoneTopClick(WaterAddressEditActivity waterAddressEditActivity) {
            super();
            this.target = waterAddressEditActivity;
        }

        @Override
        public void doClick(View view) {
            this.target.onTopClick(view);
            return;
        }
    }

    static final class DoneViewTouch implements View.OnTouchListener {
        final WaterAddressEditActivity target;

        DoneViewTouch(WaterAddressEditActivity waterAddressEditActivity) {
            this.target = waterAddressEditActivity;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Forwards the done button touch to onViewTouch, which only recolors the text and returns
            // false.
            return this.target.onViewTouch(view, event);
        }
    }

    /**
     * Debounced so a rapid repeat tap is dropped, then forwards the title clear button click to
     * onCleanClick.
     */
    static final class TitleCleanClick extends DebouncingOnClickListener {
        final WaterAddressEditActivity target;

        TitleCleanClick(WaterAddressEditActivity waterAddressEditActivity) {
            super();
            this.target = waterAddressEditActivity;
        }

        @Override
        public void doClick(View view) {
            this.target.onCleanClick(view);
            return;
        }
    }

    static final class TitleCleanViewTouch implements View.OnTouchListener {
        final WaterAddressEditActivity target;

        TitleCleanViewTouch(WaterAddressEditActivity waterAddressEditActivity) {
            this.target = waterAddressEditActivity;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Forwards the title clear button touch to onViewTouch, which only recolors the text and
            // returns false.
            return this.target.onViewTouch(view, event);
        }
    }

    /**
     * Debounced so a rapid repeat tap is dropped, then forwards the address clear button click to
     * onCleanClick.
     */
    static final class AddressCleanClick extends DebouncingOnClickListener {
        final WaterAddressEditActivity target;

        AddressCleanClick(WaterAddressEditActivity waterAddressEditActivity) {
            super();
            this.target = waterAddressEditActivity;
        }

        @Override
        public void doClick(View view) {
            this.target.onCleanClick(view);
            return;
        }
    }

    static final class AddressCleanViewTouch implements View.OnTouchListener {
        final WaterAddressEditActivity target;

        AddressCleanViewTouch(WaterAddressEditActivity waterAddressEditActivity) {
            this.target = waterAddressEditActivity;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Forwards the address clear button touch to onViewTouch, which only recolors the text and
            // returns false.
            return this.target.onViewTouch(view, event);
        }
    }
}
