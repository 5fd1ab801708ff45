/*
 * Shows the stored bonus percentage in a dialog and opens CheatDialog when the title is tapped
 * five times within three seconds of the first tap. The bonus is read from the Realm row whose
 * thebonus equals "thebonus", so that row must exist before the dialog is created.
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
import io.realm.RealmResults;

public class BonusDialog extends DialogFragment {

    TextView tvBonus;
    TextView tvBonusDescription;
    TextView tvBonusTitle;

    Bonus bns;
    Realm realm;
    
    /**
     * Tap count and time of the first tap in the current run; a startMillis of 0 means no run has
     * started yet.
     */
    int count = 0;
    long startMillis = 0;

    private DialogFragment newDialogFragment;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View view = getActivity().getLayoutInflater().inflate(R.layout.bonus_dialog, null);

        realm = MainActivity.getRealm(getActivity());

        RealmResults<Bonus> bns1 = realm.where(Bonus.class).equalTo("thebonus", "thebonus").findAll();
        // get(0) needs at least one matching row.
        bns = bns1.get(0);

        // For example, a stored 25 shows as "25%".
        String bonusText = bns.getBonus() + "%";

        tvBonus = (TextView) view.findViewById(R.id.tvBonusText);
        tvBonusDescription = (TextView) view.findViewById(R.id.tvBonusDescription);
        tvBonusTitle = (TextView) view.findViewById(R.id.tvBonusTitle);

        tvBonus.setText(bonusText);

        tvBonusTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //FOR 5 CLICKS IN A ROW TO OPEN CHEAT DIALOG
                long currentTimeMillis = System.currentTimeMillis();
                long elapsedTime = currentTimeMillis - startMillis;

                // The window is measured from the first tap, not the previous one. Taps at 0, 1,
                // 2, 2.5 and 2.9 seconds reach a count of 5, while a tap at 3.1 seconds starts a
                // new run at 1.
                if (startMillis == 0 || (elapsedTime > (3 * 1000))) {
                    startMillis = currentTimeMillis;
                    count = 1;
                } else   //within 3 seconds
                    ++count;

                // Only the fifth tap matches. This dialog is dismissed before the new one is shown
                // through the same fragment manager.
                if (count == 5) {
                    dismiss();
                    newDialogFragment = new CheatDialog();
                    newDialogFragment.show(getFragmentManager(), "cheatDialog");
                }
            }
        });

    builder.setView(view);
    setCancelable(true);

    return builder.create();
}

    @Override
    public void onStop() {
        super.onStop();
    }
}
