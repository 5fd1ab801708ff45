/*
 * Runs the bank dialog, with three tabs for a loan, deposits and withdrawals. Money moves between
 * the stored Env balance, a BigInteger, and the int balance of the single stored Bank row.
 * onCreateDialog reads both rows from Realm, sizes the two sliders and wires every button. The
 * slider callback keeps currentDepositSeek and currentWithdrawSeek in step with the thumbs, and
 * the deposit and withdraw buttons pass those values on. deposit, withdraw and the loan button
 * write Realm inside a transaction, then update cash and messages through MainActivity and close
 * the dialog.
 */
package tordafen.com.kingdomtrader;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;
import io.realm.RealmResults;

import java.math.BigInteger;
import java.text.DecimalFormat;

import net.steamcrafted.materialiconlib.MaterialIconView;

public class BankDialog extends DialogFragment  implements SeekBar.OnSeekBarChangeListener {

    /**
     * Stored row whose BigInteger balance is the source of deposits and is checked before deposits
     * and loan payoffs.
     */
    Env env;
    /**
     * Stored bank row holding an int balance; deposit and withdraw re-query it before writing.
     */
    Bank bnk;
    private Loan ln;
    /**
     * Deposit amount currently chosen on the slider, always the slider progress plus one.
     */
    int currentDepositSeek;
    int currentWithdrawSeek;
    /**
     * Fee taken from the current withdrawal amount, worked out as withdrawFee times the amount and
     * cut to an int.
     */
    int currentWithdrawSeekFee;
    int currentWithdrawSeekMax;
    /**
     * Fraction of each withdrawal kept as a fee; onCreateDialog sets it to 0.1, so withdrawing
     * 1,000 yields 900.
     */
    double withdrawFee;
    Animation btnClick;
    Realm realm;

    TextView tvActionTitle;
    TextView tvLoanActionTitle;
    TextView tvLoanTitle;
    TextView tvLoanAmount;
    TextView tvLoanRate;
    TextView tvDepositAmount;
    TextView tvBankBalance;
    TextView tvWithdrawAmount;
    TextView tvWithdrawFeeAmount;
    TextView tvWithdrawTotal;
    @BindView(R.id.tvLoansTab) TextView tvLoansTab;
    @BindView(R.id.tvDepositTab) TextView tvDepositTab;
    @BindView(R.id.tvWithdrawTab) TextView tvWithdrawTab;

    SeekBar seekBarDeposit;
    SeekBar seekBarWithdraw;

    @BindView(R.id.layoutDeposit) RelativeLayout layoutDeposit;
    @BindView(R.id.layoutWithdraw) RelativeLayout layoutWithdraw;
    @BindView(R.id.layoutLoan) RelativeLayout layoutLoan;
    RelativeLayout buttonLoanInfo;
    @BindView(R.id.layoutHelp) RelativeLayout layoutHelp;
    @BindView(R.id.layoutHelpText) RelativeLayout layoutHelpText;
    @BindView(R.id.layoutHelpButtons) LinearLayout layoutHelpButtons;

    @BindView(R.id.layoutLoansTab) LinearLayout layoutLoansTab;
    @BindView(R.id.layoutDepositTab) LinearLayout layoutDepositTab;
    @BindView(R.id.layoutWithdrawTab) LinearLayout layoutWithdrawTab;
    @BindView(R.id.layoutBackButton) LinearLayout layoutBackButton;
    @BindView(R.id.layoutNextButton) LinearLayout layoutNextButton;
    @BindView(R.id.layoutPreviousButton) LinearLayout layoutPreviousButton;

