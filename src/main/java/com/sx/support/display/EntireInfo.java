/*
 * Holds the outcome of one display call: displayArray with the rows of a single page, or
 * printArray with one row array per printed page, plus the ControlInfo used. ABSDisplayComponent
 * fills exactly one of the two arrays.
 */
package com.sx.support.display;

import com.sx.support.display.config.ControlInfo;

/**
 * The physical structure of the database model for return val of the object encapsulate 
 */
public class EntireInfo {
    String[][] displayArray;
    ControlInfo ctrlInfo;
    String[][][] printArray;

    public ControlInfo getCtrlInfo() {
        return ctrlInfo;
    }
    public void setCtrlInfo(ControlInfo ctrlInfo) {
        this.ctrlInfo = ctrlInfo;
    }
    public String[][] getDisplayArray() {
        return displayArray;
    }
    public void setDisplayArray(String[][] displayArray) {
        this.displayArray = displayArray;
    }
    public String[][][] getPrintArray() {
        return printArray;
    }
    public void setPrintArray(String[][][] printArray) {
        this.printArray = printArray;
    }
}
