/*
 * Dialog that shows the player's heat as a percentage bar. It loads the single Level and Heat
 * records from Realm by their fixed key strings, converts heat out of 1000 into a rounded percent,
 * and offers a remove-heat button only when heat is nonzero and the host activity's rewarded ad is
 * loaded. The help icon closes this dialog and opens HeatHelpDialog instead.
 */
package tordafen.com.kingdomtrader;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daasuu.ahp.AnimateHorizontalProgressBar;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.DecimalFormat;

public class HeatDialog extends DialogFragment {
    Level lvl;
    Realm realm;
    CoordinatorLayout coordinatorLayout;
    Animation btnClick;
    private DialogFragment newDialogFragment;
    AnimateHorizontalProgressBar heatProgress;
    TextView tvHeat;
    ImageView ivHelp;
    RelativeLayout btnRemoveHeat, layoutRemoveHeat;
    Heat ht;

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View heatView = getActivity().getLayoutInflater().inflate(R.layout.heat_dialog, null);

        realm = MainActivity.getRealm(getActivity());
        // Looks the records up by key value; get(0) needs at least one matching Level, and
        // likewise one Heat below.
        RealmResults<Level> lvls = realm.where(Level.class).equalTo("thelevel", "thelevel").findAll();
        lvl = lvls.get(0);

        RealmResults<Heat> theheat = realm.where(Heat.class).equalTo("theheat", "theheat").findAll();
        ht = theheat.get(0);

        coordinatorLayout = (CoordinatorLayout) heatView.findViewById(R.id.coordinatorLayout);
        heatProgress = (AnimateHorizontalProgressBar) heatView.findViewById(R.id.heatProgress);

        btnClick = AnimationUtils.loadAnimation(getActivity(), R.anim.button_click);
        ivHelp = (ImageView) heatView.findViewById(R.id.ivHelp);

        layoutRemoveHeat = (RelativeLayout) heatView.findViewById(R.id.layoutRemoveHeat);
        btnRemoveHeat = (RelativeLayout) heatView.findViewById(R.id.btnRemoveHeat);

        // Hidden by default; it becomes visible only under the heat and ad check further down.
        layoutRemoveHeat.setVisibility(View.GONE);

        // The fine for the current level; for example, level 4 gives 32000, which formats as
        // "32,000".
        int fine = ht.getHeatFine(lvl.getLevel());
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String formattedFine = formatter.format(fine);

        ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog closes before the help dialog is shown under the "heatHelp" tag, so
                // the two never appear together.
                dismiss();

                newDialogFragment = new HeatHelpDialog();
                newDialogFragment.show(getFragmentManager(), "heatHelp");
            }
        });

        int heat = ht.getHeat();
        double db = heat;

        // Heat is out of 1000, shown as a percentage
        double progress = db * 100 / 1000;
        // For example, a heat of 437 gives 43.7, which rounds to 44, so both the bar and the label
        // show 44%.
        int prog = (int) Math.round(progress);

        tvHeat = (TextView) heatView.findViewById(R.id.tvBounty);
        heatProgress.setProgress(prog);
        heatProgress.setMax(100);

        tvHeat.setText(String.valueOf(prog) + "%");

        builder.setView(heatView);

        setCancelable(true);

        // Requires a cast to MainActivity and a loaded mAd. With zero heat, the button stays
        // hidden even if an ad is ready.
        if (heat != 0 && ((MainActivity)getActivity()).mAd.isLoaded()) {
            layoutRemoveHeat.setVisibility(View.VISIBLE);
        }

        btnRemoveHeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared ad tag is written before the video is requested, so showRewardedVideo
                // and anything it triggers see "REMOVEHEAT".
                Constants.currentAd = "REMOVEHEAT";
                dismiss();
                ((MainActivity)getActivity()).showRewardedVideo();
            }
        });

        return builder.create();
    }

    /**
     * Shows a long snackbar anchored to the dialog's coordinator layout, which must already be
     * found in onCreateDialog.
     */
    public void snacker(String mess) {
        Snackbar.make(coordinatorLayout, mess, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
