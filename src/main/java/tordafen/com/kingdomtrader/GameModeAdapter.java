/*
 * Draws each GameModeModel as a spinner row, using the same layout for the closed spinner and its
 * drop-down list. Items come from the list passed in rather than ArrayAdapter's own storage, so
 * getCount reports that list's size. Each call inflates a new row, copies the model's fields into
 * instance fields and fills the views from them. For the mode named "unlimited" the days text
 * changes and the amount and rate views are hidden.
 */
package tordafen.com.kingdomtrader;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class GameModeAdapter extends ArrayAdapter<String> {

    private final Context context;
    ArrayList<GameModeModel> list;
    LayoutInflater inflater;
    ImageView ivIcon;
    TextView tvName;
    TextView tvDays;
    TextView tvLoanAmount;
    TextView tvLoanTerms;
    LinearLayout layoutRow;
    LinearLayout layoutAmount;
    View rowView;

    /**
     * Recomputed for every row from the model's name.
     */
    Boolean isUnlimitedGameMode = false;

    String name;
    int days;
    int term;
    String rate;
    int amount;
    int icon;



    public GameModeAdapter(Context context, int layoutResourceId, int textViewResourceId, ArrayList<GameModeModel> list) {
        // The superclass gets no items, so the getCount override is what gives the spinner its row
        // count.
        super(context, layoutResourceId, textViewResourceId);
        this.context = context;
        this.list = list;
    }



    @Override
    public int getCount() {
        return list.size();
    }



    @Override

  // Using this for both when pressing spinner and afterwards
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }



    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }



    public View getCustomView(int position, View convertView, ViewGroup parent) {

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // convertView is never reused; every call inflates a fresh row.
        rowView = inflater.inflate(R.layout.mode_chooser_row, parent, false);
        layoutRow = (LinearLayout) rowView.findViewById(R.id.layoutRow);
        layoutAmount = (LinearLayout) rowView.findViewById(R.id.layoutAmount);
        tvName = (TextView) rowView.findViewById(R.id.tvName);
        ivIcon = (ImageView) rowView.findViewById(R.id.ivIcon);
        tvDays = (TextView) rowView.findViewById(R.id.tvDays);
        tvLoanAmount = (TextView) rowView.findViewById(R.id.tvLoanAmount);
        tvLoanTerms = (TextView) rowView.findViewById(R.id.tvLoanTerms);

        name = list.get(position).name;
        days = list.get(position).days;
        term = list.get(position).term;
        rate = list.get(position).rate;
        amount = list.get(position).amount;
        icon = list.get(position).icon;

        // Formatting game mode string to capitalize
        StringBuilder sb = new StringBuilder(name);
        // Capitalises only the first letter for display, for example "unlimited" becomes
        // "Unlimited".
        sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));

        // Hide some stuff if on unlimited mode
        if (name.equals("unlimited")){
            isUnlimitedGameMode = true;
        }
        else {
            isUnlimitedGameMode = false;
        }


        if (!name.isEmpty()) {
            tvName.setText(sb.toString());
        }

        // An icon id of 0 leaves the image untouched; positions 0 to 3 each get a tint, and any
        // later position stays untinted.
        if (icon != 0) {
            ivIcon.setImageResource(icon);
            if (position == 0) {
                ivIcon.setColorFilter(Color.parseColor("#0080ff"));
            }
            else if (position == 1){
                ivIcon.setColorFilter(Color.parseColor("#4d9600"));
            }
            else if (position == 2){
                ivIcon.setColorFilter(Color.parseColor("#898989"));
            }
            else if (position == 3){
                ivIcon.setColorFilter(Color.parseColor("#9d0700"));
            }
        }

        if (isUnlimitedGameMode){
            tvDays.setText("Unlimited days, no initial loan");
            layoutAmount.setVisibility(View.GONE);
        }
        else {
            tvDays.setText(Html.fromHtml("<b>Days:</b> " + days));
            layoutAmount.setVisibility(View.VISIBLE);
        }

        if (isUnlimitedGameMode){
            tvLoanAmount.setVisibility(View.GONE);
        }
        else {
            // The amount is shown with grouping separators, for example 50000 becomes "50,000".
            tvLoanAmount.setText(Html.fromHtml(formatCash(amount)));
        }

        if (!rate.isEmpty()) {
            // The rate text must parse as a double. The ".###" pattern keeps up to three decimals
            // and no leading zero, so "0.25" shows as ".25%". For unlimited mode the text is set
            // but then hidden.
            double freshLoanRateDouble = Double.parseDouble(rate);
            DecimalFormat df = new DecimalFormat(".###");
            String freshLoanFormattedStringPercentage = df.format(freshLoanRateDouble);
            tvLoanTerms.setText(Html.fromHtml("<b>Loan Rate: </b> " + freshLoanFormattedStringPercentage + "%"));

            // Hide some stuff if on unlimited mode
            if (isUnlimitedGameMode){
                tvLoanTerms.setVisibility(View.GONE);
            }

        }




        return rowView;


    }



    /**
     * Groups digits in threes using the default locale's separator, for example 1234567 becomes
     * "1,234,567".
     */
    public String formatCash(int cash) {

        DecimalFormat formatter = new DecimalFormat("#,###,###");

        return formatter.format(cash);
    }





}
