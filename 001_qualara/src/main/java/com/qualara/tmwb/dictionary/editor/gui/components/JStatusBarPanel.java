/*
 * Shows counts for libraries, types, terms, excludes, patterns, synonyms and suffixes as a single
 * status bar row, together with a button that opens a dialog for editing forced terms. The
 * constructor first reads the display strings from the resource bundle, then builds the labels and
 * button, then wires the button. Callers push new counts through the update methods, which format
 * each pair of numbers with getFormatedText. updateLibTypesTerms also records the forced-item
 * count and enables or disables both this button and the main panel's forced-terms action.
 */
package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditForcedTermDialog;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n")
public class JStatusBarPanel extends JPanel
{


	/**
	 * Forced-item count taken from index 6 of the array passed to updateLibTypesTerms; it stays 0
	 * until that method is first called.
	 */
	private long fForcedItemsCount;

	// The strings shown in the status bar labels
	private String fLibraryStr;
	/**
	 * Each plural string pairs with the singular string declared just before it, and
	 * getFormatedText chooses between the two.
	 */
	private String fLibrariesStr;
	private String fTypeStr;
	private String fTypesStr;
	private String fTermStr;
	private String fTermsStr;
	private String fExcludeStr;
	private String fExcludesStr;
	private String fPatternStr;
	private String fPatternsStr;
	private String fSynonymStr;
	private String fSynonymsStr;
	private String fSuffixStr;
	private String fSuffixesStr;
	private String fMemoryStr;
	/** Resource bundle used to internationalize the user interface */
	ResourceBundle fResourceBundle;
	
	// GUI components
	private JLabel fExcludeLabel;
	private JButton fForceButton;
	private JLabel fLibraryLabel;
	private JLabel fPatternLabel;
	private JLabel fSuffixLabel;
	private JLabel fSynonymLabel;
	private JLabel fTermLabel;
	private JLabel fTypeLabel;
	// ------------
	/** Text Mining Panel */
	private MainTextMiningPanel mainTextMiningPanel;
	
