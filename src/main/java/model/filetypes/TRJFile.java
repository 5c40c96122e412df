package model.filetypes;

import debug.Main;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

import model.AbstractConversionFile;
import model.FileType;
import model.StateVaraibleOption;

import parser.uglyTRJ.UglyParser;

/**
 * Holds the TRJ text in data and its parsed table in stateVars; row 0 is the header, and header
 * column 0 is skipped by name lookups and by getStateVariableNames.
 */
public class TRJFile extends AbstractConversionFile {

	private static final long serialVersionUID = 4991487669477608184L;
	/**
	 * stateVars: 2-D Vector, factored as {state variables, data points}
	 * Linked to the text data by parsers
	 */
	Vector<Vector<String>> stateVars;
	
	private void init() {
		type = FileType.TRJ;
		if (stateVars == null)
			stateVars = new Vector<Vector<String>>();
	}
	public TRJFile(String pathname) {
		super(pathname);
		init();
	}
	public TRJFile(File file) {
		super(file);
		init();
	}
	public TRJFile(String newPath, String newName, String newData) {
		super(newPath);
		init();
		setData(newData);
	}
	
	/**
	 * Returns the distinct values in the named column, or an empty set when there is no header or
	 * no match; the header is lowercased before comparing, so only a lowercase stateVarName can
	 * match.
	 */
	public HashSet<String> getStateValues(String stateVarName) {
		HashSet<String> stateValues = new HashSet<String>();
		if (stateVars == null || stateVars.size() == 0) {
			return stateValues;
		}
		int stateIndex = 0;
		for (String stateVarHeader : stateVars.firstElement()) {
			if (stateVarHeader.toLowerCase().equals(stateVarName))
				break;
			stateIndex++;
		}
		
		// The loop ran off the end, so no header matched.
		if (stateIndex == stateVars.firstElement().size())
			return stateValues;
		
		// Starts at 1 to skip the header row; rows too short for the column add nothing.
		for (int i = 1; i < stateVars.size(); i++) {
			if (stateVars.elementAt(i).size() > stateIndex) 
				stateValues.add(stateVars.elementAt(i).elementAt(stateIndex));
		}
		
		return stateValues;
	}
	
	public void setData(String data) {
		this.data = data;
		// Cleared before parsing so a parse failure leaves an empty table rather than the previous
		// one, while data still holds the new text.
		stateVars = new Vector<Vector<String>>();
		try {
			stateVars = UglyParser.Start(data);
		} catch (Exception e) {
			Main.print(e);
		}
	}
	
	public void setModified(boolean value) {
		modified = value;
	}
	
	public boolean getModified() {
		return modified;
	}
	
	public void setIsInputFile(boolean value) {
		inputFile = value;
	}
	
	public boolean isInputFile() {
		return inputFile;
	}

	/**
	 * Replaces every occurrence of a missing-value symbol in the data rows
	 * @param oldSymbol - the symbol currently used for a missing data point
	 * @param newSymbol - the symbol to use instead
	 */
	public void setMissingValueSymbol(String oldSymbol, String newSymbol) {
		// Row 0 is skipped, so a header equal to oldSymbol is kept; cells must match exactly.
		for (int row = 1; row < stateVars.size(); row++) {
			for (int column = 0; column < stateVars.elementAt(row).size(); column++) {
				if (stateVars.elementAt(row).elementAt(column).equals(oldSymbol))
					stateVars.elementAt(row).set(column, newSymbol);
			}
		}
		
		stateVarsToString();
		modified = true;
	}
	
