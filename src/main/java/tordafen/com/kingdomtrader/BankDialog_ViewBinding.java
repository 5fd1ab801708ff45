/*
 * Looks up each view field of a BankDialog by its resource id in a given root view and assigns it,
 * then clears them all in unbind. The constructor must run on the UI thread after the dialog's
 * layout is inflated. Every lookup is required, so a missing id or a view of the wrong class fails
 * while the binding is being built rather than leaving a null field. unbind works once; a second
 * call throws.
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

public class BankDialog_ViewBinding implements Unbinder {
  /**
   * Dialog whose fields get filled in, kept so unbind can clear them; set to null afterward to
   * mark that the bindings are gone.
   */
  private BankDialog target;

  /**
   * source is the root of the inflated layout. Each found view is cast to the class passed in and
   * assigned straight to the dialog's field.
   */
  @UiThread
  public BankDialog_ViewBinding(BankDialog target, View source) {
    this.target = target;

    // The quoted text describes the field in the error raised when the id is absent or the view
    // can't be cast. buttonDeposit, buttonWithdraw and actionButton are bound as RelativeLayout,
    // so the class given for each must match that field's declared type.
    target.layoutLoansTab = Utils.findRequiredViewAsType(source, R.id.layoutLoansTab, "field 'layoutLoansTab'", LinearLayout.class);
    target.layoutDepositTab = Utils.findRequiredViewAsType(source, R.id.layoutDepositTab, "field 'layoutDepositTab'", LinearLayout.class);
    target.layoutWithdrawTab = Utils.findRequiredViewAsType(source, R.id.layoutWithdrawTab, "field 'layoutWithdrawTab'", LinearLayout.class);
    target.tvLoansTab = Utils.findRequiredViewAsType(source, R.id.tvLoansTab, "field 'tvLoansTab'", TextView.class);
    target.tvDepositTab = Utils.findRequiredViewAsType(source, R.id.tvDepositTab, "field 'tvDepositTab'", TextView.class);
    target.tvWithdrawTab = Utils.findRequiredViewAsType(source, R.id.tvWithdrawTab, "field 'tvWithdrawTab'", TextView.class);
    target.layoutLoan = Utils.findRequiredViewAsType(source, R.id.layoutLoan, "field 'layoutLoan'", RelativeLayout.class);
    target.layoutDeposit = Utils.findRequiredViewAsType(source, R.id.layoutDeposit, "field 'layoutDeposit'", RelativeLayout.class);
    target.layoutWithdraw = Utils.findRequiredViewAsType(source, R.id.layoutWithdraw, "field 'layoutWithdraw'", RelativeLayout.class);
    target.buttonDeposit = Utils.findRequiredViewAsType(source, R.id.buttonDeposit, "field 'buttonDeposit'", RelativeLayout.class);
    target.buttonWithdraw = Utils.findRequiredViewAsType(source, R.id.buttonWithdraw, "field 'buttonWithdraw'", RelativeLayout.class);
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.actionButton, "field 'actionButton'", RelativeLayout.class);
    target.layoutHelp = Utils.findRequiredViewAsType(source, R.id.layoutHelp, "field 'layoutHelp'", RelativeLayout.class);
    target.layoutHelpText = Utils.findRequiredViewAsType(source, R.id.layoutHelpText, "field 'layoutHelpText'", RelativeLayout.class);
    target.layoutHelpButtons = Utils.findRequiredViewAsType(source, R.id.layoutHelpButtons, "field 'layoutHelpButtons'", LinearLayout.class);
    target.tvBankHelpPage1 = Utils.findRequiredViewAsType(source, R.id.tvBankHelpPage1, "field 'tvBankHelpPage1'", TextView.class);
    target.tvBankHelpPage2 = Utils.findRequiredViewAsType(source, R.id.tvBankHelpPage2, "field 'tvBankHelpPage2'", TextView.class);
    target.tvBankHelpPage3 = Utils.findRequiredViewAsType(source, R.id.tvBankHelpPage3, "field 'tvBankHelpPage3'", TextView.class);
    target.layoutBackButton = Utils.findRequiredViewAsType(source, R.id.layoutBackButton, "field 'layoutBackButton'", LinearLayout.class);
    target.layoutPreviousButton = Utils.findRequiredViewAsType(source, R.id.layoutPreviousButton, "field 'layoutPreviousButton'", LinearLayout.class);
    target.layoutNextButton = Utils.findRequiredViewAsType(source, R.id.layoutNextButton, "field 'layoutNextButton'", LinearLayout.class);
    // ivHelp is the only field of a type outside the Android framework: a MaterialIconView from
    // the material icon library.
    target.ivHelp = Utils.findRequiredViewAsType(source, R.id.ivHelp, "field 'ivHelp'", MaterialIconView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local first so this.target can be cleared before the fields are nulled.
    BankDialog target = this.target;
    // Guards against a double unbind: the second call finds target null and throws instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is nulled here, so adding a binding above needs a
    // matching line below.
    target.layoutLoansTab = null;
    target.layoutDepositTab = null;
    target.layoutWithdrawTab = null;
    target.tvLoansTab = null;
    target.tvDepositTab = null;
    target.tvWithdrawTab = null;
    target.layoutLoan = null;
    target.layoutDeposit = null;
    target.layoutWithdraw = null;
    target.buttonDeposit = null;
    target.buttonWithdraw = null;
    target.actionButton = null;
    target.layoutHelp = null;
    target.layoutHelpText = null;
    target.layoutHelpButtons = null;
    target.tvBankHelpPage1 = null;
    target.tvBankHelpPage2 = null;
    target.tvBankHelpPage3 = null;
    target.layoutBackButton = null;
    target.layoutPreviousButton = null;
    target.layoutNextButton = null;
    target.ivHelp = null;
  }
}
