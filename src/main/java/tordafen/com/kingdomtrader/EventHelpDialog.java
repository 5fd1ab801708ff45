/*
 * Shows a paged help dialog that explains each random event type, one page of HTML text at a time.
 * The int page counts from 1 to 11. The Next and Previous listeners step it by one and set that
 * page's text, then checkHelpPages shows, hides and aligns the buttons for the new page. Most
 * pages' text is written in both listeners' switches, and the first page's also at creation, so
 * changing a text means changing every copy.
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

public class EventHelpDialog extends DialogFragment {

    @BindView(R.id.tvDescription) TextView tvDescription;

    @BindView(R.id.layoutHelp) RelativeLayout layoutHelp;
    @BindView(R.id.layoutHelpText) RelativeLayout layoutHelpText;

    @BindView(R.id.layoutHelpButtons) LinearLayout layoutHelpButtons;
    @BindView(R.id.layoutPreviousButton) LinearLayout layoutPreviousButton;
    @BindView(R.id.layoutNextButton) LinearLayout layoutNextButton;

    /**
     * One click animation, loaded in onCreateDialog and played by both buttons.
     */
    Animation btnClick;

    /**
     * Current help page, from 1 (introduction) to 11 (Merchant Boost); both listeners and
     * checkHelpPages read it.
     */
    int page;

    /**
     * Looked up by id in onCreateDialog rather than bound by ButterKnife.
     */
    CoordinatorLayout coordinatorLayout;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final View view = getActivity().getLayoutInflater().inflate(R.layout.event_help_dialog, null);
        // Fills the @BindView fields from the inflated layout; they are null until this call, so
        // it must come before any use of them below.
        ButterKnife.bind(this, view);

        coordinatorLayout = view.findViewById(R.id.coordinatorLayout);

        // Same introduction text that the Previous listener sets for page 1.
        tvDescription.setText(Html.fromHtml("Random Events are a big part of your life! They occur consecutively throughout your gameplay and their random effects last 45 seconds. There are several different types of Events you will encounter, so you should probably learn what they all do on the next few pages."));

        btnClick = AnimationUtils.loadAnimation(getActivity(), R.anim.button_click);

        // page must be 1 before checkHelpPages runs so the Previous button starts hidden.
        page = 1;

        checkHelpPages();

        // Runs on each tap and writes the shared page field, so both listeners and checkHelpPages
        // always see the same value.
        layoutNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The animation plays on every tap, even when the switch has no case for the
                // current page.
                layoutNextButton.startAnimation(btnClick);
                // Each case moves exactly one page forward and sets the new page's text, e.g. page
                // 3 becomes 4 with the Item Flood text; page 11 has no case, so a click there
                // changes nothing but still plays the animation.
                switch (page) {
                    case 1:
                        page = 2;
                        tvDescription.setText(Html.fromHtml("Keep an eye on the Home tab to see what Event is active. Every Event will tell you what the Type is and will also show a countdown timer, shown as a horizontal progress bar along the bottom edge of the Event Ticker."));
                        break;
                    case 2:
                        page = 3;
                        tvDescription.setText(Html.fromHtml("<b>Item Bust</b><br>This type of Event is caused by a tremendous shortage of traded goods from different Markets. This results in a huge spike in demand for the item seized in the Market, and also a large loss of supply of that item in the same Market. <b>Great time to sell!</b>"));
                        break;
                    case 3:
                        page = 4;
                        tvDescription.setText(Html.fromHtml("<b>Item Flood</b><br>A flood happens when there is excess inventory of a item in a market. The item supply will skyrocket, but conversely the demand will plummet. Prices will bottom out because of this, so it's a <b>great time to buy!</b>"));
                        break;
                    case 4:
                        page = 5;
                        tvDescription.setText(Html.fromHtml("<b>Heat Shield</b><br>There are two types of events that affect your Heat. The first is the <b>Heat Shield</b>. With this one, you won't earn ANY Heat no matter what you do during the Event period. Buy some cheap high-risk goods, then sell to rich markets with no consequence!"));
                        break;
                    case 5:
                        page = 6;
                        tvDescription.setText(Html.fromHtml("<b>Heat Magnet</b><br>This final type of Heat event is not a pretty one. For the duration of the Event, every transaction results in you getting much more heat! Play dangerously, or wait this one out..."));
                        break;
                    case 6:
                        page = 7;
                        tvDescription.setText(Html.fromHtml("<b>Bonus Builder</b><br>This event is great! While it's active, any transaction you make has a much better chance of you gaining a Bonus Point. Click the Bonus button on Home for more info, but tldr: bonus points multiply your earnings on EVERY transaction! "));
                        break;
                    case 7:
                        page = 8;
                        tvDescription.setText(Html.fromHtml("<b>Seller's Market</b><br>Make a ton with this Event - any time you sell a item you get <b>2x</b> sell value in every Market!"));
                        break;
                    case 8:
                        page = 9;
                        tvDescription.setText(Html.fromHtml("<b>Market Shutdown</b><br>This one sucks. The event will result in a random number of markets being shutdown completely for the duration of the event."));
                        break;
                    case 9:
                        //Exp Boost
                        page = 10;
                        tvDescription.setText(Html.fromHtml("<b>Experience Boost</b><br>This event gives you a huge boost in Experience earned during the Event period! Great time to <b>do lots of selling</b> to earn the most xp as possible!"));
                        break;
                    case 10:
                        //Merchant Boost
                        page = 11;
                        tvDescription.setText(Html.fromHtml("<b>Merchant Boost</b><br>If you have any Merchants (check the Merchants button on Home tab) this Event is going to make you filthy rich! This Event upgrades ALL of your merchants to max, for the duration of the Event! If you don't have any Merchants, buy them!"));
                        layoutNextButton.setVisibility(View.GONE);
                        break;
                }

                // Must run after page changes so the buttons match it, e.g. going from 1 to 2
                // reaches the else branch and makes Previous visible.
                checkHelpPages();

            }
        });

        layoutPreviousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layoutPreviousButton.startAnimation(btnClick);
                // Mirror of the Next switch, one page back; page 1 has no case, which matches
                // Previous being hidden there.
                switch (page) {
                    case 2:
                        page = 1;
                        tvDescription.setText(Html.fromHtml("Random Events are a big part of your life! They occur consecutively throughout your gameplay and their random effects last 45 seconds. There are several different types of Events you will encounter, so you should probably learn what they all do on the next few pages."));
                        break;
                    case 3:
                        page = 2;
                        tvDescription.setText(Html.fromHtml("Keep an eye on the Home tab to see what Event is active. Every Event will tell you what the Type is and will also show a countdown timer, shown as a horizontal progress bar along the bottom edge of the Event Ticker."));
                        break;
                    case 4:
                        page = 3;
                        tvDescription.setText(Html.fromHtml("<b>Item Bust</b><br>This type of Event is caused by a tremendous shortage of traded goods from different Markets. This results in a huge spike in demand for the item seized in the Market, and also a large loss of supply of that item in the same Market. <b>Great time to sell!</b>"));
                        break;
                    case 5:
                        page = 4;
                        tvDescription.setText(Html.fromHtml("<b>Item Flood</b><br>A flood happens when there is excess inventory of a item in a market. The item supply will skyrocket, but conversely the demand will plummet. Prices will bottom out because of this, so it's a <b>great time to buy!</b>"));
                        break;
                    case 6:
                        page = 5;
                        tvDescription.setText(Html.fromHtml("<b>Heat Shield</b><br>There are two types of events that affect your Heat. The first is the <b>Heat Shield</b>. With this one, you won't earn ANY Heat no matter what you do during the Event period. Buy some cheap high-risk goods, then sell to rich markets with no consequence!"));
                        break;
                    case 7:
                        page = 6;
                        tvDescription.setText(Html.fromHtml("<b>Heat Magnet</b><br>This final type of Heat event is not a pretty one. For the duration of the Event, every transaction results in you getting much more heat! Play dangerously, or wait this one out..."));
                        break;
                    case 8:
                        page = 7;
                        tvDescription.setText(Html.fromHtml("<b>Bonus Builder</b><br>This event is great! While it's active, any transaction you make has a much better chance of you gaining a Bonus Point. Click the Bonus button on Home for more info, but tldr: bonus points multiply your earnings on EVERY transaction! "));
                        break;
                    case 9:
                        page = 8;
                        tvDescription.setText(Html.fromHtml("<b>Seller's Market</b><br>Make a ton with this Event - any time you sell a item you get <b>2x</b> sell value in every Market!"));
                        break;
                    // The comments in this switch name the page being left, while the text set is
                    // for the page arrived at.
                    case 10:
                        //Exp Boost
                        page = 9;
                        tvDescription.setText(Html.fromHtml("<b>Market Shutdown</b><br>This one sucks. The event will result in a random number of markets being shutdown completely for the duration of the event."));
                        break;
                    case 11:
                        //Merchant Boost
                        page = 10;
                        tvDescription.setText(Html.fromHtml("<b>Experience Boost</b><br>This event gives you a huge boost in Experience earned during the Event period! Great time to <b>do lots of selling</b> to earn the most xp as possible!"));
                        break;
                }

                // Going from 11 to 10 lands in the else branch, which shows Next again after it
                // was hidden on the last page.
                checkHelpPages();
            }
        });

        // The inflated view, with its listeners already set, becomes the dialog's content, and
        // setCancelable lets the dialog be cancelled.
        builder.setView(view);
        setCancelable(true);
        return builder.create();
    }

    /**
     * Sets the button layout from page in three cases: page 1 only hides Previous and page 11 only
     * hides Next, leaving the other button as it was, while pages 2 to 10 make both visible.
     */
    public void checkHelpPages() {
        if (page == 1) {
            // With Previous gone, right gravity keeps the lone Next button at the right edge.
            layoutHelpButtons.setGravity(Gravity.RIGHT);
            layoutPreviousButton.setVisibility(View.GONE);
        } else if (page == 11) {
            // Left gravity moves the lone Previous button to the left edge.
            layoutHelpButtons.setGravity(Gravity.LEFT);
            layoutNextButton.setVisibility(View.GONE);
        } else {
            // Restores right gravity after page 11 set it to left.
            layoutHelpButtons.setGravity(Gravity.RIGHT);
            layoutNextButton.setVisibility(View.VISIBLE);
            layoutPreviousButton.setVisibility(View.VISIBLE);
        }
    }
}
