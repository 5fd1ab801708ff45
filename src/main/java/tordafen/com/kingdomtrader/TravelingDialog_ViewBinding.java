/*
 * Wires TravelingDialog's annotated view fields to views in its inflated layout and releases them
 * again. The constructor looks up each id inside the given view and assigns it to the matching
 * field, throwing if a view is absent or of another type. unbind clears those fields and may run
 * only once.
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

public class TravelingDialog_ViewBinding implements Unbinder {
  private TravelingDialog target;

  @UiThread
  public TravelingDialog_ViewBinding(TravelingDialog target, View source) {
    this.target = target;

    target.tvVia = Utils.findRequiredViewAsType(source, R.id.tvVia, "field 'tvVia'", TextView.class);
    target.tvDurability = Utils.findRequiredViewAsType(source, R.id.tvDurability, "field 'tvDurability'", TextView.class);
    target.tvDurabilityMax = Utils.findRequiredViewAsType(source, R.id.tvDurabilityMax, "field 'tvDurabilityMax'", TextView.class);
    target.layoutRepair = Utils.findRequiredViewAsType(source, R.id.layoutRepair, "field 'layoutRepair'", LinearLayout.class);
    target.toUpgradesButton = Utils.findRequiredViewAsType(source, R.id.toUpgradesButton, "field 'toUpgradesButton'", RelativeLayout.class);
    target.skipButton = Utils.findRequiredViewAsType(source, R.id.skipButton, "field 'skipButton'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so this.target can be cleared before the fields are nulled;
    // a second unbind then finds null and throws.
    TravelingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVia = null;
    target.tvDurability = null;
    target.tvDurabilityMax = null;
    target.layoutRepair = null;
    target.toUpgradesButton = null;
    target.skipButton = null;
  }
}
