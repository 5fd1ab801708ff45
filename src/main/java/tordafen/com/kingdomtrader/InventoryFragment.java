/*
 * Shows the player's owned goods as a list and sells them for in-game balance, reading and writing
 * everything through Realm. refreshInventory reads each of the eleven items' stock and unit value
 * into fields, applies a market event if one matches the current location, and then refills six
 * parallel lists that the InventoryAdapter was built on. Tapping a row opens a SellDialog for that
 * item. sellItem then credits the balance, lowers the stock and hands off to sellItemEnd.
 * sellItemEnd works out any percentage bonus, reports the sale to MainActivity, rebuilds the list
 * and shows a SoldDialog.
 */
package tordafen.com.kingdomtrader;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The valueItemN and inventoryItemN fields are a per-item cache filled by refreshInventory.
 * showSellDialog and sellItem read these cached numbers instead of querying Realm again, so they
 * hold only the state from the last refresh and any sale made since.
 */
public class InventoryFragment extends ListFragment implements AdapterView.OnItemClickListener {

    private TextView textSeek;
    private SeekBar seekBar;
    private ListView listview;
    private Animation btnClick, lvFadeIn, lvFadeOut;
    private ImageView ivSell;
    /**
     * These lists, together with listNames and listShortNames, run in parallel: index i in each
     * one describes the same owned item. The adapter holds these exact list objects, so they are
     * only cleared and refilled and never reassigned.
     */
    private ArrayList <Integer> listMyStock, listMyStockValue, listIcons, listBoxColor, listBoxNameColor;
    public ArrayList <String> listNames;
    private ArrayList <String> listShortNames;
    /**
     * Suffix N in valueItemN and inventoryItemN matches R.string.itemN_name. The values are unit
     * prices after any event adjustment, and the inventory numbers are stock counts.
     */
    private int seekBarValue, valueItem0, valueItem1, valueItem2, valueItem3, valueItem4, valueItem5, valueItem6, valueItem7,
    valueItem8, valueItem9, valueItem10, inventoryItem0, inventoryItem1, inventoryItem2, inventoryItem3, inventoryItem4, inventoryItem5,
    inventoryItem6, inventoryItem7, inventoryItem8, inventoryItem9, inventoryItem10;
    /**
     * Scratch reference that is reassigned on every Realm lookup. It points at whichever Inventory
     * row was queried last.
     */
    private Inventory inv;
    Env env;
    Bonus bns;
    Event evt;
    private Realm realm;
    private List<Inventory> inventoryFind;
    Boolean INVENTORY = false;
    private InventoryAdapter adapter;
    private String selectedItemName;
    String item0_name, item1_name, item2_name, item3_name, item4_name,
            item5_name, item6_name, item7_name, item8_name, item9_name, item10_name;
    private List<ItemValues> valueFind;
    /**
     * Scratch reference to the last ItemValues row looked up by title.
     */
    private ItemValues vf;
    SimpleDateFormat dateFormat;
    Date date;
    RelativeLayout emptyLay, balanceChange;
    Animation balanceChangeFade, tvBalanceChangeFade;
    TextView tvBalanceChange;
    /**
     * Holds whichever dialog, sell or sold, was created most recently, so that it can be shown.
     */
    DialogFragment newFragment;
    ImageView newiv;
    ViewGroup vgtest;

    public InventoryFragment() {
        // Required empty public constructor
    }

