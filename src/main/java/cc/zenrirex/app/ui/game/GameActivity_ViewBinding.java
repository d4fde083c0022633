/*
 * Binds GameActivity's web view, game layout and loading-screen views from a root view, and routes
 * clicks on the cl_game container to onGameViewClick. The clicked view is kept in clGameView so
 * unbind can detach its listener. unbind clears the target's fields, removes that listener and
 * refuses a second call.
 */
package cc.zenrirex.app.ui.game;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.game.GameLayout;

public class GameActivity_ViewBinding implements Unbinder {
  public GameActivity target;

  /**
   * Holds the cl_game view so its listener can still be removed in unbind after the target's
   * clGame field has been nulled.
   */
  public View clGameView;

  public GameActivity_ViewBinding(GameActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.flContains = Utils.findRequiredViewAsType(source, R.id.fl_contains, "field 'flContains'", ConstraintLayout.class);
    target.viewGame = Utils.findRequiredViewAsType(source, R.id.view_game, "field 'viewGame'", GameLayout.class);
    View view;
    // Looked up once as a plain View because the same view feeds both the clGame field and the
    // click handler; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.cl_game, "field 'clGame' and method 'onGameViewClick'");
    target.clGame = Utils.castView(view, R.id.cl_game, "field 'clGame'", ConstraintLayout.class);
    clGameView = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread re-enables it, so a
    // fast double tap reaches onGameViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGameViewClick();
      }
    });
    target.ivLoadingBg = Utils.findRequiredViewAsType(source, R.id.iv_loading_bg, "field 'ivLoadingBg'", ImageView.class);
    target.tvLoadingText = Utils.findRequiredViewAsType(source, R.id.tv_loading_text, "field 'tvLoadingText'", TextView.class);
    target.ivLoadingA = Utils.findRequiredViewAsType(source, R.id.iv_loading_a, "field 'ivLoadingA'", ImageView.class);
    target.ivLoadingB = Utils.findRequiredViewAsType(source, R.id.iv_loading_b, "field 'ivLoadingB'", ImageView.class);
    target.ivLoadingC = Utils.findRequiredViewAsType(source, R.id.iv_loading_c, "field 'ivLoadingC'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvReload = Utils.findRequiredViewAsType(source, R.id.tv_reload, "field 'tvReload'", TextView.class);
    target.clLoading = Utils.findRequiredViewAsType(source, R.id.cl_loading, "field 'clLoading'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    GameActivity target = this.target;
    // Calling unbind a second time throws, since target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.flContains = null;
    target.viewGame = null;
    target.clGame = null;
    target.ivLoadingBg = null;
    target.tvLoadingText = null;
    target.ivLoadingA = null;
    target.ivLoadingB = null;
    target.ivLoadingC = null;
    target.tvBack = null;
    target.tvReload = null;
    target.clLoading = null;

    // Detaching the listener drops the anonymous class's reference to the old target, so the view
    // no longer keeps the activity reachable.
    clGameView.setOnClickListener(null);
    clGameView = null;
  }
}
