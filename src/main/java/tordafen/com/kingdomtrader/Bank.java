/*
 * Realm model that stores a string in thebalance and an int balance; Realm needs the empty
 * constructor.
 */
package tordafen.com.kingdomtrader;

import io.realm.RealmObject;

public class Bank extends RealmObject {

	String thebalance;
	int balance;
	public Bank(){}
	public Bank(String bnk, int balance) {
		this.setBnk(bnk);
		this.setBalance(balance);
	}
	public int getBalance () {
		return this.balance;
	}
	public void setBalance (int balance) {this.balance = balance;}
	public void setBnk(String bnk) { this.thebalance = bnk; }
}
