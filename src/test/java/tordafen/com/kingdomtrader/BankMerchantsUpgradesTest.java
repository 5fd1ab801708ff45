/*
 * Robolectric tests of Home's bank, merchant, upgrade and bonus dialogs on a freshly started easy
 * game. They check both the realm rows and the text shown in the dialogs and top bar. Each test
 * opens a dialog by passing a Home button and a fragment tag to tap, reads views from that
 * dialog's window through in, and reads state back through getters that each fetch their row
 * again. Constants keeps static flags that outlive a single test, so resetConstants runs both
 * before and after each test. Steps that depend on time move Robolectric's clock with idle.
 */
package tordafen.com.kingdomtrader;

import android.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.math.BigInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

// Bank, merchants, upgrades, bonus and cheat code, driven from Home's buttons.
// BonusDialog times its taps with System.currentTimeMillis(); instrumenting it puts that on Robolectric's clock.
@Config(instrumentedPackages = "tordafen.com.kingdomtrader.BonusDialog")
public class BankMerchantsUpgradesTest extends GameTest {

    @Before
    public void setUp() {
        resetConstants();
        startEasyGame();
    }

    @After
    public void tearDown() {
        resetConstants();
    }

    /**
     * The flags are static, so they persist between tests in the same run; clearing them on both
     * sides keeps an earlier test's values from leaking in and this test's values from leaking
     * out.
     */
    static void resetConstants() {
        Constants.inTourMode = false;
        Constants.currentAd = "";
        Constants.skipNextMerchantUnlock = false;
        Constants.skipNextMerchantUpgradeUnlock = false;
    }

    DialogFragment home(int buttonId, String tag) {
        return tap(main.homeFragment.getView().findViewById(buttonId), tag);
    }

    /**
     * Views are looked up in the dialog's window rather than in the fragment's view.
     */
    static View in(DialogFragment d, int id) {
        return d.getDialog().findViewById(id);
    }

    BigInteger cash() {
        return main.getEnv().getBalance();
    }

    /**
     * Each getter calls row again on every use, so an assertion sees the state left by the last
     * click.
     */
    Loan loan() {
        return row(Loan.class, "theloan");
    }

    int bank() {
        return row(Bank.class, "thebalance").getBalance();
    }

    Merchants merchants() {
        return row(Merchants.class, "themerchants");
    }

    BigInteger bonus() {
        return row(Bonus.class, "thebonus").getBonus();
    }

    int capacity() {
        return row(InventoryCapacity.class, "cap").getCapacity();
    }

