/*
 * Lets the player type a code into a dialog and, when the one accepted code is entered, toggles a
 * bonus cheat whose state lives in a Realm Cheats record. The record is fetched once while the
 * dialog is built. The submit listener reads its activeCheat, writes the new value in a Realm
 * transaction, then asks MainActivity to adjust bonus points. An empty or unknown code only shakes
 * the input field and leaves the dialog open.
 */
package tordafen.com.kingdomtrader;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;

import java.math.BigInteger;

public class CheatDialog extends DialogFragment {

    @BindView(R.id.submitButton) RelativeLayout submitButton;
    @BindView(R.id.etCode) EditText etCode;

    /**
     * Both are assigned in onCreateDialog before the listener can run, and the listener reads and
     * writes the cheat state through cht.
     */
    Realm realm;
    Cheats cht;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View view = getActivity().getLayoutInflater().inflate(R.layout.cheat_dialog, null);
        ButterKnife.bind(this, view);

        realm = MainActivity.getRealm(getActivity());
        // Needs at least one Cheats row whose thecheat is "thecheat"; with none, get(0) fails and
        // the dialog cannot be built.
        cht = realm.where(Cheats.class).equalTo("thecheat","thecheat").findAll().get(0);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = etCode.getText().toString();

                if (code.equals("")) {
                    //invalid code
                    invalidEntry();
                } else {
                    //code is present
                    if (code.equals("830bonus")) {
                        // Only "none" and "bonus" are handled; any other stored value makes the
                        // accepted code do nothing, with no shake and no dismiss.
                        if (cht.getActiveCheat().equals("none")) {
                            //no cheat is present so we can activate this cheat
                            dismiss();

                            //change active cheat to bonus
                            realm.beginTransaction();
                            // Realm objects can only be changed inside a write transaction, so the
                            // setter is wrapped in begin and commit.
                            cht.setActiveCheat("bonus");
                            realm.commitTransaction();
                            //remove all of the player's current bonus points
                            ((MainActivity) getActivity()).changeBonus("remove",new BigInteger("0"));
                            //add 10k bonus points to the player
                            ((MainActivity) getActivity()).changeBonus("add",new BigInteger("10000"));

                        } else if (cht.getActiveCheat().equals("bonus")) {
                            //a cheat already exists so we are TURNING OFF this cheat
                            dismiss();

                            //change active cheat to none
                            realm.beginTransaction();
                            // Turning off asks MainActivity to reduce by the same 10000 that
                            // turning on granted.
                            cht.setActiveCheat("none");
                            realm.commitTransaction();

                            ((MainActivity) getActivity()).changeBonus("reduce",new BigInteger("10000"));
                        }
                    } else {
                        //invalid code
                        invalidEntry();
                    }
                }
            }
        });

        builder.setView(view);
        setCancelable(true);
        return builder.create();
    }

    /**
     * Shakes the code field with the edit_text_shake animation; the typed text and the dialog stay
     * as they are.
     */
    public void invalidEntry() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.edit_text_shake);
        etCode.startAnimation(animation);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