    /**
     * The order here matters. Realm and the item names must be ready before refreshInventory runs,
     * because every query matches rows by these localized names. The adapter must also be bound to
     * the empty lists before refreshInventory fills them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inventory, container, false);
        realm = MainActivity.getRealm(getActivity());
        vgtest = container;
        // Clears any saved selection so that a freshly built view starts with no highlighted row.
        Constants.lastSelection = -1;
        // This pattern formats the timestamp that each sale passes on to
        // MainActivity.itemTransaction.
        dateFormat = new SimpleDateFormat("M/d/yy @ h:mm a");
        date = new Date();
        item0_name = getString(R.string.item0_name);
        item1_name = getString(R.string.item1_name);
        item2_name = getString(R.string.item2_name);
        item3_name = getString(R.string.item3_name);
        item4_name = getString(R.string.item4_name);
        item5_name = getString(R.string.item5_name);
        item6_name = getString(R.string.item6_name);
        item7_name = getString(R.string.item7_name);
        item8_name = getString(R.string.item8_name);
        item9_name = getString(R.string.item9_name);
        item10_name = getString(R.string.item10_name);
        listNames = new ArrayList <>();
        listMyStock = new ArrayList <>();
        listMyStockValue = new ArrayList <>();
        listShortNames = new ArrayList <>();
        listBoxColor = new ArrayList <>();
        listBoxNameColor = new ArrayList <>();
        listIcons = new ArrayList <>();
        // The adapter receives the same list instances that refreshInventory mutates. It also
        // receives the Realm instance.
        adapter = new InventoryAdapter(getActivity(), listNames, listShortNames, listBoxColor, listBoxNameColor, listMyStock, listMyStockValue, listIcons, realm);
        setListAdapter(adapter);
        Button btnGoToMarket = (Button) view.findViewById(R.id.btnGoToMarket);
        emptyLay = (RelativeLayout) view.findViewById(R.id.emptyLay);

        balanceChange = (RelativeLayout) view.findViewById(R.id.balanceChange);
        tvBalanceChange = (TextView) view.findViewById(R.id.tvBalanceChange);
        balanceChangeFade = AnimationUtils.loadAnimation(getActivity(), R.anim.balance_change);
        tvBalanceChangeFade = AnimationUtils.loadAnimation(getActivity(), R.anim.balance_change_text);

        btnClick = AnimationUtils.loadAnimation(getActivity(), R.anim.button_click);

        // The first load skips clearing the lists because they were just created empty.
        refreshInventory(true);


        // Asks the hosting MainActivity to switch its main pager to page index 2.
        btnGoToMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).setMainPagerItem(2);
            }
        });

        return view;
    }

    /**
     * The ListView exists only once the fragment's view has been created, so it is fetched here
     * rather than in onCreateView. Single-choice mode lets setItemChecked highlight at most one
     * row at a time.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listview = getListView();
        listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listview.setOnItemClickListener(this);
    }

    public void getInventoryCount () {


    }

    /**
     * Rebuilds the cached stock and values and the parallel display lists from Realm. Pass
     * firstLoad = true only when the lists are still empty; otherwise pass false, or rows are
     * appended twice. The method assumes an Env row with data "data" and an Event row with
     * theevent "theevent" exist, because get(0) is called on those queries without a size check.
     */
    public void refreshInventory (boolean firstLoad)  {
        RealmResults results = realm.where(Inventory.class).equalTo("theinv", "theinv").findAll();
        env = realm.where(Env.class).equalTo("data", "data").findAll().get(0);
        // Stock and value fields are reloaded only when the marker inventory row exists. If it is
        // missing, the fields keep their earlier values, which are zero before any load.
        if (results.size() != 0) {
            inv = (Inventory) results.get(0);
            vf = realm.where(ItemValues.class).findAll().get(0);
            emptyLay.setVisibility(View.GONE);
            // Each item takes the same two lookups: its Inventory row by name for the stock and
            // its ItemValues row by title for the unit price. Rows must exist for all eleven
            // names, since get(0) is unchecked.
            inv = realm.where(Inventory.class).equalTo("name", item0_name).findAll().get(0);
            vf = realm.where(ItemValues.class).equalTo("title", item0_name).findAll().get(0);
            valueItem0 = vf.getValue();
            inventoryItem0 = inv.getStock();
            inv = realm.where(Inventory.class).equalTo("name", item1_name).findAll().get(0);
            vf = realm.where(ItemValues.class).equalTo("title", item1_name).findAll().get(0);
            valueItem1 = vf.getValue();
            inventoryItem1 = inv.getStock();
            inv = realm.where(Inventory.class).equalTo("name", item2_name).findAll().get(0);
            vf = realm.where(ItemValues.class).equalTo("title", item2_name).findAll().get(0);
            valueItem2 = vf.getValue();
            inventoryItem2 = inv.getStock();
            inv = realm.where(Inventory.class).equalTo("name", item3_name).findAll().get(0);
            vf = realm.where(ItemValues.class).equalTo("title", item3_name).findAll().get(0);
            valueItem3 = vf.getValue();
            inventoryItem3 = inv.getStock();
            inv = realm.where(Inventory.class).equalTo("name", item4_name).findAll().get(0);
            vf = realm.where(ItemValues.class).equalTo("title", item4_name).findAll().get(0);
            valueItem4 = vf.getValue();
            inventoryItem4 = inv.getStock();
            inv = realm.where(Inventory.class).equalTo("name", item5_name).findAll().get(0);
            vf = realm.where(ItemValues.class).equalTo("title", item5_name).findAll().get(0);
            valueItem5 = vf.getValue();
            inventoryItem5 = inv.getStock();
            inv = realm.where(Inventory.class).equalTo("name", item6_name).findAll().get(0);
            vf = realm.where(ItemValues.class).equalTo("title", item6_name).findAll().get(0);
            valueItem6 = vf.getValue();
            inventoryItem6 = inv.getStock();
            inv = realm.where(Inventory.class).equalTo("name", item7_name).findAll().get(0);
            vf = realm.where(ItemValues.class).equalTo("title", item7_name).findAll().get(0);
            valueItem7 = vf.getValue();
            inventoryItem7 = inv.getStock();
            inv = realm.where(Inventory.class).equalTo("name", item8_name).findAll().get(0);
            vf = realm.where(ItemValues.class).equalTo("title", item8_name).findAll().get(0);
            valueItem8 = vf.getValue();
            inventoryItem8 = inv.getStock();
            inv = realm.where(Inventory.class).equalTo("name", item9_name).findAll().get(0);
            vf = realm.where(ItemValues.class).equalTo("title", item9_name).findAll().get(0);
            valueItem9 = vf.getValue();
            inventoryItem9 = inv.getStock();
            inv = realm.where(Inventory.class).equalTo("name", item10_name).findAll().get(0);
            vf = realm.where(ItemValues.class).equalTo("title", item10_name).findAll().get(0);
            valueItem10 = vf.getValue();
            inventoryItem10 = inv.getStock();
            // inventory check
            if (inventoryItem0 == 0 && inventoryItem1 == 0 && inventoryItem2 == 0 && inventoryItem3 == 0 &&
                    inventoryItem4 == 0 && inventoryItem5 == 0 && inventoryItem6 == 0 && inventoryItem7 == 0 &&
                    inventoryItem8 == 0 && inventoryItem9 == 0 && inventoryItem10 == 0) {
                // The empty-state layout was hidden above and comes back only when all eleven
                // stocks are zero. In that case every list below also ends up empty.
                emptyLay.setVisibility(View.VISIBLE);
            }
        }

        // EVENT CHECK
        String location = env.getLocation();
        // The event adjusts prices only in the market whose name equals the player's current
        // location. The null check on the market comes first, so an event without a market is
        // skipped instead of failing on equals.
        evt = realm.where(Event.class).equalTo("theevent", "theevent").findAll().get(0);
        if (evt.getMarket() != null && evt.getMarket().equals(location) ) {
            switch (evt.getType()) {
                // A bust raises the first matching item's cached unit price tenfold, for example
                // 40 becomes 400. Because the change is made to the field, both the displayed
                // stock value and the price in the sell dialog use it until the next refresh
                // re-reads the base price.
                case "bust":
                    if (evt.getItem().equals(item0_name)) {valueItem0 *= 10;}
                    else if (evt.getItem().equals(item1_name)) {valueItem1 *= 10;}
                    else if (evt.getItem().equals(item2_name)) {valueItem2 *= 10;}
                    else if (evt.getItem().equals(item3_name)) {valueItem3 *= 10;}
                    else if (evt.getItem().equals(item4_name)) {valueItem4 *= 10;}
                    else if (evt.getItem().equals(item5_name)) {valueItem5 *= 10;}
                    else if (evt.getItem().equals(item6_name)) {valueItem6 *= 10;}
                    else if (evt.getItem().equals(item7_name)) {valueItem7 *= 10;}
                    else if (evt.getItem().equals(item8_name)) {valueItem8 *= 10;}
                    else if (evt.getItem().equals(item9_name)) {valueItem9 *= 10;}
                    else if (evt.getItem().equals(item10_name)) {valueItem10 *= 10;}
                    break;
                // The compound assignment converts the double result back to int, so the fraction
                // is dropped. For example, 95 *= 0.1 gives 9.5, which is stored as 9, and any
                // price below 10 becomes 0.
                case "flood":
                    // 10% of original value
                    if (evt.getItem().equals(item0_name)) {valueItem0 *= 0.1;}
                    else if (evt.getItem().equals(item1_name)) {valueItem1 *= 0.1;}
                    else if (evt.getItem().equals(item2_name)) {valueItem2 *= 0.1;}
                    else if (evt.getItem().equals(item3_name)) {valueItem3 *= 0.1;}
                    else if (evt.getItem().equals(item4_name)) {valueItem4 *= 0.1;}
                    else if (evt.getItem().equals(item5_name)) {valueItem5 *= 0.1;}
                    else if (evt.getItem().equals(item6_name)) {valueItem6 *= 0.1;}
                    else if (evt.getItem().equals(item7_name)) {valueItem7 *= 0.1;}
                    else if (evt.getItem().equals(item8_name)) {valueItem8 *= 0.1;}
                    else if (evt.getItem().equals(item9_name)) {valueItem9 *= 0.1;}
                    else if (evt.getItem().equals(item10_name)) {valueItem10 *= 0.1;}
                    break;
            }
        }

        // NAMES LIST
        if (!firstLoad) {
            // On later refreshes the old rows are removed first. The same clear-then-refill step
            // repeats for every list below.
            listNames.clear();
        }
        // Items are added in fixed order 0 to 10, and only those with stock of at least 1 appear.
        // For example, if only items 1 and 4 are owned, the list is [item1, item4], and row
        // position 1 means item4. Every list below uses the same condition and order, which keeps
        // the indexes aligned.
        if (inventoryItem0 >= 1) {listNames.add(item0_name);}
        if (inventoryItem1 >= 1) {listNames.add(item1_name);}
        if (inventoryItem2 >= 1) {listNames.add(item2_name);}
        if (inventoryItem3 >= 1) {listNames.add(item3_name);}
        if (inventoryItem4 >= 1) {listNames.add(item4_name);}
        if (inventoryItem5 >= 1) {listNames.add(item5_name);}
        if (inventoryItem6 >= 1) {listNames.add(item6_name);}
        if (inventoryItem7 >= 1) {listNames.add(item7_name);}
        if (inventoryItem8 >= 1) {listNames.add(item8_name);}
        if (inventoryItem9 >= 1) {listNames.add(item9_name);}
        if (inventoryItem10 >= 1) {listNames.add(item10_name);}

        // SHORT NAMES LIST
        if (!firstLoad) {
            listShortNames.clear();
        }
        // A short text label for each owned item, in the same order as listNames.
        if (inventoryItem0 >= 1) {listShortNames.add("M");}
        if (inventoryItem1 >= 1) {listShortNames.add("C");}
        if (inventoryItem2 >= 1) {listShortNames.add("H");}
        if (inventoryItem3 >= 1) {listShortNames.add("Me");}
        if (inventoryItem4 >= 1) {listShortNames.add("Cr");}
        if (inventoryItem5 >= 1) {listShortNames.add("Ha");}
        if (inventoryItem6 >= 1) {listShortNames.add("O");}
        if (inventoryItem7 >= 1) {listShortNames.add("L");}
        if (inventoryItem8 >= 1) {listShortNames.add("X");}
        if (inventoryItem9 >= 1) {listShortNames.add("X");}
        if (inventoryItem10 >= 1) {listShortNames.add("X");}

        // BOX COLOR LIST
        if (!firstLoad) {
            listBoxColor.clear();
        }
        // Resolves each owned item's box color from its color resource.
        if (inventoryItem0 >= 1) {listBoxColor.add(getResources().getColor(R.color.item0Box));}
        if (inventoryItem1 >= 1) {listBoxColor.add(getResources().getColor(R.color.item1Box));}
        if (inventoryItem2 >= 1) {listBoxColor.add(getResources().getColor(R.color.item2Box));}
        if (inventoryItem3 >= 1) {listBoxColor.add(getResources().getColor(R.color.item3Box));}
        if (inventoryItem4 >= 1) {listBoxColor.add(getResources().getColor(R.color.item4Box));}
        if (inventoryItem5 >= 1) {listBoxColor.add(getResources().getColor(R.color.item5Box));}
        if (inventoryItem6 >= 1) {listBoxColor.add(getResources().getColor(R.color.item6Box));}
        if (inventoryItem7 >= 1) {listBoxColor.add(getResources().getColor(R.color.item7Box));}
        if (inventoryItem8 >= 1) {listBoxColor.add(getResources().getColor(R.color.item8Box));}
        if (inventoryItem9 >= 1) {listBoxColor.add(getResources().getColor(R.color.item9Box));}
        if (inventoryItem10 >= 1) {listBoxColor.add(getResources().getColor(R.color.item10Box));}

        // MY STOCK LIST
        if (!firstLoad) {
            listMyStock.clear();
        }
        // The raw stock count for each owned row.
        if (inventoryItem0 >= 1) {listMyStock.add(inventoryItem0);}
        if (inventoryItem1 >= 1) {listMyStock.add(inventoryItem1);}
        if (inventoryItem2 >= 1) {listMyStock.add(inventoryItem2);}
        if (inventoryItem3 >= 1) {listMyStock.add(inventoryItem3);}
        if (inventoryItem4 >= 1) {listMyStock.add(inventoryItem4);}
        if (inventoryItem5 >= 1) {listMyStock.add(inventoryItem5);}
        if (inventoryItem6 >= 1) {listMyStock.add(inventoryItem6);}
        if (inventoryItem7 >= 1) {listMyStock.add(inventoryItem7);}
        if (inventoryItem8 >= 1) {listMyStock.add(inventoryItem8);}
        if (inventoryItem9 >= 1) {listMyStock.add(inventoryItem9);}
        if (inventoryItem10 >= 1) {listMyStock.add(inventoryItem10);}

        // MY STOCK VALUE LIST
        if (!firstLoad) {
            listMyStockValue.clear();
        }
        // Shows stock multiplied by the event-adjusted unit price, computed in int arithmetic. For
        // example, a stock of 3 at 50 each shows 150.
        if (inventoryItem0 >= 1) {listMyStockValue.add(inventoryItem0 * valueItem0);}
        if (inventoryItem1 >= 1) {listMyStockValue.add(inventoryItem1 * valueItem1);}
        if (inventoryItem2 >= 1) {listMyStockValue.add(inventoryItem2 * valueItem2);}
        if (inventoryItem3 >= 1) {listMyStockValue.add(inventoryItem3 * valueItem3);}
        if (inventoryItem4 >= 1) {listMyStockValue.add(inventoryItem4 * valueItem4);}
        if (inventoryItem5 >= 1) {listMyStockValue.add(inventoryItem5 * valueItem5);}
        if (inventoryItem6 >= 1) {listMyStockValue.add(inventoryItem6 * valueItem6);}
        if (inventoryItem7 >= 1) {listMyStockValue.add(inventoryItem7 * valueItem7);}
        if (inventoryItem8 >= 1) {listMyStockValue.add(inventoryItem8 * valueItem8);}
        if (inventoryItem9 >= 1) {listMyStockValue.add(inventoryItem9 * valueItem9);}
        if (inventoryItem10 >= 1) {listMyStockValue.add(inventoryItem10 * valueItem10);}

        // ICONS LIST
        if (!firstLoad) {
            listIcons.clear();
        }
        // Stores drawable resource ids, not loaded images.
        if (inventoryItem0 >= 1) {listIcons.add(R.drawable.item0);}
        if (inventoryItem1 >= 1) {listIcons.add(R.drawable.item1);}
        if (inventoryItem2 >= 1) {listIcons.add(R.drawable.item2);}
        if (inventoryItem3 >= 1) {listIcons.add(R.drawable.item3);}
        if (inventoryItem4 >= 1) {listIcons.add(R.drawable.item4);}
        if (inventoryItem5 >= 1) {listIcons.add(R.drawable.item5);}
        if (inventoryItem6 >= 1) {listIcons.add(R.drawable.item6);}
        if (inventoryItem7 >= 1) {listIcons.add(R.drawable.item7);}
        if (inventoryItem8 >= 1) {listIcons.add(R.drawable.item8);}
        if (inventoryItem9 >= 1) {listIcons.add(R.drawable.item9);}
        if (inventoryItem10 >= 1) {listIcons.add(R.drawable.item10);}
        // Reset lastSelection to -1 so that no items are highlighted in list
        Constants.lastSelection = -1;
        // Tells the adapter that all six lists have changed so that the rows redraw.
        adapter.notifyDataSetChanged();

    }

