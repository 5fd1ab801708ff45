/*
 * Shows the merchants screen as a dialog. From it the player withdraws merchant earnings into the
 * bank, buys merchants and raises the income each merchant makes. Some purchases are locked until
 * the player reaches a set level, unless a rewarded video is watched instead. onCreateDialog loads
 * the single Level, Bank and Merchants records from Realm, builds the two unlock tables and picks
 * a tab. It then applies any pending free reward and starts a one-second timer that refreshes the
 * earnings label until onDismiss. Each action writes to Realm in a transaction and then redraws
 * through refreshMerchants and updateUpgrade. The state these share is the dlr record, which most
 * methods query again first, and flags and the current ad name kept in Constants.
 */
package tordafen.com.kingdomtrader;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;
import io.realm.RealmResults;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import net.steamcrafted.materialiconlib.MaterialIconView;

public class MerchantsDialog extends DialogFragment {

    /**
     * All queries and transactions go through this instance and run on the UI thread, including
     * the timer's work, which is posted with runOnUiThread.
     */
    Realm realm;
    ListView lv;

    Env env;
    Level lvl;
    Bank bnk;
    /**
     * The single Merchants record. Most methods query it again before reading, but updateEarnings
     * and refreshMerchants use whatever was loaded last.
     */
    Merchants dlr;

    Animation btnClick;
    Context context;

    /**
     * Created in startTimer and cancelled in onDismiss.
     */
    Timer timer;

    CoordinatorLayout coordinatorLayout;

    private DialogFragment newDialogFragment;

    /**
     * Optional "page" argument naming the tab to open, "merchants" or "upgrade". When it is null,
     * onCreateDialog falls back to the merchants tab.
     */
    String page;

    ArrayList prgmName;

    @BindView(R.id.layoutMerchantsTab)
    LinearLayout layoutMerchantsTab;

    @BindView(R.id.layoutUpgradeTab)
    LinearLayout layoutUpgradeTab;

    @BindView(R.id.tvMerchantsTab)
    TextView tvMerchantsTab;

    @BindView(R.id.tvUpgradeTab)
    TextView tvUpgradeTab;

    @BindView(R.id.buttonTitle)
    LinearLayout buttonTitle;

    @BindView(R.id.buttonDetails)
    RelativeLayout buttonDetails;

    @BindView(R.id.buttonTitleUpgradeUnlock)
    LinearLayout buttonTitleUpgradeUnlock;

    @BindView(R.id.buttonDetailsUnlockUpgrade)
    LinearLayout buttonDetailsUnlockUpgrade;

    @BindView(R.id.layoutAddMerchantTitle)
    LinearLayout layoutAddMerchantTitle;

    @BindView(R.id.layoutAddMerchantDetails)
    RelativeLayout layoutAddMerchantDetails;

    @BindView(R.id.layoutUnlockMerchantTitle)
    LinearLayout layoutUnlockMerchantTitle;

    @BindView(R.id.layoutUnlockMerchantDetails)
    LinearLayout layoutUnlockMerchantDetails;

    @BindView(R.id.tvUnlockMerchant)
    TextView tvUnlockMerchant;

    @BindView(R.id.tvUnlockMerchantLevel)
    TextView tvUnlockMerchantLevel;

    @BindView(R.id.tvUnlockMerchantUpgrade)
    TextView tvUnlockMerchantUpgrade;

    @BindView(R.id.tvUnlockMerchantUpgradeLevel)
    TextView tvUnlockMerchantUpgradeLevel;

    /**
     * Built in onCreateDialog and attached as the action of the snackbar that transferEarnings
     * shows.
     */
    View.OnClickListener goToBankListener;

    /**
     * Offers a rewarded video in place of the level needed. updateUpgrade shows it only while that
     * action is locked and an ad is loaded.
     */
    @BindView(R.id.buttonSkipUpgrade)
    RelativeLayout buttonSkipUpgrade;

    @BindView(R.id.buttonSkipAddMerchant)
    RelativeLayout buttonSkipAddMerchant;

