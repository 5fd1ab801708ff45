/*
 * Binds GameModeActivity's four annotated view fields to required views found under a root view,
 * and clears them again in unbind. The one-argument constructor uses the window's decor view as
 * the root.
 */
package tordafen.com.kingdomtrader;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GameModeActivity_ViewBinding implements Unbinder {
  private GameModeActivity target;

  @UiThread
  public GameModeActivity_ViewBinding(GameModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameModeActivity_ViewBinding(GameModeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, naming
    // the field in the message.
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btnContinue, "field 'btnContinue'", LinearLayout.class);
    target.btnNewGame = Utils.findRequiredViewAsType(source, R.id.btnNewGame, "field 'btnNewGame'", TextView.class);
    target.tvContinueGameMode = Utils.findRequiredViewAsType(source, R.id.tvContinueGameMode, "field 'tvContinueGameMode'", TextView.class);
    target.modeSpinner = Utils.findRequiredViewAsType(source, R.id.modeSpinner, "field 'modeSpinner'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameModeActivity target = this.target;
    // A second unbind call throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnContinue = null;
    target.btnNewGame = null;
    target.tvContinueGameMode = null;
    target.modeSpinner = null;
  }
}
