/*
 * Edits a table of recode rows and a missing value symbol inside a parent frame that model events
 * show and hide. The controller supplies the table, with its header as the first row, and the
 * current symbol through events, and it can reload the table from a file the user chooses. Save
 * finishes any open cell edit and sends the table rows back. It sends the symbol only when it
 * differs from the last known one, then hides the frame. An Edit menu adds blank rows and deletes
 * selected ones, and a checkbox swaps the symbol field between the default symbol and the last
 * known one.
 */
package view;

import controller.Controller;
import controller.Message;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

import model.FileType;

import view.dialogs.FileChooser;

public class RecodeConfigPanel extends AbstractViewPanel implements ActionListener{

	private static final long serialVersionUID = 5737233811239462020L;
	
	// Controller
	private Controller defaultController;
		
	// Graphics elements
	private JMenuItem deleteSelectedRowsMI, addNewRowMI;
	private JTable recodeTableT;
	private DefaultTableModel recodeTableModel;
	private JLabel recodeSymbolL;
	private JTextField recodeSymbolTF;
	private JCheckBox defaultRecodeSymbolCB;
	private JButton openB, cancelB, saveTemplateB, saveB;
	/**
	 * The frame that holds this panel; the panel shows and hides that frame rather than itself.
	 */
	private JFrame parent;
	
	// Default values
	private static String defaultMissingValueSymbol = "--";
	
	
	// Current values
	private String missingValueSymbol;
	
	public RecodeConfigPanel(Controller defaultController, JFrame parent){
		this.parent = parent;
		this.defaultController = defaultController;
		missingValueSymbol = "";
		
		// Top elements
		JMenuBar menuBar = new JMenuBar();
		JMenu editMenu = new JMenu("Edit");
		addNewRowMI = new JMenuItem("Add new row");
		addNewRowMI.addActionListener(this);
		deleteSelectedRowsMI = new JMenuItem("Delete selected rows");
		deleteSelectedRowsMI.addActionListener(this);
		menuBar.add(editMenu);
		editMenu.add(addNewRowMI);
		editMenu.add(deleteSelectedRowsMI);
		
		// Center elements
		recodeTableModel = new DefaultTableModel();
		recodeTableT = new JTable();
		recodeTableT.setModel(recodeTableModel);
		recodeTableT.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		recodeTableT.setPreferredScrollableViewportSize(new Dimension(100, 70));
		recodeTableT.setFillsViewportHeight(true);
		// With row sorting on, the view's row order can differ from the model's, which is why
		// deletion converts indices.
		recodeTableT.setAutoCreateRowSorter(true);
		JScrollPane scrollPane = new JScrollPane(recodeTableT);		
		scrollPane.setBorder(new EmptyBorder(10, 10, 10, 10));
		JPanel center = new JPanel(new GridLayout(1, 0));
		center.add(scrollPane);
		
		
		// Lower elements
		recodeSymbolL = new JLabel("Missing value symbol");
		recodeSymbolTF = new JTextField(3);
		defaultRecodeSymbolCB = new JCheckBox("Use default value");
		defaultRecodeSymbolCB.addActionListener(this);
		// Fill out upper part of the south panel
		JPanel upperSouth = new JPanel(new FlowLayout(FlowLayout.LEADING));
		upperSouth.add(recodeSymbolL);
		upperSouth.add(recodeSymbolTF);
		upperSouth.add(defaultRecodeSymbolCB);
		
		
		openB = new JButton("Open");
		openB.addActionListener(this);
		cancelB = new JButton("Cancel");
		cancelB.addActionListener(this);
		saveTemplateB = new JButton("Save as template");
		saveTemplateB.addActionListener(this);
		saveB = new JButton("Save");
		saveB.addActionListener(this);
		JPanel lowerSouth = new JPanel(new BorderLayout());
		JPanel lowerSouthLeft = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		lowerSouthLeft.add(openB);
		JPanel lowerSouthRight = new JPanel(new FlowLayout(FlowLayout.LEADING));
		lowerSouthRight.add(cancelB);
		lowerSouthRight.add(saveB);
		lowerSouth.add(lowerSouthLeft, BorderLayout.WEST);
		lowerSouth.add(lowerSouthRight, BorderLayout.EAST);
		
		JPanel south = new JPanel(new BorderLayout());		
		south.add(upperSouth, BorderLayout.NORTH);
		south.add(lowerSouth, BorderLayout.SOUTH);
		
		south.setBorder(new EmptyBorder(0, 10, 10, 10));
		
		// Place everything on the panel
		setLayout(new BorderLayout());
		add(menuBar, BorderLayout.NORTH);
		add(center, BorderLayout.CENTER);
		add(south, BorderLayout.SOUTH);
		
	}
	
