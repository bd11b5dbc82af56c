/*
 * Holds one contact's name, number, mail, address list and two selection values. The constructor
 * sets the contact data, and plain setters change any value afterwards.
 */
package com.android.beans;

import java.io.Serializable;
import java.util.List;

public class ContectDTO implements Serializable{

	/**
	 * serial version UID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Name, number and mail start empty, but the constructor overwrites them with whatever is
	 * passed, including null.
	 */
	String Name="";
	String Number="";
	String Mail="";
	boolean ischecked;
	public boolean isIschecked() {
		return ischecked;
	}

	public void setIschecked(boolean ischecked) {
		this.ischecked = ischecked;
	}

	public int getIscheckedcount() {
		return ischeckedcount;
	}

	public void setIscheckedcount(int ischeckedcount) {
		this.ischeckedcount = ischeckedcount;
	}

	/**
	 * Starts at 0 and changes only through setIscheckedcount.
	 */
	int ischeckedcount=0;

	List<AddressPojo> listAddress=null;
	
	/**
	 * Keeps the caller's address list itself rather than a copy, so later changes to that list
	 * show through getListAddress.
	 */
	public ContectDTO(String name, String number, String mail,List<AddressPojo> listAddress) {
		super();
		Name = name;
		Number = number;
		Mail = mail;
		this.listAddress=listAddress;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getNumber() {
		return Number;
	}

	public void setNumber(String number) {
		Number = number;
	}

	public String getMail() {
		return Mail;
	}

	public void setMail(String mail) {
		Mail = mail;
	}

	public List<AddressPojo> getListAddress() {
		return listAddress;
	}

	public void setListAddress(List<AddressPojo> listAddress) {
		this.listAddress = listAddress;
	}
	
}
