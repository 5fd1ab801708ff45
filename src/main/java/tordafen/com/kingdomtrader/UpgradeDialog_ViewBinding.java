/*
 * Wires UpgradeDialog's 33 bound view fields to views found by id in its inflated layout, and
 * clears them again on unbind. Every field comes from a required lookup, so a layout that lacks
 * any one id, or holds a view of another type there, makes construction throw. unbind captures and
 * clears the target, then nulls every field the constructor set, so a second call throws.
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

public class UpgradeDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are filled; it is null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private UpgradeDialog target;

  @UiThread
  public UpgradeDialog_ViewBinding(UpgradeDialog target, View source) {
    this.target = target;

    // Vehicle tab section: its container, the tab and its label, a help icon and the vehicle icon,
    // both icons MaterialIconView.
    target.layoutVehicle = Utils.findRequiredViewAsType(source, R.id.layoutVehicle, "field 'layoutVehicle'", RelativeLayout.class);
    target.layoutVehicleTab = Utils.findRequiredViewAsType(source, R.id.layoutVehicleTab, "field 'layoutVehicleTab'", LinearLayout.class);
    target.tvVehicleTab = Utils.findRequiredViewAsType(source, R.id.tvVehicleTab, "field 'tvVehicleTab'", TextView.class);
    target.ivHelp = Utils.findRequiredViewAsType(source, R.id.ivHelp, "field 'ivHelp'", MaterialIconView.class);
    target.ivIconVehicle = Utils.findRequiredViewAsType(source, R.id.ivIconVehicle, "field 'ivIconVehicle'", MaterialIconView.class);
    // Buy and equip headings, then the owned, price and durability rows of the vehicle details.
    target.tvTitleBuy = Utils.findRequiredViewAsType(source, R.id.tvTitleBuy, "field 'tvTitleBuy'", TextView.class);
    target.tvTitleEquip = Utils.findRequiredViewAsType(source, R.id.tvTitleEquip, "field 'tvTitleEquip'", TextView.class);
    target.rowOwned = Utils.findRequiredViewAsType(source, R.id.rowOwned, "field 'rowOwned'", LinearLayout.class);
    target.rowPrice = Utils.findRequiredViewAsType(source, R.id.rowPrice, "field 'rowPrice'", LinearLayout.class);
    target.rowDurability = Utils.findRequiredViewAsType(source, R.id.rowDurability, "field 'rowDurability'", LinearLayout.class);
    // Action buttons for buying, equipping, equipping storage and repairing, all RelativeLayout
    // containers.
    target.buyButton = Utils.findRequiredViewAsType(source, R.id.buyButton, "field 'buyButton'", RelativeLayout.class);
    target.equipButton = Utils.findRequiredViewAsType(source, R.id.equipButton, "field 'equipButton'", RelativeLayout.class);
    target.equipStorageButton = Utils.findRequiredViewAsType(source, R.id.equipStorageButton, "field 'equipStorageButton'", RelativeLayout.class);
    target.repairButton = Utils.findRequiredViewAsType(source, R.id.repairButton, "field 'repairButton'", RelativeLayout.class);
    // Details panel for the selected vehicle, with its price, durability, speed, description and
    // repair-cost texts.
    target.selectedInfo = Utils.findRequiredViewAsType(source, R.id.selectedInfo, "field 'selectedInfo'", RelativeLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvDurability = Utils.findRequiredViewAsType(source, R.id.tvDurability, "field 'tvDurability'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
    target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tvDetails, "field 'tvDetails'", TextView.class);
    target.tvButtonRepairCost = Utils.findRequiredViewAsType(source, R.id.tvButtonRepairCost, "field 'tvButtonRepairCost'", TextView.class);
    // Storage tab section, mirroring the vehicle fields with a Storage suffix; slots and heat
    // texts take the place of durability and speed.
    target.layoutStorage = Utils.findRequiredViewAsType(source, R.id.layoutStorage, "field 'layoutStorage'", RelativeLayout.class);
    target.layoutStorageTab = Utils.findRequiredViewAsType(source, R.id.layoutStorageTab, "field 'layoutStorageTab'", LinearLayout.class);
    target.tvStorageTab = Utils.findRequiredViewAsType(source, R.id.tvStorageTab, "field 'tvStorageTab'", TextView.class);
    target.tvTitleBuyStorage = Utils.findRequiredViewAsType(source, R.id.tvTitleBuyStorage, "field 'tvTitleBuyStorage'", TextView.class);
    target.rowOwnedStorage = Utils.findRequiredViewAsType(source, R.id.rowOwnedStorage, "field 'rowOwnedStorage'", LinearLayout.class);
    target.rowPriceStorage = Utils.findRequiredViewAsType(source, R.id.rowPriceStorage, "field 'rowPriceStorage'", LinearLayout.class);
    target.rowSlotsStorage = Utils.findRequiredViewAsType(source, R.id.rowSlotsStorage, "field 'rowSlotsStorage'", LinearLayout.class);
    target.buyButtonStorage = Utils.findRequiredViewAsType(source, R.id.buyButtonStorage, "field 'buyButtonStorage'", RelativeLayout.class);
    target.selectedInfoStorage = Utils.findRequiredViewAsType(source, R.id.selectedInfoStorage, "field 'selectedInfoStorage'", RelativeLayout.class);
    target.tvPriceStorage = Utils.findRequiredViewAsType(source, R.id.tvPriceStorage, "field 'tvPriceStorage'", TextView.class);
    target.tvSlotsStorage = Utils.findRequiredViewAsType(source, R.id.tvSlotsStorage, "field 'tvSlotsStorage'", TextView.class);
    target.tvHeatStorage = Utils.findRequiredViewAsType(source, R.id.tvHeatStorage, "field 'tvHeatStorage'", TextView.class);
    target.tvDetailsStorage = Utils.findRequiredViewAsType(source, R.id.tvDetailsStorage, "field 'tvDetailsStorage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same fields in the same order as the constructor, so any field added there must
    // also be cleared here.
    target.layoutVehicle = null;
    target.layoutVehicleTab = null;
    target.tvVehicleTab = null;
    target.ivHelp = null;
    target.ivIconVehicle = null;
    target.tvTitleBuy = null;
    target.tvTitleEquip = null;
    target.rowOwned = null;
    target.rowPrice = null;
    target.rowDurability = null;
    target.buyButton = null;
    target.equipButton = null;
    target.equipStorageButton = null;
    target.repairButton = null;
    target.selectedInfo = null;
    target.tvPrice = null;
    target.tvDurability = null;
    target.tvSpeed = null;
    target.tvDetails = null;
    target.tvButtonRepairCost = null;
    target.layoutStorage = null;
    target.layoutStorageTab = null;
    target.tvStorageTab = null;
    target.tvTitleBuyStorage = null;
    target.rowOwnedStorage = null;
    target.rowPriceStorage = null;
    target.rowSlotsStorage = null;
    target.buyButtonStorage = null;
    target.selectedInfoStorage = null;
    target.tvPriceStorage = null;
    target.tvSlotsStorage = null;
    target.tvHeatStorage = null;
    target.tvDetailsStorage = null;
  }
}
