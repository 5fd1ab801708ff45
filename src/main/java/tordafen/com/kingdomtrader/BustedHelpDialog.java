/*
 * Runs a five-page help text about bandits and Heat inside an AlertDialog, paged with Next and
 * Previous buttons. The field page holds the current page from 1 to 5. Each button's handler moves
 * page one step, sets the matching HTML text, and then calls checkHelpPages to show or hide the
 * buttons and align them for the new position. Page texts are written out twice, once in each
 * handler, so an edit to one page must be made in both places.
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

public class BustedHelpDialog extends DialogFragment {

    CoordinatorLayout coordinatorLayout;
    /**
     * One animation instance is shared by both navigation buttons as click feedback.
     */
    Animation btnClick;

    @BindView(R.id.layoutHelp)
    RelativeLayout layoutHelp;
    @BindView(R.id.layoutHelpText)
    RelativeLayout layoutHelpText;
    @BindView(R.id.layoutHelpButtons)
    LinearLayout layoutHelpButtons;
    @BindView(R.id.tvDescription)
    TextView tvDescription;
    @BindView(R.id.layoutPreviousButton)
    LinearLayout layoutPreviousButton;
    @BindView(R.id.layoutNextButton)
    LinearLayout layoutNextButton;
    /**
     * Current help page; kept in the range 1 to 5 by the handlers, which have no case for moving
     * past either end.
     */
    int page;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View view = getActivity().getLayoutInflater().inflate(R.layout.busted_help_dialog, null);
        ButterKnife.bind(this, view);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);
        // This is the page-1 text and must match the text the Previous handler restores for page
        // 1.
        tvDescription.setText(Html.fromHtml("<b>What happened?</b><br>This is early medieval times, gangs of theives can easily pick off traveling merchants! When you get busted, the thieves will take a portion of your coins. Read on to find out more about Heat..."));
        btnClick = AnimationUtils.loadAnimation(getActivity(), R.anim.button_click);
        // Page is set before checkHelpPages runs, so the dialog opens with Previous hidden and the
        // buttons aligned right.
        page = 1;
        checkHelpPages();

        // Next has no case for page 5, so a click there would change nothing, but checkHelpPages
        // already hides the button on that page.
        layoutNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutNextButton.startAnimation(btnClick);
                switch (page) {
                    case (1):
                        page = 2;
                        tvDescription.setText(Html.fromHtml("Heat is a % based system that tells you how much the bandits wants to see you burn! It also correlates to your % chance of being busted. Read more about ways you gain heat and ways you can get rid of it!"));
                        break;
                    case (2):
                        page = 3;
                        tvDescription.setText(Html.fromHtml("<b>Getting Busted</b><br>Looking at your Heat % will quickly tell you how much risk you're taking. At 100% Heat you have a roughly 50% chance of being Busted! When you get busted, the bandits can take up to 90% of all of your on-hand coins, but they cannot touch the coins you have deposited into your Bank! You can only get Busted when advancing the day; this includes Skipping a Day and Traveling."));
                        break;
                    case (3):
                        page = 4;
                        tvDescription.setText(Html.fromHtml("<b>How you gain Heat</b><br>Every transaction you make gives you a small % of heat. Depending on the factors of that transaction, that small % might be multiplied by a large enough factor that you're gaining a tremendous amount of Heat on just one transaction! To help you out, those factors are: if you're buying a item or selling a item, what item it is, where the transaction takes place and the quantity of item exchanged"));
                        break;
                    case (4):
                        page = 5;
                        tvDescription.setText(Html.fromHtml("<b>Getting rid of Heat</b><br>Getting rid of Heat is tough. The best way is to not get Heat at all (smaller transactions) if that matches your play style. If not, wait out the Timer which takes off a few % points every 30s. If you're impatient, pay the fine with your hard-earned coins and get your Heat reduced back to 0% but be prepared to pay a lot for it"));
                        break;
                }
                // Runs after page changes so the buttons match the new page; for example, going
                // from 4 to 5 hides Next and aligns the bar left.
                checkHelpPages();
            }
        });
        // Previous has no case for page 1; checkHelpPages hides the button there.
        layoutPreviousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutPreviousButton.startAnimation(btnClick);
                switch (page) {
                    case (2):
                        page = 1;
                        tvDescription.setText(Html.fromHtml("<b>What happened?</b><br>This is early medieval times, gangs of theives can easily pick off traveling merchants! When you get busted, the thieves will take a portion of your coins. Read on to find out more about Heat..."));
                        break;
                    case (3):
                        page = 2;
                        tvDescription.setText(Html.fromHtml("Heat is a % based system that tells you how much the bandits wants to see you burn! It also correlates to your % chance of being busted. Read more about ways you gain heat and ways you can get rid of it!"));
                        break;
                    case (4):
                        page = 3;
                        tvDescription.setText(Html.fromHtml("<b>Getting Busted</b><br>Looking at your Heat % will quickly tell you how much risk you're taking. At 100% Heat you have a roughly 50% chance of being Busted! When you get busted, the bandits can take up to 90% of all of your on-hand coins, but they cannot touch the coins you have deposited into your Bank! You can only get Busted when advancing the day; this includes Skipping a Day and Traveling."));
                        break;
                    case (5):
                        page = 4;
                        tvDescription.setText(Html.fromHtml("<b>How you gain Heat</b><br>Every transaction you make gives you a small % of heat. Depending on the factors of that transaction, that small % might be multiplied by a large enough factor that you're gaining a tremendous amount of Heat on just one transaction! To help you out, those factors are: if you're buying a item or selling a item, what item it is, where the transaction takes place and the quantity of item exchanged"));
                        break;
                }
                checkHelpPages();
            }
        });

        builder.setView(view);
        setCancelable(true);
        return builder.create();
    }

    /**
     * Page 1 hides only Previous and never shows Next again; this works because every route to
     * page 1 comes from page 2, where Next is already visible. Moving from 5 back to 4 falls into
     * the last branch, which shows Next again.
     */
    public void checkHelpPages(){
        if(page == 1){
            layoutHelpButtons.setGravity(Gravity.RIGHT);
            layoutPreviousButton.setVisibility(View.GONE);
        }else if(page == 5){
            layoutHelpButtons.setGravity(Gravity.LEFT);
            layoutNextButton.setVisibility(View.GONE);
        }else {
            layoutHelpButtons.setGravity(Gravity.RIGHT);
            layoutNextButton.setVisibility(View.VISIBLE);
            layoutPreviousButton.setVisibility(View.VISIBLE);
        }
    }

}
