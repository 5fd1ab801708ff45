/*
 * Shows a confirmation dialog without a title that names a location and its price, and reports a
 * press of its unlock button to a Listener. newInstance stores the name and price in the argument
 * bundle, and onCreateDialog reads them back, filling the fields before onCreateView writes the
 * texts. A listener must be registered with setListener; otherwise the button does nothing.
 */
package tordafen.com.kingdomtrader;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class TravelConfirmDialog extends DialogFragment {

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    private Listener mListener;

    /**
     * Implemented by TravelAdapter; the button always passes true.
     */
    interface Listener {
        void returnData(boolean unlocked);
    }

    String locationName;
    int locationPrice;
    Dialog dialog;

    static TravelConfirmDialog newInstance(String name, int price) {
        TravelConfirmDialog tcd = new TravelConfirmDialog();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putInt("price", price);
        tcd.setArguments(args);
        return tcd;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        locationName = getArguments().getString("name");
        locationPrice = getArguments().getInt("price");

        // The title feature has to be requested before the dialog's content is set, which is why
        // it is done here and not in onCreateView.
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.travel_confirm_dialog, container, false);

        TextView tvUnlock = (TextView) rootView.findViewById(R.id.tvUnlockText);
        TextView tvUnPrice = (TextView) rootView.findViewById(R.id.tvUnlockPrice);
        Button unlockButton = (Button) rootView.findViewById(R.id.unlockButton);

        tvUnlock.setText("Unlock " + locationName + " for");
        // The price is shown as plain digits without grouping, so 1500000 appears as "1500000".
        tvUnPrice.setText(String.valueOf(locationPrice));

        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mListener != null) {
                    mListener.returnData(true);
                }
            }
        });

        return rootView;
    }
}