    /**
     * Each record below is found by a field holding its own marker string, and get(0) takes the
     * first match. The query fails if the row does not exist yet, so the Level, Bank and Merchants
     * rows must already exist when the dialog opens.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View view = inflater.inflate(R.layout.merchant_dialog, null);


        ButterKnife.bind(this, view);

        Bundle mArgs = getArguments();

        if (mArgs != null) {
            page = mArgs.getString("page");
        }

        realm = MainActivity.getRealm(getActivity());

        lvl = realm.where(Level.class).equalTo("thelevel", "thelevel").findAll().get(0);
        bnk = realm.where(Bank.class).equalTo("thebalance", "thebalance").findAll().get(0);
        dlr = realm.where(Merchants.class).equalTo("themerchants", "themerchants").findAll().get(0);

        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);

        // Stays true until onDestroy clears it.
        Constants.merchantDialogVisible = true;

        // Table for buying merchants. When the owned count equals level, the next merchant needs
        // player level unlockLevel. For example, owning 2 means the third needs level 5, and
        // owning 27 means the next needs level 30.
        MerchantsUnlockModel merchantUnlockItem1 = new MerchantsUnlockModel();
        merchantUnlockItem1.level = 2;
        merchantUnlockItem1.unlockLevel = 5;
        merchantUnlockArr.add(merchantUnlockItem1);

        MerchantsUnlockModel merchantUnlockItem2 = new MerchantsUnlockModel();
        merchantUnlockItem2.level = 7;
        merchantUnlockItem2.unlockLevel = 10;
        merchantUnlockArr.add(merchantUnlockItem2);

        MerchantsUnlockModel merchantUnlockItem3 = new MerchantsUnlockModel();
        merchantUnlockItem3.level = 12;
        merchantUnlockItem3.unlockLevel = 15;
        merchantUnlockArr.add(merchantUnlockItem3);

        MerchantsUnlockModel merchantUnlockItem4 = new MerchantsUnlockModel();
        merchantUnlockItem4.level = 17;
        merchantUnlockItem4.unlockLevel = 20;
        merchantUnlockArr.add(merchantUnlockItem4);

        MerchantsUnlockModel merchantUnlockItem5 = new MerchantsUnlockModel();
        merchantUnlockItem5.level = 22;
        merchantUnlockItem5.unlockLevel = 25;
        merchantUnlockArr.add(merchantUnlockItem5);

        MerchantsUnlockModel merchantUnlockItem6 = new MerchantsUnlockModel();
        merchantUnlockItem6.level = 27;
        merchantUnlockItem6.unlockLevel = 30;
        merchantUnlockArr.add(merchantUnlockItem6);

        // Table for upgrades. At merchant level 2, 5 and 8, the next upgrade waits for player
        // level 10, 20 and 30.
        MerchantsUpgradeUnlockModel merchantUpgradeUnlock1 = new MerchantsUpgradeUnlockModel();
        merchantUpgradeUnlock1.level = 2;
        merchantUpgradeUnlock1.unlockLevel = 10;
        merchantUpgradeUnlockArr.add(merchantUpgradeUnlock1);

        MerchantsUpgradeUnlockModel merchantUpgradeUnlock2 = new MerchantsUpgradeUnlockModel();
        merchantUpgradeUnlock2.level = 5;
        merchantUpgradeUnlock2.unlockLevel = 20;
        merchantUpgradeUnlockArr.add(merchantUpgradeUnlock2);

        MerchantsUpgradeUnlockModel merchantUpgradeUnlock3 = new MerchantsUpgradeUnlockModel();
        merchantUpgradeUnlock3.level = 8;
        merchantUpgradeUnlock3.unlockLevel = 30;
        merchantUpgradeUnlockArr.add(merchantUpgradeUnlock3);

        btnClick = AnimationUtils.loadAnimation(getActivity(), R.anim.button_click);

        ivHelp.setColor(Color.parseColor("#a3a3a3"));

        int merchantCount = dlr.getMerchants();
        double earnings = dlr.getEarnings();

        tvEarningsCount.setText(formatCashDouble(earnings));
        tvMerchantCount.setText(String.valueOf(merchantCount));
        tvMerchantEarningsSecondAmount.setText(formatCashDouble(dlr.getPerSecond()) + " per second");
        tvMerchantPerSecondAmount.setText("+" + formatCashDouble(dlr.getPerMerchant()) + "/sec");

        if(merchantCount == 0) {

            tvMerchantPerSecondPrice.setText("Free!");

        } else {

            // Stores the price for the count owned now, so the label shows a fresh value rather
            // than whatever was last saved.
            addMerchantPrice();

            tvMerchantPerSecondPrice.setText(formatCash(dlr.getAddMerchantPrice()));

        }


        // selectTab also calls refreshMerchants, which redraws the counts and price and runs
        // updateUpgrade.
        if (page != null) {
            selectTab(page);
        } else {
            selectTab("merchants");
        }

        // A pending free add or upgrade is applied before updateUpgrade redraws the lock states,
        // so those states reflect the new count and level.
        checkForRewards();
        updateUpgrade();

        layoutMerchantsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab("merchants");
            }
        });

        layoutUpgradeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab("upgrade");
            }
        });

        // On click add merchant
        buttonAddMerchant.setOnClickListener(new View.OnClickListener() {
            // Each button plays the shared click animation and then runs its action.
            @Override
            public void onClick(View v) {
                buttonAddMerchant.startAnimation(btnClick);
                addMerchant();
            }
        });

        // On click withdraw
        buttonWithdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonWithdrawal.startAnimation(btnClick);
                transferEarnings();
            }
        });
        // On click upgrade
        buttonUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonUpgrade.startAnimation(btnClick);
                upgradeMerchant();
            }
        });

        // On click help button
        ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help opens as a separate MerchantsHelpDialog after this one is dismissed.
                // Nothing here reopens this dialog.
                dismiss();

                newDialogFragment = new MerchantsHelpDialog();
                newDialogFragment.show(getFragmentManager(), "merchantHelp");

            }
        });

        // Leaves the in-dialog help layout, restores both tab headers and returns to the merchants
        // tab.
        layoutBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutBackButton.startAnimation(btnClick);
                layoutHelp.setVisibility(View.GONE);
                layoutMerchantsTab.setVisibility(View.VISIBLE);
                layoutUpgradeTab.setVisibility(View.VISIBLE);

                ivHelp.setColor(Color.parseColor("#a3a3a3"));

                selectTab("merchants");
            }
        });

        // Steps the help from page 1 to 2 to 3. On page 3 neither branch matches, so a click only
        // animates. Next turns INVISIBLE rather than GONE on page 3, so it keeps its space in the
        // button row.
        layoutNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                layoutNextButton.startAnimation(btnClick);

                if(tvMerchantHelpPage1.getVisibility() == View.VISIBLE) {
                    tvMerchantHelpPage1.setVisibility(View.GONE);
                    tvMerchantHelpPage2.setVisibility(View.VISIBLE);
                    tvMerchantHelpPage3.setVisibility(View.GONE);

                    layoutPreviousButton.setVisibility(View.VISIBLE);
                    layoutNextButton.setVisibility(View.VISIBLE);

                } else if(tvMerchantHelpPage2.getVisibility() == View.VISIBLE) {
                    tvMerchantHelpPage1.setVisibility(View.GONE);
                    tvMerchantHelpPage2.setVisibility(View.GONE);
                    tvMerchantHelpPage3.setVisibility(View.VISIBLE);

                    layoutPreviousButton.setVisibility(View.VISIBLE);
                    layoutNextButton.setVisibility(View.INVISIBLE);

                }

            }
        });

        // Mirrors Next, going from 3 to 2 to 1. Previous hides itself on page 1.
        layoutPreviousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                layoutPreviousButton.startAnimation(btnClick);

                if(tvMerchantHelpPage3.getVisibility() == View.VISIBLE) {

                    tvMerchantHelpPage1.setVisibility(View.GONE);
                    tvMerchantHelpPage2.setVisibility(View.VISIBLE);
                    tvMerchantHelpPage3.setVisibility(View.GONE);

                    layoutPreviousButton.setVisibility(View.VISIBLE);
                    layoutNextButton.setVisibility(View.VISIBLE);

                } else if(tvMerchantHelpPage2.getVisibility() == View.VISIBLE) {
                    tvMerchantHelpPage1.setVisibility(View.VISIBLE);
                    tvMerchantHelpPage2.setVisibility(View.GONE);
                    tvMerchantHelpPage3.setVisibility(View.GONE);

                    layoutPreviousButton.setVisibility(View.INVISIBLE);
                    layoutNextButton.setVisibility(View.VISIBLE);

                }

            }
        });

        // Uses the activity's fragment manager to open BankDialog once this dialog is gone.
        goToBankListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();

                newDialogFragment = new BankDialog();
                newDialogFragment.show(getActivity().getFragmentManager(), "bankdialog");

            }
        };


        // Hides both skip buttons after updateUpgrade has already run above. They reappear only on
        // the next updateUpgrade call, such as after a tab switch, a purchase or an upgrade.
        buttonSkipUpgrade.setVisibility(View.GONE);
        buttonSkipAddMerchant.setVisibility(View.GONE);

        // Records which ad is playing, dismisses while allowing state loss and asks MainActivity
        // to play the rewarded video. The matching Constants.skipNext flag is consumed by
        // checkForRewards the next time a dialog is created.
        buttonSkipUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.currentAd = "SKIPUPGRADEMERCHANT";

                dismissAllowingStateLoss();
                ((MainActivity) getActivity()).showRewardedVideo();
            }
        });

        buttonSkipAddMerchant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.currentAd = "SKIPMERCHANT";

                dismissAllowingStateLoss();
                ((MainActivity) getActivity()).showRewardedVideo();
            }
        });

        // Start timer
        startTimer();

        // Load layout and create dialog
        builder.setView(view);

        // Back or an outside tap dismisses the dialog, which reaches onDismiss and stops the
        // timer.
        setCancelable(true);

        return builder.create();

    }

    /**
     * Applies at most one pending free action. Each flag is cleared only after the call because
     * upgradeMerchant and addMerchant test the same flag to skip the price check and the cash
     * removal. If both flags are set, the upgrade wins and the merchant flag stays set for a later
     * call.
     */
    public void checkForRewards() {

        if(Constants.skipNextMerchantUpgradeUnlock) {
            upgradeMerchant();
            snacker("Merchants Upgraded for Free!", "green");
            Constants.skipNextMerchantUpgradeUnlock = false;
        } else {
            if(Constants.skipNextMerchantUnlock) {
                addMerchant();
                snacker("Merchant Added for Free!", "green");
                Constants.skipNextMerchantUnlock = false;
            }
        }
    }

