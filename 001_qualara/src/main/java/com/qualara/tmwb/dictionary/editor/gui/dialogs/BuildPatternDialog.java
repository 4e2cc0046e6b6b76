package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.tmwb.dictionary.db_api.ProjPattern;
import com.qualara.tmwb.dictionary.db_api.ProjPatternComponent;
import com.qualara.tmwb.dictionary.db_api.ProjPatternExpressionComponent;
import com.qualara.tmwb.dictionary.db_api.ProjPatternTypeComponent;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.PatternDialogTableRenderer;
import com.qualara.tmwb.dictionary.editor.tableModels.BuildDialogTableModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The pattern worksheet opened from the pattern table (JTablePatternBean): the pattern's name,
 * library, type, output pattern and annotation, and its components, one term or type with its
 * role per row. Typing a term in the last, blank row adds a row; the Delete key removes the
 * selected rows. getValue() tells whether the user pressed OK.
 */
@SuppressWarnings({ "serial", "unchecked" })
public class BuildPatternDialog extends OkCancelDialog {

	private MainTextMiningPanel mainTextMiningPanel;
	private ProjPattern pattern;

	private BuildDialogTableModel dataModel;
	private JTable table;
	private JTextField nameField;
	private JComboBox libraryCombo;
	private JComboBox typeCombo;
	private JTextField outputPatternField;
	private JTextArea annotationArea;

	public BuildPatternDialog(Frame parent, boolean modal, ProjPattern pattern, MainTextMiningPanel mainTextMiningPanel) {
		super(parent, modal, null);
		this.pattern = pattern;
		this.mainTextMiningPanel = mainTextMiningPanel;
		// Closing the window counts as Cancel; only the OK button sets OK_OPTION.
		setValue(JOptionPane.CANCEL_OPTION);
		initComponents();
		setDataModel(null);
	}

