/*
 * Turns a list of DataModel entries into transaction rows, one home_rowlayout row per entry.
 * getView fills a row from the entry at the given position with its icon, location, per-unit
 * price, type with amount, time and date, and total value, colored green for "Sold" and red for
 * "Bought". Three format methods turn numbers into comma-grouped strings for those fields. The
 * adapter is typed on String but keeps its data in its own list, so getCount reports that list's
 * size.
 */
package tordafen.com.kingdomtrader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.ArrayList;

import me.grantland.widget.AutofitHelper;

public class HomeAdapter extends ArrayAdapter<String> {

    private final Context context;
    private final ArrayList<DataModel> list;
    LayoutInflater inflater;
    /**
     * These row views and values are shared fields that each getView call overwrites; they hold no
     * per-row state.
     */
    View rowView;
    TextView tvTypeAmount, tvValue, tvUnitValue, tvLocation, tvTimeDate;
    ImageView ivIcon;
    Drawable icon;
    Drawable drawableIcon;
    Boolean positive;
    String name;
    String type;
    String location;
    String timedate;
    Integer boxColor;
    BigInteger value;
    BigInteger amount;
    Integer unitValue;
    RelativeLayout valueLayout;

    private ArrayList<String> listHome;

    public HomeAdapter(Context context, ArrayList<DataModel> list) {
        // No items are passed to the superclass; all row data comes from list.
        super(context, R.layout.home_rowlayout);
        this.context = context;
        this.list = list;
    }



    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call.
        rowView = inflater.inflate(R.layout.home_rowlayout, parent, false);
        tvLocation = (TextView) rowView.findViewById(R.id.tvLocation);
        tvTypeAmount = (TextView) rowView.findViewById(R.id.tvTypeAmount);
        tvUnitValue = (TextView) rowView.findViewById(R.id.tvUnitValue);
        tvTimeDate = (TextView) rowView.findViewById(R.id.tvTimeDate);
        tvValue = (TextView) rowView.findViewById(R.id.tvValue);
        ivIcon = (ImageView) rowView.findViewById(R.id.ivIcon);
        valueLayout = (RelativeLayout)rowView.findViewById(R.id.valueLayout);
        AutofitHelper.create(tvValue);

        // type, location and timedate must be non-null because isEmpty is called on them; amount,
        // value and unitValue must be non-null for the comparisons and unboxing below.
        type = list.get(position).type;
        boxColor = list.get(position).boxColor;
        location = list.get(position).location;
        amount = list.get(position).amount;
        unitValue = list.get(position).unitValue;
        value = list.get(position).value;
        timedate = list.get(position).timedate;
        icon = list.get(position).icon;

        //IMAGE
        if ("Sold".equals(list.get(position).type)) {
            positive = true;
        } else {
            positive = false;
        }
        if(icon != null) {
            ivIcon.setImageDrawable(icon);
        }

        //LOCATION
        if (!location.isEmpty())
            tvLocation.setText(location);

        //UNIT VALUE
        if(unitValue != 0) {
            // Shown only when unitValue is nonzero; 1500, for example, becomes a bold "1,500"
            // followed by "/per".
            String uv = "<b>" + formatCashNormal(unitValue) + "</b>/per";
            tvUnitValue.setText(Html.fromHtml(uv));
        }

        //TYPE AMOUNT
        if(!type.isEmpty() && (amount.compareTo(BigInteger.ZERO) > 0)) {
            // Needs a non-empty type and a positive amount; type "Sold" with 12000 shows a bold
            // "Sold" and then "12,000".
            String tA = "<b>" + type + "</b> " + formatForThousands(amount);
            tvTypeAmount.setText(Html.fromHtml(tA));
        }

        //TIME DATE
        if(!timedate.isEmpty()) {
            tvTimeDate.setText(timedate);
        }

        //VALUE
        if((value.compareTo(BigInteger.ZERO) > 0)) {
            // Only "Sold" and "Bought" get a color and sign; any other type with a positive value
            // leaves tvValue as the layout set it.
            switch (list.get(position).type) {
                case "Sold":
                    valueLayout.setBackgroundColor(context.getResources().getColor(R.color.sellGreen));
                    tvValue.setText(formatCash(value, "pos"));
                    break;
                case "Bought":
                    valueLayout.setBackgroundColor(context.getResources().getColor(R.color.buyRed));
                    tvValue.setText(formatCash(value, "neg"));
                    break;
            }
        }

        return rowView;
    }

    /**
     * Adds "+" for "pos" and "-" for "neg"; any other act returns an empty string. 1234567 with
     * "neg" gives "-1,234,567".
     */
    public String formatCash(BigInteger balance, String act) {
        DecimalFormat myFormatter = new DecimalFormat("#,###,###");

        String gold = "";

        switch (act) {
            case "pos":
                gold = "+" + myFormatter.format(balance);
                break;
            case "neg":
                gold = "-" + myFormatter.format(balance);
                break;
        }
        return gold;
    }

    /**
     * Same grouping for int values: 2500 gives "2,500".
     */
    public String formatCashNormal(int balance) {
        DecimalFormat myFormatter = new DecimalFormat("#,###,###");

        return myFormatter.format(balance);
    }


    /**
     * Formats a BigInteger with no sign at full precision; 1234567890 gives "1,234,567,890".
     */
    public String formatForThousands(BigInteger gold) {
        DecimalFormat myFormatter = new DecimalFormat("#,###,###");
        return myFormatter.format(gold);
    }


}