    @BindView(R.id.layoutBackButton)
    LinearLayout layoutBackButton;

    @BindView(R.id.layoutHelp)
    RelativeLayout layoutHelp;

    @BindView(R.id.layoutMerchants)
    RelativeLayout layoutMerchants;

    @BindView(R.id.ivHelp)
    MaterialIconView ivHelp;

    @BindView(R.id.layoutHelpText)
    RelativeLayout layoutHelpText;

    @BindView(R.id.layoutHelpButtons)
    LinearLayout layoutHelpButtons;

    @BindView(R.id.tvMerchantHelpPage1)
    TextView tvMerchantHelpPage1;

    @BindView(R.id.tvMerchantHelpPage2)
    TextView tvMerchantHelpPage2;

    @BindView(R.id.tvMerchantHelpPage3)
    TextView tvMerchantHelpPage3;

    @BindView(R.id.layoutPreviousButton)
    LinearLayout layoutPreviousButton;

    @BindView(R.id.layoutNextButton)
    LinearLayout layoutNextButton;

    @BindView(R.id.layoutUpgrade)
    RelativeLayout layoutUpgrade;

    @BindView(R.id.tvButtonTitle)
    TextView tvButtonTitle;

    @BindView(R.id.buttonWithdrawal)
    RelativeLayout buttonWithdrawal;

