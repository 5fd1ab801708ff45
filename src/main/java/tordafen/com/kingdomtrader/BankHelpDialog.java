/*
 * Shows a four-page help text about the bank in an AlertDialog, with Previous and Next buttons to
 * step through the pages. The page field holds the current page, 1 to 4. Each click handler moves
 * it one step, swaps in that page's HTML text and then calls checkHelpPages to show or hide the
 * buttons for the new page. Views come from the bank_help_dialog layout through ButterKnife, so
 * binding has to happen before any bound field is touched.
 */
package tordafen.com.kingdomtrader;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class BankHelpDialog extends DialogFragment {

    @BindView(R.id.layoutHelp) RelativeLayout layoutHelp;
    @BindView(R.id.layoutHelpText) RelativeLayout layoutHelpText;

    /**
     * Its gravity is switched so that when only one navigation button shows, it sits on the side
     * it leads toward.
     */
    @BindView(R.id.layoutHelpButtons) LinearLayout layoutHelpButtons;
    @BindView(R.id.tvDescription) TextView tvDescription;

    @BindView(R.id.layoutPreviousButton) LinearLayout layoutPreviousButton;
    @BindView(R.id.layoutNextButton) LinearLayout layoutNextButton;

    /**
     * Click animation shared by both buttons, loaded once each time the dialog is created.
     */
    Animation btnClick;
    /**
     * Current help page, 1 to 4; the two button handlers change it and checkHelpPages reads it.
     */
    int page;

    /**
     * Looked up by id rather than bound, so it is null if the layout has no view with that id.
     */
    CoordinatorLayout coordinatorLayout;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View view = getActivity().getLayoutInflater().inflate(R.layout.bank_help_dialog, null);

        // Must come before any use of the @BindView fields, which stay null until bound.
        ButterKnife.bind(this, view);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);

        // Html.fromHtml renders the tags in the page texts. The page 1 text here is repeated in
        // the Previous handler, so a wording change must be made in both places.
        tvDescription.setText(Html.fromHtml("The Bank can make or break you. Take out a loan and use it wisely, and you'll make a return big enough to expand your trade empire. Mess up, and you're stuck with a huge " + "bill due each month that will slowly bury you."));

        btnClick = AnimationUtils.loadAnimation(getActivity(), R.anim.button_click);

        // Starts on page 1 and hides Previous before the dialog is shown.
        page = 1;
        checkHelpPages();

        layoutNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutNextButton.startAnimation(btnClick);

                // Moves forward one page. For example, from page 2 the text becomes the Deposits
                // page and page becomes 3. On page 4 no case matches, so the text stays and
                // checkHelpPages simply reapplies the page-4 layout.
                switch (page) {
                    case 1:
                        page = 2;
                        tvDescription.setText(Html.fromHtml("<b>Loans</b><br>Take out a loan and receive the money instantly! You are charged a daily interest rate that is withdrawn automatically from your coins on hand OR Bank Balance if you're not carrying enough. Payback whenever you like."));
                        break;
                    case 2:
                        page = 3;
                        tvDescription.setText(Html.fromHtml("<b>Deposits</b><br>Deposit your coins into your Bank Account to avoid losing it when you get Busted or through random events. Withdraw at any time by paying a small % fee."));
                        break;
                    case 3:
                        page = 4;
                        tvDescription.setText(Html.fromHtml("<b>Withdraws</b><br>Withdraw your coins from your Bank Account for purchases. Use the slider to adjust how much to withdraw and see how much you will get after the banking fee."));
                        break;
                    default:
                }
                checkHelpPages();
            }
        });

        layoutPreviousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutPreviousButton.startAnimation(btnClick);

                // Steps back one page, and on page 1 nothing changes. Each page's text here must
                // match the Next handler's text for the same page number.
                switch (page) {
                    case 4:
                        page = 3;
                        tvDescription.setText(Html.fromHtml("<b>Deposits</b><br>Deposit your coins into your Bank Account to avoid losing it when you get Busted or through random events. Withdraw at any time by paying a small % fee."));
                        break;
                    case 3:
                        page = 2;
                        tvDescription.setText(Html.fromHtml("<b>Loans</b><br>Take out a loan and receive the money instantly! You are charged a daily interest rate that is withdrawn automatically from your coins on hand OR Bank Balance if you're not carrying enough. Payback whenever you like."));
                        break;
                    case 2:
                        page = 1;
                        tvDescription.setText(Html.fromHtml("The Bank can make or break you. Take out a loan and use it wisely, and you'll make a return big enough to expand your trade empire. Mess up, and you're stuck with a huge " + "bill due each month that will slowly bury you."));
                        break;
                    case 1:
                        break;
                    default:
                }
                checkHelpPages();
            }
        });

        builder.setView(view);
        setCancelable(true);
        return builder.create();
    }

    /**
     * Sets button visibility and alignment for the current page. Page 1 hides Previous and
     * right-aligns Next; page 4 hides Next and left-aligns Previous; pages 2 and 3 show both.
     * Pages 1 and 4 hide only one button and rely on a middle page having made the other visible,
     * which holds because moves are always one step.
     */
    public void checkHelpPages() {
        if(page == 1){
            layoutPreviousButton.setVisibility(View.GONE);
            layoutHelpButtons.setGravity(Gravity.RIGHT);
        }else if(page == 4){
            layoutNextButton.setVisibility(View.GONE);
            layoutHelpButtons.setGravity(Gravity.LEFT);
        }else{
            layoutNextButton.setVisibility(View.VISIBLE);
            layoutPreviousButton.setVisibility(View.VISIBLE);
            layoutHelpButtons.setGravity(Gravity.RIGHT);
        }
    }
}
