/*
 * Binds four views from the experience help layout into ExperienceHelpDialog fields and releases
 * them. The constructor fails if any id is missing or has the wrong view type. The unbind method
 * nulls the fields and throws if the bindings were already cleared.
 */
package tordafen.com.kingdomtrader;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ExperienceHelpDialog_ViewBinding implements Unbinder {
  private ExperienceHelpDialog target;

  @UiThread
  public ExperienceHelpDialog_ViewBinding(ExperienceHelpDialog target, View source) {
    this.target = target;

    // The quoted field name appears in the error when the view is missing or has the wrong type.
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.layoutPreviousButton = Utils.findRequiredViewAsType(source, R.id.layoutPreviousButton, "field 'layoutPreviousButton'", LinearLayout.class);
    target.layoutHelpButtons = Utils.findRequiredViewAsType(source, R.id.layoutHelpButtons, "field 'layoutHelpButtons'", LinearLayout.class);
    target.layoutNextButton = Utils.findRequiredViewAsType(source, R.id.layoutNextButton, "field 'layoutNextButton'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExperienceHelpDialog target = this.target;
    // Only the first unbind call succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescription = null;
    target.layoutPreviousButton = null;
    target.layoutHelpButtons = null;
    target.layoutNextButton = null;
  }
}
