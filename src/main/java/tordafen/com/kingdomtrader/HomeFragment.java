/*
 * Builds the home screen of the trading game from Realm data: the Bonus, Env and GameMode rows,
 * plus every stored transaction turned into a DataModel row shown through HomeAdapter.
 * onCreateView loads those rows, resolves the item names from string resources and calls loadLog,
 * which queries transactions one item name at a time and feeds each one through
 * recoverTransaction. Only after that is the list sorted and the adapter attached; later
 * transactions arrive through addTransaction, which appends and notifies the adapter. The header
 * offers a day counter that skips the day through MainActivity and four buttons that each open a
 * dialog, and payoffLoan/payoffLoanFree reset the Loan row. runTour2 plays the second onboarding
 * tour, whose progress lives in static Constants flags that onStop and the back key also reset.
 */
package tordafen.com.kingdomtrader;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daasuu.ahp.AnimateHorizontalProgressBar;

import io.realm.Realm;
import io.realm.RealmResults;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;

import net.steamcrafted.materialiconlib.MaterialIconView;

import tourguide.tourguide.ChainTourGuide;
import tourguide.tourguide.Overlay;
import tourguide.tourguide.Sequence;
import tourguide.tourguide.ToolTip;

/**
 * A ListFragment, so the list view inflated from fragment_home must carry android.R.id.list for
 * setListAdapter to bind to it.
 */
public class HomeFragment extends ListFragment {

	View view;
	private ListView listview;
	/**
	 * Backing rows for HomeAdapter; recoverTransaction and addTransaction both append here, one
	 * DataModel per transaction.
	 */
	ArrayList<DataModel> arrayList = new ArrayList<DataModel>();
	private ArrayList<String> listHome;
	/**
	 * Each transaction that is recovered or added appends exactly one element to each of these
	 * parallel lists, so the same index refers to the same transaction in all of them.
	 */
	private ArrayList<String> types;
	private ArrayList<String> locations;
	private ArrayList<String> names;
	private ArrayList<BigInteger> amounts;
	private ArrayList<BigInteger> values;
	private ArrayList<Integer> unitValues;
	private ArrayList<String> timedates;
	Transactions tf;
	Loan ln;
	/**
	 * env, bns and gm are the single matching rows loaded in onCreateView; ln is fetched again on
	 * each loan payoff call.
	 */
	Env env;
	Bonus bns;
	GameMode gm;
	/**
	 * Shown only when the transaction table is empty; loadLog and addTransaction toggle it.
	 */
	private RelativeLayout layoutEmptyResult;
	
	/**
	 * Scratch copies of the transaction loadLog is currently reading for the first item name; each
	 * loop pass overwrites them before handing them to recoverTransaction, and item1 through
	 * item10 below follow the same pattern.
	 */
	BigInteger item0Amount;
	BigInteger item0Value;
	String item0Location;
	String item0Name;
	String item0Type;
	String item0Datetime;
	int item0UnitValue;
	
	BigInteger item1Amount;
	BigInteger item1Value;
	String item1Location;
	String item1Name;
	String item1Type;
	String item1Datetime;
	int item1UnitValue;
	
	BigInteger item2Amount;
	BigInteger item2Value;
	String item2Location;
	String item2Name;
	String item2Type;
	String item2Datetime;
	int item2UnitValue;
	
	BigInteger item3Amount;
	BigInteger item3Value;
	String item3Location;
	String item3Name;
	String item3Type;
	String item3Datetime;
	int item3UnitValue;
	
	BigInteger item4Amount;
	BigInteger item4Value;
	String item4Location;
	String item4Name;
	String item4Type;
	String item4Datetime;
	int item4UnitValue;
	
	BigInteger item5Amount;
	BigInteger item5Value;
	String item5Location;
	String item5Name;
	String item5Type;
	String item5Datetime;
	int item5UnitValue;
	
	BigInteger item6Amount;
	BigInteger item6Value;
	String item6Location;
	String item6Name;
	String item6Type;
	String item6Datetime;
	int item6UnitValue;
	
	BigInteger item7Amount;
	BigInteger item7Value;
	String item7Location;
	String item7Name;
	String item7Type;
	String item7Datetime;
	int item7UnitValue;
	
	BigInteger item8Amount;
	BigInteger item8Value;
	String item8Location;
	String item8Name;
	String item8Type;
	String item8Datetime;
	int item8UnitValue;
	
	BigInteger item9Amount;
	BigInteger item9Value;
	String item9Location;
	String item9Name;
	String item9Type;
	String item9Datetime;
	int item9UnitValue;
	
	BigInteger item10Amount;
	BigInteger item10Value;
	String item10Location;
	String item10Name;
	String item10Type;
	String item10Datetime;
	int item10UnitValue;

	Integer icon;
	/**
	 * Gets one entry only for transactions whose name matches one of the eleven item names, so it
	 * can end up shorter than the parallel lists above.
	 */
	private ArrayList<Integer> boxColors;
	private ArrayList<Integer> boxNameColors;
	
