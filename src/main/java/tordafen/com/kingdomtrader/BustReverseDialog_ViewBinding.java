/*
 * Finds the six view fields of a BustReverseDialog in its inflated layout by resource id and
 * assigns them, then nulls them in unbind. Every lookup is required, so a missing id or a wrong
 * view class fails while the binding is built. unbind may run only once.
 */
package tordafen.com.kingdomtrader;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.steamcrafted.materialiconlib.MaterialIconView;

public class BustReverseDialog_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second call is detected.
   */
  private BustReverseDialog target;

  @UiThread
  public BustReverseDialog_ViewBinding(BustReverseDialog target, View source) {
    this.target = target;

    target.layoutConsequence = Utils.findRequiredViewAsType(source, R.id.layoutConsequence, "field 'layoutConsequence'", LinearLayout.class);
    target.tvBustedDescription = Utils.findRequiredViewAsType(source, R.id.tvBustedDescription, "field 'tvBustedDescription'", TextView.class);
    target.tvCash = Utils.findRequiredViewAsType(source, R.id.tvCash, "field 'tvCash'", TextView.class);
    // ivHelp is bound as MaterialIconView, and btnReverseBust as a RelativeLayout rather than a
    // Button; each class must match the field's declared type.
    target.ivHelp = Utils.findRequiredViewAsType(source, R.id.ivHelp, "field 'ivHelp'", MaterialIconView.class);
    target.btnReverseBust = Utils.findRequiredViewAsType(source, R.id.btnReverseBust, "field 'btnReverseBust'", RelativeLayout.class);
    target.layoutReverseBust = Utils.findRequiredViewAsType(source, R.id.layoutReverseBust, "field 'layoutReverseBust'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BustReverseDialog target = this.target;
    // A repeated unbind throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutConsequence = null;
    target.tvBustedDescription = null;
    target.tvCash = null;
    target.ivHelp = null;
    target.btnReverseBust = null;
    target.layoutReverseBust = null;
  }
}
