/*
 * Builds the end-of-game dialog. It reads the final amount, game mode, a refresh flag and three
 * public-best flags from the fragment arguments. It then loads the distinct stored scores for that
 * mode from Realm, sorts them highest first and fills a table with up to five rows, bolding the
 * first row and tagging it NEW when the final amount equals the best stored score. The mode name
 * is capitalized and colored. checkLeaderboardButton switches the leaderboard area between a
 * sign-in button and a view button and starts a pulsing animation that loadAnimations prepares; in
 * refresh mode only that area is updated.
 */
package tordafen.com.kingdomtrader;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;
import io.realm.RealmResults;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.grantland.widget.AutofitHelper;
import me.grantland.widget.AutofitTextView;

public class GameOverDialog extends DialogFragment {
    String amount;
    Realm realm;
    @BindView(R.id.tvAmount)
    AutofitTextView tvAmount;
    @BindView(R.id.table)
    TableLayout table;
    @BindView(R.id.enableLeaderboard)
    RelativeLayout enableLeaderboard;
    TextView amt, label;
    String formattedScore, labelText;
    @BindView(R.id.viewLeaderboard)
    RelativeLayout viewLeaderboard;
    @BindView(R.id.tvViewLeaderboard)
    TextView tvViewLeaderboard;
    @BindView(R.id.tvPublicHighScore)
    TextView tvPublicHighScore;
    @BindView(R.id.ivViewLeaderboard)
    ImageView ivViewLeaderboard;

    private DialogFragment newDialogFragment;

    private boolean isHighScore = false;
    private String leaderboardCase = "";
    @BindView(R.id.buttonMainMenu)
    RelativeLayout buttonMainMenu;
    @BindView(R.id.buttonContinue)
    RelativeLayout buttonContinue;

    Bundle mArgs;
    String gameMode;
    @BindView(R.id.tvGameMode)
    TextView tvGameMode;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        View goView = getActivity().getLayoutInflater().inflate(R.layout.gameover_dialog, null);
        // Fills every @BindView field from goView; those fields are null until this runs, so all
        // view access below depends on this call coming first.
        ButterKnife.bind(this, goView);
        AutofitHelper.create(tvAmount);

        realm = MainActivity.getRealm(getActivity());
        // Must run before checkLeaderboardButton, which calls start on colorAnimationPublic and
        // would fail if the animator had not been created yet.
        loadAnimations();

        // The arguments must be present, and "amount" must be a decimal integer string, because it
        // is parsed as a BigInteger further down.
        mArgs = getArguments();
        refresh = mArgs.getBoolean("isRefresh");
        amount = mArgs.getString("amount");
        gameMode = mArgs.getString("mode");
        bestDaily = mArgs.getBoolean("bestDaily");
        bestWeekly = mArgs.getBoolean("bestWeekly");
        bestAllTime = mArgs.getBoolean("bestAllTime");