    private DialogFragment newDialogFragment;

    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.buttonDeposit) RelativeLayout buttonDeposit;
    @BindView(R.id.buttonWithdraw) RelativeLayout buttonWithdraw;
    @BindView(R.id.actionButton) RelativeLayout actionButton;
    @BindView(R.id.tvBankHelpPage1) TextView tvBankHelpPage1;
    @BindView(R.id.tvBankHelpPage2) TextView tvBankHelpPage2;
    @BindView(R.id.tvBankHelpPage3) TextView tvBankHelpPage3;

    @BindView(R.id.ivHelp) MaterialIconView ivHelp;


    /**
     * Builds the dialog view and binds the annotated views with ButterKnife. It loads the Bank and
     * Env rows, which the rest of the class reads, and shows the loan tab first. It then starts
     * both sliders at their largest amount and attaches the click listeners for the actions, the
     * help pages and the tabs.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        View v = getActivity().getLayoutInflater().inflate(R.layout.bank_dialog, null);
        ButterKnife.bind(this, v);

        coordinatorLayout = (CoordinatorLayout) v.findViewById(R.id.coordinatorLayout);

        realm = MainActivity.getRealm(getActivity());
        // Bank and Env each hold a single row, found by a marker field equal to its own name;
        // get(0) expects that row to exist.
        bnk = realm.where(Bank.class).equalTo("thebalance", "thebalance").findAll().get(0);
        env = realm.where(Env.class).equalTo("data", "data").findAll().get(0);
        ivHelp.setColor(Color.parseColor("#a3a3a3"));

        btnClick = AnimationUtils.loadAnimation(getActivity(), R.anim.button_click);

        tvActionTitle = (TextView) v.findViewById(R.id.tvActionTitle);
        tvLoanActionTitle = (TextView) v.findViewById(R.id.tvLoanActionTitle);
        tvLoanTitle = (TextView) v.findViewById(R.id.tvLoanTitle);
        tvLoanAmount = (TextView) v.findViewById(R.id.tvLoanAmount);
        tvLoanRate = (TextView) v.findViewById(R.id.tvLoanRate);
        tvDepositAmount = (TextView) v.findViewById(R.id.tvDepositAmount);
        tvBankBalance = (TextView) v.findViewById(R.id.tvBankBalance);
        tvWithdrawAmount = (TextView) v.findViewById(R.id.tvWithdrawAmount);
        tvWithdrawFeeAmount = (TextView) v.findViewById(R.id.tvWithdrawFeeAmount);
        tvWithdrawTotal = (TextView) v.findViewById(R.id.tvWithdrawTotal);
        tvLoansTab = (TextView) v.findViewById(R.id.tvLoansTab);
        tvDepositTab = (TextView) v.findViewById(R.id.tvDepositTab);
        tvWithdrawTab = (TextView) v.findViewById(R.id.tvWithdrawTab);

        seekBarDeposit = (SeekBar) v.findViewById(R.id.seekBarDeposit);
        seekBarWithdraw = (SeekBar) v.findViewById(R.id.seekBarWithdraw);

        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String formatBalanceText = formatter.format(bnk.getBalance());
        tvBankBalance.setText(formatBalanceText);

        // Each opening of the dialog starts on the loan tab, and checkLoan then fills its labels
        // from the stored Loan.
        selectTab("loan");

        checkLoan();

        withdrawFee = 0.1;

        BigInteger envbal = env.getBalance();

        int seekMax;

        // The deposit slider is capped at one billion to fit in an int
        if (envbal.compareTo(new BigInteger("1000000000")) >= 0) {
            seekMax = 1000000000;
        } else {
            // Below the cap the BigInteger fits in an int, so parsing its decimal string gives the
            // exact value.
            seekMax = Integer.valueOf(String.valueOf(envbal));
        }

        // A slider position p stands for the amount p + 1, so a max of seekMax - 1 spans amounts 1
        // to seekMax. Setting progress to seekMax is clamped to the last position, which also maps
        // to seekMax.
        seekBarDeposit.setMax(seekMax-1);
        seekBarDeposit.setProgress(seekMax);
        seekBarDeposit.setOnSeekBarChangeListener(this);
        // Matches the thumb position set above, so pressing deposit right away deposits the full
        // capped amount.
        currentDepositSeek = seekMax;

        String seekMaxString = formatter.format(seekMax);
        tvDepositAmount.setText(seekMaxString);

        double withdrawAmt = bnk.getBalance();
        int withdrawAmtInt = bnk.getBalance();
        // Fee on the whole bank balance: for a balance of 1,000 at a rate of 0.1 it is 100.
        int withdrawAmtFee = (int) ((int) withdrawAmt * withdrawFee);

        // Uses the same offset-by-one mapping as the deposit slider, so amounts run from 1 to the
        // full bank balance.
        seekBarWithdraw.setMax(withdrawAmtInt-1);
        seekBarWithdraw.setProgress(withdrawAmtInt);
        seekBarWithdraw.setOnSeekBarChangeListener(this);
        currentWithdrawSeek = withdrawAmtInt;
        currentWithdrawSeekFee = withdrawAmtFee;
        currentWithdrawSeekMax = currentWithdrawSeek+currentWithdrawSeekFee;

        String wString = formatter.format(withdrawAmtInt);
        // The shown total is the balance minus the fee, e.g. 1,000 - 100 = 900, which is what
        // withdraw later pays out.
        String wTotal = formatter.format(currentWithdrawSeek - currentWithdrawSeekFee);
        String wFee = formatter.format(withdrawAmtFee);
        tvWithdrawAmount.setText(wString);
        tvWithdrawFeeAmount.setText(wFee);
        tvWithdrawTotal.setText(wTotal);

        buttonDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonDeposit.startAnimation(btnClick);
                // Compares as BigInteger because the Env balance can exceed an int. If the chosen
                // amount is more than the balance, the click does nothing beyond the animation.
                if (env.getBalance().compareTo(new BigInteger(String.valueOf(currentDepositSeek))) >= 0)
                    deposit(currentDepositSeek);
            }
        });

        buttonWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonWithdraw.startAnimation(btnClick);
                withdraw(currentWithdrawSeek);
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-queries the loan on each click, so the decision uses the stored values and
                // not the ones read when the dialog opened.
                RealmResults<Loan> realmResults = realm.where(Loan.class).equalTo("theloan", "theloan").findAll();
                ln = realmResults.get(0);

                actionButton.startAnimation(btnClick);

                // A non-zero balance means a loan is running, and the button pays it off.
                // Otherwise the button funds a new loan.
                if(ln.getLoanBalance() > 0) {
                    // Payoff goes on to PayoffLoanDialog only when the Env balance covers the
                    // whole loan balance. Otherwise a message appears inside this dialog.
                    if (env.getBalance().compareTo(new BigInteger(String.valueOf(ln.getLoanBalance()))) >= 0) {
                        newDialogFragment = new PayoffLoanDialog();
                        newDialogFragment.show(getActivity().getFragmentManager(), "payoff loan");
                        dismiss();
                    } else {
                        snacker("You don't have enough money to payoff this loan in full.");
                    }
                } else {
                    // Because the dialog closes here, the confirmation below goes through
                    // MainActivity's snacker instead of this dialog's.
                    dismiss();
                    realm.beginTransaction();
                    ln.setLoan(20000);
                    // Daily charge is 2.5% of the principal: 20,000 * 0.025 = 500. These figures
                    // match the fixed offer text in checkLoan.
                    int dailyDebt = (int) (ln.getLoan() * 0.025);
                    ln.setLoanBalance(ln.getLoan());
                    ln.setLoanRate(dailyDebt);
                    realm.commitTransaction();
                    ((MainActivity) getActivity()).addCash(BigInteger.valueOf(ln.getLoan()));
                    ((MainActivity) getActivity()).snacker("New loan funded for " + formatCash(ln.getLoan()), "normal");
                }

                // Refreshes the loan labels from the stored Loan after either branch.
                checkLoan();
            }
        });

        // Help opens a separate BankHelpDialog in place of this one.
        ivHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                newDialogFragment = new BankHelpDialog();
                newDialogFragment.show(getFragmentManager(), "bankHelp");
            }
        });

        // Hides the help layout, restores the tab bar and help icon colour, and returns to the
        // loan tab.
        layoutBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutHelp.setVisibility(View.GONE);
                layoutLoansTab.setVisibility(View.VISIBLE);
                layoutDepositTab.setVisibility(View.VISIBLE);
                layoutWithdrawTab.setVisibility(View.VISIBLE);
                ivHelp.setColor(Color.parseColor("#a3a3a3"));
                selectTab("loan");
            }
        });

        // Steps forward through the three help texts: page 1 to 2, then 2 to 3. On page 3 the next
        // button becomes INVISIBLE, which keeps its layout space, so a click there does nothing.
        layoutNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tvBankHelpPage1.getVisibility() == View.VISIBLE) {
                    tvBankHelpPage1.setVisibility(View.GONE);
                    tvBankHelpPage2.setVisibility(View.VISIBLE);
                    tvBankHelpPage3.setVisibility(View.GONE);
                    layoutPreviousButton.setVisibility(View.VISIBLE);
                    layoutNextButton.setVisibility(View.VISIBLE);
                } else if(tvBankHelpPage2.getVisibility() == View.VISIBLE) {
                    tvBankHelpPage1.setVisibility(View.GONE);
                    tvBankHelpPage2.setVisibility(View.GONE);
                    tvBankHelpPage3.setVisibility(View.VISIBLE);
                    layoutPreviousButton.setVisibility(View.VISIBLE);
                    layoutNextButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Steps back: page 3 to 2, then 2 to 1. On page 1 the previous button is hidden and the
        // tab bar is shown again.
        layoutPreviousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tvBankHelpPage3.getVisibility() == View.VISIBLE) {
                    tvBankHelpPage1.setVisibility(View.GONE);
                    tvBankHelpPage2.setVisibility(View.VISIBLE);
                    tvBankHelpPage3.setVisibility(View.GONE);
                    layoutPreviousButton.setVisibility(View.VISIBLE);
                    layoutNextButton.setVisibility(View.VISIBLE);
                } else if(tvBankHelpPage2.getVisibility() == View.VISIBLE) {
                    tvBankHelpPage1.setVisibility(View.VISIBLE);
                    tvBankHelpPage2.setVisibility(View.GONE);
                    tvBankHelpPage3.setVisibility(View.GONE);
                    layoutPreviousButton.setVisibility(View.INVISIBLE);
                    layoutNextButton.setVisibility(View.VISIBLE);
                    layoutLoansTab.setVisibility(View.VISIBLE);
                    layoutDepositTab.setVisibility(View.VISIBLE);
                    layoutWithdrawTab.setVisibility(View.VISIBLE);
                }
            }
        });

        builder.setView(v);

        setCancelable(true);

        layoutLoansTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab("loan");
            }
        });

        layoutDepositTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab("deposit");
            }
        });

        layoutWithdrawTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab("withdraw");
            }
        });

        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * Formats an amount with comma grouping and no decimals, e.g. 20000 gives "20,000".
     */
    public String formatCash(int cash) {
        DecimalFormat df = new DecimalFormat("#,###,###");
        String newPrice = df.format(cash);
        return newPrice;
    }

    /**
     * Moves amt from cash into the bank. The bank row is re-read, amt is clamped so the int
     * balance cannot pass Integer.MAX_VALUE, and the new balance is committed. Only after that is
     * the clamped amount removed from cash through MainActivity.
     */
    public void deposit(int amt) {
        bnk = realm.where(Bank.class).equalTo("thebalance", "thebalance").findAll().get(0);
        // The int bank balance holds at most Integer.MAX_VALUE
        amt = Math.min(amt, Integer.MAX_VALUE - bnk.getBalance());

        if (amt != 0) {
            realm.beginTransaction();
            bnk.setBalance(bnk.getBalance() + amt);
            realm.commitTransaction();

            ((MainActivity) getActivity()).removeCash(BigInteger.valueOf(amt));
            ((MainActivity) getActivity()).snacker("Deposited " + formatCash(amt), "normal");

            dismiss();
        } else {
            snacker("Nothing to deposit");
        }
    }

    /**
     * Takes the full amt off the bank balance but pays out only currentWithdrawSeek minus
     * currentWithdrawSeekFee. Both come from the slider, so the bank loses the gross amount and
     * the cash gains the net amount.
     */
    public void withdraw(int amt) {
        bnk = realm.where(Bank.class).equalTo("thebalance", "thebalance").findAll().get(0);

        if (amt != 0) {
            realm.beginTransaction();
            bnk.setBalance(bnk.getBalance() - amt);
            realm.commitTransaction();

            ((MainActivity) getActivity()).addCash(BigInteger.valueOf(currentWithdrawSeek - currentWithdrawSeekFee));
            ((MainActivity) getActivity()).snacker("Received " + formatCash(currentWithdrawSeek - currentWithdrawSeekFee), "normal");
            ((MainActivity) getActivity()).addHeat("none", "", new BigInteger("100"));
            ((MainActivity) getActivity()).refreshHeat();

            dismiss();
        } else {
            snacker("Nothing to withdraw");
        }
    }

    /**
     * Shows the layout for "loan", "deposit" or "withdraw" and hides the other two. The chosen tab
     * label is bold with dark text on a light background, and the others are normal and
     * transparent. Any other string changes nothing.
     */
    public void selectTab(String type) {
        switch (type) {
            case "loan":
                layoutLoan.setVisibility(View.VISIBLE);
                layoutDeposit.setVisibility(View.GONE);
                layoutWithdraw.setVisibility(View.GONE);
                tvLoansTab.setTextColor(Color.parseColor("#4f4f4f"));
                tvLoansTab.setTypeface(null, Typeface.BOLD);
                tvLoansTab.setBackgroundColor(Color.parseColor("#ebebeb"));
                tvDepositTab.setTextColor(Color.parseColor("#8a8a8a"));
                tvDepositTab.setTypeface(null, Typeface.NORMAL);
                tvDepositTab.setBackgroundColor(Color.TRANSPARENT);
                tvWithdrawTab.setTextColor(Color.parseColor("#8a8a8a"));
                tvWithdrawTab.setTypeface(null, Typeface.NORMAL);
                tvWithdrawTab.setBackgroundColor(Color.TRANSPARENT);
                break;
            case "deposit":
                layoutDeposit.setVisibility(View.VISIBLE);
                layoutLoan.setVisibility(View.GONE);
                layoutWithdraw.setVisibility(View.GONE);
                tvDepositTab.setTextColor(Color.parseColor("#4f4f4f"));
                tvDepositTab.setTypeface(null, Typeface.BOLD);
                tvDepositTab.setBackgroundColor(Color.parseColor("#ebebeb"));
                tvLoansTab.setTextColor(Color.parseColor("#8a8a8a"));
                tvLoansTab.setTypeface(null, Typeface.NORMAL);
                tvLoansTab.setBackgroundColor(Color.TRANSPARENT);
                tvWithdrawTab.setTextColor(Color.parseColor("#8a8a8a"));
                tvWithdrawTab.setTypeface(null, Typeface.NORMAL);
                tvWithdrawTab.setBackgroundColor(Color.TRANSPARENT);
                break;
            case "withdraw":
                layoutWithdraw.setVisibility(View.VISIBLE);
                layoutDeposit.setVisibility(View.GONE);
                layoutLoan.setVisibility(View.GONE);
                tvWithdrawTab.setTextColor(Color.parseColor("#4f4f4f"));
                tvWithdrawTab.setTypeface(null, Typeface.BOLD);
                tvWithdrawTab.setBackgroundColor(Color.parseColor("#ebebeb"));
                tvLoansTab.setTextColor(Color.parseColor("#8a8a8a"));
                tvLoansTab.setTypeface(null, Typeface.NORMAL);
                tvLoansTab.setBackgroundColor(Color.TRANSPARENT);
                tvDepositTab.setTextColor(Color.parseColor("#8a8a8a"));
                tvDepositTab.setTypeface(null, Typeface.NORMAL);
                tvDepositTab.setBackgroundColor(Color.TRANSPARENT);
                break;
        }
    }

    /**
     * Re-reads the single Loan row and fills the loan tab. A non-zero balance shows the running
     * loan with its daily amount and percentage. Zero shows the fixed 20,000 offer that the action
     * button funds.
     */
    public void checkLoan() {
        RealmResults<Loan> realmResults = realm.where(Loan.class).equalTo("theloan", "theloan").findAll();
        ln = realmResults.get(0);

        Log.d("LOAN", String.valueOf(ln.getLoanBalance()));

        DecimalFormat df = new DecimalFormat("#,###,###");
        String loanBalance = df.format(ln.getLoanBalance());
        String loan = df.format(ln.getLoan());
        String loanRate = String.valueOf(ln.getLoanRate());
        double rate = ln.getLoanRatePct();
        // The pattern ".###" prints up to three decimals with no leading zero digit required, e.g.
        // 2.5 gives "2.5".
        DecimalFormat rateFormat = new DecimalFormat(".###");
        String loanRatePct = rateFormat.format(rate);

        if (ln.getLoanBalance() != 0) {
            tvLoanTitle.setText("Your Current Loan");
            tvLoanAmount.setText(loanBalance);
            tvLoanRate.setText(loanRate + "/day ("+loanRatePct+"%)");
            tvLoanActionTitle.setText("Payoff Loan");
        } else {
            tvLoanTitle.setText("New Loan Offer");
            tvLoanAmount.setText("20,000");
            tvLoanRate.setText("500/day (2.5%)");
            tvLoanActionTitle.setText("Accept Loan");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Shared by both sliders and told apart by view id. Each change stores the chosen amount for
     * the buttons and updates the matching labels.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        DecimalFormat formatter = new DecimalFormat("#,###,###");

        switch (seekBar.getId()) {
            case R.id.seekBarDeposit:
                // The +1 keeps the smallest amount at 1, so a slider at its left end never gives
                // 0.
                int depAmount = progress+1;
                String depAmtString = formatter.format(depAmount);
                tvDepositAmount.setText(depAmtString);
                currentDepositSeek = depAmount;
                break;

            case R.id.seekBarWithdraw:
                int wAmount = progress+1;
                // The fee is cut to an int: an amount of 15 gives a fee of 1 (1.5 truncated) and a
                // total of 14.
                int wAmtFee = (int) (wAmount * withdrawFee);
                String wAmtString = formatter.format(wAmount - wAmtFee);
                String wFullAmtString = formatter.format(wAmount);
                String wFeeAmtString = formatter.format(wAmtFee);
                tvWithdrawAmount.setText(wFullAmtString);
                tvWithdrawFeeAmount.setText(wFeeAmtString);
                tvWithdrawTotal.setText(wAmtString);
                currentWithdrawSeek = wAmount;
                currentWithdrawSeekFee = wAmtFee;
                break;
        }
    }

    /**
     * Required by OnSeekBarChangeListener; all updates are made in onProgressChanged, so the touch
     * start and stop callbacks stay empty.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Shows a long Snackbar in this dialog's coordinator layout. It is used for messages where the
     * dialog stays open, such as lacking funds or a zero amount.
     */
    public void snacker(String text) {
        Snackbar.make(coordinatorLayout, text, Snackbar.LENGTH_LONG).show();
    }
}