	/**
	 * Modify the state vairables in the TRJ file
	 * @param option - the type of modification
	 * @param firstVar - name of the state variable to modify
	 * @param secondVar - possible second variable for options involving
	 * 						two state variables (e.g. additions)
	 * @param newVar	- new name for a variable (e.g. modification, new variable)
	 * @param missingSym - symbol marking a missing data point
	 */
	public void modifyStateVars(StateVaraibleOption option, 
						String firstVar, String secondVar, 
						String newVar, 
						String missingSym) {
		//TODO Perhaps it would be easier if we read the text to begin with?
		
		if (stateVars.size() == 0)
			return;
		
		// Locate state variable headers
		int firstIndex = -1;
		int secondIndex = -1;
		Vector<String> header = stateVars.get(0);
		int i = 0;
		for (String column : header) {
			// i > 0 keeps column 0 from matching; if a name repeats, the last matching column
			// wins.
			if (column.equals(firstVar) && i > 0) {
				firstIndex = i;
	    	}
			if (column.equals(secondVar) && i > 0) {
				secondIndex = i;
			}
			i++;
		}
		// Nothing is changed, the text is not regenerated and modified is not set.
		if (firstIndex == -1) {
			Main.print(new Exception("State variable, '" + firstVar
								+ "', to be modified cannot be found in\n" + getPath()));
			return;
		}
		
		switch (option) {
		// Delete variable
		case DELETE:
			// Starts at 0 so the header name is removed with its values; rows too short to hold
			// the column are left as they are.
			for (i = 0; i < stateVars.size(); i++) {
				if (stateVars.elementAt(i).size() <= firstIndex)
					continue;
				stateVars.elementAt(i).remove(firstIndex);
			}
			break;
		// Rename variable
		case RENAME:
			stateVars.elementAt(0).set(firstIndex, newVar);
			break;
		// Lag State Variable one timestep
		case LAG:
			// TODO ALERT this only works when the data was read from a text file
			// this will break if we generate TRJ file data internally
			// we need to refresh state vars by re-reading the data
			stateVars.elementAt(0).add(newVar);
			// Each row takes the next row's value, shifting the column up one step: values 5, 7, 9
			// in rows 1 to 3 become 7, 9 and the missing symbol.
			for (i = 1; (i+1) < stateVars.size(); i++) {
				if (stateVars.elementAt(i+1).size() <= firstIndex)
					stateVars.elementAt(i).add(missingSym);
				else 
					stateVars.elementAt(i).add(stateVars.elementAt(i+1).elementAt(firstIndex));
			}
			// The last row has no following row, so it gets the missing symbol unless it holds
			// exactly one entry.
			if (stateVars.lastElement().size() != 1)
				stateVars.elementAt(i).add(missingSym);
			break;
		// Add two state variables
		case SUM:
			// A value that is not an integer throws here: rows already handled keep the new
			// column, later rows do not, and the header still has newVar. Results wrap on int
			// overflow.
			try {
				if (secondIndex != -1) {
					stateVars.elementAt(0).add(newVar);
					for (i = 1; i < stateVars.size(); i++) {
						// Rows too short for either column are skipped and get no new entry.
						if (stateVars.elementAt(i).size() <= firstIndex
								|| stateVars.elementAt(i).size() <= secondIndex)
							continue;
						// If either operand is the missing symbol, the result is the missing
						// symbol.
						if (!stateVars.elementAt(i).elementAt(firstIndex).equals(missingSym) &&
								!stateVars.elementAt(i).elementAt(secondIndex).equals(missingSym)) {
							stateVars.elementAt(i).add(
								Integer.toString(
											Integer.parseInt(stateVars.elementAt(i).elementAt(firstIndex))
								+			Integer.parseInt(stateVars.elementAt(i).elementAt(secondIndex))
								));
						} else {
							stateVars.elementAt(i).add(missingSym);
						}
					}
				} else {
					// Returns before the text is regenerated and before modified is set.
					Main.print(new Exception("State variable, '" + secondVar
							+ "', to be modified cannot be found in\n" + getPath()));
					return;
				}
			} catch (Exception e) {
				Main.print(e);
			}
			break;
		case MULTIPLY:
			try {
				if (secondIndex != -1) {
					stateVars.elementAt(0).add(newVar);
					for (i = 1; i < stateVars.size(); i++) {
						if (stateVars.elementAt(i).size() <= firstIndex
								|| stateVars.elementAt(i).size() <= secondIndex)
							continue;
						if (!stateVars.elementAt(i).elementAt(firstIndex).equals(missingSym) &&
							!stateVars.elementAt(i).elementAt(secondIndex).equals(missingSym)) {
							stateVars.elementAt(i).add(
									Integer.toString(
												Integer.parseInt(stateVars.elementAt(i).elementAt(firstIndex))
									*			Integer.parseInt(stateVars.elementAt(i).elementAt(secondIndex))
									));
						} else {
							stateVars.elementAt(i).add(missingSym);
						}
					}
				} else {
					Main.print(new Exception("State variable, '" + secondVar
							+ "', to be modified cannot be found in\n" + getPath()));
					return;
				}
			} catch (Exception e) {
				Main.print(e);
			}
			break;
		case CONCAT:
			try {
				if (secondIndex != -1) {
					stateVars.elementAt(0).add(newVar);
					for (i = 1; i < stateVars.size(); i++) {
						if (stateVars.elementAt(i).size() <= firstIndex
								|| stateVars.elementAt(i).size() <= secondIndex)
							continue;
						if (!stateVars.elementAt(i).elementAt(firstIndex).equals(missingSym) &&
								!stateVars.elementAt(i).elementAt(secondIndex).equals(missingSym)) {
							// Plain string joining, so "12" and "3" give "123".
							stateVars.elementAt(i).add(
									stateVars.elementAt(i).elementAt(firstIndex) +
									stateVars.elementAt(i).elementAt(secondIndex)
							);
						} else {
							stateVars.elementAt(i).add(missingSym);
						}
					}
				} else {
					Main.print(new Exception("State variable, '" + secondVar
							+ "', to be modified cannot be found in\n" + getPath()));
					return;
				}
			} catch (Exception e) {
				Main.print(e);
			}
			break;
		case DIFF:
			try {
				if (secondIndex != -1) {
					stateVars.elementAt(0).add(newVar);
					for (i = 1; i < stateVars.size(); i++) {
						if (stateVars.elementAt(i).size() <= firstIndex
								|| stateVars.elementAt(i).size() <= secondIndex)
							continue;
						if (!stateVars.elementAt(i).elementAt(firstIndex).equals(missingSym) &&
							!stateVars.elementAt(i).elementAt(secondIndex).equals(missingSym)) {
							// First minus second, so 10 and 4 give 6.
							stateVars.elementAt(i).add(
									Integer.toString(
												Integer.parseInt(stateVars.elementAt(i).elementAt(firstIndex))
									-			Integer.parseInt(stateVars.elementAt(i).elementAt(secondIndex))
									));
						} else {
							stateVars.elementAt(i).add(missingSym);
						}
					}
				} else {
					Main.print(new Exception("State variable, '" + secondVar
							+ "', to be modified cannot be found in\n" + getPath()));
					return;
				}
			} catch (Exception e) {
				Main.print(e);
			}
			break;
		}
		
		// Keeps data in step with the edited table.
		stateVarsToString();
		modified = true;
	}
	
