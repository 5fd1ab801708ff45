package tordafen.com.kingdomtrader;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.DecimalFormat;

public class SellDialog extends DialogFragment implements SeekBar.OnSeekBarChangeListener {

    String itemName;
    int itemValue;
    int itemStock;
    int currentSeek;
    TextView textSeekName;
    TextView textSeekValue;
    SeekBar seekBar;
    Button sellButton;
    SellDialogListener sdListener;

    static SellDialog newInstance(String name, int value, int stock) {
        SellDialog frag = new SellDialog();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putInt("value", value);
        args.putInt("stock", stock);
        frag.setArguments(args);
        return frag;
    }

    // Container Activity must implement this interface
    public interface SellDialogListener {
        void onSellPressedDialog(DialogFragment dfragment, String item, int quantity);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        sdListener = (SellDialogListener) activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        itemName = getArguments().getString("name");
        itemValue = getArguments().getInt("value");
        itemStock = getArguments().getInt("stock");
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sell_dialog, container, false);
        textSeekName = (TextView) view.findViewById(R.id.textSeekName);
        textSeekValue = (TextView) view.findViewById(R.id.textSeekValue);
        seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        sellButton = (Button) view.findViewById(R.id.sellButton);

        sellButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sdListener.onSellPressedDialog(SellDialog.this, itemName, currentSeek);
                dismiss();
            }
        });

        // The seek bar's progress is zero-based, so its range covers 1..stock items
        seekBar.setMax(itemStock - 1);
        seekBar.setOnSeekBarChangeListener(this);
        onProgressChanged(seekBar, itemStock - 1, false);
        seekBar.setProgress(itemStock - 1);
        return view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        currentSeek = progress + 1;
        textSeekName.setText(Html.fromHtml("Sell <b>" + currentSeek + " " + itemName + "</b> for"));
        textSeekValue.setText(new DecimalFormat("#,###,###").format((long) itemValue * currentSeek));
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
