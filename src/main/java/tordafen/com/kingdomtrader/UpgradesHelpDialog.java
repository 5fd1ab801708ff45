/*
 * Shows a six-page help dialog about upgrades that the user steps through with Next and Previous
 * buttons. The page field, from 1 to 6, is the shared state. Each button's switch moves it one
 * step and sets the matching HTML text, then checkHelpPages hides the button that has no page to
 * go to. The view is inflated and bound in onCreateDialog and handed to an AlertDialog.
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

public class UpgradesHelpDialog extends DialogFragment {

    @BindView(R.id.layoutHelp)
    RelativeLayout layoutHelp;

    @BindView(R.id.layoutHelpText)
    RelativeLayout layoutHelpText;

    @BindView(R.id.layoutNextButton)
    LinearLayout layoutNextButton;

    @BindView(R.id.layoutPreviousButton)
    LinearLayout layoutPreviousButton;

    @BindView(R.id.layoutHelpButtons)
    LinearLayout layoutHelpButtons;

    @BindView(R.id.tvDescription)
    TextView tvDescription;

    CoordinatorLayout coordinatorLayout;

    Animation btnClick;

    /**
     * Current help page, from 1 to 6; reset to 1 on each onCreateDialog and changed only by the
     * two button listeners.
     */
    int page;

    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Inflated with no parent because AlertDialog.Builder attaches it through setView below.
        View view = getActivity().getLayoutInflater().inflate(R.layout.upgrades_help_dialog, null);

        // Binding must come before the first use of tvDescription and the button layouts just
        // below.
        ButterKnife.bind(this, view);


        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);

        // Html.fromHtml renders the bold, italic and line-break tags used in the page texts.
        tvDescription.setText(Html.fromHtml("Your line of work is tough! Upgrades make your experience as an up-and-coming merchant so much easier. Just spend your money wisely...sometimes it's better to think long-term. "));

        // One click animation is shared by both buttons.
        btnClick = AnimationUtils.loadAnimation(getActivity(), R.anim.button_click);

        page = 1;

        // On page 1 this hides Previous, so only Next shows.
        checkHelpPages();

        layoutNextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                layoutNextButton.startAnimation(btnClick);
                // Each case moves forward one page and shows its text. Page 6 has no case, so Next
                // there would leave page and text unchanged, but Next is hidden on that page.
                switch (page) {
                    case 1:
                        page = 2;
                        // Each page's text is written out in both listeners, so any wording change
                        // must be made in both for going back to match going forward.
                        tvDescription.setText(Html.fromHtml("<b>Vehicle Upgrades</b><br>You have limited options for transportation as a trader, but any of them are better than walking! Each vehicle has a <i>Travel Speed</i> which " +
                                "tells you how quickly you can travel to new locations."));
                        break;
                    case 2:
                        page = 3;
                        tvDescription.setText(Html.fromHtml("Your vehicle has <i>Durability</i> too. That tells you how many times you can use it at the specified " +
                                "Travel Speed before you're stuck traveling at the default speed...which is sort of slow."));
                        break;
                    case 3:
                        page = 4;
                        tvDescription.setText(Html.fromHtml("<b>Storage Upgrades</b><br>Carrying around a max of 5 units is fitting for you, carrying a Coin Purse and all, but if you want to step up " +
                                "your trading game you need to upgrade your Storage!"));
                        break;
                    case 4:
                        page = 5;
                        tvDescription.setText(Html.fromHtml("Upgrading Storage is pretty simple. On each item you can see how many <i>Inventory Slots</i> you get. " +
                                "You start with 5, so your next upgrade would add to that number."));
                        break;
                    case 5:
                        page = 6;
                        tvDescription.setText(Html.fromHtml("So get out there! Buy low, sell high, upgrade, bring on merchants and dominate the medieval times!" ));
                        break;
                }
                checkHelpPages();
            }
        });

        layoutPreviousButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                layoutPreviousButton.startAnimation(btnClick);
                // Mirror of the Next switch, one step back; page 1 has no case, matching the
                // hidden Previous button there.
                switch (page) {
                    case 6:
                        page = 5;
                        tvDescription.setText(Html.fromHtml("Upgrading Storage is pretty simple. On each item you can see how many <i>Inventory Slots</i> you get. " +
                                "You start with 5, so your next upgrade would add to that number."));
                        break;
                    case 5:
                        page = 4;
                        tvDescription.setText(Html.fromHtml("<b>Storage Upgrades</b><br>Carrying around a max of 5 units is fitting for you, carrying a Coin Purse and all, but if you want to step up " +
                                "your trading game you need to upgrade your Storage!"));
                        break;
                    case 4:
                        page=3;
                        tvDescription.setText(Html.fromHtml("Your vehicle has <i>Durability</i> too. That tells you how many times you can use it at the specified " +
                                "Travel Speed before you're stuck traveling at the default speed...which is sort of slow."));
                        break;
                    case 3:
                        page=2;
                        tvDescription.setText(Html.fromHtml("<b>Vehicle Upgrades</b><br>You have limited options for transportation as a trader, but any of them are better than walking! Each vehicle has a <i>Travel Speed</i> which " +
                                "tells you how quickly you can travel to new locations."));
                        break;
                    case 2:
                        page = 1;
                        tvDescription.setText(Html.fromHtml("Your line of work is tough! Upgrades make your experience as an up-and-coming merchant so much easier. Just spend your money wisely...sometimes it's better to think long-term. "));
                        break;
                }
                checkHelpPages();
            }
        });
        builder.setView(view);
        // Lets the back key close the dialog on any page.
        setCancelable(true);
        return builder.create();
    }

    /**
     * Page 1 shows only Next, aligned right; page 6 shows only Previous, aligned left; other pages
     * show both, aligned right. The first two branches only hide one button and rely on the else
     * branch to have made the other visible. Pages change by one step, so reaching page 1 or 6
     * always passes through page 2 or 5 first.
     */
    public void checkHelpPages() {
        if (page == 1) {
            layoutHelpButtons.setGravity(Gravity.RIGHT);
            layoutPreviousButton.setVisibility(View.GONE);
        } else if (page == 6) {
            layoutHelpButtons.setGravity(Gravity.LEFT);
            layoutNextButton.setVisibility(View.GONE);
        } else {
            layoutHelpButtons.setGravity(Gravity.RIGHT);
            layoutNextButton.setVisibility(View.VISIBLE);
            layoutPreviousButton.setVisibility(View.VISIBLE);
        }
    }
}
