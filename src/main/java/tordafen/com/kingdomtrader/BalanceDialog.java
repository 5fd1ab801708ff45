/*
 * Shows the player's coin balance in a dialog. It loads the Env record whose "data" field equals
 * "data" from Realm, formats its BigInteger balance with thousands separators and puts it in the
 * layout beside a fixed explanation.
 */
package tordafen.com.kingdomtrader;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import io.realm.Realm;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class BalanceDialog extends DialogFragment {

    TextView tvBalance;
    TextView tvBalanceDescription;
    Realm realm;
    Env env;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());


        LayoutInflater inflater = getActivity().getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.balance_dialog, null);

        realm = MainActivity.getRealm(getActivity());

        // get(0) throws if no matching Env record exists, and only the first match is used.
        env = realm.where(Env.class).equalTo("data", "data").findAll().get(0);

        BigInteger bal = env.getBalance();
        // Groups digits in threes: 1234567 becomes "1,234,567", and 1234567890 becomes
        // "1,234,567,890".
        NumberFormat numberFormat = new DecimalFormat("#,###,###");
        String formattedBalance = numberFormat.format(bal);

        tvBalance = (TextView)dialogView.findViewById(R.id.tvBonusText);
        tvBalanceDescription = (TextView)dialogView.findViewById(R.id.tvBalanceDescription);
        tvBalance.setText(formattedBalance);
        tvBalanceDescription.setText("Sell items to earn coins. You will also earn coins when you " +
                "earn enough experience to gain a new level.");

        builder.setView(dialogView);
        setCancelable(true);

        return builder.create();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
