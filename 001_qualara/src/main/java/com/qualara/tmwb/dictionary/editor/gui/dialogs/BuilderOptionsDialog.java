/*
 * Builds an options dialog with two tabs and loads and saves the user's "ui" preferences. The
 * first tab holds a delimiter combo, a sound-event list with a file path per event, and a table of
 * custom colors edited through a color picker; the second tab holds an OptionsDisplayPanel. The
 * constructor builds the widgets, then setUpData copies the preferences into the widgets, the
 * soundFiles array and the color table model. Listeners keep the sound paths and table colors in
 * step with what the user edits. OK writes everything back through saveData and records 0 as the
 * return value; Cancel records 2 and saves nothing.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.components.PreferenceManager;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.session.prefs.UIPreferences;
import com.qualara.tmwb.dictionary.editor.util.SimpleFileFilter;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.ui.colorpicker.ColorPickerCombo;

import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.apache.logging.log4j.LogManager;

@Copyright("")
public class BuilderOptionsDialog extends BasicDialog {
    /**
     * Created in createProjectPanel but laid out in createButtonPanel, so those two must run in
     * that order.
     */
    private JPanel ButtonPanel;
    private JPanel MainPanel;
    private JButton cancelButton;
    private JPanel customColorsPanel;
    /**
     * Holds the working copy of the four colors; setUpData fills it and saveData reads it back by
     * row number.
     */
    private ColorTableModel colorTableModel = new ColorTableModel();
    private JTable colorTable = new JTable(colorTableModel);
    private JButton fileDialogButton;
    private JLabel fileLabel = new JLabel(Translator.translate("UserPreferences.SoundFileLabelText"));
    private JPanel globalDelimiterPanel;
    private JLabel globalLabel = new JLabel(Translator.translate("UserPreferences.DelimiterText"));
    private JButton helpButton;
    /**
     * Starts at red only until setUpData selects the color of table row 0.
     */
    private ColorPickerCombo colorPickerCombo = new ColorPickerCombo(Color.RED,
            Translator.translate("ColorPicker_launchColorDlgText"));
    private JTextField soundFileName;
    private JCheckBox muteAllSounds;
    private JButton okButton;
    private JLabel selectColorLabel = new JLabel(Translator.translate("UserPreferences.ColorComboLabel"));
    private JPanel soundEventsPanel;
    /**
     * The list index of each entry is the index into soundFiles, and this order must match the
     * Delete, Cut, Copy, PasteAdd key order used in setUpData and saveData.
     */
    private String[] soundEntries = {
        Translator.translate("UserPreferences.SoundTypeDelete"),
        Translator.translate("UserPreferences.SoundTypeCut"),
        Translator.translate("UserPreferences.SoundTypeCopy"),
        Translator.translate("UserPreferences.SoundTypePasteAdd")
    };
    private JList soundListBox = new JList(soundEntries);
    private JButton playSoundButton;
    private String soundFilterLabelText = Translator.translate("UserPreferences.SoundFilterLabel");
    /**
     * Only the first character of each translated entry is used as the stored delimiter, so each
     * entry's text must begin with its delimiter character.
     */
    private String[] delimiterEntries = {
        Translator.translate("UserPreferences.DelimiterComma"),
        Translator.translate("UserPreferences.DelimiterSemiColon"),
        Translator.translate("UserPreferences.DelimiterColon"),
        Translator.translate("UserPreferences.DelimiterPeriod"),
        Translator.translate("UserPreferences.DelimiterSlash"),
        Translator.translate("UserPreferences.DelimiterPipe")
    };
    private JComboBox globalDelimiterComboBox = new JComboBox(delimiterEntries);
    private JScrollPane colorTableScrollPane;
    /**
     * Per-event sound paths edited in the dialog, indexed by soundListBox selection; they reach
     * the preferences only when OK calls saveData.
     */
    private String[] soundFiles = new String[6];
    /**
     * Escape with no modifiers; dispose unregisters it from the cancel button.
     */
    public final static KeyStroke CANCEL_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    private ImageIcon speakerIcon;
    /**
     * Set to 0 by OK and 2 by either cancel path, and read by the caller through getReturnValue.
     */
    private int returnValue;
    private JPanel displayPanel;
    private JTabbedPane tabbedPane = new JTabbedPane(SwingConstants.BOTTOM);
	private MainTextMiningPanel mainTextMiningPanel;

    public BuilderOptionsDialog(final Frame parent, final boolean modal, MainTextMiningPanel mainTextMiningPanel) {
        super(parent, modal);
        this.speakerIcon = new ImageIcon(TheIcons.getResource("images/sound.gif"));
		this.mainTextMiningPanel = mainTextMiningPanel;
        this.displayPanel = new OptionsDisplayPanel(mainTextMiningPanel);
        // Must run before setUpData, which writes into the list, text field, table and picker
        // created here.
        this.initComponents();
        this.setUpData();
        // Runs after the table exists and has its renderers, since it measures with the renderer's
        // font.
        this.initColorTypeColumnWidth();
        this.registerCancelActionComponent(this.cancelButton);
        this.selectDefaultOption(this.okButton);
        this.setTitle(Translator.translate("options"));
        // Called after pack, so this fixed size replaces the packed size.
        this.setSize(550, 350);
    }
    
    private void initComponents() {
        // Also creates the OK, Cancel and Help buttons and the button panel that createButtonPanel
        // later configures.
        final JPanel projectPanel = this.createProjectPanel();
        this.tabbedPane.add(Translator.translate("Display"), projectPanel);
        this.createDisplayPanel();
        this.tabbedPane.add(Translator.translate("Project"), this.displayPanel);
        // "Center" and "South" are BorderLayout constraint names; a dialog's content pane uses
        // BorderLayout by default.
        this.getContentPane().add(this.tabbedPane, "Center");
        this.createButtonPanel();
        this.getContentPane().add(this.ButtonPanel, "South");
        this.pack();
    }
    
    private void createDisplayPanel() {
    	this.displayPanel = new OptionsDisplayPanel(mainTextMiningPanel);
    }
    
    private JPanel createProjectPanel() {
        JPanel projectPanel = new JPanel(new BorderLayout());
        this.globalDelimiterPanel = new JPanel();
        this.MainPanel = new JPanel();
        this.soundEventsPanel = new JPanel();
        this.muteAllSounds = new JCheckBox();
        (this.soundFileName = new JTextField()).getDocument().addDocumentListener(new SoundFileNameListener());
        this.playSoundButton = new JButton();
        this.fileDialogButton = new JButton();
        this.customColorsPanel = new JPanel();
        this.ButtonPanel = new JPanel();
        this.okButton = new JButton();
        this.cancelButton = new JButton();
        this.helpButton = new JButton();
        // 2 is WindowConstants.DISPOSE_ON_CLOSE, so the close box disposes the dialog without
        // going through OK or Cancel.
        this.setDefaultCloseOperation(2);
        // FlowLayout(0) aligns left.
        this.globalDelimiterPanel.setLayout(new FlowLayout(0));
        this.globalDelimiterPanel.add(this.globalLabel);
        this.globalDelimiterComboBox.setPreferredSize(new Dimension(160, 21));
        this.globalDelimiterPanel.add(this.globalDelimiterComboBox);
        projectPanel.add(this.globalDelimiterPanel, "North");
        this.MainPanel.setLayout(new GridLayout());
        this.soundEventsPanel.setLayout(new GridBagLayout());
        this.soundEventsPanel.setBorder(new TitledBorder("Sound Events"));
        this.muteAllSounds.setText("Mute all sounds");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        // In GridBagConstraints, gridwidth 0 is REMAINDER, so this component ends its row; anchor
        // 17 is WEST.
        gridBagConstraints.gridwidth = 0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        gridBagConstraints.anchor = 17;
        this.muteAllSounds.addActionListener(new MuteSoundCheckboxListener());
        this.soundEventsPanel.add(this.muteAllSounds, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 0;
        // fill 1 is BOTH, and the 0.1 weights give the list the panel's spare space.
        gridBagConstraints.fill = 1;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.weighty = 0.1;
        this.soundListBox.getSelectionModel().addListSelectionListener(new SoundListSelectionListener());
        this.soundListBox.setCellRenderer(new SoundRenderer());
        this.soundEventsPanel.add(this.soundListBox, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        gridBagConstraints.anchor = 17;
        this.soundEventsPanel.add(this.fileLabel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        // fill 2 is HORIZONTAL, so the path field stretches across the row.
        gridBagConstraints.fill = 2;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        gridBagConstraints.weightx = 0.1;
        this.soundEventsPanel.add(this.soundFileName, gridBagConstraints);
        this.playSoundButton.setIcon(new ImageIcon(TheIcons.getResource("images/sound.gif")));
        this.playSoundButton.addActionListener(new PlaySoundButtonListener());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        // anchor 13 is EAST.
        gridBagConstraints.anchor = 13;
        this.soundEventsPanel.add(this.playSoundButton, gridBagConstraints);
        this.fileDialogButton.setText("...");
        this.fileDialogButton.setPreferredSize(new Dimension(25, 25));
        this.fileDialogButton.addActionListener(new SoundDialogButtonListener());
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        gridBagConstraints.anchor = 13;
        this.soundEventsPanel.add(this.fileDialogButton, gridBagConstraints);
        this.MainPanel.add(this.soundEventsPanel);
        this.customColorsPanel.setLayout(new GridBagLayout());
        this.customColorsPanel.setBorder(new TitledBorder("Custom Colors"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 0;
        gridBagConstraints.fill = 1;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.weighty = 0.1;
        // Selecting a row pushes that row's color into the picker; together with
        // colorPickerListener this keeps table and picker in step.
        this.colorTable.getSelectionModel().addListSelectionListener(new ColorTableSelectionListener());
        // Applies to column 1 because getColumnClass reports the class of the row 0 value, a
        // Color.
        this.colorTable.setDefaultRenderer(Color.class, new ColorRenderer(false));
        this.colorTableScrollPane = new JScrollPane(this.colorTable);
        this.customColorsPanel.add(this.colorTableScrollPane, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        gridBagConstraints.anchor = 17;
        this.customColorsPanel.add(this.selectColorLabel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = 17;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        this.colorPickerCombo.addChangeListener(new colorPickerListener());
        this.customColorsPanel.add(this.colorPickerCombo, gridBagConstraints);
        this.colorPickerCombo.setPreferredSize(new Dimension(100, 25));
        this.colorPickerCombo.setMinimumSize(new Dimension(100, 25));
        this.MainPanel.add(this.customColorsPanel);
        projectPanel.add(this.MainPanel, "Center");
        return projectPanel;
    }
    
    private void createButtonPanel() {
        // FlowLayout(2) aligns the buttons right.
        this.ButtonPanel.setLayout(new FlowLayout(2));
        this.okButton.setText("OK");
        this.okButton.setPreferredSize(new Dimension(67, 25));
        this.okButton.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent evt) {
                BuilderOptionsDialog.this.okButtonActionPerformed();
            }
        });
        this.ButtonPanel.add(this.okButton);
        this.cancelButton.setText("Cancel");
        this.cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent evt) {
                BuilderOptionsDialog.this.cancelButtonActionPerformed();
            }
        });
        this.ButtonPanel.add(this.cancelButton);
        this.helpButton.setText("Help");
        this.helpButton.setPreferredSize(new Dimension(67, 25));
        this.helpButton.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent evt) {
                BuilderOptionsDialog.this.helpButtonActionPerformed();
            }
        });
        this.ButtonPanel.add(this.helpButton);
    }
    
    public String getHelpInfo(final Point point) {
        return HelpUtils.getHelpString("textmining/tmwb/editor_intro.htm");
    }

    /**
     * Unlike the Cancel button, this only hides the dialog, so its widgets and unsaved edits
     * remain until it is disposed.
     */
    public void cancelActionPerformed(final ActionEvent evt) {
        this.returnValue = 2;
        this.setVisible(false);
    }
    
    public int getReturnValue() {
        return this.returnValue;
    }
    
    /**
     * Opens the same help page that getHelpInfo returns.
     */
    private void helpButtonActionPerformed() {
        HelpUtils.openExternal("textmining/tmwb/editor_intro.htm");
    }
    
    private void cancelButtonActionPerformed() {
        this.returnValue = 2;
        // The dispose override releases the picker and unregisters the Escape key before the
        // window itself is disposed.
        this.dispose();
        super.dispose();
    }
    
    private void okButtonActionPerformed() {
        this.returnValue = 0;
        // Saving happens before dispose, because dispose sets colorPickerCombo to null and
        // releases it.
        this.saveData();
        this.dispose();
        super.dispose();
    }
    
    public void dispose() {
        // This runs on every dispose, including the one the owner frame makes again when it is
        // disposed after the OK and Cancel handlers disposed the dialog.
        if (this.colorPickerCombo != null) {
            // The null checks let later dispose calls pass over resources already released.
            this.colorPickerCombo.dispose();
            this.colorPickerCombo = null;
        }
        if (this.cancelButton != null) {
            this.cancelButton.unregisterKeyboardAction(BuilderOptionsDialog.CANCEL_KEYSTROKE);
            this.cancelButton = null;
        }
        super.dispose();
    }
    
    private void setUpData() {
        // Fetches the same "ui" preference object that saveData writes to.
        UIPreferences uiPrefs = (UIPreferences) PreferenceManager.getInstance(this.mainTextMiningPanel).getUserPreferences("ui");        
        String delimiter = uiPrefs.getStringPreference("Delimiter");
        setUpDelimiter(delimiter);
        int iRow = 0;
        Color color = uiPrefs.getColorPreference("ColorHighlightBackground");
        this.colorTable.setValueAt(color, iRow, 1);
        // Selecting row 0 leaves the picker and the table showing the same color from the start;
        // iRow then moves to 1.
        this.colorTable.changeSelection(iRow++, 0, false, false);
        this.colorPickerCombo.setSelectedColor(color);
        color = uiPrefs.getColorPreference("ColorDefaultType");
        this.colorTable.setValueAt(color, iRow++, 1);
        color = uiPrefs.getColorPreference("ColorStripedTable1");        
        this.colorTable.setValueAt(color, iRow++, 1);
        color = uiPrefs.getColorPreference("ColorStripedTable2");        
        this.colorTable.setValueAt(color, iRow++, 1);
        iRow = 0;
        // The array is filled before the list is selected below, so the selection listener finds
        // the path already in place.
        this.soundFiles[iRow++] = uiPrefs.getSoundPreference("SoundDelete");
        this.soundFiles[iRow++] = uiPrefs.getSoundPreference("SoundCut");
        this.soundFiles[iRow++] = uiPrefs.getSoundPreference("SoundCopy");
        this.soundFiles[iRow++] = uiPrefs.getSoundPreference("SoundPasteAdd");
        // Firing the selection listener puts soundFiles[0] in the path field; the setText on the
        // next line does the same directly.
        this.soundListBox.setSelectedIndex(0);
        this.soundFileName.setText(this.soundFiles[0]);
        boolean checked = uiPrefs.getBooleanPreference("MuteAllSounds");       
        this.muteAllSounds.setSelected(checked);
        // Matches the enabling done by MuteSoundCheckboxListener, so a saved mute state opens with
        // the sound controls disabled.
        if (checked) {
            this.soundListBox.setEnabled(false);
            this.soundFileName.setEnabled(false);
            this.playSoundButton.setEnabled(false);
            this.fileDialogButton.setEnabled(false);
        }
    }
    
    /**
     * Matches the stored delimiter against the first character of each entry. For ";" the entry
     * whose text begins with ";" is selected. The loop does not stop early, so with several
     * matches the last one wins, and with none (including null) the combo keeps its default
     * selection.
     */
    private void setUpDelimiter(final String delimiter) {
        for (int index = 0; index < this.delimiterEntries.length; ++index) {
            if (this.delimiterEntries[index].substring(0, 1).equals(delimiter)) {
                this.globalDelimiterComboBox.setSelectedIndex(index);
            }
        }
    }
    
    /**
     * Sizes the label column to its widest translated label plus 10 pixels of padding; if the
     * widest label is 120 pixels, the column's preferred width is 130.
     */
    private void initColorTypeColumnWidth() {
        final Class columnClass = this.colorTableModel.getColumnClass(0);
        final TableCellRenderer renderer = this.colorTable.getDefaultRenderer(columnClass);
        // Renders a dummy String cell only to learn the font the String renderer uses.
        final Component component = renderer.getTableCellRendererComponent(this.colorTable, "string", false, false, 0, 0);
        final Font font = component.getFont();
        final int width = this.getMaxStringWidth(font, this.colorTableModel.getColorTypes());
        final TableColumn column = this.colorTable.getColumnModel().getColumn(0);
        column.setPreferredWidth(width + 10);
    }
    
    /**
     * Returns 0 for an empty array.
     */
    private int getMaxStringWidth(final Font font, final String[] strings) {
        final FontMetrics fontMetrics = this.getFontMetrics(font);
        int maxWidth = 0;
        for (int index = 0; index < strings.length; ++index) {
            final int tempWidth = fontMetrics.stringWidth(strings[index]);
            
            maxWidth = ((tempWidth > maxWidth) ? tempWidth : maxWidth);
        }
        return maxWidth;
    }
    
    
    // The delimiter is the first character of the selected entry.
    private String getDelimiter() {
        final int index = this.globalDelimiterComboBox.getSelectedIndex();
        return this.delimiterEntries[index].substring(0, 1);
    }
    
    /**
     * Row numbers and sound indexes follow the same order as setUpData, so each value returns to
     * the key it was loaded from.
     */
    private void saveData() {
        UIPreferences uiPrefs = (UIPreferences) PreferenceManager.getInstance(this.mainTextMiningPanel).getUserPreferences("ui");
        
        uiPrefs.setPreference("Delimiter", this.getDelimiter(), false);

        int iRow = 0;
        
        // iRow++ reads the current row and then advances it, so the four calls read rows 0 to 3.
        uiPrefs.setPreference("ColorHighlightBackground", this.colorTable.getValueAt(iRow++, 1), false);
        uiPrefs.setPreference("ColorDefaultType", this.colorTable.getValueAt(iRow++, 1), false);
        uiPrefs.setPreference("ColorStripedTable1", this.colorTable.getValueAt(iRow++, 1), false);
        uiPrefs.setPreference("ColorStripedTable2", this.colorTable.getValueAt(iRow++, 1), false);
        
        uiPrefs.setPreference("MuteAllSounds", new Boolean(this.muteAllSounds.isSelected()), false);

        iRow = 0;
        uiPrefs.setPreference("SoundDelete", this.soundFiles[iRow++], false);
        uiPrefs.setPreference("SoundCut", this.soundFiles[iRow++], false);
        uiPrefs.setPreference("SoundCopy", this.soundFiles[iRow++], false);
        // Only this last call passes true as the third argument; the earlier ones pass false.
        uiPrefs.setPreference("SoundPasteAdd", this.soundFiles[iRow++], true);
    }
    
    /**
     * Uses the Media folder under the application.home system property and falls back to
     * application.home itself when Media does not exist. With the property unset, concatenation
     * gives the path "null/Media", and then "null".
     */
    private static File getDefaultDirectory() {
        File dir;
        dir = new File(System.getProperty("application.home") + File.separator + "Media");
        if (!dir.exists()) {
        	dir = new File(System.getProperty("application.home"));
        }
        return dir;
    }
    
    /**
     * Lets the user pick a sound file and puts its path in the text field, which
     * SoundFileNameListener then stores for the selected event.
     */
    @Copyright("")
    private class SoundDialogButtonListener implements ActionListener {
        public void actionPerformed(final ActionEvent evt) {
            new File(BuilderOptionsDialog.this.soundFileName.getText());
            final JFileChooser fileChooser = new JFileChooser(BuilderOptionsDialog.getDefaultDirectory());
            final SimpleFileFilter filter = new SimpleFileFilter(BuilderOptionsDialog.this.soundFilterLabelText, ".wav;.au");
            fileChooser.setFileFilter(filter);
            // Removes the All Files choice, so only the .wav;.au filter is offered.
            fileChooser.setAcceptAllFileFilterUsed(false);
            final int returnVal = fileChooser.showOpenDialog(BuilderOptionsDialog.this);
            // 0 is JFileChooser.APPROVE_OPTION; a cancelled chooser changes nothing.
            if (returnVal == 0) {
                final String soundFilePath = fileChooser.getSelectedFile().getPath();
                // A typed name can get past the filter, so the suffix is checked again here.
                // endsWith is case sensitive, so "beep.WAV" is rejected with an error box (type 0,
                // ERROR_MESSAGE).
                if (!soundFilePath.endsWith(".wav") && !soundFilePath.endsWith(".au")) {
                    final String SelectionErrorMsg = Translator.translate("UserPreferences.SoundSelectionErrorMsg");
                    final String SelectionErrorTitle = Translator.translate("UserPreferences.SoundSelectionErrorTitle");
                    JOptionPane.showMessageDialog(BuilderOptionsDialog.this, SelectionErrorMsg, SelectionErrorTitle, 0);
                }
                else {
                    BuilderOptionsDialog.this.soundFileName.setText(soundFilePath);
                }
            }
        }
    }

    /**
     * Two-column model of property labels and colors; the row count comes from colorTypes, so only
     * the first four colors are shown and setUpData replaces each of them.
     */
    @Copyright("")
    private class ColorTableModel extends AbstractTableModel {
        private String[] colorTypes = {
                Translator.translate("UserPreferences.ColorTypeHighlightBackgroundText"),
                Translator.translate("UserPreferences.ColorTypeDefaultType"),
                Translator.translate("UserPreferences.ColorTypeStripedTable1"),
                Translator.translate("UserPreferences.ColorTypeStripedTable2")
        };

        private Color[] colors = { Color.BLACK, Color.BLUE, Color.CYAN,
                Color.GREEN, Color.MAGENTA, Color.ORANGE, Color.RED };

        private String[] colorColumnTitles = {
                Translator.translate("UserPreferences.ColorColumnProperty"),
                Translator.translate("UserPreferences.ColorColumnColor")
        };

        public int getColumnCount() {
            return 2;
        }

        public int getRowCount() {
            return colorTypes.length;
        }

        public Object getValueAt(final int rowIndex, final int columnIndex) {
            if (columnIndex == 1) {
                return colors[rowIndex];
            }
            else
                return colorTypes[rowIndex];
        }

        /**
         * Ignores writes to the label column and fires no table event, which is why
         * colorPickerListener repaints the table itself.
         */
        public void setValueAt(final Object value, final int row, final int col) {
            if (col == 1) {
                colors[row] = (Color) value;
            }
        }

        public String getColumnName(final int col) {
            return colorColumnTitles[col];
        }

        /**
         * Column classes come from the row 0 values, String for column 0 and Color for column 1,
         * and JTable picks each column's renderer by them.
         */
        public Class getColumnClass(final int c) {
            return getValueAt(0, c).getClass();
        }

        public String[] getColorTypes() {
            return colorTypes;
        }
    }

    /**
     * Turning mute on or off enables or disables the four sound controls but keeps the stored
     * paths, and the state reaches the preferences only on OK.
     */
    @Copyright("")
    private class MuteSoundCheckboxListener implements ActionListener {
        public void actionPerformed(final ActionEvent evt) {
            final boolean checked = BuilderOptionsDialog.this.muteAllSounds.isSelected();
            BuilderOptionsDialog.this.soundListBox.setEnabled(!checked);
            BuilderOptionsDialog.this.soundFileName.setEnabled(!checked);
            BuilderOptionsDialog.this.playSoundButton.setEnabled(!checked);
            BuilderOptionsDialog.this.fileDialogButton.setEnabled(!checked);
        }
    }

    @Copyright("")
    private class PlaySoundButtonListener implements ActionListener {
        /**
         * Plays whatever path is in the field now, even before OK, by turning the File into a URL
         * for Applet.newAudioClip.
         */
        public void actionPerformed(final ActionEvent evt) {
            final String soundFile = BuilderOptionsDialog.this.soundFileName.getText();
            final File file = new File(soundFile);
            URL completeURL = null;
            try {
                completeURL = file.toURL();
            } catch (MalformedURLException e) {
            	// The exception is only logged at debug level with an empty message.
            	LogManager.getLogger(getClass().getName()).debug("", e);
            }

            @SuppressWarnings("deprecation")
			final AudioClip audioClip = Applet.newAudioClip(
                completeURL);
            audioClip.play();
        }
    }

    @Copyright("")
    private class SoundListSelectionListener implements ListSelectionListener {
        /**
         * -1 means the selection was cleared, and the field is left as it is. The stored path is
         * read before setText runs, so the remove and insert events that setText fires end by
         * writing that same path back into the slot.
         */
        public void valueChanged(final ListSelectionEvent e) {
            final int index = BuilderOptionsDialog.this.soundListBox.getSelectedIndex();
            if (index != -1) {
                BuilderOptionsDialog.this.soundFileName.setText(BuilderOptionsDialog.this.soundFiles[index]);
            }
        }
    }

    @Copyright("")
    private class ColorTableSelectionListener implements ListSelectionListener {
        public void valueChanged(final ListSelectionEvent e) {
            final int index = BuilderOptionsDialog.this.colorTable.getSelectedRow();
            if (index != -1) {
                final Color color = (Color) BuilderOptionsDialog.this.colorTableModel.getValueAt(index, 1);
                BuilderOptionsDialog.this.colorPickerCombo.setSelectedColor(color);
            }
        }
    }

    @Copyright("")
    private class colorPickerListener implements ChangeListener {
        /**
         * Writes the picked color into the selected row only, and with no row selected the change
         * goes nowhere.
         */
        public void stateChanged(final ChangeEvent e) {
            final int index = BuilderOptionsDialog.this.colorTable.getSelectedRow();
            if (index != -1) {
                final Color newColor = BuilderOptionsDialog.this.colorPickerCombo.getSelectedColor();
                BuilderOptionsDialog.this.colorTable.setValueAt(newColor, index, 1);
                BuilderOptionsDialog.this.colorTable.repaint();
            }
        }
    }

    @Copyright("")
    private class SoundRenderer extends DefaultListCellRenderer {
        public SoundRenderer() {
        }

        public Component getListCellRendererComponent(final JList list, final Object soundType,
                                                      final int index, final boolean isSelected, final boolean hasFocus) {
            // The super call supplies the selection colors and font; then every entry gets its
            // label and the same speaker icon.
            super.getListCellRendererComponent(list, soundType, index, isSelected, hasFocus);
            this.setText((String) soundType);
            this.setIcon(BuilderOptionsDialog.this.speakerIcon);
            return this;
        }
    }
    
    @Copyright("")
    private class ColorRenderer extends DefaultTableCellRenderer implements TableCellRenderer {
        public ColorRenderer(final boolean isBordered) {
        }
        
        /**
         * Shows the color as the cell background with no text, and the tooltip gives its red,
         * green and blue parts. Color.ORANGE (255, 200, 0) gives RGBText + "255" + separator +
         * "200" + separator + "0".
         */
        public Component getTableCellRendererComponent(final JTable table, final Object color, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
            super.getTableCellRendererComponent(table, color, isSelected, hasFocus, row, column);
            final Color newColor = (Color)color;
            // Set after the super call, which may set the selection background, so a selected row
            // still shows its own color.
            this.setBackground(newColor);
            this.setText("");
            final String RGBText = Translator.translate("UserPreferences.RGBText");
            final String RGBSeparator = Translator.translate("UserPreferences.RGBSeparator");
            this.setToolTipText(RGBText + newColor.getRed() + RGBSeparator + newColor.getGreen() + RGBSeparator + newColor.getBlue());
            return this;
        }
    }
    
    @Copyright("")
    private class SoundFileNameListener implements DocumentListener {
        /**
         * Left empty because plain text documents fire this only for attribute changes, not text
         * changes.
         */
        public void changedUpdate(final DocumentEvent e) {
        }
        
        public void insertUpdate(final DocumentEvent e) {
            this.updateSoundFiles();
        }
        
        public void removeUpdate(final DocumentEvent e) {
            this.updateSoundFiles();
        }
        
        /**
         * Copies the whole field text on each insert or remove, so every keystroke updates
         * soundFiles at the selected index; with no selection nothing is stored.
         */
        private void updateSoundFiles() {
            final int index = BuilderOptionsDialog.this.soundListBox.getSelectedIndex();
            if (index != -1) {
                BuilderOptionsDialog.this.soundFiles[index] = BuilderOptionsDialog.this.soundFileName.getText();
            }
        }
    }
}
