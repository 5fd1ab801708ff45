/*
 * Shows a sale's result in a title-less dialog: the final earned amount and, when a bonus applied,
 * the bonus percentage and its cash value. newInstance packs the three values into the fragment
 * arguments, onCreateDialog reads them back, and onCreateView formats them into the sold_dialog
 * layout.
 */
package tordafen.com.kingdomtrader;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigInteger;
import java.text.DecimalFormat;

public class SoldDialog extends DialogFragment {

    static SoldDialog newInstance(BigInteger bonus, long bonusValue, BigInteger finalValue) {
        SoldDialog f = new SoldDialog();
        Bundle args = new Bundle();
        // Bundle has no BigInteger putter, so the value is stored as Serializable and cast back in
        // onCreateDialog.
        args.putSerializable("bonus", bonus);
        args.putLong("bonusValue", bonusValue);
        args.putSerializable("finalValue", finalValue);
        f.setArguments(args);
        return f;
    }
    BigInteger bonus;
    long bonusValue;
    BigInteger finalValue;
    Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        bonus = (BigInteger) getArguments().getSerializable("bonus");
        bonusValue = getArguments().getLong("bonusValue");
        finalValue = (BigInteger) getArguments().getSerializable("finalValue");

        dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sold_dialog, container, false);

        LinearLayout row_bonus = (LinearLayout) view.findViewById(R.id.rowBonus);
        row_bonus.setVisibility(View.VISIBLE);

        TextView bTitle = (TextView) view.findViewById(R.id.tvBonus);
        TextView iTitle = (TextView) view.findViewById(R.id.tvEarned);
        TextView tvBonusEarnings = (TextView) view.findViewById(R.id.tvBonusEarnings);

        iTitle.setText(formatCash(finalValue));

        // A bonusValue of zero hides the whole bonus row; otherwise, a bonus of 10 shows as "10%"
        // beside the formatted bonus cash.
        if (bonusValue != 0) {
            tvBonusEarnings.setText(formatCash(bonusValue));
            bTitle.setText(bonus + "%");
        } else {
            row_bonus.setVisibility(View.GONE);
        }

        return view;
    }

    public String formatCash(Number n) {
        // The pattern groups digits and keeps no decimals, so 1234567 becomes "1,234,567" in a
        // comma-separator locale and any fraction is rounded away.
        DecimalFormat df = new DecimalFormat("#,###,###");
        return df.format(n);
    }
}