	/**
	 * recodes must have at least one row, because its first row becomes the column names and is
	 * then dropped from the body; for example, {{"from","to"},{"a","b"}} leaves one row, a and b,
	 * under the columns from and to.
	 */
	private void setRecodeData(String[][] recodes){
		// The first row holds the column headers
		recodeTableModel.setDataVector(recodes,  recodes[0]);
		recodeTableModel.removeRow(0);
	}
	
	private String[][] getRecodeData(){
		@SuppressWarnings({ "rawtypes", "unchecked" })
		Vector<Vector<String>> vectorData = recodeTableModel.getDataVector();
		// Each row vector is copied into its own array in model order, not sorted view order, and
		// the header removed in setRecodeData is not part of the result.
		String[][] data = new String[vectorData.size()][];
		int i = 0;
		for (Vector<String> pair : vectorData){
			data[i++] = pair.toArray(new String[0]);
		}
		return data;
	}
	
	
	@Override
	public void modelPropertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().toString().equals(Message.CONFIG_RECODE_FILE.toString())){
			// The new value must be a non-null Boolean; it shows or hides the whole frame.
			parent.setVisible( (Boolean) evt.getNewValue());
		}else if (evt.getPropertyName().toString().equals(Message.SET_RECODE_FILE.toString())){
			setRecodeData((String[][]) evt.getNewValue());
		}else if (evt.getPropertyName().toString().equals(Message.SET_MISSING_VALUE_SYMBOL.toString())){
			// While the default box is ticked the field keeps the default symbol, but the value is
			// still recorded below, so unticking shows it.
			if (!this.defaultRecodeSymbolCB.isSelected()){
				this.recodeSymbolTF.setText((String) evt.getNewValue());
			}
			missingValueSymbol = (String) evt.getNewValue();
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(openB)){
			// Only the first chosen file is used, and a null result from a dismissed chooser
			// leaves the table unchanged.
			File[] selectedFiles = FileChooser.showFileChooser(this, FileType.RECODE, true);
			if (selectedFiles != null){
				defaultController.reloadRecodeFile(selectedFiles[0]);
			}
		}else if (e.getSource().equals(cancelB)){
			parent.setVisible(false);
		}else if (e.getSource().equals(saveTemplateB)){
			
		}else if (e.getSource().equals(saveB)){
			// A cell still being typed in keeps its text
			if (recodeTableT.isEditing()){
				recodeTableT.getCellEditor().stopCellEditing();
			}
			// Update data
			defaultController.saveRecodeFile(getRecodeData());
			// Comparing skips telling the controller about an unchanged symbol; for example, with
			// "--" known and "--" in the field, nothing is sent.
			if (!this.recodeSymbolTF.getText().equals(missingValueSymbol)){
				defaultController.setMissingValueSymbol(recodeSymbolTF.getText());
			}
			// Close frame
			parent.setVisible(false);
		}else if (e.getSource().equals(addNewRowMI)){
			String[] blankData = {"", ""};
			// The new row has two empty cells and is appended at the end of the model.
			recodeTableModel.addRow(blankData);
		}else if (e.getSource().equals(deleteSelectedRowsMI)){
			int[] rowIndices = recodeTableT.getSelectedRows();
			// Selected rows are view indices; the model needs its own
			for (int j = 0; j < rowIndices.length; j++){
				rowIndices[j] = recodeTableT.convertRowIndexToModel(rowIndices[j]);
			}
			// For example, view rows 0 and 2 may map to model rows 4 and 1; sorting gives [1, 4],
			// and the loop below removes row 4 and then row 1.
			Arrays.sort(rowIndices);
			// Remove from the highest index down so the remaining indices stay valid
			for (int i = 1; i <= rowIndices.length; i++){
				recodeTableModel.removeRow(rowIndices[rowIndices.length - i]);
			}
		}else if (e.getSource().equals(defaultRecodeSymbolCB)){
			if (defaultRecodeSymbolCB.isSelected()){
				recodeSymbolTF.setText(defaultMissingValueSymbol);
			}else{
				// Unticking restores the last symbol reported by the model, not any text typed
				// before the box was ticked.
				recodeSymbolTF.setText(missingValueSymbol);
			}
		}
	}

}
