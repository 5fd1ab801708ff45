/*
 * Builds each row of a market list from parallel lists: the item's name, icon, stock available in
 * the current location, per-unit price, and an arrow showing how the price moved since the last
 * stored snapshot. Every getView call reads the inventory-capacity, inventory-count and
 * environment records from Realm, so those records must exist before the list is shown. The buy
 * icon forwards a click to the parent ListView only while inventory room remains; otherwise it
 * asks the hosting MainActivity for a message. getMarketChange compares the shown price with the
 * LastItemValues entry of the same title to choose the arrow.
 */
package tordafen.com.kingdomtrader;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import android.widget.ListView;
import android.widget.TextView;

import io.realm.Realm;

import java.util.ArrayList;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;
import net.steamcrafted.materialiconlib.MaterialIconView;

public class MarketAdapter extends ArrayAdapter<Integer> {

    LayoutInflater inflater;

    LinearLayout nameBox;
    TextView tvAmount;
    TextView tvValue;
    ImageView ivBuy;
    ImageView ivIcon;
    TextView tvLabel;
    TextView tvLocation;
    View rowView;

    /**
     * Refreshed from Realm on each getView call; the click listener does not read these but
     * captures its own final inventoryLeft.
     */
    int inv, invCap;
    Drawable drawableIcon;
    Animation move;
    String textUnit;
    InventoryCapacity iCap;
    InventoryCount iCount;
    Env env;
    MaterialIconView ivChangeArrow;
    Realm realm;
    private final Context context;
    /**
     * Parallel lists indexed by row position; names, value and icons must be at least as long as
     * the stock list, which sets the row count.
     */
    private final ArrayList<String> names;
    private ArrayList<String> shortnames;
    private final ArrayList<Integer> stock, value;
    private ArrayList<Integer> boxcolors;
    private ArrayList<Integer> boxnamecolors;
    private final ArrayList<Integer> icons;
    Context adapterContext;

