package com.iflytek.util.contacts.entities;

/** Stand-in for the iFlytek contacts library's phone entry (com.iflytek.util.contacts.entities.ContactItem). */
public class ContactItem {
	private final String name;
	private final String phoneId;
	private final String number;

	public ContactItem(String name, String phoneId, String number) {
		this.name = name;
		this.phoneId = phoneId;
		this.number = number;
	}

	/** The name. */
	public String a() {
		return name;
	}

	/** The phone entry's id. */
	public String b() {
		return phoneId;
	}

	/** The number. */
	public String c() {
		return number;
	}
}
