/*
 * Builds one inventory list row per stock entry, showing the item's name, formatted amount, a
 * singular or plural unit word, its worth and its icon, then marks how its current market value
 * compares with a recorded transaction price. getView inflates the row and stores its views in
 * adapter fields, and showMarketChange then writes to those same fields (ivChangeInventory,
 * tvValue, theValue), so it must run after getView has filled them for the same position. The
 * lists names, stock, stockvalue and icons are all read with the same position, so each must be at
 * least as long as stock. Both Realm queries run every time a row is bound.
 */
package tordafen.com.kingdomtrader;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.DecimalFormat;
import java.util.ArrayList;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;
import net.steamcrafted.materialiconlib.MaterialIconView;

public class InventoryAdapter extends ArrayAdapter<Integer> {
    private final Context context;
    Context adapterContext;
    private final ArrayList<String> names;

    private final ArrayList<Integer> stock;
    private final ArrayList<Integer> stockvalue;
    private ArrayList<String> shortnames;
    private ArrayList<Integer> boxcolors;
    private ArrayList<Integer> boxnamecolors;
    private final ArrayList<Integer> icons;
    LayoutInflater inflater;
    View rowView;
    LinearLayout nameBox;
    TextView tvInvAmount;
    TextView tvInvUnitText;
    Env env;
    ImageView ivSell;
    Animation move;
    int theValue;
    TextView tvValue;
    String textUnit;
    String invValueString;
    TextView tvLabel;
    Transactions transactions;
    Realm realm;
    TextView tvLocation;
    TextView tvAmount;

    ImageView ivIcon;
    MaterialIconView ivChangeInventory;

    public InventoryAdapter(Context context, ArrayList<String> names, ArrayList<String> shortnames, ArrayList<Integer> boxcolors, ArrayList<Integer> boxnamecolors, ArrayList<Integer> stock, ArrayList<Integer> stockvalue, ArrayList<Integer> icons, Realm realm) {
        // Passing stock as the backing list makes the row count follow stock's size.
        super(context, R.layout.inv_rowlayout, stock);
        this.context = context;
        this.names = names;
        this.shortnames = shortnames;
        this.boxcolors = boxcolors;
        this.boxnamecolors = boxnamecolors;
        this.stock = stock;
        this.stockvalue = stockvalue;
        // getContext() returns the context handed to super, so this is the same context; it is
        // used to load the slide animation.
        adapterContext = this.getContext();
        this.icons = icons;
        this.realm = realm;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The parent is passed so the row gets the right layout params, and attachToRoot is false
        // because the list view attaches the returned row itself.
        rowView = inflater.inflate(R.layout.inv_rowlayout, parent, false);

        LinearLayout layout = (LinearLayout) rowView.findViewById(R.id.layoutRow);
        String amount;

        // Groups thousands by pattern, so a stock of 12500 becomes "12,500".
        amount = formatForThousands(stock.get(position));

        theValue = stockvalue.get(position);


        // Only amounts above one take the plural, so a stock of 0 or 1 shows "unit".
        if (stock.get(position) > 1) {
            textUnit = "units";
        } else {
            textUnit = "unit";
        }
        String amountText = "<b>" + amount + "</b>";
        String iUnitText = "<b>" + amount + "</b> " + textUnit + " just bought";
        // This "Worth ..." label can be replaced by showMarketChange with the bare value when no
        // change is found.
        invValueString = "<b>Worth " + formatCash(theValue) + "</b>";

        ivChangeInventory = (MaterialIconView) rowView.findViewById(R.id.ivChangeInventory);
        tvInvAmount = (TextView) rowView.findViewById(R.id.tvInvAmount);

        tvInvUnitText = (TextView) rowView.findViewById(R.id.tvInvUnitText);

        nameBox = (LinearLayout) rowView.findViewById(R.id.nameBox);

        tvLabel = (TextView) rowView.findViewById(R.id.tvLabel);
        tvValue = (TextView) rowView.findViewById(R.id.tvValue);
        ivSell = (ImageView) rowView.findViewById(R.id.ivSell);
        move = AnimationUtils.loadAnimation(adapterContext, R.anim.sell_slidein);

        ivIcon = (ImageView) rowView.findViewById(R.id.ivIcon);

        tvLabel.setText(names.get(position));

        tvInvAmount.setText(Html.fromHtml(amountText));
        // Only the unit word goes here, because the amount has its own view.
        tvInvUnitText.setText(textUnit);
        tvValue.setText(Html.fromHtml(invValueString));
        // change the icon


        ivIcon.setImageDrawable(context.getResources().getDrawable(icons.get(position)));

        // Must come after ivChangeInventory and tvValue are looked up, since showMarketChange
        // changes their state.
        showMarketChange(names.get(position), position);


        return rowView;
    }