    /**
     * Because listNames is parallel to the other lists, the tapped position identifies the item by
     * name. That name is the key showSellDialog matches on.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedItemName = listNames.get(position);
        // Records the tapped row in the shared Constants.lastSelection and checks it in the
        // single-choice list before the dialog opens.
        Constants.lastSelection = position;
        listview.setItemChecked(position, true);
        showSellDialog();
    }

    /**
     * Converts an adapter position into the currently visible child view. It returns null for
     * positions before the first visible row or beyond the computed window. For example, if the
     * first visible row is 5 and 4 children are shown, position 7 maps to child index 2.
     */
    public View getViewForPosition(int position) {
        int firstPosition = listview.getFirstVisiblePosition();
        int lastPosition = firstPosition + listview.getChildCount();

        if (position < firstPosition || position > lastPosition ) {
            return null;
        } else {
            return listview.getChildAt(position - firstPosition);
        }
    }

    /**
     * Relies on selectedItemName, which only onItemClick sets. The dialog receives the item name,
     * its cached event-adjusted unit price and its cached stock. It is shown through the
     * activity's platform FragmentManager because newFragment is an android.app.DialogFragment.
     */
    public void showSellDialog () {
        if (selectedItemName.equals(item0_name)){
            newFragment = SellDialog.newInstance(item0_name, valueItem0, inventoryItem0);
        } else if (selectedItemName.equals(item1_name)) {
            newFragment = SellDialog.newInstance(item1_name, valueItem1, inventoryItem1);
        } else if (selectedItemName.equals(item2_name)) {
            newFragment = SellDialog.newInstance(item2_name, valueItem2, inventoryItem2);
        } else if (selectedItemName.equals(item3_name)) {
            newFragment = SellDialog.newInstance(item3_name, valueItem3, inventoryItem3);
        } else if (selectedItemName.equals(item4_name)) {
            newFragment = SellDialog.newInstance(item4_name, valueItem4, inventoryItem4);
        } else if (selectedItemName.equals(item5_name)) {
            newFragment = SellDialog.newInstance(item5_name, valueItem5, inventoryItem5);
        } else if (selectedItemName.equals(item6_name)) {
            newFragment = SellDialog.newInstance(item6_name, valueItem6, inventoryItem6);
        } else if (selectedItemName.equals(item7_name)) {
            newFragment = SellDialog.newInstance(item7_name, valueItem7, inventoryItem7);
        } else if (selectedItemName.equals(item8_name)) {
            newFragment = SellDialog.newInstance(item8_name, valueItem8, inventoryItem8);
        } else if (selectedItemName.equals(item9_name)) {
            newFragment = SellDialog.newInstance(item9_name, valueItem9, inventoryItem9);
        } else if (selectedItemName.equals(item10_name)) {
            newFragment = SellDialog.newInstance(item10_name, valueItem10, inventoryItem10);
        }
        newFragment.show(getActivity().getFragmentManager(), "buy");
     }


