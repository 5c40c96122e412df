/*
 * Keeps every file of a conversion project in one list, storedFiles, and drives conversion, the
 * two preview panes, undo and redo, and saving, telling listeners about each change through
 * firePropertyChange with Message names. Removal is soft: an entry is only flagged removed, path
 * lookups skip flagged entries, and clearUndoRedo later drops them for good. Five path fields name
 * which stored file plays each role, and "" means none. setConvert must run before the GWF and
 * TRJSTXT operations: it creates the output GWF, then a fresh TRJSTXT in the folder derived from
 * it, moves the TRJs there, converts the ODFs and fills the GWF's trajectories. Independent
 * variables sit in trjVars, which setIndependantVars stores and which code reads right after
 * firing GET_STATEVARS.
 */
package model;

import controller.AbstractConverter;
import controller.Message;
import controller.Writer;
import controller.fileconverters.ODFFileConverter;

import debug.Main;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

import model.filetypes.GWFFile;
import model.filetypes.ODFFile;
import model.filetypes.RecodeFile;
import model.filetypes.TRJFile;
import model.filetypes.TRJSTXTFile;

import view.dialogs.FileChooser;
import view.dialogs.MsgBox;

public class DataContainer extends AbstractModel
{
	/**
	 * Capacity given to both the undo and the redo LimitedStack.
	 */
	private static final int	MODIFIED_FILES_LIMIT
								= 15;
	private static final String	NO_CONVERTED_GWF_MESSAGE
								= "Please start the conversion process before autogenerating the GWF File config data.";
	/**
	 * Each path names the live stored file that currently plays that role.
	 * getFileIndexFromFilepath returns -1 for "", so an empty path always resolves to no file.
	 */
	private String				inputPreviewFilePath, convertedPreviewFilePath, convertedGWFFilePath, convertedTRJSTXTFilePath, recodeFilePath;
	/**
	 * Set from the first TRJ that addFile sees, replaced by a longer list when a later TRJ has
	 * more names, rebuilt from the first live TRJ by updateStateVariableNames, and emptied by
	 * clearAllFiles.
	 */
	private Vector<String>		stateVariableNames;	// only has valid values once files are instantiated.
	/**
	 * Passed to every conversion and to the TRJ and GWF files. clearAllFiles resets it to the same
	 * "--" default.
	 */
	private String				missingValueSymbol;
	/**
	 * Row 0 is the header, and its last entry is the filename column. Each later row holds one
	 * file's values in the same column order, so a header index also picks the matching value in
	 * every data row.
	 */
	private Vector<
			Vector<String>>	trjVars;
	/**
	 * Holds live and soft-removed entries alike, in the order they were added. An index returned
	 * by the lookups stays valid only until clearUndoRedo compacts the list.
	 */
	private Vector<
			AbstractConversionFile> storedFiles			=
					new Vector<AbstractConversionFile>();
	/**
	 * Both stacks hold clones of a file taken before a change. Each pop is handed to updateFile to
	 * restore that state.
	 */
	private LimitedStack		undoStack			=
					new LimitedStack(MODIFIED_FILES_LIMIT),
							redoStack			=
									new LimitedStack(
											MODIFIED_FILES_LIMIT);
	
	/**
	 * With every role path empty, no role resolves to a file until a load or a conversion sets
	 * one.
	 */
	public DataContainer()
	{
		this.inputPreviewFilePath = "";
		this.convertedPreviewFilePath = "";
		this.convertedGWFFilePath = "";
		this.convertedTRJSTXTFilePath = "";
		this.recodeFilePath = "";
		missingValueSymbol = "--";
	}
	
	/**
	 * Puts changedFile in the slot of the live entry at filepath, reconverts it and refreshes any
	 * pane that shows it. undoFileChange, redoFileChange and the two preview-pane setters call it,
	 * and they pass a file whose path equals filepath. FileNotFoundException is thrown when
	 * changedFile's path has no live entry.
	 */
	private void updateFile(String filepath, AbstractConversionFile changedFile)
			throws FileNotFoundException
	{
		int fileIndex = getFileIndexFromFilepath(changedFile.getPath());
		int targetFileIndex = getFileIndexFromFilepath(filepath);
		if (fileIndex == -1) throw new FileNotFoundException(
				changedFile.getPath() + changedFile.getName());
		// dont try replacing removed file with removed file.
		String filename = storedFiles.elementAt(fileIndex).getPath();
		// Read before the slot is replaced, so that a change of the removed flag can be detected
		// afterwards.
		boolean previousStateRemoved =
				storedFiles.elementAt(fileIndex).isRemoved();
		// Taken before the replacement, so DATA_LOADED(true) fires only when the project goes from
		// no live file to one.
		boolean previousStateFilesActive = existsFilesActive();
		// The flag is set only when the text really differs. An identical replacement keeps
		// whatever modified value the incoming file already carries.
		if (!storedFiles.elementAt(targetFileIndex).data.equals(changedFile.data))
		{
			changedFile.modified = true;
		}
		// we replace the value of the old key with the new one.
		storedFiles.set(targetFileIndex, changedFile);
		
		// convertSingleFile returns at once for GWF, RECODE, TRJ and TRJTXT, so only the other
		// types get a fresh converted copy here.
		convertSingleFile(changedFile.getPath()); // should change only input
													// file
		
		if (changedFile.isRemoved() && previousStateRemoved != true)
		{
			// DATA_LOADED(false) follows only when this removal left no live file at all.
			firePropertyChange(	Message.REMOVE_DATA_FILES.toString(), null,
											filename);
			if (existsFilesActive() != true)
			{
				firePropertyChange(	Message.DATA_LOADED.toString(), null,
												new Boolean(false));
			}
		}
		else if (changedFile.removed == false && previousStateRemoved)
		{
			firePropertyChange(Message.ADD_INPUT_DATA_FILES.toString(), null,
											filename);
			if (previousStateFilesActive != true)
			{
				firePropertyChange(	Message.DATA_LOADED.toString(), null,
												new Boolean(true));
			}
		}
		
		// Re-running the matching preview setter pushes the new text to the pane that shows this
		// file. A file that is now removed clears both panes instead.
		if (changedFile.getPath().equals(inputPreviewFilePath))
		{
			if (changedFile.isRemoved())
			{
				disablePreview();
			}
			else
			{
				setInputPreviewFilePath(changedFile.getPath());
			}
		}
		else if (changedFile.getPath().equals(convertedPreviewFilePath))
		{
			if (changedFile.removed == true) disablePreview();
			else setConvertedPreviewFilePath(changedFile.getPath());
		}
	}
	
