package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
  * This class is the dialog when double-clicking on the Min Max column of the TLAMacroRuleTable.
  * It displays the value for min and max gap.
  *
  */
public class TLARuleWordGapDialog extends JDialog {

    private JButton okButton = new JButton(Translator.translate("ok"));
	private JButton cancelButton = new JButton(Translator.translate("cancel"));
	private static double FILL = TableLayout.FILL;
	private static double PREFERRED = TableLayout.PREFERRED;
	private int row;
	private JSpinner minimum;
	private JSpinner maximum;
	/**
	 * Stays "cancel" unless OK passes validation, so closing the window counts as cancel.
	 */
	private String action = new String("cancel");
	
	/**
	  * Create the TLARuleWordGapDialog.
	  * 
	  * @param frame the parent frame of this dialog.
	  * @param modal true if the dialog is modal.
	  * @param row the row of the element in the rule table.
	  */
	public TLARuleWordGapDialog(Frame frame, boolean modal, int row) {
		super(frame, modal);
		this.row = row;
		initComponents();

		// Initialize the state of the dialog.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLocation(Utils.getCenterLocation(this, getToolkit().getScreenSize()));
		// The constructor shows the dialog, so with modal true it blocks here until the dialog is
		// closed. Callers read getAction and the spinner values afterwards.
		setVisible(true);
	}

	/**
	  * Getters.
	  */
	public String getAction() {
		return action;
	}
	public int getMinimum() {
		return ((Integer)minimum.getValue()).intValue();
	}
	public int getMaximum() {
		return ((Integer)maximum.getValue()).intValue();
	}

	/**
	  * This method creates and place all the components except the menu bar.
	  */
	private void initComponents() {
		// Initialization...
		setTitle(Translator.translate("TLARuleWordGapDialog.DefineElementQuantityTitle"));
		JPanel mainPanel = createPanel();
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		pack();
	}

	/**
	  * This method creates the whole panel with all its components.
	  * @return the JPanel with all the elements already added. 
	  */
	private JPanel createPanel() {
		// Definition of the TableLayout.
		JPanel panel = null;
		double size[][] = {
			{10, PREFERRED, 10, PREFERRED, 10, PREFERRED, 10, PREFERRED},
		    {5, PREFERRED, 5, PREFERRED, 5, PREFERRED, 5, PREFERRED, 5}};

		// Fill the panel.
		panel = new JPanel(new TableLayout(size));
		JLabel label1 = new JLabel(Translator.translate("TLARuleWordGapDialog.Explanations"));
		panel.add(label1, "1,1,5,1");
		
		// Top Panel.
		JLabel label2 = new JLabel(Translator.translate("TLARuleWordGapDialog.MinimumQuantity"));
		MyChangeListener listener = new MyChangeListener();
		panel.add(label2, "1,3");
		// The first element row must occur at least once, so its minimum starts at 1 and its
		// maximum at 2. Other rows start at 0 and 1. The starting values are also the lower
		// bounds, and both spinners cap at 100.
		int value1 = (row == 0) ? 1 : 0;
		SpinnerNumberModel snm1 = new SpinnerNumberModel(value1, value1, 100, 1);
		minimum = new JSpinner(snm1);
		minimum.addChangeListener(listener);
		minimum.setEnabled(true);
		panel.add(minimum, "3,3");            		
		JLabel label3 = new JLabel(Translator.translate("TLARuleWordGapDialog.MaximumQuantity"));
		panel.add(label3, "1,5");
		int value2 = (row == 0 ? 2 : 1);
		SpinnerNumberModel snm2 = new SpinnerNumberModel(value2, value2, 100, 1);
		maximum = new JSpinner(snm2);
		maximum.addChangeListener(listener);
		maximum.setEnabled(true);
		panel.add(maximum, "3,5");

		// Bottom Panel.
		double size1[][] = {{10, FILL, 10, PREFERRED, 10, PREFERRED, 10},{5, PREFERRED, 5}};
		JPanel panel1 = new JPanel(new TableLayout(size1));
		panel1.add(okButton, "3,1");
		okButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// OK closes only when the maximum is not below the minimum. Otherwise an error is
				// shown and the dialog stays open.
				if (checkValidity()) {
					action = "ok";
					dispose();
				}
			}
		});
		panel1.add(cancelButton, "5,1");
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				action = "cancel";
				dispose();
			}
		});
		panel.add(panel1, "1,7,5,7");
		return panel;
	}

	/**
	  * Dispose the TLARuleWordGapDialog. 
	  */
	@Override
	public void dispose() {
		// Just call super.
		super.dispose();
	}

	public boolean checkValidity() {
		boolean isValid = true;
		if (getMaximum() < getMinimum()) {
			JOptionPane.showMessageDialog(this, Translator.translate("TLARuleWordGapDialog.DefineElementQuantityError"), Translator.translate("TLARuleWordGapDialog.DefineElementQuantityTitle"), JOptionPane.ERROR_MESSAGE);
			isValid = false;
		}
		return isValid;
	}

	/**
	  * Change Listener class. 
	  */
	private class MyChangeListener implements ChangeListener {
		@Override
		public void stateChanged(ChangeEvent evt) {
			doChangeSpinnerValue((JSpinner)evt.getSource());
		}
	}

	/**
	  * Make the adjustment.
	  */
	private void doChangeSpinnerValue(JSpinner spinner) {
		// Keeps the minimum no greater than the maximum by pulling the other spinner along.
		// Setting that spinner fires this listener again, but then the condition no longer holds,
		// so it stops.
		if (spinner.equals(minimum)) {
			if (getMinimum() > getMaximum()) {
				// Must update maximum
				maximum.setValue(getMinimum());
			}
		} else if (spinner.equals(maximum)) {
			if (getMaximum() < getMinimum()) {
				// Must update minimum
				minimum.setValue(getMaximum());
			}
		}
	}

}
