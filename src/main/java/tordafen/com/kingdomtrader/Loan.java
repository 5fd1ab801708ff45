/*
 * Realm-stored record of one loan: a label, the borrowed principal, an integer rate, a fractional
 * rate percentage and the outstanding balance, each reached through plain getter/setter pairs.
 */
package tordafen.com.kingdomtrader;

import io.realm.RealmObject;

public class Loan extends RealmObject {

    String theloan;

    public void setLoan(int loan) {
        this.loan = loan;
    }

    public int getLoan() {
        return loan;
    }

    int loan;
    int loanRate;

    public void setLoanRate(int loanRate) {
        this.loanRate = loanRate;
    }

    public int getLoanRate() {
        return loanRate;
    }

    double loanRatePct;

    public double getLoanRatePct() {
        return loanRatePct;
    }

    public void setLoanRatePct(double loanRatePct) {
        this.loanRatePct = loanRatePct;
    }

    public void setLoanBalance(int loanBalance) {
        this.loanBalance = loanBalance;
    }

    public int getLoanBalance() {

        return loanBalance;
    }

    int loanBalance;

    public void setLn(String theloan) {
        this.theloan = theloan;
    }

    public Loan() {
    }

    /**
     * The balance starts equal to the principal, so a new loan owes exactly what was borrowed
     * until setLoanBalance changes it.
     */
    public Loan(String theloan, int loan) {
        this.theloan = theloan;
        this.loan = loan;
        this.loanBalance = loan;

    }
}