	/**
	 * Appends a file, announces it, then does the work for its type. RECODE replaces the current
	 * recode file, TRJ reconciles the state variable names, TRJTXT and an input GWF send their
	 * trajectory tables, and a GWF may change the missing value symbol. setAddFiles,
	 * createOutputGWFFile and convertODFToTrjAndTrjTxt call it.
	 */
	private void addFile(AbstractConversionFile file)
	{
		boolean previousStateFilesActive = existsFilesActive();
		storedFiles.addElement(file);
		AbstractConversionFile undoFile = file.clone();
		undoFile.removed = true;
		firePropertyChange(	Message.ADD_INPUT_DATA_FILES.toString(), null,
										file.getPath());
		
		switch (file.type)
		{
			case RECODE:
				// recodeFilePath still names the previous recode file at this point. Because the
				// new file was appended at the end, a lookup of a shared path finds the older
				// entry first.
				if (getFileIndexFromFilepath(recodeFilePath) >= 0)
				{
					// recode file already exists. replacing it.
					MsgBox.show(
							null,
							"Recode file already exists. New recode file has replaced the existing one.\nYou may undo the operation before continuing");
					
					try
					{
						// removeFile soft-removes the old recode file and fires
						// ADD_RECODE_FILE(false) before the new one is announced below.
						removeFile(getFileFromFilepath(recodeFilePath));
					}
					catch (Exception e)
					{
						Main.print(e);
					}
				}
				
				// Assigned only after removeFile, because removeFile's RECODE branch sets
				// recodeFilePath to "" and would otherwise wipe the new path.
				recodeFilePath = file.getPath();
				firePropertyChange(	Message.ADD_RECODE_FILE.toString(), null,
												new Boolean(true));
				break;
			case TRJ:
				TRJFile trjFile = (TRJFile) file;
				
				// The first TRJ defines the names. A TRJ with null names stops the case without
				// recording anything.
				if (stateVariableNames == null
						|| stateVariableNames.size() == 0)
				{ // first trj file is loaded
					if (trjFile.getStateVariableNames() == null) break; // error
																		// in
																		// trj
																		// file.
																		// possibly.
					stateVariableNames =
							new Vector<String>(Arrays.asList(trjFile.getStateVariableNames()));
				}
				else
				{ // not first trj file loaded, compare names, size.
				
					if (trjFile.getStateVariableNames() == null)
					{
						String msg =
								"Error: File with path, " + file.getPath();
						msg +=
								"\ndoes not contain any state variables.";
						msg +=
								"\n Please edit correct this problem before continuing.";
						
						Main.print(new Exception(msg));
						break;
					}
					
					// The names are compared after sorting, so their order does not matter.
					String[] knownNames = stateVariableNames.toArray(new String[0]);
					String[] newNames = trjFile.getStateVariableNames();
					Arrays.sort(knownNames);
					Arrays.sort(newNames);
					
					// For example, known {a,b} and new {b,a} match, so nothing happens. Known
					// {a,b} and new {a,b,c} adopt the longer list and report a count mismatch.
					// Known {a,b} and new {a,c} keep the known list and report a name mismatch.
					if (!Arrays.equals(knownNames, newNames))
					{
						if (knownNames.length < newNames.length)
						{ // use trj file with the most
							// state variables as
							// possible state variables
							// going forward, we compareagainst this
							// ONLY to see if there variables are
							// unique but not if they are new.
							stateVariableNames =
									new Vector<String>(Arrays.asList(trjFile.getStateVariableNames()));
						}
						
						String msg =
								"Error: File with path, " + file.getPath();
						if (knownNames.length != newNames.length)
						{
							msg +=
									"\ndoes not match the known number of state variables.";
						}
						else
						{ // number matches and items dont.
							msg +=
									"\ndoes not match the known state variable names.";
						}
						
						msg +=
								"\n Please edit correct this problem before continuing.";
						
						Main.print(new Exception(msg));
					}
				}
				
				break;
			case TRJTXT:
				// The TRJTXT's whole table goes to the listeners.
				firePropertyChange(	Message.ADD_TRJTXT_FILE.toString(), null,
												((TRJSTXTFile) file).getAllTrjData());
				break;
			case GWF:
				firePropertyChange(Message.ADD_GWF_FILE.toString(), null,
												new Boolean(true));
				if (((GWFFile) file).getMissingValueSymbol() != null)
				{
					// setMissingValueSymbol also rewrites the symbol in every live TRJ and in the
					// converted GWF.
					setMissingValueSymbol(((GWFFile) file).getMissingValueSymbol());
				}
				// Only a GWF loaded from disk sends its trajectories. The output GWF built by
				// createOutputGWFFile has inputFile false.
				if (file.inputFile)
				{
					firePropertyChange(	Message.ADD_TRJTXT_FILE.toString(), null,
													((GWFFile) file).getTrajectoriesData());
				}
				break;
			case ODF:
				break;
			default:
				break;
		}
		
		// DATA_LOADED(true) fires only when the project goes from no live file to this one.
		if (previousStateFilesActive != true)
		{
			firePropertyChange(	Message.DATA_LOADED.toString(), null,
											new Boolean(true));
		}
	}
	
	/**
	 * Soft-removes the live entry with the file's path, clears the preview if the file was shown,
	 * and resets the role path that pointed at it. FileNotFoundException is thrown when that entry
	 * is already flagged.
	 */
	private void removeFile(AbstractConversionFile file)
			throws FileNotFoundException
	{
		int fileIndex = getFileIndexFromFilepath(file.getPath());
		if (fileIndex > storedFiles.size() - 1
				|| storedFiles.elementAt(fileIndex).isRemoved())
		{
			throw new FileNotFoundException(
					file.getPath() + file.getName());
		}
		// The flag is set on the instance the list holds, which may differ from the argument, for
		// example a clone.
		file = storedFiles.elementAt(fileIndex);
		file.setRemoved(true);
		storedFiles.set(fileIndex, file);
		
		firePropertyChange(Message.REMOVE_DATA_FILES.toString(), null,
										file.getPath());
		if (file.getPath().equals(convertedPreviewFilePath)
				|| file.getPath().equals(inputPreviewFilePath))
		{
			disablePreview();
		}
		
		switch (file.type)
		{
			case RECODE:
				recodeFilePath = "";
				firePropertyChange(	Message.ADD_RECODE_FILE.toString(),
												null, new Boolean(false));
				break;
			case TRJ:
				firePropertyChange(	Message.REMOVE_TRJ_FILE.toString(), null,
												file.getName());
				break;
			case TRJTXT:
				// The role path is cleared only when this file held the role. Removing an input
				// GWF therefore leaves the converted GWF path as it is.
				if (file.getPath().equals(convertedTRJSTXTFilePath))
				{
					convertedTRJSTXTFilePath = "";
				}
				break;
			case GWF:
				if (file.getPath().equals(convertedGWFFilePath))
				{
					convertedGWFFilePath = "";
				}
				
				// set the current apps gwf file to ""
				break;
			case ODF:
				break;
			default:
				break;
		}
		
		// DATA_LOADED(false) fires once the last live file is gone.
		if (existsFilesActive() != true)
		{
			firePropertyChange(Message.DATA_LOADED.toString(), null,
											new Boolean(false));
		}
	}
	
	/**
	 * Replaces the live entry at oldPath with a clone at newPath that carries the same data. The
	 * clone is marked modified and as an output file, so saveFileToDisk later writes it straight
	 * to newPath without a chooser. Nothing happens when oldPath has no live entry.
	 */
	private void renameFilePath(String oldPath, String newPath)
	{
		int fileIndex = getFileIndexFromFilepath(oldPath);
		if (fileIndex == -1) return;
		// replace it with a copy of the file that has the new path.
		AbstractConversionFile clone =
				storedFiles.elementAt(fileIndex).clone(newPath);
		clone.setData(storedFiles.elementAt(fileIndex).data);
		clone.modified = true;
		clone.inputFile = false;
		
		storedFiles.set(fileIndex, clone);
		firePropertyChange(Message.RENAME_FILE.toString(), oldPath,
										newPath);
		
	}
	
	private void changeMissingValueSymbol(String newMissingValueSymbol)
	{
		Vector<
				AbstractConversionFile> trjFiles =
						getFilesOfType(FileType.TRJ);
		// Each TRJ gets both the old and the new symbol so it can replace the old one in its data.
		// That is why the field is updated only at the end.
		for (AbstractConversionFile trjFile : trjFiles)
		{
			((TRJFile) trjFile).setMissingValueSymbol(	missingValueSymbol,
																				newMissingValueSymbol);
		}
		
		if (getFileIndexFromFilepath(convertedGWFFilePath) > -1)
		{
			((GWFFile) storedFiles.elementAt(getFileIndexFromFilepath(convertedGWFFilePath))).setMissingValueSymbol(newMissingValueSymbol);
		}
		
		missingValueSymbol = newMissingValueSymbol;
	}
	
	/**
	 * Lower-cases the names so that they compare with getTrjVarsSet, whose names are also lower
	 * case. The set is empty when no names are known.
	 */
	private HashSet<String> getStateVarsSet()
	{
		HashSet<String> stateVars = new HashSet<String>();
		if (stateVariableNames != null)
		{
			for (String stateVar : stateVariableNames)
			{
				stateVars.add(stateVar.toLowerCase());
			}
			
			return stateVars;
		}
		
		return stateVars;
	}
	
	/**
	 * Refreshes trjVars through GET_STATEVARS, then returns the lower-cased header names without
	 * the last one, the filename column. For example, [Age, Group, Filename] gives {age, group}.
	 * The result is empty when there is no header.
	 */
	private HashSet<String> getTrjVarsSet()
	{
		HashSet<String> trjVars = new HashSet<String>();
		firePropertyChange(Message.GET_STATEVARS.toString(), null, null);
		if (this.trjVars == null || this.trjVars.size() <= 0) return trjVars;
		
		for (String trjVar : this.trjVars.firstElement())
		{
			trjVars.add(trjVar.toLowerCase());
		}
		
		if (this.trjVars.firstElement().size() > 0)
		{ // remove this since this is unneeded
			trjVars.remove(this.trjVars.firstElement()
											.lastElement()
											.toLowerCase());
		}
		
		return trjVars;
	}
	
	/**
	 * Rebuilds the list from the first live TRJ only, so any names edited just before are replaced
	 * by what that file now reports. The list is null when no TRJ is left.
	 */
	private void updateStateVariableNames()
	{
		stateVariableNames = null;
		Vector<
				AbstractConversionFile> trjFiles =
						getFilesOfType(FileType.TRJ);
		if (trjFiles.size() > 0)
		{
			stateVariableNames =
					new Vector<String>(Arrays.asList(((TRJFile) trjFiles.elementAt(0)).getStateVariableNames()));
		}
		else Main.print(new Exception("No TRJs exist."));
	}
	
