/*
 * Holds one calendar page as a mutable bean: its cells, texts, backgrounds, grid, month, year, two
 * type strings and a map of holiday lists. Each field is reached only through its getter and
 * setter, with no checks. Every getter except getTextPojos can return null until the matching
 * setter has been called.
 */
package com.android.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CalendarPojo implements Cloneable, Serializable{
	private static final long serialVersionUID = 1L;
	private List<CellPojo> cellPojos ;
	private String type;
	/**
	 * Maps an integer key to a list of holidays, and stays null until setDayWiseSet is called.
	 */
	private HashMap<Integer, List<HolidayPojo>> dayWiseSet;
	private int month;
	private int year;
	private String calendarType;
	private Grid grid;
	public Grid getGrid() {
		return grid;
	}

	public void setGrid(Grid grid) {
		this.grid = grid;
	}

	public HashMap<Integer, List<HolidayPojo>> getDayWiseSet() {
		return dayWiseSet;
	}

	public void setDayWiseSet(HashMap<Integer, List<HolidayPojo>> dayWiseSet) {
		this.dayWiseSet = dayWiseSet;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	private List<TextPojo> textPojos ;
	
	private List<BackgroundPojo> backGroundPojo;
	
	
	
	public List<CellPojo> getCellPojos() {
		
		return cellPojos;
	}

	public void setCellPojos(List<CellPojo> cellPojos) {
		this.cellPojos = cellPojos;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCalendarType() {
		return calendarType;
	}

	public void setCalendarType(String calendarType) {
		this.calendarType = calendarType;
	}

	public List<BackgroundPojo> getBackGroundPojo() {
		return backGroundPojo;
	}

	public void setBackGroundPojo(List<BackgroundPojo> backGroundPojo) {
		this.backGroundPojo = backGroundPojo;
	}

	/**
	 * On the first call this creates and stores an empty list, so the result is never null. Items
	 * a caller adds to the returned list are still there on later calls.
	 */
	public List<TextPojo> getTextPojos() {
		if(textPojos == null)
			textPojos = new ArrayList<TextPojo>();
		return textPojos;
	}

	public void setTextPojos(List<TextPojo> textPojos) {
		this.textPojos = textPojos;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
