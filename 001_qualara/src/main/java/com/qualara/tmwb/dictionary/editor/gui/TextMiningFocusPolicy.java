/*
 * Fixes the keyboard focus order of the text mining panel. Tab moves from the dictionary tree to
 * the detail, exclude, pattern and substitution tables and then wraps back to the tree; Shift+Tab
 * walks the same ring backwards. Each target component is fetched from the MainTextMiningPanel on
 * every call.
 */
package com.qualara.tmwb.dictionary.editor.gui;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableBean;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableExcludeBean;
import com.qualara.tmwb.dictionary.editor.gui.components.JTablePatternBean;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableSubstitutionBean;
import com.qualara.tmwb.dictionary.editor.gui.components.JTreeBean;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;

import javax.swing.JSplitPane;

import org.apache.logging.log4j.LogManager;

/**
 * This class handles the focus traversal for the text mining panel
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TextMiningFocusPolicy extends FocusTraversalPolicy {

	/**
	 * Slot of the next component: 0 is the tree, 1 detail, 2 exclude, 3 pattern, 4 substitution;
	 * any other value makes getComponentAfter return null.
	 */
	int iNextComponent = 0;
	MainTextMiningPanel mainTextMiningPanel;

	public TextMiningFocusPolicy(MainTextMiningPanel mainPanel) {
		mainTextMiningPanel = mainPanel;
	}

	/**
	 * Stores index-1, so setNextFocusComponent(3) stores 2 and the exclude table is chosen. The
	 * stored slot is used only when the current component is none of the recognised types, because
	 * each recognised type overwrites it.
	 */
	public void setNextFocusComponent ( int index ) {
		iNextComponent = index-1;
	}

	@Override
	public Component getComponentAfter(Container focusCycleRoot,
			Component aComponent) {


		if (aComponent instanceof JTreeBean ) {
			iNextComponent = 1;
		}else if ( aComponent instanceof JTableBean) {
			iNextComponent = 2;
		}else if ( aComponent instanceof JTableExcludeBean) {
			iNextComponent = 3;
		}else if ( aComponent instanceof JTablePatternBean) {
			iNextComponent = 4;
		}else if ( aComponent instanceof JTableSubstitutionBean) {
			iNextComponent = 0;
		}else if ( aComponent instanceof JSplitPane) {
			iNextComponent = 1;
		}
		else{
			// Unknown components keep the previous slot, so focus goes wherever the last move or
			// setNextFocusComponent pointed.
			LogManager.getLogger( getClass().getName() ).debug("unknown component = " + aComponent.getClass());
		}

		switch (iNextComponent) {
		case 0:
			return mainTextMiningPanel.getDictTree();
		case 1:
			return mainTextMiningPanel.getDictDetailTable();
		case 2:
			return mainTextMiningPanel.getExcludeTable();
		case 3:
			return mainTextMiningPanel.getPatternTable();
		case 4:
			return mainTextMiningPanel.getSubstitutionTable();
		default:
			return null;
		}
	}

	@Override
	public Component getComponentBefore(Container focusCycleRoot,
			Component aComponent) {

		// Reverse of the forward ring; a component of any other type, split panes included, gets
		// null.
		if ( aComponent instanceof JTreeBean) {
			return mainTextMiningPanel.getSubstitutionTable();
		}

		if ( aComponent instanceof JTableBean) {
			return mainTextMiningPanel.getDictTree();
		}

		if ( aComponent instanceof JTableExcludeBean) {
			return mainTextMiningPanel.getDictDetailTable();
		}

		if ( aComponent instanceof JTablePatternBean) {
			return mainTextMiningPanel.getExcludeTable();
		}

		if ( aComponent instanceof JTableSubstitutionBean) {
			return mainTextMiningPanel.getPatternTable();
		}

		return null;
	}

	@Override
	public Component getDefaultComponent(Container focusCycleRoot) {
		return  mainTextMiningPanel.getDictTree();
	}

	@Override
	public Component getFirstComponent(Container focusCycleRoot) {

		return mainTextMiningPanel.getDictTree();
	}

	@Override
	public Component getLastComponent(Container focusCycleRoot) {

		return mainTextMiningPanel.getSubstitutionTable();
	}
}