    @BindView(R.id.buttonAddMerchant)
    RelativeLayout buttonAddMerchant;

    @BindView(R.id.buttonUpgrade)
    RelativeLayout buttonUpgrade;

    @BindView(R.id.tvMax)
    TextView tvMax;

    @BindView(R.id.tvEarningsCount)
    TextView tvEarningsCount;

    @BindView(R.id.tvMerchantCount)
    TextView tvMerchantCount;

    @BindView(R.id.tvEarningsTick)
    TextView tvEarningsTick;

    @BindView(R.id.tvMerchantEarningsSecondAmount)
    TextView tvMerchantEarningsSecondAmount;

    @BindView(R.id.tvMerchantPerSecondAmount)
    TextView tvMerchantPerSecondAmount;

    @BindView(R.id.tvMerchantPerSecondPrice)
    TextView tvMerchantPerSecondPrice;

     @BindView(R.id.tvButtonUpgradeCost)
    TextView tvButtonUpgradeCost;

    @BindView(R.id.tvMerchantDescription)
    TextView tvMerchantDescription;

    @BindView(R.id.tvMerchantEarningsSecondTitle)
    TextView tvMerchantEarningsSecondTitle;

    @BindView(R.id.tvUpgradeEarningText)
    TextView tvUpgradeEarningText;

    @BindView(R.id.tvUpgradeText)
    TextView tvUpgradeText;

    @BindView(R.id.tvUpgradeLevel)
    TextView tvUpgradeLevel;

    @BindView(R.id.tvUpgradeCurrentPerSecond)
    TextView tvUpgradeCurrentPerSecond;

    @BindView(R.id.tvUpgradeTo)
    TextView tvUpgradeTo;

    @BindView(R.id.tvUpgradeNextPerSecond)
    TextView tvUpgradeNextPerSecond;

    @BindView(R.id.tvUpgradeCurrentPerMerchant)
    TextView tvUpgradeCurrentPerMerchant;

    @BindView(R.id.tvButtonNextMerchantPerSecond)
    TextView tvButtonNextMerchantPerSecond;

    /**
     * Filled in onCreateDialog. atUnlockLevel and atUpgradeUnlockLevel read them.
     */
    ArrayList<MerchantsUnlockModel> merchantUnlockArr = new ArrayList<>();
    ArrayList<MerchantsUpgradeUnlockModel> merchantUpgradeUnlockArr = new ArrayList<>();

    /**
     * Set only when atUnlockLevel or atUpgradeUnlockLevel matches, and otherwise left at the
     * previous value. updateUpgrade reads them only in the matched branch.
     */
    int merchantUnlockLevel = 0;
    int merchantUpgradeUnlockLevel = 0;