    /**
     * Searches depth-first for any TextView whose text contains the given substring; unlike a
     * visibility check, hidden views count too.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    // The easy game starts with 6,000 cash and a 5,000 loan
    @Test
    public void bankPayoffLoanDepositWithdraw() {
        DialogFragment bankDialog = home(R.id.loanButton, "bankdialog");
        // The loan is outstanding, so the action button opens the payoff dialog; paying 5,000 out
        // of 6,000 leaves 1,000.
        DialogFragment payoff = tap(in(bankDialog, R.id.actionButton), "payoff loan");
        assertEquals("Amount due: 5,000", ((TextView) in(payoff, R.id.tvAmountDue)).getText().toString());
        tap(in(payoff, R.id.payoffButton), "payoff loan");
        assertEquals(BigInteger.valueOf(1000), cash());
        assertEquals(0, loan().getLoanBalance());
        assertTrue(shows(main.coordinatorLayout, "Loan paid off in full!"));

        bankDialog = home(R.id.loanButton, "bankdialog");
        assertEquals("Accept Loan", ((TextView) in(bankDialog, R.id.tvLoanActionTitle)).getText().toString());
        // Once the loan is cleared, the same button accepts a new loan: 20,000 added to 1,000
        // gives 21,000 in cash.
        tap(in(bankDialog, R.id.actionButton), "bankdialog");
        assertEquals(BigInteger.valueOf(21000), cash());
        assertEquals(20000, loan().getLoanBalance());

        bankDialog = home(R.id.loanButton, "bankdialog");
        // The tab is clicked first so that the deposit page, and its button, is the one showing.
        in(bankDialog, R.id.layoutDepositTab).performClick();
        tap(in(bankDialog, R.id.buttonDeposit), "bankdialog");
        assertEquals(BigInteger.ZERO, cash());
        assertEquals(21000, bank());

        bankDialog = home(R.id.loanButton, "bankdialog");
        in(bankDialog, R.id.layoutWithdrawTab).performClick();
        // Withdrawing all 21,000 returns 18,900 in cash, which is 2,100 or 10% less, and
        // afterwards the top bar reads Heat 10%.
        tap(in(bankDialog, R.id.buttonWithdraw), "bankdialog");
        assertEquals(BigInteger.valueOf(18900), cash());
        assertEquals(0, bank());
        assertEquals("Heat 10%", main.tvHeat.getText().toString());
    }

    // Rule: the payoff needs at least the balance due in cash
    @Test
    public void payoffRefusedWhenCashShort() {
        setCash(4000);
        DialogFragment bankDialog = home(R.id.loanButton, "bankdialog");
        // With 4,000 in cash against 5,000 due, no dialog is added under the payoff tag, and both
        // the loan and the cash stay as they were.
        tap(in(bankDialog, R.id.actionButton), "payoff loan");
        assertNull(main.getFragmentManager().findFragmentByTag("payoff loan"));
        assertEquals(5000, loan().getLoanBalance());
        assertEquals(BigInteger.valueOf(4000), cash());
    }

    // Rule: a deposit stops at the bank's limit and the rest stays in cash
    @Test
    public void depositStopsAtTheBanksLimit() {
        realm.beginTransaction();
        // The bank balance is an int; starting it 1,000 below Integer.MAX_VALUE leaves room for
        // only 1,000 of the 6,000 in cash, so 5,000 stays in cash.
        row(Bank.class, "thebalance").setBalance(Integer.MAX_VALUE - 1000);
        realm.commitTransaction();
        DialogFragment bankDialog = home(R.id.loanButton, "bankdialog");
        in(bankDialog, R.id.layoutDepositTab).performClick();
        tap(in(bankDialog, R.id.buttonDeposit), "bankdialog");
        assertEquals(Integer.MAX_VALUE, bank());
        assertEquals(BigInteger.valueOf(5000), cash());
    }

    // Hire, earn on Robolectric's clock, transfer to the Bank
    @Test
    public void merchantsHireEarnTransfer() {
        DialogFragment dialog = home(R.id.merchantButton, "merchantDialog");
        // The price is shown with grouping commas, which are stripped before it is parsed.
        BigInteger price = new BigInteger(((TextView) in(dialog, R.id.tvMerchantPerSecondPrice)).getText().toString().replace(",", ""));
        BigInteger before = cash();
        in(dialog, R.id.buttonAddMerchant).performClick();
        assertEquals(1, merchants().getMerchants());
        assertEquals(before.subtract(price), cash());

        // Three seconds on Robolectric's clock should yield at least three seconds' pay; the check
        // that earnings are above zero also rules out a per-second rate of zero.
        idle(3000);
        double earned = merchants().getEarnings();
        assertTrue("earnings " + earned, earned >= 3 * merchants().getPerSecond() && earned > 0);

        in(dialog, R.id.buttonWithdrawal).performClick();
        // The transfer moves the earnings into the bank, truncated to an int, and resets the
        // earnings to zero.
        assertEquals((int) earned, bank());
        assertEquals(0.0, merchants().getEarnings(), 0.0);
        idle(1000);
        assertTrue(merchants().getEarnings() > 0); // the timer runs on after the transfer
        dialog.dismiss();
    }

    // Rule: earnings made while the app was away are added at the next start
    @Test
    public void merchantsOfflineEarnings() {
        realm.beginTransaction();
        merchants().setMerchants(2);
        merchants().setPerSecond(2.0);
        realm.commitTransaction();
        controller.pause().stop().destroy(); // onPause stamps the end time
        long away = merchants().getEndTime();
        realm.beginTransaction();
        // Moving the stored end time back 100,000 ms makes the next start see 100 seconds away; at
        // 2.0 per second that is 200 in earnings.
        merchants().setEndTime(away - 100000);
        realm.commitTransaction();

        // A new activity started with the easy-game intent reads the shifted end time while it
        // starts up.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, easyGame()).setup().get();
        assertEquals(100, merchants().getDifftime());
        assertEquals(200.0, merchants().getEarnings(), 0.001);
        again.finish();
    }

    // Rule: the skip-by-video reward reopens MerchantsDialog on the upgrade page and upgrades for free
    @Test
    public void merchantsSkipUpgradeByVideo() {
        // The cash is set high so that any charge would show; finding it unchanged afterwards
        // proves the upgrade was free.
        setCash(10000000);
        realm.beginTransaction();
        merchants().setMerchants(1);
        merchants().setPerSecond(1.0);
        merchants().setMerchantLevel(2);
        realm.commitTransaction();
        DialogFragment dialog = home(R.id.merchantButton, "merchantDialog");
        in(dialog, R.id.layoutUpgradeTab).performClick();
        View skip = in(dialog, R.id.buttonSkipUpgrade);
        assertEquals(View.VISIBLE, skip.getVisibility()); // level 2 unlocks at player level 10
        skip.performClick();
        // Idling lets the reward's dismiss-and-reopen run before the fragment is looked up again.
        idle(100);
        MerchantsDialog reopened = (MerchantsDialog) main.getFragmentManager().findFragmentByTag("merchantDialog");
        assertEquals("upgrade", reopened.page);
        assertEquals(3, merchants().getMerchantLevel());
        assertEquals(BigInteger.valueOf(10000000), cash());
        // The reward uses up the flag.
        assertFalse(Constants.skipNextMerchantUpgradeUnlock);
        reopened.dismiss();
    }

    // Rule: the next merchant's price keeps growing past the int range (500 x owned^7.5)
    @Test
    public void merchantPricePastTheIntRange() {
        realm.beginTransaction();
        merchants().setMerchants(8);
        realm.commitTransaction();
        DialogFragment dialog = home(R.id.merchantButton, "merchantDialog");
        // 2,965,820,800 is larger than Integer.MAX_VALUE (2,147,483,647), so the value shown could
        // not have been held in an int.
        assertEquals("2,965,820,800", ((TextView) in(dialog, R.id.tvMerchantPerSecondPrice)).getText().toString());
        dialog.dismiss();
    }

    // The next storage raises the capacity that Market's buy uses; a vehicle and its repair cost their prices
    @Test
    public void upgradesStorageVehicleRepair() {
        setCash(200000);
        DialogFragment dialog = home(R.id.upgradeButton, "upgradeDialog");
        ((Spinner) in(dialog, R.id.transportationSpinner)).setSelection(1);
        // Spinner selection reaches its listener through posted work, so idle runs it before the
        // next step.
        idle(100);
        in(dialog, R.id.layoutStorageTab).performClick();
        ((Spinner) in(dialog, R.id.storageSpinner)).setSelection(1);
        idle(100);
        // The storage at index 1 costs 500, taking cash from 200,000 to 199,500, and raises the
        // capacity to 10.
        in(dialog, R.id.buyButtonStorage).performClick();
        assertEquals(10, capacity());
        assertEquals(BigInteger.valueOf(199500), cash());
        assertEquals("0/10", main.tvInventory.getText().toString());

        in(dialog, R.id.layoutVehicleTab).performClick();
        assertEquals(View.VISIBLE, in(dialog, R.id.buyButton).getVisibility()); // the Wagon, still not owned
        in(dialog, R.id.buyButton).performClick();
        // The Wagon costs 5,000, taking cash from 199,500 to 194,500.
        assertEquals(BigInteger.valueOf(194500), cash());
        assertTrue(main.checkOwnedVehicle("Wagon"));
        Vehicles wagon = row(Vehicles.class, "name", "Wagon");
        realm.beginTransaction();
        // Durability is lowered by one so that the repair has exactly one point to restore.
        wagon.setCurrentDurability(39);
        realm.commitTransaction();
        in(dialog, R.id.repairButton).performClick();
        assertEquals(BigInteger.valueOf(194500 - 11400), cash()); // 600 + 10,800 per point for the Wagon
        assertEquals(40, wagon.getCurrentDurability());
        dialog.dismiss();
        idle(100);

        // The main pager is moved to index 2 before marketFragment's list is used.
        main.setMainPagerItem(2);
        idle(100);
        ListView list = main.marketFragment.getListView();
        // Clicks row 0 using a freshly built view for it, since the list may not have laid out its
        // children.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle(100);
        DialogFragment buy = findDialog("sell");
        // With capacity 10 and nothing in the inventory, the buy dialog offers 10 units.
        assertTrue(((TextView) in(buy, R.id.textSeekName)).getText().toString().startsWith("Buy 10 "));
        in(buy, R.id.buyButton).performClick();
        idle(100);
        assertEquals("10/10", main.tvInventory.getText().toString());
    }

    // Rule: a storage smaller than the stock held can't be equipped
    @Test
    public void capacityNotLoweredBelowStock() {
        DialogFragment dialog = home(R.id.upgradeButton, "upgradeDialog");
        in(dialog, R.id.layoutStorageTab).performClick();
        Spinner storage = (Spinner) in(dialog, R.id.storageSpinner);
        storage.setSelection(1);
        idle(100);
        in(dialog, R.id.buyButtonStorage).performClick();
        realm.beginTransaction();
        // Eight units held means a storage holding fewer than 8 cannot be equipped.
        row(InventoryCount.class, "cnt").setCount(8);
        realm.commitTransaction();
        storage.setSelection(0);
        idle(100);
        in(dialog, R.id.equipStorageButton).performClick();
        assertEquals(10, capacity());
        // The refused equip leaves the capacity at 10, and the Pouch stays owned.
        assertTrue(main.checkOwnedStorage("Pouch"));
        dialog.dismiss();
    }

    DialogFragment openCheat() {
        DialogFragment bonusDialog = home(R.id.bonusButton, "bonusinfo");
        for (int i = 0; i < 5; i++) {
            in(bonusDialog, R.id.tvBonusTitle).performClick();
            idle(500);
        }
        return findDialog("cheatDialog");
    }

    void enter(DialogFragment cheat, String code) {
        ((EditText) in(cheat, R.id.etCode)).setText(code);
        in(cheat, R.id.submitButton).performClick();
        // Idling lets the work posted by submit finish before the bonus is read.
        idle(100);
    }

    // Five taps open the cheat; 830bonus adds 10,000 bonus, a second entry takes it back; a wrong code is refused
    @Test
    public void bonusCheatCode() {
        DialogFragment cheat = openCheat();
        assertNotNull(cheat);
        enter(cheat, "830bonus");
        // The bonus dialog shows the same 10,000 value followed by a percent sign.
        assertEquals(BigInteger.valueOf(10000), bonus());
        DialogFragment bonusDialog = home(R.id.bonusButton, "bonusinfo");
        assertEquals("10000%", ((TextView) in(bonusDialog, R.id.tvBonusText)).getText().toString());
        bonusDialog.dismiss();

        realm.beginTransaction();
        // A second entry of the code subtracts 10,000, so starting from 10,005 leaves 5.
        row(Bonus.class, "thebonus").setBonus(BigInteger.valueOf(10005));
        realm.commitTransaction();
        cheat = openCheat();
        enter(cheat, "830bonus");
        assertEquals(BigInteger.valueOf(5), bonus());

        cheat = openCheat();
        enter(cheat, "wrong");
        // A wrong code keeps the dialog open and changes nothing: the bonus stays at 5 and no
        // cheat is recorded.
        assertTrue(cheat.getDialog().isShowing());
        assertEquals(BigInteger.valueOf(5), bonus());
        assertEquals("none", row(Cheats.class, "thecheat").getActiveCheat());
    }

    // Rules: the five taps must fall within 3 s; the bonus never goes below 0
    @Test
    public void bonusRules() {
        DialogFragment bonusDialog = home(R.id.bonusButton, "bonusinfo");
        for (int i = 0; i < 5; i++) {
            in(bonusDialog, R.id.tvBonusTitle).performClick();
            // Taps 1,000 ms apart span 4 s, which is past the 3-s window, so the cheat dialog
            // never opens.
            idle(1000);
        }
        assertNull(main.getFragmentManager().findFragmentByTag("cheatDialog"));
        bonusDialog.dismiss();

        main.changeBonus("add", BigInteger.valueOf(3));
        // Reducing by 10,000 from a small bonus stops at zero rather than going negative.
        main.changeBonus("reduce", BigInteger.valueOf(10000));
        assertEquals(BigInteger.ZERO, bonus());
    }
}
