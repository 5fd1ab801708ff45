/*
 * Builds the About dialog from the about_dialog layout and shows fixed version and description
 * text. It shows a consent link only when the "consentSet" argument is true, and a sign-out link
 * only when the host reports a signed-in user. Each click is forwarded to the hosting
 * MainActivity, so this fragment must be attached to that activity and given an arguments Bundle
 * before onCreateDialog runs.
 */
package tordafen.com.kingdomtrader;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;

public class AboutDialog extends DialogFragment {

    Bundle mArgs;
    Boolean consentSet;
    OnCompleteListener mOnCompleteListener;

    @BindView(R.id.tvAboutTitle) TextView tvAboutTitle;
    @BindView(R.id.tvAboutVer) TextView tvAboutVer;
    @BindView(R.id.tvAboutDescription) TextView tvAboutDescription;
    @BindView(R.id.ivAbout) ImageView ivAbout;
    @BindView(R.id.subredditButton) RelativeLayout subredditButton;
    @BindView(R.id.storeButton) RelativeLayout storeButton;
    @BindView(R.id.tvConsent) TextView tvConsent;
    @BindView(R.id.tvSignOut) TextView tvSignOut;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.about_dialog, null);
        // Fills every @BindView field from dialogView, so it has to run before any of those fields
        // is touched below.
        ButterKnife.bind(this, dialogView);
        mArgs = this.getArguments();
        // getBoolean yields false when the key is absent, which leaves the consent view with its
        // layout text and no click handler.
        consentSet = mArgs.getBoolean("consentSet");
        tvAboutVer.setText("v" + "0.1.7");
        tvAboutDescription.setText("Thanks for playing my first game - I really hope you enjoy it! I'd love to hear any comments," +
                " suggestions, reports of any kind. Please visit the subreddit or store page:");
        if (consentSet) {
            tvConsent.setText(Html.fromHtml("<u>Change advertising consent</u>"));
            tvConsent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The host's onComplete reads this Bundle; "resetConsent" set to true tells it
                    // to ask for consent again.
                    Bundle results = new Bundle();
                    results.putBoolean("resetConsent", true);
                    ((MainActivity)getActivity()).onComplete(results);
                    dismiss();
                }
            });
        }

        // The cast throws ClassCastException if the host activity is any other class.
        boolean signedIn = ((MainActivity)getActivity()).isSignedIn();

        if (signedIn) {
            tvSignOut.setVisibility(View.VISIBLE);
            tvSignOut.setText(Html.fromHtml("<u>Sign out Google Play Games</u>"));
        } else {
            tvSignOut.setVisibility(View.GONE);
        }

        // The listener is attached in both branches, but a GONE view can't receive clicks, so it
        // only fires when signed in.
        tvSignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).signOut();
                dismiss();
            }
        });



        // Unlike sign-out, the store and subreddit links leave the dialog open.
        storeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).linkToStorePage();

            }
        });

        subredditButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).linkToSubreddit();
            }
        });

        builder.setView(dialogView);
        // Lets the back button or a tap outside the dialog close it.
        setCancelable(true);

        return builder.create();
    }




}
