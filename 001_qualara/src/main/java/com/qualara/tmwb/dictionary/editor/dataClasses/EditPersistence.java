package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.copyright.Copyright;

@Copyright(
		"\r\n" +
		"\r\n" +
		"Licensed Materials - Property of Example Corp.\r\n" +
		"\r\n" +
		"Example Products: Text Analytics\r\n" +
		"\r\n" +
		"(C) Copyright Example Corp. 2003, 2011\r\n" +
		"\r\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
		"Schedule Contract with Example Corp.\r\n" +
		"\r\n")
public class EditPersistence {
	
	/**
	 * Plain holder for the editor view state; all four values start at 0 and none is checked for
	 * range.
	 */
	private int splitterBarLocation;
	private int tab;
	private int treeViewSelection;
	private int scrollPosition;
	
	/**
	 * @return the splitterBarLocation
	 */
	public int getSplitterBarLocation() {
		return splitterBarLocation;
	}
	/**
	 * @param splitterBarLocation the splitterBarLocation to set
	 */
	public void setSplitterBarLocation(int splitterBarLocation) {
		this.splitterBarLocation = splitterBarLocation;
	}
	/**
	 * @return the tab
	 */
	public int getTab() {
		return tab;
	}
	/**
	 * @param tab the tab to set
	 */
	public void setTab(int tab) {
		this.tab = tab;
	}
	/**
	 * @return the treeViewSelection
	 */
	public int getTreeViewSelection() {
		return treeViewSelection;
	}
	/**
	 * @param treeViewSelection the treeViewSelection to set
	 */
	public void setTreeViewSelection(int treeViewSelection) {
		this.treeViewSelection = treeViewSelection;
	}
	/**
	 * @return the scrollPosition
	 */
	public int getScrollPosition() {
		return scrollPosition;
	}
	/**
	 * @param scrollPosition the scrollPosition to set
	 */
	public void setScrollPosition(int scrollPosition) {
		this.scrollPosition = scrollPosition;
	}
	
	

}