	/** Creates new form StatusBarPanel */
	public JStatusBarPanel(ResourceBundle pResourceBundle, MainTextMiningPanel mainTextMiningPanel) 
	{
		this.mainTextMiningPanel = mainTextMiningPanel;
		
		// The bundle must be stored before initText runs, because initText reads every label
		// string from it.
		fResourceBundle = pResourceBundle;

		initText();
		
		// fForceButton is created here, so this call must come before the action listener is
		// attached below.
		initComponents();
		
		fForcedItemsCount = 0;
		
		//Add listener for pop up dialog
		fForceButton.addActionListener(new ActionListener() {
              // Delegates to forceButtonActionPerformed, which builds and shows the forced-term
              // dialog.
              public void actionPerformed(ActionEvent evt) {
                  forceButtonActionPerformed(evt);
              }
        });
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents()
	{
		fLibraryLabel = new JLabel();
		fTypeLabel = new JLabel();
		fTermLabel = new JLabel();
		fExcludeLabel = new JLabel();
		fPatternLabel = new JLabel();
		fSynonymLabel = new JLabel();
		fSuffixLabel = new JLabel();
		fForceButton = new JButton();

		// One row and any number of columns, with GridLayout giving every added component an equal
		// cell; the fixed sizes set on the button below therefore do not fix its width on screen.
		setLayout(new GridLayout(1, 0));

		fLibraryLabel.setIcon(new ImageIcon(TheIcons.getResource("images/library.gif"))); //NOI18N
		fLibraryLabel.setBorder(new BevelBorder(javax.swing.border.BevelBorder.LOWERED));

		add(fLibraryLabel);

		fTypeLabel.setIcon(new ImageIcon(TheIcons.getResource("images/type.gif"))); //NOI18N
		fTypeLabel.setBorder(new BevelBorder(javax.swing.border.BevelBorder.LOWERED));

		add(fTypeLabel);

		fTermLabel.setIcon(new ImageIcon(TheIcons.getResource("images/term.gif"))); //NOI18N
		fTermLabel.setBorder(new BevelBorder(javax.swing.border.BevelBorder.LOWERED));

		add(fTermLabel);

		fExcludeLabel.setIcon(new ImageIcon(TheIcons.getResource("images/exclude.gif"))); //NOI18N
		fExcludeLabel.setBorder(new BevelBorder(javax.swing.border.BevelBorder.LOWERED));

		add(fExcludeLabel);

		fPatternLabel.setIcon(new ImageIcon(TheIcons.getResource("images/pattern.gif"))); //NOI18N
		fPatternLabel.setBorder(new BevelBorder(javax.swing.border.BevelBorder.LOWERED));

		fSynonymLabel.setIcon(new ImageIcon(TheIcons.getResource("images/target.gif"))); //NOI18N
		fSynonymLabel.setBorder(new BevelBorder(javax.swing.border.BevelBorder.LOWERED));

		add(fSynonymLabel);

		fSuffixLabel.setIcon(new ImageIcon(TheIcons.getResource("images/suffix.gif"))); //NOI18N
		fSuffixLabel.setBorder(new BevelBorder(javax.swing.border.BevelBorder.LOWERED));

		add(fSuffixLabel);

		fForceButton.setIcon(new ImageIcon(TheIcons.getResource("images/force.gif"))); //NOI18N
		fForceButton.setMargin(new Insets(1, 1, 1, 1));
		fForceButton.setMaximumSize(new Dimension(50, 20));
		fForceButton.setMinimumSize(new Dimension(50, 20));
		fForceButton.setPreferredSize(new Dimension(50, 20));
		add(fForceButton);

	}

	private void initText()
	{
		// ResourceBundle.getString throws MissingResourceException for an absent key, so a bundle
		// missing any of these keys makes construction fail.
		fLibraryStr = fResourceBundle.getString("library");
		fLibrariesStr = fResourceBundle.getString("libraries");

		fTypeStr = fResourceBundle.getString("type");
		fTypesStr = fResourceBundle.getString("types");

		fTermStr = fResourceBundle.getString("term");
		fTermsStr = fResourceBundle.getString("terms");

		fExcludeStr = fResourceBundle.getString("excluded");
		fExcludesStr = fResourceBundle.getString("excludes");

		fPatternStr = fResourceBundle.getString("pattern");
		fPatternsStr = fResourceBundle.getString("patterns");

		fSynonymStr = fResourceBundle.getString("synonym");
		fSynonymsStr = fResourceBundle.getString("synonyms");

		fSuffixStr = fResourceBundle.getString("optional");
		fSuffixesStr = fResourceBundle.getString("optional");

		fMemoryStr = fResourceBundle.getString("mb");
	}

	/**
	 * Update the Library Label, Type Label and Terms Label with the following information:
	 * 
	 * TotalLibraryCount, FLibraryCount, TotalTypeCount, FTypeCount, TotalTermCount, FTermCount,
	 * followed by the forced items count.
	 * 
	 * @param pLibTypesTerms
	 */
	public void updateLibTypesTerms(int[] pLibTypesTerms)
	{
		// The array is read as [total, shown] pairs for libraries, types and terms at indices 0 to
		// 5, then the forced count at index 6, so it needs at least 7 entries. The shown count is
		// passed first because getFormatedText expects (count, totalCount).
		fLibraryLabel.setText(getFormatedText(pLibTypesTerms[1], pLibTypesTerms[0], fLibraryStr, fLibrariesStr));
		fTypeLabel.setText(getFormatedText(pLibTypesTerms[3], pLibTypesTerms[2], fTypeStr, fTypesStr));
		fTermLabel.setText(getFormatedText(pLibTypesTerms[5], pLibTypesTerms[4], fTermStr, fTermsStr));

		fForcedItemsCount = pLibTypesTerms[6];
		
		// A zero or negative count disables both this button and the main panel's forced-terms
		// action; any positive count enables both, so the two stay in step.
		if (fForcedItemsCount <= 0)
		{
			fForceButton.setEnabled(false);
			mainTextMiningPanel.editForcedTermsSetEnabled(false);
		}
		else{
			fForceButton.setEnabled(true);
			mainTextMiningPanel.editForcedTermsSetEnabled(true);
		}
	}
	
	/**
	 * Returns the value last stored by updateLibTypesTerms, or 0 if that method has not been
	 * called yet.
	 */
	public long getForcedItemsCount(){
		return fForcedItemsCount;
	}

	/**
	 * Toggles only this button and does not change the forced count or the main panel's action, so
	 * the next updateLibTypesTerms call may override it.
	 */
	public void setForcedTermsButton(boolean b)
	{
		fForceButton.setEnabled(b);
	}


	/**
	 * @param pCount the total count at index 0 and the shown count at index 1
	 */
	public void updateExcludes(int[] pCount)
	{
		fExcludeLabel.setText(getFormatedText(pCount[1], pCount[0], fExcludesStr, fExcludesStr));
	}

	/**
	 * @param pCount the total count at index 0 and the shown count at index 1
	 */
	public void updatePatterns(int[] pCount)
	{
		fPatternLabel.setText(getFormatedText(pCount[1], pCount[0], fPatternStr, fPatternsStr));
	}

	/**
	 * @param pCount the total count at index 0 and the shown count at index 1
	 */
	public void updateSubstitutes(int[] pCount)
	{
		fSynonymLabel.setText(getFormatedText(pCount[1], pCount[0], fSynonymStr, fSynonymsStr));
	}

	/**
	 * @param pCount the total count at index 0 and the shown count at index 1
	 */
	public void updateSuffixes(int[] pCount)
	{
		fSuffixLabel.setText(getFormatedText(pCount[1], pCount[0], fSuffixStr, fSuffixesStr));

	}

	/**
	 * When count differs from totalCount, the total appears in parentheses with the plural word,
	 * e.g. (3, 10) gives "3 (10) terms". When they are equal, the plural is used above 1, e.g. (5,
	 * 5) gives "5 terms". Otherwise the singular is used, so (1, 1) gives "1 term" and (0, 0)
	 * gives "0 term".
	 */
	private String getFormatedText(long count, long totalCount, String txtOne, String txtMoreThanOne)
	{
		String str = "";

		if (count != totalCount)
			str += String.valueOf(count) + " (" + String.valueOf(totalCount) + ") " + txtMoreThanOne;
		else
		{
			if (count > 1)
				str += String.valueOf(count) + " " + txtMoreThanOne;
			else
				str += String.valueOf(count) + " " + txtOne;

		}

		return str;
	}

	
	/**
	 * Handle the creation of the dialog to update forced terms.
	 * @param evt the button event.
	 */
	private void forceButtonActionPerformed (ActionEvent evt)
	{
		// The dialog is given the frame that contains this panel as its parent, along with the
		// main panel's current project and the main panel itself.
		Frame parent = Utils.getFrame(this);
		Project project = mainTextMiningPanel.getProject();
		EditForcedTermDialog theDialog = new EditForcedTermDialog(parent,true,project,null,mainTextMiningPanel);
		// Positions the dialog using its own size and the screen size before it is shown.
		theDialog.setLocation(Utils.getCenterLocation(theDialog,  getToolkit().getScreenSize()));
		theDialog.setVisible(true);

	}
	
}