        // distinct("score") removes duplicates, so equal scores share one row. For example, two
        // stored games of 5000 in the same mode give a single 5000 row.
        RealmResults<Leaderboard> ldreal = realm.where(Leaderboard.class).equalTo("mode", gameMode).distinct("score").findAll();
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < ldreal.size(); i++) {
            strings.add(ldreal.get(i).getScore());
        }

        // Highest score first
        Collections.sort(strings, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                // Scores are stored as strings, so they are compared as BigInteger; plain string
                // order would put "9" above "10". Swapping b1 and b2 in the compareTo gives
                // descending order.
                BigInteger b1 = new BigInteger(lhs);
                BigInteger b2 = new BigInteger(rhs);

                return b2.compareTo(b1);
            }
        });

        if (!refresh) {
            int k = strings.size();
            // Caps the table at five rows: three stored scores give three rows, eight give five,
            // and none gives no rows at all.
            int min = (k < 5) ? k : 5;
            Log.d("ldr", "strings size: " + k);

            k = 0;
            if (min != 0) {
                // The list is sorted descending, so index 0 holds the best stored score for this
                // mode.
                BigInteger topScore = new BigInteger(strings.get(0));
                for (int i = k; i < min; i++) {
                    TableRow tr = new TableRow(getActivity());
                    TableRow.LayoutParams rowp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
                    tr.setLayoutParams(rowp);

                    label = new TextView(getActivity());
                    labelText = String.valueOf(i + 1) + ". ";

                    label.setText(labelText);
                    label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    label.setTextColor(Color.parseColor("#898989"));
                    tr.addView(label);

                    amt = new TextView(getActivity());
                    BigInteger rowScore = new BigInteger(strings.get(i));
                    // The last group in the pattern sets a grouping size of three, so 1234567
                    // formats as "1,234,567" and 1234567890 as "1,234,567,890".
                    DecimalFormat numberFormat = new DecimalFormat("#,###,###");
                    formattedScore = numberFormat.format(rowScore);

                    amt.setText(formattedScore);
                    amt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    amt.setTextColor(Color.parseColor("#898989"));

                    tr.addView(amt);
                    table.addView(tr, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));

                    // This block runs only for the first row, so the headline tvAmount is filled
                    // only when at least one stored score exists.
                    if (i == 0) {
                        Log.d("ldr", "amount: " + amount + " | strings.get(0): " + strings.get(0));
                        BigInteger finalScore = new BigInteger(amount);

                        // The result counts as a new best only when the final amount exactly
                        // equals the top stored score. The row then turns bold and black and gets
                        // a red "NEW!" suffix rendered through Html.fromHtml.
                        if (topScore.compareTo(finalScore) == 0) {
                            label.setTypeface(null, Typeface.BOLD);
                            amt.setTypeface(null, Typeface.BOLD);
                            amt.setTextColor(Color.BLACK);
                            amt.setText(Html.fromHtml(formattedScore + " <font color=" + "#9D0700" + ">NEW!</font>"));
                            isHighScore = true;
                        } else {
                            isHighScore = false;
                        }

                        // format your text field
                        BigInteger fAmount = new BigInteger(amount);

                        DecimalFormat formatter = new DecimalFormat("#,###,###");
                        String formattedAmount = formatter.format(fAmount);
                        tvAmount.setText(formattedAmount);

                    }

                }
            }

            // Capitalizes only the first letter of the mode, so "easy" becomes "Easy". The builder
            // is shown only for the four modes matched below.
            StringBuilder str = new StringBuilder(gameMode);
            str.setCharAt(0, Character.toUpperCase(str.charAt(0)));

            // A mode outside these four cases leaves tvGameMode with whatever text the layout gave
            // it.
            switch (gameMode) {
                case "easy":
                    tvGameMode.setText(str);
                    tvGameMode.setTextColor(Color.parseColor("#4d9600"));
                    break;

                case "normal":
                    tvGameMode.setText(str);
                    tvGameMode.setTextColor(Color.parseColor("#898989"));
                    break;

                case "hard":
                    tvGameMode.setText(str);
                    tvGameMode.setTextColor(Color.parseColor("#9D0700"));
                    break;

                case "unlimited":
                    tvGameMode.setText(str);
                    tvGameMode.setTextColor(Color.parseColor("#0080ff"));
                    break;
            }

            // Each click handler below casts getActivity() to MainActivity, so this dialog works
            // only when hosted by that activity.
            checkLeaderboardButton();

            enableLeaderboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) getActivity()).startSignInIntent();
                }
            });

            viewLeaderboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) getActivity()).showLeaderboard(gameMode);
                }
            });

            buttonMainMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed first, and then the host activity is asked to start
                    // a new game with the flag set to true.
                    dismiss();
                    ((MainActivity) getActivity()).startNewGame(true);
                }
            });

            buttonContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // The shared Constants.currentAd tag is written before showRewardedVideo is
                    // called, so that call and anything it triggers see this tag.
                    Constants.currentAd = "GOUNLIMITED";
                    ((MainActivity)getActivity()).showRewardedVideo();
                }
            });

        } else {
            // In refresh mode the table, mode label and click handlers are skipped, and only the
            // sign-in and leaderboard state is redrawn.
            checkLeaderboardButton();
        }

        builder.setView(goView);

        // Back presses and outside touches do not close the dialog, so only the two buttons leave
        // it.
        setCancelable(false);
        return builder.create();
    }

    /**
     * Applies the same comma grouping as the table to a decimal integer string. Input that is not
     * a number makes the BigInteger constructor throw NumberFormatException.
     */
    public String formatCash(String amount) {
        DecimalFormat numberFormat = new DecimalFormat("#,###,###");

        return numberFormat.format(new BigInteger(amount));
    }

    Leaderboard ldr;
    Boolean bestDaily, bestWeekly, bestAllTime;

    /**
     * When signed in, hides the sign-in button and shows a green view-leaderboard button. If any
     * public-best flag is set, it also shows the best-score banner and starts its pulse; when
     * signed out, it shows only the sign-in button.
     */
    public void checkLeaderboardButton() {
        if (((MainActivity) getActivity()).isSignedIn()) {
            enableLeaderboard.setVisibility(View.GONE);
            viewLeaderboard.setVisibility(View.VISIBLE);
            viewLeaderboard.setBackgroundColor(Color.parseColor("#FFDFF6C7"));
            tvViewLeaderboard.setTextColor(getResources().getColor(R.color.sellGreen));
            ivViewLeaderboard.setColorFilter(getResources().getColor(R.color.sellGreen));

            Log.d("ldr", "high scores: " + bestDaily + " | " + bestWeekly + " | " + bestAllTime);

            if (!bestDaily && !bestWeekly && !bestAllTime) {
                tvPublicHighScore.setVisibility(View.GONE);
            } else {

                if (bestDaily) {
                    tvPublicHighScore.setVisibility(View.VISIBLE);
                    tvPublicHighScore.setText("Daily High Score!");
                }

                if (bestWeekly) {
                    tvPublicHighScore.setVisibility(View.VISIBLE);
                    tvPublicHighScore.setText("Weekly High Score!");
                }

                // The checks run in order and each one overwrites the text, so all-time wins over
                // weekly and weekly wins over daily. With daily and weekly both true, the banner
                // reads "Weekly High Score!".
                if (bestAllTime) {
                    tvPublicHighScore.setVisibility(View.VISIBLE);
                    tvPublicHighScore.setText("All-time High Score!");
                }

                // The animation repeats forever, so it is cancelled in onDestroyView.
                colorAnimationPublic.start();
            }
        } else {
            enableLeaderboard.setVisibility(View.VISIBLE);
            viewLeaderboard.setVisibility(View.GONE);
        }
    }

    ValueAnimator colorAnimation;
    ValueAnimator colorAnimationPublic;

    /**
     * Creates the animator that fades tvPublicHighScore's text color between two ARGB values. It
     * only starts when checkLeaderboardButton calls start on it.
     */
    public void loadAnimations() {
        Integer colorFrom = Color.parseColor("#FF0080FF");
        Integer colorTo = Color.parseColor("#FF84C2FF");

        colorAnimationPublic = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimationPublic.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                tvPublicHighScore.setTextColor((Integer) animator.getAnimatedValue());
            }

        });

        // Each pass takes 400 ms and then reverses, so one full back-and-forth cycle lasts 800 ms.
        colorAnimationPublic.setDuration(400);
        colorAnimationPublic.setRepeatCount(ValueAnimator.INFINITE);
        colorAnimationPublic.setRepeatMode(ValueAnimator.REVERSE);
    }

    /**
     * Set from the "isRefresh" argument in onCreateDialog. Field initializers run at construction,
     * so this default does not overwrite that value.
     */
    boolean refresh = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the infinite color loop once the view is gone, so its listener no longer updates a
        // detached TextView.
        colorAnimationPublic.cancel();
    }

}