    /**
     * Queries the record again and compares the owned count with each table entry, remembering the
     * required player level on a match. With 7 merchants it returns true and sets 10. With 8 it
     * returns false. The table levels are distinct, so at most one entry matches.
     */
    public boolean atUnlockLevel() {

        RealmResults<Merchants> merchantsResult = realm.where(Merchants.class).equalTo("themerchants", "themerchants").findAll();
        dlr = merchantsResult.get(0);


        int merchants = dlr.getMerchants();

        Log.d("MERCHANTUNLOCK", "Merchants: " + merchants);


        boolean theReturn = false;



        for(MerchantsUnlockModel item : merchantUnlockArr) {

            if(merchants == item.level) {
                theReturn = true;

                merchantUnlockLevel = item.unlockLevel;

                Log.d("MERCHANTUNLOCK", "Matched");


            }
        }

        return theReturn;

    }

    /**
     * Works like atUnlockLevel but keys on the merchant upgrade level. At level 5 it returns true
     * and sets 20. At level 6 it returns false.
     */
    public boolean atUpgradeUnlockLevel() {

        RealmResults<Merchants> merchantsResult = realm.where(Merchants.class).equalTo("themerchants", "themerchants").findAll();
        dlr = merchantsResult.get(0);

        int merchantLevel = dlr.getMerchantLevel();

        Log.d("MERCHANTUPGRADEUNLOCK", "Merchant Level: " + merchantLevel);


        boolean theReturn = false;



        for(MerchantsUpgradeUnlockModel item : merchantUpgradeUnlockArr) {

            if(merchantLevel == item.level) {
                theReturn = true;

                merchantUpgradeUnlockLevel = item.unlockLevel;

                Log.d("MERCHANTUPGRADEUNLOCK", "Matched Merchant Level");

            }
        }

        return theReturn;

    }