	/**
	 * True as soon as one entry is not flagged removed.
	 */
	private boolean existsFilesActive()
	{
		for (AbstractConversionFile file : storedFiles)
		{
			if (file.removed == true) continue;
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Empties both stacks and announces that, then drops the soft-removed entries, since no
	 * history is left that could restore them. This always returns true.
	 */
	private boolean clearUndoRedo()
	{
		undoStack.clear();
		firePropertyChange(	Message.UNDO_AVAILABLE.toString(), null,
										new Boolean(false));
		redoStack.clear();
		firePropertyChange(	Message.REDO_AVAILABLE.toString(), null,
										new Boolean(false));
		
		// we hard remove files now.
		for (int i = 0; i < storedFiles.size(); i++)
		{
			// The i-- makes up for the shift after remove, so the element that moved into slot i
			// is checked too.
			if (storedFiles.elementAt(i).removed) storedFiles.remove(i--);
		}
		
		return true;
	}
	
	/**
	 * Returns the live files of one type in list order, as a new vector, so callers may loop over
	 * it while entries in storedFiles are replaced.
	 */
	private Vector<
			AbstractConversionFile> getFilesOfType(FileType fileType)
	{
		Vector<
				AbstractConversionFile> filteredFiles =
						new Vector<AbstractConversionFile>();
		for (AbstractConversionFile usedFile : storedFiles)
		{
			if (usedFile.type.equals(fileType) && usedFile.removed != true)
			{
				filteredFiles.add(usedFile);
			}
		}
		return filteredFiles;
	}
	
	/**
	 * Relies on the file's own equals and checks it only against live files of the same type.
	 */
	private boolean isUnique(AbstractConversionFile file)
	{
		Vector<
				AbstractConversionFile> filteredFiles =
						getFilesOfType(file.type);
		
		for (AbstractConversionFile filteredFile : filteredFiles)
		{
			if (filteredFile.equals(file)) return false;
		}
		
		// didnt find it.
		return true;
	}
	
	/**
	 * Writes one live file's data to disk, optionally after a yes/no prompt. Input files go
	 * through an overwrite chooser that starts at their current path, and a null choice writes
	 * nothing. Output files are written straight to their stored path. Unknown paths and "" do
	 * nothing.
	 */
	private void saveFileToDisk(String filepath, boolean askFirst)
	{
		File selectedFile;
		int index = getFileIndexFromFilepath(filepath);
		if (index == -1) return;
		if (askFirst == true)
		{
			if (MsgBox.ask(
					null,
					"The file, "
							+ storedFiles.elementAt(index).getPath()
							+ " has been modified. Would you like to save the changes?") != true)
			{
				return;
			}
		}
		
		if (storedFiles.elementAt(index).inputFile)
		{
			selectedFile =
					FileChooser.showOverwriteSaveFileChooser(	null,
																										storedFiles.elementAt(index).type,
																										new File(storedFiles.elementAt(index).getPath()));
		}
		else
		{
			selectedFile =
					new File(storedFiles.elementAt(index).getPath());
		}
		
		if (selectedFile != null)
		{
			
			Writer.writeToFile(	selectedFile,
													storedFiles.elementAt(index).data);
			// The modified flag is cleared only when a write was attempted.
			storedFiles.elementAt(index).modified = false;
		}
	}
	
	/**
	 * With saveCopy, asks for a folder and writes each live file of the type as folder + separator
	 * + name, leaving the stored paths unchanged. Cancelling the folder chooser writes nothing.
	 * Without saveCopy, each file is written to its own path, and no prompt is shown either way.
	 */
	private void saveAllFilesOfTypeToDisk(FileType fileType,
			boolean saveCopy)
	{
		File selectedFile = null;
		if (saveCopy == true)
		{
			selectedFile = FileChooser.showNewFolderChooser(null);
			if (selectedFile == null) return;
		}
		
		Vector<
				AbstractConversionFile> files =
						getFilesOfType(fileType);
		for (AbstractConversionFile file : files)
		{
			String path;
			if (saveCopy == true)
			{
				path =
						selectedFile.getPath() + File.separator
								+ file.getName();
			}
			else
			{
				path = file.getPath();
			}
			
			Writer.writeToFile(new File(path), file.getData());
			file.modified = false;
		}
	}
	
	/**
	 * Returns the index of the first live entry whose path matches exactly. It returns -1 for
	 * null, for "" and when only flagged entries match.
	 */
	private int getFileIndexFromFilepath(String filepath)
	{
		if (filepath == null || filepath.equals("")) return -1;
		
		for (int i = 0; i < storedFiles.size(); i++)
		{
			if (storedFiles.elementAt(i)
											.getPath()
											.equals(filepath)
					&& storedFiles.elementAt(i).isRemoved() != true)
			{
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * Works like getFileIndexFromFilepath but returns the entry or null. Callers that chain calls
	 * on the result first check that the index is not -1.
	 */
	private AbstractConversionFile getFileFromFilepath(String filepath)
	{
		if (filepath == null || filepath.equals("")) return null;
		
		for (int i = 0; i < storedFiles.size(); i++)
		{
			if (storedFiles.elementAt(i)
											.getPath()
											.equals(filepath)
					&& storedFiles.elementAt(i).isRemoved() != true)
			{
				return storedFiles.elementAt(i);
			}
		}
		
		return null;
	}
	
	/**
	 * Pushes a clone of the state before an edit, so callers call it before they change the file.
	 * A new edit starts a new branch of history, so redo is emptied. UNDO_AVAILABLE(true) fires
	 * only when the stack goes from 0 to 1 items.
	 */
	private void addUndo(AbstractConversionFile file)
	{
		undoStack.push(file.clone());
		redoStack.clear();
		
		firePropertyChange(	Message.REDO_AVAILABLE.toString(), null,
										new Boolean(false));
		if (undoStack.size() == 1)
		{
			firePropertyChange(	Message.UNDO_AVAILABLE.toString(), null,
											new Boolean(true));
		}
	}
	
	private void addRedo(AbstractConversionFile file)
	{
		redoStack.push(file.clone());
		
		// REDO_AVAILABLE(true) fires only when the stack goes from empty to one item.
		if (redoStack.size() == 1)
		{
			firePropertyChange(	Message.REDO_AVAILABLE.toString(), null,
											new Boolean(true));
		}
	}
	
	/**
	 * Pops a redo state, saves the current live state for undo, and applies the popped one. Any
	 * exception along the way is printed and stops the rest.
	 */
	private void redoFileChange()
	{
		try
		{
			AbstractConversionFile changedFile = redoStack.pop();
			undoStack.push(getFileFromFilepath(changedFile.getPath()).clone());
			
			if (undoStack.size() == 1)
			{
				firePropertyChange(	Message.UNDO_AVAILABLE.toString(), null,
												new Boolean(true));
			}
			
			updateFile(changedFile.getPath(), changedFile);
			
			if (redoStack.size() == 0)
			{
				firePropertyChange(	Message.REDO_AVAILABLE.toString(), null,
												new Boolean(false));
			}
			
			// The restored file's inputFile flag decides which pane shows it, and the pane setter
			// is called only if that pane shows another file.
			if (getFileFromFilepath(changedFile.getPath()).inputFile == true)
			{
				if (!changedFile.getPath()
												.equals(inputPreviewFilePath)) setInputPreviewFilePath(changedFile.getPath());
			}
			else if (!changedFile.getPath()
														.equals(convertedPreviewFilePath)) setConvertedPreviewFilePath(changedFile.getPath());
		}
		catch (Exception e)
		{
			Main.print(e);
		}
	}
	
	/**
	 * The mirror of redoFileChange: the current state goes to redo before the popped undo state is
	 * applied, and the same pane-following rule is used.
	 */
	private void undoFileChange()
	{
		try
		{
			AbstractConversionFile changedFile = undoStack.pop();
			addRedo(getFileFromFilepath(changedFile.getPath()));
			updateFile(changedFile.getPath(), changedFile);
			
			if (undoStack.size() == 0)
			{
				firePropertyChange(	Message.UNDO_AVAILABLE.toString(), null,
												new Boolean(false));
			}
			
			if (getFileFromFilepath(changedFile.getPath()).inputFile)
			{
				if (!changedFile.getPath()
												.equals(inputPreviewFilePath)) setInputPreviewFilePath(changedFile.getPath());
			}
			else if (!changedFile.getPath()
														.equals(convertedPreviewFilePath)) setConvertedPreviewFilePath(changedFile.getPath());
		}
		catch (Exception e)
		{
			Main.print(e);
		}
	}
	
	/**
	 * Shows a live file in the input pane, then makes sure the converted pane matches it. If the
	 * converted pane shows a file converted from this input, it is left alone. Otherwise the
	 * input's converted copy is sent as a temporary preview, converting first when needed; a
	 * temporary preview leaves convertedPreviewFilePath unchanged. An unknown path or "" clears
	 * the input pane.
	 */
	private void setInputPreviewFilePath(String newFilePath)
	{
		inputPreviewFilePath = newFilePath;
		int inputFileIndex = getFileIndexFromFilepath(inputPreviewFilePath);
		int convertedFileIndex =
				getFileIndexFromFilepath(convertedPreviewFilePath);
		AbstractConversionFile inputFile;
		if (inputFileIndex > -1)
		{ // we check if the converted file is actually the convertedFile
		  // that this new input file is based on.
			inputFile = storedFiles.elementAt(inputFileIndex);
			
			firePropertyChange(	Message.INPUT_PREVIEW_FILE_CHANGED.toString(),
											null, new String[] { inputFile.getPath(),
																				inputFile.data });
			
			if (convertedFileIndex > -1
					&& storedFiles.elementAt(convertedFileIndex).convertedFromFilePath.equals(newFilePath))
			{ // no need to do anything. converted file is correct.
			
			}
			else
			{ // need to fetch the currect one.
			
				if (inputFile.convertedFile != null)
				{
					firePropertyChange(	Message.TEMP_CONVERTED_PREVIEW_FILE_CHANGED.toString(),
													null, new String[] { inputFile.convertedFile.getPath(),
																						inputFile.convertedFile.data });
				}
				else
				{
					// After a successful conversion, convertedFile is read from the input file. A
					// failed conversion clears the converted pane.
					if (convertSingleFile(inputFile.getPath()))
					{
						firePropertyChange(	Message.TEMP_CONVERTED_PREVIEW_FILE_CHANGED.toString(),
														null,
														new String[] { inputFile.convertedFile.getPath(),
																					inputFile.getConvertedFile().data });
					}
					else
					{
						setConvertedPreviewFilePath("");
					}
					
				}
				
			}
		}
		else
		{
			inputPreviewFilePath = "";
			firePropertyChange(	Message.DISABLE_INPUT_FILE_PREVIEW.toString(),
											null, null);
		}
	}
	
	/**
	 * Shows a live file in the converted pane, then shows its source file in the input pane, or
	 * clears that pane when the source is not live. The two setters end their mutual calls because
	 * setInputPreviewFilePath never passes a non-empty path back.
	 */
	private void setConvertedPreviewFilePath(String newFilepath)
	{
		convertedPreviewFilePath = newFilepath;
		int inputFileIndex = getFileIndexFromFilepath(inputPreviewFilePath);
		int convertedFileIndex =
				getFileIndexFromFilepath(convertedPreviewFilePath);
		AbstractConversionFile convertedFile;
		if (convertedFileIndex > -1)
		{
			convertedFile = storedFiles.elementAt(convertedFileIndex);
			
			firePropertyChange(	Message.CONVERTED_PREVIEW_FILE_CHANGED.toString(),
											null, new String[] { convertedFile.getPath(),
																				convertedFile.data });
			if (getFileIndexFromFilepath(convertedFile.convertedFromFilePath) > -1)
			{ // now we find the input file if it exists.
				setInputPreviewFilePath(convertedFile.convertedFromFilePath);
			}
			else
			{ // disable the preview file.
				setInputPreviewFilePath("");
			}
		}
		else
		{
			convertedPreviewFilePath = "";
			firePropertyChange(	Message.DISABLE_CONVERT_FILE_PREVIEW.toString(),
										null, null);
		}
	}
	
	/**
	 * The input pane is cleared first, and clearing the converted pane with "" makes no further
	 * calls.
	 */
	private void disablePreview()
	{
		setInputPreviewFilePath("");
		setConvertedPreviewFilePath("");
	}
	
	/**
	 * Builds config data for the converted GWF: one row per independent variable, then one row per
	 * state variable, then the property rows. Both variable sets must be non-empty. For example,
	 * {age}, {mood} and P properties give 2+P rows: [0] age, [1] mood, [2..] properties. Row order
	 * within each group follows HashSet iteration, not header order.
	 */
	private void autoGenerateGWFConfigFile()
	{
		GWFFile gwf = getConvertedGWFFile();
		if (gwf == null) return;
		String[] trjVars = getTrjVarsSet().toArray(new String[0]);
		String[] stateVars =
				getStateVarsSet().toArray(new String[0]);
		if (trjVars.length == 0 || stateVars.length == 0)
		{
			String variableType =
					trjVars.length == 0 ? "independant" : "state";
			MsgBox.show(null, "No " + variableType
							+ " variables exist in the system. Cannot auto generate GWF File config data.");
			return;
		}
		int i;
		String[][] configData =
				new String[trjVars.length + stateVars.length
									+ GWFFile.CONFIG_PROPERTIES.length][];
		// we add a vector for every variable.
		for (i = 0; i < trjVars.length; i++)
		{ // add trj vars which "are" indenpendant variables
			configData[i] = getTrjVarConfigRow(trjVars[i]);
		}
		int j;
		for (j = 0; j < stateVars.length; j++, i++)
		{ // add state vars
			configData[i] = getStateVarConfigRow(stateVars[j]);
		}
		// add config properties with their default values
		System.arraycopy(getConfigPropertyRows(), 0, configData, i, GWFFile.CONFIG_PROPERTIES.length);
		
		// The undo copy is taken before setConfigData, so undo brings back the previous config.
		addUndo(gwf);
		gwf.setConfigData(configData);
		setConvertedPreviewFilePath(convertedGWFFilePath);
		MsgBox.show(null,
				"Warning: The autogenerated config data is based on the project's"
						+ "\nempirical data and may not reflect the project's needs.");
	}
	
	/**
	 * The converted GWF file, or null once the user has been told to convert first.
	 */
	private GWFFile getConvertedGWFFile()
	{
		if (getFileIndexFromFilepath(convertedGWFFilePath) == -1)
		{
			MsgBox.show(null, NO_CONVERTED_GWF_MESSAGE);
			return null;
		}
		return (GWFFile) getFileFromFilepath(convertedGWFFilePath);
	}
	
	/**
	 * The config property rows with their default values, the last one holding the current missing
	 * value symbol.
	 */
	private String[][] getConfigPropertyRows()
	{
		// After the loop, j equals length-1, so only the last property takes the current missing
		// value symbol instead of its default. At least one property is needed, because the last
		// row is written as rows[j].
		String[][] rows = new String[GWFFile.CONFIG_PROPERTIES.length][];
		int j;
		for (j = 0; j < rows.length - 1; j++)
		{
			rows[j] = new String[] {	GWFFile.CONFIG_PROPERTIES[j],
												GWFFile.CONFIG_PROPERTIES_DEFAULT_VALUE[j] };
		}
		rows[j] = new String[] { GWFFile.CONFIG_PROPERTIES[j], missingValueSymbol };
		return rows;
	}
	
	/**
	 * Starts the row with "identifier" and finds the header column whose lower-cased name equals
	 * varName, which is already lower case. If no column matches, only ["identifier"] is returned.
	 * It then collects the distinct values of that column from every data row long enough to hold
	 * it.
	 */
	private String[] getTrjVarConfigRow(String varName)
	{
		Vector<String> row = new Vector<String>();
		row.add("identifier");
		HashSet<String> trjValues = new HashSet<String>();
		
		if (trjVars == null || trjVars.size() == 0) return row.toArray(new String[0]);
		
		int varIndex = 0;
		for (String trjVarHeader : trjVars.firstElement())
		{
			if (trjVarHeader.toLowerCase().equals(varName)) break;
			varIndex++;
		}
		
		if (varIndex == trjVars.firstElement().size()) return row.toArray(new String[0]);
		
		for (int i = 1; i < trjVars.size(); i++)
		{
			if (trjVars.elementAt(i).size() > varIndex)
			{
				trjValues.add(trjVars.elementAt(i).elementAt(varIndex));
			}
		}
		
		String[] trjValuesArray = trjValues.toArray(new String[0]);
		// A variable without values has no range, so its row is categorical.
		boolean ordinal = trjValuesArray.length > 0;
		// The sentinels are used only when every value parsed, which needs at least one value.
		int minval = Integer.MAX_VALUE, maxval = Integer.MIN_VALUE;
		for (String trjval : trjValuesArray)
		{
			try
			{
				int parsedValue = Integer.parseInt(trjval);
				if (minval > parsedValue) minval = parsedValue;
				if (maxval < parsedValue) maxval = parsedValue;
			}
			catch (NumberFormatException e)
			{
				ordinal = false;
				break;
			}
		}
		if (ordinal)
		{
			row.add("ordinal");
			row.add(varName);
			row.add(Integer.toString(minval));
			row.add(Integer.toString(maxval));
			// With values {"1","3"}, the row is [identifier, ordinal, age, 1, 3, 1, 2, 3]. A span
			// of 15 or more, such as 0..20, lists only min and max.
			if (maxval - minval < 15)
			{
				for (int i = minval; i <= maxval; i++)
				{
					row.add(Integer.toString(i));
				}
			}
		}
		else
		{
			row.add("categorical");
			row.add(varName);
			// Categorical values are listed only when there are fewer than 15 distinct ones, and
			// they come in HashSet order.
			if (trjValuesArray.length < 15)
			{
				for (String trjval : trjValuesArray)
				{
					row.add(trjval);
				}
			}
		}
		
		return row.toArray(new String[0]);
	}
	
	/**
	 * Works like getTrjVarConfigRow, but the values are gathered from every live TRJ and the
	 * ordinal levels are written as "state"+i. For example, {2,4} gives [state, ordinal, mood, 2,
	 * 4, state2, state3, state4].
	 */
	private String[] getStateVarConfigRow(String varName)
	{
		Vector<String> row = new Vector<String>();
		row.add("state");
		Vector<
				AbstractConversionFile> trjs =
						getFilesOfType(FileType.TRJ);
		HashSet<String> stateValues = new HashSet<String>();
		for (AbstractConversionFile trj : trjs)
		{
			stateValues.addAll(((TRJFile) trj).getStateValues(varName));
		}
		
		String[] stateValuesArray = stateValues.toArray(new String[0]);
		boolean ordinal = stateValuesArray.length > 0;
		int minval = Integer.MAX_VALUE, maxval = Integer.MIN_VALUE;
		for (String stateval : stateValuesArray)
		{
			try
			{
				int parsedValue = Integer.parseInt(stateval);
				if (minval > parsedValue) minval = parsedValue;
				if (maxval < parsedValue) maxval = parsedValue;
			}
			catch (NumberFormatException e)
			{
				ordinal = false;
				break;
			}
		}
		if (ordinal)
		{
			row.add("ordinal");
			row.add(varName);
			row.add(Integer.toString(minval));
			row.add(Integer.toString(maxval));
			if (maxval - minval < 15)
			{
				for (int i = minval; i <= maxval; i++)
				{
					row.add("state" + i);
				}
			}
		}
		else
		{
			row.add("categorical");
			row.add(varName);
			if (stateValuesArray.length < 15)
			{
				for (String stateval : stateValuesArray)
				{
					row.add(stateval);
				}
			}
		}
		
		return row.toArray(new String[0]);
	}
	
	/**
	 * Needs a live recode file, the user's consent to overwrite it, and at least one live ODF,
	 * checked in that order. Event rows must have a second column to be used.
	 */
	private void autoGenerateRecodeFile()
	{
		if (getFileIndexFromFilepath(recodeFilePath) == -1)
		{
			MsgBox.show(null,
					"Please open a new or existing recode file before auto generating a recode file.");
			return;
		}
		
		if (!MsgBox.ask(null,
				"Are you sure you want to overwrite the existing file?")) { return; }
		Vector<
				AbstractConversionFile> odfs =
						getFilesOfType(FileType.ODF);
		if (odfs.size() == 0)
		{
			MsgBox.show(null,
					"Please add all necessary odf files before auto generating a recode file.");
			return;
		}
		
		HashSet<String> hashSet = new HashSet<String>();
		for (AbstractConversionFile odf : odfs)
		{
			Vector<String[]> eventData =
					((ODFFile) odf).getEventData();
			for (String[] row : eventData)
			{
				// the closing "{end}" event holds only its onset
				if (row.length > 1) hashSet.add(row[1]);
			}
		}
		String[][] recodeData = new String[hashSet.size()][2];
		int i = 0;
		for (String recodeVar : hashSet)
		{
			// For "walk,fast", lastIndex is 5, so the pair is ["walk,fast", "walk,"]. "walk" gives
			// 0 and "walk," gives 5, which equals the length, so both are skipped.
			int lastIndex = recodeVar.lastIndexOf(',') + 1;
			// skip entries without a comma or with nothing after the last comma
			if (lastIndex == 0 || lastIndex >= recodeVar.length()) continue;
			
			String[] row =
					new String[] { recodeVar, recodeVar.substring(0,
							lastIndex) };
			// recodeData is sized for every distinct value, so copyOfRange trims it to the i rows
			// actually filled.
			recodeData[i++] = row;
		}
		
		// The undo copy is taken before the pairs are replaced, and the result is then shown in
		// the converted pane.
		addUndo(getFileFromFilepath(recodeFilePath));
		((RecodeFile) getFileFromFilepath(recodeFilePath)).setRecodePairs(Arrays.copyOfRange(recodeData, 0, i));
		setConvertedPreviewFilePath(recodeFilePath);
	}
	
	/**
	 * Converts one live file with a converter found by name: controller.fileconverters + the
	 * type's getClassName() + "Converter", built with its no-arg constructor. It needs a live
	 * recode file, and it writes to the output directory "". A missing class or any other
	 * exception is printed and gives false.
	 */
	private boolean convertSingleFile(String filepath)
	{
		AbstractConversionFile usedFile = getFileFromFilepath(filepath);
		if (usedFile == null) return false;
		
		if (usedFile.type == FileType.GWF
				|| usedFile.type == FileType.RECODE
				|| usedFile.type == FileType.TRJ
				|| usedFile.type == FileType.TRJTXT)
		{
			// gwf file doesnt need to be converted because is has the same
			// look, but static
			return false;
		}
		
		try
		{
			Class[] argsClass = new Class[] {};
			Object[] args = new Object[] {};
			Constructor<?> objectConstructor =
					Class.forName("controller.fileconverters." + usedFile.type.getClassName() + "Converter")
							.getConstructor(argsClass);
			AbstractConverter converter =
					(AbstractConverter) objectConstructor.newInstance(args);
			
			if (getFileIndexFromFilepath(recodeFilePath) == -1) throw new Exception(
					"Cannot convert without recode file.");
			AbstractConversionFile[] recode =
					{ getFileFromFilepath(recodeFilePath) };
			return usedFile.convert(converter, recode, "",
					missingValueSymbol);
		}
		catch (Exception e)
		{
			Main.print(e);
			return false;
		}
	}
	
	/**
	 * The path is the converted GWF's parent folder + separator + its name up to the last '.' +
	 * GWFFile.TRJ_FOLDER_SUFFIX + separator. For "/p/study.gwf" that is "/p/study" + suffix + "/".
	 * A missing GWF is only printed, and the lookups after it need the file to exist.
	 */
	private String getProjectPath()
	{
		if (getFileIndexFromFilepath(convertedGWFFilePath) < 0)
		{
			Main.print(new Exception(
					"Error: output gwf file not created"));
		}
		
		String dir =
				getFileFromFilepath(convertedGWFFilePath).getName();
		dir = dir.substring(0, dir.lastIndexOf('.'));
		dir = dir + GWFFile.TRJ_FOLDER_SUFFIX + File.separator;
		return getFileFromFilepath(convertedGWFFilePath).getParent()
				.concat(File.separator)
				.concat(dir);
	}
	
	/**
	 * With no live GWF, a new output GWF is made at filepath and added. Otherwise the last live
	 * GWF is renamed to filepath, which turns it into an output file. Either way it becomes the
	 * converted GWF.
	 */
	private void createOutputGWFFile(String filepath)
	{
		// create the outputGWF file with path
		Vector<AbstractConversionFile> gwfs = getFilesOfType(FileType.GWF);
		// if its a gwf file and we add a new project right after, we add a new
		// file, with this name. but pressing save will overwrite the origianl
		// file still. so a check should be done to make sure that the new
		// file's name, doesnt change if first file is a gwffile.
		
		// if not a gwf file, we make a new file so that the file path is based
		// off the gwf.
		if (gwfs.size() == 0)
		{
			GWFFile outputGWFFile = new GWFFile(filepath);
			outputGWFFile.inputFile = false; // its an outputfile
			// The modified flag marks the file as unsaved until it is written.
			outputGWFFile.modified = true; // so we poll the users to save
											// changes on close.
			
			addFile(outputGWFFile);
			convertedGWFFilePath = filepath; // this must always be updated.
		}
		else
		{
			renameFilePath(gwfs.lastElement().getPath(), filepath);
			convertedGWFFilePath = filepath;
		}
	}
	
	/**
	 * Soft-removes any previous converted TRJSTXT and returns a new, unsaved output TRJSTXTFile
	 * named Trajectories.txt in the project folder. The new file is not added here;
	 * convertODFToTrjAndTrjTxt adds it.
	 */
	private TRJSTXTFile createOutputTRJTXTFile()
	{
		if (getFileIndexFromFilepath(convertedGWFFilePath) < 0)
		{
			Main.print(new Exception(
					"Error: output gwf file not created"));
		}
		
		try
		{
			if (getFileIndexFromFilepath(convertedTRJSTXTFilePath) != -1) removeFile(getFileFromFilepath(convertedTRJSTXTFilePath));
		}
		catch (Exception e)
		{
			Main.print(e);
		}
		
		TRJSTXTFile tfile =
				new TRJSTXTFile(getProjectPath() + "Trajectories.txt");
		
		tfile.inputFile = false;
		tfile.modified = true;
		return tfile;
	}
	
	/**
	 * Moves each live TRJ into the project folder by renaming its path. A TRJ already there is
	 * skipped, and so is one whose target path is held by another live file. The loop runs over
	 * the vector from getFilesOfType, so renaming entries in storedFiles does not change what it
	 * visits.
	 */
	private void renameExistingTrjs()
	{
		Vector<AbstractConversionFile> trjs = getFilesOfType(FileType.TRJ);
		for (AbstractConversionFile trj : trjs)
		{
			if (trj.getPath()
											.equals(getProjectPath()
															+ trj.getName())) continue;
			
			int existingFile =
					getFileIndexFromFilepath(getProjectPath()
																+ trj.getName());
			if (existingFile == -1)
			{
				renameFilePath(	trj.getPath(),
										getProjectPath() + trj.getName());
			}
		}
	}
	
	/**
	 * Converts each live ODF into the project folder with the recode file. Each resulting TRJ is
	 * added, or its data is copied into the live entry at that path. The first ODF also writes the
	 * header row, and every ODF appends its independent values with the TRJ's name. A failing ODF
	 * is printed and skipped. The TRJSTXT is then added and recorded, and generateGWF copies its
	 * table into the GWF.
	 */
	private void convertODFToTrjAndTrjTxt(TRJSTXTFile trjstxtFile)
	{
		// convert the odf to trj and add it to the data vector
		boolean firstFile = true;
		Vector<
				AbstractConversionFile> odfs =
						getFilesOfType(FileType.ODF);
		if (odfs.size() != 0)
		{
			try
			{
				AbstractConversionFile[] recode =
						new AbstractConversionFile[] { getFileFromFilepath(recodeFilePath) };
				for (AbstractConversionFile odf : odfs)
				{
					try
					{
						if (odf.convert(new ODFFileConverter(), recode,
								getProjectPath(),
								missingValueSymbol) != true) throw new Exception("Error: Cannot convert  file");
						
						int existingFile =
								getFileIndexFromFilepath(odf.convertedFile.getPath());
						if (existingFile == -1)
						{
							addFile(odf.convertedFile);
						}
						else
						{ // update/modify the trj
							storedFiles.elementAt(existingFile).setData(odf.convertedFile.data);
						}
						
						if (firstFile)
						{
							// The width is that ODF's independent-variable count + 1. For example,
							// 2 variables give [Var0, Var1, Filename].
							String[][] data =
									new String[1][((ODFFile) odf).getIndVar().length + 1];
							for (int i = 0; i < data[0].length; i++)
							{
								data[0][i] = "Var" + i;
							}
							data[0][data[0].length - 1] = "Filename";
							trjstxtFile.addAllTrjData(data);
						}
						
						String fileName = odf.convertedFile.getName();
						trjstxtFile.addTrjData(((ODFFile) odf).getIndVar(),
								fileName);
					}
					catch (Exception e)
					{
						Main.print(e);
					}
					// The flag is cleared even when the first ODF failed, so in that case no
					// header row is written.
					firstFile = false;
				}
			}
			catch (Exception e)
			{
				Main.print(e);
			}
		}
		
		addFile(trjstxtFile);
		convertedTRJSTXTFilePath = trjstxtFile.getPath();
		generateGWF();
	}
	
	/**
	 * Refreshes trjVars through GET_STATEVARS and writes them into the converted TRJSTXT. It falls
	 * back to the first live TRJTXT when no converted one exists, and returns null when there is
	 * no table or no file.
	 */
	private String generateTRJTXT()
	{
		firePropertyChange(Message.GET_STATEVARS.toString(), null, null);
		if (trjVars == null) return null;
		
		if (getFileIndexFromFilepath(convertedTRJSTXTFilePath) == -1)
		{
			Vector<
					AbstractConversionFile> trjtxtfiles =
							getFilesOfType(FileType.TRJTXT);
			if (trjtxtfiles.size() == 0) return null;
			convertedTRJSTXTFilePath =
					trjtxtfiles.firstElement().getPath();
		}
		
		((TRJSTXTFile) getFileFromFilepath(convertedTRJSTXTFilePath)).setTrjData(trjVars);
		return convertedTRJSTXTFilePath;
	}
	
	/**
	 * Refreshes the TRJSTXT first, then copies its full table into the converted GWF. It returns
	 * null if either file is missing.
	 */
	private String generateGWF()
	{
		if (generateTRJTXT() == null) return null;
		
		String[][] trjData =
				((TRJSTXTFile) getFileFromFilepath(convertedTRJSTXTFilePath)).getAllTrjData();
		
		if (getFileIndexFromFilepath(convertedGWFFilePath) == -1) return null;
		
		((GWFFile) getFileFromFilepath(convertedGWFFilePath)).setTrajectoriesData(trjData);
		return convertedGWFFilePath;
	}
	
	/**
	 * Asks about saves in two phases. Converted outputs come first: when both exist and either is
	 * modified, or otherwise when any other output file is modified, one question leads to
	 * setSaveProject. Then every modified input file is gathered, and one answer saves them all
	 * through saveFileToDisk without a per-file prompt.
	 */
	private void saveAllFiles()
	{
		int convertedGWFFileIndex =
				getFileIndexFromFilepath(convertedGWFFilePath);
		int convertedTRJSTXTFileIndex =
				getFileIndexFromFilepath(convertedTRJSTXTFilePath);
		
		// if the generated gwf and trjtxt files exist, we ask whether
		// the generated files should be saved.
		if (convertedGWFFileIndex > -1 && convertedTRJSTXTFileIndex > -1)
		{
			if (storedFiles.elementAt(convertedGWFFileIndex).modified
					|| storedFiles.elementAt(convertedTRJSTXTFileIndex).modified)
			{
				// if one of them is modified we ask to save all.
				if (MsgBox.ask(null,
						"Would you like to save the converted files?")) setSaveProject(new Object());
			}
			else
			{ // neither was modified, so we ask only if another
				// generated file was modified

				for (AbstractConversionFile storedFile : storedFiles)
				{
					if (storedFile.modified != true || storedFile.inputFile) continue;
					
					if (MsgBox.ask(	null,
													"Would you like to save the converted files?")) setSaveProject(new Object());
					
					break;
				}
			}
		}
		
		// now we handle all other files.
		// show a dialog that shows possible unsaved input
		// files and ask if to save them out.
		Vector<String> modifiedFilesPaths = new Vector<String>();
		for (int i = 0; i < storedFiles.size(); i++)
		{
			if (storedFiles.elementAt(i).modified
					&& storedFiles.elementAt(i).inputFile) modifiedFilesPaths.add(storedFiles.elementAt(i).getPath());
		}
		
		if (modifiedFilesPaths.size() == 0) return;
		
		// One file gives "One input file has been modified..." and three give "3 input files have
		// been modified...".
		String filenumber =
				modifiedFilesPaths.size() == 1 ? "One input file has"
																								: modifiedFilesPaths.size()
																										+ " input files have";
		if (MsgBox.ask(	null, filenumber
																					+ " been modified. Would you like to save them?") != true) return;
		
		boolean ask = false;
		for (String modifiedFilePath : modifiedFilesPaths)
		{
			saveFileToDisk(modifiedFilePath, ask);
		}
	}
	
	/**
	 * Resets the project: it clears the panes, soft-removes each live file with its events, sends
	 * SET_STATEVARS null, purges everything through clearUndoRedo, and then resets the lists, role
	 * paths and missing symbol. removeFile only replaces entries with set, which leaves the size
	 * unchanged, so the for-each loop runs to the end.
	 */
	private void clearAllFiles()
	{
		disablePreview();
		for (AbstractConversionFile storedFile : storedFiles)
		{
			try
			{
				if (!storedFile.isRemoved()) removeFile(storedFile);
			}
			catch (FileNotFoundException e)
			{
				Main.print(e);
			}
		}
		
		firePropertyChange(Message.SET_STATEVARS.toString(), null, null);
		clearUndoRedo();
		Main.clear();
		
		if (trjVars != null) trjVars.clear();
		if (stateVariableNames != null) stateVariableNames.clear();
		
		convertedGWFFilePath = "";
		convertedTRJSTXTFilePath = "";
		recodeFilePath = "";
		missingValueSymbol = "--";
	}
	
	// GET EVENTS FROM CONTROLLER
	public void setNewProject(Object arg)
	{
		// we have to ask about saving all files
		saveAllFiles();
		// The save questions have to come first, because clearing removes and then purges every
		// file.
		clearAllFiles();
	}
	
	public void setAutoGenerateGWFConfigData(Object arg)
	{
		autoGenerateGWFConfigFile();
	}
	
	public void setValidateGWFFile(Object arg)
	{
		// Without a converted GWF, every live GWF is validated, and the sets stay null only when
		// there is none to check. A message appears only for files that pass.
		if (getFileIndexFromFilepath(convertedGWFFilePath) == -1)
		{
			Vector<
					AbstractConversionFile> gwfs =
							getFilesOfType(FileType.GWF);
			
			HashSet<String> stateVars = null, trjVars = null;
			
			if (gwfs.size() > 0)
			{
				stateVars = getStateVarsSet();
				trjVars = getTrjVarsSet();
			}
			
			for (AbstractConversionFile gwf : gwfs)
			{
				if (((GWFFile) gwf).validate(stateVars, trjVars)) MsgBox.show(	null, "The GWF file, "	+ gwf.getName()
																																									+ " is valid!");
			}
		}
		else if (((GWFFile) getFileFromFilepath(convertedGWFFilePath)).validate(getStateVarsSet(), getTrjVarsSet()))
		{
			MsgBox.show(null,
					"The converted GWF file is valid!");
		}
	}
	
	/**
	 * Both outputs must exist. The GWF is refreshed from the TRJSTXT, then the TRJSTXT, the GWF
	 * and every live TRJ are written to their own paths without prompts.
	 */
	public void setSaveProject(Object arg)
	{
		if (getFileIndexFromFilepath(convertedGWFFilePath) == -1
				|| getFileIndexFromFilepath(convertedTRJSTXTFilePath) == -1)
		{
			MsgBox.show(null, "Please start the convertion process first.");
			return;
		}
		
		generateGWF(); // update gwf data
		saveFileToDisk(convertedTRJSTXTFilePath, false);
		saveFileToDisk(convertedGWFFilePath, false);
		saveAllFilesOfTypeToDisk(FileType.TRJ, false);
	}
	
	public void setAutoGenerateRecodeFile(Object arg)
	{
		autoGenerateRecodeFile();
	}
	
	public void setIndependantVars(Vector<
			Vector<String>> data)
	{
		// Keeps the caller's Vector itself, so setApplyIndependentVarsConfig's in-place edits
		// change the same object.
		trjVars = data;
	}
	
	public void setPreviewGWFFile(Object arg)
	{
		// generateGWF runs first, so the preview shows the current trajectory table.
		String filepath = generateGWF();
		if (filepath == null || filepath == "")
		{
			MsgBox.show(null, "The convert process hasn't been initiated.");
			return;
		}
		
		setConvertedPreviewFilePath(filepath);
	}
	
	public void setPreviewTRJTXTFile(Object arg)
	{
		String filepath = generateTRJTXT();
		if (filepath == null || filepath == "")
		{
			MsgBox.show(null, "The convert process hasn't been initiated.");
			return;
		}
		
		setConvertedPreviewFilePath(filepath);
	}
	
	public void setPreviewRecodeFile(Object arg)
	{
		if (getFileIndexFromFilepath(recodeFilePath) != -1)
		{
			// The recode file is shown in the input pane, and setInputPreviewFilePath then fills
			// the converted pane from it.
			setInputPreviewFilePath(recodeFilePath);
		}
		else
		{
			MsgBox.show(null, "No recode file has been loaded");
		}
	}
	
	public void setShowConfigGWFWindow(Object arg)
	{
		GWFFile gwf = getConvertedGWFFile();
		if (gwf == null) return;
		firePropertyChange(	Message.SHOW_CONFIG_GWF_WINDOW.toString(), null,
										gwf.getConfigData());
	}
	
	/**
	 * Replaces the variable rows of the converted GWF's config, keeping its property rows.
	 */
	public void setGWFConfig(String[][] variableRows)
	{
		GWFFile gwf = getConvertedGWFFile();
		if (gwf == null) return;
		Vector<String[]> configData = new Vector<String[]>(Arrays.asList(variableRows));
		String[][] oldConfigData = gwf.getConfigData();
		// x is where the old property rows begin. For example, 3 old variable rows give x=3, and
		// rows 3..end are kept after the new variable rows. With no old property rows, the default
		// rows are used.
		int x = GWFFile.getConfigPropertiesIndex(oldConfigData);
		if (oldConfigData != null && x < oldConfigData.length)
		{
			configData.addAll(Arrays.asList(oldConfigData).subList(x, oldConfigData.length));
		}
		else configData.addAll(Arrays.asList(getConfigPropertyRows()));
		
		addUndo(gwf);
		gwf.setConfigData(configData.toArray(new String[0][]));
		setConvertedPreviewFilePath(convertedGWFFilePath);
	}
	
	public void setSaveGWFFileToDisk(Object arg)
	{
		if (getFileIndexFromFilepath(convertedGWFFilePath) != -1)
		{
			saveFileToDisk(convertedGWFFilePath, true);
		}
		else
		{
			MsgBox.show(null,
					"The ouput GWF file has not been generated.");
		}
	}
	
	public void setSaveTRJTXTFileToDisk(Object arg)
	{
		if (getFileIndexFromFilepath(convertedTRJSTXTFilePath) != -1)
		{
			saveFileToDisk(convertedTRJSTXTFilePath, true);
		}
		else
		{
			MsgBox.show(null,
					"The ouput TRJTXT file has not been generated.");
		}
	}
	
	public void setSaveTRJFilesToDisk(Object arg)
	{
		// Always saves copies into a chosen folder.
		saveAllFilesOfTypeToDisk(FileType.TRJ, true);
	}
	
	public void setSaveRecodeFileToDisk(Object arg)
	{
		if (getFileIndexFromFilepath(recodeFilePath) != -1)
		{
			saveFileToDisk(recodeFilePath, true);
		}
		else
		{
			MsgBox.show(null, "No recode file has been loaded");
		}
	}
	
	/**
	 * Runs the whole conversion. The warning only informs: the steps below run in every case. The
	 * output GWF must exist before the TRJSTXT, because getProjectPath derives the folder from it.
	 */
	public void setConvert(String projectGWFFilename)
	{
		if ((getFileIndexFromFilepath(recodeFilePath) == -1 || getFilesOfType(FileType.ODF).size() == 0)
				&& getFilesOfType(FileType.TRJTXT).size() == 0
				&& getFilesOfType(FileType.GWF).size() == 0) {
			MsgBox.show(null,
					"Please make sure valid ODFs and a recode file has been loaded.");
		}
		createOutputGWFFile(projectGWFFilename);
		// create output files
		TRJSTXTFile trjstxt = createOutputTRJTXTFile();
		// then we rename the trjs so they use the filepath of the gwf's
		// project dir.
		renameExistingTrjs();
		// now we convert the odfs to trjs and trjstxt
		convertODFToTrjAndTrjTxt(trjstxt);
		// Clearing the history also purges soft-removed entries, such as a replaced TRJSTXT.
		clearUndoRedo();
	}
	
	public void setMissingValueSymbol(String newMissingValueSymbol)
	{
		changeMissingValueSymbol(newMissingValueSymbol);
	}
	
	/**
	 * args hold [option, old name, second name, new name]. Options other than DELETE and RENAME
	 * add the new name. Every live TRJ applies the same edit, and the global list is then rebuilt
	 * from the first TRJ.
	 */
	public void setApplyStateVarsConfig(Object[] args)
	{
		StateVaraibleOption option = (StateVaraibleOption) args[0];
		String oldVarName = (String) args[1];
		String secondVarName = (String) args[2];
		String newVar = (String) args[3];
		
		if (option == StateVaraibleOption.DELETE)
		{
			stateVariableNames.remove(stateVariableNames.indexOf(oldVarName));
		}
		else if (option == StateVaraibleOption.RENAME)
		{
			stateVariableNames.set(	stateVariableNames.indexOf(oldVarName),
											newVar);
		}
		else stateVariableNames.add(newVar);
		
		Vector<
				AbstractConversionFile> trjFiles =
						getFilesOfType(FileType.TRJ);
		for (AbstractConversionFile trjFile : trjFiles)
		{
			((TRJFile) trjFile).modifyStateVars(option,
					oldVarName,
					secondVarName, newVar,
					missingValueSymbol);
		}
		
		// get the state var names again for the global list
		updateStateVariableNames();
	}
	
	public void setStateVarsConfig(Object arg)
	{
		// stateVariableNames stays null until a TRJ with names has been added.
		if (stateVariableNames == null
				|| getFilesOfType(FileType.TRJ).size() == 0)
		{
			MsgBox.show(null, "No TRJ files have been loaded");
			return;
		}
		
		firePropertyChange(	Message.SHOW_STATEVARS_WINDOW.toString(),
										null, stateVariableNames.toArray(new String[0]));
	}
	
	/**
	 * Edits trjVars in place and sends the result as arrays through SET_STATEVARS. DELETE drops
	 * column oldVarIndex from every row, and RENAME changes only the header cell. For example,
	 * deleting "Group" from [Age, Group, Filename] leaves [Age, Filename]. The name lookup is
	 * case-sensitive. An unknown name or another option returns without an event.
	 */
	public void
			setApplyIndependentVarsConfig(Object[] args)
	{
		StateVaraibleOption option = (StateVaraibleOption) args[0];
		String oldVarName = (String) args[1];
		// secondVarName is unneccessary in this case.
		String newVar = (String) args[3];
		
		String[][] newIndependentVars =
				new String[trjVars.size()][];
		
		int oldVarIndex = trjVars.firstElement().indexOf(oldVarName);
		if (option == StateVaraibleOption.DELETE)
		{
			if (oldVarIndex < 0) return;
			// remove the row for each file.
			for (int i = 0; i < trjVars.size(); i++)
			{
				trjVars.elementAt(i).remove(oldVarIndex);
				newIndependentVars[i] =
						trjVars.elementAt(i).toArray(new String[0]);
			}
		}
		else if (option == StateVaraibleOption.RENAME)
		{
			if (oldVarIndex < 0) return;
			// rename the header with newName
			for (int i = 0; i < trjVars.size(); i++)
			{
				if (i == 0)
				{
					trjVars.elementAt(i).set(oldVarIndex, newVar);
				}
				newIndependentVars[i] =
						trjVars.elementAt(i).toArray(new String[0]);
			}
			
		}
		else { return; /* no option to add ind vars.*/}
		firePropertyChange(	Message.SET_STATEVARS.toString(), null,
										newIndependentVars);
	}
	
	public void setIndependentVarsConfig(Object arg)
	{
		// The refresh lets listeners update trjVars before they are checked.
		firePropertyChange(Message.GET_STATEVARS.toString(), null, null);
		// check if we have atleast a header row with two cols since
		// header[last] is always filename.
		if (trjVars == null || trjVars.size() <= 0
				|| trjVars.firstElement().size() <= 1)
		{
			MsgBox.show(null, "Error: No independent variable data exists.");
			return;
		}
		String[] independentVarsArray =
				trjVars.firstElement().toArray(new String[0]);
		
		// remove the last item, since we dont need this
		firePropertyChange(	Message.SHOW_INDEPENDENTVARS_WINDOW.toString(),
										null, Arrays.copyOfRange(	independentVarsArray, 0,
																							independentVarsArray.length - 1));
	}
	
	/**
	 * Flags the current recode file directly, without removeFile's events or the clearing of
	 * recodeFilePath, and then adds the new one through setAddFiles. setAddFiles may purge the
	 * flagged file together with the history. If isUnique rejects the new file, no recode file is
	 * left and the error below is printed.
	 */
	public void setNewRecodeFile(RecodeFile newRecodeFile)
	{
		
		Vector<AbstractConversionFile> recodeFiles =
				getFilesOfType(FileType.RECODE);
		if (recodeFiles.size() > 0)
		{
			recodeFiles.elementAt(0).removed = true;
		}
		// add this file so it gets added and a new file is instantiated and
		// added, so we can use
		Vector<AbstractConversionFile> newFiles =
				new Vector<AbstractConversionFile>();
		newFiles.add(newRecodeFile);
		setAddFiles(newFiles);
		
		recodeFiles = getFilesOfType(FileType.RECODE);
		if (recodeFiles.size() == 1)
		{
			firePropertyChange(	Message.SET_RECODE_FILE.toString(),
											null,
											((RecodeFile) recodeFiles.elementAt(0)).getRecodePairs());
		}
		else
		{
			Main.print(new Exception(
					"Error: More than one or zero recode files exist."));
		}
	}
	
	public void setRecodeFile(String[][] data)
	{
		Vector<AbstractConversionFile> recodeFiles =
				getFilesOfType(FileType.RECODE);
		if (recodeFiles.size() > 0)
		{
			// The undo copy is taken before the pairs change.
			addUndo(recodeFiles.elementAt(0));
			((RecodeFile) recodeFiles.elementAt(0)).setRecodePairs(data);
			recodeFiles.elementAt(0).modified = true;
		}
		else
		{
			Main.print(new Exception(
					"Error: Recode file does not exist."));
		}
	}
	
	public void setRecodeFileConfig(Object arg)
	{
		// Opens the recode configuration and sends the current missing symbol and recode pairs.
		firePropertyChange(Message.CONFIG_RECODE_FILE.toString(), null,
										new Boolean(true));
		firePropertyChange(	Message.SET_MISSING_VALUE_SYMBOL.toString(),
										null, missingValueSymbol);
		
		Vector<AbstractConversionFile> recodeFiles =
				getFilesOfType(FileType.RECODE);
		if (recodeFiles.size() == 1)
		{
			firePropertyChange(	Message.SET_RECODE_FILE.toString(),
											null,
											((RecodeFile) recodeFiles.elementAt(0)).getRecodePairs());
		}
		else
		{
			Main.print(new Exception(
					"Error: More than one or zero recode files exist."));
		}
	}
	
	public void setExitApplication(Object arg)
	{
		int modifiedCount = 0;
		// The count includes soft-removed entries too, so a modified file that was removed still
		// leads to the save questions.
		for (AbstractConversionFile storedFile : storedFiles)
		{
			if (storedFile.modified) modifiedCount++;
		}
		
		if (modifiedCount == 0) System.exit(0);
		
		saveAllFiles();
		
		System.exit(0);
	}
	
	public void setSaveInputPreviewFileToDisk(Object arg)
	{
		// With no preview shown the path is "", and nothing is written.
		saveFileToDisk(inputPreviewFilePath, false);
	}
	
	public void setSaveConvertedPreviewFileToDisk(Object arg)
	{
		saveFileToDisk(convertedPreviewFilePath, false);
	}
	
	public void setUndoChange(Object arg)
	{
		undoFileChange();
	}
	
	public void setRedoChange(Object arg)
	{
		redoFileChange();
	}
	
	public void setConvertedPreviewFilePreviewPaneContents(String data)
	{
		// Expects a file to be shown in the converted pane. The undo copy holds the text before
		// the edit, and updateFile marks the file modified only if the text changed.
		AbstractConversionFile file =
				getFileFromFilepath(convertedPreviewFilePath).clone();
		file.setData(data);
		try
		{
			addUndo(getFileFromFilepath(convertedPreviewFilePath));
			updateFile(convertedPreviewFilePath, file);
		}
		catch (Exception e)
		{
			Main.print(e);
		}
	}
	
	public void setInputPreviewFilePreviewPaneContents(String data)
	{
		// The same as the converted-pane edit, applied to the file in the input pane.
		AbstractConversionFile file =
				getFileFromFilepath(inputPreviewFilePath).clone();
		file.setData(data);
		try
		{
			addUndo(getFileFromFilepath(inputPreviewFilePath));
			updateFile(inputPreviewFilePath, file);
		}
		catch (Exception e)
		{
			Main.print(e);
		}
	}
	
	public void setInputPreviewFile(String filename)
	{
		// Clearing both panes first leaves the converted pane to follow only the chosen input
		// file.
		disablePreview();
		setInputPreviewFilePath(filename);
	}
	
	public void setConvertedPreviewFile(String filename)
	{
		disablePreview();
		if (getFileIndexFromFilepath(convertedGWFFilePath) < 0) return;
		
		// filename is relative to the project folder. For example, "a.trj" becomes the
		// getProjectPath() result + "a.trj".
		filename = getProjectPath() + filename;
		setConvertedPreviewFilePath(filename);
	}
	
	public void setRemoveFilesByFileName(Vector<String> fileNames)
	{
		for (AbstractConversionFile file : storedFiles)
		{
			for (String fileName : fileNames)
			{
				// Matches full paths. The removed check is made for each name, so a path listed
				// twice is removed only once. removeFile does not change the list's size, so the
				// outer loop continues.
				if (file.getPath().equals(fileName)
						&& file.removed == false)
				{
					try
					{
						removeFile(file);
					}
					catch (Exception e)
					{
						Main.print(e);
					}
				}
			}
		}
	}
	
	public void setAddFiles(Vector<AbstractConversionFile> files)
	{
		// Any existing history is purged before files are added, which also drops soft-removed
		// entries.
		if (undoStack.size() > 0 && clearUndoRedo() != true) return;
		
		AbstractConversionFile file;
		for (int i = 0; i < files.size();)
		{
			file = files.elementAt(i);
			// Each accepted file is appended at once, so a later duplicate in the same batch is
			// rejected too. Rejected files are removed from the caller's vector, and i advances
			// only after an add, so the vector ends holding just the added files.
			if (isUnique(file))
			{
				addFile(file);
				i++;
			}
			else
			{
				files.remove(i);
			}
		}
	}
}
