/*
 * Binds GameOverDialog's view fields to the views in an inflated layout and clears them again on
 * unbind. The constructor looks up each required id and casts it to the field's type, and unbind
 * nulls the same ten fields and drops the target so a second unbind throws.
 */
package tordafen.com.kingdomtrader;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.grantland.widget.AutofitTextView;

public class GameOverDialog_ViewBinding implements Unbinder {
  private GameOverDialog target;

  @UiThread
  public GameOverDialog_ViewBinding(GameOverDialog target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from source or
    // holds a view of another type, so a layout change surfaces immediately rather than leaving a
    // null field.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", AutofitTextView.class);
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", TableLayout.class);
    target.enableLeaderboard = Utils.findRequiredViewAsType(source, R.id.enableLeaderboard, "field 'enableLeaderboard'", RelativeLayout.class);
    target.viewLeaderboard = Utils.findRequiredViewAsType(source, R.id.viewLeaderboard, "field 'viewLeaderboard'", RelativeLayout.class);
    target.tvViewLeaderboard = Utils.findRequiredViewAsType(source, R.id.tvViewLeaderboard, "field 'tvViewLeaderboard'", TextView.class);
    target.tvPublicHighScore = Utils.findRequiredViewAsType(source, R.id.tvPublicHighScore, "field 'tvPublicHighScore'", TextView.class);
    target.ivViewLeaderboard = Utils.findRequiredViewAsType(source, R.id.ivViewLeaderboard, "field 'ivViewLeaderboard'", ImageView.class);
    target.buttonMainMenu = Utils.findRequiredViewAsType(source, R.id.buttonMainMenu, "field 'buttonMainMenu'", RelativeLayout.class);
    target.buttonContinue = Utils.findRequiredViewAsType(source, R.id.buttonContinue, "field 'buttonContinue'", RelativeLayout.class);
    target.tvGameMode = Utils.findRequiredViewAsType(source, R.id.tvGameMode, "field 'tvGameMode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameOverDialog target = this.target;
    // A null target means unbind already ran once; the call is rejected instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields are reset, so this binding no longer holds
    // the dialog.
    this.target = null;

    target.tvAmount = null;
    target.table = null;
    target.enableLeaderboard = null;
    target.viewLeaderboard = null;
    target.tvViewLeaderboard = null;
    target.tvPublicHighScore = null;
    target.ivViewLeaderboard = null;
    target.buttonMainMenu = null;
    target.buttonContinue = null;
    target.tvGameMode = null;
  }
}
