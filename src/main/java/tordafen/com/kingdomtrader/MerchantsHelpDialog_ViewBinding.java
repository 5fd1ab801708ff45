/*
 * Fills the help dialog's six bound fields with views found by id in the inflated layout, and
 * nulls them again on unbind. Butter Knife's lookup throws if an id is missing or the view is not
 * of the given class. unbind may run only once; a second call throws because target is already
 * null.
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

public class MerchantsHelpDialog_ViewBinding implements Unbinder {
  private MerchantsHelpDialog target;

  @UiThread
  public MerchantsHelpDialog_ViewBinding(MerchantsHelpDialog target, View source) {
    this.target = target;

    target.layoutHelp = Utils.findRequiredViewAsType(source, R.id.layoutHelp, "field 'layoutHelp'", RelativeLayout.class);
    target.layoutHelpText = Utils.findRequiredViewAsType(source, R.id.layoutHelpText, "field 'layoutHelpText'", RelativeLayout.class);
    target.layoutHelpButtons = Utils.findRequiredViewAsType(source, R.id.layoutHelpButtons, "field 'layoutHelpButtons'", LinearLayout.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.layoutPreviousButton = Utils.findRequiredViewAsType(source, R.id.layoutPreviousButton, "field 'layoutPreviousButton'", LinearLayout.class);
    target.layoutNextButton = Utils.findRequiredViewAsType(source, R.id.layoutNextButton, "field 'layoutNextButton'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantsHelpDialog target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same six fields the constructor set, so a new binding must be added in both
    // places.
    target.layoutHelp = null;
    target.layoutHelpText = null;
    target.layoutHelpButtons = null;
    target.tvDescription = null;
    target.layoutPreviousButton = null;
    target.layoutNextButton = null;
  }
}