    /**
     * Compares the item's current value (ItemValues matched by title) with the unit value of the
     * first Transactions record with that name. Either side defaults to 0 when no record exists.
     */
    public void showMarketChange(String title, int position) {

        String changeDirection = "none";
        RealmResults<ItemValues> allItemValues = realm.where(ItemValues.class).findAll();
        RealmResults<Transactions> allTransactions = realm.where(Transactions.class).findAll();


        int currentValue = 0;
        int prevValue = 0;

        // Skips the title lookup when no ItemValues exist at all, leaving currentValue at 0.
        if (allItemValues.size() != 0) {
            ItemValues itemValue = realm.where(ItemValues.class).equalTo("title", title).findFirst();


            if (itemValue != null) {
                currentValue = itemValue.value;
            }
        }

        if (allTransactions.size() != 0) {
            RealmResults<Transactions> nameTransactions = realm.where(Transactions.class).equalTo("name", title).findAll();
            if (nameTransactions.size() != 0) {
                // Takes the first matching result in the order Realm returns it.
                prevValue = nameTransactions.get(0).getUnitValue();
            }
        }

        Log.d("INVCHANGE", title + " - Initial: " + prevValue + " | Current: " + currentValue);

        // Order matters here, because each later check overrides an earlier one. With prev 100 and
        // current 40 the result is first "negative", then "extra-negative" because 100 > 80. With
        // prev 100 and current 60 it stays "negative" because 100 > 120 is false. With no
        // transaction (prev 0) and current 50 it becomes "extra-positive" because 0 < 50. Equal
        // values, including both 0, leave "none".
        if (prevValue > currentValue) {
            changeDirection = "negative";
        }
        if (prevValue < currentValue) {
            changeDirection = "positive";
        }
        if (prevValue > (currentValue * 2)) {
            changeDirection = "extra-negative";
        }
        if ((prevValue * 2) < currentValue) {
            changeDirection = "extra-positive";
        }

        switch (changeDirection) {
            case "positive":
                Log.d("INVCHANGE", names.get(position) + " set POSITIVE");
                ivChangeInventory.setColor(Color.parseColor("#4D9600"));
                ivChangeInventory.setIcon(MaterialDrawableBuilder.IconValue.CHEVRON_UP);
                break;
            case "negative":
                Log.d("INVCHANGE", names.get(position) + " set NEGATIVE");
                ivChangeInventory.setColor(Color.parseColor("#A90800"));
                ivChangeInventory.setIcon(MaterialDrawableBuilder.IconValue.CHEVRON_DOWN);
                break;
            case "extra-positive":
                Log.d("INVCHANGE", names.get(position) + " set EXTRA POSITIVE");
                ivChangeInventory.setColor(Color.parseColor("#4D9600"));
                ivChangeInventory.setIcon(MaterialDrawableBuilder.IconValue.CHEVRON_DOUBLE_UP);
                break;
            case "extra-negative":
                Log.d("INVCHANGE", names.get(position) + " set EXTRA NEGATIVE");
                ivChangeInventory.setColor(Color.parseColor("#A90800"));
                ivChangeInventory.setIcon(MaterialDrawableBuilder.IconValue.CHEVRON_DOUBLE_DOWN);
                break;
            case "none":
                Log.d("INVCHANGE", names.get(position) + " set NO CHANGE");
                // Hides the indicator and drops the "Worth" prefix, so the row shows only the
                // number.
                ivChangeInventory.setVisibility(View.GONE);
                // set value to be just value
                invValueString = "<b>" + formatCash(theValue) + "</b>";
                tvValue.setText(Html.fromHtml(invValueString));
                break;

        }

    }

    /**
     * The pattern has no decimal places and groups digits with the locale's separator, so 1234567
     * becomes "1,234,567" and negative numbers keep a leading minus.
     */
    public String formatCash(int number) {
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String formatted = formatter.format(number);
        return formatted;
    }

    /**
     * Produces the same output as formatCash.
     */
    public String formatForThousands(int number) {
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String formatted = formatter.format(number);
        return formatted;
    }
}