    /**
     * Redraws the lock state of the add and upgrade buttons, then the upgrade figures. With zero
     * merchants the upgrade tab header is hidden and both lock branches are skipped, so those
     * buttons keep their previous look.
     */
    public void updateUpgrade() {



        dlr = realm.where(Merchants.class).equalTo("themerchants", "themerchants").findAll().get(0);

        int merchantCount = dlr.getMerchants();
        int userLevel = lvl.getLevel();

        if(merchantCount == 0) {
            layoutUpgradeTab.setVisibility(View.GONE);
        } else {
            layoutUpgradeTab.setVisibility(View.VISIBLE);

            //Add Merchants
            if(atUnlockLevel()) {

                // Set views
                    // "Locked" state
                Log.d("MERCHANTUNLOCK", "Set views to locked");

                // Example: with 7 merchants at player level 8, this shows "Unlock 8 At" and "Level
                // 10", greys the button, makes it unclickable and shows the skip button.
                tvUnlockMerchant.setText("Unlock " + (dlr.getMerchants() + 1) + " At");
                tvUnlockMerchantLevel.setText("Level " + merchantUnlockLevel);

                buttonAddMerchant.setBackgroundColor(Color.parseColor("#c7c7c7"));
                tvMerchantCount.setTextColor(Color.parseColor("#565656"));
                layoutAddMerchantTitle.setVisibility(View.GONE);
                layoutAddMerchantDetails.setVisibility(View.GONE);
                layoutUnlockMerchantTitle.setVisibility(View.VISIBLE);
                layoutUnlockMerchantDetails.setVisibility(View.VISIBLE);
                buttonAddMerchant.setClickable(false);

                // The locked look is drawn first and then overwritten once the level is reached,
                // so both outcomes leave every view in a set state.
                if (userLevel >= merchantUnlockLevel) {
                    // "Unlocked" state

                    Log.d("MERCHANTUNLOCK", "Unlocked");

                    buttonAddMerchant.setBackgroundColor(Color.parseColor("#1976d2"));
                    tvMerchantCount.setTextColor(Color.parseColor("#ffffff"));
                    layoutAddMerchantTitle.setVisibility(View.VISIBLE);
                    layoutAddMerchantDetails.setVisibility(View.VISIBLE);
                    layoutUnlockMerchantTitle.setVisibility(View.GONE);
                    layoutUnlockMerchantDetails.setVisibility(View.GONE);
                    buttonAddMerchant.setClickable(true);
                    buttonSkipAddMerchant.setVisibility(View.GONE);
                } else {
                    buttonSkipAddMerchant.setVisibility(View.VISIBLE);
                }

            } else {

                Log.d("MERCHANTUNLOCK", "No merchant unlock");

                buttonAddMerchant.setBackgroundColor(Color.parseColor("#1976d2"));
                tvMerchantCount.setTextColor(Color.parseColor("#ffffff"));
                layoutAddMerchantTitle.setVisibility(View.VISIBLE);
                layoutAddMerchantDetails.setVisibility(View.VISIBLE);
                layoutUnlockMerchantTitle.setVisibility(View.GONE);
                layoutUnlockMerchantDetails.setVisibility(View.GONE);
                buttonAddMerchant.setClickable(true);
            }



            // Upgrades
            if(atUpgradeUnlockLevel()) {

                Log.d("MERCHANTUPGRADEUNLOCK", "Set upgrade views to locked");

                // Set views
                // "Locked" state
                tvUnlockMerchantUpgrade.setText("Unlock " + (dlr.getMerchantLevel() + 1) + " At");
                // For example, at merchant level 2 and player level 4, this reads "Unlock 3 At"
                // and "Level 10", and the upgrade button stays grey until level 10.
                tvUnlockMerchantUpgradeLevel.setText("Level " + merchantUpgradeUnlockLevel);

                buttonUpgrade.setBackgroundColor(Color.parseColor("#c7c7c7"));
                buttonTitle.setVisibility(View.GONE);
                buttonDetails.setVisibility(View.GONE);
                buttonTitleUpgradeUnlock.setVisibility(View.VISIBLE);
                buttonDetailsUnlockUpgrade.setVisibility(View.VISIBLE);

                buttonUpgrade.setClickable(false);


                if (userLevel >= merchantUpgradeUnlockLevel) {
                    // "Unlocked" state

                    Log.d("MERCHANTUPGRADEUNLOCK", "Unlocked upgrade");

                    buttonUpgrade.setBackgroundColor(Color.parseColor("#1976d2"));
                    buttonTitle.setVisibility(View.VISIBLE);
                    buttonDetails.setVisibility(View.VISIBLE);
                    buttonTitleUpgradeUnlock.setVisibility(View.GONE);
                    buttonDetailsUnlockUpgrade.setVisibility(View.GONE);

                    buttonUpgrade.setClickable(true);
                    buttonSkipUpgrade.setVisibility(View.GONE);
                } else {
                    buttonSkipUpgrade.setVisibility(View.VISIBLE);
                }

            } else {

                Log.d("MERCHANTUPGRADEUNLOCK", "No merchant upgrade unlock");

                buttonUpgrade.setBackgroundColor(Color.parseColor("#1976d2"));
                buttonTitle.setVisibility(View.VISIBLE);
                buttonDetails.setVisibility(View.VISIBLE);
                buttonTitleUpgradeUnlock.setVisibility(View.GONE);
                buttonDetailsUnlockUpgrade.setVisibility(View.GONE);

                buttonUpgrade.setClickable(true);
            }

        }

        // When no ad is loaded, both skip buttons are hidden whatever the lock state. These checks
        // also run when there are no merchants.
        if(!((MainActivity) getActivity()).mAd.isLoaded()) {
            buttonSkipUpgrade.setVisibility(View.GONE);
        }



        if(!((MainActivity) getActivity()).mAd.isLoaded()) {
            buttonSkipAddMerchant.setVisibility(View.GONE);
        }


        tvUpgradeLevel.setText("Level " + dlr.getMerchantLevel());

        tvUpgradeCurrentPerMerchant.setText(formatCashDouble(dlr.getPerMerchant()) + "/sec per Merchant (" + dlr.getMerchants() + ")");
        tvUpgradeCurrentPerSecond.setText(formatCashDouble(dlr.getPerSecond()) + "/s");


        // Calculate upgrade
        double nextPerSecond = (dlr.getPerMerchant() + 0.05) * dlr.getMerchants();
        // Previews per-second income after one upgrade, using the same 0.05 step as
        // upgradeMerchant. With 4 merchants at 0.10, this gives 0.15 × 4 = 0.60 and shows
        // "0.60/s".
        tvUpgradeNextPerSecond.setText(formatCashDouble(nextPerSecond) + "/s");

        tvButtonNextMerchantPerSecond.setText("+" + formatCashDouble(0.05) + "/s per Merchant");
        tvButtonUpgradeCost.setText(formatCash(dlr.getUpgradePrice()));

    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Stops further ticks. The timer is non-null here because onCreateDialog always calls
        // startTimer.
        super.onDismiss(dialog);

        // Cancel timer
        timer.cancel();

    }

