/*
 * Groups phone numbers and their ids under one contact name, with optional id, date, SIM mode,
 * icon URI and a number-type map. Items are added through changeItemToSet, which takes the name
 * from the first item and then accepts only items with that same name. Equality and hashing use
 * the contact id, name, numbers and phone ids together, so date, SIM mode, icon URI and the type
 * map never affect them.
 */
package com.iflytek.util.contacts.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ContactSet implements Serializable{
	
	private static final long serialVersionUID = -4561640678422641864L;
	private String mName;
	private String mDate;
	private String mContactId;
	private String mSimMode;
	private String mContactIconUri;
	/**
	 * Kept index-aligned with mPhoneIds: changeItemToSet appends to both in the same call, so
	 * entry i of each list comes from the same item.
	 */
	private ArrayList<String> mNumbers = new ArrayList<String>();
	private ArrayList<String> mPhoneIds = new ArrayList<String>();
	
	private HashMap<String, String> mNumberTypeHashMap = new HashMap<String, String>();
	
	public ContactSet(String name, String date){
		mName = name;
		mDate = date;
	}
	
	public HashMap<String, String> getNumberTypesHashMap() {
		return mNumberTypeHashMap;
	}

	public void setNumberTypeHashMap(HashMap<String, String> numberTypeHashMap) {
		this.mNumberTypeHashMap = numberTypeHashMap;
	}

	/**
	 * Null items are ignored. If the name is still unset, the item's name is taken and its values
	 * are stored; later items are stored only on an exact name match. For example, "A" then "A"
	 * stores two entries, and a following "B" is dropped.
	 */
	public void changeItemToSet(ContactItem item){
		if(null == item) return;
		String name = item.a();
		if(null == mName){
			mName = name;
			mNumbers.add(item.c());
			mPhoneIds.add(item.b());
			return;
		}
		
		if(mName.equals(name)){
			mNumbers.add(item.c());
			mPhoneIds.add(item.b());
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ContactSet other = (ContactSet) obj;
		if (mContactId == null) {
			if (other.mContactId != null)
				return false;
		} else if (!mContactId.equals(other.mContactId))
			return false;
		if (mName == null) {
			if (other.mName != null)
				return false;
		} else if (!mName.equals(other.mName))
			return false;
		if (mNumbers == null) {
			if (other.mNumbers != null)
				return false;
		} else if (!mNumbers.equals(other.mNumbers))
			return false;
		if (mPhoneIds == null) {
			if (other.mPhoneIds != null)
				return false;
		} else if (!mPhoneIds.equals(other.mPhoneIds))
			return false;
		return true;
	}

	public String getContactIconUri() {
		return mContactIconUri;
	}
	
	public String getContactId() {
		return mContactId;
	}
	
	public String getDate() {
		return mDate;
	}
	
	public String getName() {
		return mName;
	}
	
	/**
	 * Returns the live list rather than a copy, so callers' edits change this set and its hash.
	 */
	public ArrayList<String> getNumbers() {
		return mNumbers;
	}
	
	public ArrayList<String> getPhoneIds() {
		return mPhoneIds;
	}

	public String getSimMode() {
		return mSimMode;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((mContactId == null) ? 0 : mContactId.hashCode());
		result = prime * result + ((mName == null) ? 0 : mName.hashCode());
		result = prime * result + ((mNumbers == null) ? 0 : mNumbers.hashCode());
		result = prime * result
				+ ((mPhoneIds == null) ? 0 : mPhoneIds.hashCode());
		return result;
	}

	public void setContactIconUri(String iconUri) {
		this.mContactIconUri = iconUri;
	}

	/**
	 * @param contactId the contactId to set
	 */
	public void setContactId(String contactId) {
		this.mContactId = contactId;
	}

	public void setDate(String date) {
		this.mDate = date;
	}
	public void setName(String name) {
		this.mName = name;
	}

	/**
	 * @param numbers the numbers to set
	 */
	public void setNumbers(ArrayList<String> numbers) {
		this.mNumbers = numbers;
	}

	/**
	 * @param phoneId the phone id to add
	 */
	public void setPhoneIds(String phoneId) {
		this.mPhoneIds.add(phoneId);
	}

	public void setSimMode(String simMode) {
		this.mSimMode = simMode;
	}
	
}
