/*
 * Shows a text link analysis simulation view with a left column holding a title and buttons to
 * define and run the simulation, and a right area showing either an explanation or a browser over
 * simulation results. Defining data opens a wizard on the shared simulationData object. When that
 * data is valid, running clears the result view and hands off to the superclass run, and
 * loadResults stores the results and rebuilds the inner ResultPanel. ResultPanel shows one input
 * result at a time: the input text, a system view table that merges consecutive plain tokens into
 * the longest known multi-word macro, and a table of matched rules. Buttons step through all
 * results or only those without outputs, and the system view can be turned into a new macro rule
 * value with word gaps that is passed to the pattern editor.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.TLASimulationDataWizard.panels.BasicTLASimulationDataWizardPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.TLASimulationDataWizard.panels.TLASimulationData;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme Software\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Software 2003, 2012\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Software.\r\n\r\n")
public class TLASimulationPanel extends TLASimulationProcessLauncher implements HelpInfoProvider {

    /**
     * Constant for element sizing inside TableLayout: fill.
     */
    private static double FILL = TableLayoutConstants.FILL;

    /**
     * Constant for element sizing inside TableLayout: preferred.
     */
    private static double PREFERRED = TableLayoutConstants.PREFERRED;

    /**
     * Main panel.
     */
    private JPanel jPanel = null;

    /**
     * Run the simulation.
     */
    private JButton runSimulationButton = null;

    /**
     * Define the simulation data.
     */
    private JButton simulationDataButton = null;

    /**
     * Result panel.
     */
    private ResultPanel resultPanel = null;

    /**
     * Scroll pane.
     */
    private JScrollPane scrollPane = null;
    
    /**
     * Parameters for the text link analysis simulation.
     */
    private TLASimulationData simulationData = null;
    
    /**
     * Handle to the parent for retrieving current font.
     */
    private MainTextMiningPanel mainTextMiningPanel = null;
        
    /**
     * Border color.
     */
    Color border = new Color(43, 58, 150);

    /**
     * Constructor.
     */
    public TLASimulationPanel(EditTLAPatterns editTLAPatterns, MainTextMiningPanel mainTextMiningPanel) {
        super(editTLAPatterns);
        // mainTextMiningPanel must be set before displayPanel runs, because displayPanel reads the
        // main font size from it.
        this.mainTextMiningPanel = mainTextMiningPanel;
        setProgressMeter(Translator.translate("TLASimulationProgressDialog.Title"));
        initComponents();
        // displayPanel runs after initComponents because it places the buttons created there. On
        // this first call it also creates the initial TLASimulationData that the run button's
        // listener later calls isValid on.
        displayPanel();
    }

    public TLASimulationData getSimulationData() {
        return simulationData;
    }

    /**
     * Initialize the components.
     */
    private void initComponents() {
        // The outer layout has one filled cell with 10-pixel side margins and 5-pixel top and
        // bottom margins; displayPanel puts jPanel in cell 1,1.
        double[][] size = { { 10, FILL, 10 }, { 5, FILL, 5 } };
        setLayout(new TableLayout(size));

        runSimulationButton = new JButton(Translator.translate("TLASimulationPanel.RunButton"));
        runSimulationButton.addActionListener( new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// No null check is needed here because displayPanel, called in the constructor,
				// has already created simulationData. Invalid data sends the user to the wizard
				// instead of running.
				if (simulationData.isValid()) {
					run();
				} else {
					doSimulationDataWizard();
				}
			}
        });

        simulationDataButton = new JButton(Translator.translate("TLASimulationPanel.DefineDataButton"));
        simulationDataButton.addActionListener( new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				doSimulationDataWizard();		
			}
        });

        addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                // Clicking the panel background moves keyboard focus to it before normal mouse
                // handling continues.
                requestFocus();
                super.mouseClicked(e);
            }

        });
 
        // Built before any results exist; while lTLAInputResults is null this panel stays empty
        // until loadResults replaces it.
        resultPanel = new ResultPanel();
    }

    private void displayPanel() {
        // displayPanel is called again after every wizard session, so the previous content panel
        // is removed before a fresh one is added to the same cell.
        if (jPanel != null) {
            remove(jPanel);
        }
        
        int currFontSize = mainTextMiningPanel.getMainFont().getSize();

        // Columns are a margin, a preferred-width button column, a gap, the filled result area and
        // a margin. Rows 1, 5 and 7 hold the title, the data button and the run button, and the
        // result area spans rows 1 to 7 as cell 3,1,3,7.
        double[][] size = { { 10, PREFERRED, 10, FILL, 10 },
                { 5, PREFERRED, 5, FILL, 5, PREFERRED, 5, PREFERRED, 5 } };
        JLabel label = new JLabel(Translator.translate("TLASimulationPanel.TextLinkAnalysis"));
        label.setIcon(new ImageIcon(TheIcons.getResource("images/simulatedata.gif"))); // $NON-NLS-1$ //$NON-NLS-2$
        // The title and explanation use the main panel's font size plus 2, so a 12-point main font
        // gives 14-point text.
        label.setFont(new Font("Arial", Font.BOLD, currFontSize + 2)); //$NON-NLS-1$
        label.setForeground(new Color(1081033));
        jPanel = new JPanel(new TableLayout(size));
        jPanel.add(label, "1,1");
        jPanel.add(simulationDataButton, "1,5");
        jPanel.add(runSimulationButton, "1,7");

        // With valid data the run button is enabled and the current resultPanel is shown.
        // Otherwise the run button is disabled and an explanation label fills the same cell.
        if (simulationData != null && simulationData.isValid()) {
            runSimulationButton.setEnabled(true);
            scrollPane = new JScrollPane(resultPanel);
            jPanel.add(scrollPane, "3,1,3,7");            
        } else {
            // This also replaces a data object the wizard left invalid, so the next wizard session
            // works on a new TLASimulationData.
            simulationData = new TLASimulationData();
            runSimulationButton.setEnabled(false);
            double[][] explanationSize = { { 5, FILL, 5 }, { 5, FILL, 5 } };
            JPanel explanationPanel = new JPanel(new TableLayout(explanationSize));
            JLabel explanations = new JLabel(Translator.translate("TLASimulationPanel.Explanations"));
            explanations.setFont(new Font("Arial", Font.PLAIN, currFontSize + 2)); //$NON-NLS-1$
            explanationPanel.add(explanations, "1,1,c,c");
            explanationPanel.setBorder(new EtchedBorder());
            scrollPane = new JScrollPane(explanationPanel);
            jPanel.add(scrollPane, "3,1,3,7");
        }
        
        add(jPanel, "1,1");
        setBorder(new LineBorder(UIManager.getColor("TitledBorder.titleColor")));
    }

    @Override
    public void loadResults(ArrayList inputResults) {
        super.loadResults(inputResults);
        
        // The results are stored before the new ResultPanel is built, because its constructor
        // reads lTLAInputResults to show the first result and the navigation bar.
        lTLAInputResults = inputResults;
        
        resultPanel.setVisible(false);
        // jPanel holds the scroll pane, not the result panel itself, so the scroll pane is removed
        // and a new one wrapping the new panel goes into the same cell 3,1,3,7.
        jPanel.remove(scrollPane);
        resultPanel = new ResultPanel();

        scrollPane = new JScrollPane(resultPanel);
        jPanel.add(scrollPane, "3,1,3,7");
        resultPanel.setVisible(true);
        // validate and repaint make Swing lay out and draw the swapped component at once.
        jPanel.validate();
        jPanel.repaint();
    }

    /**
     * Run Simulation.
     */
    public void doRunSimulation() {
        // This makes the same choice as the run button's listener: valid data runs at once, and
        // anything else opens the wizard.
        if (simulationData != null && simulationData.isValid()) {
            run();
        } else {
            doSimulationDataWizard();
        }
    }

    /**
     * Launch the External Process.
     */
    public void run() {
        // The old results are hidden before the superclass run starts; new results appear only
        // when loadResults rebuilds the panel.
        resultPanel.setVisible(false);
        jPanel.remove(resultPanel);
        resultPanel.setVisible(true);
        jPanel.validate();
        jPanel.repaint();
        super.run();
    }

    private void doSimulationDataWizard() {
        // The wizard is parented to the frame around the pattern editor and receives the shared
        // simulationData object. After it closes, that same object is checked again, so its state
        // decides whether a run follows.
        BasicTLASimulationDataWizardPanel wizard = new BasicTLASimulationDataWizardPanel(Utils.getFrame(getEditTLAPatterns()), 
                Translator.translate("TLASimulationDataWizard.Title"),
                simulationData);
        wizard.setLocationRelativeTo(getEditTLAPatterns());
        wizard.setVisible(true);
        
        // Reading the action command right after setVisible relies on the wizard blocking until it
        // closes, and the comparison ignores case. Both branches call displayPanel so the run
        // button and right-hand area match the data as it now stands. Only the RunSimulation
        // branch may start a run, and only for valid data.
        if (wizard.getActionCommand().compareToIgnoreCase("RunSimulation") == 0) {
            wizard.dispose();
            displayPanel();
            if (simulationData.isValid()) {
                run();
            }
        } else {
            displayPanel();
            wizard.dispose();
        }
    }

    /**
     *
     * Result Panel. 
     *
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Acme Software\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Software 2003, 2012\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Software.\r\n\r\n")
    private class ResultPanel extends JPanel {

        double FILL = TableLayoutConstants.FILL;
        double PREFERRED = TableLayoutConstants.PREFERRED;

        private JPanel mainPanel;

        /**
         * Lookup keys are lowercased words or phrases, and $-prefixed type names as written. A
         * non-null value is shown with a leading $ in the macro column.
         */
        private HashMap typesMacrosMap;

        /**
         * Zero-based index into lTLAInputResults of the result shown. Every navigation method
         * changes it and then rebuilds the display, the buttons and the counter.
         */
        private int currentResult = 0;

        /**
         * The panel for the current result, replaced in cell 1,1 on each navigation step.
         */
        private JPanel displayPanel;

        private JButton previousButton;
        private JButton previousUnmatchedButton;
        private JLabel labelCurrentResult;
        private JButton nextUnmatchedButton;
        private JButton nextButton;

        /**
         * System view table of the result currently shown; doGenerateRule reads its rows.
         */
        private JTable systemViewTable;

        /**
         * Shows only the given message in a bordered panel, with no navigation bar.
         */
        public ResultPanel(String Message) {
            double[][] size = { { 10, FILL, 10 }, { 5, FILL, 5 } };
            setLayout(new TableLayout(size));
            setBorder(new LineBorder(UIManager
                    .getColor("TitledBorder.titleColor")));

            mainPanel = new JPanel(new BorderLayout());
            JLabel label = new JLabel(Message);
            mainPanel.add(label, BorderLayout.CENTER);
            add(mainPanel, "1,1");
            setVisible(true);
        }

        public ResultPanel() {
            // Row 1 fills with the current result's panel, and row 3 takes the navigation bar at
            // its preferred height.
            double[][] size = { { 10, FILL, 10 }, { 5, FILL, 5, PREFERRED, 5 } };
            setLayout(new TableLayout(size));

            typesMacrosMap = editTLAPatterns.getTypesMacrosMap();

            // With no results loaded the panel is left empty. Otherwise result 0 is shown first,
            // since currentResult starts at 0.
            if (lTLAInputResults != null) {
                // display the first result
                displayCurrent();
                add(createActionPanel(), "1,3");
            }

            setVisible(true);
        }

        // inputResults will be present
        private JPanel createDisplayPanel(int index) {
            JPanel panel = null;

            // An index at or past the end yields null, and displayCurrent then adds nothing.
            if (lTLAInputResults.size() <= index) {
                return null;
            }

            TLASimulationInputResult inputResults = (TLASimulationInputResult) lTLAInputResults
                    .toArray()[index];
            // The largest non-empty slot count sets how many concept/type column pairs the matched
            // rules table gets.
            int maxSlots = inputResults.getMaxNonEmptySlots();

            // Results with outputs get extra rows for the matched rules label (row 5) and their
            // table (filled row 7). Without outputs, the system view in row 3 takes the filled
            // height and row 5 holds only the generate button.
            if (inputResults.getOutputs().size() != 0) {
                double[][] size = { { 10, PREFERRED, 5, FILL, 5, PREFERRED, 10 }, { 5, PREFERRED, 5, PREFERRED, 5,
                        PREFERRED, 5, FILL, 5 } };
                panel = new JPanel(new TableLayout(size));
            } else {
                double[][] size = { { 10, PREFERRED, 5, FILL, 5, PREFERRED, 10 }, { 5, PREFERRED, 5, FILL, 5,
                        PREFERRED, 5 } };
                panel = new JPanel(new TableLayout(size));
            }
            panel.setBorder(new LineBorder(UIManager
                    .getColor("TitledBorder.titleColor")));

            // Display the input text.
            panel.add(new JLabel(Translator
                    .translate("TLASimulationPanel.InputText")), "1,1");

            JTextArea inputTextArea = new JTextArea(inputResults.getInput());
            inputTextArea.setLineWrap(true);
            inputTextArea.setWrapStyleWord(true);
            inputTextArea.setEditable(false);
            inputTextArea.setDragEnabled(true);
            inputTextArea.setBorder(BorderFactory.createCompoundBorder(
                    new LineBorder(UIManager
                            .getColor("TitledBorder.titleColor")),
                    new EmptyBorder(2, 2, 2, 2)));
            // Matching the panel background makes the read-only text area look like a label while
            // it still wraps and allows dragging.
            inputTextArea.setBackground(panel.getBackground());

            panel.add(inputTextArea, "3,1, 5, 1");

            // Display the system view of the input text
            panel.add(new JLabel(Translator
                    .translate("TLASimulationPanel.SystemView")), "1,3");

            // Need to reprocess the system view so that the match proper macros
            // that is: several words matching a macros.
            int ii = 0;
            Vector<String> tokens = inputResults.getTokens();
            Vector<String> entries = new Vector<String>();

            int jj = 0;
            // if macros "new macros" and "another macros exists, then
            // we should display "new macros" and "another" otherwise, display
            // "new" "macros" and "another"
            for (ii = 0; ii < tokens.size(); ii++) {
                // A token without a tab is a plain word. A tab-separated token carries a type in
                // its first part and its text in the second, as the table-filling loop below reads
                // it.
                String[] tokenParts = tokens.elementAt(ii).split("\t");

                if (tokenParts.length == 1) {
                    String term1 = tokenParts[0];
                    String tmp = tokenParts[0];

                    // lookahead in the definitions.
                    boolean found = false;
                    int foundPos = 0;
                    // The lookahead joins following plain tokens with spaces and checks each
                    // lowercased join against typesMacrosMap, keeping the last and therefore
                    // longest match. It stops at the first tabbed token but goes on past joins
                    // that do not match. Example: with only "new macros" known, the tokens new,
                    // macros, another give "new macros" (a match at the second token), then "new
                    // macros another" (no match), so one entry "new macros" is kept.
                    for (jj = ii + 1; jj < tokens.size(); jj++) {
                        String[] elements2 = tokens.elementAt(jj).split("\t");

                        if (elements2.length != 1) {
                            break;
                        }
                        String term2 = tokens.elementAt(jj);

                        tmp += " " + term2;
                        if (typesMacrosMap.get(tmp.toLowerCase()) != null) {
                            term1 = tmp;
                            found = true;
                            foundPos = jj;
                        }
                    }

                    if (found) {
                        entries.add(term1);
                        // Jumping to the last joined token lets the loop increment resume just
                        // after the merged phrase, so in the example above "another" becomes its
                        // own entry.
                        ii = foundPos;
                    } else {
                        entries.add(tokens.elementAt(ii));
                    }

                } else {
                    entries.add(tokens.elementAt(ii));
                }
            }

            // Text, type, macro
            String[] columns = {
                    Translator.translate("TLASimulationPanel.InputTextTokenColumn"),//text 
                    Translator.translate("TLASimulationPanel.TypedAsColumn"),//type
                    Translator.translate("TLASimulationPanel.MatchingMacroColumn")};//macro

            // Each entry becomes a row of text, type and macro, with '-' marking a missing type or
            // macro.
            String[][] datas = new String[entries.size()][3];

            for (ii = 0; ii < entries.size(); ii++) {
                // Merged phrases and plain words have no tab, so the whole entry is shown as text.
                // For tabbed tokens the text is the second part and the first part is tested as a
                // type. Example: "$T", a tab, then "word" gives text word, type $T, and a macro of
                // "$" plus the map value for $T, or '-' when there is none.
                String[] elements = entries.elementAt(ii).split("\t");

                datas[ii][0] = elements[0];

                if (elements.length == 1) {
                    datas[ii][0] = elements[0];
                } else {
                    datas[ii][0] = elements[1];
                }

                // Compute the macro to which this word is matching.
                // Is the word matching a macro...
                String type;
                // Type names are looked up as written, while words and phrases are lowercased to
                // match how the lookahead built its keys.
                if (elements[0].startsWith("$")) {
                    datas[ii][1] = elements[0];
                    type = (String) typesMacrosMap.get(elements[0]);
                } else {
                    datas[ii][1] = "-";
                    type = (String) typesMacrosMap.get(elements[0].toLowerCase());
                }

                if (type == null) {
                    datas[ii][2] = "-";
                } else {
                    datas[ii][2] = "$" + type;
                }
            }
            MyTableModel myTableModel = new MyTableModel(datas, columns);
            systemViewTable = new TLASystemViewTable(myTableModel);
            // Columns 1 and 2, the type and macro columns, get the renderer built with the pattern
            // editor; the text column keeps the default renderer.
            TableColumn tc = systemViewTable.getColumnModel().getColumn(1);
            tc.setCellRenderer(new TLAMacroRuleTableElementRenderer(
                    systemViewTable, editTLAPatterns));

            tc = systemViewTable.getColumnModel().getColumn(2);
            tc.setCellRenderer(new TLAMacroRuleTableElementRenderer(
                    systemViewTable, editTLAPatterns));

            JScrollPane tablePane = new JScrollPane(systemViewTable);

            panel.add(tablePane, "3, 3, 5, 3");

            JButton generateButton = new JButton(Translator
                    .translate("TLASimulationPanel.GenerateRule"));
            generateButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    doGenerateRule();
                }
            });
            panel.add(generateButton, "5,5");

            // Column 0 of the matched rules table is the rule name, followed by a concept column
            // 2k+1 and a type column 2k+2 for each slot k counted from 0. Example: maxSlots 2
            // gives five columns: rule output, concept 1, type 1, concept 2, type 2.
            if (inputResults.getOutputs().size() != 0) {
                // display the rules matched
                panel.add(new JLabel(Translator
                        .translate("TLASimulationPanel.MatchedRules")), "1,5");

                String[] columnNames = new String[1 + maxSlots * 2];
                columnNames[0] = Translator
                        .translate("TLASimulationPanel.RuleOutputColumn");
                for (ii = 0; ii < maxSlots; ii++) {
                    columnNames[2 * ii + 1] = Translator
                            .translate("TLASimulationPanel.ConceptColumn")
                            + " " + (ii + 1);
                    columnNames[2 * (ii + 1)] = Translator
                            .translate("TLASimulationPanel.TypeColumn")
                            + " " + (ii + 1);
                }

                // One row is allocated per output entry, but only rule output rows are filled
                // below. Leftover rows stay null, which the click handler checks for.
                String[][] data = new String[inputResults.getOutputs().size()][1 + maxSlots * 2];

                int nbOutputs = 0;
                int nbElements = 0;

                TLAMacroRuleParser parser = new TLAMacroRuleParser(
                        editTLAPatterns);

                int row = 0;
                ii = 0;
                // The output list is read in groups. A group's first entry names the rule, the
                // next entries up to the rule's output count become table rows, and then one entry
                // per element of the parsed rule value is skipped.
                while (ii < inputResults.getOutputs().size()) {
                    TLASimulationOutputResult firstOutputResult = (TLASimulationOutputResult) inputResults
                            .getOutputs().toArray()[ii];

                    String fullname = firstOutputResult.getRuleId();

                    String[] output = fullname.split("/");
                    // A rule id whose first slash-separated part is "0" loses its first two
                    // characters before the rule data is looked up, so "0/r1" becomes "r1".
                    if (output[0].compareToIgnoreCase("0") == 0) {
                        fullname = fullname.substring(2);
                    }

                    TLAMacroRuleData ruleData = editTLAPatterns
                            .getMacroRuleData(fullname);

                    nbOutputs = ruleData.getOutputs().size();

                    // nbElements counts the parsed elements of the rule's value and is used only
                    // to skip the matching entries.
                    nbElements = ruleData.parseValue(parser).size();
                    for (jj = 0; jj < nbOutputs; jj++) {
                        TLASimulationOutputResult outputResult = (TLASimulationOutputResult) inputResults
                                .getOutputs().toArray()[ii];

                        data[row][0] = fullname;

                        // Each row fills only its own non-empty slots; cells for further slots up
                        // to maxSlots stay null.
                        for (int kk = 0; kk < outputResult.getNbNonEmptySlots(); kk++) {
                            data[row][2 * kk + 1] = outputResult.getValue(kk);
                            data[row][2 * (kk + 1)] = outputResult.getType(kk);
                        }

                        row++;
                        ii++;
                    }

                    for (jj = 0; jj < nbElements; jj++) {
                        ii++;
                    }

                }

                MyTableModel myTableModel2 = new MyTableModel(data, columnNames);
                final JTable table = new JTable(myTableModel2);

                FontMetrics fm = this.getFontMetrics(table.getFont());
                int fHeight = fm.getHeight();

                // Rows grow to the font height plus 2 pixels only when the font is taller than the
                // table's row height.
                if (fHeight > table.getRowHeight()) {
                    table.setRowHeight(fHeight + 2);
                }

                table.addMouseListener(new MouseAdapter() {

                    public void mouseClicked(MouseEvent evt) {
                        int row = table.rowAtPoint(evt.getPoint());
                        if (row < 0) {
                            return;
                        }

                        // Clicking a rule row applies the same "0" prefix rule and selects that
                        // rule in the pattern editor. Clicks below the rows or on unfilled rows
                        // return early.
                        String fullname = (String) table.getModel().getValueAt(
                                row, 0);
                        if (fullname == null) {
                            return;
                        }
                        String[] output = fullname.split("/");
                        if (output[0].compareToIgnoreCase("0") == 0) {
                            fullname = fullname.substring(2);
                        }

                        editTLAPatterns.selectMacroRule(fullname, false);
                        ResultPanel.this.repaint();
                    }
                });

                Dimension d = table.getPreferredSize();
                // The scroll viewport keeps the table's preferred width but only 50 pixels of
                // height.
                d.height = 50;
                table.setPreferredScrollableViewportSize(d);

                JScrollPane pane = new JScrollPane(table);
                panel.add(pane, "1,7,5,7");
            }

            return panel;
        }

        /**
         *
         * Create a macro rule from the system view table.
         * Logic is:
         * 			iterate over the items and grow the rule. 
         * 
         * 			Separator tags (SEP, COLON, PARENTHESES, BRACES, BRACKETS, SLASH,
         * 			BACKSLASH, PIPE, PLUS, DASH, POSS) are skipped at the start of the rule.
         *            
         */
        private void doGenerateRule() {
            // holds the set of separators
            String[] SEPARATOR_TAGS = {"SEP","COLON","PARENTHESES","BRACES","BRACKETS","SLASH","BACKSLASH",
                "PIPE","PLUS","DASH","POSS"};
            // Separator types are matched without their leading $, because type.substring(1)
            // strips it before the lookup.
            Set<String> SET_SEPARATOR_TAGS = new HashSet<String>(Arrays.asList(SEPARATOR_TAGS));
            // object that will hold newly created macro rule.
            TLAMacroRuleData data = new TLAMacroRuleData(null, TLAMacroRuleData.typeMacroRule.rule, null, true);
            data.setName("");
            // Use the input text as the example of the rule
            TLASimulationInputResult inputResults = (TLASimulationInputResult)lTLAInputResults.toArray()[currentResult];
            data.setExample(inputResults.getInput());
            String value = ""; // value for the rule
            int wordGapCount = 0;

            // Each row adds its macro if it has one, and otherwise its type. Rows with neither,
            // and separator types seen before anything was added, only raise a pending word-gap
            // count. A pending gap is written as @{0,n} just before the next item, and only when
            // the value is non-empty, so leading gaps are dropped and gaps after the last item are
            // never written.
            for (int ii = 0; ii < systemViewTable.getRowCount(); ii++) {
                String macro = (String)systemViewTable.getModel().getValueAt(ii, 2);
                if (macro.length() == 0) {
                    // the macro name is not defined.
                } else if (macro.compareToIgnoreCase("-") == 0) {
                    String type = (String)systemViewTable.getModel().getValueAt(ii, 1);
                    if (type.compareToIgnoreCase("-") == 0) {
                        // neither macro nor type: count as a word gap
                        wordGapCount++;
                    } else if (SET_SEPARATOR_TAGS.contains(type.substring(1)) && (value.length()==0)){
                        // Check for separators:
                        // the word gap will be filled in
                        //  before the next text is added to the rule:
                        wordGapCount++;
                    } else {
                        // Example: rows (type, macro) of ($SEP, -), (-, $A), (-, -), (-, -), ($T,
                        // -) give "$A @{0,2} $T". The leading separator gap is dropped, and the
                        // two plain words before $T become @{0,2}.
                        if (wordGapCount != 0) {
                            // add the word gap.
                            if (value.length() != 0) {
                                value += " @{0,";
                                value+=wordGapCount;
                                value +="}";
                            }
                            wordGapCount = 0;
                        }
                        if (value.length() !=0) {
                            value += " ";
                        }
                        value += type;
                    }
                } else {
                    // A real macro in the macro column wins over any type in the row and gets the
                    // same gap handling as a type.
                    if (wordGapCount != 0) {
                        // add the word gap.
                        if (value.length() != 0) {
                            value += " @{0,";
                            value+=wordGapCount;
                            value +="}";
                        }
                        wordGapCount = 0;
                    }
                    if (value.length() !=0) {
                        value += " ";
                    }
                    value += macro;
                }
            }

            data.setValue(value);

            editTLAPatterns.doCreateMacroRule(data);
        }
 
        private JPanel createActionPanel() {
            // The FILL columns on both sides center the four buttons and the counter label, which
            // sit in columns 3, 5, 7, 9 and 11.
            double[][] size = { { 10, FILL, 5, PREFERRED, 5, PREFERRED, 5,
                    PREFERRED, 5, PREFERRED, 5, PREFERRED, FILL, 10 },
                    { 5, PREFERRED, 5 } };
            JPanel panel = new JPanel(new TableLayout(size));
            panel.setBorder(new LineBorder(UIManager
                    .getColor("TitledBorder.titleColor")));

            // Button
            previousButton = new JButton(Translator
                    .translate("TLASimulationPanel.Previous"));
            previousButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    goPrevious();
                }
            });
            panel.add(previousButton, "3,1");

            previousUnmatchedButton = new JButton(Translator
                    .translate("TLASimulationPanel.PreviousUnmatched"));
            previousUnmatchedButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    goPreviousUnmatched();
                }
            });
            panel.add(previousUnmatchedButton, "5,1");

            labelCurrentResult = new JLabel();
            // The counter and the button states can only be set once the label and all four
            // buttons exist, which is why these calls come last in the construction.
            setCurrentResultNumber();
            panel.add(labelCurrentResult, "7,1");

            nextUnmatchedButton = new JButton(Translator
                    .translate("TLASimulationPanel.NextUnmatched"));
            nextUnmatchedButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    goNextUnmatched();
                }
            });
            panel.add(nextUnmatchedButton, "9,1");

            nextButton = new JButton(Translator
                    .translate("TLASimulationPanel.Next"));
            nextButton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    goNext();
                }
            });
            panel.add(nextButton, "11,1");

            setButtonsStatus();

            return panel;
        }

        /**
         * Shows the one-based position and the total around two translated texts, with both
         * numbers 0 when there are no results. Example: currentResult 2 of 5 results shows 3 and
         * 5.
         */
        private void setCurrentResultNumber() {
            int resultNumber = lTLAInputResults.size();
            if (resultNumber == 0) {
                labelCurrentResult.setText(0
                        + Translator
                                .translate("TLASimulationPanel.ResultNumber1")
                        + resultNumber
                        + Translator
                                .translate("TLASimulationPanel.ResultNumber2"));
            } else {
                labelCurrentResult.setText((currentResult + 1)
                        + Translator
                                .translate("TLASimulationPanel.ResultNumber1")
                        + resultNumber
                        + Translator
                                .translate("TLASimulationPanel.ResultNumber2"));
            }
        }

        // Return the first unmatched result after the current one, or -1.
        // The result is never the current result.
        private int getNextUnmatchedResult() {
            if (currentResult == lTLAInputResults.size()) {
                return -1;
            }

            for (int ii = currentResult + 1; ii < lTLAInputResults.size(); ii++) {
                TLASimulationInputResult inputResults = (TLASimulationInputResult) lTLAInputResults
                        .toArray()[ii];
                // An unmatched result is one with no outputs.
                if (inputResults.getOutputs().size() == 0) {
                    return ii;
                }
            }
            return -1;
        }

        // Return the closest unmatched result before the current one, or -1.
        // The result is never the current result.
        private int getPreviousUnmatchedResult() {
            // Result 0 has nothing before it.
            if (currentResult == 0) {
                return -1;
            }

            for (int ii = currentResult - 1; ii >= 0; ii--) {
                TLASimulationInputResult inputResults = (TLASimulationInputResult) lTLAInputResults
                        .toArray()[ii];
                if (inputResults.getOutputs().size() == 0) {
                    return ii;
                }
            }
            return -1;
        }

        // go to the previous result
        private void goPrevious() {
            // setButtonsStatus enables this button only when currentResult is not 0.
            currentResult--;
                displayCurrent();
            setButtonsStatus();
            setCurrentResultNumber();
        }

        // go to the previous unmatched result
        private void goPreviousUnmatched() {
            // The unmatched buttons are enabled only when their search returns an index other than
            // -1.
            currentResult = getPreviousUnmatchedResult();
                displayCurrent();
            setButtonsStatus();
            setCurrentResultNumber();
        }

        // go to the next result
        private void goNext() {
            // setButtonsStatus enables Next only when currentResult is not the last index.
            currentResult++;
                displayCurrent();
            setButtonsStatus();
            setCurrentResultNumber();
        }

        // go to the next unmatched result
        private void goNextUnmatched() {
            currentResult = getNextUnmatchedResult();
                displayCurrent();
            setButtonsStatus();
            setCurrentResultNumber();
        }

        // display the current result
        private void displayCurrent() {
            // The old panel is hidden and removed so that cell 1,1 holds a single result panel.
            if (displayPanel != null) {
                displayPanel.setVisible(false);
                remove(displayPanel);
            }

            // A null panel, returned for an index past the end, leaves the cell empty.
            displayPanel = createDisplayPanel(currentResult);
            if (displayPanel != null) {
                add(displayPanel, "1,1");
            }
                
        }

        // Update the enablement status of the buttons
        private void setButtonsStatus() {
            // With no results every navigation button is disabled. Otherwise Previous and Next
            // depend on the position, and the unmatched buttons depend on whether their search
            // finds a result.
            int resultNumber = lTLAInputResults.size();
            if (resultNumber == 0) {
                previousButton.setEnabled(false);
                previousUnmatchedButton.setEnabled(false);
                nextUnmatchedButton.setEnabled(false);
                nextButton.setEnabled(false);
            } else {
                previousButton.setEnabled(currentResult != 0);
                previousUnmatchedButton
                        .setEnabled(getPreviousUnmatchedResult() != -1);
                nextUnmatchedButton
                        .setEnabled(getNextUnmatchedResult() != -1);
                nextButton
                        .setEnabled(currentResult != (resultNumber - 1));
            }
        }

        /********************************
         * 
         * My specific Table Model. No cell is editable. 
         *
         */
        @Copyright("\r\n\r\nLicensed Materials - Property of Acme Software\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Software 2003, 2012\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Software.\r\n\r\n")
        private class MyTableModel extends DefaultTableModel {
            public MyTableModel(Object[][] data, Object[] names) {
                super(data, names);
            }

            /**
             * Every cell is read-only, so both tables only display results and the click handler
             * only reads the model.
             */
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        }
    }

    /**
     * The point is ignored, so the same help page is returned wherever help is requested.
     */
    public String getHelpInfo(Point p) {
        return HelpUtils.getHelpString("textmining/tmwb/tla_editor_simulation_data.htm");
    }
}
