/*
 * Shows the market's goods for the player's current location as a list and lets the player buy
 * them, using Realm records for prices, stock, level, balance, events and inventory. refreshMarket
 * reads the single Level, InventoryCount, Env and Event rows and one ItemValues row per item name.
 * It computes a shown price and stock for eleven items into per-item fields, applying a random
 * daily sell-out and any local "bust" or "flood" event, then rebuilds seven parallel lists that
 * back the MarketAdapter. A row tap records the item and opens a BuyDialog with that item's shown
 * price and stock. buyItem checks stock, balance and free room, then writes the balance, stored
 * stock and inventory changes; buyItemEnd logs the purchase and rebuilds the list. The shuffle and
 * sell-out state live in fields, so they last across refreshes until a refresh asks for a
 * reshuffle.
 */
package tordafen.com.kingdomtrader;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * List fragment that owns the market screen; the item-selection callbacks and onBuyPressedDialog
 * have empty bodies, so purchases go through the public buyItem method and row taps go through
 * onItemClick.
 */
public class MarketFragment extends ListFragment implements
		AdapterView.OnItemSelectedListener,
		AdapterView.OnItemClickListener,
		View.OnClickListener, 
		BuyDialog.BuyDialogListener {

	/**
	 * The single Event row, re-read in refreshMarket and storedAmount; its market, type and item
	 * decide whether a bust or flood applies here.
	 */
	Event evt;
	/**
	 * The single Env row holding balance, day and location; reloaded by refreshMarket, buyItem and
	 * buyItemEnd, and read by storedAmount without reloading.
	 */
	Env env;
	/**
	 * Most recently fetched ItemValues row, reused for each item in turn, so after refreshMarket
	 * it holds the last item's row and after a purchase the bought item's row.
	 */
	ItemValues df;
	Level lvl;
	Inventory inv;
	InventoryCount iCount;
	InventoryCapacity iCap;
	/**
	 * Level read once in onCreateView; the other methods read the level from Realm again through
	 * lvl rather than using this field.
	 */
	int level;
	
	List<Inventory> iFind;
	
	private LinearLayout buyPanel, soldOutPanel;
	ListView listView;
	TextView tvNextItemUnlock;
	
	RelativeLayout emptyLay;

	/**
	 * Display names loaded from string resources; they are also the keys matched against
	 * ItemValues titles, Inventory names, LocationTransactions names and the Event item.
	 */
	String  item0_name, item7_name,
	item1_name, item8_name, 
	item2_name, item9_name, 
	item3_name, item10_name, 
	item4_name, 
	item5_name, 
	item6_name; 
	
	/**
	 * Shown price per item, taken from ItemValues and halved when a flood targets the item at this
	 * location.
	 */
	private int item0Value, item1Value, item2Value, item3Value, item4Value, item5Value, item6Value,
			item7Value, item8Value, item9Value, item10Value;
	/**
	 * Shown stock per item; zero keeps the item out of every list, and a flood multiplies it by
	 * ten.
	 */
	private int item0Stock, item1Stock, item2Stock, item3Stock, item4Stock, item5Stock, item6Stock,
	item7Stock, item8Stock, item9Stock, item10Stock;
	
	private MarketAdapter adapter;
	
	/**
	 * Free inventory room from the latest getInventoryLeft call; the failure branch of buyItem
	 * compares against this cached value.
	 */
	int inventoryLeft;
	
	/**
	 * The fragment's ListView, set in onActivityCreated and used to mark and clear the checked
	 * row.
	 */
	private ListView listview;
	/**
	 * Parallel lists backing the adapter: index i in each describes the same row, so all seven
	 * must receive the same items in the same order.
	 */
	private ArrayList<String> listNames;
	private ArrayList<String> listShortNames;
	private ArrayList<Integer> listStock;
	private ArrayList<Integer> listValues;
	private ArrayList<Integer> listIcons;
	private ArrayList<Integer> listBoxColor;
	private ArrayList<Integer> listBoxNameColor;
	/**
	 * Name of the tapped row, read by showBuyDialog to pick the price and stock to pass on.
	 */
	private String selectedItemName;
	
	Animation btnClick;
	
	/**
	 * Formats purchase timestamps as month/day/two-digit year, then a 12-hour clock time with an
	 * AM/PM marker.
	 */
	SimpleDateFormat dateFormat;
	Date date;
	
	/**
	 * Random order of the eleven item names; only the first one or two positions are read, to
	 * choose which items are sold out.
	 */
	ArrayList<String> shuffledItemNames = new ArrayList<String>();
	/**
	 * Sell-out flags: out0 == 1 empties the item in shuffled slot 0, out1 == 1 empties slots 0 and
	 * 1, and both zero means nothing is sold out.
	 */
	int out0 = 0, out1 = 0;
	
	/**
	 * Realm instance obtained from MainActivity in onCreateView; every query and transaction here
	 * uses it.
	 */
	Realm realm;
	
	/**
	 * Last dialog created by showBuyDialog or onClick.
	 */
	DialogFragment newFragment;
	
	/**
	 * Empty public no-argument constructor, which the Android fragment framework needs to
	 * re-create the fragment.
	 */
	public MarketFragment() {
		
	}
	
	/**
	 * Builds the view and the initial market; names must be loaded and the adapter attached before
	 * refreshMarket runs, because refreshMarket compares against the names and notifies the
	 * adapter.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates without attaching to the container, as the fragment framework attaches the
		// returned view itself.
		View view = inflater.inflate(R.layout.fragment_market, container, false);
		
		// Realm has to be set before any query below.
		realm = MainActivity.getRealm(getActivity());
		
		emptyLay = (RelativeLayout) view.findViewById(R.id.emptyLay);
		
		// Text view for the next-unlock hint, updated on each refresh.
		tvNextItemUnlock = (TextView) view.findViewById(R.id.tvNextItemUnlock);
		
		Button btnGoToHome = (Button) view.findViewById(R.id.btnGoToHome);
		Button btnGoToTravel = (Button) view.findViewById(R.id.btnGoToTravel);
		
		// Level is a single row whose "thelevel" field holds the string "thelevel"; get(0) expects
		// that row to exist.
		lvl = realm.where(Level.class).equalTo(
				"thelevel", "thelevel").findAll().get(0);
		level = lvl.getLevel();
		

		// The Date captured here is replaced at the start of each buyItem call, so timestamps
		// reflect purchase time.
		dateFormat = new SimpleDateFormat("M/d/yy @ h:mm a");
		date = new Date();
		
		// -1 marks no selected row; refreshMarket resets it again after rebuilding the lists.
		Constants.lastSelection = -1;
		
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
		
		// The lists are created once and only cleared and refilled afterwards, so the adapter
		// keeps pointing at the same instances.
		listNames = new ArrayList<String>();
        listStock = new ArrayList<Integer>();
        listValues = new ArrayList<Integer>();
        listIcons = new ArrayList<Integer>();
        listShortNames = new ArrayList<String>();
        listBoxColor = new ArrayList<Integer>();
        listBoxNameColor = new ArrayList<Integer>();
        
        // The adapter receives these exact list objects, so later add and clear calls reach it
        // once notifyDataSetChanged runs.
        adapter = new MarketAdapter(getActivity(), listNames, listShortNames
        		, listBoxColor, listBoxNameColor, listStock, listValues, listIcons, realm);
        setListAdapter(adapter);
        
        // First fill: the lists are still empty, so keep=true appends into empty lists;
        // allowShuffle=false means the shuffle happens only because shuffledItemNames is empty,
        // and no sell-out is drawn.
        refreshMarket(true, false);
        
		//animation
		btnClick = AnimationUtils.loadAnimation(getActivity(), R.anim.button_click);
		// Home button plays the click animation and switches the activity's main pager to page 0.
		btnGoToHome.setOnClickListener(new View.OnClickListener() {
			   public void onClick(View v) {
				   btnGoToHome.startAnimation(btnClick); // perform the animation
				   ((MainActivity) getActivity()).setMainPagerItem(0);
			    }
			});
		// Travel button plays the click animation and opens a TravelDialog through the activity's
		// fragment manager.
		btnGoToTravel.setOnClickListener(new View.OnClickListener() {
			   public void onClick(View v) {
				   btnGoToTravel.startAnimation(btnClick); // perform the animation
				   // This local variable shadows the newFragment field, so the field is left
				   // unchanged by this click.
				   DialogFragment newFragment = new TravelDialog();
       		       newFragment.show(getActivity().getFragmentManager(), "travel");
			    }
			});
		
		return view;
	}
	
	
	/**
	 * Recomputes shown price and stock for every item and rebuilds the adapter lists; keep=false
	 * clears the lists first, keep=true appends after existing rows, and allowShuffle=true forces
	 * a new shuffle and sell-out draw.
	 */
	public void refreshMarket(boolean keep, boolean allowShuffle) {
		
		// Level, count and Env are read fresh on each call, so the result reflects the current
		// Realm state.
		lvl = realm.where(Level.class).equalTo(
				"thelevel", "thelevel").findAll().get(0);
		
		iCount = realm.where(InventoryCount.class).equalTo(
				"cnt", "cnt").findAll().get(0);
		
		env = realm.where(Env.class).equalTo(
				"data", "data").findAll().get(0);
		
		
		// The per-item block runs only when at least one ItemValues row exists; otherwise the
		// price and stock fields keep their earlier values, which start at zero, leaving every
		// item out of the list.
		if(0 != (realm.where(ItemValues.class).findAll().size())) {
			
			// Hidden here while values exist; it is shown again at the end if no item ends up
			// listed.
			emptyLay.setVisibility(View.GONE);
			
			// the day's shuffle and sell-out stay until the next day
			if (allowShuffle || shuffledItemNames.isEmpty()) {
				
				// Rebuilding resets both flags, so a refresh that only refills an empty list has
				// no sold-out items unless the draw below sets one.
				shuffledItemNames.clear();
				out0 = 0;
				out1 = 0;
				shuffledItemNames.add(item0_name);
				shuffledItemNames.add(item1_name);
				shuffledItemNames.add(item2_name);
				shuffledItemNames.add(item3_name);
				shuffledItemNames.add(item4_name);
				shuffledItemNames.add(item5_name);
				shuffledItemNames.add(item6_name);
				shuffledItemNames.add(item7_name);
				shuffledItemNames.add(item8_name);
				shuffledItemNames.add(item9_name);
				shuffledItemNames.add(item10_name);
				// After the shuffle only positions 0 and 1 are read, so only those two names can
				// be sold out.
				Collections.shuffle(shuffledItemNames);
				
				// from level 10 on, randomly sell out the first one or two shuffled items
				if(allowShuffle && lvl.getLevel() >= 10) {
					// Math.random gives a value in [0, 1): below 0.5 sets out0 (one item out,
					// 50%), from 0.5 to below 0.8 sets out1 (two items out, 30%), and 0.8 or more
					// leaves both at zero (20%); for example 0.65 sets out1.
					double randomen = Math.random();
					if (randomen < 0.5) {
						out0 = 1;
					} else if (randomen < 0.8) { 
						out0 = 0;
						out1 = 1;
					}
				}
			}
			
			// Each item block fetches its ItemValues row by title, takes the stored price
			// unchanged, and zeroes the stock when the item sits in a sold-out slot; get(0)
			// expects a row for every name.
			df = realm.where(ItemValues.class).equalTo(
					"title", item0_name).findAll().get(0);
			item0Value = df.getValue();

			// Example: with out1 == 1 and the shuffled list starting with item4_name then
			// item7_name, item4Stock and item7Stock become 0 and every other item takes its stored
			// stock.
			if(out0 == 1) { 
				if(shuffledItemNames.get(0).equals(df.getTitle())) {
					item0Stock = 0;
				} else {
					item0Stock = df.getStock();
				}
			} else if (out1 == 1) {
				
				if(shuffledItemNames.get(0).equals(df.getTitle()) || 
						shuffledItemNames.get(1).equals(df.getTitle())) {
					item0Stock = 0;
				} else {
					item0Stock = df.getStock();
				}
				
			} else {
				item0Stock = df.getStock();
			}


			// Same steps as the item0 block for item1; the blocks for item2 through item10 differ
			// only in the name and fields used.
			df = realm.where(ItemValues.class).equalTo(
					"title", item1_name).findAll().get(0);
			item1Value = df.getValue();

			if(out0 == 1) { 
				if(shuffledItemNames.get(0).equals(df.getTitle())) {
					item1Stock = 0;
				} else {
					item1Stock = df.getStock();
				}
			} else if (out1 == 1) {
				
				if(shuffledItemNames.get(0).equals(df.getTitle()) || 
						shuffledItemNames.get(1).equals(df.getTitle())) {
					item1Stock = 0;
				} else {
					item1Stock = df.getStock();
				}
				
			} else {
				item1Stock = df.getStock();
			}


			df = realm.where(ItemValues.class).equalTo(
					"title", item2_name).findAll().get(0);
			item2Value = df.getValue();

			if(out0 == 1) { 
				if(shuffledItemNames.get(0).equals(df.getTitle())) {
					item2Stock = 0;
				} else {
					item2Stock = df.getStock();
				}
			} else if (out1 == 1) {
				
				if(shuffledItemNames.get(0).equals(df.getTitle()) || 
						shuffledItemNames.get(1).equals(df.getTitle())) {
					item2Stock = 0;
				} else {
					item2Stock = df.getStock();
				}
				
			} else {
				item2Stock = df.getStock();
			}


			df = realm.where(ItemValues.class).equalTo(
					"title", item3_name).findAll().get(0);
			item3Value = df.getValue();

			if(out0 == 1) { 
				if(shuffledItemNames.get(0).equals(df.getTitle())) {
					item3Stock = 0;
				} else {
					item3Stock = df.getStock();
				}
			} else if (out1 == 1) {
				
				if(shuffledItemNames.get(0).equals(df.getTitle()) || 
						shuffledItemNames.get(1).equals(df.getTitle())) {
					item3Stock = 0;
				} else {
					item3Stock = df.getStock();
				}
				
			} else {
				item3Stock = df.getStock();
			}


			df = realm.where(ItemValues.class).equalTo(
					"title", item4_name).findAll().get(0);
			item4Value = df.getValue();

			if(out0 == 1) { 
				if(shuffledItemNames.get(0).equals(df.getTitle())) {
					item4Stock = 0;
				} else {
					item4Stock = df.getStock();
				}
			} else if (out1 == 1) {
				
				if(shuffledItemNames.get(0).equals(df.getTitle()) || 
						shuffledItemNames.get(1).equals(df.getTitle())) {
					item4Stock = 0;
				} else {
					item4Stock = df.getStock();
				}
				
			} else {
				item4Stock = df.getStock();
			}


			df = realm.where(ItemValues.class).equalTo(
					"title", item5_name).findAll().get(0);
			item5Value = df.getValue();

			if(out0 == 1) { 
				if(shuffledItemNames.get(0).equals(df.getTitle())) {
					item5Stock = 0;
				} else {
					item5Stock = df.getStock();
				}
			} else if (out1 == 1) {
				
				if(shuffledItemNames.get(0).equals(df.getTitle()) || 
						shuffledItemNames.get(1).equals(df.getTitle())) {
					item5Stock = 0;
				} else {
					item5Stock = df.getStock();
				}
				
			} else {
				item5Stock = df.getStock();
			}


			df = realm.where(ItemValues.class).equalTo(
					"title", item6_name).findAll().get(0);
			item6Value = df.getValue();

			if(out0 == 1) { 
				if(shuffledItemNames.get(0).equals(df.getTitle())) {
					item6Stock = 0;
				} else {
					item6Stock = df.getStock();
				}
			} else if (out1 == 1) {
				
				if(shuffledItemNames.get(0).equals(df.getTitle()) || 
						shuffledItemNames.get(1).equals(df.getTitle())) {
					item6Stock = 0;
				} else {
					item6Stock = df.getStock();
				}
				
			} else {
				item6Stock = df.getStock();
			}


			df = realm.where(ItemValues.class).equalTo(
					"title", item7_name).findAll().get(0);
			item7Value = df.getValue();

			if(out0 == 1) { 
				if(shuffledItemNames.get(0).equals(df.getTitle())) {
					item7Stock = 0;
				} else {
					item7Stock = df.getStock();
				}
			} else if (out1 == 1) {
				
				if(shuffledItemNames.get(0).equals(df.getTitle()) || 
						shuffledItemNames.get(1).equals(df.getTitle())) {
					item7Stock = 0;
				} else {
					item7Stock = df.getStock();
				}
				
			} else {
				item7Stock = df.getStock();
			}


			df = realm.where(ItemValues.class).equalTo(
					"title", item8_name).findAll().get(0);
			item8Value = df.getValue();

			if(out0 == 1) { 
				if(shuffledItemNames.get(0).equals(df.getTitle())) {
					item8Stock = 0;
				} else {
					item8Stock = df.getStock();
				}
			} else if (out1 == 1) {
				
				if(shuffledItemNames.get(0).equals(df.getTitle()) || 
						shuffledItemNames.get(1).equals(df.getTitle())) {
					item8Stock = 0;
				} else {
					item8Stock = df.getStock();
				}
				
			} else {
				item8Stock = df.getStock();
			}


			df = realm.where(ItemValues.class).equalTo(
					"title", item9_name).findAll().get(0);
			item9Value = df.getValue();

			if(out0 == 1) { 
				if(shuffledItemNames.get(0).equals(df.getTitle())) {
					item9Stock = 0;
				} else {
					item9Stock = df.getStock();
				}
			} else if (out1 == 1) {
				
				if(shuffledItemNames.get(0).equals(df.getTitle()) || 
						shuffledItemNames.get(1).equals(df.getTitle())) {
					item9Stock = 0;
				} else {
					item9Stock = df.getStock();
				}
				
			} else {
				item9Stock = df.getStock();
			}


			df = realm.where(ItemValues.class).equalTo(
					"title", item10_name).findAll().get(0);
			item10Value = df.getValue();

			if(out0 == 1) { 
				if(shuffledItemNames.get(0).equals(df.getTitle())) {
					item10Stock = 0;
				} else {
					item10Stock = df.getStock();
				}
			} else if (out1 == 1) {
				
				if(shuffledItemNames.get(0).equals(df.getTitle()) || 
						shuffledItemNames.get(1).equals(df.getTitle())) {
					item10Stock = 0;
				} else {
					item10Stock = df.getStock();
				}
				
			} else {
				item10Stock = df.getStock();
			}
		}
		
		
		// Events run after the sell-out step, so a flood on a sold-out item still yields zero
		// stock because ten times zero is zero.
		evt = realm.where(Event.class).equalTo(
				"theevent", "theevent").findAll().get(0);
		
		String location = env.getLocation();
		
		// A null market skips event handling; the null check has to come before equals, which is
		// called on the market value.
		if(null != evt.getMarket()) {
			// Only an event whose market matches the player's current location changes this
			// market.
			if(evt.getMarket().equals(location)) {
				
				// A bust zeroes the named item's stock, removing it from the list whatever its
				// stored stock is.
				if(evt.getType().equals("bust")) {
					if(evt.getItem().equals(item0_name)) {
						item0Stock = 0;
					} else if(evt.getItem().equals(item1_name)) {
						item1Stock = 0;
					} else if (evt.getItem().equals(item2_name)) {
						item2Stock = 0;
					} else if (evt.getItem().equals(item3_name)) {
						item3Stock = 0;
					} else if (evt.getItem().equals(item4_name)) {
						item4Stock = 0;
					} else if (evt.getItem().equals(item5_name)) {
						item5Stock = 0;
					} else if (evt.getItem().equals(item6_name)) {
						item6Stock = 0;
					}  else if (evt.getItem().equals(item7_name)) {
						item7Stock = 0;
					}  else if (evt.getItem().equals(item8_name)) {
						item8Stock = 0;
					}  else if (evt.getItem().equals(item9_name)) {
						item9Stock = 0;
					}  else if (evt.getItem().equals(item10_name)) {
						item10Stock = 0;
					}
				} else if(evt.getType().equals("flood")) {
					if(evt.getItem().equals(item0_name)) {
						item0Stock = 10 * item0Stock;
						item0Value = (int) (0.5 * item0Value);
					} else if(evt.getItem().equals(item1_name)) {
						item1Stock = 10 * item1Stock;
						item1Value = (int) (0.5 * item1Value);
					} else if (evt.getItem().equals(item2_name)) {
						item2Stock = 10 * item2Stock;
						item2Value = (int) (0.5 * item2Value);
					} else if (evt.getItem().equals(item3_name)) {
						item3Stock = 10 * item3Stock;
						item3Value = (int) (0.5 * item3Value);
					} else if (evt.getItem().equals(item4_name)) {
						item4Stock = 10 * item4Stock;
						item4Value = (int) (0.5 * item4Value);
					} else if (evt.getItem().equals(item5_name)) {
						item5Stock = 10 * item5Stock;
						item5Value = (int) (0.5 * item5Value);
					} else if (evt.getItem().equals(item6_name)) {
						item6Stock = 10 * item6Stock;
						item6Value = (int) (0.5 * item6Value);
					}  else if (evt.getItem().equals(item7_name)) {
						item7Stock = 10 * item7Stock;
						item7Value = (int) (0.5 * item7Value);
					}  else if (evt.getItem().equals(item8_name)) {
						item8Stock = 10 * item8Stock;
						item8Value = (int) (0.5 * item8Value);
					}  else if (evt.getItem().equals(item9_name)) {
						item9Stock = 10 * item9Stock;
						item9Value = (int) (0.5 * item9Value);
					}  else if (evt.getItem().equals(item10_name)) {
						item10Stock = 10 * item10Stock;
						item10Value = (int) (0.5 * item10Value);
					}
				}
			}
		}
			
			// The hint is shown only below level 15; from level 15 on it is hidden.
			if (lvl.getLevel() < 15) {
				tvNextItemUnlock.setVisibility(View.VISIBLE);
				tvNextItemUnlock.setText(nextItemUnlock());
			} else {
				tvNextItemUnlock.setVisibility(View.GONE);
			}
			
		
		// keep=false empties each list before refilling; onCreateView passes true while the lists
		// are still empty and buyItemEnd passes false.
		if (!keep) {
			listNames.clear();
		}
		
		// An item is listed when its level requirement is met and its shown stock is at least 1;
		// the seven list blocks use this same test in the same item order, which keeps index i
		// aligned across all lists.
		if (itemUnlocked(item0_name) && item0Stock >= 1) {
			listNames.add(item0_name);
		} 
		
		if (itemUnlocked(item1_name) && item1Stock >= 1) {
			listNames.add(item1_name);
		}
		
		if (itemUnlocked(item2_name) && item2Stock >= 1) {
			listNames.add(item2_name);
		}
		
		if (itemUnlocked(item3_name) && item3Stock >= 1) {
			listNames.add(item3_name);
		}
		
		if (itemUnlocked(item4_name) && item4Stock >= 1) {
			listNames.add(item4_name);
		}
		
		if (itemUnlocked(item5_name) && item5Stock >= 1) {
			listNames.add(item5_name);
		}
		
		if (itemUnlocked(item6_name) && item6Stock >= 1) {
			listNames.add(item6_name);
		}
		
		if (itemUnlocked(item7_name) && item7Stock >= 1) {
			listNames.add(item7_name);
		}
		
		if (itemUnlocked(item8_name) && item8Stock >= 1) {
			listNames.add(item8_name);
		}
		
		if (itemUnlocked(item9_name) && item9Stock >= 1) {
			listNames.add(item9_name);
		}
		
		if (itemUnlocked(item10_name) && item10Stock >= 1) {
			listNames.add(item10_name);
		}
		
		if (!keep) {
			listShortNames.clear();
		}
		
		if (itemUnlocked(item0_name) && item0Stock >= 1) {
			// Fixed short codes, one per item, added in the same order as the names.
			listShortNames.add("M");
		} 
		
		if (itemUnlocked(item1_name) && item1Stock >= 1) {
			listShortNames.add("C");
		}
		
		if (itemUnlocked(item2_name) && item2Stock >= 1) {
			listShortNames.add("H");
		}
		
		if (itemUnlocked(item3_name) && item3Stock >= 1) {
			listShortNames.add("Me");
		}
		
		if (itemUnlocked(item4_name) && item4Stock >= 1) {
			listShortNames.add("Cr");
		}
		
		if (itemUnlocked(item5_name) && item5Stock >= 1) {
			listShortNames.add("Ha");
		}
		
		if (itemUnlocked(item6_name) && item6Stock >= 1) {
			listShortNames.add("O");
		}
		
		if (itemUnlocked(item7_name) && item7Stock >= 1) {
			listShortNames.add("L");
		}
		
		if (itemUnlocked(item8_name) && item8Stock >= 1) {
			listShortNames.add("X");
		}
		
		if (itemUnlocked(item9_name) && item9Stock >= 1) {
			listShortNames.add("X2");
		}
		
		if (itemUnlocked(item10_name) && item10Stock >= 1) {
			listShortNames.add("X3");
		}
		
		if (!keep) {
			listBoxColor.clear();
		}
		
		if (itemUnlocked(item0_name) && item0Stock >= 1) {
			// Box colours are resolved from per-item colour resources at the time the row is
			// added.
			listBoxColor.add(getResources().getColor(R.color.item0Box));
		} 
		
		if (itemUnlocked(item1_name) && item1Stock >= 1) {
			listBoxColor.add(getResources().getColor(R.color.item1Box));
		}
		
		if (itemUnlocked(item2_name) && item2Stock >= 1) {
			listBoxColor.add(getResources().getColor(R.color.item2Box));
		}
		
		if (itemUnlocked(item3_name) && item3Stock >= 1) {
			listBoxColor.add(getResources().getColor(R.color.item3Box));
		}
		
		if (itemUnlocked(item4_name) && item4Stock >= 1) {
			listBoxColor.add(getResources().getColor(R.color.item4Box));
		}
		
		if (itemUnlocked(item5_name) && item5Stock >= 1) {
			listBoxColor.add(getResources().getColor(R.color.item5Box));
		}
		
		if (itemUnlocked(item6_name) && item6Stock >= 1) {
			listBoxColor.add(getResources().getColor(R.color.item6Box));
		}
		
		if (itemUnlocked(item7_name) && item7Stock >= 1) {
			listBoxColor.add(getResources().getColor(R.color.item7Box));
		}
		
		if (itemUnlocked(item8_name) && item8Stock >= 1) {
			listBoxColor.add(getResources().getColor(R.color.item8Box));
		}
		
		if (itemUnlocked(item9_name) && item9Stock >= 1) {
			listBoxColor.add(getResources().getColor(R.color.item9Box));
		}
		
		if (itemUnlocked(item10_name) && item10Stock >= 1) {
			listBoxColor.add(getResources().getColor(R.color.item10Box));
		}

		if (!keep) {
			listStock.clear();
		}
		
		if (itemUnlocked(item0_name) && item0Stock >= 1) {
			// Shown stock, including any flood multiplier and any sell-out or bust zero.
			listStock.add(item0Stock);
		} 
		
		if (itemUnlocked(item1_name) && item1Stock >= 1) {
			listStock.add(item1Stock);
		}
		
		if (itemUnlocked(item2_name) && item2Stock >= 1) {
			listStock.add(item2Stock);
		}
		
		if (itemUnlocked(item3_name) && item3Stock >= 1) {
			listStock.add(item3Stock);
		}
		
		if (itemUnlocked(item4_name) && item4Stock >= 1) {
			listStock.add(item4Stock);
		}
		
		if (itemUnlocked(item5_name) && item5Stock >= 1) {
			listStock.add(item5Stock);
		}
		
		if (itemUnlocked(item6_name) && item6Stock >= 1) {
			listStock.add(item6Stock);
		}
		
		if (itemUnlocked(item7_name) && item7Stock >= 1) {
			listStock.add(item7Stock);
		}
		
		if (itemUnlocked(item8_name) && item8Stock >= 1) {
			listStock.add(item8Stock);
		}
		
		if (itemUnlocked(item9_name) && item9Stock >= 1) {
			listStock.add(item9Stock);
		}
		
		if (itemUnlocked(item10_name) && item10Stock >= 1) {
			listStock.add(item10Stock);
		}
		
		if (!keep) {
			listValues.clear();
		} 

		if (itemUnlocked(item0_name) && item0Stock >= 1) {
			// Shown price, including any flood halving.
			listValues.add(item0Value);
		} 
		
		if (itemUnlocked(item1_name) && item1Stock >= 1) {
			listValues.add(item1Value);
		}
		
		if (itemUnlocked(item2_name) && item2Stock >= 1) {
			listValues.add(item2Value);
		}
		
		if (itemUnlocked(item3_name) && item3Stock >= 1) {
			listValues.add(item3Value);
		}
		
		if (itemUnlocked(item4_name) && item4Stock >= 1) {
			listValues.add(item4Value);
		}
		
		if (itemUnlocked(item5_name) && item5Stock >= 1) {
			listValues.add(item5Value);
		}
		
		if (itemUnlocked(item6_name) && item6Stock >= 1) {
			listValues.add(item6Value);
		}
		
		if (itemUnlocked(item7_name) && item7Stock >= 1) {
			listValues.add(item7Value);
		}
		
		if (itemUnlocked(item8_name) && item8Stock >= 1) {
			listValues.add(item8Value);
		}
		
		if (itemUnlocked(item9_name) && item9Stock >= 1) {
			listValues.add(item9Value);
		}
		
		if (itemUnlocked(item10_name) && item10Stock >= 1) {
			listValues.add(item10Value);
		}
		
		if (!keep) {
			listIcons.clear();
		} 
		
		if (itemUnlocked(item0_name) && item0Stock >= 1) {
			// Drawable resource ids for each item's icon.
			listIcons.add(R.drawable.item0);
		} 
		
		if (itemUnlocked(item1_name) && item1Stock >= 1) {
			listIcons.add(R.drawable.item1);
		}
		
		if (itemUnlocked(item2_name) && item2Stock >= 1) {
			listIcons.add(R.drawable.item2);
		}
		
		if (itemUnlocked(item3_name) && item3Stock >= 1) {
			listIcons.add(R.drawable.item3);
		}
		
		if (itemUnlocked(item4_name) && item4Stock >= 1) {
			listIcons.add(R.drawable.item4);
		}
		
		if (itemUnlocked(item5_name) && item5Stock >= 1) {
			listIcons.add(R.drawable.item5);
		}
		
		if (itemUnlocked(item6_name) && item6Stock >= 1) {
			listIcons.add(R.drawable.item6);
		}
		
		if (itemUnlocked(item7_name) && item7Stock >= 1) {
			listIcons.add(R.drawable.item7);
		}
		
		if (itemUnlocked(item8_name) && item8Stock >= 1) {
			listIcons.add(R.drawable.item8);
		} 
		
		if (itemUnlocked(item9_name) && item9Stock >= 1) {
			listIcons.add(R.drawable.item9);
		}
		
		if (itemUnlocked(item10_name) && item10Stock >= 1) {
			listIcons.add(R.drawable.item10);
		}
		
		// With no listed items the empty layout is shown; otherwise it stays as set earlier in
		// this call.
		if(listNames.size() == 0) {
			emptyLay.setVisibility(View.VISIBLE);
		}
		
		// Row positions may have shifted, so the selection marker is cleared again.
		Constants.lastSelection = -1;

        // Redraws the list from the refilled shared lists.
        adapter.notifyDataSetChanged();
		
	}
	
	/**
	 * Reads the current level and returns whether the named item is available: item0 from level 1,
	 * item1 from 2, item2 from 3, item3 from 4, item4 from 6, item5 from 8, item6 from 10, item7
	 * from 12, item8 from 15, item9 from 20 and item10 from 30; for example at level 9 items 0
	 * through 5 are unlocked, and any other name returns false.
	 */
	public boolean itemUnlocked(String s) {
		lvl = realm.where(Level.class).equalTo("thelevel", "thelevel").findAll().get(0);
		// This local level shadows the field and comes from the row just read.
		int level = lvl.getLevel();
		
		if (s.equals(item0_name)) {
			return level >= 1;
		}
		if (s.equals(item1_name)) {
			return level >= 2;
		}
		if (s.equals(item2_name)) {
			return level >= 3;
		}
		if (s.equals(item3_name)) {
			return level >= 4;
		}
		if (s.equals(item4_name)) {
			return level >= 6;
		}
		if (s.equals(item5_name)) {
			return level >= 8;
		}
		if (s.equals(item6_name)) {
			return level >= 10;
		}
		if (s.equals(item7_name)) {
			return level >= 12;
		}
		if (s.equals(item8_name)) {
			return level >= 15;
		}
		if (s.equals(item9_name)) {
			return level >= 20;
		}
		if (s.equals(item10_name)) {
			return level >= 30;
		}
		return false;
	}
	
	/**
	 * Returns the first item whose threshold is above the current level, with a bold label; for
	 * example level 5 gives the item4 message "at Level 6", and level 30 or more returns "none";
	 * these thresholds match itemUnlocked.
	 */
	public Spanned nextItemUnlock() {
		lvl = realm.where(Level.class).equalTo("thelevel", "thelevel").findAll().get(0);
		int level = lvl.getLevel();
		
		if (level < 2) {
			return Html.fromHtml("<b>Next Unlock:</b> " + item1_name + " at Level 2");
		}
		if (level < 3) {
			return Html.fromHtml("<b>Next Unlock:</b> " + item2_name + " at Level 3");
		}
		if (level < 4) {
			return Html.fromHtml("<b>Next Unlock:</b> " + item3_name + " at Level 4");
		}
		if (level < 6) {
			return Html.fromHtml("<b>Next Unlock:</b> " + item4_name + " at Level 6");
		}
		if (level < 8) {
			return Html.fromHtml("<b>Next Unlock:</b> " + item5_name + " at Level 8");
		}
		if (level < 10) {
			return Html.fromHtml("<b>Next Unlock:</b> " + item6_name + " at Level 10");
		}
		if (level < 12) {
			return Html.fromHtml("<b>Next Unlock:</b> " + item7_name + " at Level 12");
		}
		if (level < 15) {
			return Html.fromHtml("<b>Next Unlock:</b> " + item8_name + " at Level 15");
		}
		if (level < 20) {
			return Html.fromHtml("<b>Next Unlock:</b> " + item9_name + " at Level 20");
		}
		if (level < 30) {
			return Html.fromHtml("<b>Next Unlock:</b> " + item10_name + " at Level 30");
		}
		
		return Html.fromHtml("none");
	}
	
	/**
	 * The list view exists only once the view is created, so single-choice mode and the click
	 * listener are set up here rather than in onCreateView.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listview = getListView();
		// Single choice keeps at most one row checked at a time.
		listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listview.setOnItemClickListener(this);
	
	}
	
	/**
	 * The tapped position indexes listNames, which lines up with the other lists, so the name
	 * found here matches the row shown.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		selectedItemName = listNames.get(pos);
		// Saves the position so buyItem can uncheck this row later.
		Constants.lastSelection = pos;
		listview.setItemChecked(pos, true);
		
		// The buy dialog opens only with at least one free inventory slot; getInventoryLeft also
		// refreshes the cached inventoryLeft field.
		if (getInventoryLeft() >= 1) {
			showBuyDialog();
		} else {
			((MainActivity) getActivity()).snacker("No inventory room left!", "normal");
		}
		
	}
	
	/**
	 * Runs a purchase: an amount below 1 only clears the selection; otherwise the matching item
	 * branch accepts it when amount <= shown stock, amount × price <= balance and amount <= free
	 * room, e.g. price 20, amount 5, balance 150, stock 12 and room 8 pass and leave balance 50
	 * with 100 spent.
	 */
	public void buyItem(String itemName, BigInteger amountToBuy) {
		
		// Env is reloaded so the balance check uses the current value.
		env = realm.where(Env.class).equalTo("data", "data").findAll().get(0);
		BigInteger balance = env.getBalance();
		date = new Date();
		
		// Clears the checked row and sets -2 before branching; a successful buy then resets the
		// marker to -1 through refreshMarket.
		listview.setItemChecked(Constants.lastSelection, false);
		Constants.lastSelection = -2;
		adapter.notifyDataSetChanged();

		// Amounts of zero or below skip every branch, so nothing is written and no message
		// appears.
		if (amountToBuy.compareTo(BigInteger.ONE) >= 0) {
		if (itemName.equals(item0_name)) {
			// The room check calls getInventoryLeft last; because && stops at the first false
			// test, a failed stock or balance test leaves inventoryLeft at its previous value.
			if (amountToBuy.compareTo(BigInteger.valueOf(item0Stock)) <= 0
					&& balance.compareTo(amountToBuy.multiply(
							BigInteger.valueOf(item0Value))) >= 0
							&& amountToBuy.compareTo(BigInteger.valueOf(getInventoryLeft())) <= 0) {
    			// Each change is committed in its own transaction: balance first, then stored
    			// market stock, then the inventory row.
    			realm.beginTransaction();
		        env.setBalance(env.getBalance().subtract(amountToBuy.multiply(BigInteger.valueOf(item0Value))));
		        realm.commitTransaction(); 
		        
		        // Re-fetches this item's ItemValues row so the stock write below targets the
		        // correct record.
		        df = realm.where(ItemValues.class).equalTo(
						"title", item0_name).findAll().get(0);
		        
		        realm.beginTransaction();
				// storedAmount converts the shown amount into stored units; under a flood on this
				// item, buying 25 of a shown 70 removes 3 from a stored 7.
				df.setStock(df.getStock() - storedAmount(itemName, amountToBuy));
				realm.commitTransaction();
		        
		    	// Looks up the inventory row for this item by name.
		    	RealmResults<Inventory> results = realm.where(Inventory.class).equalTo("name", item0_name).findAll();
		    	
		    	if (results.get(0) == null) {
		    		((MainActivity) getActivity()).toaster("No inventory < market");
		    	} else {
		    		inv = results.get(0);
		    		realm.beginTransaction();
		    		inv.setName(item0_name);
		    		inv.setValue(item0Value);
		    		// Inventory gains the full shown amount, parsed into an int through its
		    		// decimal string, not the flood-reduced amount.
		    		inv.setStock(inv.getStock() + Integer.valueOf(String.valueOf(amountToBuy)));
		    		realm.commitTransaction();
		    		
		    		//update the variable
		    		item0Stock = df.getStock();
		    	}
		        
		    	((MainActivity) getActivity()).refreshInventory();
		    	
		    	// Same product that was subtracted from the balance, passed on for the transaction
		    	// record.
		    	BigInteger amountSpent = BigInteger.valueOf(item0Value).multiply(
                        amountToBuy);
		    	
		    	// The timestamp comes from the Date captured at the start of this call.
		    	buyItemEnd(item0_name, amountToBuy, item0Value, amountSpent, dateFormat.format(date));
			} else {
				// Failure path: the money and room messages are checked separately, so both can
				// appear together; an amount that only exceeds stock produces no message.
				if (balance.compareTo(BigInteger.valueOf(item0Value).multiply(
                        amountToBuy)) < 0) {
					((MainActivity) getActivity()).snacker("Not enough money!", "normal");
				}
				// Compares against the cached inventoryLeft, which may come from an earlier call
				// when the condition above stopped before reaching getInventoryLeft.
				if (Integer.valueOf(String.valueOf(amountToBuy)) > inventoryLeft) {
					((MainActivity) getActivity()).snacker("Not inventory room left!", "normal");
				}
			}
		
		} else if (itemName.equals(item1_name)) {
			// Same steps as the item0 branch using item1's fields; the branches for item2 through
			// item10 differ only in the name and fields.
			if (amountToBuy.compareTo(BigInteger.valueOf(item1Stock)) <= 0
					&& balance.compareTo(amountToBuy.multiply(
							BigInteger.valueOf(item1Value))) >= 0
							&& amountToBuy.compareTo(BigInteger.valueOf(getInventoryLeft())) <= 0) {
    			realm.beginTransaction();
		        env.setBalance(env.getBalance().subtract(amountToBuy.multiply(BigInteger.valueOf(item1Value))));
		        realm.commitTransaction(); 
		        
		        df = realm.where(ItemValues.class).equalTo(
						"title", item1_name).findAll().get(0);
		        
		        realm.beginTransaction();
				df.setStock(df.getStock() - storedAmount(itemName, amountToBuy));
				realm.commitTransaction();
		        
		    	RealmResults<Inventory> results = realm.where(Inventory.class).equalTo("name", item1_name).findAll();
		    	
		    	if (results.get(0) == null) {
		    		((MainActivity) getActivity()).toaster("No inventory < market");
		    	} else {
		    		inv = results.get(0);
		    		realm.beginTransaction();
		    		inv.setName(item1_name);
		    		inv.setValue(item1Value);
		    		inv.setStock(inv.getStock() + Integer.valueOf(String.valueOf(amountToBuy)));
		    		realm.commitTransaction();
		    		
		    		//update the variable
		    		item1Stock = df.getStock();
		    	}
		        
		    	((MainActivity) getActivity()).refreshInventory();
		    	
		    	BigInteger amountSpent = BigInteger.valueOf(item1Value).multiply(
                        amountToBuy);
		    	
		    	buyItemEnd(item1_name, amountToBuy, item1Value, amountSpent, dateFormat.format(date));
			} else {
				if (balance.compareTo(BigInteger.valueOf(item1Value).multiply(
                        amountToBuy)) < 0) {
					((MainActivity) getActivity()).snacker("Not enough money!", "normal");
				}
				if (Integer.valueOf(String.valueOf(amountToBuy)) > inventoryLeft) {
					((MainActivity) getActivity()).snacker("Not inventory room left!", "normal");
				}
			}
		} else if (itemName.equals(item2_name)) {
			if (amountToBuy.compareTo(BigInteger.valueOf(item2Stock)) <= 0
					&& balance.compareTo(amountToBuy.multiply(
							BigInteger.valueOf(item2Value))) >= 0
							&& amountToBuy.compareTo(BigInteger.valueOf(getInventoryLeft())) <= 0) {
    			realm.beginTransaction();
		        env.setBalance(env.getBalance().subtract(amountToBuy.multiply(BigInteger.valueOf(item2Value))));
		        realm.commitTransaction(); 
		        
		        df = realm.where(ItemValues.class).equalTo(
						"title", item2_name).findAll().get(0);
		        
		        realm.beginTransaction();
				df.setStock(df.getStock() - storedAmount(itemName, amountToBuy));
				realm.commitTransaction();
		        
		    	RealmResults<Inventory> results = realm.where(Inventory.class).equalTo("name", item2_name).findAll();
		    	
		    	if (results.get(0) == null) {
		    		((MainActivity) getActivity()).toaster("No inventory < market");
		    	} else {
		    		inv = results.get(0);
		    		realm.beginTransaction();
		    		inv.setName(item2_name);
		    		inv.setValue(item2Value);
		    		inv.setStock(inv.getStock() + Integer.valueOf(String.valueOf(amountToBuy)));
		    		realm.commitTransaction();
		    		
		    		//update the variable
		    		item2Stock = df.getStock();
		    	}
		        
		    	((MainActivity) getActivity()).refreshInventory();
		    	
		    	BigInteger amountSpent = BigInteger.valueOf(item2Value).multiply(
                        amountToBuy);
		    	
		    	buyItemEnd(item2_name, amountToBuy, item2Value, amountSpent, dateFormat.format(date));
			} else {
				if (balance.compareTo(BigInteger.valueOf(item2Value).multiply(
                        amountToBuy)) < 0) {
					((MainActivity) getActivity()).snacker("Not enough money!", "normal");
				}
				if (Integer.valueOf(String.valueOf(amountToBuy)) > inventoryLeft) {
					((MainActivity) getActivity()).snacker("Not inventory room left!", "normal");
				}
			}
		} else if (itemName.equals(item3_name)) {
			if (amountToBuy.compareTo(BigInteger.valueOf(item3Stock)) <= 0
					&& balance.compareTo(amountToBuy.multiply(
							BigInteger.valueOf(item3Value))) >= 0
							&& amountToBuy.compareTo(BigInteger.valueOf(getInventoryLeft())) <= 0) {
    			realm.beginTransaction();
		        env.setBalance(env.getBalance().subtract(amountToBuy.multiply(BigInteger.valueOf(item3Value))));
		        realm.commitTransaction(); 
		        
		        df = realm.where(ItemValues.class).equalTo(
						"title", item3_name).findAll().get(0);
		        
		        realm.beginTransaction();
				df.setStock(df.getStock() - storedAmount(itemName, amountToBuy));
				realm.commitTransaction();
		        
		    	RealmResults<Inventory> results = realm.where(Inventory.class).equalTo("name", item3_name).findAll();
		    	
		    	if (results.get(0) == null) {
		    		((MainActivity) getActivity()).toaster("No inventory < market");
		    	} else {
		    		inv = results.get(0);
		    		realm.beginTransaction();
		    		inv.setName(item3_name);
		    		inv.setValue(item3Value);
		    		inv.setStock(inv.getStock() + Integer.valueOf(String.valueOf(amountToBuy)));
		    		realm.commitTransaction();
		    		
		    		//update the variable
		    		item3Stock = df.getStock();
		    	}
		        
		    	((MainActivity) getActivity()).refreshInventory();
		    	
		    	BigInteger amountSpent = BigInteger.valueOf(item3Value).multiply(
                        amountToBuy);
		    	
		    	buyItemEnd(item3_name, amountToBuy, item3Value, amountSpent, dateFormat.format(date));
			} else {
				if (balance.compareTo(BigInteger.valueOf(item3Value).multiply(
                        amountToBuy)) < 0) {
					((MainActivity) getActivity()).snacker("Not enough money!", "normal");
				}
				if (Integer.valueOf(String.valueOf(amountToBuy)) > inventoryLeft) {
					((MainActivity) getActivity()).snacker("Not inventory room left!", "normal");
				}
			}
		} else if (itemName.equals(item4_name)) {
			if (amountToBuy.compareTo(BigInteger.valueOf(item4Stock)) <= 0
					&& balance.compareTo(amountToBuy.multiply(
							BigInteger.valueOf(item4Value))) >= 0
							&& amountToBuy.compareTo(BigInteger.valueOf(getInventoryLeft())) <= 0) {
    			realm.beginTransaction();
		        env.setBalance(env.getBalance().subtract(amountToBuy.multiply(BigInteger.valueOf(item4Value))));
		        realm.commitTransaction(); 
		        
		        df = realm.where(ItemValues.class).equalTo(
						"title", item4_name).findAll().get(0);
		        
		        realm.beginTransaction();
				df.setStock(df.getStock() - storedAmount(itemName, amountToBuy));
				realm.commitTransaction();
		        
		    	RealmResults<Inventory> results = realm.where(Inventory.class).equalTo("name", item4_name).findAll();
		    	
		    	if (results.get(0) == null) {
		    		((MainActivity) getActivity()).toaster("No inventory < market");
		    	} else {
		    		inv = results.get(0);
		    		realm.beginTransaction();
		    		inv.setName(item4_name);
		    		inv.setValue(item4Value);
		    		inv.setStock(inv.getStock() + Integer.valueOf(String.valueOf(amountToBuy)));
		    		realm.commitTransaction();
		    		
		    		//update the variable
		    		item4Stock = df.getStock();
		    	}
		        
		    	((MainActivity) getActivity()).refreshInventory();
		    	
		    	BigInteger amountSpent = BigInteger.valueOf(item4Value).multiply(
                        amountToBuy);
		    	
		    	buyItemEnd(item4_name, amountToBuy, item4Value, amountSpent, dateFormat.format(date));
			} else {
				if (balance.compareTo(BigInteger.valueOf(item4Value).multiply(
                        amountToBuy)) < 0) {
					((MainActivity) getActivity()).snacker("Not enough money!", "normal");
				}
				if (Integer.valueOf(String.valueOf(amountToBuy)) > inventoryLeft) {
					((MainActivity) getActivity()).snacker("Not inventory room left!", "normal");
				}
			}
		} else if (itemName.equals(item5_name)) {
			if (amountToBuy.compareTo(BigInteger.valueOf(item5Stock)) <= 0
					&& balance.compareTo(amountToBuy.multiply(
							BigInteger.valueOf(item5Value))) >= 0
							&& amountToBuy.compareTo(BigInteger.valueOf(getInventoryLeft())) <= 0) {
    			realm.beginTransaction();
		        env.setBalance(env.getBalance().subtract(amountToBuy.multiply(BigInteger.valueOf(item5Value))));
		        realm.commitTransaction(); 
		        
		        df = realm.where(ItemValues.class).equalTo(
						"title", item5_name).findAll().get(0);
		        
		        realm.beginTransaction();
				df.setStock(df.getStock() - storedAmount(itemName, amountToBuy));
				realm.commitTransaction();
		        
		    	RealmResults<Inventory> results = realm.where(Inventory.class).equalTo("name", item5_name).findAll();
		    	
		    	if (results.get(0) == null) {
		    		((MainActivity) getActivity()).toaster("No inventory < market");
		    	} else {
		    		inv = results.get(0);
		    		realm.beginTransaction();
		    		inv.setName(item5_name);
		    		inv.setValue(item5Value);
		    		inv.setStock(inv.getStock() + Integer.valueOf(String.valueOf(amountToBuy)));
		    		realm.commitTransaction();
		    		
		    		//update the variable
		    		item5Stock = df.getStock();
		    	}
		        
		    	((MainActivity) getActivity()).refreshInventory();
		    	
		    	BigInteger amountSpent = BigInteger.valueOf(item5Value).multiply(
                        amountToBuy);
		    	
		    	buyItemEnd(item5_name, amountToBuy, item5Value, amountSpent, dateFormat.format(date));
			} else {
				if (balance.compareTo(BigInteger.valueOf(item5Value).multiply(
                        amountToBuy)) < 0) {
					((MainActivity) getActivity()).snacker("Not enough money!", "normal");
				}
				if (Integer.valueOf(String.valueOf(amountToBuy)) > inventoryLeft) {
					((MainActivity) getActivity()).snacker("Not inventory room left!", "normal");
				}
			}
		} else if (itemName.equals(item6_name)) {
			if (amountToBuy.compareTo(BigInteger.valueOf(item6Stock)) <= 0
					&& balance.compareTo(amountToBuy.multiply(
							BigInteger.valueOf(item6Value))) >= 0
							&& amountToBuy.compareTo(BigInteger.valueOf(getInventoryLeft())) <= 0) {
    			realm.beginTransaction();
		        env.setBalance(env.getBalance().subtract(amountToBuy.multiply(BigInteger.valueOf(item6Value))));
		        realm.commitTransaction(); 
		        
		        df = realm.where(ItemValues.class).equalTo(
						"title", item6_name).findAll().get(0);
		        
		        realm.beginTransaction();
				df.setStock(df.getStock() - storedAmount(itemName, amountToBuy));
				realm.commitTransaction();
		        
		    	RealmResults<Inventory> results = realm.where(Inventory.class).equalTo("name", item6_name).findAll();
		    	
		    	if (results.get(0) == null) {
		    		((MainActivity) getActivity()).toaster("No inventory < market");
		    	} else {
		    		inv = results.get(0);
		    		realm.beginTransaction();
		    		inv.setName(item6_name);
		    		inv.setValue(item6Value);
		    		inv.setStock(inv.getStock() + Integer.valueOf(String.valueOf(amountToBuy)));
		    		realm.commitTransaction();
		    		
		    		//update the variable
		    		item6Stock = df.getStock();
		    	}
		        
		    	((MainActivity) getActivity()).refreshInventory();
		    	
		    	BigInteger amountSpent = BigInteger.valueOf(item6Value).multiply(
                        amountToBuy);
		    	
		    	buyItemEnd(item6_name, amountToBuy, item6Value, amountSpent, dateFormat.format(date));
			} else {
				if (balance.compareTo(BigInteger.valueOf(item6Value).multiply(
                        amountToBuy)) < 0) {
					((MainActivity) getActivity()).snacker("Not enough money!", "normal");
				}
				if (Integer.valueOf(String.valueOf(amountToBuy)) > inventoryLeft) {
					((MainActivity) getActivity()).snacker("Not inventory room left!", "normal");
				}
			}
		} else if (itemName.equals(item7_name)) {
			if (amountToBuy.compareTo(BigInteger.valueOf(item7Stock)) <= 0
					&& balance.compareTo(amountToBuy.multiply(
							BigInteger.valueOf(item7Value))) >= 0
							&& amountToBuy.compareTo(BigInteger.valueOf(getInventoryLeft())) <= 0) {
    			realm.beginTransaction();
		        env.setBalance(env.getBalance().subtract(amountToBuy.multiply(BigInteger.valueOf(item7Value))));
		        realm.commitTransaction(); 
		        
		        df = realm.where(ItemValues.class).equalTo(
						"title", item7_name).findAll().get(0);
		        
		        realm.beginTransaction();
				df.setStock(df.getStock() - storedAmount(itemName, amountToBuy));
				realm.commitTransaction();
		        
		    	RealmResults<Inventory> results = realm.where(Inventory.class).equalTo("name", item7_name).findAll();
		    	
		    	if (results.get(0) == null) {
		    		((MainActivity) getActivity()).toaster("No inventory < market");
		    	} else {
		    		inv = results.get(0);
		    		realm.beginTransaction();
		    		inv.setName(item7_name);
		    		inv.setValue(item7Value);
		    		inv.setStock(inv.getStock() + Integer.valueOf(String.valueOf(amountToBuy)));
		    		realm.commitTransaction();
		    		
		    		//update the variable
		    		item7Stock = df.getStock();
		    	}
		        
		    	((MainActivity) getActivity()).refreshInventory();
		    	
		    	BigInteger amountSpent = BigInteger.valueOf(item7Value).multiply(
                        amountToBuy);
		    	
		    	buyItemEnd(item7_name, amountToBuy, item7Value, amountSpent, dateFormat.format(date));
			} else {
				if (balance.compareTo(BigInteger.valueOf(item7Value).multiply(
                        amountToBuy)) < 0) {
					((MainActivity) getActivity()).snacker("Not enough money!", "normal");
				}
				if (Integer.valueOf(String.valueOf(amountToBuy)) > inventoryLeft) {
					((MainActivity) getActivity()).snacker("Not inventory room left!", "normal");
				}
			}
		} else if (itemName.equals(item8_name)) {
			if (amountToBuy.compareTo(BigInteger.valueOf(item8Stock)) <= 0
					&& balance.compareTo(amountToBuy.multiply(
							BigInteger.valueOf(item8Value))) >= 0
							&& amountToBuy.compareTo(BigInteger.valueOf(getInventoryLeft())) <= 0) {
    			realm.beginTransaction();
		        env.setBalance(env.getBalance().subtract(amountToBuy.multiply(BigInteger.valueOf(item8Value))));
		        realm.commitTransaction(); 
		        
		        df = realm.where(ItemValues.class).equalTo(
						"title", item8_name).findAll().get(0);
		        
		        realm.beginTransaction();
				df.setStock(df.getStock() - storedAmount(itemName, amountToBuy));
				realm.commitTransaction();
		        
		    	RealmResults<Inventory> results = realm.where(Inventory.class).equalTo("name", item8_name).findAll();
		    	
		    	if (results.get(0) == null) {
		    		((MainActivity) getActivity()).toaster("No inventory < market");
		    	} else {
		    		inv = results.get(0);
		    		realm.beginTransaction();
		    		inv.setName(item8_name);
		    		inv.setValue(item8Value);
		    		inv.setStock(inv.getStock() + Integer.valueOf(String.valueOf(amountToBuy)));
		    		realm.commitTransaction();
		    		
		    		//update the variable
		    		item8Stock = df.getStock();
		    	}
		        
		    	((MainActivity) getActivity()).refreshInventory();
		    	
		    	BigInteger amountSpent = BigInteger.valueOf(item8Value).multiply(
                        amountToBuy);
		    	
		    	buyItemEnd(item8_name, amountToBuy, item8Value, amountSpent, dateFormat.format(date));
			} else {
				if (balance.compareTo(BigInteger.valueOf(item8Value).multiply(
                        amountToBuy)) < 0) {
					((MainActivity) getActivity()).snacker("Not enough money!", "normal");
				}
				if (Integer.valueOf(String.valueOf(amountToBuy)) > inventoryLeft) {
					((MainActivity) getActivity()).snacker("Not inventory room left!", "normal");
				}
			}
		} else if (itemName.equals(item9_name)) {
			if (amountToBuy.compareTo(BigInteger.valueOf(item9Stock)) <= 0
					&& balance.compareTo(amountToBuy.multiply(
							BigInteger.valueOf(item9Value))) >= 0
							&& amountToBuy.compareTo(BigInteger.valueOf(getInventoryLeft())) <= 0) {
    			realm.beginTransaction();
		        env.setBalance(env.getBalance().subtract(amountToBuy.multiply(BigInteger.valueOf(item9Value))));
		        realm.commitTransaction(); 
		        
		        df = realm.where(ItemValues.class).equalTo(
						"title", item9_name).findAll().get(0);
		        
		        realm.beginTransaction();
				df.setStock(df.getStock() - storedAmount(itemName, amountToBuy));
				realm.commitTransaction();
		        
		    	RealmResults<Inventory> results = realm.where(Inventory.class).equalTo("name", item9_name).findAll();
		    	
		    	if (results.get(0) == null) {
		    		((MainActivity) getActivity()).toaster("No inventory < market");
		    	} else {
		    		inv = results.get(0);
		    		realm.beginTransaction();
		    		inv.setName(item9_name);
		    		inv.setValue(item9Value);
		    		inv.setStock(inv.getStock() + Integer.valueOf(String.valueOf(amountToBuy)));
		    		realm.commitTransaction();
		    		
		    		//update the variable
		    		item9Stock = df.getStock();
		    	}
		        
		    	((MainActivity) getActivity()).refreshInventory();
		    	
		    	BigInteger amountSpent = BigInteger.valueOf(item9Value).multiply(
                        amountToBuy);
		    	
		    	buyItemEnd(item9_name, amountToBuy, item9Value, amountSpent, dateFormat.format(date));
			} else {
				if (balance.compareTo(BigInteger.valueOf(item9Value).multiply(
                        amountToBuy)) < 0) {
					((MainActivity) getActivity()).snacker("Not enough money!", "normal");
				}
				if (Integer.valueOf(String.valueOf(amountToBuy)) > inventoryLeft) {
					((MainActivity) getActivity()).snacker("Not inventory room left!", "normal");
				}
			}
		} else if (itemName.equals(item10_name)) {
			if (amountToBuy.compareTo(BigInteger.valueOf(item10Stock)) <= 0
					&& balance.compareTo(amountToBuy.multiply(
							BigInteger.valueOf(item10Value))) >= 0
							&& amountToBuy.compareTo(BigInteger.valueOf(getInventoryLeft())) <= 0) {
    			realm.beginTransaction();
		        env.setBalance(env.getBalance().subtract(amountToBuy.multiply(BigInteger.valueOf(item10Value))));
		        realm.commitTransaction(); 
		        
		        df = realm.where(ItemValues.class).equalTo(
						"title", item10_name).findAll().get(0);
		        
		        realm.beginTransaction();
				df.setStock(df.getStock() - storedAmount(itemName, amountToBuy));
				realm.commitTransaction();
		        
		    	RealmResults<Inventory> results = realm.where(Inventory.class).equalTo("name", item10_name).findAll();
		    	
		    	if (results.get(0) == null) {
		    		((MainActivity) getActivity()).toaster("No inventory < market");
		    	} else {
		    		inv = results.get(0);
		    		realm.beginTransaction();
		    		inv.setName(item10_name);
		    		inv.setValue(item10Value);
		    		inv.setStock(inv.getStock() + Integer.valueOf(String.valueOf(amountToBuy)));
		    		realm.commitTransaction();
		    		
		    		//update the variable
		    		item10Stock = df.getStock();
		    	}
		        
		    	((MainActivity) getActivity()).refreshInventory();
		    	
		    	BigInteger amountSpent = BigInteger.valueOf(item10Value).multiply(
                        amountToBuy);
		    	
		    	buyItemEnd(item10_name, amountToBuy, item10Value, amountSpent, dateFormat.format(date));
			} else {
				if (balance.compareTo(BigInteger.valueOf(item10Value).multiply(
                        amountToBuy)) < 0) {
					((MainActivity) getActivity()).snacker("Not enough money!", "normal");
				}
				if (Integer.valueOf(String.valueOf(amountToBuy)) > inventoryLeft) {
					((MainActivity) getActivity()).snacker("Not inventory room left!", "normal");
				}
			}
		}
		}
		}
		
	/**
	 * BuyDialog listener callback with an empty body.
	 */
	@Override
	public void onBuyPressedDialog(DialogFragment dialog, String buyString,
			int amountToBuy) {
	}
	
	/**
	 * Free room is capacity minus current count from two single rows, e.g. capacity 100 and count
	 * 73 give 27; a count above capacity gives a negative value, which onItemClick treats as no
	 * room.
	 */
	private int getInventoryLeft() {
		iCap = realm.where(InventoryCapacity.class).equalTo(
				"cap", "cap").findAll().get(0);
		iCount = realm.where(InventoryCount.class).equalTo(
				"cnt", "cnt").findAll().get(0);
		// Stores the result in the field as well as returning it, so later checks can read it
		// without a query.
		inventoryLeft = iCap.getCapacity() - iCount.getCount();
		return inventoryLeft;
	}
	
	// A flood shows ten times the stored stock, so a buy takes a tenth of it from the store (rounded up)
	public int storedAmount(String item, BigInteger amountToBuy) {
		// The BigInteger is turned into an int by parsing its decimal string.
		int amount = Integer.valueOf(String.valueOf(amountToBuy));
		evt = realm.where(Event.class).equalTo(
				"theevent", "theevent").findAll().get(0);
		// All three must hold: a flood event, at the current location and on this item;
		// "flood".equals tolerates a null type, and env must already be loaded by an earlier
		// refresh or purchase.
		if("flood".equals(evt.getType()) && env.getLocation().equals(evt.getMarket()) && item.equals(evt.getItem())) {
			// (amount + 9) / 10 rounds the tenth up in integer division: 1 gives 1, 10 gives 1, 11
			// gives 2 and 25 gives 3.
			amount = (amount + 9) / 10;
		}
		return amount;
	}
	
	/**
	 * Records the purchase in LocationTransactions, one row per item name with a running amount,
	 * reports it to MainActivity through itemTransaction, then rebuilds the market list.
	 */
	public void buyItemEnd(String item, BigInteger amount, int price, 
    		BigInteger amountSpent, String dateTime) {
    	LocationTransactions lt;
    	
    	// Looks at all transaction rows first to tell whether any exist yet.
    	RealmResults<LocationTransactions> results = realm.where(LocationTransactions.class).findAll();
    	
    	env = realm.where(Env.class).equalTo("data", "data").findAll().get(0);
    	
    	// With no rows yet a new one is created directly; it gets the same fields as the new-row
    	// case below.
    	if (results.size() == 0) {
    		realm.beginTransaction();
    		lt = realm.createObject(LocationTransactions.class);
			lt.setName(item);
			lt.setAmount(amount);
			lt.setDay(env.getDay());
			realm.commitTransaction();
    	} else {
    		// Otherwise the row for this item name is looked up.
    		results = realm.where(LocationTransactions.class).equalTo("name", item).findAll();
    		if (results.size() != 0) {
    			lt = results.get(0);
    			realm.beginTransaction();
    			// Amounts accumulate on the existing row, and its day keeps the value set when the
    			// row was created.
    			lt.setAmount(lt.getAmount().add(amount));
    			realm.commitTransaction();
    		} else {
    			// No row for this item yet, so one is created with the current day.
    			realm.beginTransaction();
    			lt = realm.createObject(LocationTransactions.class);
    			lt.setName(item);
    			lt.setAmount(amount);
    			lt.setDay(env.getDay());
    			realm.commitTransaction();
    		}
    	}
    	
    	((MainActivity) getActivity()).itemTransaction(env.getBalance(),
				false, item, amount, price, amountSpent, dateTime);
    	
        // keep=false clears and refills the lists; allowShuffle=false keeps the current shuffle
        // and sell-out.
        refreshMarket(false, false);
        adapter.notifyDataSetChanged();
        
    	
    }
	
	/**
	 * Builds a BuyDialog from the selected item's name, shown price and shown stock;
	 * selectedItemName always comes from listNames, which holds only these eleven names.
	 */
	public void showBuyDialog() {
        if (selectedItemName.equals(item0_name)) {
            newFragment = BuyDialog.newInstance(item0_name, item0Value, item0Stock);
        } else if (selectedItemName.equals(item1_name)) {
        	newFragment = BuyDialog.newInstance(item1_name, item1Value, item1Stock);
        } else if (selectedItemName.equals(item2_name)) {
        	newFragment = BuyDialog.newInstance(item2_name, item2Value, item2Stock);
        } else if (selectedItemName.equals(item3_name)) {
        	newFragment = BuyDialog.newInstance(item3_name, item3Value, item3Stock);
        } else if (selectedItemName.equals(item4_name)) {
        	newFragment = BuyDialog.newInstance(item4_name, item4Value, item4Stock);
        } else if (selectedItemName.equals(item5_name)) {
        	newFragment = BuyDialog.newInstance(item5_name, item5Value, item5Stock);
        } else if (selectedItemName.equals(item6_name)) {
        	newFragment = BuyDialog.newInstance(item6_name, item6Value, item6Stock);
        } else if (selectedItemName.equals(item7_name)) {
        	newFragment = BuyDialog.newInstance(item7_name, item7Value, item7Stock);
        } else if (selectedItemName.equals(item8_name)) {
        	newFragment = BuyDialog.newInstance(item8_name, item8Value, item8Stock);
        } else if (selectedItemName.equals(item9_name)) {
        	newFragment = BuyDialog.newInstance(item9_name, item9Value, item9Stock);
        } else if (selectedItemName.equals(item10_name)) {
        	newFragment = BuyDialog.newInstance(item10_name, item10Value, item10Stock);
        }
        // Shown through the activity's android.app fragment manager, matching the DialogFragment
        // type of the field.
        newFragment.show(getActivity().getFragmentManager(), "sell");
    }
	
	/**
	 * Fragment-level click handler that opens a TravelDialog; the home and travel buttons use
	 * their own anonymous listeners instead.
	 */
	@Override
	public void onClick(View v) {
		newFragment = new TravelDialog();
		newFragment.show(getActivity().getFragmentManager(), "travel");
	}
	
	/**
	 * Only defers to the superclass.
	 */
	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Item-selection callback with an empty body; the list reacts to clicks through onItemClick
	 * instead.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View arg1, int pos,
			long arg3) {
	}
	
	/**
	 * Empty callback for when the selection is cleared.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	
	}
}
