/*
 * Connects a MerchantsDialog to its layout. The constructor finds each view by resource id inside
 * the given source view and stores it in the matching field of the dialog, and unbind later clears
 * those same fields. Lookups go through Butter Knife's Utils.findRequiredViewAsType, which throws
 * an exception naming the field when an id is absent or the view is not of the requested class, so
 * the layout must contain every listed id. The constructor must run on the UI thread before the
 * dialog uses any bound field, and unbind may be called only once.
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

/**
 * The dialog's fields are assigned directly, so none of them may be private, and each must have
 * the type passed for it below.
 */
public class MerchantsDialog_ViewBinding implements Unbinder {
  /**
   * The dialog that receives the views. It stays set until unbind replaces it with null, and that
   * null is how a second unbind is detected.
   */
  private MerchantsDialog target;

  /**
   * Every lookup searches the source hierarchy, so source must be the inflated root that holds all
   * the ids below. It is usually the dialog's own content view.
   */
  @UiThread
  public MerchantsDialog_ViewBinding(MerchantsDialog target, View source) {
    // Stored before the lookups so that unbind can later clear this same instance.
    this.target = target;

    // The third argument is only a label for the exception message when the view is missing or has
    // the wrong class. The class argument must agree with the field's declared type; for example,
    // layoutMerchants is cast to RelativeLayout, and a LinearLayout under that id would throw
    // here.
    target.layoutMerchants = Utils.findRequiredViewAsType(source, R.id.layoutMerchants, "field 'layoutMerchants'", RelativeLayout.class);
    target.layoutUpgrade = Utils.findRequiredViewAsType(source, R.id.layoutUpgrade, "field 'layoutUpgrade'", RelativeLayout.class);
    target.tvMerchantsTab = Utils.findRequiredViewAsType(source, R.id.tvMerchantsTab, "field 'tvMerchantsTab'", TextView.class);
    target.tvUpgradeLevel = Utils.findRequiredViewAsType(source, R.id.tvUpgradeLevel, "field 'tvUpgradeLevel'", TextView.class);
    target.tvUpgradeCurrentPerMerchant = Utils.findRequiredViewAsType(source, R.id.tvUpgradeCurrentPerMerchant, "field 'tvUpgradeCurrentPerMerchant'", TextView.class);
    target.tvUpgradeCurrentPerSecond = Utils.findRequiredViewAsType(source, R.id.tvUpgradeCurrentPerSecond, "field 'tvUpgradeCurrentPerSecond'", TextView.class);
    target.tvUpgradeNextPerSecond = Utils.findRequiredViewAsType(source, R.id.tvUpgradeNextPerSecond, "field 'tvUpgradeNextPerSecond'", TextView.class);
    target.tvButtonNextMerchantPerSecond = Utils.findRequiredViewAsType(source, R.id.tvButtonNextMerchantPerSecond, "field 'tvButtonNextMerchantPerSecond'", TextView.class);
    target.tvButtonUpgradeCost = Utils.findRequiredViewAsType(source, R.id.tvButtonUpgradeCost, "field 'tvButtonUpgradeCost'", TextView.class);
    target.tvUpgradeTab = Utils.findRequiredViewAsType(source, R.id.tvUpgradeTab, "field 'tvUpgradeTab'", TextView.class);
    target.tvUpgradeText = Utils.findRequiredViewAsType(source, R.id.tvUpgradeText, "field 'tvUpgradeText'", TextView.class);
    target.tvUpgradeEarningText = Utils.findRequiredViewAsType(source, R.id.tvUpgradeEarningText, "field 'tvUpgradeEarningText'", TextView.class);
    target.tvUpgradeTo = Utils.findRequiredViewAsType(source, R.id.tvUpgradeTo, "field 'tvUpgradeTo'", TextView.class);
    target.tvButtonTitle = Utils.findRequiredViewAsType(source, R.id.tvButtonTitle, "field 'tvButtonTitle'", TextView.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tvMax, "field 'tvMax'", TextView.class);
    // The two tab containers are fetched as LinearLayout, while the content areas above are
    // RelativeLayout. Each class must follow the widget used in the layout, or the lookup fails
    // when the dialog opens.
    target.layoutMerchantsTab = Utils.findRequiredViewAsType(source, R.id.layoutMerchantsTab, "field 'layoutMerchantsTab'", LinearLayout.class);
    target.layoutUpgradeTab = Utils.findRequiredViewAsType(source, R.id.layoutUpgradeTab, "field 'layoutUpgradeTab'", LinearLayout.class);
    target.layoutHelp = Utils.findRequiredViewAsType(source, R.id.layoutHelp, "field 'layoutHelp'", RelativeLayout.class);
    target.layoutHelpText = Utils.findRequiredViewAsType(source, R.id.layoutHelpText, "field 'layoutHelpText'", RelativeLayout.class);
    target.layoutHelpButtons = Utils.findRequiredViewAsType(source, R.id.layoutHelpButtons, "field 'layoutHelpButtons'", LinearLayout.class);
    target.tvMerchantHelpPage1 = Utils.findRequiredViewAsType(source, R.id.tvMerchantHelpPage1, "field 'tvMerchantHelpPage1'", TextView.class);
    target.tvMerchantHelpPage2 = Utils.findRequiredViewAsType(source, R.id.tvMerchantHelpPage2, "field 'tvMerchantHelpPage2'", TextView.class);
    target.tvMerchantHelpPage3 = Utils.findRequiredViewAsType(source, R.id.tvMerchantHelpPage3, "field 'tvMerchantHelpPage3'", TextView.class);
    target.layoutBackButton = Utils.findRequiredViewAsType(source, R.id.layoutBackButton, "field 'layoutBackButton'", LinearLayout.class);
    target.layoutPreviousButton = Utils.findRequiredViewAsType(source, R.id.layoutPreviousButton, "field 'layoutPreviousButton'", LinearLayout.class);
    target.layoutNextButton = Utils.findRequiredViewAsType(source, R.id.layoutNextButton, "field 'layoutNextButton'", LinearLayout.class);
    // The help icon is bound as a MaterialIconView from the material icon library, not a plain
    // ImageView, so the layout must declare that widget for this id.
    target.ivHelp = Utils.findRequiredViewAsType(source, R.id.ivHelp, "field 'ivHelp'", MaterialIconView.class);
    target.tvEarningsCount = Utils.findRequiredViewAsType(source, R.id.tvEarningsCount, "field 'tvEarningsCount'", TextView.class);
    target.tvEarningsTick = Utils.findRequiredViewAsType(source, R.id.tvEarningsTick, "field 'tvEarningsTick'", TextView.class);
    target.tvMerchantEarningsSecondTitle = Utils.findRequiredViewAsType(source, R.id.tvMerchantEarningsSecondTitle, "field 'tvMerchantEarningsSecondTitle'", TextView.class);
    target.tvMerchantEarningsSecondAmount = Utils.findRequiredViewAsType(source, R.id.tvMerchantEarningsSecondAmount, "field 'tvMerchantEarningsSecondAmount'", TextView.class);
    target.tvMerchantPerSecondAmount = Utils.findRequiredViewAsType(source, R.id.tvMerchantPerSecondAmount, "field 'tvMerchantPerSecondAmount'", TextView.class);
    target.tvMerchantPerSecondPrice = Utils.findRequiredViewAsType(source, R.id.tvMerchantPerSecondPrice, "field 'tvMerchantPerSecondPrice'", TextView.class);
    target.tvMerchantDescription = Utils.findRequiredViewAsType(source, R.id.tvMerchantDescription, "field 'tvMerchantDescription'", TextView.class);
    // The button-prefixed ids are layout containers, not Button widgets. They are bound as
    // RelativeLayout or LinearLayout to match the layout, and each one's class differs, so check
    // the class when moving one to another container type.
    target.buttonWithdrawal = Utils.findRequiredViewAsType(source, R.id.buttonWithdrawal, "field 'buttonWithdrawal'", RelativeLayout.class);
    target.buttonAddMerchant = Utils.findRequiredViewAsType(source, R.id.buttonAddMerchant, "field 'buttonAddMerchant'", RelativeLayout.class);
    target.layoutAddMerchantTitle = Utils.findRequiredViewAsType(source, R.id.layoutAddMerchantTitle, "field 'layoutAddMerchantTitle'", LinearLayout.class);
    target.layoutAddMerchantDetails = Utils.findRequiredViewAsType(source, R.id.layoutAddMerchantDetails, "field 'layoutAddMerchantDetails'", RelativeLayout.class);
    target.layoutUnlockMerchantTitle = Utils.findRequiredViewAsType(source, R.id.layoutUnlockMerchantTitle, "field 'layoutUnlockMerchantTitle'", LinearLayout.class);
    target.layoutUnlockMerchantDetails = Utils.findRequiredViewAsType(source, R.id.layoutUnlockMerchantDetails, "field 'layoutUnlockMerchantDetails'", LinearLayout.class);
    target.tvMerchantCount = Utils.findRequiredViewAsType(source, R.id.tvMerchantCount, "field 'tvMerchantCount'", TextView.class);
    target.tvUnlockMerchant = Utils.findRequiredViewAsType(source, R.id.tvUnlockMerchant, "field 'tvUnlockMerchant'", TextView.class);
    target.tvUnlockMerchantLevel = Utils.findRequiredViewAsType(source, R.id.tvUnlockMerchantLevel, "field 'tvUnlockMerchantLevel'", TextView.class);
    target.buttonUpgrade = Utils.findRequiredViewAsType(source, R.id.buttonUpgrade, "field 'buttonUpgrade'", RelativeLayout.class);
    target.buttonTitle = Utils.findRequiredViewAsType(source, R.id.buttonTitle, "field 'buttonTitle'", LinearLayout.class);
    target.buttonDetails = Utils.findRequiredViewAsType(source, R.id.buttonDetails, "field 'buttonDetails'", RelativeLayout.class);
    target.buttonTitleUpgradeUnlock = Utils.findRequiredViewAsType(source, R.id.buttonTitleUpgradeUnlock, "field 'buttonTitleUpgradeUnlock'", LinearLayout.class);
    target.buttonDetailsUnlockUpgrade = Utils.findRequiredViewAsType(source, R.id.buttonDetailsUnlockUpgrade, "field 'buttonDetailsUnlockUpgrade'", LinearLayout.class);
    target.tvUnlockMerchantUpgrade = Utils.findRequiredViewAsType(source, R.id.tvUnlockMerchantUpgrade, "field 'tvUnlockMerchantUpgrade'", TextView.class);
    target.tvUnlockMerchantUpgradeLevel = Utils.findRequiredViewAsType(source, R.id.tvUnlockMerchantUpgradeLevel, "field 'tvUnlockMerchantUpgradeLevel'", TextView.class);
    target.buttonSkipUpgrade = Utils.findRequiredViewAsType(source, R.id.buttonSkipUpgrade, "field 'buttonSkipUpgrade'", RelativeLayout.class);
    target.buttonSkipAddMerchant = Utils.findRequiredViewAsType(source, R.id.buttonSkipAddMerchant, "field 'buttonSkipAddMerchant'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so that the field can be nulled first while the views are still cleared
    // through the local reference.
    MerchantsDialog target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same fields the constructor assigned, in the same order. A binding added to the
    // constructor needs a matching line here, or the dialog keeps that view alive.
    target.layoutMerchants = null;
    target.layoutUpgrade = null;
    target.tvMerchantsTab = null;
    target.tvUpgradeLevel = null;
    target.tvUpgradeCurrentPerMerchant = null;
    target.tvUpgradeCurrentPerSecond = null;
    target.tvUpgradeNextPerSecond = null;
    target.tvButtonNextMerchantPerSecond = null;
    target.tvButtonUpgradeCost = null;
    target.tvUpgradeTab = null;
    target.tvUpgradeText = null;
    target.tvUpgradeEarningText = null;
    target.tvUpgradeTo = null;
    target.tvButtonTitle = null;
    target.tvMax = null;
    target.layoutMerchantsTab = null;
    target.layoutUpgradeTab = null;
    target.layoutHelp = null;
    target.layoutHelpText = null;
    target.layoutHelpButtons = null;
    target.tvMerchantHelpPage1 = null;
    target.tvMerchantHelpPage2 = null;
    target.tvMerchantHelpPage3 = null;
    target.layoutBackButton = null;
    target.layoutPreviousButton = null;
    target.layoutNextButton = null;
    target.ivHelp = null;
    target.tvEarningsCount = null;
    target.tvEarningsTick = null;
    target.tvMerchantEarningsSecondTitle = null;
    target.tvMerchantEarningsSecondAmount = null;
    target.tvMerchantPerSecondAmount = null;
    target.tvMerchantPerSecondPrice = null;
    target.tvMerchantDescription = null;
    target.buttonWithdrawal = null;
    target.buttonAddMerchant = null;
    target.layoutAddMerchantTitle = null;
    target.layoutAddMerchantDetails = null;
    target.layoutUnlockMerchantTitle = null;
    target.layoutUnlockMerchantDetails = null;
    target.tvMerchantCount = null;
    target.tvUnlockMerchant = null;
    target.tvUnlockMerchantLevel = null;
    target.buttonUpgrade = null;
    target.buttonTitle = null;
    target.buttonDetails = null;
    target.buttonTitleUpgradeUnlock = null;
    target.buttonDetailsUnlockUpgrade = null;
    target.tvUnlockMerchantUpgrade = null;
    target.tvUnlockMerchantUpgradeLevel = null;
    target.buttonSkipUpgrade = null;
    target.buttonSkipAddMerchant = null;
  }
}
