/*
 * Shows a cancelable dialog with the inventory fill level. It reads the stored InventoryCount and
 * InventoryCapacity records from Realm, sets a progress bar's max to the capacity and its progress
 * to the count, and adds a "count / capacity" text label. The dialog has no buttons.
 */
package tordafen.com.kingdomtrader;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.daasuu.ahp.AnimateHorizontalProgressBar;

import io.realm.Realm;

import java.text.DecimalFormat;

public class InventoryDialog extends DialogFragment {
    Realm realm;
    TextView tvInventory;
    AnimateHorizontalProgressBar inventoryProgress;

    InventoryCapacity iCap;
    InventoryCount iCount;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        realm = MainActivity.getRealm(getActivity());
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        Log.d("DIALOGFIX","InventoryDialog realm = " + realm);
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View iDialog = inflater.inflate(R.layout.inventory_dialog, null);
        inventoryProgress = (AnimateHorizontalProgressBar) iDialog.findViewById(R.id.inventoryProgress);



        // A record whose key field equals "cnt", and below "cap", must already exist, because
        // get(0) on an empty result throws.
        iCount = realm.where(InventoryCount.class).equalTo("cnt", "cnt").findAll().get(0);
        iCap = realm.where(InventoryCapacity.class).equalTo("cap", "cap").findAll().get(0);

        int Count = iCount.getCount();
        int Cap = iCap.getCapacity();

        tvInventory = (TextView) iDialog.findViewById(R.id.tvInventory);
        // The max is set before the progress so that the progress is measured against the
        // capacity; for example, 40 of 120 fills a third of the bar.
        inventoryProgress.setMax(Cap);
        inventoryProgress.setProgress(Count);
        // With a count of 1500 and a capacity of 2000 this reads "1,500 / 2,000".
        tvInventory.setText(formatCash(Count) + " / " + formatCash(Cap));


        builder.setView(iDialog);
        this.setCancelable(true);

        // Create the AlertDialog object and return it
        return builder.create();

    }

    public String formatCash(int number) {
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String formatted = formatter.format(number);
        return formatted;
    }



    @Override
    public void onStop() {
        super.onStop();
    }

}
