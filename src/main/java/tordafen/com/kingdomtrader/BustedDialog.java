/*
 * Shows the warning a player sees after being robbed by bandits, built from optional fragment
 * arguments. The arguments choose between a first-bust tutorial text with no penalty and a regular
 * bust that shows the coin deduction and any increase for next time. The help icon swaps this
 * dialog for HeatHelpDialog. The reverse-bust button hands off to the host MainActivity's rewarded
 * video, and it is hidden when that activity's ad has not loaded.
 */
package tordafen.com.kingdomtrader;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import net.steamcrafted.materialiconlib.MaterialIconView;

public class BustedDialog extends DialogFragment {

    @BindView(R.id.layoutConsequence)
    LinearLayout layoutConsequence;
    @BindView(R.id.tvBustedDescription)
    TextView tvBustedDescription;
    @BindView(R.id.tvCash)
    TextView tvCash;
    @BindView(R.id.ivHelp)
    MaterialIconView ivHelp;
    TextView tvInventory;
    TextView tvHeat;
    /**
     * Percentage taken on this bust, shown as a negative percent in tvCash.
     */
    int currentDeduction;
    boolean firstBust = false;
    boolean nextTimeIncrease = false;
    int nextTimeDeduction;
    int amountDeducted;
    private DialogFragment newDialogFragment;
    /**
     * Starts empty, and is filled only when a higher deduction for next time must be announced;
     * the non-first-bust branch tests for this empty value.
     */
    String extraString = "";
    @BindView(R.id.btnReverseBust)
    RelativeLayout btnReverseBust;
    RelativeLayout layoutLocation;
    RelativeLayout layoutCash;
    RelativeLayout layoutInventory;
    RelativeLayout layoutHeat;
    @BindView(R.id.layoutReverseBust)
    RelativeLayout layoutReverseBust;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.busted_dialog, null);
        super.onCreateDialog(savedInstanceState);
        ButterKnife.bind(this, view);
        Bundle params = new Bundle();
        params.putString("status", "yes");
        // Without arguments the flags stay false and the ints stay 0, so the dialog falls through
        // to the regular bust text with "-0%".
        Bundle bundle = getArguments();

        if (bundle != null) {
            firstBust = bundle.getBoolean("firstBust");
            nextTimeIncrease = bundle.getBoolean("nextTimeIncrease");
            nextTimeDeduction = bundle.getInt("nextTimeDeduction");
            currentDeduction = bundle.getInt("currentDeduction");
        }
        layoutLocation = (RelativeLayout) view.findViewById(R.id.layoutRewardsLocation);
        layoutCash = (RelativeLayout) view.findViewById(R.id.layoutCash);
        layoutInventory = (RelativeLayout) view.findViewById(R.id.layoutInventory);
        layoutHeat = (RelativeLayout) view.findViewById(R.id.layoutHeat);
        tvCash = (TextView) view.findViewById(R.id.tvCash);
        tvInventory = (TextView) view.findViewById(R.id.tvInventory);
        tvHeat = (TextView) view.findViewById(R.id.tvBounty);
        // For example, currentDeduction 40 shows "-40%".
        tvCash.setText("-" + currentDeduction + "%");
        // Both conditions must hold: the increase flag alone with nextTimeDeduction 0 adds no
        // extra text; with 60 the message reads "increases to 60%".
        if (nextTimeIncrease) {
            if (nextTimeDeduction != 0) {
                extraString = "<font color=#424242><b>The gangs are getting tougher...</b></font><br>Your bust deduction increases to <font color=#ce0000><b>" + nextTimeDeduction + "%</b></font> for future attacks!";
            }
        }
        // The first bust is a tutorial, so the consequence row and reverse option are hidden, and
        // any extraString built above is not shown.
        if (firstBust) {
            layoutConsequence.setVisibility(View.GONE);
            layoutReverseBust.setVisibility(View.GONE);
            tvBustedDescription.setText(Html.fromHtml("<b>Pay attention to your Heat Level</b> at the bottom right. A higher percentage means a better chance of you being robbed!<br><br><font color=#424242><b>No consequences this time, but next time bandits will take a large % of your coins...</b></font>"));
        } else {
            layoutReverseBust.setVisibility(View.VISIBLE);
            if (!extraString.equals("")) {
                tvBustedDescription.setText(Html.fromHtml(extraString));
            } else {
                tvBustedDescription.setText(Html.fromHtml("<b>Pay attention to your Heat Level</b> at the bottom right. A higher percentage means a better chance of you being attacked by bandits!"));
            }
        }


        // Dismisses before showing the help dialog, so the two dialogs are never on screen
        // together.
        ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                newDialogFragment = new HeatHelpDialog();
                newDialogFragment.show(getFragmentManager(), "heatHelp");
            }
        });
        // Casts the host to MainActivity, so any other host activity throws ClassCastException
        // here; without a loaded ad the reverse option disappears.
        if(!((MainActivity)getActivity()).mAd.isLoaded()){
            btnReverseBust.setVisibility(View.GONE);
        }
        // Records "BUST" in the static Constants.currentAd before dismissing, so the pending
        // rewarded video is tagged with where it came from.
        btnReverseBust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.currentAd = "BUST";
                dismiss();
                ((MainActivity) getActivity()).showRewardedVideo();
            }
        });


        builder.setView(view);
        setCancelable(true);
        return builder.create();
    }
}
