/*
 * Holds the display settings of one table column; the commented fields map to parts of the HTML
 * cell, header and col tags. It has only a getter and setter for each field and no checks, so any
 * value, null included, is stored as given.
 */
package com.sx.support.display.style;

public class ColumnStyle {    
	private String title;	
	private int type;
	private String width; //<td width="30" 
	/*<td>
	修改时要显示的值 <input type='text' name="item" [value="Tadata[i][j]"]>
	*/
	private int displayValueIndex = 0;	
	/*<td>
	显示内容 Tadata[i][j]{displayValueIndex}
	*/
	private String body;	
	/*<td>
	显示内容 temp : body = arg0 Tadata[i][j]{displayValueIndex} arg1
	*/
	private String[] temp;	
	/*<td
	align='...'
	*/
	private String align;	
	/*<td  
	bgcolor="...">
	*/
	private String mask;	
	/*<td
	...
	>
	*/
	private String rest;	
	/*<th
	...
	>
	*/
	private String headRest;	
	/*<td
	style="cursor: default" onclick="orderList('客户索引',3)" >
	*/
	private boolean sortOrder;
	/*<td
	nowrap
	*/
	private boolean isWordBreak;
	/*<col>
	width="%"
	*/
	private int displayWidth;
	private String[] formElemName;
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getWidth() {
		return width;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	public int getDisplayValueIndex() {
		return displayValueIndex;
	}
	public void setDisplayValueIndex(int displayValueIndex) {
		// Any int is accepted, negatives included, with no check against the values in the cell.
		this.displayValueIndex = displayValueIndex;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	/**
	 * Returns the stored array itself, not a copy, so changes made by the caller alter this
	 * column's settings; setTemp and setFormElemName store the passed array the same way.
	 */
	public String[] getTemp() {
		return temp;
	}
	public void setTemp(String[] temp) {
		this.temp = temp;
	}
	public String getAlign() {
		return align;
	}
	public void setAlign(String align) {
		this.align = align;
	}
	public String getMask() {
		return mask;
	}
	public void setMask(String mask) {
		this.mask = mask;
	}
	public String getRest() {
		return rest;
	}
	public void setRest(String rest) {
		this.rest = rest;
	}
	public String getHeadRest() {
		return headRest;
	}
	public void setHeadRest(String headRest) {
		this.headRest = headRest;
	}
	public boolean isSortOrder() {
		return sortOrder;
	}
	public void setSortOrder(boolean sortOrder) {
		this.sortOrder = sortOrder;
	}
	public int getDisplayWidth() {
		return displayWidth;
	}
	public void setDisplayWidth(int displayWidth) {
		this.displayWidth = displayWidth;
	}
	public boolean isWordBreak() {
		return isWordBreak;
	}
	/**
	 * The setter name drops the "is" prefix of the field, while isWordBreak serves as the getter.
	 */
	public void setWordBreak(boolean isWordBreak) {
		this.isWordBreak = isWordBreak;
	}
	public String[] getFormElemName() {
		return formElemName;
	}
	public void setFormElemName(String[] formElemName) {
		this.formElemName = formElemName;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
}
