/*
 * Shows experience help as four pages in one dialog. The page field holds the current page, from 1
 * to 4. Each Next or Previous click moves that field by one page, swaps in that page's text and
 * then calls checkHelpPages. checkHelpPages hides the button that has no page to go to and places
 * the button row.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ExperienceHelpDialog extends DialogFragment {

    @BindView(R.id.tvDescription) TextView tvDescription;
    @BindView(R.id.layoutHelpButtons) LinearLayout layoutHelpButtons;

    @BindView(R.id.layoutNextButton) LinearLayout layoutNextButton;
    @BindView(R.id.layoutPreviousButton) LinearLayout layoutPreviousButton;

    CoordinatorLayout coordinatorLayout;
    /**
     * The animation is loaded once and played by both buttons.
     */
    Animation btnClick;

    int page;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // A null parent is passed because the AlertDialog gives the view its container.
        View view = getActivity().getLayoutInflater().inflate(R.layout.experience_help_dialog, null);

        // Must run before any @BindView field below is used.
        ButterKnife.bind(this, view);

        coordinatorLayout = view.findViewById(R.id.coordinatorLayout);

        // This page-1 text is repeated in the Previous listener; edit both copies together.
        tvDescription.setText(Html.fromHtml("Experience is earned by selling goods only. There are several factors that determine how much you are rewarded by selling: Market, Amount & Price and Type..."));

        btnClick = AnimationUtils.loadAnimation(getActivity(), R.anim.button_click);

        // The page must be set before checkHelpPages, which reads it to hide Previous on the first
        // page.
        page = 1;

        checkHelpPages();

        layoutNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutNextButton.startAnimation(btnClick);
                // There is no case for page 4, so a click there keeps the page and the text as
                // they are.
                switch (page) {
                    case 1:
                        page = 2;
                        tvDescription.setText(Html.fromHtml("<b>Market Experience</b><br>The early Markets provide you with minimal experience gain, while the later Markets will give you the biggest rewards! It might be worth saving up your coins to unlock new Markets quicker rather than later..."));
                        break;
                    case 2:
                        page = 3;
                        tvDescription.setText(Html.fromHtml("<b>Amount & Price</b><br>This one is simple. The more you sell, the higher the risk (see: Heat) and higher the reward. Also, the more profit you make on a sale the more experience you earn. Paying attention to Events and buying/keeping items at the right time can make for some serious level gains!"));
                        break;
                    case 3:
                        page = 4;
                        tvDescription.setText(Html.fromHtml("<b>Item Type</b><br>You won't earn too many levels selling small goods in small quantities in the first Market. You unlock items every few levels initially, and by paying attention to those unlocks you can quickly start selling a new item earning the most profit possible, and thus the most experience!"));
                        break;
                }
                // Runs after every click so the buttons match the new page.
                checkHelpPages();
            }
        });

        layoutPreviousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutPreviousButton.startAnimation(btnClick);
                // There is no case for page 1, where Previous is hidden.
                switch (page) {
                    case 2:
                        page = 1;
                        tvDescription.setText(Html.fromHtml("Experience is earned by selling goods only. There are several factors that determine how much you are rewarded by selling: Market, Amount & Price and Type..."));
                        break;
                    case 3:
                        page = 2;
                        tvDescription.setText(Html.fromHtml("<b>Market Experience</b><br>The early Markets provide you with minimal experience gain, while the later Markets will give you the biggest rewards! It might be worth saving up your coins to unlock new Markets quicker rather than later..."));
                        break;
                    case 4:
                        page = 3;
                        tvDescription.setText(Html.fromHtml("<b>Amount & Price</b><br>This one is simple. The more you sell, the higher the risk (see: Heat) and higher the reward. Also, the more profit you make on a sale the more experience you earn. Paying attention to Events and buying/keeping items at the right time can make for some serious level gains!"));
                        break;
                }
                checkHelpPages();
            }
        });

        builder.setView(view);

        // Lets the dialog be dismissed with the back button or a tap outside it.
        setCancelable(true);

        return builder.create();
    }

    /**
     * Page 1 hides Previous but does not set Next visible; Next stays shown from the layout or
     * from an earlier middle page. Page 4 hides Next and aligns the row left, so Previous moves to
     * the left side. Middle pages show both buttons.
     */
    public void checkHelpPages() {
        if (page==1) {
            layoutHelpButtons.setGravity(Gravity.RIGHT);
            layoutPreviousButton.setVisibility(View.GONE);
        } else if (page==4) {
            layoutHelpButtons.setGravity(Gravity.LEFT);
            layoutNextButton.setVisibility(View.GONE);
        } else {
            layoutHelpButtons.setGravity(Gravity.RIGHT);
            layoutNextButton.setVisibility(View.VISIBLE);
            layoutPreviousButton.setVisibility(View.VISIBLE);
        }
    }
}
