/*
 * Builds a dialog from bust_reverse_dialog that shows Constants.bustReverseAmount as a positive
 * coin figure. Views are bound with ButterKnife right after inflation, and tvCash is the only one
 * given content here.
 */
package tordafen.com.kingdomtrader;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.steamcrafted.materialiconlib.MaterialIconView;

public class BustReverseDialog extends DialogFragment {

    @BindView(R.id.layoutConsequence) LinearLayout layoutConsequence;
    @BindView(R.id.tvBustedDescription) TextView tvBustedDescription;
    @BindView(R.id.tvCash) TextView tvCash;
    @BindView(R.id.ivHelp) MaterialIconView ivHelp;
    @BindView(R.id.btnReverseBust) RelativeLayout btnReverseBust;
    @BindView(R.id.layoutReverseBust) RelativeLayout layoutReverseBust;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View view = getActivity().getLayoutInflater().inflate(R.layout.bust_reverse_dialog, null);
        super.onCreateDialog(savedInstanceState);
        ButterKnife.bind(this, view);

        // The pattern groups digits in thousands, so 1500000 becomes "+1,500,000"; the plus sign
        // is added as plain text.
        tvCash.setText("+" + new DecimalFormat("#,###,###").format(Constants.bustReverseAmount));

        builder.setView(view);
        setCancelable(true);

        return builder.create();
    }
}
