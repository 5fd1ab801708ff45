/*
 * Builds the end-of-tour dialog from tour_bought_dialog, whose home button closes it and returns
 * the main pager to its first page. Building the dialog also ends tour mode: it clears the shared
 * flag and, if a showTour preference was already saved, rewrites it as false.
 */
package tordafen.com.kingdomtrader;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

//dialog shown at the end of the tour; turns tour mode off
public class TourBoughtDialog extends DialogFragment {

    LinearLayout homeButton;



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.tour_bought_dialog, null);

        homeButton = (LinearLayout) dialogView.findViewById(R.id.homeButton);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity must be a MainActivity for the cast on the next line.
                dismiss();
                ((MainActivity)getActivity()).setMainPagerItem(0);
            }
        });



        if(Constants.inTourMode) {
            Constants.inTourMode = false; // exit tour mode
            SharedPreferences sp = getActivity().getPreferences(Context.MODE_PRIVATE);
            // The preference is only overwritten when it already exists, and commit writes it
            // synchronously.
            if(sp.contains("showTour")) {
                Log.d("SHAREDPREF", ": showTour exists; end of tour: setting false");
                SharedPreferences.Editor editor = sp.edit();
                editor.putBoolean("showTour", false);
                editor.commit();
            }
        }

        builder.setView(dialogView);

        setCancelable(true);
        return builder.create();
    }
}
