/*
 * Realm-persisted record of a vehicle: two name fields, an equipped name, current and maximum
 * durability, and speed. It is built through the full constructor or field by field through the
 * setters.
 */
package tordafen.com.kingdomtrader;

import io.realm.RealmObject;

public class Vehicles extends RealmObject {
	String thename;
	String name;
	String equippedName;
	int currentDurability;
	int maxDurability;
	int speed;
	
	/**
	 * Realm needs a public no-argument constructor to create managed instances.
	 */
	public Vehicles(){
		
	}
	
	
	/**
	 * equippedName is not set here and stays null until setEquippedName is called.
	 */
	public Vehicles(String thename, String name, int currentDurability, int maxDurability, int speed) {
		super();
		this.thename = thename;
		this.name = name;
		this.currentDurability = currentDurability;
		this.maxDurability = maxDurability;
		this.speed = speed;
	}


	public String getEquippedName() {
		return equippedName;
	}
	
	public void setEquippedName(String equippedName) {
		this.equippedName = equippedName;
	}
	/**
	 * Writes thename, not name, and this class has no getter for thename.
	 */
	public void setVeh(String name) {
		this.thename = name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public int getCurrentDurability() {
		return currentDurability;
	}


	public void setCurrentDurability(int currentDurability) {
		this.currentDurability = currentDurability;
	}


	public int getMaxDurability() {
		return maxDurability;
	}


	public void setMaxDurability(int maxDurability) {
		this.maxDurability = maxDurability;
	}


	public int getSpeed() {
		return speed;
	}


	public void setSpeed(int speed) {
		this.speed = speed;
	}


	public String getName() {
		return name;
	}
}
