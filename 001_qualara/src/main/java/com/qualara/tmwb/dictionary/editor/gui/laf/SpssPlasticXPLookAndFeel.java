/*
 * Extends the Plastic XP look and feel by replacing two UI delegate class names and a set of icons
 * in the defaults table. Each override calls the superclass first and then puts its own entries,
 * so these replace the inherited values under the same keys.
 */
package com.qualara.tmwb.dictionary.editor.gui.laf;

import com.jgoodies.looks.plastic.Plastic3DLookAndFeel;
import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.qualara.copyright.Copyright;

import javax.swing.LookAndFeel;
import javax.swing.UIDefaults;

/**
 *  Sets up custom UI delegates and icons.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SpssPlasticXPLookAndFeel
extends PlasticXPLookAndFeel
{

	protected void initClassDefaults(UIDefaults table)
	{
		super.initClassDefaults(table);
		// UIDefaults.getUI loads each class named below, built as this prefix plus the simple
		// name, and calls its static createUI reflectively. A class must exist under that exact
		// name, or creating that kind of component fails.
		String PackageName = "com.qualara.rosetta.ui.laf.";

		Object[] uiDefaults =
		{
			"TabbedPaneUI", PackageName+"SpssPlasticTabbedPaneUI",
			"ToolBarUI", PackageName+"SpssPlasticToolBarUI"
		};
		table.putDefaults(uiDefaults);

	}

	protected void initComponentDefaults(UIDefaults table)
	{
		super.initComponentDefaults(table);

		// LookAndFeel.makeIcon returns a lazy value, so each image loads only when first
		// requested, as a resource relative to the Plastic3DLookAndFeel class.
		// FileView.directoryIcon reuses the same TreeClosed image as Tree.closedIcon.
		Object[] uiDefaults =
		{
			"FileView.hardDriveIcon", LookAndFeel.makeIcon(
			    Plastic3DLookAndFeel.class, "icons/HardDrive.gif"),
			"FileView.fileIcon", LookAndFeel.makeIcon(
			    Plastic3DLookAndFeel.class, "icons/File.gif"),
			"FileChooser.upFolderIcon", LookAndFeel.makeIcon(
			    Plastic3DLookAndFeel.class, "icons/UpFolder.gif"),
			"OptionPane.questionIcon", LookAndFeel.makeIcon(
			    Plastic3DLookAndFeel.class, "icons/Question.png"),
			"OptionPane.errorIcon", LookAndFeel.makeIcon(
			    Plastic3DLookAndFeel.class, "icons/Error.png"),
			"FileChooser.newFolderIcon", LookAndFeel.makeIcon(
			    Plastic3DLookAndFeel.class, "icons/NewFolder.gif"),
			"RadioButton.checkIcon", LookAndFeel.makeIcon(
			    Plastic3DLookAndFeel.class, "icons/RadioLight5x5.png"),
			"FileView.computerIcon", LookAndFeel.makeIcon(
			    Plastic3DLookAndFeel.class, "icons/Computer.gif"),
			 "OptionPane.informationIcon", LookAndFeel.makeIcon(
			    Plastic3DLookAndFeel.class, "icons/Inform.png"),
			"OptionPane.warningIcon", LookAndFeel.makeIcon(
			    Plastic3DLookAndFeel.class, "icons/Warn.png"),
			"Tree.closedIcon", LookAndFeel.makeIcon(
			    Plastic3DLookAndFeel.class, "icons/TreeClosed.gif"),
			 "FileChooser.homeFolderIcon", LookAndFeel.makeIcon(
			    Plastic3DLookAndFeel.class, "icons/HomeFolder.gif"),
			 "Tree.leafIcon", LookAndFeel.makeIcon(
			    Plastic3DLookAndFeel.class, "icons/TreeLeaf.gif"),
			 "FileView.directoryIcon", LookAndFeel.makeIcon(
			    Plastic3DLookAndFeel.class, "icons/TreeClosed.gif"),
			"FileView.floppyDriveIcon", LookAndFeel.makeIcon(
			    Plastic3DLookAndFeel.class, "icons/FloppyDrive.gif"),
			"Tree.openIcon", LookAndFeel.makeIcon(
			    Plastic3DLookAndFeel.class, "icons/TreeOpen.gif")
		};
		
		table.putDefaults(uiDefaults);

	}
}