    public MarketAdapter(Context context, ArrayList<String> names, ArrayList<String> shortnames, ArrayList<Integer> boxcolors, ArrayList<Integer> boxnamecolors, ArrayList<Integer> amount, ArrayList<Integer> value, ArrayList<Integer> icons, Realm realm) {
        // The stock list goes to the superclass, so getCount is its size and each position indexes
        // all the parallel lists.
        super(context, R.layout.rowlayout, amount);

        this.context = context;
        this.names = names;
        this.shortnames = shortnames;
        this.boxcolors = boxcolors;
        this.boxnamecolors = boxnamecolors;
        this.stock = amount;
        this.value = value;
        this.adapterContext = getContext();
        this.icons = icons;
        this.realm = realm;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated on every call and convertView is not used, so the view fields
        // below always refer to the row being built.
        rowView = inflater.inflate(R.layout.market_rowlayout, parent, false);

        // get(0) on an empty result throws, so a record keyed "cap", one keyed "cnt" and one keyed
        // "data" must already exist.
        iCap = realm.where(InventoryCapacity.class).equalTo("cap", "cap").findAll().get(0);
        iCount = realm.where(InventoryCount.class).equalTo("cnt", "cnt").findAll().get(0);

        env = realm.where(Env.class).equalTo("data", "data").findAll().get(0);

        inv = iCount.getCount();
        invCap = iCap.getCapacity();

        // Free slots at the moment the row is built, e.g. capacity 50 and count 48 give 2; being
        // final, the click listener below uses this snapshot.
        final int inventoryLeft = invCap - inv;

        String textAmount = stock.get(position).toString();
        String textValue = value.get(position).toString();

        // Only a stock above 1 takes the plural, so 0 and 1 both read "unit".
        if (stock.get(position) > 1)
            textUnit = "units";
        else
            textUnit = "unit";

        // A price of 120 becomes "<b>120</b>/unit", which Html.fromHtml renders with the number in
        // bold.
        String valueHtml = "<b>" + textValue + "</b>/unit";
        String amountHtml = "<b>" + textAmount + " available</b> in " + env.getLocation();

        tvAmount = (TextView) rowView.findViewById(R.id.tvAmount);
        nameBox = (LinearLayout) rowView.findViewById(R.id.nameBox);
        ivIcon = (ImageView) rowView.findViewById(R.id.ivIcon);
        tvValue = (TextView) rowView.findViewById(R.id.tvValue);
        ivBuy = (ImageView) rowView.findViewById(R.id.ivBuy);
        tvLabel = (TextView) rowView.findViewById(R.id.tvLabel);
        move = AnimationUtils.loadAnimation(adapterContext, R.anim.sell_slidein);
        ivChangeArrow = (MaterialIconView) rowView.findViewById(R.id.ivChangeArrow);

        tvLabel.setText(names.get(position));
        tvAmount.setText(Html.fromHtml(amountHtml));
        tvValue.setText(Html.fromHtml(valueHtml));
        // icons holds drawable resource ids, resolved here through the context's resources.
        ivIcon.setImageDrawable(context.getResources().getDrawable(icons.get(position)));

        // Both rises share one arrow color and both falls another; the double chevrons mark moves
        // of more than a factor of two, and "none" uses GONE so the arrow takes no space.
        switch (getMarketChange(names.get(position), value.get(position))) {
            case "positive":
                Log.d("MARKETCHANGE", names.get(position) + " set POSITIVE");
                ivChangeArrow.setVisibility(View.VISIBLE);
                ivChangeArrow.setColor(Color.parseColor("#A90800"));
                ivChangeArrow.setIcon(MaterialDrawableBuilder.IconValue.CHEVRON_UP);
                break;
            case "extra-positive":
                Log.d("MARKETCHANGE", names.get(position) + " set EXTRA POSITIVE");
                ivChangeArrow.setVisibility(View.VISIBLE);
                ivChangeArrow.setColor(Color.parseColor("#A90800"));
                ivChangeArrow.setIcon(MaterialDrawableBuilder.IconValue.CHEVRON_DOUBLE_UP);
                break;
            case "negative":
                Log.d("MARKETCHANGE", names.get(position) + " set NEGATIVE");
                ivChangeArrow.setVisibility(View.VISIBLE);
                ivChangeArrow.setColor(Color.parseColor("#4D9600"));
                ivChangeArrow.setIcon(MaterialDrawableBuilder.IconValue.CHEVRON_DOWN);
                break;
            case "extra-negative":
                Log.d("MARKETCHANGE", names.get(position) + " set EXTRA NEGATIVE");
                ivChangeArrow.setVisibility(View.VISIBLE);
                ivChangeArrow.setColor(Color.parseColor("#4D9600"));
                ivChangeArrow.setIcon(MaterialDrawableBuilder.IconValue.CHEVRON_DOUBLE_DOWN);
                break;
            case "none":
                Log.d("MARKETCHANGE", names.get(position) + " set NO CHANGE");
                ivChangeArrow.setVisibility(View.GONE);
                break;
        }


        ivBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is passed as both position and id, so the ListView's item-click
                // listener handles the buy as if the row had been tapped; the else branch needs
                // the context to be a MainActivity.
                if (inventoryLeft >= 1)
                    ((ListView) parent).performItemClick(v, position, position);
                else
                    ((MainActivity) context).snacker("No inventory room left!", "normal");
            }
        });
        return rowView;
    }

    /**
     * Returns one of "none", "positive", "negative", "extra-positive" or "extra-negative",
     * matching the switch in getView.
     */
    public String getMarketChange(String title, int value) {
        Log.d("MARKETCHANGE", "Called getMarketChange()");
        String marketChange = "none";

        // With no snapshot stored yet, every item reports "none".
        if (realm.where(LastItemValues.class).findAll().size() == 0)
            return marketChange;

        // Once any snapshot exists, one must exist for this title, or get(0) throws.
        LastItemValues lastItemValues = realm.where(LastItemValues.class).equalTo("title", title).findAll().get(0);
        int lastValue = lastItemValues.getValue();

        Log.d("MARKETCHANGE", title + " - Last: " + lastValue + " | Current: " + value);

        // The checks run in order and later ones override earlier ones: last 100 and current 40
        // first gives "negative", then "extra-negative" because 100 > 80; last 100 and current 60
        // stays "negative" because 100 > 120 is false; equal values stay "none".
        if (lastValue > value)
            marketChange = "negative";

        if (lastValue < value)
            marketChange = "positive";

        if (lastValue > value * 2)
            marketChange = "extra-negative";

        // Last 100 and current 250 gives "positive", then "extra-positive" because 200 < 250.
        if (lastValue * 2 < value)
            marketChange = "extra-positive";

        return marketChange;
    }
}