    /**
     * Completes a sale of amount units of the named item. Only positive amounts do anything. The
     * price is the cached unit value times amount, so event adjustments apply. For example, a
     * value of 50 times an amount of 3 credits 150. An unmatched name only clears the row
     * selection.
     */
    public void sellItem(final String itemName, final BigInteger amount) {
        // Env is re-read so that the balance update applies to the current Realm row.
        env = realm.where(Env.class).equalTo("data", "data").findAll().get(0);
        // Each sale gets a fresh timestamp.
        date = new Date();
        // Clears the highlight on the row that opened the dialog. The adapter is told before any
        // data changes.
        listview.setItemChecked(Constants.lastSelection, false);
        Constants.lastSelection = -2;
        adapter.notifyDataSetChanged();
        // BigInteger.compareTo returns 1 only when amount is greater than zero, so zero and
        // negative amounts fall through untouched.
        if (amount.compareTo(BigInteger.ZERO) == 1) {
            if (itemName.equals(item0_name)) {
                // The guard uses the stock cached at the last refresh, not a fresh Realm read. If
                // it fails, the player only sees a toast.
                if (inventoryItem0 >= 1) {
                    BigInteger value = BigInteger.valueOf(valueItem0).multiply(amount);
                    // The balance credit and the stock decrease run as two separate transactions.
                    // Each write to a managed Realm object must sit between beginTransaction and
                    // commitTransaction.
                    realm.beginTransaction();
                    Log.d("SELLFIX", "getBalance() = " + env.getBalance() + " | soldValue = " + value + " | total = " + env.getBalance().add(value));
                    env.setBalance(env.getBalance().add(value));
                    Log.d("SELLFIX", "new getBalance() = " + env.getBalance());
                    realm.commitTransaction();
                    // Fetches the item's Inventory row again by name, because inv may point at a
                    // different item after the last refresh.
                    inv = realm.where(Inventory.class).equalTo("name", item0_name).findAll().get(0);
                    realm.beginTransaction();
                    inv.setStock(inv.getStock() - amount.intValue());
                    realm.commitTransaction();
                    // Updates the cached stock to match the stored one before sellItemEnd rebuilds
                    // the lists.
                    inventoryItem0 = inv.getStock();
                    // Passes the pre-bonus value and the cached unit price along with the
                    // formatted sale time.
                    sellItemEnd(item0_name, amount, valueItem0, value, dateFormat.format(date));
                } else {
                    ((MainActivity) getActivity()).toaster("Error. Please restart and try again.");
                }
            } else if (itemName.equals(item1_name)) {
                // The item 1 through item 10 branches repeat the item 0 steps: credit the balance,
                // lower the stored stock, update the cached stock, then call sellItemEnd.
                if (inventoryItem1 >= 1) {
                    BigInteger value = BigInteger.valueOf(valueItem1).multiply(amount);
                    realm.beginTransaction();
                    env.setBalance(env.getBalance().add(value));
                    realm.commitTransaction();
                    inv = realm.where(Inventory.class).equalTo("name", item1_name).findAll().get(0);
                    realm.beginTransaction();
                    inv.setStock(inv.getStock() - amount.intValue());
                    realm.commitTransaction();
                    inventoryItem1 = inv.getStock();
                    sellItemEnd(item1_name, amount, valueItem1, value, dateFormat.format(date));

                } else {
                    ((MainActivity) getActivity()).toaster("Error. Please restart and try again.");
                }
            } else if (itemName.equals(item2_name)) {
                if (inventoryItem2 >= 1) {
                    BigInteger value = BigInteger.valueOf(valueItem2).multiply(amount);
                    realm.beginTransaction();
                    env.setBalance(env.getBalance().add(value));
                    realm.commitTransaction();
                    inv = realm.where(Inventory.class).equalTo("name", item2_name).findAll().get(0);
                    realm.beginTransaction();
                    inv.setStock(inv.getStock() - amount.intValue());
                    realm.commitTransaction();
                    inventoryItem2 = inv.getStock();
                    sellItemEnd(item2_name, amount, valueItem2, value, dateFormat.format(date));

                } else {
                    ((MainActivity) getActivity()).toaster("Error. Please restart and try again.");
                }
            } else if (itemName.equals(item3_name)) {
                if (inventoryItem3 >= 1) {
                    BigInteger value = BigInteger.valueOf(valueItem3).multiply(amount);
                    realm.beginTransaction();
                    env.setBalance(env.getBalance().add(value));
                    realm.commitTransaction();
                    inv = realm.where(Inventory.class).equalTo("name", item3_name).findAll().get(0);
                    realm.beginTransaction();
                    inv.setStock(inv.getStock() - amount.intValue());
                    realm.commitTransaction();
                    inventoryItem3 = inv.getStock();
                    sellItemEnd(item3_name, amount, valueItem3, value, dateFormat.format(date));

                } else {
                    ((MainActivity) getActivity()).toaster("Error. Please restart and try again.");
                }
            } else if (itemName.equals(item4_name)) {
                if (inventoryItem4 >= 1) {
                    BigInteger value = BigInteger.valueOf(valueItem4).multiply(amount);
                    realm.beginTransaction();
                    env.setBalance(env.getBalance().add(value));
                    realm.commitTransaction();
                    inv = realm.where(Inventory.class).equalTo("name", item4_name).findAll().get(0);
                    realm.beginTransaction();
                    inv.setStock(inv.getStock() - amount.intValue());
                    realm.commitTransaction();
                    inventoryItem4 = inv.getStock();
                    sellItemEnd(item4_name, amount, valueItem4, value, dateFormat.format(date));

                } else {
                    ((MainActivity) getActivity()).toaster("Error. Please restart and try again.");
                }
            } else if (itemName.equals(item5_name)) {
                if (inventoryItem5 >= 1) {
                    BigInteger value = BigInteger.valueOf(valueItem5).multiply(amount);
                    realm.beginTransaction();
                    env.setBalance(env.getBalance().add(value));
                    realm.commitTransaction();
                    inv = realm.where(Inventory.class).equalTo("name", item5_name).findAll().get(0);
                    realm.beginTransaction();
                    inv.setStock(inv.getStock() - amount.intValue());
                    realm.commitTransaction();
                    inventoryItem5 = inv.getStock();
                    sellItemEnd(item5_name, amount, valueItem5, value, dateFormat.format(date));

                } else {
                    ((MainActivity) getActivity()).toaster("Error. Please restart and try again.");

                }
            } else if (itemName.equals(item6_name)) {
                if (inventoryItem6 >= 1) {
                    BigInteger value = BigInteger.valueOf(valueItem6).multiply(amount);
                    realm.beginTransaction();
                    env.setBalance(env.getBalance().add(value));
                    realm.commitTransaction();
                    inv = realm.where(Inventory.class).equalTo("name", item6_name).findAll().get(0);
                    realm.beginTransaction();
                    inv.setStock(inv.getStock() - amount.intValue());
                    realm.commitTransaction();
                    inventoryItem6 = inv.getStock();
                    sellItemEnd(item6_name, amount, valueItem6, value, dateFormat.format(date));

                } else {
                    ((MainActivity) getActivity()).toaster("Error. Please restart and try again.");

                }
            } else if (itemName.equals(item7_name)) {
                if (inventoryItem7 >= 1) {
                    BigInteger value = BigInteger.valueOf(valueItem7).multiply(amount);
                    realm.beginTransaction();
                    env.setBalance(env.getBalance().add(value));
                    realm.commitTransaction();
                    inv = realm.where(Inventory.class).equalTo("name", item7_name).findAll().get(0);
                    realm.beginTransaction();
                    inv.setStock(inv.getStock() - amount.intValue());
                    realm.commitTransaction();
                    inventoryItem7 = inv.getStock();
                    sellItemEnd(item7_name, amount, valueItem7, value, dateFormat.format(date));

                } else {
                    ((MainActivity) getActivity()).toaster("Error. Please restart and try again.");

                }
            } else if (itemName.equals(item8_name)) {
                if (inventoryItem8 >= 1) {
                    BigInteger value = BigInteger.valueOf(valueItem8).multiply(amount);
                    realm.beginTransaction();
                    env.setBalance(env.getBalance().add(value));
                    realm.commitTransaction();
                    inv = realm.where(Inventory.class).equalTo("name", item8_name).findAll().get(0);
                    realm.beginTransaction();
                    inv.setStock(inv.getStock() - amount.intValue());
                    realm.commitTransaction();
                    inventoryItem8 = inv.getStock();
                    sellItemEnd(item8_name, amount, valueItem8, value, dateFormat.format(date));
                } else {
                    ((MainActivity) getActivity()).toaster("Error. Please restart and try again.");

                }
            } else if (itemName.equals(item9_name)) {
                if (inventoryItem9 >= 1) {
                    BigInteger value = BigInteger.valueOf(valueItem9).multiply(amount);
                    realm.beginTransaction();
                    env.setBalance(env.getBalance().add(value));
                    realm.commitTransaction();
                    inv = realm.where(Inventory.class).equalTo("name", item9_name).findAll().get(0);
                    realm.beginTransaction();
                    inv.setStock(inv.getStock() - amount.intValue());
                    realm.commitTransaction();
                    inventoryItem9 = inv.getStock();
                    sellItemEnd(item9_name, amount, valueItem9, value, dateFormat.format(date));

                } else {
                    ((MainActivity) getActivity()).toaster("Error. Please restart and try again.");

                }
            } else if (itemName.equals(item10_name)) {
                if (inventoryItem10 >= 1) {
                    BigInteger value = BigInteger.valueOf(valueItem10).multiply(amount);
                    realm.beginTransaction();
                    env.setBalance(env.getBalance().add(value));
                    realm.commitTransaction();
                    inv = realm.where(Inventory.class).equalTo("name", item10_name).findAll().get(0);
                    realm.beginTransaction();
                    inv.setStock(inv.getStock() - amount.intValue());
                    realm.commitTransaction();
                    inventoryItem10 = inv.getStock();
                    sellItemEnd(item10_name, amount, valueItem10, value, dateFormat.format(date));

                } else {
                    ((MainActivity) getActivity()).toaster("Error. Please restart and try again.");

                }
            }
        }

    }

