package tordafen.com.kingdomtrader;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigInteger;
import java.text.DecimalFormat;

import butterknife.BindView;
import butterknife.ButterKnife;
import me.grantland.widget.AutofitTextView;

public class SkipEventDialog extends DialogFragment {

    @BindView(R.id.tvPrice) AutofitTextView tvPrice;
    @BindView(R.id.btnSkipEventCash) RelativeLayout btnSkipEventCash;
    @BindView(R.id.btnSkipEventVideo) RelativeLayout btnSkipEventVideo;
    @BindView(R.id.tvor) TextView tvor;

    static SkipEventDialog newInstance(int price) {
        SkipEventDialog frag = new SkipEventDialog();
        Bundle args = new Bundle();
        args.putInt("price", price);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.skip_event_dialog, null);
        ButterKnife.bind(this, view);
        final int price = getArguments().getInt("price");
        final MainActivity main = (MainActivity) getActivity();

        tvPrice.setText(new DecimalFormat("#,###,###").format(price));

        btnSkipEventCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (main.getEnv().getBalance().compareTo(BigInteger.valueOf(price)) >= 0) {
                    main.removeCash(BigInteger.valueOf(price));
                    main.endEvent();
                    main.snacker("Event skipped!", "normal");
                } else {
                    main.snacker("Not enough money!", "normal");
                }
                dismiss();
            }
        });

        if (!main.mAd.isLoaded()) {
            tvor.setVisibility(View.GONE);
            btnSkipEventVideo.setVisibility(View.GONE);
        }
        btnSkipEventVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.currentAd = "SKIPEVENT";
                dismiss();
                main.showRewardedVideo();
            }
        });

        builder.setView(view);
        return builder.create();
    }
}
