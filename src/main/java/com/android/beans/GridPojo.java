/*
 * Holds the placement data of one layout node for Java serialization: an id, depth, calendar type,
 * two lock flags, a type and the holder's x, y, width, height and rotation. Every value is kept as
 * a String with no parsing or checks, so callers convert numbers and flags themselves, and any
 * field never set reads as null.
 */
package com.android.beans;

import java.io.Serializable;

public class GridPojo  implements Serializable {
	/**
	 * A fixed serialVersionUID keeps older serialized copies readable as long as the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String nodeId;
	
	private String depth;
	private String calendarType;
	/**
	 * The lock flags are text, not booleans, so callers compare string values rather than test
	 * them directly.
	 */
	private String isLocked;
	private String isEditLoked;
	
	/**
	 * Geometry is stored as unparsed strings; a missing or non-numeric value surfaces only when a
	 * caller converts it.
	 */
	private String holderX;
	private String holderY;
	private String holderWidth;
	private String holderHeight;
	private String holderRotation;
	
	/**
	 * type has package access, unlike the private fields, so classes in this package can read it
	 * without the getter.
	 */
	String type;    

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNodeId() {
		return nodeId;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public String getDepth() {
		return depth;
	}

	public void setDepth(String depth) {
		this.depth = depth;
	}

	public String getCalendarType() {
		return calendarType;
	}

	public void setCalendarType(String calendarType) {
		this.calendarType = calendarType;
	}

	public String getIsLocked() {
		return isLocked;
	}

	public void setIsLocked(String isLocked) {
		this.isLocked = isLocked;
	}

	public String getIsEditLoked() {
		return isEditLoked;
	}

	public void setIsEditLoked(String isEditLoked) {
		this.isEditLoked = isEditLoked;
	}

	public String getHolderX() {
		return holderX;
	}

	public void setHolderX(String holderX) {
		this.holderX = holderX;
	}

	public String getHolderY() {
		return holderY;
	}

	public void setHolderY(String holderY) {
		this.holderY = holderY;
	}

	public String getHolderWidth() {
		return holderWidth;
	}

	public void setHolderWidth(String holderWidth) {
		this.holderWidth = holderWidth;
	}

	public String getHolderHeight() {
		return holderHeight;
	}

	public void setHolderHeight(String holderHeight) {
		this.holderHeight = holderHeight;
	}

	public String getHolderRotation() {
		return holderRotation;
	}

	public void setHolderRotation(String holderRotation) {
		this.holderRotation = holderRotation;
	}
}
