/*
 * Saves the TLA pattern editor, starts a TLASimulationProcess with this launcher as its owner, and
 * turns the process's progress events into user feedback. A START event shows a progress dialog
 * and disables the editor frame. STOP, FAILED and CANCELED close the dialog and re-enable the
 * frame. Any other message is appended to the dialog's log. The dialog appears only after
 * setProgressMeter has been called. The dialog's cancel listener and the event handler share
 * simulationProcess and simulationProgressDialog.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * This class is responsible for starting the simulation thread. There is a ProgressDialog shown as the simulation is
 * running to inform the user the simulation is running; it can be used to cancel the simulation.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TLASimulationProcessLauncher extends JPanel {
	
	/**
	 * The current run, replaced on each call to run(); the cancel listener built in
	 * startProgressDialog reads it.
	 */
	private TLASimulationProcess simulationProcess = null;
    private TLASimulationProgressDialog simulationProgressDialog = null;
    /**
     * Set only by setProgressMeter. While it is false, START shows no dialog and
     * stopProgressDialog only re-enables the frame.
     */
    private boolean bProgressMeter = false;
    private String progressMeterTitle = null;
    
    protected EditTLAPatterns editTLAPatterns;
    /**
     * Holds the list passed to loadResults by reference; this class makes no copy.
     */
    protected ArrayList lTLAInputResults = null;

	TLASimulationProcessLauncher(EditTLAPatterns editTLAPatterns)
	{
		this.editTLAPatterns = editTLAPatterns;
	}

    protected void setProgressMeter(String progressMeterTitle) {
        bProgressMeter = true;
        this.progressMeterTitle = progressMeterTitle;
    }
    
    public EditTLAPatterns getEditTLAPatterns() {
        return editTLAPatterns;
    }
    
	public void loadResults(ArrayList inputResults) {
		lTLAInputResults = inputResults;
	}

    /**
     * The steps run in order: the editor must save, any earlier process is destroyed, then a new
     * one is built and started. If save returns false or the constructor throws, nothing starts,
     * and after a throw simulationProcess stays null.
     */
    public void run() {
        // Save the data before processing
        if (!editTLAPatterns.save(false))
        	return;

        // check if simulation process is already running, if so destroy it
        if (simulationProcess != null) {
            simulationProcess.destroy();
            simulationProcess = null;
        }
        
        try {
            // launch simulation thread
            simulationProcess = new TLASimulationProcess(this);
        } catch (Exception e) {
            return;
        }
        simulationProcess.start();
    }
       
    public void startProgressDialog() {
        if (!bProgressMeter) {
            return;
        }
        
        // The Cancel button and the Escape key both land here. The process is told to cancel, then
        // the dialog is closed and the frame re-enabled at once, without waiting for a STOP or
        // CANCELED event.
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed (ActionEvent evt)
            {
                simulationProcess.cancel();
                stopProgressDialog();
            }
        };
                     
        // show please wait dialog
        String waitMessage = null;
        // The message depends on the runtime subclass. For any other subclass it stays null and
        // the dialog's label is left empty.
        if (this instanceof TLASimulationPanel)
        	waitMessage =  Translator.translate("TLASimulationProgressDialog.PleaseWait");
        else if (this instanceof TLAMacroRulePanel)
        	waitMessage =  Translator.translate("TLAGetTokenProgressDialog.PleaseWait");
        simulationProgressDialog = new TLASimulationProgressDialog(
        		Utils.getFrame(editTLAPatterns), progressMeterTitle, waitMessage,
        		actionListener);
        // Set as close to the editor window as possible
        simulationProgressDialog.setLocationRelativeTo(editTLAPatterns);
        simulationProgressDialog.setVisible(true);
        // With the owning frame disabled, the dialog is the only window that accepts input until
        // stopProgressDialog re-enables the frame.
        Utils.getFrame(editTLAPatterns).setEnabled(false);
    }
    
    public void stopProgressDialog() {
        // re-enable the editor frame
        Utils.getFrame(editTLAPatterns).setEnabled(true);
        // The frame is re-enabled before this check, so it is enabled again even when no progress
        // meter was set up.
        if (!bProgressMeter) {
            return;
        }
     
        if (simulationProgressDialog != null) {
            simulationProgressDialog.dispose();
            simulationProgressDialog = null;
        }
    }
        
    public void fireTLASimulationProgressEvent(TLASimulationProgressEvent evt) {
		// Messages are compared by reference, so senders must pass these constant strings
		// themselves. Any other message, including an equal but separate string, counts as a
		// status line and is appended with a newline while a dialog exists.
		if (evt.getMessage() == TLASimulationProgressEvent.START) {
			startProgressDialog();
		} else if (evt.getMessage() == TLASimulationProgressEvent.STOP
				|| evt.getMessage() == TLASimulationProgressEvent.FAILED
				|| evt.getMessage() == TLASimulationProgressEvent.CANCELED) {
			stopProgressDialog();
		} else {
			if (simulationProgressDialog != null) {
				simulationProgressDialog.addProgressStatusText(evt.getMessage() + "\n");
			}
		}
    }
    
}