    AnimateHorizontalProgressBar progressBar;
    MaterialIconView bonusButton;
    MaterialIconView bankButton;
    MaterialIconView merchantButton;
    MaterialIconView upgradeButton;
    
    /**
     * btnClick is shared by the four buttons and the day counter; dayChange is the pop played on
     * the day label by animateTextView.
     */
    private Animation mEnterAnimation, mExitAnimation, btnClick, dayChange;
    
    /**
     * Holds the most recently opened dialog; each button click replaces it with a fresh instance.
     */
    private DialogFragment newDialogFragment;
    
    private ArrayList<String> shortNames;

    TextView tvDay;
    TextView tvDayMax;
    RelativeLayout layoutDay;
    
    /**
     * Day number copied from Env when the view is created.
     */
    int theDay = 0;
    
    /**
     * Localized item names taken from string resources; they serve as Realm query keys in loadLog
     * and as match keys for the color and icon, so a stored transaction name must equal one of
     * these strings exactly to be listed or styled.
     */
    String item0_name;
    String item1_name;
    String item2_name;
    String item3_name;
    String item4_name;
    String item5_name;
    String item6_name;
    String item7_name;
    String item8_name;
    String item9_name;
    String item10_name;
    
    TextView tvLoanButtonTitle;
    TextView tvLoanDescription;
    TextView tvBonusDescription;
    
    /**
     * One query result per item name, filled by loadLog when at least one transaction exists.
     */
    RealmResults<Transactions> transactionsItem0;
    RealmResults<Transactions> transactionsItem1;
    RealmResults<Transactions> transactionsItem2;
    RealmResults<Transactions> transactionsItem3;
    RealmResults<Transactions> transactionsItem4;
    RealmResults<Transactions> transactionsItem5;
    RealmResults<Transactions> transactionsItem6;
    RealmResults<Transactions> transactionsItem7;
    RealmResults<Transactions> transactionsItem8;
    RealmResults<Transactions> transactionsItem9;
    RealmResults<Transactions> transactionsItem10;
    
    Realm realm;
    
    LinearLayout layoutRecentTitle;
    RelativeLayout layoutTop;

    // Create tour
    public ChainTourGuide mTourGuideHandler; // needed for the Tour Guide
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The Realm handle comes from MainActivity; every query and write in this fragment goes
		// through it.
		realm = MainActivity.getRealm(getActivity());
		// get(0) on each of these three queries requires the matching singleton row to exist
		// already; an empty result throws an index exception before the view is inflated.
		bns = realm.where(Bonus.class).equalTo("thebonus", "thebonus").findAll().get(0);
		env = realm.where(Env.class).equalTo("data", "data").findAll().get(0);
		gm = realm.where(GameMode.class).equalTo("md", "md").findAll().get(0);
		
		view = inflater.inflate(R.layout.fragment_home, container, false);
		listview = (ListView) view.findViewById(android.R.id.list);
        listHome = new ArrayList<String>();

        layoutEmptyResult = (RelativeLayout) view.findViewById(R.id.layoutEmptyResult);
        
        bonusButton = (MaterialIconView) view.findViewById(R.id.bonusButton);
        bankButton = (MaterialIconView) view.findViewById(R.id.loanButton);
        merchantButton = (MaterialIconView) view.findViewById(R.id.merchantButton);
        upgradeButton = (MaterialIconView) view.findViewById(R.id.upgradeButton);
		// One click animation instance, loaded once, is played on whichever control is tapped.
		btnClick = AnimationUtils.loadAnimation(getActivity(), R.anim.button_click);
        
        layoutRecentTitle = (LinearLayout) view.findViewById(R.id.layoutRecentTitle);
                
        tvDay = (TextView) view.findViewById(R.id.tvDay);
        tvDayMax = (TextView) view.findViewById(R.id.tvDayMax);
        
        // These must be resolved before loadLog runs, because loadLog queries by them and
        // recoverTransaction matches names against them.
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
        
        // 600 ms fades in and out; setFillAfter(true) keeps the final alpha once the fade ends
        // instead of snapping back.
        mEnterAnimation = new AlphaAnimation(0f, 1f);
        mEnterAnimation.setDuration(600);
        mEnterAnimation.setFillAfter(true);
        mExitAnimation = new AlphaAnimation(1f, 0f);
        mExitAnimation.setDuration(600);
        mExitAnimation.setFillAfter(true);
                
        tvLoanButtonTitle = (TextView) view.findViewById(R.id.tvLoanTitle);
        tvLoanDescription = (TextView) view.findViewById(R.id.tvLoanDescription);
        tvBonusDescription = (TextView) view.findViewById(R.id.tvBonusDescription);
        
        layoutTop = (RelativeLayout) view.findViewById(R.id.layoutTop);
        
        // Played on tvDay when a count animation starts in animateTextView.
        dayChange = AnimationUtils.loadAnimation(getActivity(), R.anim.change_pop);
        