	/**
	 * Converts the TRJ data to a String representation. Please use this 
	 * after modifying the TRJ state variables
	 */
	private void stateVarsToString() {
		// Each cell is followed by a tab and the row's last tab becomes a newline, so [a, b] gives
		// "a\tb\n"; empty rows add nothing.
		StringBuffer sBuffer = new StringBuffer();
		for (Vector<String> row : stateVars) {
			for (String column : row) {
				sBuffer.append(column + "\t");
			}
			if (row.size() > 0)
				sBuffer.setCharAt(sBuffer.length()-1, '\n');
		}
		data = sBuffer.toString();
	}
	
	/**
	 * Appends a row of state variable data
	 * @param newStateVar
	 */
	void addStateVariable(Vector<String> newStateVar) {
		stateVars.add(newStateVar);
	}
	
	void removeStateVariable(Vector<String> deadVar) {
		// Removes the first row whose contents equal deadVar; data is not regenerated.
		stateVars.remove(deadVar);
	}
	
	/**
	 * Standard setter
	 * @param newStates
	 */
	public void setStateVariables(Vector<Vector<String>> newStates) {
		// The given table is kept by reference, not copied.
		stateVars = newStates;
		stateVarsToString();
	}
	
	/**
	 * @return the names of state variables in the TRJ file.
	 * Names excludes the dummy variable, 'timestep.'
	 */
	public String[] getStateVariableNames() {
		if (stateVars.size() == 0)
			return null;
		// Drops header column 0; returns null when there is no header row.
		String[] stateVariableNames = stateVars.elementAt(0).toArray(new String[0]);
		return Arrays.copyOfRange(stateVariableNames, 1, stateVariableNames.length);
	}
}
