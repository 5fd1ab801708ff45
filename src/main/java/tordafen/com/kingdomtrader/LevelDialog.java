/*
 * Builds a cancelable dialog that shows the player's level from Realm, with a help icon that
 * closes this dialog and opens ExperienceHelpDialog. It also loads the Experience record's totals,
 * but only writes them to the debug log.
 */
package tordafen.com.kingdomtrader;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.realm.Realm;

public class LevelDialog extends DialogFragment {
    Realm realm;
    Experience exp;
    Level lvl;
    TextView tvLevelText;
    private DialogFragment newDialogFragment;
    ImageView ivHelp;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View lDialog = inflater.inflate(R.layout.level_dialog, null);
        // Realm is fetched before either query below runs.
        realm = MainActivity.getRealm(getActivity());
        ivHelp = (ImageView) lDialog.findViewById(R.id.ivHelp);

        long experienceCap;
        long experience;
        long levelExperience;
        long experienceRemaining;


        tvLevelText = (TextView) lDialog.findViewById(R.id.tvLevelText);

        // Needs an Experience record whose key field equals "exp", because get(0) throws if none
        // exists.
        exp = realm.where(Experience.class).equalTo("exp", "exp").findAll().get(0);

        experience = exp.getExperience();
        experienceCap = exp.getExperienceCap();
        experienceRemaining = exp.getExperienceRemaining();
        levelExperience = exp.getLevelExperience();

        // Needs a Level record keyed "thelevel". getLevel then applies its 500 cap, so the dialog
        // never shows a number above 500.
        lvl = realm.where(Level.class).equalTo("thelevel", "thelevel").findAll().get(0);
        int level = lvl.getLevel();
        Log.d("leveldialog", "xp/cap/remaining: " + experience + " | " + experienceCap + " | " + experienceRemaining);

        tvLevelText.setText(String.valueOf(level));


        // The handler dismisses this dialog before showing the help dialog through the same
        // fragment manager under the tag "experienceHelp", so the help dialog takes the place of
        // this one instead of stacking on top of it.
        ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                newDialogFragment = new ExperienceHelpDialog();
                newDialogFragment.show(getFragmentManager(), "experienceHelp");
            }
        });




        builder.setView(lDialog);
        this.setCancelable(true);

        // Create the AlertDialog object and return it
        return builder.create();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