    /**
     * Finishes a sale after the balance and stock writes. The bonus is a percentage taken from the
     * Bonus row. MainActivity.itemTransaction is called with the new balance, the flag true and
     * the pre-bonus value, even when a bonus is computed. The list is then rebuilt and a
     * SoldDialog reports the result.
     */
    public void sellItemEnd(String itemName, BigInteger amount, int unitValue, BigInteger value, String date) {
        String str_amount = String.valueOf(amount);
        // Both start as the plain sale value, so a zero bonus leaves them equal to value.
        BigInteger originalValue = value;
        BigInteger totalValue = value;
        Log.d("SELLFIX", "amount = " + str_amount + " | unitValue = " + unitValue + " | value = " + value);
        env = realm.where(Env.class).equalTo("data", "data").findAll().get(0);
        // Assumes a Bonus row with thebonus "thebonus" exists, because get(0) is unchecked.
        bns = realm.where(Bonus.class).equalTo("thebonus", "thebonus").findAll().get(0);
        // Stays 0 unless a positive bonus is found below.
        long lastBonus = 0;
        // Only a strictly positive bonus is applied.
        if (bns.getBonus().compareTo(BigInteger.ZERO) == 1) {
            BigInteger bonus = bns.getBonus();
            double doubleValue = value.doubleValue();
            // The bonus is treated as a percentage of the sale value. For example, a bonus of 25
            // on a value of 360 gives 0.25 × 360 = 90, so finalValue is 450.
            double doubleBonus = bonus.doubleValue() * 0.01 * doubleValue;
            double finalValue = doubleValue + doubleBonus;
            // ex. 40 * 0.01 * 10000 = 4000
            // ex. value = 10000, finalValue = 14000, lastBonus = 4000
            originalValue = BigInteger.valueOf((long)doubleValue);
            totalValue = BigInteger.valueOf((long)finalValue);
            lastBonus = (long)doubleBonus;
            // Publishes the bonus amount through a static field on MainActivity. It is updated
            // only when a bonus applied, so a sale with no bonus leaves the previous value in
            // place.
            MainActivity.lastBonus = BigInteger.valueOf(lastBonus);
        }
        ((MainActivity)getActivity()).itemTransaction(env.getBalance(), true, itemName, amount, unitValue, value, date);

        // Rebuilds the lists from Realm so that an item sold down to zero drops out of the list.
        // refreshInventory already notifies the adapter.
        refreshInventory(false);
        adapter.notifyDataSetChanged();
        // MainActivity.allowBonus decides what the dialog reports. When it is set, the dialog
        // shows the bonus percentage, the bonus amount and the total with the bonus. Otherwise it
        // shows a zero bonus and the plain sale value.
        if (MainActivity.allowBonus) {
            Log.d("BNSFIX", "allowBonus TRUE -- getBonus() = " + bns.getBonus() + " | bonusValue = " + lastBonus + " | finalValue = " + totalValue);
            newFragment = SoldDialog.newInstance(bns.getBonus(), lastBonus, totalValue);
        } else {
            Log.d("BNSFIX", "allowBonus FALSE -- originalValue = " + originalValue);
            newFragment = SoldDialog.newInstance(new BigInteger("0"), 0, originalValue);
        }

        // Shown through the platform FragmentManager, the same way as the sell dialog.
        newFragment.show(getActivity().getFragmentManager(), "solddialog");

    }



    /**
     * Does nothing beyond calling the superclass.
     */
    @Override
    public void onStop() {
        super.onStop();
    }
}
