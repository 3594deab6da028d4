/*
 * Holds one subscription plan row: list index, name, strip text, plan id and price. The
 * constructor stores every value through its setter; Subscription builds one per database row with
 * the row index as set id, and OptionalAdapter shows its name and price.
 */
package com.mv.subscription;

public class SubscriptionOptionalList 
{
	int _SetID;
	String _SubsName;
	String _SubsStrip;
	int _SubsID;
	float _SubsPrice;
	public SubscriptionOptionalList(int setID, String subsName, String subsStrip,int subsID, float subsPrice)
	{
		super();
		set_SetID(setID);
		set_SubsName(subsName);
		set_SubsStrip(subsStrip);
		set_SubsID(subsID);
		set_SubsPrice(subsPrice);
	}
	public int get_SetID() {
		return _SetID;
	}
	public void set_SetID(int _SetID) {
		this._SetID = _SetID;
	}
	public String get_SubsName() {
		return _SubsName;
	}
	public void set_SubsName(String _SubsName) {
		this._SubsName = _SubsName;
	}
	public String get_SubsStrip() {
		return _SubsStrip;
	}
	public void set_SubsStrip(String _SubsStrip) {
		this._SubsStrip = _SubsStrip;
	}
	public int get_SubsID() {
		return _SubsID;
	}
	public void set_SubsID(int _SubsID) {
		this._SubsID = _SubsID;
	}
	public float get_SubsPrice() {
		return _SubsPrice;
	}
	public void set_SubsPrice(float _SubsPrice) {
		this._SubsPrice = _SubsPrice;
	}
}
