/*
 * Holds one parsed cell. Only type and the text list can be read back through this class; the
 * other fields are set by the parser and travel with the cell when it is serialized.
 */
package com.android.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One cell of a calendar grid ("cell" node of the template): its type (Day, date, Holiday,
 * sunday, Day_sunday), depth, node id, position and size in percent of the grid, and the texts it
 * holds. The text list starts empty so the parser can add to it. Serializable because cells are
 * deep-cloned and stored inside CalendarPojo.
 */
public class CellPojo implements Serializable {

	/**
	 * Fixed, so serialized cells still match this class after unrelated edits.
	 */
	private static final long serialVersionUID = 1L;

	private String type;
	private String depth;
	private String nodeId;
	private String xpos;
	private String ypos;
	private String width;
	private String height;
	/**
	 * Never null unless setTextPojos(null) is called. setTextPojos replaces the list by reference
	 * instead of copying it.
	 */
	private List<TextPojo> textPojos = new ArrayList<TextPojo>();

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setDepth(String depth) {
		this.depth = depth;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public void setXpos(String xpos) {
		this.xpos = xpos;
	}

	public void setYpos(String ypos) {
		this.ypos = ypos;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public List<TextPojo> getTextPojos() {
		return textPojos;
	}

	public void setTextPojos(List<TextPojo> textPojos) {
		this.textPojos = textPojos;
	}
}