		// All parallel lists must exist before loadLog, since recoverTransaction appends to every
		// one of them.
		names = new ArrayList<String>();
		shortNames = new ArrayList<String>();
		boxColors = new ArrayList<Integer>();
		boxNameColors = new ArrayList<Integer>();
		types = new ArrayList<String>();
		locations = new ArrayList<String>();
		amounts = new ArrayList<BigInteger>();
		values = new ArrayList<BigInteger>();
		unitValues = new ArrayList<Integer>();
		timedates = new ArrayList<String>();
		
		// Fills arrayList from Realm; the adapter does not exist yet, which is why loadLog goes
		// through recoverTransaction and not through addTransaction.
		loadLog();
		
		// From here on adapter is non-null, so addTransaction, which calls notifyDataSetChanged,
		// is only usable after this point.
		adapter = new HomeAdapter(getActivity(), arrayList);
		
		// Sorts the recovered rows in place, in the order SortList defines, before the adapter is
		// attached to the list; rows added later by addTransaction are appended at the end and are
		// not re-sorted.
		Collections.sort(arrayList, new SortList());
		
	    setListAdapter(adapter);
	    
	    // When GameMode.getDays() is 0 the maximum label stays hidden; otherwise, with day 5 and a
	    // limit of 30, tvDay shows "5" and tvDayMax shows "/30".
	    theDay = env.getDay();
	    tvDay.setText(String.valueOf(theDay));
	    tvDayMax.setVisibility(View.GONE);
	    if (gm.getDays() != 0) {
	    	tvDayMax.setVisibility(View.VISIBLE);
	    	tvDayMax.setText("/" + gm.getDays());
	    }
	    
	    layoutDay = (RelativeLayout) view.findViewById(R.id.layoutDay); 
	    
