package cc.zenrirex.app.ui.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.mission.ResultsBean;
import cc.zenrirex.app.util.GsonUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class VideoAwardDialog extends Dialog {

  public VideoAwardDialog(Context context) {
    super(context);
  }

  public VideoAwardDialog(Context context, int theme) {
    super(context, theme);
  }

  public static VideoAwardDialog currentDialog;

  public static class Builder {

    public Context context;

    public String dataJson;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setData(String data) {
      this.dataJson = data;
      return this;
    }

    /**
     * Builds a dialog that lists the rewards parsed from dataJson, a JSON array of ResultsBean.
     */
    public VideoAwardDialog create() {

      LayoutInflater inflater =
          (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      final VideoAwardDialog dialog = new VideoAwardDialog(context, R.style.Dialog);

      View view = inflater.inflate(R.layout.dialog_video_award, null);

      dialog.setContentView(view,
          new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT));

      RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.content_view);
      List<ResultsBean> list = GsonUtils.newInstance().fromJson(dataJson,
          new TypeToken<List<ResultsBean>>() {
          }.getType());
      // Uses at most three columns, for example 2 rewards give 2 columns and 5 rewards give 3.
      recyclerView.setLayoutManager(
          new GridLayoutManager(context, Math.max(1, Math.min(list.size(), 3)), GridLayoutManager.VERTICAL,
              false));
      recyclerView.setAdapter(new VideoAwardRecyclerAdapter(context, list));

      view.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dialog.dismiss();
        }
      });

      dialog.setContentView(view);
      final Window dialogWindow = dialog.getWindow();
      final float density = context.getResources().getDisplayMetrics().density;
      WindowManager.LayoutParams lp = dialogWindow.getAttributes();
      lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
      lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
      dialogWindow.setGravity(Gravity.CENTER);
      dialogWindow.setWindowAnimations(R.style.PopupShareAnimation);

      return dialog;
    }
  }

  /**
   * Keeps at most one dialog tracked in currentDialog. Dismiss forwards to the listener, and both
   * dismiss and cancel clear the field, so the next call builds a fresh dialog.
   */
  public static void showSingle(Builder builder, DialogInterface.OnDismissListener dismissListener) {
    if (builder == null) {
      return;
    }

    if (currentDialog == null) {
      currentDialog = builder.create();
      currentDialog.setOnDismissListener(dialog -> {
        if (dismissListener != null) {
          dismissListener.onDismiss(dialog);
        }
        if (currentDialog == dialog) {
          currentDialog = null;
        }
      });
      currentDialog.setOnCancelListener(dialog -> {
        if (currentDialog == dialog) {
          currentDialog = null;
        }
      });
      currentDialog.show();
    } else {
      // An existing tracked dialog is dismissed and dropped from the field. The recursive call then
      // takes the first branch and shows a new one. A dialog whose screen is already gone (its
      // window removed with the activity) cannot be dismissed any more and is only dropped.
      try {
        currentDialog.dismiss();
      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      }
      currentDialog = null;
      showSingle(builder, dismissListener);
    }
  }
}