	private void initComponents() {
		setTitle(Translator.translate("pattern"));

		nameField = new JTextField(nullToEmpty(pattern.getPatternName()), 30);
		libraryCombo = new JComboBox();
		typeCombo = new JComboBox(getTypeNames());
		typeCombo.setEditable(true);
		typeCombo.setSelectedItem(nullToEmpty(pattern.getTypeName()));
		outputPatternField = new JTextField(nullToEmpty(pattern.getOutputPattern()), 30);
		annotationArea = new JTextArea(nullToEmpty(pattern.getAnnotation()), 3, 30);
		annotationArea.setLineWrap(true);

		table = new JTable() {
			public void setValueAt(Object value, int row, int column) {
				super.setValueAt(value, row, column);
				// A term typed in the trailing blank row keeps it and adds a new blank row below.
				if (column == 0 && row == getRowCount() - 1 && value != null && value.toString().trim().length() != 0) {
					BuildPatternDialog.this.dataModel.addBlankRow();
				}
			}
		};
		table.setDefaultRenderer(String.class, new PatternDialogTableRenderer(mainTextMiningPanel));
		table.getTableHeader().setReorderingAllowed(false);
		table.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_DELETE && !table.isEditing())
					removeSelectedRows();
			}
		});
		JScrollPane tableScrollPane = new JScrollPane(table);
		tableScrollPane.setPreferredSize(new Dimension(400, 200));

		JPanel mainPanel = getMainPanel();
		GridBagLayout gridbag = new GridBagLayout();
		mainPanel.setLayout(gridbag);
		GridBagConstraints c = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 5, 10), 0, 0);
		addRow(mainPanel, c, 0, Translator.translate("name"), nameField);
		addRow(mainPanel, c, 1, Translator.translate("AddTo"), libraryCombo);
		addRow(mainPanel, c, 2, Translator.translate("Type:"), typeCombo);
		addRow(mainPanel, c, 3, Translator.translate("outputPatterms"), outputPatternField);
		addRow(mainPanel, c, 4, Translator.translate("annotation"), new JScrollPane(annotationArea));
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 2;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		mainPanel.add(tableScrollPane, c);

		pack();
	}

	private void addRow(JPanel panel, GridBagConstraints c, int row, String label, java.awt.Component field) {
		c.gridy = row;
		c.gridx = 0;
		c.weightx = 0.0;
		panel.add(new JLabel(label), c);
		c.gridx = 1;
		c.weightx = 1.0;
		panel.add(field, c);
	}

	private static String nullToEmpty(String s) {
		return (s == null) ? "" : s;
	}

	/** The names of the types of the template's libraries, sorted. */
	private Vector getTypeNames() {
		TreeSet<String> names = new TreeSet<String>();
		Vector libraries = mainTextMiningPanel.getProject().getLibraries();
		for (int i = 0; i < libraries.size(); i++) {
			Vector types = ((ProjectLibrary) libraries.get(i)).getTypeList();
			for (int j = 0; j < types.size(); j++)
				names.add(((ProjType) types.get(j)).getTypeName());
		}
		return new Vector(names);
	}

	/**
	 * Sets the component rows (each a Vector of term and role); null starts from no rows. A blank
	 * row is added at the end to type a new term in.
	 */
	public void setDataModel(Vector vRows) {
		dataModel = new BuildDialogTableModel((vRows == null) ? new Vector() : vRows, mainTextMiningPanel);
		dataModel.addBlankRow();
		table.setModel(dataModel);
	}

	/** Fills the rows from the pattern's components and the library list. */
	public void initTable(Vector libraries) {
		Vector vRows = new Vector();
		ProjPatternComponent[] components = pattern.getPatternComponents();
		for (int i = 0; components != null && i < components.length; i++) {
			Vector row = new Vector(2);
			if (components[i] instanceof ProjPatternTypeComponent)
				row.add(((ProjPatternTypeComponent) components[i]).getTypename());
			else
				row.add(((ProjPatternExpressionComponent) components[i]).getExpression());
			row.add(nullToEmpty(components[i].getRole()));
			vRows.add(row);
		}
		setDataModel(vRows);
		setLibrary(libraries);
	}

	/** Lists the libraries the pattern can be added to and selects the pattern's own, if any. */
	public void setLibrary(Vector libraries) {
		libraryCombo.removeAllItems();
		for (int i = 0; i < libraries.size(); i++)
			libraryCombo.addItem(libraries.get(i));
		if (pattern.getLibrary() != null)
			libraryCombo.setSelectedItem(pattern.getLibrary());
	}

	/** The term column offers the template's types and takes any text; the role column is free text. */
	public void setCellEditors() {
		JComboBox termCombo = new JComboBox(getTypeNames());
		termCombo.setEditable(true);
		table.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(termCombo));
		table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(new JTextField()));
	}

	private void removeSelectedRows() {
		int[] rows = table.getSelectedRows();
		// From the bottom up, so the indexes still to remove stay valid; the trailing blank row stays.
		for (int i = rows.length - 1; i >= 0; i--) {
			if (rows[i] < dataModel.getRowCount() - 1)
				dataModel.removeRow(rows[i]);
		}
		dataModel.fireTableDataChanged();
	}

	/** The component rows, each a Vector of term and role, without the blank ones. */
	public Vector getDataModelVector() {
		Vector vRows = new Vector();
		Vector all = dataModel.returnDataVector();
		for (int i = 0; i < all.size(); i++) {
			Vector row = (Vector) all.get(i);
			if (row.get(0) != null && ((String) row.get(0)).trim().length() != 0)
				vRows.add(row);
		}
		return vRows;
	}

	/** The pattern name typed in the dialog. */
	public String getName() {
		if (nameField == null)
			return super.getName();
		return nameField.getText();
	}

	public void setName(String name) {
		if (nameField == null)
			super.setName(name);
		else
			nameField.setText(name);
	}

	public ProjectLibrary getLibrary() {
		return (ProjectLibrary) libraryCombo.getSelectedItem();
	}

	public String getTypeString() {
		Object type = typeCombo.getSelectedItem();
		return (type == null) ? "" : type.toString();
	}

	public String getOutputPattern() {
		return outputPatternField.getText();
	}

	public String getAnnotation() {
		return annotationArea.getText();
	}

	protected void okButtonActionPerformed(ActionEvent evt) {
		// A cell still being edited keeps its text.
		if (table.isEditing())
			table.getCellEditor().stopCellEditing();
		// The pattern is stored in the chosen library, so OK needs one.
		if (libraryCombo.getSelectedItem() == null)
			return;
		super.okButtonActionPerformed(evt);
	}
}
