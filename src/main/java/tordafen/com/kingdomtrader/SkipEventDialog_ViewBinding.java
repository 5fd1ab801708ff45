/*
 * Wires the views of a SkipEventDialog from its inflated root view and releases them again on
 * unbind, following the ButterKnife binding pattern.
 */
package tordafen.com.kingdomtrader;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.grantland.widget.AutofitTextView;

public class SkipEventDialog_ViewBinding implements Unbinder {
  private SkipEventDialog target;

  @UiThread
  public SkipEventDialog_ViewBinding(SkipEventDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // text names the field in that error message.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", AutofitTextView.class);
    target.btnSkipEventCash = Utils.findRequiredViewAsType(source, R.id.btnSkipEventCash, "field 'btnSkipEventCash'", RelativeLayout.class);
    target.btnSkipEventVideo = Utils.findRequiredViewAsType(source, R.id.btnSkipEventVideo, "field 'btnSkipEventVideo'", RelativeLayout.class);
    target.tvor = Utils.findRequiredViewAsType(source, R.id.tvor, "field 'tvor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkipEventDialog target = this.target;
    // A second unbind finds the target already nulled below and throws, so unbind may run only
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.btnSkipEventCash = null;
    target.btnSkipEventVideo = null;
    target.tvor = null;
  }
}
