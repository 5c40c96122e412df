package view.dialogs;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

import model.FileType;

/**
 * Displays a file chooser as a modal (stops app focus) dialog.
 */
public class FileChooser {
	
	/**
	 * Shared by every chooser below; null until the first accepted selection. Each chooser checks
	 * it still exists before using it, since the folder may have been removed since.
	 */
	private static File lastAccessedFolder;
	
	/**
	 * Displays the file chooser, restricted to displaying only
	 * the files of the given type, <code>ft</code>.  If <code>singleFile</code>
	 * is <code>true</code>, the file chooser will return the single
	 * selected file.  Otherwise, the file will return multiple
	 * selected files in an array.
	 * 
	 * @param ft the type of file to allow the user to only select. Use
	 * null if you want to allow the user to select any given file type.
	 * @param singleFile if true, allow the user to select only a single file.
	 * multiple files are only allowed to be selected if singleFile is
	 * <code>false</code>.
	 * @return the selected files, or null if the user did not accept the
	 * dialog.
	 */
	public static File[] showFileChooser(Component parent, FileType ft, boolean singleFile) {
		
		// Without a filter the file type is unknown, so both the type filters and the default
		// accept-all filter are offered.
		JFileChooser chooser = new JFileChooser();
		
		/* Set the last folder accessed */
		if (lastAccessedFolder != null && lastAccessedFolder.exists()) {
			chooser.setCurrentDirectory(lastAccessedFolder);
		}
		
		/* Set the filters used.  If ft is null, then display all
		 * filters.
		 */
		if (ft == null) {
			// With a null type, every FileType filter is added so the user can pick among them.
			for (FileType fileType : FileType.values()) {
				chooser.addChoosableFileFilter(fileType.getFileNameExtensionFilter());
			}
		} else {
			chooser.addChoosableFileFilter(ft.getFileNameExtensionFilter());
		}
		
		/* Set the selection mode */
		chooser.setMultiSelectionEnabled(!singleFile);
		
		chooser.setDialogType(JFileChooser.OPEN_DIALOG);
		
		int returnVal = chooser.showOpenDialog(parent);
		
		/* If approved, return the reference of the selected file */
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			
			// A single pick is wrapped in a one-element array so callers handle both modes the
			// same way.
			if (singleFile) {
				lastAccessedFolder = chooser.getSelectedFile().getParentFile();
				File[] file = {chooser.getSelectedFile()};
				return file;
			} else {
				/* If there is at least 1 file return it */
				if (chooser.getSelectedFiles().length > 0) {
					// Only the first file's parent is remembered. An empty selection keeps the
					// previous folder and returns an empty array, not null.
					lastAccessedFolder = chooser.getSelectedFiles()[0].getParentFile();
				}
				return chooser.getSelectedFiles();
			}
		} else {
			return null;
		}
	}
	
	/**
	 * Displays a file chooser restricted to files of the given type.
	 * Allows the selection of a file, which may not exist.
	 * 
	 * @param fileType the type of file to restrict the file chooser to
	 * @return the file selected, or null if the user cancelled the dialog
	 */
	public static File showNewFileChooser(Component parent, FileType fileType) {
		
		JFileChooser chooser = new JFileChooser();
		
		/* Set the last folder accessed */
		if (lastAccessedFolder != null && lastAccessedFolder.exists()) {
			chooser.setCurrentDirectory(lastAccessedFolder);
		}
		
		/* Set the filters used */
		chooser.setMultiSelectionEnabled(false);
		chooser.setDialogType(JFileChooser.SAVE_DIALOG);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// The filter is required here, so fileType must not be null.
		chooser.addChoosableFileFilter(fileType.getFileNameExtensionFilter());
		chooser.setDialogTitle("New " + fileType.getExtensionDescription());
		
		/* Prompt the user for a new file */
		int returnVal = chooser.showDialog(parent, "New");
		
		// An existing file re-opens the chooser through a nested call, repeating until the user
		// picks a new name or cancels.
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			lastAccessedFolder = chooser.getSelectedFile().getParentFile();
			File selectedFile = chooser.getSelectedFile();
			
			/* Ensure that the fileType is added as an extension */
			if (!selectedFile.getPath().
					endsWith("." + fileType.getExtension())) {
				/* If we're here we need to add the extension */
				selectedFile = new File(selectedFile.getPath() + 
						"." + fileType.getExtension());
			}
			
			/* Check if the user selected a file that already exists, with its extension */
			if (selectedFile.exists()) {
				MsgBox.show(parent, "The file " + selectedFile.getName() + " exists. Please select a new file.");
				return showNewFileChooser(parent, fileType);
			}
			return selectedFile;
						
		} else {
			return null;
		}
		
	}
	
	/**
	 * Opens a folder chooser and returns the selected folders.  May return null if the user
	 * cancelled the operation.
	 * @return the folders selected, or null if the user cancelled the dialog.
	 */
	public static File[] showFolderChooser(Component parent) {
		
		JFileChooser chooser = new JFileChooser();
		
		/* Set the last folder accessed */
		if (lastAccessedFolder != null && lastAccessedFolder.exists()) {
			chooser.setCurrentDirectory(lastAccessedFolder);
		}
		
		/* Set the selection mode */
		chooser.setMultiSelectionEnabled(true);
		chooser.setDialogType(JFileChooser.OPEN_DIALOG);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		
		int returnVal = chooser.showOpenDialog(parent);
		
		/* If approved, return the reference of the selected file */
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			
			/* If there is at least 1 folder return it */
			if (chooser.getSelectedFiles().length > 0) {
				// Remembers the parent of the first chosen folder, not the folder itself, so the
				// next chooser opens beside it.
				lastAccessedFolder = chooser.getSelectedFiles()[0].getParentFile();
			}
			return chooser.getSelectedFiles();
		} else {
			return null;
		}
	}
	
	/**
	 * Opens a folder chooser that lets the user select a single folder.
	 * @return the folder selected by the user, or null if the user canceled the operation
	 */
	public static File showNewFolderChooser(Component parent) {
				
		JFileChooser chooser = new JFileChooser();
		
		/* Set the last folder accessed */
		if (lastAccessedFolder != null && lastAccessedFolder.exists()) {
			chooser.setCurrentDirectory(lastAccessedFolder);
		}
		
		/* Set the selection mode */
		chooser.setMultiSelectionEnabled(false);
		chooser.setDialogType(JFileChooser.SAVE_DIALOG);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		
		/* Prompt the user for a folder */
		int returnVal = chooser.showOpenDialog(parent);
		
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			// Like the multi-folder chooser, this remembers the chosen folder's parent.
			lastAccessedFolder = chooser.getSelectedFile().getParentFile();
			return chooser.getSelectedFile();
		} else {
			return null;
		}
	}
	
	/**
	 * Displays a file chooser that lets the user 'Save As..' a given file.
	 * This is used when we have created a FileType given a file, and we
	 * wish to save changes with a new filename.
	 * <br /><br />
	 * Supports file overwriting.
	 * 
	 * @param fileType the type of file we expect to save as
	 * @param file the file to be changed
	 * @return a reference to the file chosen by the user for
	 * a 'Save As..' operation.  Returns null if the user cancelled
	 * the operation.
	 */
	public static File showOverwriteSaveFileChooser(Component parent, 
			FileType fileType, File file) {
		
		// This chooser neither reads nor updates the remembered folder; the selected file decides
		// where it opens.
		JFileChooser chooser = new JFileChooser();
		
		chooser.setMultiSelectionEnabled(false);
		chooser.setDialogType(JFileChooser.SAVE_DIALOG);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.addChoosableFileFilter(fileType.getFileNameExtensionFilter());
		// Opens in the given file's folder with its name already filled in.
		chooser.setSelectedFile(file);
		chooser.setDialogTitle("Save " + fileType.getExtensionDescription() + " as...");
		
		int returnVal = chooser.showDialog(parent, "Save");
		
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			
			/* Check if the user selected a file that already exists */
			if (!chooser.getSelectedFile().exists()) {
				return chooser.getSelectedFile();
			} else {
				/* File exists, ask user to overwrite */
				if (MsgBox.ask(parent, "Are you sure that you want to overwrite this file? " +
						"All changes will be permanent.")) {
					return chooser.getSelectedFile();
				}
			}
		} 
		// Declining the overwrite returns null, the same as cancelling. No extension is appended,
		// unlike showNewFileChooser.
		return null;
	}
}
