package model.filetypes;

import debug.Main;

import java.io.BufferedReader;
import java.io.File;
import java.io.Reader;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Vector;

import model.AbstractConversionFile;
import model.FileType;

import parser.TRJSTXT.TRJSTXTParser;

/**
 * Holds the TRJSTXT text and a table whose rows end with a TRJ file name.
 */
public class TRJSTXTFile extends AbstractConversionFile {

	private static final long serialVersionUID = -2618773117515276800L;
	
	/**
	 * Static, so every instance parses through the one parser: the first call builds it and later
	 * calls reinitialise it with the new text.
	 */
	private static TRJSTXTParser parser;
	Vector<Vector<String>> stateVarsAndTrjNames;
	
	private void init() {
		type = FileType.TRJTXT;
		if (stateVarsAndTrjNames == null)
			stateVarsAndTrjNames = new Vector<Vector<String>>();
	}
	public TRJSTXTFile(String pathname) {
		super(pathname);
		init();
	}
	public TRJSTXTFile(File file) {
		super(file);
		init();
	}
	
	/**
	 * Sets the TRJSTXT file data and parse it
	 */
	public void setData(String data) {
		this.data = data;
		
		StringReader sr = new StringReader(this.data);
		Reader r = new BufferedReader(sr);
		
		try {
			if (parser == null) {
				parser = new TRJSTXTParser(r);
			} else {
				TRJSTXTParser.ReInit(r);
			}
			
			TRJSTXTFile trjstxt = TRJSTXTParser.Start(getPath());
			// On a parse failure the previous table is kept.
			stateVarsAndTrjNames = trjstxt.stateVarsAndTrjNames;
		} catch (Exception e) {
			Main.print(e);
		}
	}
	
	private void trjVarsToString() {
		StringBuffer sBuffer = new StringBuffer();
		for (Vector<String> row : stateVarsAndTrjNames) {
			for (String column : row) {
				sBuffer.append(column + "\t");
			}
			if (row.size() > 0)
				sBuffer.setCharAt(sBuffer.length()-1, '\n');
		}
		data = sBuffer.toString();
	}
	
	/**
	 * @return a list of filepath names for all the TRJ files proucing
	 * 2nd column data in this file (i.e. second column forward)
	 */
	public String[] getTRJFilePaths() {
		// Returns null unless there is a row after the header; each row's last cell is resolved
		// against the parent directory, adding a separator only when it is missing.
		if (stateVarsAndTrjNames.size() <= 1)
			return null;
		
		String[] filepaths = new String[stateVarsAndTrjNames.size()-1];
		for (int i = 1; i < stateVarsAndTrjNames.size(); i++) {
			if (getParent().endsWith(File.separator))
				filepaths[i-1] = getParent() + stateVarsAndTrjNames.elementAt(i).lastElement();
			else
				filepaths[i-1] = getParent() + File.separator + stateVarsAndTrjNames.elementAt(i).lastElement();
		}
		
		return filepaths;
	}
	
	/**
	 * Adds all TRJ data at once
	 * @param data - 2-D String array of TRJ data organized by {TRJ file, state var name, state var value, filename}
	 */
	public void addAllTrjData(String[][] data) {
		stateVarsAndTrjNames = new Vector<Vector<String>>();
		for (String[] row : data) {
			// Each row is copied into a new Vector; data is not regenerated here.
			stateVarsAndTrjNames.add(new Vector<String>(Arrays.asList(row)));
		}
	}
	
	/**
	 * @return all TRJ data as a 2-D String array organized by {TRJ file, state var name, state var value, filename}
	 */
	public String[][] getAllTrjData() {
		String[][] data = new String[stateVarsAndTrjNames.size()][];
		for (int i = 0; i < stateVarsAndTrjNames.size(); i++) {
			data[i] = stateVarsAndTrjNames.elementAt(i).toArray(new String[0]);
		}
		
		return data;
	}
	
	public void addTrjData(String[] independantVars, String fileName) {
		// Needs a header row. The header holds one slot per variable plus the file name, so three
		// variables against a header of size 3 give 1 column to add.
		int varsDiff = (independantVars.length+1) - stateVarsAndTrjNames.firstElement().size();
		
		// make room for the number of independent variables
		if (varsDiff > 0)
			addNewColumns(varsDiff);
		
		stateVarsAndTrjNames.add(new Vector<String>(Arrays.asList(independantVars)));

		// if there are fewer independent vars then the number of state vars
		if (varsDiff < 0) {
			// Pads with empty strings so the file name always lands in the last column; -2 adds
			// two.
			for (int i = 0; i > varsDiff; i--) {
				stateVarsAndTrjNames.lastElement().add("");
			}
		}
		stateVarsAndTrjNames.lastElement().add(fileName);
	}
	
	/**
	 * Inserts count new columns before the file name column of every row,
	 * naming them "Var" plus their position in the header row
	 */
	private void addNewColumns(int count) {
		if (count <= 0)
			return;
		
		for (int row = 0; row < stateVarsAndTrjNames.size(); row++) {
			// The file name is taken off, the new columns appended, then the name put back so it
			// stays last.
			String filename = stateVarsAndTrjNames.elementAt(row).lastElement();
			stateVarsAndTrjNames.elementAt(row).removeElement(stateVarsAndTrjNames.elementAt(row).lastElement());
			for (int j = 0; j < count; j++) {
				if (row == 0)
					stateVarsAndTrjNames.elementAt(row).add("Var" + stateVarsAndTrjNames.elementAt(row).size());
				else
					stateVarsAndTrjNames.elementAt(row).add("");
			}
			stateVarsAndTrjNames.elementAt(row).add(filename);
		}
	}
	
	/**
	 * Removes the first row whose last column matches the given file name
	 * @param fileName - name of the TRJ file associated with whose data is to be removed
	 */
	void removeTrjData(String fileName) {
		for (Vector<String> row : stateVarsAndTrjNames) {
			if (row.lastElement().equals(fileName)) {
				// Returns at once after removing, so the loop never continues over the changed
				// Vector; the header row can match too.
				stateVarsAndTrjNames.remove(row);
				return;
			}
		}
	}
	
	/**
	 * Replaces the TRJ data and regenerates its text
	 */
	public void setTrjData(Vector<Vector<String>> newData) {
		// Kept by reference, not copied.
		stateVarsAndTrjNames = newData;
		trjVarsToString();
	}
}
