/*
 * Shows a two-tab upgrade shop inside an alert dialog, where the player picks a vehicle or a
 * storage from a spinner and can buy, equip or, for vehicles, repair it. Catalogue entries are
 * read from typed-array resources into model lists whose indexes are the spinner positions, while
 * owned items and the equipped name live in Realm records and the balance lives in an Env record.
 * Each spinner selection stores its position in a field that the button handlers read, then calls
 * updateViews or updateViewsStorage to show the matching rows and buttons. Purchases write Realm
 * records inside a transaction and then charge through MainActivity, which the host activity must
 * be.
 */
package tordafen.com.kingdomtrader;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;
import io.realm.RealmResults;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.ArrayList;

import net.steamcrafted.materialiconlib.MaterialIconView;

/**
 * Everything is built in onCreateDialog, which must run before any handler or helper here because
 * they read the lists, typed arrays, Realm instance and bound views it sets up; onDestroy recycles
 * the typed arrays at the end.
 */
public class UpgradeDialog extends DialogFragment {

    /**
     * Found by id rather than bound, and used by snacker as the Snackbar anchor, so messages
     * appear inside the dialog's own layout.
     */
    CoordinatorLayout coordinatorLayout;

    // init views
    @BindView(R.id.layoutVehicleTab)
    LinearLayout layoutVehicleTab;
    @BindView(R.id.layoutStorageTab)
    LinearLayout layoutStorageTab;
    @BindView(R.id.layoutVehicle)
    RelativeLayout layoutVehicle;
    @BindView(R.id.layoutStorage)
    RelativeLayout layoutStorage;
    /**
     * Vehicle choices; its positions match the indexes of arrayList, the cases of getRepairPrice
     * and the values getPosByName returns.
     */
    Spinner spinner;
    /**
     * Storage choices; its positions match the indexes of arrayListStorage and the values
     * getPosByNameStorage returns.
     */
    Spinner spinnerStorage;
    @BindView(R.id.tvTitleBuy)
    TextView tvTitleBuy;
    @BindView(R.id.tvDurability)
    TextView tvDurability;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvSpeed)
    TextView tvSpeed;
    @BindView(R.id.tvDetails)
    TextView tvDetails;
    @BindView(R.id.tvHeatStorage)
    TextView tvHeatStorage;
    @BindView(R.id.tvTitleEquip)
    TextView tvTitleEquip;
    @BindView(R.id.buyButton)
    RelativeLayout buyButton;
    @BindView(R.id.equipButton)
    RelativeLayout equipButton;
    @BindView(R.id.equipStorageButton)
    RelativeLayout equipStorageButton;
    @BindView(R.id.buyButtonStorage)
    RelativeLayout buyButtonStorage;
    @BindView(R.id.repairButton)
    RelativeLayout repairButton;
    @BindView(R.id.selectedInfo)
    RelativeLayout selectedInfo;
    @BindView(R.id.selectedInfoStorage)
    RelativeLayout selectedInfoStorage;
    @BindView(R.id.tvVehicleTab)
    TextView tvVehicleTab;
    @BindView(R.id.tvStorageTab)
    TextView tvStorageTab;
    @BindView(R.id.ivHelp)
    MaterialIconView ivHelp;
    @BindView(R.id.tvTitleBuyStorage)
    TextView tvTitleBuyStorage;
    @BindView(R.id.tvPriceStorage)
    TextView tvPriceStorage;
    @BindView(R.id.tvSlotsStorage)
    TextView tvSlotsStorage;
    @BindView(R.id.tvDetailsStorage)
    TextView tvDetailsStorage;
    /**
     * Shows the price that getRepairPrice gives for the selected, damaged vehicle.
     */
    @BindView(R.id.tvButtonRepairCost)
    TextView tvButtonRepairCost;
    @BindView(R.id.rowPriceStorage)
    LinearLayout rowPriceStorage;
    @BindView(R.id.rowOwnedStorage)
    LinearLayout rowOwnedStorage;
    @BindView(R.id.rowSlotsStorage)
    LinearLayout rowSlotsStorage;
    /**
     * The price row and the owned row are swapped by updateViews: unowned items show the price
     * row, owned ones show the owned row instead.
     */
    @BindView(R.id.rowPrice)
    LinearLayout rowPrice;
    @BindView(R.id.rowOwned)
    LinearLayout rowOwned;
    @BindView(R.id.rowDurability)
    LinearLayout rowDurability;
    @BindView(R.id.ivIconVehicle)
    MaterialIconView ivIconVehicle;


    // vehicles
    TypedArray vehicle0, vehicle1, vehicle2, vehicle3;
    /**
     * Filled in onCreateDialog from vehicle0 to vehicle3 in that order, so index n holds the entry
     * read from vehicleN.
     */
    ArrayList<VehicleModel> arrayList = new ArrayList<>();

    // storages
    TypedArray storage0, storage1, storage2, storage3, storage4, storage5, storage6, storage7, storage8, storage9, storage10;
    /**
     * Filled from storage0 to storage10 in order, giving eleven entries whose index n comes from
     * storageN.
     */
    ArrayList<StorageModel> arrayListStorage = new ArrayList<>();

    ArrayAdapter<String> adapter, adapterStorage;
    /**
     * Last vehicle position reported by the spinner, 0 until the first report; the repair, buy and
     * equip handlers all act on this index rather than reading the spinner.
     */
    int lastPosition;
    /**
     * Last storage position reported by the storage spinner; the storage buy and equip handlers
     * act on this index.
     */
    int lastPositionStorage;
    /**
     * Record holding the player's balance; the repair and buy handlers compare prices against it
     * before charging.
     */
    Env env;
    /**
     * Reassigned by many methods, sometimes to the main record and sometimes to one vehicle's own
     * record, so its value depends on which method ran last; read it only right after a method
     * sets it.
     */
    Vehicles vh, vh2;
    private DialogFragment newDialogFragment;
    /**
     * Like vh, reassigned between the main Storage record and single storage records by several
     * methods.
     */
    Storage st, st2;
    /**
     * Obtained from MainActivity.getRealm; every query and transaction in this class runs on this
     * instance.
     */
    Realm realm;
    int equippedid = 0;
    Animation btnClick;


    /**
     * Builds the whole dialog: inflates the layout, loads the Realm records and catalogue, wires
     * both spinners and all buttons, and opens on the vehicle tab. The order matters, because the
     * listeners read fields such as arrayList, adapter and vehiclesList that are filled earlier in
     * this method.
     */
    @SuppressLint("ResourceType")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.upgrade_dialog, null);
        // ButterKnife assigns the @BindView fields from the inflated view, so none of those fields
        // can be used before this call.
        ButterKnife.bind(this, dialogView);

        realm = MainActivity.getRealm(getActivity());
        coordinatorLayout = (CoordinatorLayout) dialogView.findViewById(R.id.coordinatorLayout);
        ivHelp.setColor(Color.parseColor("#a3a3a3"));

        btnClick = AnimationUtils.loadAnimation(getActivity(), R.anim.button_click);

        // Takes the first Storage whose thename field equals "thename", which the class treats as
        // the main record holding the equipped name; get(0) on an empty result throws, so that
        // record must exist before the dialog opens.
        st = realm.where(Storage.class).equalTo("thename", "thename")
                .findAll().get(0);

        // Kept final because the vehicle buy handler later reads element 0 of this same list as
        // the main record to set the equipped name on.
        final RealmResults vehiclesList = realm.where(Vehicles.class).equalTo("thename", "thename").findAll();
        vh = (Vehicles) vehiclesList.get(0);

        // Same pattern for the Env record: the first row whose data field is "data" supplies the
        // balance.
        env = realm.where(Env.class).equalTo("data", "data").findAll().get(0);

        // One typed array per catalogue entry; all fifteen stay open until onDestroy, because
        // getPosByName and getPosByNameStorage read names from them after this method.
        vehicle0 = getResources().obtainTypedArray(R.array.vehicle0);
        vehicle1 = getResources().obtainTypedArray(R.array.vehicle1);
        vehicle2 = getResources().obtainTypedArray(R.array.vehicle2);
        vehicle3 = getResources().obtainTypedArray(R.array.vehicle3);

        storage0 = getResources().obtainTypedArray(R.array.storage0);
        storage1 = getResources().obtainTypedArray(R.array.storage1);
        storage2 = getResources().obtainTypedArray(R.array.storage2);
        storage3 = getResources().obtainTypedArray(R.array.storage3);
        storage4 = getResources().obtainTypedArray(R.array.storage4);
        storage5 = getResources().obtainTypedArray(R.array.storage5);
        storage6 = getResources().obtainTypedArray(R.array.storage6);
        storage7 = getResources().obtainTypedArray(R.array.storage7);
        storage8 = getResources().obtainTypedArray(R.array.storage8);
        storage9 = getResources().obtainTypedArray(R.array.storage9);
        storage10 = getResources().obtainTypedArray(R.array.storage10);

        // Vehicles
        VehicleModel vehicleModel = new VehicleModel();
        // Vehicle entry layout: index 0 name, 1 price, 2 durability, 3 speed, 4 details, 5 icon
        // resource. The second argument of getInt and getResourceId is only the fallback returned
        // when that index has no value.
        vehicleModel.name = vehicle0.getString(0);
        vehicleModel.icon = vehicle0.getResourceId(5, 5);
        vehicleModel.price = vehicle0.getInt(1, 1);
        vehicleModel.durability = vehicle0.getInt(2, 2);
        vehicleModel.speed = vehicle0.getInt(3, 3);
        vehicleModel.details = vehicle0.getString(4);
        arrayList.add(vehicleModel);

        // The same index layout is read for each following vehicle entry; adding a vehicle means
        // adding a typed array, a block here, a case in getPosByName and a case in getRepairPrice.
        vehicleModel = new VehicleModel();
        vehicleModel.name = vehicle1.getString(0);
        vehicleModel.icon = vehicle1.getResourceId(5, 5);
        vehicleModel.price = vehicle1.getInt(1, 1);
        vehicleModel.durability = vehicle1.getInt(2, 2);
        vehicleModel.speed = vehicle1.getInt(3, 3);
        vehicleModel.details = vehicle1.getString(4);
        arrayList.add(vehicleModel);

        vehicleModel = new VehicleModel();
        vehicleModel.name = vehicle2.getString(0);
        vehicleModel.icon = vehicle2.getResourceId(5, 5);
        vehicleModel.price = vehicle2.getInt(1, 1);
        vehicleModel.durability = vehicle2.getInt(2, 2);
        vehicleModel.speed = vehicle2.getInt(3, 3);
        vehicleModel.details = vehicle2.getString(4);
        arrayList.add(vehicleModel);

        vehicleModel = new VehicleModel();
        vehicleModel.name = vehicle3.getString(0);
        vehicleModel.icon = vehicle3.getResourceId(5, 5);
        vehicleModel.price = vehicle3.getInt(1, 1);
        vehicleModel.durability = vehicle3.getInt(2, 2);
        vehicleModel.speed = vehicle3.getInt(3, 3);
        vehicleModel.details = vehicle3.getString(4);
        arrayList.add(vehicleModel);

        // storages
        StorageModel storageModel = new StorageModel();
        // Storage entry layout differs from vehicles: index 0 name, 1 price, 2 slots, 3 details, 4
        // icon resource, 5 heat kept as a string that the storage listener parses to a double.
        storageModel.name = storage0.getString(0);
        storageModel.icon = storage0.getResourceId(4, 4);
        storageModel.price = storage0.getInt(1, 1);
        storageModel.slots = storage0.getInt(2, 2);
        storageModel.details = storage0.getString(3);
        storageModel.heat = storage0.getString(5);
        arrayListStorage.add(storageModel);

        storageModel = new StorageModel();
        storageModel.name = storage1.getString(0);
        storageModel.icon = storage1.getResourceId(4, 4);
        storageModel.price = storage1.getInt(1, 1);
        storageModel.slots = storage1.getInt(2, 2);
        storageModel.details = storage1.getString(3);
        storageModel.heat = storage1.getString(5);
        arrayListStorage.add(storageModel);

        storageModel = new StorageModel();
        storageModel.name = storage2.getString(0);
        storageModel.icon = storage2.getResourceId(4, 4);
        storageModel.price = storage2.getInt(1, 1);
        storageModel.slots = storage2.getInt(2, 2);
        storageModel.details = storage2.getString(3);
        storageModel.heat = storage2.getString(5);
        arrayListStorage.add(storageModel);

        storageModel = new StorageModel();
        storageModel.name = storage3.getString(0);
        storageModel.icon = storage3.getResourceId(4, 4);
        storageModel.price = storage3.getInt(1, 1);
        storageModel.slots = storage3.getInt(2, 2);
        storageModel.details = storage3.getString(3);
        storageModel.heat = storage3.getString(5);
        arrayListStorage.add(storageModel);

        storageModel = new StorageModel();
        storageModel.name = storage4.getString(0);
        storageModel.icon = storage4.getResourceId(4, 4);
        storageModel.price = storage4.getInt(1, 1);
        storageModel.slots = storage4.getInt(2, 2);
        storageModel.details = storage4.getString(3);
        storageModel.heat = storage4.getString(5);
        arrayListStorage.add(storageModel);

        storageModel = new StorageModel();
        storageModel.name = storage5.getString(0);
        storageModel.icon = storage5.getResourceId(4, 4);
        storageModel.price = storage5.getInt(1, 1);
        storageModel.slots = storage5.getInt(2, 2);
        storageModel.details = storage5.getString(3);
        storageModel.heat = storage5.getString(5);
        arrayListStorage.add(storageModel);

        storageModel = new StorageModel();
        storageModel.name = storage6.getString(0);
        storageModel.icon = storage6.getResourceId(4, 4);
        storageModel.price = storage6.getInt(1, 1);
        storageModel.slots = storage6.getInt(2, 2);
        storageModel.details = storage6.getString(3);
        storageModel.heat = storage6.getString(5);
        arrayListStorage.add(storageModel);

        storageModel = new StorageModel();
        storageModel.name = storage7.getString(0);
        storageModel.icon = storage7.getResourceId(4, 4);
        storageModel.price = storage7.getInt(1, 1);
        storageModel.slots = storage7.getInt(2, 2);
        storageModel.details = storage7.getString(3);
        storageModel.heat = storage7.getString(5);
        arrayListStorage.add(storageModel);

        storageModel = new StorageModel();
        storageModel.name = storage8.getString(0);
        storageModel.icon = storage8.getResourceId(4, 4);
        storageModel.price = storage8.getInt(1, 1);
        storageModel.slots = storage8.getInt(2, 2);
        storageModel.details = storage8.getString(3);
        storageModel.heat = storage8.getString(5);
        arrayListStorage.add(storageModel);

        storageModel = new StorageModel();
        storageModel.name = storage9.getString(0);
        storageModel.icon = storage9.getResourceId(4, 4);
        storageModel.price = storage9.getInt(1, 1);
        storageModel.slots = storage9.getInt(2, 2);
        storageModel.details = storage9.getString(3);
        storageModel.heat = storage9.getString(5);
        arrayListStorage.add(storageModel);

        storageModel = new StorageModel();
        storageModel.name = storage10.getString(0);
        storageModel.icon = storage10.getResourceId(4, 4);
        storageModel.price = storage10.getInt(1, 1);
        storageModel.slots = storage10.getInt(2, 2);
        storageModel.details = storage10.getString(3);
        storageModel.heat = storage10.getString(5);
        arrayListStorage.add(storageModel);

        // Create the adapter and set it to the dropdown
        spinner = (Spinner) dialogView.findViewById(R.id.transportationSpinner);
        // The adapter is given the model list, not strings; its overridden getCount and
        // getCustomView draw every row from that list.
        adapter = new VehicleAdapter(getActivity(), R.layout.vehicle_chooser_row, R.id.tvName, arrayList);
        spinner.setAdapter(adapter);

        // set the default item
        spinner.setSelection(getPosByName(vh.getEquippedName()));
        rowPrice.setVisibility(View.VISIBLE);
        rowOwned.setVisibility(View.GONE);
        rowDurability.setVisibility(View.VISIBLE);
        buyButton.setVisibility(View.GONE);
        equipButton.setVisibility(View.GONE);
        equipStorageButton.setVisibility(View.GONE);

        spinnerStorage = (Spinner) dialogView.findViewById(R.id.storageSpinner);
        adapterStorage = new StorageAdapter(getActivity(), R.layout.storage_chooser_row, R.id.tvName, arrayListStorage);
        spinnerStorage.setAdapter(adapterStorage);
        // Opens on the equipped storage by name, with the same fallback to position 0, and starts
        // with the price and slot rows shown and the buy button hidden.
        spinnerStorage.setSelection(getPosByNameStorage(st.getEquippedName()));
        rowPriceStorage.setVisibility(View.VISIBLE);
        rowOwnedStorage.setVisibility(View.GONE);
        rowSlotsStorage.setVisibility(View.VISIBLE);
        buyButtonStorage.setVisibility(View.GONE);
        // |END Setup objects

        // Repair Button clicked
        repairButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // get Vehicle() obj for the selcted Vehicle()
                        final RealmResults results = realm.where(Vehicles.class).equalTo("name", arrayList.get(lastPosition).name).findAll();
                        vh = (Vehicles) results.get(0);

                        // Example: at position 1 with durability 8 of 10, damage is 2 and the
                        // price is 600 + 2 × 10800 = 22200.
                        int price = getRepairPrice(vh.getCurrentDurability(), vh.getMaxDurability(), lastPosition);

                        BigInteger playerMoney = env.getBalance();
                        // compareTo of at least zero lets a balance exactly equal to the price
                        // pay.
                        if (playerMoney.compareTo(BigInteger.valueOf(price)) >= 0) {
                            MainActivity act = (MainActivity) getActivity();
                            // Cash is removed first, then current durability is reset to the
                            // maximum inside a Realm transaction, which Realm requires for any
                            // change to a managed object.
                            act.removeCash(BigInteger.valueOf(price));

                            realm.beginTransaction();
                            vh.setCurrentDurability(vh.getMaxDurability());
                            realm.commitTransaction();
                            tvDurability.setText(vh.getCurrentDurability() + " / " + vh.getMaxDurability());
                            // With current now equal to max, updateViews hides the repair button
                            // and resets the durability text colour.
                            updateViews(lastPosition);
                        } else {
                            snacker("Not enough money");
                        }

                    }
                }
        );

        // Vehicle spinner item changed
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {

                // remember the selection
                lastPosition = position;

                // changed stats
                tvPrice.setText(formatCash(arrayList.get(position).price));
                tvDurability.setText(String.valueOf(arrayList.get(position).durability));
                tvSpeed.setText(String.valueOf(arrayList.get(position).speed) + " seconds");
                tvDetails.setText(arrayList.get(position).details);
                tvTitleBuy.setText("Buy " + arrayList.get(position).name);

                // get Vehicle() obj for the selcted Vehicle()
                final RealmResults results = realm.where(Vehicles.class).equalTo("name", arrayList.get(position).name).findAll();
                if (results.size() == 0) {
                    tvDurability.setText(String.valueOf(arrayList.get(position).durability) + " / " + String.valueOf(arrayList.get(position).durability));
                } else {
                    vh = (Vehicles) results.get(0);
                    tvDurability.setText(vh.getCurrentDurability() + " / " + vh.getMaxDurability());
                }


                updateViews(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        spinnerStorage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {

                // remember the selection
                lastPositionStorage = position;

                // changed stats
                tvPriceStorage.setText(formatCash(arrayListStorage.get(position).price));
                // Slot counts are grouped by formatForThousands, e.g. 2500 becomes "2,500" where
                // the locale groups with commas.
                tvSlotsStorage.setText(formatForThousands(arrayListStorage.get(position).slots));
                // The heat string from the resource is parsed and shown as a double, so "2" is
                // displayed as "2.0"; a value that is not a number throws NumberFormatException
                // here.
                double heat = Double.parseDouble(arrayListStorage.get(position).heat);
                tvHeatStorage.setText(String.valueOf(heat));
                tvDetailsStorage.setText(arrayListStorage.get(position).details);
                tvTitleBuyStorage.setText("Buy " + arrayListStorage.get(position).name);
                updateViewsStorage(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        buyButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // are we going to allow?
                        BigInteger playerMoney = env.getBalance();
                        // The price of the entry at lastPosition is compared with the balance; an
                        // equal balance is enough.
                        if (playerMoney.compareTo(BigInteger.valueOf(arrayList.get(lastPosition).price)) >= 0) {

                            // get the main Vehicles record
                            final RealmResults results = realm.where(Vehicles.class).equalTo("thename", "thename").findAll();
                            vh = (Vehicles) results.get(0);

                            // does the main record exist?
                            if (results.size() != 0) {

                                // In one transaction this creates a new Vehicles row with the
                                // catalogue name, durability as both current and max, and speed,
                                // then points vh at the main record from vehiclesList and sets its
                                // equipped name, so buying also equips.
                                realm.beginTransaction();
                                vh = realm.createObject(Vehicles.class);
                                vh.setVeh("thename");
                                vh.setName(arrayList.get(lastPosition).name);
                                vh.setCurrentDurability(arrayList.get(lastPosition).durability);
                                vh.setMaxDurability(arrayList.get(lastPosition).durability);
                                vh.setSpeed(arrayList.get(lastPosition).speed);
                                vh = (Vehicles) vehiclesList.get(0);
                                vh.setEquippedName(arrayList.get(lastPosition).name);
                                realm.commitTransaction();
                                // Views are refreshed only after the commit, and the price is
                                // charged through MainActivity after that.
                                updateViews(lastPosition);
                                MainActivity act = (MainActivity) getActivity();
                                act.removeCash(BigInteger.valueOf(arrayList.get(lastPosition).price));
                                snacker("Bought " + arrayList.get(lastPosition).name + "!");


                            } else {
                                // get Vehicle() list obj for the selcted Vehicle()
                                RealmResults resultsList = realm.where(Vehicles.class).equalTo("name", arrayList.get(lastPosition).name).findAll();
                                // Does the selected one exist?
                                if (resultsList.size() == 0) {

                                    realm.beginTransaction();
                                    vh2 = realm.createObject(Vehicles.class);
                                    vh2.setVeh("thename");
                                    vh2.setName(arrayList.get(lastPosition).name);
                                    vh2.setCurrentDurability(arrayList.get(lastPosition).durability);
                                    vh2.setMaxDurability(arrayList.get(lastPosition).durability);
                                    vh2.setSpeed(arrayList.get(lastPosition).speed);
                                    vh2 = (Vehicles) vehiclesList.get(0);
                                    vh2.setEquippedName(arrayList.get(lastPosition).name);
                                    realm.commitTransaction();
                                    updateViews(lastPosition);
                                    MainActivity act = (MainActivity) getActivity();
                                    act.removeCash(BigInteger.valueOf(arrayList.get(lastPosition).price));
                                    snacker("Bought " + arrayList.get(lastPosition).name + "!");


                                } else {
                                    Toast.makeText(getActivity(), "Already own " + arrayList.get(lastPosition).name, Toast.LENGTH_SHORT).show();
                                }


                            }


                        } else {
                            snacker("Not enough money!");
                        }

                    }
                }
        );


        buyButtonStorage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // are we going to allow?
                        BigInteger playerMoney = env.getBalance();
                        // Same balance rule as the vehicle buy: the storage price at
                        // lastPositionStorage must not exceed the balance.
                        if (playerMoney.compareTo(BigInteger.valueOf(arrayListStorage.get(lastPositionStorage).price)) >= 0) {

                            // get the main Storage record
                            final RealmResults results = realm.where(Storage.class).equalTo("thename", "thename").findAll();
                            st = (Storage) results.get(0);

                            Log.d("newstorage", "lastPositionStorage.heat: " + arrayListStorage.get(lastPositionStorage).heat);

                            // does the main record exist?
                            if (results.size() != 0) {

                                // Example: 40 items with a 30-slot storage is refused, while 30
                                // items with 30 slots is allowed, so the player cannot buy a
                                // storage smaller than what is already carried.
                                if (canLowerInventoryCap(arrayListStorage.get(lastPositionStorage).slots)) {

                                    // In one transaction this creates a Storage row with the
                                    // catalogue name, slot count and heat string, then points st
                                    // back at the main record from results and sets its equipped
                                    // name, so buying also equips.
                                    realm.beginTransaction();
                                    st = realm.createObject(Storage.class);
                                    st.setSt("thename");
                                    st.setName(arrayListStorage.get(lastPositionStorage).name);
                                    st.setSlots(arrayListStorage.get(lastPositionStorage).slots);
                                    st.setStorageHeat(arrayListStorage.get(lastPositionStorage).heat);
                                    st = (Storage) results.get(0);
                                    st.setEquippedName(arrayListStorage.get(lastPositionStorage).name);
                                    realm.commitTransaction();
                                    MainActivity act = (MainActivity) getActivity();
                                    // After the commit, the inventory capacity is changed to the
                                    // new slot count before the view refresh and the charge.
                                    act.changeInventoryCap(arrayListStorage.get(lastPositionStorage).slots);
                                    updateViewsStorage(lastPositionStorage);
                                    act.removeCash(BigInteger.valueOf(arrayListStorage.get(lastPositionStorage).price));

                                    snacker("Bought " + arrayListStorage.get(lastPositionStorage).name + "!");
                                } else {
                                    snacker("Too many items in inventory to lower capacity!");
                                }


                            } else {
                                // get storage() obj for the selected storage
                                RealmResults results1 = realm.where(Storage.class).equalTo("name", arrayListStorage.get(lastPositionStorage).name).findAll();
                                st2 = (Storage) results1.get(0);

                                // Does the selected one exist?
                                if (results1.size() == 0) {

                                    // The same capacity check guards this path, before any Realm
                                    // write or charge.
                                    if (canLowerInventoryCap(arrayListStorage.get(lastPositionStorage).slots)) {

                                        realm.beginTransaction();
                                        st2 = realm.createObject(Storage.class);
                                        st2.setSt("thename");
                                        st2.setName(arrayListStorage.get(lastPositionStorage).name);
                                        st2.setSlots(arrayListStorage.get(lastPositionStorage).slots);
                                        st2.setStorageHeat(arrayListStorage.get(lastPositionStorage).heat);
                                        st2 = (Storage) results.get(0);
                                        st2.setEquippedName(arrayListStorage.get(lastPositionStorage).name);
                                        realm.commitTransaction();
                                        MainActivity act = (MainActivity) getActivity();
                                        act.changeInventoryCap(arrayListStorage.get(lastPositionStorage).slots);
                                        updateViewsStorage(lastPositionStorage);
                                        act.removeCash(BigInteger.valueOf(arrayListStorage.get(lastPositionStorage).price));

                                        snacker("Bought " + arrayListStorage.get(lastPositionStorage).name + "!");
                                    } else {
                                        snacker("Too many items in inventory to lower capacity!");
                                    }


                                } else {
                                    Toast.makeText(getActivity(), "Already own " + arrayListStorage.get(lastPositionStorage).name, Toast.LENGTH_SHORT).show();
                                }


                            }


                        } else {
                            snacker("Not enough money!");
                        }

                    }
                }
        );

        equipButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // get the main Vehicles record
                        final RealmResults results = realm.where(Vehicles.class).equalTo("thename", "thename").findAll();
                        vh = (Vehicles) results.get(0);

                        realm.beginTransaction();
                        vh.setEquippedName(arrayList.get(lastPosition).name);
                        realm.commitTransaction();
                        snacker("Equipped " + arrayList.get(lastPosition).name);
                        updateViews(lastPosition);


                    }
                }
        );


        equipStorageButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // get the main Storage record
                        final RealmResults results = realm.where(Storage.class).equalTo("thename", "thename").findAll();
                        st = (Storage) results.get(0);

                        // Equipping a storage still runs the capacity check, because it replaces
                        // the inventory cap with the selected storage's slot count.
                        if (canLowerInventoryCap(arrayListStorage.get(lastPositionStorage).slots)) {
                            realm.beginTransaction();
                            st.setEquippedName(arrayListStorage.get(lastPositionStorage).name);
                            realm.commitTransaction();
                            MainActivity act = (MainActivity) getActivity();
                            act.changeInventoryCap(arrayListStorage.get(lastPositionStorage).slots);
                            snacker("Equipped " + arrayListStorage.get(lastPositionStorage).name);
                            updateViewsStorage(lastPositionStorage);
                        } else {
                            snacker("Too many items in inventory to lower capacity!");
                        }


                    }
                }
        );


        // set the button actions
        selectTab("vehicle");
        layoutVehicleTab.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectTab("vehicle");
                    }
                }
        );
        layoutStorageTab.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectTab("storage");
                    }
                }
        );


        ivHelp.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Closes this dialog first, then shows UpgradesHelpDialog under the tag
                        // "upgradesHelp".
                        dismiss();

                        newDialogFragment = new UpgradesHelpDialog();
                        newDialogFragment.show(getFragmentManager(), "upgradesHelp");

                    }
                }
        );


        // Add action buttons
        builder.setView(dialogView);

        // Lets the back key close the dialog.
        setCancelable(true);
        return builder.create();
    }



    /**
     * Reads the first InventoryCount record whose cnt field is "cnt" and returns true when its
     * count is no more than newCap, with equal values passing. Any newCap at or above the count
     * passes, so the same check also clears raises in capacity. The inputs and the result are
     * logged under the tag "newstorage".
     */
    public boolean canLowerInventoryCap(int newCap) {
        boolean lower = false;

        // get inventorycount
        RealmResults results = realm.where(InventoryCount.class).equalTo("cnt", "cnt").findAll();
        InventoryCount inv = (InventoryCount) results.get(0);

        int currentCount = inv.getCount();

        if (currentCount <= newCap) {
            lower = true;
        }

        Log.d("newstorage", "newCap: " + newCap);
        Log.d("newstorage", "currentCount: " + currentCount);
        Log.d("newstorage", "canLowerInventoryCap(): " + lower);

        return lower;

    }




    /**
     * Compares name with index 0 of each vehicle typed array in order and returns the first
     * match's position; a name matching none returns 0, and a null name throws on equals. It must
     * run before onDestroy recycles the arrays.
     */
    public int getPosByName(String name) {

        int choice = 0;

        if (name.equals(vehicle0.getString(0))) {
            choice = 0;
        } else if (name.equals(vehicle1.getString(0))) {
            choice = 1;
        } else if (name.equals(vehicle2.getString(0))) {
            choice = 2;
        } else if (name.equals(vehicle3.getString(0))) {
            choice = 3;
        }

        return choice;
    }

    /**
     * Same lookup over the eleven storage arrays, returning 0 to 10 for a match and 0 when nothing
     * matches.
     */
    public int getPosByNameStorage(String name) {

        int choice = 0;

        if (name.equals(storage0.getString(0))) {
            choice = 0;
        } else if (name.equals(storage1.getString(0))) {
            choice = 1;
        } else if (name.equals(storage2.getString(0))) {
            choice = 2;
        } else if (name.equals(storage3.getString(0))) {
            choice = 3;
        } else if (name.equals(storage4.getString(0))) {
            choice = 4;
        } else if (name.equals(storage5.getString(0))) {
            choice = 5;
        } else if (name.equals(storage6.getString(0))) {
            choice = 6;
        } else if (name.equals(storage7.getString(0))) {
            choice = 7;
        } else if (name.equals(storage8.getString(0))) {
            choice = 8;
        } else if (name.equals(storage9.getString(0))) {
            choice = 9;
        } else if (name.equals(storage10.getString(0))) {
            choice = 10;
        }


        return choice;
    }

    /**
     * Sets the vehicle tab's rows and buttons for position. For an owned item it reads the
     * equipped name from the main record, then loads the item's own record into vh for durability;
     * unowned items show only the price row and the buy button. The final notifyDataSetChanged
     * redraws the spinner rows so the bold and equipped marks follow the change.
     */
    public void updateViews(int position) {

        // do we own it?
        boolean ownit = ((MainActivity) getActivity()).checkOwnedVehicle(arrayList.get(position).name);

        if (ownit) {

            vh = realm.where(Vehicles.class).equalTo("thename", "thename")
                    .findAll().get(0);
            String equippedname = vh.getEquippedName();

            vh = realm.where(Vehicles.class).equalTo("name", arrayList.get(position).name)
                    .findAll().get(0);

            rowPrice.setVisibility(View.GONE);
            rowOwned.setVisibility(View.VISIBLE);

            // are we equipped?
            if (equippedname.equals(arrayList.get(position).name)) {
                buyButton.setVisibility(View.GONE);
                equipButton.setVisibility(View.GONE);
                equipButton.setClickable(false);
            } else {
                tvTitleEquip.setText("Equip");
                tvTitleEquip.setTextColor(Color.parseColor("#FFFFFF"));
                equipButton.setBackgroundColor(Color.parseColor("#00900a"));
                buyButton.setVisibility(View.GONE);
                equipButton.setVisibility(View.VISIBLE);
                equipButton.setClickable(true);
            }

            // does it need repairs?
            if (vh.getCurrentDurability() != vh.getMaxDurability()) {
                repairButton.setVisibility(View.VISIBLE);
                // The price uses the lastPosition field; every call to this method in the class
                // passes lastPosition, or passes position right after the listener has copied it
                // into lastPosition, so the two agree.
                int repairPrice = getRepairPrice(vh.getCurrentDurability(), vh.getMaxDurability(), lastPosition);
                tvButtonRepairCost.setText(formatCash(repairPrice));
                if (vh.getCurrentDurability() == 0) {
                    tvDurability.setTextColor(Color.parseColor("#C30700"));
                }
            } else {
                tvDurability.setTextColor(Color.parseColor("#3e3e3e"));
                repairButton.setVisibility(View.GONE);
            }


        } else {
            rowPrice.setVisibility(View.VISIBLE);
            rowOwned.setVisibility(View.GONE);
            equipButton.setVisibility(View.GONE);
            buyButton.setVisibility(View.VISIBLE);
            repairButton.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the storage tab's rows and buttons for position. An owned item hides the price row,
     * shows the owned row and keeps the buy button hidden, showing equip only when it is not the
     * equipped storage; an unowned item shows price and buy. The equip label set here is the same
     * tvTitleEquip view that updateViews sets.
     */
    public void updateViewsStorage(int position) {

        // do we own it?
        boolean ownit = ((MainActivity) getActivity()).checkOwnedStorage(arrayListStorage.get(position).name);

        if (ownit) {
            Log.d("STORAGE", "sending to checkowned -- " + arrayListStorage.get(position).name);

            st = realm.where(Storage.class).equalTo("thename", "thename")
                    .findAll().get(0);

            String equippedname = st.getEquippedName();

            rowPriceStorage.setVisibility(View.GONE);
            rowOwnedStorage.setVisibility(View.VISIBLE);

            // are we equipped?
            if (equippedname.equals(arrayListStorage.get(position).name)) {
                buyButtonStorage.setVisibility(View.GONE);
                equipStorageButton.setVisibility(View.GONE);
                equipStorageButton.setClickable(false);
            } else {
                tvTitleEquip.setText("Equip");
                tvTitleEquip.setTextColor(Color.parseColor("#FFFFFF"));
                equipStorageButton.setBackgroundColor(Color.parseColor("#00900a"));
                buyButtonStorage.setVisibility(View.GONE);
                equipStorageButton.setVisibility(View.VISIBLE);
                equipStorageButton.setClickable(true);
            }

            // owned storage is never bought again
            if (st.getEquippedName().equals(arrayListStorage.get(position).name)) {
                buyButtonStorage.setVisibility(View.GONE);
            } else {
                buyButtonStorage.setVisibility(View.GONE);
            }


        } else {
            rowPriceStorage.setVisibility(View.VISIBLE);
            rowOwnedStorage.setVisibility(View.GONE);
            buyButtonStorage.setVisibility(View.VISIBLE);
            equipStorageButton.setVisibility(View.GONE);
        }

        adapterStorage.notifyDataSetChanged();
    }

    /**
     * Groups digits with the pattern "#,###,###", e.g. 1234567 becomes "1,234,567" and 999 stays
     * "999"; the separator follows the default locale.
     */
    public String formatCash(int num) {
        String ret = "";
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        ret = formatter.format(num);
        return ret;
    }

    /**
     * Same pattern as formatCash, used for slot counts.
     */
    public String formatForThousands(int num) {
        String ret = "";
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        ret = formatter.format(num);
        return ret;
    }

    // customAdapter for the spinner
    public class VehicleAdapter extends ArrayAdapter<String> {
        /**
         * Row views and values are fields overwritten on every getCustomView call, so they only
         * hold the last row drawn.
         */
        LayoutInflater inflater;
        private final Context context;
        ArrayList<VehicleModel> list;
        LinearLayout layoutRow;
        TextView tvName;
        ImageView ivIcon;
        TextView tvEquipped;
        String name;
        int icon;
        View rowView;

        /**
         * No objects go to ArrayAdapter, so its own list stays empty; getCount is overridden to
         * report the model list's size instead.
         */
        public VehicleAdapter(Context context, int resourceId, int textViewResourceId, ArrayList<VehicleModel> list) {
            super(context, resourceId, textViewResourceId);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        /**
         * The closed spinner and the dropdown share one row builder, so both show the same
         * styling.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }


        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * Inflates a new row on each call instead of reusing convertView, reads the main record
         * for the equipped name, and styles the row: bold for owned items, with the equipped
         * marker and highlight colour for the equipped one, normal weight and a lighter colour for
         * unowned ones.
         */
        public View getCustomView(final int position, View convertView, ViewGroup parent) {

            // get the main Vehicles record
            final RealmResults results = realm.where(Vehicles.class).equalTo("thename", "thename").findAll();
            vh = (Vehicles) results.get(0);


            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.vehicle_chooser_row, parent, false);

            layoutRow = (LinearLayout) rowView.findViewById(R.id.layoutRow);
            tvName = (TextView) rowView.findViewById(R.id.tvName);
            ivIcon = (ImageView) rowView.findViewById(R.id.ivIcon);
            tvEquipped = (TextView) rowView.findViewById(R.id.tvEquipped);

            name = list.get(position).name;
            icon = list.get(position).icon;

            // set name
            if (!name.isEmpty()) {
                tvName.setText(name);
            }

            // set image
            if (icon != 0) {
                ivIcon.setImageResource(icon);
            }

            // do we own it?
            boolean ownit = ((MainActivity) context).checkOwnedVehicle(list.get(position).name);

            if (ownit) {
                tvName.setTypeface(null, Typeface.BOLD);

                if (vh.getEquippedName().equals(list.get(position).name)) {
                    tvName.setTextColor(ContextCompat.getColor(context, R.color.sellGreen));
                    tvEquipped.setVisibility(View.VISIBLE);
                } else {
                    tvName.setTextColor(Color.parseColor("#0b0b0b"));
                    tvEquipped.setVisibility(View.GONE);
                }


            } else {
                tvName.setTypeface(null, Typeface.NORMAL);
                tvName.setTextColor(Color.parseColor("#6d6d6d"));
            }

            return rowView;


        }

    }

    /**
     * Same row logic as VehicleAdapter, but over StorageModel entries and the main Storage record,
     * inflating storage_chooser_row.
     */
    public class StorageAdapter extends ArrayAdapter<String> {
        LayoutInflater inflater;
        private final Context context;
        ArrayList<StorageModel> list;
        LinearLayout layoutRow;
        TextView tvName;
        ImageView ivIcon;
        TextView tvEquipped;
        String name;
        int icon;
        View rowView;

        /**
         * As with VehicleAdapter, the base class gets no objects, so getCount below supplies the
         * size from the model list.
         */
        public StorageAdapter(Context context, int resourceId, int textViewResourceId, ArrayList<StorageModel> list) {
            super(context, resourceId, textViewResourceId);
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }


        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * Reads the main Storage record for the equipped name, inflates a new row, and styles it
         * by ownership and equipped state in the same way as the vehicle rows.
         */
        public View getCustomView(final int position, View convertView, ViewGroup parent) {


            // get the main Storage record
            final RealmResults results = realm.where(Storage.class).equalTo("thename", "thename").findAll();
            st = (Storage) results.get(0);


            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.storage_chooser_row, parent, false);

            layoutRow = (LinearLayout) rowView.findViewById(R.id.layoutRow);
            tvName = (TextView) rowView.findViewById(R.id.tvName);
            ivIcon = (ImageView) rowView.findViewById(R.id.ivIcon);
            tvEquipped = (TextView) rowView.findViewById(R.id.tvEquipped);

            name = list.get(position).name;
            icon = list.get(position).icon;

            // set name
            if (!name.isEmpty()) {
                tvName.setText(name);
            }

            // set image
            if (icon != 0) {
                ivIcon.setImageResource(icon);
            }

            // do we own it?
            boolean ownit = ((MainActivity) context).checkOwnedStorage(list.get(position).name);

            if (ownit) {
                tvName.setTypeface(null, Typeface.BOLD);

                if (st.getEquippedName().equals(list.get(position).name)) {
                    tvName.setTextColor(ContextCompat.getColor(context, R.color.sellGreen));
                    tvEquipped.setVisibility(View.VISIBLE);
                } else {
                    tvName.setTextColor(Color.parseColor("#0b0b0b"));
                    tvEquipped.setVisibility(View.GONE);
                }


            } else {
                tvName.setTypeface(null, Typeface.NORMAL);
                tvName.setTextColor(Color.parseColor("#6d6d6d"));
            }

            return rowView;


        }

    }

    /**
     * Shows one tab's layout, hides the other and restyles both tab labels; a string other than
     * "vehicle" or "storage" changes nothing.
     */
    public void selectTab(String tab) {
        switch (tab) {

            case "vehicle":
                layoutVehicle.setVisibility(View.VISIBLE);
                layoutStorage.setVisibility(View.GONE);
                tvVehicleTab.setTextColor(Color.parseColor("#4f4f4f"));
                tvVehicleTab.setTypeface(null, Typeface.BOLD);
                tvVehicleTab.setBackgroundColor(Color.parseColor("#ebebeb"));
                tvStorageTab.setTextColor(Color.parseColor("#8a8a8a"));
                tvStorageTab.setTypeface(null, Typeface.NORMAL);
                tvStorageTab.setBackgroundColor(Color.TRANSPARENT);
                break;
            case "storage":
                layoutStorage.setVisibility(View.VISIBLE);
                layoutVehicle.setVisibility(View.GONE);
                tvStorageTab.setTextColor(Color.parseColor("#4f4f4f"));
                tvStorageTab.setTypeface(null, Typeface.BOLD);
                tvStorageTab.setBackgroundColor(Color.parseColor("#ebebeb"));
                tvVehicleTab.setTextColor(Color.parseColor("#8a8a8a"));
                tvVehicleTab.setTypeface(null, Typeface.NORMAL);
                tvVehicleTab.setBackgroundColor(Color.TRANSPARENT);
                break;

            default:

                break;

        }
    }

    /**
     * Long-duration Snackbar anchored on the dialog's coordinator layout.
     */
    public void snacker(String text) {
        Snackbar.make(coordinatorLayout, text, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    /**
     * Recycles all fifteen typed arrays obtained in onCreateDialog; the loop needs every array to
     * have been obtained, and the name lookups cannot read them afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        for (TypedArray array : new TypedArray[] {vehicle0, vehicle1, vehicle2, vehicle3, storage0, storage1, storage2,
                storage3, storage4, storage5, storage6, storage7, storage8, storage9, storage10}) {
            array.recycle();
        }
    }


    // Fired when user leaves dialog
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Returns 0 when undamaged; otherwise a base price plus damage times a per-point price chosen
     * by catalogue position, with positions outside 0 to 3 using base 1000 and 1 per point.
     * Example: position 2 with durability 7 of 10 gives damage 3 and 2000 + 3 × 22500 = 69500. The
     * sum is int arithmetic, so at position 3 a damage of 15908 or more wraps past the int range.
     */
    public int getRepairPrice(int current, int max, int position) {

        int price = 0;

        if (current != max) {

            int damage = max - current;
            int basePrice = 1000;
            int priceToEachPoint = 1;

            switch (position) {
                case 0:
                    basePrice = 50;
                    priceToEachPoint = 1000;
                    break;
                case 1:
                    basePrice = 600;
                    priceToEachPoint = 10800;
                    break;
                case 2:
                    basePrice = 2000;
                    priceToEachPoint = 22500;
                    break;
                case 3:
                    basePrice = 15000;
                    priceToEachPoint = 135000;
                    break;
            }

            price = basePrice + (damage * priceToEachPoint);

        } else {
            price = 0;
        }

        return price;
    }

    public void setStorageEquipped(String str) {


    }


}
