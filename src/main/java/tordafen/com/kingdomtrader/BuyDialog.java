/*
 * Lets the player choose how many units of one item to buy, then reports the choice to the host
 * activity. The item name, price and stock come from fragment arguments. onCreateDialog reads
 * inventory count, capacity and coin balance from Realm, and onCreateView uses these to cap the
 * quantity at what fits, what is in stock and what is affordable. The seek bar tracks the chosen
 * quantity in currentSeek, which the buy button passes to BuyDialogListener.onBuyPressedDialog
 * before dismissing and checking for the tour's follow-up dialog.
 */
package tordafen.com.kingdomtrader;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import io.realm.Realm;

import java.math.BigInteger;
import java.text.DecimalFormat;

public class BuyDialog extends DialogFragment implements SeekBar.OnSeekBarChangeListener {

    String itemName;
    int itemValue;
    int itemStock;
    /**
     * Quantity currently selected, kept one above the seek bar's zero-based progress.
     */
    int currentSeek;
    TextView textSeekName;
    TextView textSeekValue;
    String ItemValuestring;
    int inv, invCap;
    BigInteger balance;
    Realm realm;
    SeekBar seekBar;
    Button buyButton;
    Animation btnClick;
    Dialog dialog;
    DialogFragment dfrag;
    InventoryCapacity iCap;
    InventoryCount iCount;
    Env env;
    private DialogFragment newDialogFragment;
    BuyDialogListener bdListener;

    /**
     * Packs the item under the keys "name", "value" and "stock", which onCreateDialog reads back.
     */
    static BuyDialog newInstance(String name, int value, int stock) {
        BuyDialog frag = new BuyDialog();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putInt("value", value);
        args.putInt("stock", stock);
        frag.setArguments(args);
        return frag;
    }

    // Container Activity must implement this interface
    public interface BuyDialogListener {
        /**
         * Receives this fragment, the item name and the chosen quantity, which is at least 1 when
         * the button is active.
         */
        void onBuyPressedDialog(DialogFragment dfragment, String item, int quantity);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so that the click listener, an inner class, can pass the fragment itself to the
        // listener.
        dfrag = this;

        // Verify that the host activity implements the callback interface
        try {
            bdListener = (BuyDialogListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement NoticeDialogListener");
        }
    }

