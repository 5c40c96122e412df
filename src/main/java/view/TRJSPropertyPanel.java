/*
 * Shows converted trajectory files as rows of a sortable table, where the last column always holds
 * the file name that identifies the row. ADD_TRJTXT_FILE events add rows and REMOVE_TRJ_FILE
 * events remove them. When a file has more values than the table has columns, new columns are
 * inserted just before the file-name column; when it has fewer, the row is padded with blanks.
 * GET_STATEVARS sends the header plus every row to the controller, and SET_STATEVARS replaces the
 * whole table. A label tracks the number of loaded files, and clicking a row asks the controller
 * for a preview of that file.
 */
package view;

import controller.Controller;
import controller.Message;

import debug.Main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class TRJSPropertyPanel extends AbstractViewPanel implements ActionListener {
	private static final long serialVersionUID = -7814361921877452843L;
	private final Controller defaultController;
	
	//Labels
	private JLabel convertedDataL;
	private JLabel conversionStatusL;
	/**
	 * Suffix after the count, so a count of 3 shows "3 files converted successfully".
	 */
	private static String conversionFilesLabel = " files converted successfully";
	/**
	 * Raised by each addRow and lowered by each removeRow that finds its file; bulk loads set it
	 * to the row count.
	 */
	private int conversionFilesCount;
	
	//List
	private JTable trjTableT;
	private DefaultTableModel trjTableTM;
	private JScrollPane scrollPane;
	
	//Button panel
	private JButton modifyVarsB;
	private JButton modifyIndependentVarsB;
	
	public TRJSPropertyPanel(Controller controller){
		defaultController = controller;
		
		setLayout(new BorderLayout());
		
		//Converted Data panel at the north
		convertedDataL = new JLabel("Converted Data");
		conversionStatusL = new JLabel("Create successfully");
		conversionStatusL.setForeground(Color.darkGray);
		JPanel north = new JPanel(new FlowLayout(FlowLayout.LEADING));

		north.add(convertedDataL);
		north.add(conversionStatusL);
		
		//List of Converted Data at the center
		trjTableTM = new DefaultTableModel();
		initTable();
		
		scrollPane = new JScrollPane(trjTableT);
		JPanel center = new JPanel(new GridLayout(1, 0));
		center.add(scrollPane);
		
		//Modifier buttons group at the bottom
		modifyVarsB = new JButton("Modify state variables");
		modifyVarsB.addActionListener(this);
		modifyIndependentVarsB = new JButton("Modify independent variables");
		modifyIndependentVarsB.addActionListener(this);
		
		JPanel south = new JPanel( new FlowLayout(FlowLayout.LEADING));
		south.add(modifyVarsB);
		south.add(modifyIndependentVarsB);
		
		///////Final adding to the layout
		add(north, BorderLayout.NORTH);
		add(center);
		add(south, BorderLayout.SOUTH);
	}

	private void initTable() {
		// Each call creates a fresh model and table, so any code holding the old table must be
		// pointed at the new one.
		trjTableTM = new DefaultTableModel();
		trjTableT = new JTable(trjTableTM);
		trjTableT.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		trjTableT.setPreferredScrollableViewportSize(new Dimension(300,70));
		trjTableT.setFillsViewportHeight(true);
		// With sorting on, view row indices can differ from model indices.
		trjTableT.setAutoCreateRowSorter(true);
		trjTableT.addMouseListener(new MouseAdapter(){
			//Preview the file of the clicked row
			@Override
			public void mouseClicked(MouseEvent e){
				// -1 means no row is selected. The selected row is a view index, so a sorted table
				// converts it to the model's.
				if(trjTableT.getSelectedRow()!=-1)
					defaultController.setConvertedPreviewFile((String) ((Vector) trjTableTM.getDataVector().elementAt(trjTableT.convertRowIndexToModel(trjTableT.getSelectedRow()))).lastElement());
			}
		});
	}
	
	private void updateConvertedFilesCountLoadedLabel(){
		conversionStatusL.setText(conversionFilesCount+conversionFilesLabel);
	}
	
	/**
	 * This will automatically replace column with prefix while moving 
	 * filename column to the last position.
	 * @param columnsCount The number of columns that needed to add to the main TRJ table
	 */
	private void addBlankColumn(int columnsCount){
		// Zero or negative counts leave the table untouched.
		if(columnsCount<=0) return;
		String[] blankData = new String[trjTableTM.getRowCount()];
		Arrays.fill(blankData, "");
		for(int n=0;n<columnsCount;n++){
			// Each new column is named from the column count at the time it is added and filled
			// with blanks for the existing rows.
			trjTableTM.addColumn("Var"+trjTableTM.getColumnCount(), blankData);
		}
		//Adjust the filename column
		String[] newColumnIdentifiers = new String[trjTableTM.getColumnCount()];
		// With columns A,B,File and columnsCount 2: after adding Var3,Var4 the length is 5,
		// indices 0..1 keep A,B, indices 2..3 take Var3,Var4 and index 4 takes File, giving
		// A,B,Var3,Var4,File.
		for(int n=0;n<newColumnIdentifiers.length-columnsCount-1;n++)
			newColumnIdentifiers[n] = trjTableTM.getColumnName(n);
		for(int n=newColumnIdentifiers.length-columnsCount-1;n<newColumnIdentifiers.length-1;n++)
			newColumnIdentifiers[n] = trjTableTM.getColumnName(n+1);
		newColumnIdentifiers[newColumnIdentifiers.length-1] = trjTableTM.getColumnName(newColumnIdentifiers.length-columnsCount-1);
		
		// Setting identifiers renames headers only; cell values stay put, so the loop below moves
		// each file name to the last column.
		trjTableTM.setColumnIdentifiers(newColumnIdentifiers);
		//Make data consistent
		for(int n=0;n<trjTableTM.getDataVector().size();n++){
			// The file name sits at the old file-name index (2 in the example), which becomes
			// blank while the name moves to index 4.
			String filename = (String) ((Vector) trjTableTM.getDataVector().elementAt(n)).elementAt(newColumnIdentifiers.length-columnsCount-1);
			((Vector) trjTableTM.getDataVector().elementAt(n)).set(newColumnIdentifiers.length-columnsCount-1, "");
			((Vector) trjTableTM.getDataVector().elementAt(n)).set(newColumnIdentifiers.length-1, filename);
		}
	}
	private void addRow(String[] data) {
		//Checking for available columns
		int colDelta = data.length-trjTableTM.getColumnCount();
		if(colDelta>0){
			addBlankColumn(colDelta);
			colDelta = 0;
		}
		//Check for already loaded filename
		for(Vector<String> v : (Vector<Vector<String>>) trjTableTM.getDataVector()){
			if(v.lastElement().equals(data[data.length-1])){
				removeRow(data[data.length-1]);
				break;
			}
		}
		//If the row (data) is smaller: 
		if(colDelta<0){
			String[] newData = new String[trjTableTM.getColumnCount()];
			Arrays.fill(newData, "");
			for(int n=0;n<data.length-1;n++)
				newData[n] = data[n];
			newData[newData.length-1] = data[data.length-1];
			data = newData;
		}
		trjTableTM.addRow(data);
		conversionFilesCount++;
		updateConvertedFilesCountLoadedLabel();
	}
	
	public void removeRow(String dataName){
		// Only the first row whose last cell equals the name is removed.
		for (int n=0; n<trjTableTM.getRowCount(); n++){
			if (((String) ((Vector) trjTableTM.getDataVector().elementAt(n)).lastElement()).equals(dataName)){
				trjTableTM.removeRow(n);
				conversionFilesCount--;
				updateConvertedFilesCountLoadedLabel();
				return;
			}
		}
		//Return all to initialized if the table is empty; the new table takes the old one's place
		if(trjTableTM.getRowCount()==0){
			trjTableTM.setColumnCount(0);
			initTable();
			// The scroll pane must be pointed at the table that initTable just created.
			scrollPane.setViewportView(trjTableT);
		}
	}
	
	public void updateData(String[][] data) {
		if(data.length==0) return;//A table with no rows, not even the header, changes nothing
		//Initial set up "trjTableT" table model
		if(trjTableTM.getDataVector().size()==0){
			trjTableTM.setDataVector(Arrays.copyOfRange(data, 1, data.length), data[0]);
			conversionFilesCount = data.length-1;
			updateConvertedFilesCountLoadedLabel();
		}
		
		try{
			// Starts at 1 to skip the header row.
			for (int n = 1; n<data.length; n++){
				addRow(data[n]);
			}
		}catch(Exception e){Main.print(e);}
	}
	
	@Override
	public void modelPropertyChange(PropertyChangeEvent evt) {
		if(evt.getPropertyName().equals(Message.ADD_TRJTXT_FILE.toString())){
			updateData((String[][]) evt.getNewValue());
		}else if(evt.getPropertyName().equals(Message.REMOVE_TRJ_FILE.toString())){
			removeRow((String) evt.getNewValue());
		}else if(evt.getPropertyName().equals(Message.GET_STATEVARS.toString())){
			// No columns means no file has been converted, so an empty vector is sent.
			if(trjTableTM.getColumnCount()==0){//There is no file loaded, set to default
				defaultController.updateIndependantVars(new Vector<Vector<String>>());
				return;
			}
			Vector<Object> trjData = trjTableTM.getDataVector();

			// The first element holds the column names, and the table rows follow in model order.
			Vector<Vector<String>> data = new Vector<Vector<String>>();
			data.add(new Vector<String>());
			for(int n=0;n<trjTableTM.getColumnCount();n++)
				data.firstElement().add(trjTableTM.getColumnName(n));
			for(Object v : trjData){
				data.add((Vector<String>) v);
			}
			defaultController.updateIndependantVars(data);
			return;
		}else if(evt.getPropertyName().equals(Message.SET_STATEVARS.toString())){
			// A null value, or a value holding only a header row, clears the table's columns.
			if(evt.getNewValue()==null||((String[][])evt.getNewValue()).length<=1)//No file loaded
				trjTableTM.setColumnCount(0);
			else{
				String[][] data =(String[][]) evt.getNewValue();
				trjTableTM.setDataVector(Arrays.copyOfRange(data, 1, data.length), data[0]);
				conversionFilesCount = data.length-1;
				updateConvertedFilesCountLoadedLabel();
			}
		}
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		if(e.getSource().equals(modifyVarsB)){
			defaultController.showModifyStateVariablesFrame();
		}else if(e.getSource().equals(modifyIndependentVarsB)){
			defaultController.showModifyIndependentVariablesFrame();
		}else if(e.getSource().equals(trjTableT)){
			if(trjTableT.getSelectedRow()!=-1)
				defaultController.setConvertedPreviewFile((String) ((Vector) trjTableTM.getDataVector().elementAt(trjTableT.convertRowIndexToModel(trjTableT.getSelectedRow()))).lastElement());
		}
	}
}