		// Tapping the day box asks MainActivity to skip the day, passing true, and then plays the
		// click animation.
		layoutDay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((MainActivity) getActivity()).skipDay(true);
				layoutDay.startAnimation(btnClick);
			} 
		});
		
		// Each of the four buttons follows the same steps: play the click animation, create a new
		// dialog, and show it on the activity's framework FragmentManager under a fixed tag that
		// can be used to look it up.
		bonusButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bonusButton.startAnimation(btnClick);

                newDialogFragment = new BonusDialog();
                newDialogFragment.show(getActivity().getFragmentManager(), "bonusinfo");
            }

        });

		bankButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) { bankButton.startAnimation(btnClick);
			
                newDialogFragment = new BankDialog();
                newDialogFragment.show(getActivity().getFragmentManager(), "bankdialog");

            }
		});
		 
		merchantButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				merchantButton.startAnimation(btnClick);

                newDialogFragment = new MerchantsDialog();
                newDialogFragment.show(getActivity().getFragmentManager(), "merchantDialog");

            }
		});
		
		upgradeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				upgradeButton.startAnimation(btnClick);
				
                newDialogFragment = new UpgradeDialog();
                newDialogFragment.show(getActivity().getFragmentManager(), "upgradeDialog");
            }
		});
	    
	    // Rebuilds the same 600 ms fade animations set up earlier, with fillAfter kept on.
	    mEnterAnimation = new AlphaAnimation(0f, 1f);
	    mEnterAnimation.setDuration(600);
	    mEnterAnimation.setFillAfter(true);
	    mExitAnimation = new AlphaAnimation(1f, 0f);
	    mExitAnimation.setDuration(600);
	    mExitAnimation.setFillAfter(true);
	    
	    updateBonus();
		
		return view;
	}
	
	public void updateBonus() {
		bns.getBonus();
	}
	
	/**
	 * Depends on tvDay and env assigned in onCreateView, so it must not be called before the view
	 * exists.
	 */
	public void updateDay() {
		tvDay.setText(String.valueOf(env.getDay()));
	}
	
	/**
	 * Pays the loan from cash. The balance is read before the write because the transaction zeroes
	 * it: a balance of 1200 becomes loan 0, balance 0 and rate 0, and then 1200 is removed from
	 * cash.
	 */
	public void payoffLoan() {
        // get(0) expects the single Loan row to exist and throws if the query finds none.
        ln = realm.where(Loan.class).equalTo("theloan", "theloan").findAll().get(0);

		int amountDue = ln.getLoanBalance();
			
		// Realm requires changes to managed objects to happen between beginTransaction and
		// commitTransaction.
		realm.beginTransaction();
		ln.setLoan(0);
		// Runs after setLoan(0), so getLoan() returns 0 here and the balance is cleared too.
		ln.setLoanBalance(ln.getLoan());
		ln.setLoanRate(0);
		realm.commitTransaction();
		
		((MainActivity) getActivity()).removeCash(BigInteger.valueOf(amountDue));
		
		((MainActivity) getActivity()).snacker("Loan paid off in full!", "normal");
	}
	
	/**
	 * Same reset as payoffLoan (loan, balance and rate all end at 0), but no cash is removed and
	 * no message is shown.
	 */
	public void payoffLoanFree() {
        ln = realm.where(Loan.class).equalTo("theloan", "theloan").findAll().get(0);

		realm.beginTransaction();
		ln.setLoan(0);
		ln.setLoanBalance(ln.getLoan());
		ln.setLoanRate(0);
		realm.commitTransaction();
	}
	
	/**
	 * Rebuilds the rows from Realm. Any stored transaction hides the empty layout, but rows are
	 * then gathered per item name in index order 0 through 10, so a transaction whose name matches
	 * none of the eleven names counts toward count yet never appears. For example, two item2
	 * trades and one item0 trade are appended as the item0 row and then the two item2 rows, in the
	 * order each query returns them.
	 */
	public void loadLog() {
		RealmResults<Transactions> results = realm.where(Transactions.class).findAll();
		int count = results.size();
		
		// With zero transactions the per-item queries are skipped and only the empty layout is
		// shown.
		if (count != 0) {
			layoutEmptyResult.setVisibility(View.GONE);	
			
			transactionsItem0 = realm.where(Transactions.class).equalTo("name", item0_name).findAll();
			transactionsItem1 = realm.where(Transactions.class).equalTo("name", item1_name).findAll();
			transactionsItem2 = realm.where(Transactions.class).equalTo("name", item2_name).findAll();
			transactionsItem3 = realm.where(Transactions.class).equalTo("name", item3_name).findAll();
			transactionsItem4 = realm.where(Transactions.class).equalTo("name", item4_name).findAll();
			transactionsItem5 = realm.where(Transactions.class).equalTo("name", item5_name).findAll();
			transactionsItem6 = realm.where(Transactions.class).equalTo("name", item6_name).findAll();
			transactionsItem7 = realm.where(Transactions.class).equalTo("name", item7_name).findAll();
			transactionsItem8 = realm.where(Transactions.class).equalTo("name", item8_name).findAll();
			transactionsItem9 = realm.where(Transactions.class).equalTo("name", item9_name).findAll();
			transactionsItem10 = realm.where(Transactions.class).equalTo("name", item10_name).findAll();
			
			// Each loop copies one transaction's fields into the item0 scratch fields and appends
			// it; the local tf shadows the tf field. The ten loops below do the same for the other
			// names.
			for (int index0 = 0; index0 < transactionsItem0.size(); index0++) {
				Transactions tf = transactionsItem0.get(index0);
	
	        	item0Name = tf.getName();
	        	item0Location = tf.getLocation();
	        	item0Amount = tf.getAmount();
	        	item0Value = tf.getValue();
	        	item0UnitValue = tf.getUnitValue();
	        	item0Datetime = tf.getDatetime();
	        	item0Type = tf.getType();
	        	recoverTransaction(item0Type, item0Location, item0Name, item0Amount, item0UnitValue, item0Value, item0Datetime);
			}
			
			for (int index1 = 0; index1 < transactionsItem1.size(); index1++) {
				Transactions tf = transactionsItem1.get(index1);
	
	        	item1Name = tf.getName();
	        	item1Location = tf.getLocation();
	        	item1Amount = tf.getAmount();
	        	item1Value = tf.getValue();
	        	item1UnitValue = tf.getUnitValue();
	        	item1Datetime = tf.getDatetime();
	        	item1Type = tf.getType();
	        	recoverTransaction(item1Type, item1Location, item1Name, item1Amount, item1UnitValue, item1Value, item1Datetime);
			}
			
			for (int index2 = 0; index2 < transactionsItem2.size(); index2++) {
				Transactions tf = transactionsItem2.get(index2);
	
	        	item2Name = tf.getName();
	        	item2Location = tf.getLocation();
	        	item2Amount = tf.getAmount();
	        	item2Value = tf.getValue();
	        	item2UnitValue = tf.getUnitValue();
	        	item2Datetime = tf.getDatetime();
	        	item2Type = tf.getType();
	        	recoverTransaction(item2Type, item2Location, item2Name, item2Amount, item2UnitValue, item2Value, item2Datetime);
			}
			
			for (int index3 = 0; index3 < transactionsItem3.size(); index3++) {
				Transactions tf = transactionsItem3.get(index3);
	
	        	item3Name = tf.getName();
	        	item3Location = tf.getLocation();
	        	item3Amount = tf.getAmount();
	        	item3Value = tf.getValue();
	        	item3UnitValue = tf.getUnitValue();
	        	item3Datetime = tf.getDatetime();
	        	item3Type = tf.getType();
	        	recoverTransaction(item3Type, item3Location, item3Name, item3Amount, item3UnitValue, item3Value, item3Datetime);
			}
			
			for (int index4 = 0; index4 < transactionsItem4.size(); index4++) {
				Transactions tf = transactionsItem4.get(index4);
	
				item4Name = tf.getName();
				item4Location = tf.getLocation();
				item4Amount = tf.getAmount();
				item4Value = tf.getValue();
				item4UnitValue = tf.getUnitValue();
				item4Datetime = tf.getDatetime();
				item4Type = tf.getType();
				recoverTransaction(item4Type, item4Location, item4Name, item4Amount, item4UnitValue, item4Value, item4Datetime);
			}
			
			for (int index5 = 0; index5 < transactionsItem5.size(); index5++) {
				Transactions tf = transactionsItem5.get(index5);
	
	        	item5Name = tf.getName();
	        	item5Location = tf.getLocation();
	        	item5Amount = tf.getAmount();
	        	item5Value = tf.getValue();
	        	item5UnitValue = tf.getUnitValue();
	        	item5Datetime = tf.getDatetime();
	        	item5Type = tf.getType();
	        	recoverTransaction(item5Type, item5Location, item5Name, item5Amount, item5UnitValue, item5Value, item5Datetime);
			}
			
			for (int index6 = 0; index6 < transactionsItem6.size(); index6++) {
				Transactions tf = transactionsItem6.get(index6);
	
	        	item6Name = tf.getName();
	        	item6Location = tf.getLocation();
	        	item6Amount = tf.getAmount();
	        	item6Value = tf.getValue();
	        	item6UnitValue = tf.getUnitValue();
	        	item6Datetime = tf.getDatetime();
	        	item6Type = tf.getType();
	        	recoverTransaction(item6Type, item6Location, item6Name, item6Amount, item6UnitValue, item6Value, item6Datetime);
			}
			
			for (int index7 = 0; index7 < transactionsItem7.size(); index7++) {
				Transactions tf = transactionsItem7.get(index7);
	
	        	item7Name = tf.getName();
	        	item7Location = tf.getLocation();
	        	item7Amount = tf.getAmount();
	        	item7Value = tf.getValue();
	        	item7UnitValue = tf.getUnitValue();
	        	item7Datetime = tf.getDatetime();
	        	item7Type = tf.getType();
	        	recoverTransaction(item7Type, item7Location, item7Name, item7Amount, item7UnitValue, item7Value, item7Datetime);
			}
			
			for (int index8 = 0; index8 < transactionsItem8.size(); index8++) {
				Transactions tf = transactionsItem8.get(index8);
	
	        	item8Name = tf.getName();
	        	item8Location = tf.getLocation();
	        	item8Amount = tf.getAmount();
	        	item8Value = tf.getValue();
	        	item8UnitValue = tf.getUnitValue();
	        	item8Datetime = tf.getDatetime();
	        	item8Type = tf.getType();
	        	recoverTransaction(item8Type, item8Location, item8Name, item8Amount, item8UnitValue, item8Value, item8Datetime);
			}
			
			for (int index9 = 0; index9 < transactionsItem9.size(); index9++) {
				Transactions tf = transactionsItem9.get(index9);
	
	        	item9Name = tf.getName();
	        	item9Location = tf.getLocation();
	        	item9Amount = tf.getAmount();
	        	item9Value = tf.getValue();
	        	item9UnitValue = tf.getUnitValue();
	        	item9Datetime = tf.getDatetime();
	        	item9Type = tf.getType();
	        	recoverTransaction(item9Type, item9Location, item9Name, item9Amount, item9UnitValue, item9Value, item9Datetime);
			}
			
			for (int index10 = 0; index10 < transactionsItem10.size(); index10++) {
				Transactions tf = transactionsItem10.get(index10);
	
	        	item10Name = tf.getName();
	        	item10Location = tf.getLocation();
	        	item10Amount = tf.getAmount();
	        	item10Value = tf.getValue();
	        	item10UnitValue = tf.getUnitValue();
	        	item10Datetime = tf.getDatetime();
	        	item10Type = tf.getType();
	        	recoverTransaction(item10Type, item10Location, item10Name, item10Amount, item10UnitValue, item10Value, item10Datetime);
			}
		} else {
			// Shown only when no transaction of any name is stored.
			layoutEmptyResult.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Adds a transaction made while the screen is live: it appends to the parallel lists and
	 * arrayList, then hides the empty layout and refreshes the adapter. adapter must already be
	 * set, so this works only after onCreateView has run.
	 */
	public void addTransaction(String type, String location, String name, BigInteger amount, Integer unitValue, BigInteger value, String timedate) {
		types.add(type);
		locations.add(location);
		names.add(name);
		amounts.add(amount);
		values.add(value);
		unitValues.add(unitValue);
		timedates.add(timedate);
		
		// The row copies every value passed in; box color and icon are filled in only when the
		// name matches a known item.
		DataModel model = new DataModel();
		model.type = type;
		model.location = location;
		model.name = name;
		model.amount = amount;
		model.unitValue = unitValue;
		model.value = value;
		model.timedate = timedate;
		
		// First match wins across item0 through item10; a name matching none of them leaves the
		// row's boxColor and icon at whatever DataModel's defaults are, and adds nothing to
		// boxColors.
		if (name.equals(item0_name)) {
			model.boxColor = getResources().getColor(R.color.item0Box);
			boxColors.add(getResources().getColor(R.color.item0Box));
			model.icon = getResources().getDrawable(R.drawable.item0);
		} else if (name.equals(item1_name)) {
			model.boxColor = getResources().getColor(R.color.item1Box);
			boxColors.add(getResources().getColor(R.color.item1Box));
			model.icon = getResources().getDrawable(R.drawable.item1);
		} else if (name.equals(item2_name)) {
			model.boxColor = getResources().getColor(R.color.item2Box);
			boxColors.add(getResources().getColor(R.color.item2Box));
			model.icon = getResources().getDrawable(R.drawable.item2);
		} else if (name.equals(item3_name)) {
			model.boxColor = getResources().getColor(R.color.item3Box);
			boxColors.add(getResources().getColor(R.color.item3Box));
			model.icon = getResources().getDrawable(R.drawable.item3);
		} else if (name.equals(item4_name)) {
			model.boxColor = getResources().getColor(R.color.item4Box);
			boxColors.add(getResources().getColor(R.color.item4Box));
			model.icon = getResources().getDrawable(R.drawable.item4);
		} else if (name.equals(item5_name)) {
			model.boxColor = getResources().getColor(R.color.item5Box);
			boxColors.add(getResources().getColor(R.color.item5Box));
			model.icon = getResources().getDrawable(R.drawable.item5);
		} else if (name.equals(item6_name)) {
			model.boxColor = getResources().getColor(R.color.item6Box);
			boxColors.add(getResources().getColor(R.color.item6Box));
			model.icon = getResources().getDrawable(R.drawable.item6);
		} else if (name.equals(item7_name)) {
			model.boxColor = getResources().getColor(R.color.item7Box);
			boxColors.add(getResources().getColor(R.color.item7Box));
			model.icon = getResources().getDrawable(R.drawable.item7);
		} else if (name.equals(item8_name)) {
			model.boxColor = getResources().getColor(R.color.item8Box);
			boxColors.add(getResources().getColor(R.color.item8Box));
			model.icon = getResources().getDrawable(R.drawable.item8);
		} else if (name.equals(item9_name)) {
			model.boxColor = getResources().getColor(R.color.item9Box);
			boxColors.add(getResources().getColor(R.color.item9Box));
			model.icon = getResources().getDrawable(R.drawable.item9);
		} else if (name.equals(item10_name)) {
			model.boxColor = getResources().getColor(R.color.item10Box);
			boxColors.add(getResources().getColor(R.color.item10Box));
			model.icon = getResources().getDrawable(R.drawable.item10);
		}
		// Appended at the end of the list, after the rows that were sorted in onCreateView.
		arrayList.add(model);  

        // At least one row now exists, so the empty-state layout is hidden even if loadLog had
        // shown it.
        layoutEmptyResult.setVisibility(View.GONE);
        // Without this call the list view would not show the appended row.
        adapter.notifyDataSetChanged();  
	}
	
	/**
	 * Does the same bookkeeping as addTransaction but skips the empty-layout toggle and the
	 * adapter refresh, because loadLog calls it before the adapter exists and loadLog sets the
	 * empty layout itself.
	 */
	public void recoverTransaction(String type, String location, String name, BigInteger amount, Integer unitValue, BigInteger value, String timedate) {
		types.add(type);
		locations.add(location);
		names.add(name);
		amounts.add(amount);
		unitValues.add(unitValue);
		values.add(value);
		timedates.add(timedate);
		
		DataModel model = new DataModel();
		model.type = type;
		model.location = location;
		model.name = name;
		model.amount = amount;
		model.unitValue = unitValue;
		model.value = value;
		model.timedate = timedate;
		
		// Same name-to-color-and-icon chain as addTransaction; both must be kept in step when
		// items are added or renamed.
		if (name.equals(item0_name)) {
			model.boxColor = getResources().getColor(R.color.item0Box);
			boxColors.add(getResources().getColor(R.color.item0Box));
			model.icon = getResources().getDrawable(R.drawable.item0);
		} else if (name.equals(item1_name)) {
			model.boxColor = getResources().getColor(R.color.item1Box);
			boxColors.add(getResources().getColor(R.color.item1Box));
			model.icon = getResources().getDrawable(R.drawable.item1);
		} else if (name.equals(item2_name)) {
			model.boxColor = getResources().getColor(R.color.item2Box);
			boxColors.add(getResources().getColor(R.color.item2Box));
			model.icon = getResources().getDrawable(R.drawable.item2);
		} else if (name.equals(item3_name)) {
			model.boxColor = getResources().getColor(R.color.item3Box);
			boxColors.add(getResources().getColor(R.color.item3Box));
			model.icon = getResources().getDrawable(R.drawable.item3);
		} else if (name.equals(item4_name)) {
			model.boxColor = getResources().getColor(R.color.item4Box);
			boxColors.add(getResources().getColor(R.color.item4Box));
			model.icon = getResources().getDrawable(R.drawable.item4);
		} else if (name.equals(item5_name)) {
			model.boxColor = getResources().getColor(R.color.item5Box);
			boxColors.add(getResources().getColor(R.color.item5Box));
			model.icon = getResources().getDrawable(R.drawable.item5);
		} else if (name.equals(item6_name)) {
			model.boxColor = getResources().getColor(R.color.item6Box);
			boxColors.add(getResources().getColor(R.color.item6Box));
			model.icon = getResources().getDrawable(R.drawable.item6);
		} else if (name.equals(item7_name)) {
			model.boxColor = getResources().getColor(R.color.item7Box);
			boxColors.add(getResources().getColor(R.color.item7Box));
			model.icon = getResources().getDrawable(R.drawable.item7);
		} else if (name.equals(item8_name)) {
			model.boxColor = getResources().getColor(R.color.item8Box);
			boxColors.add(getResources().getColor(R.color.item8Box));
			model.icon = getResources().getDrawable(R.drawable.item8);
		} else if (name.equals(item9_name)) {
			model.boxColor = getResources().getColor(R.color.item9Box);
			boxColors.add(getResources().getColor(R.color.item9Box));
			model.icon = getResources().getDrawable(R.drawable.item9);
		} else if (name.equals(item10_name)) {
			model.boxColor = getResources().getColor(R.color.item10Box);
			boxColors.add(getResources().getColor(R.color.item10Box));
			model.icon = getResources().getDrawable(R.drawable.item10);
		}
		arrayList.add(model);  
	}

	/**
	 * Stays null until onCreateView creates it, after loadLog has run.
	 */
	private HomeAdapter adapter;

	/**
	 * Counts target's text from fromNumber to toNumber over 850 ms. When the count starts, tvDay
	 * plays dayChange and tints from white to colorTo over 300 ms; when it ends, it tints back
	 * over 800 ms. The tint always lands on tvDay, whatever view target is.
	 */
	private void animateTextView(boolean type, int fromNumber, int toNumber, final TextView target) {
		    // colorFrom is the resting text color that colorAnimationToWhite returns to.
		    Integer colorFrom = ContextCompat.getColor(getActivity(), R.color.white);
		    Integer colorTo;
		    
		    if (type) {
		    	colorTo = ContextCompat.getColor(getActivity(), R.color.white);
		    } else {
		    	colorTo = ContextCompat.getColor(getActivity(), R.color.white);
		    }
		    
		    // ValueAnimator.ofInt steps through the integers between the bounds, so animating from
		    // 4 to 5 shows "4" and then "5" in target.
		    final ValueAnimator countAnimation = ValueAnimator.ofInt(fromNumber, toNumber);
            // Both color animators are built fresh on each call, so the listeners added to them on
            // start and end do not pile up between calls.
            final ValueAnimator colorAnimationToGreen = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
            final ValueAnimator colorAnimationToWhite = ValueAnimator.ofObject(new ArgbEvaluator(), colorTo, colorFrom);
            
		    countAnimation.setDuration(850);
		    // The color fades are chained to the count animation's start and end callbacks instead
		    // of being started directly, so they line up with the counting.
		    countAnimation.addListener(new Animator.AnimatorListener() {
		        @Override
		        public void onAnimationStart(Animator animation) {
		        	tvDay.startAnimation(dayChange);
		        	
		            colorAnimationToGreen.setDuration(300);
                    colorAnimationToGreen.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
		            		tvDay.setTextColor((Integer) animator.getAnimatedValue());
                        }
                    });
                    colorAnimationToGreen.start();
		        }
		        @Override
		        public void onAnimationRepeat(Animator animation) {
		        }
		        @Override
		        public void onAnimationEnd(Animator animation) {
		            colorAnimationToWhite.setDuration(800);
                    colorAnimationToWhite.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
		            		tvDay.setTextColor((Integer) animator.getAnimatedValue());
                        }
                    });
                    colorAnimationToWhite.start();
		        }
		        @Override
		        public void onAnimationCancel(Animator animation) {
		        }
		    });
		    // The animated value is an Integer, so toString gives plain digits for the label.
		    countAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
		        @Override
		        public void onAnimationUpdate(ValueAnimator animation) {
		        	target.setText(animation.getAnimatedValue().toString());
		        }
		    });
		    countAnimation.start();
		}

    /* Stops the tour and cleans it up when the fragment stops. */
    @Override
    public void onStop() {
        // Only does tour cleanup if runTour2 has created a handler. showTour is rewritten to false
        // only when that key already exists in the activity's private preferences, and commit
        // writes it synchronously. All four shared tour flags are cleared at the end, so other
        // screens also see the tour as ended.
        super.onStop();
        if (mTourGuideHandler != null) {
            mTourGuideHandler.cleanUp();
            if (Constants.inTourMode) {
                Constants.inTourMode = false;

                SharedPreferences sl = getActivity().getPreferences(Context.MODE_PRIVATE);

                if (sl.contains("showTour")) {
                    Log.d("SHAREDPREF", ": showTour exists; stopped app: setting false");

                    SharedPreferences.Editor editor = sl.edit();
                    editor.putBoolean("showTour", false);
                    editor.commit();
                }
            }
            if (Constants.inTour1) Constants.inTour1 = false;
            if (Constants.inTour2) Constants.inTour2 = false;
            if (Constants.inTour3) Constants.inTour3 = false;
            if (Constants.inTour4) Constants.inTour4 = false;
        }
    }

    /* Key listener for Back button */
    @Override
    public void onResume() {
        // The root view must be focusable and hold focus to receive key events, which is why both
        // calls come before the key listener is set.
        super.onResume();

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acts only on the key-up of Back, so one press triggers the action once; any
                // other key or phase returns false and is not consumed.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {

                    // During tour 2, Back ends the tour and keeps the user on this screen;
                    // otherwise it goes to MainActivity's own back handling.
                    if (Constants.inTour2) {
                        mTourGuideHandler.cleanUp();
                        Constants.inTour2 = false;

                        if (Constants.inTourMode) {
                            Constants.inTourMode = false;

                            SharedPreferences sl = getActivity().getPreferences(Context.MODE_PRIVATE);

                            // As in onStop, the preference is written only when the showTour key
                            // already exists.
                            if (sl.contains("showTour")) {
                                Log.d("SHAREDPREF", ": showTour exists; canceled tour2: setting false");

                                SharedPreferences.Editor editor = sl.edit();
                                editor.putBoolean("showTour", false);
                                editor.commit();
                            }
                        }
                    } else {
                        ((MainActivity) getActivity()).onBackPressed();
                    }

                    // The Back release is consumed in both branches.
                    return true;
                }

                return false;
            }
        } );
    }

    /**
     * Marks tour 2 active and builds five steps over the day box and the bonus, bank, merchant and
     * upgrade buttons. playLater only attaches each step to its view, and the sequence plays them
     * in the order they are added. Each overlay click calls next(); mTourGuideHandler is assigned
     * at the end of this method, before any step can be clicked.
     */
    public void runTour2() {
        Constants.inTour2 = true;

        /* Set Description & Gravity, then add a toolTip to a view */
        ChainTourGuide dayTip = ChainTourGuide.init(getActivity())
                .setToolTip(new ToolTip()
                        .setTitle("Days")
                        .setDescription("The day doesn't end until you say. Advancing refreshes all the item markets, so if you're not seeing what you want at the price you need then just skip the day!")
                        .setGravity(Gravity.BOTTOM));

        dayTip.setOverlay(new Overlay()
                .disableClickThroughHole(true)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mTourGuideHandler.next();
                    }
                }))
                .playLater(layoutDay);

        ChainTourGuide bonusButtonTip = ChainTourGuide.init(getActivity())

                .setToolTip(new ToolTip()
                        .setTitle("Bonuses")
                        .setDescription("Use this icon to check your current Bonus, which you increase by making smart, profitable transactions and by leveling up!")
                        .setGravity(Gravity.BOTTOM));

        bonusButtonTip.setOverlay(new Overlay()
                .disableClickThroughHole(true)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mTourGuideHandler.next();
                    }
                }))
                .playLater(bonusButton);

        ChainTourGuide bankTip = ChainTourGuide.init(getActivity())

                .setToolTip(new ToolTip()
                        .setTitle("The Bank")
                        .setDescription("Use this to visit the Bank and take out loans and manage your deposits and withdraws")
                        .setGravity(Gravity.BOTTOM));

        // Unlike the other steps, this one passes false to disableClickThroughHole, so taps inside
        // the highlighted bank button are not blocked.
        bankTip.setOverlay(new Overlay()
                .disableClickThroughHole(false)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mTourGuideHandler.next();
                    }
                }))
                .playLater(bankButton);

        ChainTourGuide merchantTip = ChainTourGuide.init(getActivity())

                .setToolTip(new ToolTip()
                        .setTitle("Merchants")
                        .setDescription("Hire merchants to earn you some extra money while you play and even offline! ")
                        .setGravity(Gravity.BOTTOM));

        merchantTip.setOverlay(new Overlay()
                .disableClickThroughHole(true)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mTourGuideHandler.next();
                    }
                }))
                .playLater(merchantButton);

        ChainTourGuide upgradesTip = ChainTourGuide.init(getActivity())

                .setToolTip(new ToolTip()
                        .setTitle("Upgrades")
                        .setDescription("The Upgrades will allow you to change how fast you travel and how much you can carry at once. Upgrade early!")
                        .setGravity(Gravity.BOTTOM));

        // The last step's overlay ends this tour instead of advancing: it cleans up, clears
        // inTour2, and hands off to MainActivity.runTour3.
        upgradesTip.setOverlay(new Overlay()
                .disableClickThroughHole(true)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mTourGuideHandler.cleanUp();
                        Constants.inTour2 = false;
                        ((MainActivity) getActivity()).runTour3();
                    }
                }))
                .playLater(upgradeButton);

        // With ContinueMethod.OverlayListener, the tour moves on through the overlay click
        // listeners above; the default overlay and the null default pointer apply to steps that
        // set none of their own.
        Sequence sequence = new Sequence.SequenceBuilder()
                .add(dayTip, bonusButtonTip, bankTip, merchantTip, upgradesTip)
                .setDefaultOverlay(new Overlay()
                        .disableClickThroughHole(true)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mTourGuideHandler.next();
                            }
                        }))
                .setDefaultPointer(null)
                .setContinueMethod(Sequence.ContinueMethod.OverlayListener)
                .build();

        // Starting the sequence assigns the handler that every overlay listener and the back-key
        // and onStop cleanup rely on.
        mTourGuideHandler = ChainTourGuide.init(getActivity()).playInSequence(sequence);
    }
}
