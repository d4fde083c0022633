/*
 * Connects AccountOffThirdActivity to its layout. The constructor looks up each required view by
 * id, casts it into the activity's fields, and attaches click listeners that send the three
 * platform rows to boundAccount and the back button to back. The clickable views are kept in
 * fields so that unbind can detach their listeners and then null both them and the activity's view
 * fields.
 */
package cc.zenrirex.app.activities.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.SettingThirdLinkView;

public class AccountOffThirdActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as released, so a second unbind throws
   * IllegalStateException.
   */
  private AccountOffThirdActivity target;

  private View wechatClickView;
  private View weiboClickView;
  private View qqClickView;
  private View backClickView;

  public AccountOffThirdActivity_ViewBinding(final AccountOffThirdActivity target, View source) {
    this.target = target;

    View view;
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    // The same view becomes the wechat field and also receives the click listener, so it is looked
    // up once and then cast separately.
    view = Utils.findRequiredView(source, R.id.wechat, "field 'wechat' and method 'boundAccount'");
    target.wechat = Utils.castView(view, R.id.wechat, "field 'wechat'", SettingThirdLinkView.class);
    wechatClickView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending,
    // so a quick double tap does not start two authorizations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.boundAccount(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo, "field 'weibo' and method 'boundAccount'");
    target.weibo = Utils.castView(view, R.id.weibo, "field 'weibo'", SettingThirdLinkView.class);
    weiboClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.boundAccount(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "field 'qq' and method 'boundAccount'");
    target.qq = Utils.castView(view, R.id.qq, "field 'qq'", SettingThirdLinkView.class);
    qqClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.boundAccount(p0);
      }
    });
    target.weibo_line = Utils.findRequiredView(source, R.id.weibo_line, "field 'weibo_line'");
    target.qq_line = Utils.findRequiredView(source, R.id.qq_line, "field 'qq_line'");
    view = Utils.findRequiredView(source, R.id.title_back, "method 'back'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    AccountOffThirdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.wechat = null;
    target.weibo = null;
    target.qq = null;
    target.weibo_line = null;
    target.qq_line = null;

    // Removing the listeners drops the references these forwarding callbacks hold to the activity.
    wechatClickView.setOnClickListener(null);
    wechatClickView = null;
    weiboClickView.setOnClickListener(null);
    weiboClickView = null;
    qqClickView.setOnClickListener(null);
    qqClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
