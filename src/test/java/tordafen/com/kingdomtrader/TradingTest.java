/*
 * Exercises buying and selling Mead through the market and inventory pages, and checks the money,
 * room, heat, experience, levels and bonuses stored in the game's Realm. Each test starts an easy
 * game without the tour. tapFirstRow switches the pager page, clicks the list's first row and
 * looks up the dialog it opened, and trade then sets the seek bar and presses the button. Small
 * readers return the balance, the Mead price, the item count and the heat from their single rows,
 * and setMeadPrice refreshes both pages so the next dialog sees a new price. Several tests push
 * values past the int and long ranges to check that sums stay whole.
 */
package tordafen.com.kingdomtrader;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class TradingTest extends GameTest {

    @Before
    public void setUp() {
        noTour();
        // The intent names only the mode; unlike easyGame, it sets no consentSet extra.
        launch(new Intent().putExtra("gameMode", "easy"));
        idle();
    }

    // Taps the first row of a page's list and returns the dialog it opens (or null)
    DialogFragment tapFirstRow(int page, ListView list, String tag) {
        main.setMainPagerItem(page);
        // Passes a newly built adapter view for position 0, which the item-click listener receives
        // as the clicked row.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
        return findDialog(tag);
    }

    /**
     * Quantities map onto a zero-based seek bar, so buying 2 sets progress 1; the dialog must be
     * open, because a null from tapFirstRow fails here.
     */
    void trade(DialogFragment dialog, int quantity, int button) {
        ((SeekBar) dialog.getView().findViewById(R.id.seekBar)).setProgress(quantity - 1);
        dialog.getView().findViewById(button).performClick();
        idle();
    }

    // BuyDialog is shown with the tag "sell" and SellDialog with "buy" (MarketFragment, InventoryFragment)
    void buyMead(int quantity) {
        trade(tapFirstRow(2, main.marketFragment.getListView(), "sell"), quantity, R.id.buyButton);
    }

    void sellMead(int quantity) {
        trade(tapFirstRow(1, main.inventoryFragment.getListView(), "buy"), quantity, R.id.sellButton);
    }

    /**
     * Builds each row's view through the adapter and collects one TextView's text per row, in list
     * order.
     */
    static List<String> rowTexts(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.add(text(list.getAdapter().getView(i, null, list), id));
        }
        return texts;
    }

    /**
     * Walks the whole tree and collects the text of every snackbar text view it finds, including
     * snacks from earlier in the test that are still attached.
     */
    static List<String> snacks(View view, List<String> found) {
        if (view.getId() == android.support.design.R.id.snackbar_text) found.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) snacks(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }

    BigInteger balance() {
        return env().getBalance();
    }

    int meadPrice() {
        return row(ItemValues.class, "title", "Mead").getValue();
    }

    int count() {
        return row(InventoryCount.class, "cnt").getCount();
    }

    int heat() {
        return row(Heat.class, "theheat").getHeat();
    }

    @Test
    public void buyTwoMead() {
        int price = meadPrice();
        buyMead(2);

        // An easy game starts with 6,000 coins, so two units at price p leave 6000 - 2p.
        assertEquals(BigInteger.valueOf(6000 - 2 * price), balance());
        assertEquals(main.formatCashString(balance()), main.tvBalance.getText().toString());
        ListView inventory = main.inventoryFragment.getListView();
        assertEquals("Mead", text(inventory.getAdapter().getView(0, null, inventory), R.id.tvLabel));
        assertEquals("2", text(inventory.getAdapter().getView(0, null, inventory), R.id.tvInvAmount));
        assertEquals(2, count());
        // The top bar shows the item count over the room.
        assertEquals("2/5", main.tvInventory.getText().toString());
        // The home page's history rows record the purchase as Bought 2.
        assertTrue(rowTexts(main.homeFragment.getListView(), R.id.tvTypeAmount).contains("Bought 2"));
    }

    // Rule: a row's Buy button opens that row's good, though no row was tapped before
    @Test
    public void buyButtonOpensItsOwnRow() {
        realm.beginTransaction();
        row(Level.class, "thelevel").setLevel(2);
        realm.commitTransaction();
        // Rebuilding the market rows after the level change brings the level 2 Cloth row in at
        // position 1.
        main.marketFragment.refreshMarket(false, false);
        ListView market = main.marketFragment.getListView();
        // The click goes to the second row's Buy icon, not to the row itself.
        DialogFragment buy = tap(market.getAdapter().getView(1, null, market).findViewById(R.id.ivBuy), "sell");
        assertTrue(text(buy.getView(), R.id.textSeekName).startsWith("Buy 5 Cloth"));
    }

    @Test
    public void buyingBeyondCashOrRoomIsRefusedWithASnack() {
        // The open BuyDialog caps its seek bar, so the refused quantities go straight to its listener
        DialogFragment buy = tapFirstRow(2, main.marketFragment.getListView(), "sell");
        // Cash is lowered after the dialog opened, so the listener is handed a quantity the
        // balance cannot cover.
        setCash(1);
        // Two Mead at any positive price cost more than 1 coin, so the buy is refused and the
        // balance stays at 1.
        main.onBuyPressedDialog(buy, "Mead", 2);
        idle();
        assertTrue(snacks(main.getWindow().getDecorView(), new ArrayList<String>()).contains("Not enough money!"));
        assertEquals(BigInteger.ONE, balance());

        setCash(6000);
        // Six units exceed the room of 5, so the buy is refused even with cash to spare, and
        // nothing enters the inventory.
        main.onBuyPressedDialog(buy, "Mead", 6);
        idle();
        assertTrue(snacks(main.getWindow().getDecorView(), new ArrayList<String>()).contains("Not inventory room left!"));
        assertEquals(BigInteger.valueOf(6000), balance());
        assertEquals(0, count());
    }

    @Test
    public void sellOneMead() {
        buyMead(2);
        int price = meadPrice();
        BigInteger before = balance();
        // The sale's stored time must differ from this old page date, so the record must take the
        // time of the sale itself.
        main.inventoryFragment.date = new Date(0); // the page was opened long ago
        sellMead(1);

        assertEquals(before.add(BigInteger.valueOf(price)), balance());
        DialogFragment sold = findDialog("solddialog");
        assertEquals(main.formatCashString(BigInteger.valueOf(price)), text(sold.getView(), R.id.tvEarned));
        // With no bonus stored, the bonus row is hidden and allowBonus is off.
        assertEquals(View.GONE, sold.getView().findViewById(R.id.rowBonus).getVisibility());
        assertFalse(MainActivity.allowBonus);
        assertTrue(row(Experience.class, "exp").getExperience() > 0);
        assertTrue(rowTexts(main.homeFragment.getListView(), R.id.tvTypeAmount).contains("Sold 1"));
        assertNotEquals(main.inventoryFragment.dateFormat.format(new Date(0)), row(Transactions.class, "type", "Sold").getDatetime());
    }

    void setMeadPrice(int price) {
        realm.beginTransaction();
        row(ItemValues.class, "title", "Mead").setValue(price);
        realm.commitTransaction();
        // Both pages are refreshed so their rows carry the new price into the next dialog.
        main.marketFragment.refreshMarket(false, false);
        main.inventoryFragment.refreshInventory(false);
    }

    // Rule: BuyDialog takes a balance far past a long and a total past an int
    @Test
    public void buyDialogTakesHugeBalancesAndTotals() {
        setMeadPrice(1000000000);
        realm.beginTransaction();
        // 10^30 is far past Long.MAX_VALUE, which is about 9.2 × 10^18.
        env().setBalance(BigInteger.TEN.pow(30));
        realm.commitTransaction();
        DialogFragment buy = tapFirstRow(2, main.marketFragment.getListView(), "sell");
        assertTrue(text(buy.getView(), R.id.textSeekName).startsWith("Buy 5 Mead"));
        // Money is no limit here, so the dialog starts at the 5 units of room, and 5 ×
        // 1,000,000,000 = 5,000,000,000 exceeds Integer.MAX_VALUE.
        assertEquals("5,000,000,000", text(buy.getView(), R.id.textSeekValue));
    }

    // Rule: a sale and its bonus past the int range are paid and shown whole
    @Test
    public void saleAndBonusPastTheIntRange() {
        buyMead(3);
        realm.beginTransaction();
        // A bonus of 100 pays as much again as the sale itself.
        row(Bonus.class, "thebonus").setBonus(BigInteger.valueOf(100));
        realm.commitTransaction();
        setMeadPrice(1000000000);
        // The sale pays 3 × 1,000,000,000 = 3,000,000,000, and the bonus pays the same, for
        // 6,000,000,000; both are beyond Integer.MAX_VALUE of 2,147,483,647.
        sellMead(3);

        View sold = findDialog("solddialog").getView();
        assertEquals("3,000,000,000", text(sold, R.id.tvBonusEarnings));
        assertEquals("6,000,000,000", text(sold, R.id.tvEarned));
        // The check is strictly greater because the balance still holds the coins left over after
        // the buy.
        assertTrue(balance().compareTo(BigInteger.valueOf(6000000000L)) > 0);
    }

    @Test
    public void positiveBonusIsPaidOnTopOfTheSale() {
        buyMead(1);
        realm.beginTransaction();
        row(Bonus.class, "thebonus").setBonus(BigInteger.valueOf(50));
        realm.commitTransaction();
        int price = meadPrice();
        BigInteger before = balance();
        sellMead(1);

        // A 50% bonus adds price / 2 in integer division: at a price of 15 the sale pays 15 + 7 =
        // 22.
        assertEquals(before.add(BigInteger.valueOf(price + price / 2)), balance());
        View sold = findDialog("solddialog").getView();
        assertEquals("50%", text(sold, R.id.tvBonus));
        assertEquals(main.formatCashString(BigInteger.valueOf(price / 2)), text(sold, R.id.tvBonusEarnings));
        assertEquals(main.formatCashString(BigInteger.valueOf(price + price / 2)), text(sold, R.id.tvEarned));
        // After the payout, the static lastBonus is back at zero.
        assertEquals(BigInteger.ZERO, MainActivity.lastBonus);
    }

    // Rule: reaching the cap raises the level, pays 100 coins a new level, and unlocks the next item
    @Test
    public void reachingTheExperienceCapLevelsUp() {
        buyMead(1);
        Experience exp = row(Experience.class, "exp");
        realm.beginTransaction();
        // One point short of the cap, so the experience from any sale crosses it.
        exp.setExperience(exp.getExperienceCap() - 1);
        realm.commitTransaction();
        int price = meadPrice();
        BigInteger before = balance();
        sellMead(1);

        assertEquals(2, row(Level.class, "thelevel").getLevel());
        // Reaching level 2 pays 100 × 2 = 200 coins on top of the sale price.
        assertEquals(before.add(BigInteger.valueOf(price + 100 * 2)), balance());
        assertEquals(main.formatCashString(balance()), main.tvBalance.getText().toString());
        assertEquals("Lv 2", main.tvLevel.getText().toString());
        // The level-up dialog is found under the tag newLevel.
        assertNotNull(main.getFragmentManager().findFragmentByTag("newLevel"));
        assertTrue(rowTexts(main.marketFragment.getListView(), R.id.tvLabel).contains("Cloth"));
    }

    @Test
    public void heatStaysWithinScaleAndNoHeatEventHoldsItOff() {
        // A heat of 1000 is the top of the scale, shown as 100%, and a further buy leaves it
        // there.
        setHeat(1000);
        buyMead(1);
        assertEquals(1000, heat());
        assertEquals("Heat 100%", main.tvHeat.getText().toString());

        setHeat(10);
        // Thirty seconds on the clock let a heat of 10 fall to 0.
        idle(30000);
        assertEquals(0, heat());

        Event evt = row(Event.class, "theevent");
        realm.beginTransaction();
        // With the event set to noHeat, buying 2 Mead adds no heat.
        evt.setType("noHeat");
        evt.setNoHeat(true);
        realm.commitTransaction();
        buyMead(2);
        assertEquals(0, heat());
    }

    // Rule: a buy's heat takes the equipped storage's factor (Sack 1.1: 10 Mead give 2), and the Pouch's (1.0) once it is equipped again
    @Test
    public void heatTakesTheEquippedStoragesFactor() {
        realm.beginTransaction();
        row(ItemValues.class, "title", "Mead").setStock(20); // stock for both buys, whatever the new game drew
        realm.commitTransaction();
        // The room is raised to 20 so that two buys of 10 both fit.
        main.changeInventoryCap(20);
        realm.beginTransaction();
        // Adds a Sack storage with the factor 1.1, then equips it by name.
        realm.copyToRealm(new Storage("thename", "Sack", 10, "1.1"));
        row(Storage.class, "thename").setEquippedName("Sack");
        realm.commitTransaction();
        buyMead(10);
        assertEquals(2, heat());

        realm.beginTransaction();
        row(Storage.class, "thename").setEquippedName("Pouch");
        realm.commitTransaction();
        buyMead(10);
        // Back on the Pouch, 10 more Mead add 1, taking heat from 2 to 3.
        assertEquals(3, heat());
    }

    @Test
    public void countFollowsBuysAndSellsAndGuardsTheRoom() {
        buyMead(5);
        assertEquals(5, count());
        // With 5 of 5 used, tapping a market row opens no dialog and shows a snack instead.
        assertNull(tapFirstRow(2, main.marketFragment.getListView(), "sell"));
        assertTrue(snacks(main.getWindow().getDecorView(), new ArrayList<String>()).contains("No inventory room left!"));

        sellMead(2);
        // Selling 2 of the 5 frees room, leaving a count of 3, shown as 3/5.
        assertEquals(3, count());
        assertEquals("3/5", main.tvInventory.getText().toString());
    }
}
