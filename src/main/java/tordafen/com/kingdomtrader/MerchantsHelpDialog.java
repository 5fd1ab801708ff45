/*
 * Shows a five-page help dialog about merchants: an AlertDialog wraps an inflated layout whose
 * views Butter Knife binds. The int page holds the current page, from 1 to 5. The Next and
 * Previous listeners each move it by one, replace the description with that page's HTML text, and
 * then call checkHelpPages, which hides the button that cannot go further and shifts the button
 * row's alignment. All of this state is set up in onCreateDialog, and checkHelpPages reads bound
 * views, so it must not run before binding.
 */
package tordafen.com.kingdomtrader;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class MerchantsHelpDialog extends DialogFragment {
    /**
     * One click animation shared by both navigation buttons. It is loaded once in onCreateDialog
     * before the listeners can fire.
     */
    Animation btnClick;
    /**
     * Current help page, from 1 to 5. Only onCreateDialog and the two click listeners change it.
     */
    int page;
    CoordinatorLayout coordinatorLayout;

    /**
     * These fields are filled by ButterKnife.bind in onCreateDialog and are null before that call.
     */
    @BindView(R.id.layoutNextButton) LinearLayout layoutNextButton;
    @BindView(R.id.layoutPreviousButton) LinearLayout layoutPreviousButton;
    @BindView(R.id.tvDescription) TextView tvDescription;
    @BindView(R.id.layoutHelp) RelativeLayout layoutHelp;
    @BindView(R.id.layoutHelpText) RelativeLayout layoutHelpText;
    @BindView(R.id.layoutHelpButtons) LinearLayout layoutHelpButtons;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated without a parent, because the builder attaches the view to the dialog through
        // setView below.
        View view = getActivity().getLayoutInflater().inflate(R.layout.merchant_help_dialog, null);
        // Must come before any use of the bound fields. It fills them through
        // MerchantsHelpDialog_ViewBinding, which throws if the layout lacks one of the six ids.
        ButterKnife.bind(this, view);

        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);

        // Text for page 1. The Previous listener sets the same string again when returning to page
        // 1, so both copies must be edited together. Html.fromHtml turns the markup into styled
        // text.
        tvDescription.setText(Html.fromHtml("Merchants are some fine folks you can hire to earn you money every second! " +
                "But, both hiring/upgrading merchants are expensive. More importantly their earnings, until sent to the bank, are open to " +
                "forfeiture. So check on your merchants often!"));

        btnClick = AnimationUtils.loadAnimation(getActivity(), R.anim.button_click);

        // Starting at page 1 makes checkHelpPages hide Previous, since no page comes before the
        // first.
        page = 1;
        checkHelpPages();

        layoutNextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layoutNextButton.startAnimation(btnClick);

                // Moves forward one page and shows its text; for example, page 2 becomes 3 with
                // the "Adding Merchants 2" text. Page 5 has no case, so a click there leaves the
                // page unchanged, and checkHelpPages hides Next on that page anyway.
                switch (page) {
                    case 1:
                        page = 2;
                        tvDescription.setText(Html.fromHtml("<b>Adding Merchants</b><br>" +
                                "Buying a merchant will increase how much you earn passively. Each merchant " +
                                "will add to the amount per second you earn. Upgrade Merchants to earn more coins per " +
                                "merchant you own!"));
                        break;

                    case 2:
                        page = 3;
                        tvDescription.setText(Html.fromHtml("<b>Adding Merchants 2</b><br>" +
                                "You will continue to earn coins while you're using the app and even when you're " +
                                "not! When you want to withdraw money from your Merchants simply click the Transfer button to transfer the " +
                                "Merchant Earnings to The Bank!"));
                        break;

                    case 3:
                        page = 4;
                        tvDescription.setText(Html.fromHtml("<b>Upgrading Merchants</b><br>" +
                                "Upgrade your Merchants to dramatically increase the amount your Merchants earn per second!" +
                                " There are 10 Merchant Levels, and checking the Upgrade tab will show how each upgrade will impact your Earnings"));
                        break;

                    case 4:
                        page = 5;
                        tvDescription.setText(Html.fromHtml("<b>Offline Earning</b><br>" +
                                "Your Merchants will continue to earn money while you use the app, and even when you leave " +
                                "it or close it entirely!"));
                        break;
                }

                // Runs after the page change so that button visibility and alignment match the new
                // page.
                checkHelpPages();
            }
        });

        layoutPreviousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutPreviousButton.startAnimation(btnClick);

                // Mirrors the Next switch: each case steps back one page and sets the text the
                // Next listener uses for that page, so the two switches must stay in step. Page 1
                // has no case and is left unchanged.
                switch (page) {
                    case 2:
                        page = 1;
                        tvDescription.setText(Html.fromHtml("Merchants are some fine folks you can hire to earn you money every second! " +
                                "But, both hiring/upgrading merchants are expensive. More importantly their earnings, until sent to the bank, are open to " +
                                "forfeiture. So check on your merchants often!"));
                        break;

                    case 3:
                        page = 2;
                        tvDescription.setText(Html.fromHtml("<b>Adding Merchants</b><br>" +
                                "Buying a merchant will increase how much you earn passively. Each merchant " +
                                "will add to the amount per second you earn. Upgrade Merchants to earn more coins per " +
                                "merchant you own!"));
                        break;

                    case 4:
                        page = 3;
                        tvDescription.setText(Html.fromHtml("<b>Adding Merchants 2</b><br>" +
                                "You will continue to earn coins while you're using the app and even when you're " +
                                "not! When you want to withdraw money from your Merchants simply click the Transfer button to transfer the " +
                                "Merchant Earnings to The Bank!"));
                        break;

                    case 5:
                        page = 4;
                        tvDescription.setText(Html.fromHtml("<b>Upgrading Merchants</b><br>" +
                                "Upgrade your Merchants to dramatically increase the amount your Merchants earn per second!" +
                                " There are 10 Merchant Levels, and checking the Upgrade tab will show how each upgrade will impact your Earnings"));
                        break;
                }

                checkHelpPages();
            }
        });

        builder.setView(view);

        // Allows the dialog to be closed by a cancel action such as the back button.
        setCancelable(true);

        return builder.create();
    }

    /**
     * Sets button visibility and row alignment from page. Page 1 hides only Previous and page 5
     * hides only Next; neither branch makes the other button visible. That relies on the middle
     * branch having shown it when stepping in from page 2 or 4, or on the layout default at start.
     * Page 5 aligns the row left so the remaining Previous button sits on the left.
     */
    public void checkHelpPages(){
        if(page == 1) {
            layoutHelpButtons.setGravity(Gravity.RIGHT);
            layoutPreviousButton.setVisibility(View.GONE);
        }
        else if(page == 5) {
            layoutHelpButtons.setGravity(Gravity.LEFT);
            layoutNextButton.setVisibility(View.GONE);
        }
        else{
            layoutHelpButtons.setGravity(Gravity.RIGHT);
            layoutNextButton.setVisibility(View.VISIBLE);
            layoutPreviousButton.setVisibility(View.VISIBLE);
        }
    }
}