    /**
     * The framework creates the dialog before onCreateView, so the inventory and balance snapshots
     * taken here are ready when the quantity limit is computed.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        realm = MainActivity.getRealm(getActivity());
        // Each record is found by a key field equal to a fixed literal; get(0) throws if that
        // record has not been created yet.
        iCap = realm.where(InventoryCapacity.class).equalTo("cap", "cap").findAll().get(0);
        iCount = realm.where(InventoryCount.class).equalTo("cnt", "cnt").findAll().get(0);
        env = realm.where(Env.class).equalTo("data", "data").findAll().get(0);
        itemName = getArguments().getString("name");
        itemValue = getArguments().getInt("value");
        itemStock = getArguments().getInt("stock");
        dialog = super.onCreateDialog(savedInstanceState);
        // Hides the title bar of the base dialog; the content comes from onCreateView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ItemValuestring = Integer.toString(itemValue);
        inv = iCount.getCount();
        invCap = iCap.getCapacity();
        balance = env.getBalance();

        btnClick = AnimationUtils.loadAnimation(getActivity(), R.anim.button_click);

        return dialog;
    }

    @Override
    public View
    onCreateView(LayoutInflater inflater, ViewGroup container,
                 Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.buy_dialog, container, false);
        realm = MainActivity.getRealm(getActivity());
        textSeekName = (TextView) view.findViewById(R.id.textSeekName);
        textSeekValue = (TextView) view.findViewById(R.id.textSeekValue);
        seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        buyButton = (Button) view.findViewById(R.id.buyButton);

        buyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                buyButton.startAnimation(btnClick);
                // Sends the quantity first, then dismisses the dialog, then looks at tour mode.
                bdListener.onBuyPressedDialog(dfrag, itemName, currentSeek);
                // dismiss the dialog
                dialog.dismiss();
                checkTourMode();
            }

        });

        // For example, capacity 100 with 80 held gives space 20; balance 1000 at price 30 gives 33
        // affordable; stock 50 then makes max 20. itemValue must be nonzero, because
        // BigInteger.divide throws on zero.
        int space = invCap - inv;
        BigInteger affordable = balance.divide(BigInteger.valueOf(itemValue));
        int max = min(itemStock, space, affordable);

        // With room or stock for just one unit, there is nothing to choose, so the seek bar is
        // hidden and its margin removed.
        if (space == 1 || itemStock == 1) {
            LinearLayout buttonLayout = (LinearLayout) view.findViewById(R.id.buttonLayout);
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams)buttonLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            buttonLayout.setLayoutParams(layoutParams);
            seekBar.setVisibility(View.GONE);
        }

        // A negative compareTo result means the balance is below one unit's price, so the button
        // is relabelled and loses its listener.
        if (balance.compareTo(BigInteger.valueOf(itemValue)) == -1) {
            LinearLayout buttonLayout = (LinearLayout) view.findViewById(R.id.buttonLayout);
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams)buttonLayout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            buttonLayout.setLayoutParams(layoutParams);
            seekBar.setVisibility(View.GONE);
            buyButton.setText("Not enough\n money");
            buyButton.setOnClickListener(null);
            buyButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
            buyButton.setTextColor(Color.parseColor("#FFACACAC"));

        }

        // The seek bar's progress is zero-based, so its range covers 1..max items
        seekBar.setMax(max - 1);
        // A progress above the maximum is clamped to the maximum, so with max 20 the thumb sits at
        // progress 19 while currentSeek is set to 20 directly.
        seekBar.setProgress(max);
        currentSeek = max;

        // Multiplies as long so the total cannot overflow int; for example, 50,000 × 50,000 is
        // 2,500,000,000.
        long value = (long) itemValue * max;
        String buyText = "Buy <b>" + max + " " + itemName + "</b>" + " for";
        textSeekName.setText(Html.fromHtml(buyText));
        textSeekValue.setText(formatCash(value));
        // The listener is registered only after the initial progress is set, so the set-up above
        // does not trigger onProgressChanged.
        seekBar.setOnSeekBarChangeListener(this);

        return view;
    }

    /**
     * Shows TourBoughtDialog only when tour mode is on and the "showTour" preference exists and is
     * true; a missing key or false does nothing.
     */
    private void checkTourMode() {
        Log.d("SHAREDPREFS", "checkTourMode()");
        if (Constants.inTourMode) {
            SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
            if (sharedPref.contains("showTour")) {
                Log.d("SHAREDPREF", ": showTour exists");
                boolean showTour = sharedPref.getBoolean("showTour", false);
                if (showTour) {
                    Log.d("SHAREDPREF", ": showTour TRUE: showing final dialog");
                    Constants.inTourMode = true;
                    newDialogFragment = new TourBoughtDialog();
                    newDialogFragment.show(getActivity().getFragmentManager(), "tourBoughtDialog");
                } else {
                    Log.d("SHAREDPREF", ": showTour FALSE");
                }
            }
        }

    }

    /**
     * The BigInteger is capped at Long.MAX_VALUE before longValue, so a huge balance cannot wrap
     * to a negative number; the result never exceeds value1, so the int cast keeps its value.
     */
    public static int min(int value1, int value2, BigInteger value3) {
        return (int) Math.min(value1, Math.min(value2, value3.min(BigInteger.valueOf(Long.MAX_VALUE)).longValue()));
    }
    /**
     * Margins change only for views whose layout params support them; other views are left alone.
     */
    public static void setMargins (View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 means one item; at a price of 30, progress 4 shows "Buy 5" for 150.
        currentSeek = progress + 1;
        long value = (long) itemValue * currentSeek;
        String buyText = "Buy <b>" + currentSeek + " " + itemName + "</b>" + " for";
        textSeekName.setText(Html.fromHtml(buyText));
        textSeekValue.setText(formatCash(value));
    }
    public String formatCash(long value) {
        String formattedString = null;

        // Groups digits by thousands with the default locale's separator, so 1234567 becomes
        // "1,234,567" in an English locale.
        DecimalFormat decimalFormat = new DecimalFormat("#,###,###");
        formattedString = decimalFormat.format(value);

        return formattedString;
    }
    /**
     * Empty, as SeekBar.OnSeekBarChangeListener requires this method; all updates happen in
     * onProgressChanged.
     */
    public void onStartTrackingTouch(SeekBar seekBar) {

    }


    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStop(){
        super.onStop();
    }

}