    /**
     * Moves merchant earnings into the bank. It does nothing unless earnings are positive.
     */
    public void transferEarnings() {
        dlr = realm.where(Merchants.class).equalTo("themerchants", "themerchants").findAll().get(0);

        if(dlr.getEarnings() > 0) {
            bnk = realm.where(Bank.class).equalTo("thebalance", "thebalance").findAll().get(0);

            // the int bank balance holds at most Integer.MAX_VALUE; what doesn't fit stays in the earnings
            double transfer = Math.min(dlr.getEarnings(), Integer.MAX_VALUE - bnk.getBalance());
            // Example of the cap: a balance of 2,147,483,000 with earnings of 1,000.5 leaves room
            // for 647. The bank ends at 2,147,483,647 and earnings at 353.5. The bank credit and
            // the earnings debit are committed in separate transactions.
            realm.beginTransaction();
            bnk.setBalance((int) (bnk.getBalance() + transfer));
            realm.commitTransaction();




            ((MainActivity) getActivity()).stopMerchantsTimer();
            // The earnings debit and the label update happen between MainActivity's
            // stopMerchantsTimer and checkMerchantsTimer calls.
            realm.beginTransaction();
            dlr.setEarnings(dlr.getEarnings() - transfer);
            realm.commitTransaction();
            updateEarnings();
            ((MainActivity) getActivity()).checkMerchantsTimer();

            // The snackbar's "Open Bank" action uses goToBankListener.
            Snackbar.make(coordinatorLayout, "Earnings transferred to Bank", Snackbar.LENGTH_LONG)
                    .setAction("Open Bank", goToBankListener)
                    .setActionTextColor(ContextCompat.getColor(getActivity(), R.color.sellGreen))
                    .show();

        }

    }

    /**
     * Buys one merchant. The affordability check uses the stored price and is skipped entirely
     * when a free merchant is pending. compareTo returning -1 means the balance is below the
     * price, so an equal balance is enough.
     */
    public void addMerchant() {

        dlr = realm.where(Merchants.class).equalTo("themerchants", "themerchants").findAll().get(0);

        env = realm.where(Env.class).equalTo("data", "data").findAll().get(0);

        if(!Constants.skipNextMerchantUnlock && env.getBalance().compareTo(BigInteger.valueOf(dlr.getAddMerchantPrice()))==-1) {
            snacker("You cannot afford this", "red");
        } else {

            snacker("Added Merchant", "normal");

            // Recomputed before the charge, so the player pays the price for the count owned now,
            // before the increment. refreshMerchants later recomputes it for the new count.
            addMerchantPrice();

            if(!Constants.skipNextMerchantUnlock) ((MainActivity) getActivity()).removeCash(BigInteger.valueOf(dlr.getAddMerchantPrice()));

            realm.beginTransaction();
            // Per-second income grows by the current per-merchant rate, which keeps perSecond
            // equal to merchants × perMerchant, the same value upgradeMerchant writes.
            dlr.setMerchants(dlr.getMerchants() + 1);
            dlr.setPerSecond(dlr.getPerSecond() + dlr.getPerMerchant());
            realm.commitTransaction();

            refreshMerchants();

            updateUpgrade();

        }

    }

    /**
     * Price is 500 × n^7.5, with zero owned treated as one. Zero or one gives 500, two gives 500 ×
     * 181.02 ≈ 90,509 and three gives about 1,893,997. The cast to long drops the fraction and
     * clamps very large results at Long.MAX_VALUE. The value is saved in its own transaction.
     */
    public void addMerchantPrice() {
        dlr = realm.where(Merchants.class).equalTo("themerchants", "themerchants").findAll().get(0);
        int merchantsOwned = dlr.getMerchants();

        if(merchantsOwned == 0) {
            merchantsOwned = 1;
        }

        double addMerchantPrice = 500 * Math.pow(merchantsOwned, 7.5);

        realm.beginTransaction();

        dlr.setAddMerchantPrice((long) addMerchantPrice);

        realm.commitTransaction();
    }

    /**
     * Computes the same product that perSecond holds, without storing it.
     */
    public double calcEarningsPerSecond() {
        dlr = realm.where(Merchants.class).equalTo("themerchants", "themerchants").findAll().get(0);
        return dlr.getMerchants() * dlr.getPerMerchant();
    }

    /**
     * Raises the per-merchant rate by 0.05 and the merchant level by 1. It then recomputes
     * perSecond from scratch: 4 merchants at 0.10 become 0.15 each, giving 0.60. When a free
     * upgrade is pending, the affordability check and the cash removal are both skipped.
     */
    public void upgradeMerchant() {
        dlr = realm.where(Merchants.class).equalTo("themerchants", "themerchants").findAll().get(0);

        env = realm.where(Env.class).equalTo("data", "data").findAll().get(0);

        if(!Constants.skipNextMerchantUpgradeUnlock && env.getBalance().compareTo(BigInteger.valueOf(dlr.getUpgradePrice()))==-1) {
            snacker("You cannot afford to upgrade", "red");
        } else {
            snacker("Merchants Upgraded!", "normal");

            if(!Constants.skipNextMerchantUpgradeUnlock) ((MainActivity) getActivity()).removeCash(BigInteger.valueOf(dlr.getUpgradePrice()));

            realm.beginTransaction();
            dlr.setPerMerchant(dlr.getPerMerchant() + .05);

            dlr.setMerchantLevel(dlr.getMerchantLevel() + 1);

            dlr.setPerSecond(dlr.getMerchants() * dlr.getPerMerchant());

            realm.commitTransaction();

            updateUpgrade();

            refreshMerchants();

        }



    }

