/*
 * Modal two-step dialog that collects simulation input: clickable step labels in a left column
 * switch the right panel between a type panel and a source panel, and a row of wizard buttons
 * drives navigation. The four isVisible flags hold the wanted enabled state of the wizard buttons
 * and reach the buttons only when setWizardButtons runs; doDataEvent recomputes them from the two
 * step panels. Run Simulation and Close build a fresh TLASimulationData, and only when it is valid
 * copy it into the object given to the constructor, set status and hide the dialog. Because the
 * dialog is modal, a setVisible(true) call blocks until one of the hiding paths runs, after which
 * getStatus, getActionCommand and getSimulationData give the outcome.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs.TLASimulationDataWizard.panels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class BasicTLASimulationDataWizardPanel extends JDialog implements HelpInfoProvider {

  /* Attributes */
  public static final Color background = (Color) UIManager.get("ComboBox.selectionBackground");

  /* Panels */
  private TLASimulationDataTypePanel dataTypePanel = null;// data type panel
  /**
   * Stays null until the source step is first shown, which is why the code around it checks for
   * null.
   */
  private TLASimulationDataSourcePanel dataSourcePanel = null;// data source panel

  /* Main components */
  private JPanel rightPanel;
  /**
   * Step labels in the left column; the source step starts disabled and is enabled only by doNext.
   */
  private MyToggleButton typeToggleButton, sourceToggleButton;

  /**
   * Wanted enabled states of Back, Next, Finish and Run Simulation; changing a flag has no visible
   * effect until setWizardButtons copies them onto the buttons.
   */
  private boolean isVisibleBack = false;
  private boolean isVisibleNext = false;
  private boolean isVisibleFinish = false;
  private boolean isVisibleRunSimulation = false;

  private JButton backButton, nextButton, finishButton, runSimulationButton, closeButton;
  /**
   * Holds the command of the last wizard button pressed; it starts as "cancel" and doCancel sets
   * it back to "cancel", so closing the window reports the same value as the Cancel button.
   */
  private String actionCommand = "cancel";

  /* Wizard dialog panel */
  private static final int TYPE_PANEL = 0;
  private static final int SOURCE_PANEL = 1;

  /**
   * Which step is showing; doDataEvent and doNext read it to decide whether Next applies.
   */
  private int wizardPanel = TYPE_PANEL;

  /* Simulation data */
  private int dataType = TLASimulationData.TEXT_TYPE;
  /**
   * The caller's object, overwritten in place by saveData only when the collected data is valid.
   */
  private TLASimulationData simulationData = null;
  private int status = -1;

  /**
   * The order matters: initComponents creates the buttons that setWizardButtons reads, and the
   * final click creates and shows the type panel, without which the data getters would find
   * dataTypePanel null.
   */
  public BasicTLASimulationDataWizardPanel(Frame parent, String title, TLASimulationData simulationData) {
    super(parent, title, true);
    this.simulationData = simulationData;

    // Initialisation
    initComponents();
    setWizardButtons();

    // Allocation des listeners
    setCloseListener();
    typeToggleButton.doClick();
  }

  /**
   * Initialising components.
   */
  private void initComponents() {

    // Construction du panel panelLeft
    JPanel leftPanel = createLeftPanel();

    // Construction du panel rightPanel
    rightPanel = createRightPanel();

    // Split panel holding the step list and the wizard content
    JSplitPane mainSplitPane = new JSplitPane(javax.swing.JSplitPane.HORIZONTAL_SPLIT, leftPanel,
      rightPanel);
    mainSplitPane.setOneTouchExpandable(false);
    // A resize weight of 0.05 gives the left column 5% of any extra width and the content side the
    // rest.
    mainSplitPane.setResizeWeight(0.05);
    mainSplitPane.setDividerLocation(0.26);
    this.add(mainSplitPane);

    // Set Layout
    this.pack();
    // pack lays out the component tree; the fixed size then replaces the packed size.
    this.setSize(700, 500);
  }

  /**
   * Création d'un panel pour le panneau left
   */
  private JPanel createLeftPanel() {
    // Constraints
    double f = TableLayout.FILL;
    double p = TableLayout.PREFERRED;
    // Columns are a 10-pixel margin, a preferred-width cell and another margin; rows alternate
    // 1-pixel gaps with preferred cells, so cell "1, 1" is the first step slot and "1, 3" the
    // second, and rows 5 and 7 stay empty.
    double[][] s = { { 10, p, 10 },
        { 1, p, 1, p, 1, p, 1, p, 1 } };
    // Layouts
    JPanel panel = new JPanel(new BorderLayout());
    panel.setBackground(Color.WHITE);

    // Panel title
    JPanel panelTitle = new JPanel(new TableLayout(s));
    panelTitle.setBackground(Color.WHITE);
    panelTitle.setBorder(new EmptyBorder(5, 10, 0, 0));
    JLabel title = new JLabel(Translator.translate("TLASimulationDataWizard.Title"));
    title.setBorder(new EmptyBorder(5, 5, 0, 0));
    Font f1 = title.getFont();
    // Same face and size as the label's font, only made bold.
    Font f2 = new Font(f1.getName(), (Font.BOLD), f1.getSize());
    title.setFont(f2);
    panel.add(title, BorderLayout.NORTH);

    // button 1
    typeToggleButton = new MyToggleButton(Translator.translate("TLASimulationDataWizard.DataType"));
    typeToggleButton.setBackground(Color.WHITE);
    typeToggleButton.setActionCommand("SelectType");
    panelTitle.add(typeToggleButton, "1, 1");
    // button 2
    sourceToggleButton = new MyToggleButton(Translator.translate("TLASimulationDataWizard.DataSource"));
    sourceToggleButton.setBackground(Color.WHITE);
    sourceToggleButton.setActionCommand("SelectSource");
    // Disabled until a file or directory type is confirmed with Next; MyToggleButton ignores
    // presses while disabled.
    sourceToggleButton.setEnabled(false);
    panelTitle.add(sourceToggleButton, "1, 3");

    // Add the step buttons panel to the left panel
    panel.add(panelTitle, BorderLayout.CENTER);
    return panel;
  }

  /**
   * Create the right panel holding the wizard content and the wizard buttons
   */
  private JPanel createRightPanel() {

    /* Listener for wizard buttons */
    WizardButtonActionListener wizardButtonActionListener = new WizardButtonActionListener();

    JPanel panel = new JPanel(new BorderLayout());
    // Buttons panel
    JPanel mainButtonpanel = new JPanel(new BorderLayout());
    JPanel leftButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));

    // Buttons
    backButton = new JButton(Translator.translate("TLASimulationDataWizard.Back"),
        TheIcons.getImage("back.gif"));
    backButton.setActionCommand("Back");
    backButton.addActionListener(wizardButtonActionListener);
    leftButtonPanel.add(backButton);
    nextButton = new JButton(Translator.translate("TLASimulationDataWizard.Next"),
        TheIcons.getImage("forward.gif"));
    nextButton = new JButton(Translator.translate("TLASimulationDataWizard.Next"),
        TheIcons.getImage("forward.gif"));
    // Puts the label text to the left of the forward icon.
    nextButton.setHorizontalTextPosition(SwingConstants.LEFT);
    nextButton.setActionCommand("Next");
    nextButton.addActionListener(wizardButtonActionListener);
    leftButtonPanel.add(nextButton);

    /* The finish button is not added to the panel, it is only created so that finishButton has a valid value */
    finishButton = new JButton(Translator.translate("TLASimulationDataWizard.Finish"));
    finishButton.setActionCommand("Finish");
    finishButton.addActionListener(wizardButtonActionListener);
    runSimulationButton = new JButton(Translator.translate("TLASimulationDataWizard.RunSimulation"));
    runSimulationButton.setActionCommand("RunSimulation");
    runSimulationButton.addActionListener(wizardButtonActionListener);
    leftButtonPanel.add(runSimulationButton);
    closeButton = new JButton(Translator.translate("TLASimulationDataWizard.Close"));
    closeButton.setActionCommand("Close");
    closeButton.addActionListener(wizardButtonActionListener);
    leftButtonPanel.add(closeButton);

    // Cancel & help buttons
    JPanel rightButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
    JButton cancelButton = new JButton(Translator.translate("cancel"));
    cancelButton.setActionCommand("cancel");
    cancelButton.addActionListener(wizardButtonActionListener);
    rightButtonPanel.add(cancelButton);
    JButton helpButton = new JButton(Translator.translate("help"));
    helpButton.setActionCommand("help");
    helpButton.addActionListener(wizardButtonActionListener);
    rightButtonPanel.add(helpButton);
    mainButtonpanel.add(leftButtonPanel, BorderLayout.WEST);
    mainButtonpanel.add(rightButtonPanel, BorderLayout.EAST);

    // Add on panel
    panel.add(mainButtonpanel, BorderLayout.SOUTH);
    // Registered after the button row is added, so it reacts only to step panels added later.
    MyContainerListener l = new MyContainerListener();
    panel.addContainerListener(l);

    return panel;
  }

  /* Get simulation data */
  public TLASimulationData getSimulationData() {
    return simulationData;
  }

  /**
   * Get the data type (text, file or nbRecords)
   */
  private int getDataType() {
    return dataTypePanel.getDataType();
  }

  /**
   * Get the nested text if any
   */
  private String getDataText() {
    return dataTypePanel.getDataText();
  }

  /**
   * Get the number of records if any
   */
  private int getNbDataRecords() {
    return dataTypePanel.getNbDataRecords();
  }

  /**
   * Get the selected file
   */
  private File getSelectedFile() {
    return dataSourcePanel.getSelectedFile();
  }

  // ACTIONS COMMON FOR THE BUTTONS OF THE PANEL
  protected void doCancel() {
    actionCommand = "cancel";
    doExit();
  }

  private void doHelp() {
    // Display HTML help file
    String helpPath = getHelpInfo(null);
    HelpUtils.openExternal(helpPath);
  }

  @Override
  public String getHelpInfo(Point p) {
    String helpFile = "textmining/tmwb/tla_editor_simulation_data.htm";
    return HelpUtils.getHelpString(helpFile);
  }

  /**
   * Class of the current wizard panel, used for help
   */
  private Class getClassForHelp() {
    switch (wizardPanel) {
      case TYPE_PANEL:
        return dataTypePanel.getClass();
      case SOURCE_PANEL:
        return dataSourcePanel.getClass();
      default:
        return dataSourcePanel.getClass();
    }
  }

  private void doExit() {
    // Only hides the dialog; for a modal dialog this ends the blocking setVisible(true) call.
    setVisible(false);
  }

  // Close listener
  private void setCloseListener() {
    // Listener
    this.addWindowListener(new WindowAdapter() {

      public void windowClosing(WindowEvent e) {
        doCancel();
      }
    });
  }

  /**
   * Recomputes only Next and Run Simulation, leaving Back and Finish as they are. Example: type
   * FILE on the type step enables Next, and Run Simulation only once a source file is chosen; TEXT
   * with "abc" disables Next and enables Run Simulation; empty text, DIRECTORY and RECORDS leave
   * Run Simulation disabled here.
   */
  public void doDataEvent() {
    isVisibleNext = dataTypePanel.getDataType() == TLASimulationData.FILE_TYPE
        && wizardPanel == TYPE_PANEL;
    isVisibleRunSimulation = ((dataTypePanel.getDataType() == TLASimulationData.TEXT_TYPE && dataTypePanel
      .getDataText().length() != 0) || (dataTypePanel.getDataType() == TLASimulationData.FILE_TYPE
        && dataSourcePanel != null && dataSourcePanel.getSelectedFile() != null));
    setWizardButtons();
  }

  // ACTIONS FOR THE BUTTONS OF THE PANEL
  /**
   * Set the type panel
   */
  private void doDataType() {
    /* Disable all buttons */
    isVisibleBack = false;
    isVisibleNext = false;
    isVisibleFinish = false;
    isVisibleRunSimulation = false;
    setWizardButtons();

    wizardPanel = TYPE_PANEL;
    if (dataTypePanel == null)
      dataTypePanel = new TLASimulationDataTypePanel(this);

    doDataEvent();
    // Set right panel to result
    Component[] components = rightPanel.getComponents();
    // If the type panel is already at index 1 the method returns without re-adding it, so the
    // container listener does not fire and select is not called again.
    if (components.length == 2) {
      if (components[1] instanceof TLASimulationDataTypePanel) {
        return;
      }
      else if (components[1] instanceof TLASimulationDataSourcePanel) {
        // Only the source panel is removed; the button row at index 0 stays.
        rightPanel.remove(dataSourcePanel);
      }
    }

    // Set right panel to result
    rightPanel.add(dataTypePanel, BorderLayout.CENTER);
    // validate and repaint are needed because children change while the dialog is showing.
    rightPanel.validate();
    rightPanel.repaint();
  }

  /**
   * Set the source panel
   */
  private void doDataSource() {
    isVisibleBack = true;
    isVisibleNext = false;
    isVisibleFinish = false;
    // Computed before the panel is created, so on the first visit Run Simulation is always
    // disabled.
    isVisibleRunSimulation = (dataSourcePanel != null && dataSourcePanel.getSelectedFile() != null);
    setWizardButtons();

    wizardPanel = SOURCE_PANEL;
    if (dataSourcePanel == null) {
      dataSourcePanel = new TLASimulationDataSourcePanel(this);
      // The listeners are registered once, when the panel is created; doFinish, doRunSimulation
      // and doClose remove them.
      dataSourcePanel.addListener();
      dataSourcePanel.addCancelListener();
    }

    // Set right panel to result
    Component[] components = rightPanel.getComponents();
    if (components.length == 2) {
      if (components[1] instanceof TLASimulationDataSourcePanel) {
        return;
      }
      else if (components[1] instanceof TLASimulationDataTypePanel) {
        rightPanel.remove(dataTypePanel);
      }
    }

    // Set right panel to source
    rightPanel.add(dataSourcePanel, BorderLayout.CENTER);
    rightPanel.validate();
    rightPanel.repaint();
  }

  /**
   * Set the panel add buttons
   */
  public void setWizardButtons() {
    backButton.setEnabled(isVisibleBack);
    nextButton.setEnabled(isVisibleNext);
    finishButton.setEnabled(isVisibleFinish);
    runSimulationButton.setEnabled(isVisibleRunSimulation);
    // The close button is hidden on every call, whatever the flags say.
    closeButton.setVisible(false);
  }

  /**
   * Code that enables these buttons directly bypasses the flags, and the next setWizardButtons
   * call overwrites that state.
   */
  public JButton getBackButton() {
    return backButton;
  }

  public JButton getNextButton() {
    return nextButton;
  }

  public JButton getFinishButton() {
    return finishButton;
  }

  public JButton getRunSimulationButton() {
    return runSimulationButton;
  }  

  public JComponent getTypeButton() {
    return typeToggleButton;
  }

  public JComponent getSourceButton() {
    return sourceToggleButton;
  }

  // ACTIONS FOR THE BUTTONS OF THE PANEL
  /**
   * Back to the data type panel
   */
  private void doBack() {
    isVisibleBack = true;
    isVisibleNext = true;
    isVisibleFinish = false;
    setWizardButtons();
    // This click routes to doDataType, which clears all four flags and recomputes them, so the
    // values set just above last only until then.
    typeToggleButton.doClick();
  }

  /**
   * Go to the next wizard panel
   */
  private void doNext() {
    // Acts only on the type step with a file or directory type; for text or record counts Next
    // does nothing.
    if (wizardPanel == TYPE_PANEL && (getDataType() == TLASimulationData.FILE_TYPE || getDataType() == TLASimulationData.DIRECTORY_TYPE)) {
      wizardPanel = SOURCE_PANEL;
      isVisibleBack = true;
      isVisibleNext = true;
      isVisibleFinish = false;
      setWizardButtons();
      // Writes the type into the caller's object at once, before saveData has checked anything.
      getSimulationData().setType(getDataType());
      sourceToggleButton.setEnabled(true);
      sourceToggleButton.doClick();
    }
  }

  /**
   * Check if the selected file is a spreadsheet (excel, sav or csv)
   */
  private boolean isSpreadSheet() {
    // The extension is the text after the last dot, compared ignoring case: "data.CSV" gives "CSV"
    // and true, "archive.tar.gz" gives "gz" and false, and a name without a dot gives "" and
    // false.
    String filename = getSelectedFile().getName();
    String ext = filename.lastIndexOf(".") == -1 ? "" : filename
        .substring(filename.lastIndexOf(".") + 1, filename.length());
    if ((0 == ext.compareToIgnoreCase("xlsx") || 0 == ext.compareToIgnoreCase("xls")
        || 0 == ext.compareToIgnoreCase("sav") || 0 == ext.compareToIgnoreCase("csv"))) {
      return true;
    }
    return false;
  }
  

  /**
   * End of the wizard
   */
  public void doFinish() {
    // Unlike Run Simulation and Close, Finish sets status without saving the data first.
    status = JOptionPane.YES_OPTION;
    /* Remove listener if any*/
    if (dataSourcePanel != null) {
      dataSourcePanel.removeListener();
      dataSourcePanel.removeCancelListener();
    }
    setVisible(false);
  }

  /**
   * Save the data and close the wizard to run the simulation
   */
  public void doRunSimulation() {
    // Invalid data keeps the wizard open and leaves the caller's object and the status unchanged.
    if(!saveData()) return;
    // Status is set before hiding so it is in place when the modal call returns.
    status = JOptionPane.YES_OPTION;
    
    /* Remove listener if any*/
    if (dataSourcePanel != null) {
      dataSourcePanel.removeListener();
      dataSourcePanel.removeCancelListener();
    }
    setVisible(false);
  }

  /**
   * Save the data and close the wizard
   */
  public void doClose() {
    // Same steps as doRunSimulation; the only difference left behind is the action command,
    // "Close" instead of "RunSimulation".
    if(!saveData()) return;
    status = JOptionPane.YES_OPTION;
    
    /* Remove listener if any*/
    if (dataSourcePanel != null) {
      dataSourcePanel.removeListener();
      dataSourcePanel.removeCancelListener();
    }
    setVisible(false);
  }

  /**
   * Copy data
   */
  private boolean saveData() {
    // Builds a fresh object and fills only the field the type needs; because copy replaces every
    // field, a TEXT save clears a filename or default path stored earlier. Example: RECORDS with 0
    // records fails isValid, so false is returned and the caller's object stays unchanged.
    TLASimulationData simulationData = new TLASimulationData();
    int type = getDataType();
    simulationData.setType(type);
    simulationData.setText(null);
    simulationData.setFilename(null);
    simulationData.setNbRecords(0);
    switch (type) {
      case TLASimulationData.TEXT_TYPE:
        simulationData.setText(getDataText());
        break;
      case TLASimulationData.FILE_TYPE:
      case TLASimulationData.DIRECTORY_TYPE:
        simulationData.setFilename(getSelectedFile().getAbsolutePath());
        simulationData.setDefaultPath(getSelectedFile().getAbsolutePath());
        break;
      case TLASimulationData.RECORDS_TYPE:
        simulationData.setNbRecords(getNbDataRecords());
        break;
    }
    if (simulationData.isValid()) {
      this.simulationData.copy(simulationData);
      return true;
    } 
    return false;
  }  
  // Wizard buttons
  public void setVisibleBack(boolean isVisibleBack) {
    this.isVisibleBack = isVisibleBack;
  }

  public void setVisibleNext(boolean isVisibleNext) {
    this.isVisibleNext = isVisibleNext;
  }

  public void setVisibleFinish(boolean isVisibleFinish) {
    this.isVisibleFinish = isVisibleFinish;
  }

  // Simulation data
  public int getStatus() {
    // -1 until Finish is pressed, or Run Simulation or Close with valid data;
    // JOptionPane.YES_OPTION afterwards.
    return status;
  }

  /**
   * Give the action command
   */
  public String getActionCommand() {
    // Holds the last wizard button's command as set, such as "Next" or "RunSimulation"; pressing
    // Help also overwrites it, and closing the window leaves "cancel".
    return actionCommand;
  }

  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  private class WizardButtonActionListener implements ActionListener { // request listener

    public void actionPerformed(ActionEvent event) {
      // Get button
      actionCommand = event.getActionCommand();
      // Do action
      if (actionCommand.equalsIgnoreCase("back"))
        doBack();
      else if (actionCommand.equalsIgnoreCase("next"))
        doNext();
      else if (actionCommand.equalsIgnoreCase("finish"))
        doFinish();
      else if (actionCommand.equalsIgnoreCase("runSimulation"))
        doRunSimulation();
      else if (actionCommand.equalsIgnoreCase("close"))
        doClose();
      else if (actionCommand.equalsIgnoreCase("cancel"))
        doCancel();
      else if (actionCommand.equalsIgnoreCase("help"))
        doHelp();
    }
  }

  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  private class MyToggleButton extends JPanel {
    private JLabel label;
    private String action;

    public MyToggleButton(String str) {
      super(new FlowLayout(FlowLayout.LEFT));
      label = new JLabel(str);
      label.setHorizontalAlignment(SwingConstants.LEFT);
      add(label);
      addMouseListener(new MouseAdapter() {
        public void mousePressed(MouseEvent evt) {
          if (isEnabled()) {
            doClick();
          }
        }
      });

      // Set Layout
      BasicTLASimulationDataWizardPanel.this.pack();
    }

    /**
     * Both step fields must already be assigned and setActionCommand must have been called, which
     * holds once createLeftPanel has finished; the constructor's click comes after that.
     */
    public void doClick() {
      typeToggleButton.setBackground(Color.WHITE);
      sourceToggleButton.setBackground(Color.WHITE);
      setBackground(background);
      if (action.equals("SelectType"))
        doDataType();
      else if (action.equals("SelectSource"))
        doDataSource();
    }

    public void setActionCommand(String action) {
      this.action = action;
    }

    public void setEnabled(boolean isSelected) {
      // The label is disabled too, because disabling the panel alone does not grey out its child
      // label.
      label.setEnabled(isSelected);
      super.setEnabled(isSelected);
    }
  }

  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  private class MyContainerListener implements ContainerListener {

    public void componentAdded(ContainerEvent evt) {
      if (evt.getChild().equals(dataTypePanel)) {
        dataTypePanel.select();
      }
    }

    public void componentRemoved(ContainerEvent e) {
    }
  }
}
