package tordafen.com.kingdomtrader;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

public class PayoffLoanDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.payoff_loan_dialog, null);
        Loan ln = MainActivity.getRealm(getActivity()).where(Loan.class).equalTo("theloan", "theloan").findAll().get(0);

        TextView tvAmountDue = (TextView) view.findViewById(R.id.tvAmountDue);
        tvAmountDue.setText("Amount due: " + new DecimalFormat("#,###,###").format(ln.getLoanBalance()));

        RelativeLayout payoffButton = (RelativeLayout) view.findViewById(R.id.payoffButton);
        payoffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).homeFragment.payoffLoan();
                dismiss();
            }
        });

        builder.setView(view);
        return builder.create();
    }
}