    /**
     * Fires at once and then every 1000 ms on the Timer's own thread. Only the label update is
     * posted to the UI thread.
     */
    public void startTimer() {

        timer = new Timer();

        timer.schedule(new TimerTask() {

            @Override
            public void run() {

                // the dialog may have been detached while this tick was running
                Activity activity = getActivity();
                // With no activity, the tick is dropped instead of posting.
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        updateEarnings();

                    }
                });
            }
        }, 0, 1000);


    }

    /**
     * Uses dlr as last loaded for the counts and rates, while addMerchantPrice queries it again
     * before the price is shown. It ends in updateUpgrade, so callers that also call updateUpgrade
     * redraw twice.
     */
    public void refreshMerchants() {

            ((MainActivity) getActivity()).checkMerchantsTimer();

            tvMerchantCount.setText(String.valueOf(dlr.getMerchants()));

            tvMerchantEarningsSecondAmount.setText(formatCashDouble(dlr.getPerSecond()) + " per second");
            tvMerchantPerSecondAmount.setText("+" + formatCashDouble(dlr.getPerMerchant()) + "/sec");

            addMerchantPrice();

            tvMerchantPerSecondPrice.setText(formatCash(dlr.getAddMerchantPrice()));

            updateUpgrade();


    }

    /**
     * Called on every timer tick and after a withdrawal, so the label follows whatever earnings
     * value the record holds.
     */
    public void updateEarnings() {
        tvEarningsCount.setText(formatCashDouble(dlr.getEarnings()));
    }



    /**
     * Always shows two decimals with groups of three. For example, 1234.5 gives "1,234.50" and
     * 0.05 gives "0.05".
     */
    public String formatCashDouble(double count) {
        DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
        return formatter.format(count);

    }

    /**
     * Whole numbers with groups of three, such as 90509 giving "90,509".
     */
    public String formatCash(long count) {
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        return formatter.format(count);

    }


    /**
     * Shows one tab, styles both headers and sets Constants.currentAd to the same value that tab's
     * skip button uses. A string matching neither case changes no layout and only runs
     * refreshMerchants. A null would throw in the switch, which onCreateDialog avoids by
     * defaulting.
     */
    public void selectTab(String tab) {



        switch (tab) {
            case "merchants":
                layoutMerchants.setVisibility(View.VISIBLE);
                layoutUpgrade.setVisibility(View.GONE);
                layoutHelp.setVisibility(View.GONE);

                tvMerchantsTab.setTextColor(Color.parseColor("#4f4f4f"));
                tvMerchantsTab.setTypeface(null, Typeface.BOLD);
                tvMerchantsTab.setBackgroundColor(Color.parseColor("#ebebeb"));

                tvUpgradeTab.setTextColor(Color.parseColor("#8a8a8a"));
                tvUpgradeTab.setTypeface(null, Typeface.NORMAL);
                tvUpgradeTab.setBackgroundColor(Color.parseColor("#ffffff"));

                Constants.currentAd = "SKIPMERCHANT";

                break;

            case "upgrade":
                layoutUpgrade.setVisibility(View.VISIBLE);
                layoutMerchants.setVisibility(View.GONE);
                layoutHelp.setVisibility(View.GONE);

                tvUpgradeTab.setTextColor(Color.parseColor("#4f4f4f"));
                tvUpgradeTab.setTypeface(null, Typeface.BOLD);
                tvUpgradeTab.setBackgroundColor(Color.parseColor("#ebebeb"));

                tvMerchantsTab.setTextColor(Color.parseColor("#8a8a8a"));
                tvMerchantsTab.setTypeface(null, Typeface.NORMAL);
                tvMerchantsTab.setBackgroundColor(Color.parseColor("#ffffff"));

                Constants.currentAd = "SKIPUPGRADEMERCHANT";

                break;

        }

        refreshMerchants();

    }

    /**
     * "normal", "green" and "red" set the background and text colour. Any other value keeps the
     * Snackbar's default look. snackbar_text is the design library's id for the message view.
     */
    public void snacker(String text, String colour) {

        Snackbar snackbar = Snackbar.make(coordinatorLayout, text, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);

        switch (colour) {
            case "normal":
                sbView.setBackgroundColor(Color.parseColor("#dedede"));
                textView.setTextColor(Color.parseColor("#3c3c3c"));
                break;

            case "green":
                sbView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.sellGreen));
                textView.setTextColor(Color.parseColor("#ffffff"));
                break;

            case "red":
                sbView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.buyRed));
                textView.setTextColor(Color.parseColor("#ffffff"));
                break;
        }

        snackbar.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the flag that onCreateDialog set.
        Constants.merchantDialogVisible = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
