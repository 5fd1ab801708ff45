/*
 * Runs the main game screen of a trading game: it creates, loads or deletes the saved game rows in
 * the local database, then drives trading, heat, events, experience, merchants' income, rewarded
 * videos, leaderboards and a first-run tour. Each piece of game state lives in a single database
 * row found by a fixed key string, and the getters near the end of the class look these rows up
 * again on every call. Fragments and dialogs call back into this activity, which writes the change
 * in its own transaction and then redraws the top bar. One Handler runs the heat, event and
 * merchants timers, and onDestroy clears all of them.
 */
package tordafen.com.kingdomtrader;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import io.realm.Realm;
import io.realm.RealmResults;
import tourguide.tourguide.ChainTourGuide;
import tourguide.tourguide.Overlay;
import tourguide.tourguide.Sequence;
import tourguide.tourguide.ToolTip;

/**
 * Hosts the three pager fragments and receives buy and sell callbacks from their dialogs, as well
 * as rewarded-video callbacks from the ad SDK.
 */
public class MainActivity extends AppCompatActivity implements BuyDialog.BuyDialogListener,
        SellDialog.SellDialogListener, RewardedVideoAdListener {

    /**
     * Static, so it is shared with any other class that sets it; the next sale pays out whatever
     * amount it holds and then resets it to zero.
     */
    public static BigInteger lastBonus = BigInteger.ZERO;
    /**
     * Set on each sale to whether the stored bonus count is above zero.
     */
    public static boolean allowBonus;
    public RewardedVideoAd mAd;

    static final int STARTING_CASH = 1000;
    /**
     * LOCATION_NAMES, LOCATION_PRICES and LOCATION_LEVELS are parallel arrays indexed by market
     * slot, so all three must keep the same length and order.
     */
    static final String[] LOCATION_NAMES = {"Ashford", "Brightwater", "Coldharbour", "Dunmere", "Eastwatch"};
    static final int[] LOCATION_PRICES = {0, 5000, 25000, 100000, 500000};
    static final int[] LOCATION_LEVELS = {1, 3, 6, 10, 15};
    /**
     * Base prices, indexed the same way as ITEM_NAMES; an item's index also scales the experience
     * and heat it gives.
     */
    static final int[] ITEM_PRICES = {10, 25, 60, 150, 400, 1000, 2500, 6000, 15000, 40000, 100000};
    static final int[] ITEM_NAMES = {R.string.item0_name, R.string.item1_name, R.string.item2_name,
            R.string.item3_name, R.string.item4_name, R.string.item5_name, R.string.item6_name,
            R.string.item7_name, R.string.item8_name, R.string.item9_name, R.string.item10_name};
    /**
     * Each mode array holds the name at 0, the day limit at 1, the term at 2, the loan rate as a
     * string at 3, the starting loan at 4 and an icon at 5.
     */
    static final int[] MODES = {R.array.mode0, R.array.mode1, R.array.mode2, R.array.mode3};
    /**
     * startEvent picks one of these at random; "bust" and "flood" also pick an item and a market.
     */
    static final String[] EVENT_TYPES = {"bust", "flood", "noHeat", "bonus", "sellBonus"};
    static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";
    /**
     * Request codes that let onActivityResult tell the leaderboard screen apart from the sign-in
     * screen.
     */
    static final int RC_LEADERBOARD_UI = 9004;
    static final int RC_SIGN_IN = 9001;

    Realm realm;
    HomeFragment homeFragment;
    InventoryFragment inventoryFragment;
    MarketFragment marketFragment;
    ViewPager viewPager;
    CoordinatorLayout coordinatorLayout;
    TextView tvBalance, tvLocation, tvHeat, tvLevel, tvInventory, tvEvent, tvAbout;
    boolean npa, consentSet;
    Handler handler = new Handler();
    Random rand = new Random();
    /**
     * Keeps checkMerchantsTimer from posting a second copy of the one-second income tick.
     */
    boolean merchantsTimerRunning;
    public ChainTourGuide mTourGuideHandler;
    /**
     * Groups digits by thousands, so 1234567 is shown as "1,234,567".
     */
    DecimalFormat formatter = new DecimalFormat("#,###,###");

    /**
     * Returns the default database instance; the context argument is not used.
     */
    public static Realm getRealm(Context context) {
        return Realm.getDefaultInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        realm = getRealm(this);

        //*** Intent ***//
        Intent intent = getIntent();
        String gameMode = intent.getStringExtra("gameMode");
        npa = intent.getBooleanExtra("npa", false);
        consentSet = intent.getBooleanExtra("consentSet", false);
        Log.d("gamemode", "MainActivity mode: " + gameMode);

        // A request to end the existing game wipes every game row before the check below, so a
        // fresh game is then created.
        if (intent.getBooleanExtra("endExistingGame", false)) {
            deleteGame();
        }
        RealmResults<Env> result = realm.where(Env.class).equalTo("data", "data").findAll();
        // With no Env row there is no saved game, so one is built for the requested mode.
        if (result.size() == 0) {
            newGame(gameMode);
        } else if ("unlimited".equals(gameMode) && !gameMode.equals(result.get(0).getGameType())) {
            // Continue the finished game without a day limit
            realm.beginTransaction();
            result.get(0).setGameType(gameMode);
            GameMode gm = realm.where(GameMode.class).equalTo("md", "md").findAll().get(0);
            gm.setName(gameMode);
            // A day limit of 0 means no limit, because skipDay only ends the game when the limit
            // is non-zero.
            gm.setDays(0);
            realm.commitTransaction();
        }
        // Records that a game is in progress and its mode, read back from the Env row so it stays
        // correct when an existing game is continued.
        getSharedPreferences("GameModeActivity", MODE_PRIVATE).edit()
                .putBoolean("activeGame", true)
                .putString("gameMode", realm.where(Env.class).equalTo("data", "data").findAll().get(0).getGameType())
                .commit();
        //*** END Intent ***//

        //*** Ads ***//
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
        //*** END Ads ***//

        //*** Top bar ***//
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        tvBalance = (TextView) findViewById(R.id.tvBalance);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        tvHeat = (TextView) findViewById(R.id.tvHeat);
        tvLevel = (TextView) findViewById(R.id.tvLevel);
        tvInventory = (TextView) findViewById(R.id.tvInventory);
        tvEvent = (TextView) findViewById(R.id.tvEvent);
        tvAbout = (TextView) findViewById(R.id.tvAbout);

        // Each listener keeps and reuses one dialog instance.
        tvBalance.setOnClickListener(showOnClick(new BalanceDialog(), "balance"));
        tvHeat.setOnClickListener(showOnClick(new HeatDialog(), "heat"));
        tvLevel.setOnClickListener(showOnClick(new LevelDialog(), "level"));
        tvInventory.setOnClickListener(showOnClick(new InventoryDialog(), "inventory"));
        tvEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Event evt = getEvent();
                if (evt.getType() != null) {
                    // While an event runs, tapping the event label offers to skip it at a price
                    // based on the level; with no event it shows help instead.
                    SkipEventDialog.newInstance(getSkipEventPrice()).show(getFragmentManager(), "skipEvent");
                } else {
                    new EventHelpDialog().show(getFragmentManager(), "eventHelp");
                }
            }
        });
        tvAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment about = new AboutDialog();
                Bundle args = new Bundle();
                args.putBoolean("consentSet", consentSet);
                about.setArguments(args);
                about.show(getFragmentManager(), "about");
            }
        });
        //*** END Top bar ***//

        //*** Pager ***//
        homeFragment = new HomeFragment();
        inventoryFragment = new InventoryFragment();
        marketFragment = new MarketFragment();
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // With three pages, a limit of two keeps all of the fragments created, so the fields that
        // hold them can be called from any page.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 1:
                        return inventoryFragment;
                    case 2:
                        return marketFragment;
                    default:
                        return homeFragment;
                }
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        //*** END Pager ***//

        refreshTopBar();
        // The heat cooldown first runs 30 seconds after creation and then posts itself again.
        handler.postDelayed(heatTimer, 30000);
        if (getEvent().getType() != null) {
            // A running event is given its full duration again from now, counted as getDuration()
            // times 10 milliseconds.
            handler.postDelayed(eventTimer, getEvent().getDuration() * 10L);
        }

        //*** Tour ***//
        SharedPreferences sharedPref = getPreferences(MODE_PRIVATE);
        // The tour only runs on the first launch, when the key does not yet exist; it is posted so
        // that it starts after the layout has been set up.
        if (!sharedPref.contains("showTour")) {
            sharedPref.edit().putBoolean("showTour", true).commit();
            Constants.inTourMode = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    runTour1();
                }
            });
        }
        //*** END Tour ***//
    }

    View.OnClickListener showOnClick(final DialogFragment dialog, final String tag) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isAdded check stops a double tap from showing the same dialog instance
                // twice.
                if (!dialog.isAdded()) dialog.show(getFragmentManager(), tag);
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Adds the income earned while the app was away before the live one-second tick starts
        // again.
        addOfflineEarnings();
        checkMerchantsTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopMerchantsTimer(); // earnings while away are added on resume
        RealmResults<Merchants> dlr = realm.where(Merchants.class).equalTo("themerchants", "themerchants").findAll();
        if (dlr.size() == 0) return; // the game was ended on the way out
        realm.beginTransaction();
        // The time saved here is what addOfflineEarnings measures from on the next resume.
        dlr.get(0).setEndTime(System.currentTimeMillis());
        realm.commitTransaction();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the heat, event and merchants runnables so that none of them runs against the
        // closed database.
        handler.removeCallbacksAndMessages(null);
        realm.close();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, new Intent().putExtra("resultType", "backToMain"));
        finish();
    }

    //*** Game ***//
    public void newGame(String gameMode) {
        int modeId = MODES[0];
        // Falls back to the first mode when no name matches; if several names matched, the last
        // one would win.
        for (int id : MODES) {
            TypedArray m = getResources().obtainTypedArray(id);
            if (m.getString(0).equals(gameMode)) modeId = id;
            m.recycle();
        }
        TypedArray mode = getResources().obtainTypedArray(modeId);
        int amount = mode.getInt(4, 0);
        double rate = Double.parseDouble(mode.getString(3));
        TypedArray storage0 = getResources().obtainTypedArray(R.array.storage0);
        TypedArray vehicle0 = getResources().obtainTypedArray(R.array.vehicle0);

        realm.beginTransaction();
        GameMode gm = realm.createObject(GameMode.class);
        gm.setMd("md");
        gm.setName(mode.getString(0));
        gm.setDays(mode.getInt(1, 0));
        gm.setTerm(mode.getInt(2, 0));
        gm.setRate(mode.getString(3));
        gm.setAmount(amount);
        gm.setIcon(mode.getResourceId(5, 0));

        Env env = realm.createObject(Env.class);
        env.setEnv("data");
        // The starting loan is added to the starting cash, so a mode with a 5000 loan begins with
        // 6000 coins.
        env.setBalance(BigInteger.valueOf(STARTING_CASH + amount));
        env.setLocation(getLocationName(0, this));
        env.setDay(1);
        env.setGameType(mode.getString(0));

        realm.copyToRealm(new Level("thelevel", 1));
        Experience exp = realm.copyToRealm(new Experience("exp", 0));
        exp.setExperienceCap(2);
        Bonus bns = realm.createObject(Bonus.class);
        bns.setBns("thebonus");
        bns.setBonus(BigInteger.ZERO);
        realm.copyToRealm(new Heat("theheat", 0));
        realm.copyToRealm(new Busted("thebusted", 0));
        realm.copyToRealm(new Cheats("thecheat", "none"));
        realm.copyToRealm(new Bank("thebalance", 0));
        Loan ln = realm.copyToRealm(new Loan("theloan", amount));
        ln.setLoanRatePct(rate);
        // Daily interest, truncated to whole coins: a loan of 5000 at a rate of 2.5 charges 125 a
        // day.
        ln.setLoanRate((int) (amount * rate / 100));
        realm.copyToRealm(new Merchants("themerchants", 0, 0, 0, 1.0, 1));
        realm.copyToRealm(new InventoryCapacity("cap", storage0.getInt(2, 5)));
        realm.copyToRealm(new InventoryCount("cnt", 0));
        realm.copyToRealm(new Event("theevent", null, null, null, false, false, false));
        // Inventory and price rows are keyed by the item's display string, so every later lookup
        // must use getString on the same resource.
        for (int i = 0; i < ITEM_NAMES.length; i++) {
            realm.copyToRealm(new Inventory("theinv", getString(ITEM_NAMES[i]), 0, 0));
            realm.copyToRealm(new ItemValues(getString(ITEM_NAMES[i]), 0, 0));
        }
        // Two rows exist for storage and for vehicles: the one keyed "thename" records which tier
        // is equipped by name, and the tier row itself holds the stats.
        Storage st = realm.copyToRealm(new Storage("thename", storage0.getString(0), storage0.getInt(2, 5), storage0.getString(5)));
        st.setEquippedName(storage0.getString(0));
        Vehicles vh = realm.copyToRealm(new Vehicles("thename", vehicle0.getString(0), vehicle0.getInt(2, 2), vehicle0.getInt(2, 2), vehicle0.getInt(3, 3)));
        vh.setEquippedName(vehicle0.getString(0));
        realm.commitTransaction();
        mode.recycle();
        storage0.recycle();
        vehicle0.recycle();

        // Runs after the commit, because it opens its own transaction.
        newItemValues();
        Log.d("gamemode", "MainActivity new game: " + gameMode);
    }

    public void deleteGame() {
        // Leaderboard rows are not in this list, so past scores remain after a game is deleted.
        Class[] rows = {GameMode.class, Env.class, Level.class, Experience.class, Bonus.class, Heat.class,
                Busted.class, Cheats.class, Bank.class, Loan.class, Merchants.class, InventoryCapacity.class,
                InventoryCount.class, Event.class, Inventory.class, ItemValues.class, LastItemValues.class,
                Storage.class, Vehicles.class, Transactions.class, Locations.class, LocationTransactions.class};
        realm.beginTransaction();
        for (Class row : rows) {
            realm.delete(row);
        }
        realm.commitTransaction();
    }

    public void startNewGame(boolean endGame) {
        if (endGame) {
            // Stops the timers first so that none of them runs a lookup for a row that is about to
            // be deleted.
            handler.removeCallbacksAndMessages(null);
            deleteGame();
        }
        // Clearing activeGame means the caller no longer treats a game as in progress.
        getSharedPreferences("GameModeActivity", MODE_PRIVATE).edit().putBoolean("activeGame", false).commit();
        setResult(RESULT_CANCELED, new Intent().putExtra("resultType", "backToMain"));
        finish();
    }

    // New market values for every item, rising with the item and the market
    public void newItemValues() {
        int slot = getLocationSlot();
        realm.beginTransaction();
        for (int i = 0; i < ITEM_NAMES.length; i++) {
            ItemValues iv = realm.where(ItemValues.class).equalTo("title", getString(ITEM_NAMES[i])).findAll().get(0);
            // The price is the base price times a random factor from 0.6 to 1.4, times a market
            // factor of 1 + 0.25 per slot: item 0 (base 10) in slot 2 with a factor of 1.0 gives
            // 10 × 1.0 × 1.5 = 15.
            iv.setValue((int) (ITEM_PRICES[i] * (0.6 + 0.8 * rand.nextDouble()) * (1 + 0.25 * slot)));
            // Stock is from 10 to 60 inclusive.
            iv.setStock(10 + rand.nextInt(51));
        }
        realm.commitTransaction();
    }

    public void skipDay(boolean skipped) {
        Env env = getEnv();
        GameMode gm = realm.where(GameMode.class).equalTo("md", "md").findAll().get(0);

        //*** Last values for the market arrows ***//
        realm.beginTransaction();
        // Saves today's prices before new ones are drawn, so the market can show whether each
        // price went up or down; the row is created the first time it is needed.
        for (int id : ITEM_NAMES) {
            String title = getString(id);
            RealmResults<LastItemValues> last = realm.where(LastItemValues.class).equalTo("title", title).findAll();
            LastItemValues liv = last.size() == 0 ? realm.copyToRealm(new LastItemValues(title, 0)) : last.get(0);
            liv.setValue(realm.where(ItemValues.class).equalTo("title", title).findAll().get(0).getValue());
        }
        env.setDay(env.getDay() + 1);
        realm.commitTransaction();

        // The day has already been advanced, so a 30-day mode ends when day 30 becomes day 31; the
        // market is not rerolled in that case.
        if (gm.getDays() != 0 && env.getDay() > gm.getDays()) {
            gameOver();
            return;
        }
        newItemValues();
        chargeLoan();
        // When no event is running, each day has a 1 in 4 chance of starting one.
        if (getEvent().getType() == null && rand.nextInt(4) == 0) {
            startEvent(EVENT_TYPES[rand.nextInt(EVENT_TYPES.length)]);
        }
        homeFragment.updateDay();
        marketFragment.refreshMarket(false, true);
        inventoryFragment.refreshInventory(false);
        refreshTopBar();
        // The heat roll runs last, so it sees the heat left after the day's changes and knows
        // whether the day came from a skip or from travel.
        new HeatRoll(this, skipped ? "Skip" : "Travel", getHeat().getHeat(), realm);
    }

    // Daily interest, from cash or from the Bank when cash is short
    public void chargeLoan() {
        Loan ln = realm.where(Loan.class).equalTo("theloan", "theloan").findAll().get(0);
        BigInteger rate = BigInteger.valueOf(ln.getLoanRate());
        // A zero balance or a zero rate charges nothing and opens no transaction.
        if (ln.getLoanBalance() == 0 || rate.signum() == 0) return;
        Env env = getEnv();
        Bank bnk = realm.where(Bank.class).equalTo("thebalance", "thebalance").findAll().get(0);
        realm.beginTransaction();
        // Cash pays when it covers the interest; otherwise the bank pays when it holds enough, and
        // if neither does, cash is charged anyway.
        if (env.getBalance().compareTo(rate) >= 0 || bnk.getBalance() < ln.getLoanRate()) {
            env.setBalance(env.getBalance().subtract(rate));
        } else {
            bnk.setBalance(bnk.getBalance() - ln.getLoanRate());
        }
        realm.commitTransaction();
        Log.d("LOAN", "charged " + rate);
    }

    public void gameOver() {
        Env env = getEnv();
        Bank bnk = realm.where(Bank.class).equalTo("thebalance", "thebalance").findAll().get(0);
        Loan ln = realm.where(Loan.class).equalTo("theloan", "theloan").findAll().get(0);
        // The score is cash plus bank minus loan: 5000 cash, 2000 in the bank and a 1000 loan
        // score 6000.
        final String score = String.valueOf(env.getBalance().add(BigInteger.valueOf(bnk.getBalance() - (long) ln.getLoanBalance())));
        final String mode = env.getGameType();
        realm.beginTransaction();
        Leaderboard ldr = realm.createObject(Leaderboard.class);
        ldr.setScore(score);
        ldr.setMode(mode);
        realm.commitTransaction();

        final Bundle args = new Bundle();
        args.putBoolean("isRefresh", false);
        args.putString("amount", score);
        args.putString("mode", mode);
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null) {
            // The leaderboard id is "leaderboard_" followed by the mode name; the new-best flags
            // are written into args only if the submit succeeds.
            Games.getLeaderboardsClient(this, account).submitScoreImmediate("leaderboard_" + mode, Long.parseLong(score))
                    .addOnCompleteListener(new OnCompleteListener<ScoreSubmissionData>() {
                        @Override
                        public void onComplete(Task<ScoreSubmissionData> task) {
                            if (!task.isSuccessful()) return;
                            args.putBoolean("bestDaily", task.getResult().getScoreResult(LeaderboardVariant.TIME_SPAN_DAILY).newBest);
                            args.putBoolean("bestWeekly", task.getResult().getScoreResult(LeaderboardVariant.TIME_SPAN_WEEKLY).newBest);
                            args.putBoolean("bestAllTime", task.getResult().getScoreResult(LeaderboardVariant.TIME_SPAN_ALL_TIME).newBest);
                        }
                    });
        }
        // The dialog is shown right away without waiting for the leaderboard reply.
        DialogFragment gameOver = new GameOverDialog();
        gameOver.setArguments(args);
        gameOver.show(getFragmentManager(), "gameOver");
    }
    //*** END Game ***//

    //*** Locations ***//
    public String getLocationName(int slot, Context context) {
        return LOCATION_NAMES[slot];
    }

    public Integer getLocationPrice(int slot, Context context) {
        return LOCATION_PRICES[slot];
    }

    public Integer getLocationLevel(int slot, Context context) {
        return LOCATION_LEVELS[slot];
    }

    /**
     * Turns the stored location name back into its slot index; a name that is not in the list
     * counts as slot 0.
     */
    int getLocationSlot() {
        String location = getEnv().getLocation();
        for (int i = 0; i < LOCATION_NAMES.length; i++) {
            if (LOCATION_NAMES[i].equals(location)) return i;
        }
        return 0;
    }

    public void changeMarket(String market) {
        Vehicles vh = realm.where(Vehicles.class).equalTo("thename", "thename").findAll().get(0);
        // Swaps the pointer row for the equipped vehicle's own row.
        vh = realm.where(Vehicles.class).equalTo("name", vh.getEquippedName()).findAll().get(0);
        realm.beginTransaction();
        getEnv().setLocation(market);
        // Each trip wears the vehicle down by one, but not below zero.
        vh.setCurrentDurability(Math.max(0, vh.getCurrentDurability() - 1));
        realm.commitTransaction();
        // Travel moves time forward one day, and the heat roll is labelled "Travel".
        skipDay(false);
    }

    public void showSkipTravelAd(String market) {
        // The market name is kept until onRewarded reads it for the "SKIPTRAVEL" reward.
        Constants.skipMarketName = market;
        showRewardedVideo();
    }
    //*** END Locations ***//

    //*** Trading ***//
    @Override
    public void onBuyPressedDialog(DialogFragment dfragment, String item, int quantity) {
        marketFragment.buyItem(item, BigInteger.valueOf(quantity));
    }

    @Override
    public void onSellPressedDialog(DialogFragment dfragment, String item, int quantity) {
        inventoryFragment.sellItem(item, BigInteger.valueOf(quantity));
    }

    public void refreshInventory() {
        // Adds up the stock of every item and stores the total, which the top bar shows against
        // the capacity.
        RealmResults<Inventory> results = realm.where(Inventory.class).equalTo("theinv", "theinv").findAll();
        List<Integer> stock = new ArrayList<>();
        for (int i = 0; i < results.size(); i++) {
            stock.add(results.get(i).getStock());
        }
        InventoryCount iCount = realm.where(InventoryCount.class).equalTo("cnt", "cnt").findAll().get(0);
        realm.beginTransaction();
        iCount.setCount(ListUtil.sum(stock));
        realm.commitTransaction();
        inventoryFragment.refreshInventory(false);
        refreshTopBar();
    }

    public void itemTransaction(BigInteger newBalance, boolean sold, String item, BigInteger amount,
                                int unitPrice, BigInteger total, String dateTime) {
        // Stores a transaction row and adds it to the home list; only sales pay bonuses and give
        // experience, while every trade adds heat.
        String type = sold ? "Sold" : "Bought";
        Env env = getEnv();
        Event evt = getEvent();

        realm.beginTransaction();
        Transactions tr = realm.createObject(Transactions.class);
        tr.setType(type);
        tr.setName(item);
        tr.setLocation(env.getLocation());
        tr.setAmount(amount);
        tr.setValue(total);
        tr.setUnitValue(unitPrice);
        tr.setDatetime(dateTime);
        realm.commitTransaction();
        homeFragment.addTransaction(type, env.getLocation(), item, amount, unitPrice, total, dateTime);

        if (sold) {
            refreshInventory();
            Bonus bns = realm.where(Bonus.class).equalTo("thebonus", "thebonus").findAll().get(0);
            allowBonus = bns.getBonus().signum() > 0;
            // The stored bonus only gates the payout; whether it was paid or not, lastBonus is
            // reset so it is never paid twice.
            if (allowBonus) {
                addCash(lastBonus);
            }
            lastBonus = BigInteger.ZERO;
            if (evt.isSellBonus()) {
                // The Seller's Market event adds the sale total a second time, on top of whatever
                // the sale itself credited.
                addCash(total);
            }

            // Profitable sales earn experience and may earn a bonus point
            Inventory inv = realm.where(Inventory.class).equalTo("name", item).findAll().get(0);
            // Profit is the total minus the quantity times the value stored on the inventory row;
            // selling 3 for 90 against a value of 20 gives 30.
            long profit = total.subtract(amount.multiply(BigInteger.valueOf(inv.getValue()))).longValue();
            // For example, 3 of item index 1 sold in slot 0 with a profit of 30 gives 3 × 2 × 1 +
            // 30 / 10 = 9 experience, and a loss adds nothing beyond the base.
            long xp = amount.longValue() * (getItemIndex(item) + 1) * (getLocationSlot() + 1) + Math.max(0, profit) / 10;
            addExperience(xp);
            // A profitable sale earns a bonus point 10% of the time, or 50% while the Bonus
            // Builder event runs.
            if (profit > 0 && rand.nextInt(100) < (evt.isBonus() ? 50 : 10)) {
                changeBonus("add", BigInteger.ONE);
            }
        }
        addHeat(type, item, amount);
        refreshTopBar();
    }

    /**
     * Unknown names map to index 0.
     */
    int getItemIndex(String item) {
        for (int i = 0; i < ITEM_NAMES.length; i++) {
            if (getString(ITEM_NAMES[i]).equals(item)) return i;
        }
        return 0;
    }

    public void addExperience(long xp) {
        Experience exp = realm.where(Experience.class).equalTo("exp", "exp").findAll().get(0);
        Level lvl = realm.where(Level.class).equalTo("thelevel", "thelevel").findAll().get(0);
        boolean levelUp = false;
        long coins = 0;
        realm.beginTransaction();
        exp.setLastExperienceAdded(xp);
        // Experience adds up over the whole game and is never reduced; each level raises the cap
        // to level + 1.
        exp.setExperience(exp.getExperience() + xp);
        // May go up several levels at once: from level 1 with cap 2, gaining 5 experience goes up
        // to level 5 and adds 200 + 300 + 400 + 500 = 1400 coins.
        while (exp.getExperience() >= exp.getExperienceCap()) {
            exp.setLevelExperience(exp.getExperienceCap());
            lvl.setLevel(lvl.getLevel() + 1);
            exp.setExperienceCap(lvl.getLevel() + 1);
            coins += 100L * lvl.getLevel();
            levelUp = true;
        }
        exp.setExperienceCap(lvl.getLevel() + 1);
        realm.commitTransaction();
        // However many levels were gained, the level-up pays one bonus point, the summed coins and
        // one dialog.
        if (levelUp) {
            Log.d("xpfix", "level up: " + lvl.getLevel());
            changeBonus("add", BigInteger.ONE);
            addCash(BigInteger.valueOf(coins));
            marketFragment.refreshMarket(false, false);
            new LevelDialog().show(getFragmentManager(), "newLevel");
        }
    }

    public void addCash(BigInteger amount) {
        Env env = getEnv();
        realm.beginTransaction();
        env.setBalance(env.getBalance().add(amount));
        realm.commitTransaction();
        refreshTopBar();
    }

    public void removeCash(BigInteger amount) {
        addCash(amount.negate());
    }

    public void changeBonus(String action, BigInteger amount) {
        Bonus bns = realm.where(Bonus.class).equalTo("thebonus", "thebonus").findAll().get(0);
        realm.beginTransaction();
        switch (action) {
            // Any other action string changes nothing but still commits and refreshes the bonus
            // view.
            case "remove":
                bns.setBonus(BigInteger.ZERO);
                break;
            case "add":
                bns.setBonus(bns.getBonus().add(amount));
                break;
            case "reduce":
                // Cannot drop below zero.
                bns.setBonus(bns.getBonus().subtract(amount).max(BigInteger.ZERO));
                break;
        }
        realm.commitTransaction();
        homeFragment.updateBonus();
    }
    //*** END Trading ***//

    //*** Heat ***//
    public void addHeat(String type, String item, BigInteger amount) {
        Heat ht = getHeat();
        // With the type "none" the amount is applied as it is; this is how the cooldown timer
        // passes in -30.
        int add = amount.intValue();
        if (!type.equals("none")) {
            Storage st = realm.where(Storage.class).equalTo("thename", "thename").findAll().get(0);
            st = realm.where(Storage.class).equalTo("name", st.getEquippedName()).findAll().get(0);
            double typeFactor = type.equals("Sold") ? 1.5 : 1.0;
            // Trade heat is quantity × (item index + 1) × (slot + 1) × 1.5 for a sale or 1.0 for a
            // purchase × the storage heat / 10, rounded up: selling 4 of item 2 in slot 1 with
            // storage heat 5 gives 4 × 3 × 2 × 1.5 × 5 / 10 = 18.
            add = (int) Math.ceil(amount.doubleValue() * (getItemIndex(item) + 1) * (getLocationSlot() + 1)
                    * typeFactor * st.getStorageHeat() / 10);
        }
        if (getEvent().isNoHeat()) {
            add = Math.min(add, 0); // the shield stops new heat, not the cooling
        }
        realm.beginTransaction();
        // Heat is kept between 0 and 1000.
        ht.setHeat(Math.max(0, Math.min(1000, ht.getHeat() + add)));
        realm.commitTransaction();
        refreshHeat();
    }

    public void removeHeat() {
        Heat ht = getHeat();
        realm.beginTransaction();
        ht.setHeat(0);
        realm.commitTransaction();
        refreshHeat();
    }

    public void refreshHeat() {
        // Shown in whole percent with integer division, so 457 is shown as "Heat 45%".
        tvHeat.setText("Heat " + getHeat().getHeat() * 100 / 1000 + "%");
    }

    // Takes a few % points off every 30s
    Runnable heatTimer = new Runnable() {
        @Override
        public void run() {
            // 30 out of 1000 is 3 percent points.
            addHeat("none", "", BigInteger.valueOf(-30));
            handler.postDelayed(this, 30000);
        }
    };
    //*** END Heat ***//

    //*** Events ***//
    public void startEvent(String type) {
        Event evt = getEvent();
        realm.beginTransaction();
        evt.setType(type);
        // The three flags are worked out from the type, so starting an event clears any flag left
        // over from an earlier type.
        evt.setNoHeat(type.equals("noHeat"));
        evt.setBonus(type.equals("bonus"));
        evt.setSellBonus(type.equals("sellBonus"));
        if (type.equals("bust") || type.equals("flood")) {
            evt.setItem(getString(ITEM_NAMES[rand.nextInt(ITEM_NAMES.length)]));
            evt.setMarket(LOCATION_NAMES[rand.nextInt(LOCATION_NAMES.length)]);
        }
        // Called inside the transaction, since it writes the event row.
        evt.setDurations();
        realm.commitTransaction();
        // Removed first, so only one end timer exists and it counts from this event's start.
        handler.removeCallbacks(eventTimer);
        handler.postDelayed(eventTimer, evt.getDuration() * 10L);
        refreshTopBar();
    }

    public void endEvent() {
        Event evt = getEvent();
        realm.beginTransaction();
        evt.setType(null);
        evt.setItem(null);
        evt.setMarket(null);
        evt.setNoHeat(false);
        evt.setBonus(false);
        evt.setSellBonus(false);
        realm.commitTransaction();
        handler.removeCallbacks(eventTimer);
        marketFragment.refreshMarket(false, false);
        inventoryFragment.refreshInventory(false);
        refreshTopBar();
    }

    /**
     * 500 coins per level, so a player at level 4 pays 2000.
     */
    int getSkipEventPrice() {
        return 500 * realm.where(Level.class).equalTo("thelevel", "thelevel").findAll().get(0).getLevel();
    }

    Runnable eventTimer = new Runnable() {
        @Override
        public void run() {
            endEvent();
        }
    };

    String eventText() {
        Event evt = getEvent();
        if (evt.getType() == null) return "No event";
        switch (evt.getType()) {
            case "bust":
                return "Item Bust: " + evt.getItem() + " in " + evt.getMarket();
            case "flood":
                return "Item Flood: " + evt.getItem() + " in " + evt.getMarket();
            case "noHeat":
                return "Heat Shield";
            case "bonus":
                return "Bonus Builder";
            // Covers "sellBonus" and any type that is not listed.
            default:
                return "Seller's Market";
        }
    }
    //*** END Events ***//

    //*** Merchants ***//
    Runnable merchantsTimer = new Runnable() {
        @Override
        public void run() {
            Merchants dlr = realm.where(Merchants.class).equalTo("themerchants", "themerchants").findAll().get(0);
            realm.beginTransaction();
            // Adds the per-second income once for each tick; the tick stops in onPause and is
            // started again from onResume.
            dlr.setEarnings(dlr.getEarnings() + dlr.getPerSecond());
            realm.commitTransaction();
            handler.postDelayed(this, 1000);
        }
    };

    public void checkMerchantsTimer() {
        Merchants dlr = realm.where(Merchants.class).equalTo("themerchants", "themerchants").findAll().get(0);
        // Does nothing until at least one merchant is owned.
        if (dlr.getMerchants() > 0 && !merchantsTimerRunning) {
            merchantsTimerRunning = true;
            handler.postDelayed(merchantsTimer, 1000);
        }
    }

    public void stopMerchantsTimer() {
        merchantsTimerRunning = false;
        handler.removeCallbacks(merchantsTimer);
    }

    // Earnings made while the app was away
    public void addOfflineEarnings() {
        Merchants dlr = realm.where(Merchants.class).equalTo("themerchants", "themerchants").findAll().get(0);
        long now = System.currentTimeMillis();
        realm.beginTransaction();
        // Needs a saved pause time in the past: a pause of 90.5 seconds counts as 90 whole
        // seconds, which at 4 per second adds 360.
        if (dlr.getMerchants() > 0 && dlr.getEndTime() > 0 && now > dlr.getEndTime()) {
            dlr.setDifftime((int) ((now - dlr.getEndTime()) / 1000));
            dlr.setDiffEarnings(dlr.getDifftime() * dlr.getPerSecond());
            dlr.setEarnings(dlr.getEarnings() + dlr.getDiffEarnings());
        }
        // The start time is written on every resume, even when no earnings are added.
        dlr.setStartTime(now);
        realm.commitTransaction();
    }

    void showMerchantsDialog(String page) {
        DialogFragment merchants = new MerchantsDialog();
        Bundle args = new Bundle();
        args.putString("page", page);
        merchants.setArguments(args);
        merchants.show(getFragmentManager(), "merchantDialog");
    }
    //*** END Merchants ***//

    //*** Upgrades ***//
    public boolean checkOwnedVehicle(String name) {
        // A vehicle or storage tier counts as owned once a row with its name exists.
        return realm.where(Vehicles.class).equalTo("name", name).findAll().size() > 0;
    }

    public boolean checkOwnedStorage(String name) {
        return realm.where(Storage.class).equalTo("name", name).findAll().size() > 0;
    }

    public void changeInventoryCap(int slots) {
        InventoryCapacity iCap = realm.where(InventoryCapacity.class).equalTo("cap", "cap").findAll().get(0);
        realm.beginTransaction();
        iCap.setCapacity(slots);
        realm.commitTransaction();
        marketFragment.refreshMarket(false, false);
        refreshTopBar();
    }
    //*** END Upgrades ***//

    //*** Rewarded videos ***//
    void loadRewardedVideoAd() {
        Bundle extras = new Bundle();
        if (npa) {
            // Asks for non-personalized ads when the player's consent calls for it.
            extras.putString("npa", "1");
        }
        mAd.loadAd(AD_UNIT_ID, new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
    }

    public void showRewardedVideo() {
        if (mAd.isLoaded()) {
            mAd.show();
        } else {
            toaster("No video available right now");
        }
    }

    @Override
    public void onRewarded(RewardItem reward) {
        Log.d("ADS", "rewarded: " + Constants.currentAd);
        // Constants.currentAd is set before the video is shown and decides what the reward does;
        // it is cleared afterwards so a later reward cannot repeat the action, and any other key
        // grants nothing.
        switch (Constants.currentAd) {
            case "BUST":
                addCash(Constants.bustReverseAmount);
                new BustReverseDialog().show(getFragmentManager(), "bustReverse");
                break;
            case "REMOVEHEAT":
                removeHeat();
                break;
            case "SKIPTRAVEL":
                changeMarket(Constants.skipMarketName);
                break;
            case "SKIPMERCHANT":
                Constants.skipNextMerchantUnlock = true;
                showMerchantsDialog("merchants");
                break;
            case "SKIPUPGRADEMERCHANT":
                Constants.skipNextMerchantUpgradeUnlock = true;
                showMerchantsDialog("upgrade");
                break;
            case "SKIPEVENT":
                endEvent();
                break;
            case "GOUNLIMITED":
                // Hands back to the caller, which is expected to reopen the game with the
                // unlimited mode; onCreate handles that switch.
                setResult(RESULT_CANCELED, new Intent().putExtra("resultType", "continueAsUnlimited"));
                finish();
                break;
        }
        Constants.currentAd = "";
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        Log.d("ADS", "loaded");
    }

    @Override
    public void onRewardedVideoAdOpened() {
        Log.d("ADS", "opened");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Loads the next video once this one closes, so showRewardedVideo has one ready.
        loadRewardedVideoAd();
    }
    //*** END Rewarded videos ***//

    //*** Play Games ***//
    public boolean isSignedIn() {
        return GoogleSignIn.getLastSignedInAccount(this) != null;
    }

    // Silent sign-in first; a player who never signed in picks an account in the sign-in intent
    public void startSignInIntent() {
        final GoogleSignInClient client = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        client.silentSignIn().addOnCompleteListener(new OnCompleteListener<GoogleSignInAccount>() {
            @Override
            public void onComplete(Task<GoogleSignInAccount> task) {
                if (task.isSuccessful()) {
                    signedIn(task.getResult());
                } else {
                    startActivityForResult(client.getSignInIntent(), RC_SIGN_IN);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // A failed or cancelled sign-in is ignored.
            if (task.isSuccessful()) signedIn(task.getResult());
        }
    }

    void signedIn(GoogleSignInAccount account) {
        // If the game-over dialog is still open, the score that could not be sent before sign-in
        // is submitted now, and the dialog refreshes its leaderboard button.
        GameOverDialog gameOver = (GameOverDialog) getFragmentManager().findFragmentByTag("gameOver");
        if (gameOver != null) {
            Games.getLeaderboardsClient(this, account)
                    .submitScoreImmediate("leaderboard_" + gameOver.gameMode, Long.parseLong(gameOver.amount));
            gameOver.checkLeaderboardButton();
        }
    }

    public void showLeaderboard(String mode) {
        // A player who is not signed in is sent to sign in first and has to ask for the
        // leaderboard again afterwards.
        if (!isSignedIn()) {
            startSignInIntent();
            return;
        }
        Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                .getLeaderboardIntent("leaderboard_" + mode)
                .addOnCompleteListener(new OnCompleteListener<Intent>() {
                    @Override
                    public void onComplete(Task<Intent> task) {
                        if (task.isSuccessful()) startActivityForResult(task.getResult(), RC_LEADERBOARD_UI);
                    }
                });
    }

    public void signOut() {
        GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).signOut();
    }
    //*** END Play Games ***//

    //*** About ***//
    public void onComplete(Bundle results) {
        // Ends this screen and tells the caller that the ad consent should be asked again.
        if (results.getBoolean("resetConsent")) {
            setResult(RESULT_CANCELED, new Intent().putExtra("resultType", "resetConsent"));
            finish();
        }
    }

    public void linkToStorePage() {
        // Opens the app's store page through a market URI.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    public void linkToSubreddit() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.reddit.com/r/KingdomTrader")));
    }
    //*** END About ***//

    //*** Tour ***//
    ChainTourGuide tourTip(String title, String description, View view, View.OnClickListener listener) {
        // Each tip sits below its view; disableClickThroughHole stops taps from reaching the view
        // underneath, so the overlay's listener is the only way to move on.
        ChainTourGuide tip = ChainTourGuide.init(this)
                .setToolTip(new ToolTip()
                        .setTitle(title)
                        .setDescription(description)
                        .setGravity(Gravity.BOTTOM));
        tip.setOverlay(new Overlay()
                .disableClickThroughHole(true)
                .setOnClickListener(listener))
                .playLater(view);
        return tip;
    }

    void playTour(ChainTourGuide... tips) {
        // Steps only move forward when an overlay listener calls next() or ends the tour.
        Sequence sequence = new Sequence.SequenceBuilder()
                .add(tips)
                .setDefaultOverlay(new Overlay())
                .setDefaultPointer(null)
                .setContinueMethod(Sequence.ContinueMethod.OverlayListener)
                .build();
        mTourGuideHandler = ChainTourGuide.init(this).playInSequence(sequence);
    }

    View.OnClickListener tourNext = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mTourGuideHandler.next();
        }
    };

    /**
     * The last tip clears the overlay and hands over to the home fragment's part of the tour.
     */
    public void runTour1() {
        Constants.inTour1 = true;
        playTour(tourTip("Welcome, Trader!", "Buy goods cheap in one market, travel, and sell them for more in another.", tvLocation, tourNext),
                tourTip("Coins", "This is the coin you carry. Tap it for your balance and bonus.", tvBalance, tourNext),
                tourTip("Heat", "Every transaction adds Heat. The more Heat, the more likely the bandits bust you.", tvHeat, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mTourGuideHandler.cleanUp();
                        Constants.inTour1 = false;
                        homeFragment.runTour2();
                    }
                }));
    }

    public void runTour3() {
        Constants.inTour3 = true;
        // Switches to the market page first, so that the list view the first tip points at is on
        // screen.
        setMainPagerItem(2);
        playTour(tourTip("The Market", "These are the goods for sale here today, with their price and stock.", marketFragment.getListView(), tourNext),
                tourTip("Buy something!", "Tap an item to buy it. Your inventory holds what you can carry.", tvInventory, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mTourGuideHandler.cleanUp();
                        Constants.inTour3 = false;
                    }
                }));
    }
    //*** END Tour ***//

    //*** UI ***//
    public void setMainPagerItem(int page) {
        viewPager.setCurrentItem(page);
    }

    /**
     * Reads every value from the database again, so it can be called after any change.
     */
    public void refreshTopBar() {
        Env env = getEnv();
        tvBalance.setText(formatCashString(env.getBalance()));
        tvLocation.setText(env.getLocation());
        tvLevel.setText("Lv " + realm.where(Level.class).equalTo("thelevel", "thelevel").findAll().get(0).getLevel());
        tvInventory.setText(realm.where(InventoryCount.class).equalTo("cnt", "cnt").findAll().get(0).getCount() + "/"
                + realm.where(InventoryCapacity.class).equalTo("cap", "cap").findAll().get(0).getCapacity());
        tvEvent.setText(eventText());
        refreshHeat();
    }

    public String formatCashString(BigInteger value) {
        return formatter.format(value);
    }

    public void snacker(String text, String colour) {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, text, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);

        // Any other colour keeps the default snackbar style.
        switch (colour) {
            case "normal":
                sbView.setBackgroundColor(Color.parseColor("#dedede"));
                textView.setTextColor(Color.parseColor("#3c3c3c"));
                break;

            case "green":
                sbView.setBackgroundColor(ContextCompat.getColor(this, R.color.sellGreen));
                textView.setTextColor(Color.parseColor("#ffffff"));
                break;

            case "red":
                sbView.setBackgroundColor(ContextCompat.getColor(this, R.color.buyRed));
                textView.setTextColor(Color.parseColor("#ffffff"));
                break;
        }

        snackbar.show();
    }

    public void toaster(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * These getters fail if the row does not exist, so they can only be used while a game has been
     * created and not yet deleted.
     */
    Env getEnv() {
        return realm.where(Env.class).equalTo("data", "data").findAll().get(0);
    }

    Heat getHeat() {
        return realm.where(Heat.class).equalTo("theheat", "theheat").findAll().get(0);
    }

    Event getEvent() {
        return realm.where(Event.class).equalTo("theevent", "theevent").findAll().get(0);
    }
    //*** END UI ***//
}
