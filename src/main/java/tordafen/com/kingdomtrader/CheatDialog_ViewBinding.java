/*
 * Binds CheatDialog's submitButton and etCode to views found by id in the inflated layout, and
 * clears those fields again on unbind.
 */
package tordafen.com.kingdomtrader;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CheatDialog_ViewBinding implements Unbinder {
  private CheatDialog target;

  @UiThread
  public CheatDialog_ViewBinding(CheatDialog target, View source) {
    this.target = target;

    // Fails with an error naming the field if the id is missing or the view has another type.
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.submitButton, "field 'submitButton'", RelativeLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheatDialog target = this.target;
    // target is nulled just below, so unbind works once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitButton = null;
    target.etCode = null;
  }
}
