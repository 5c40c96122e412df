package controller;

import java.io.File;
import java.io.FileFilter;

import model.FileType;

/**
 * File filter accepting every file of a known file type, used in addFolders()
 * 
 */
public class DefaultFileFilter implements FileFilter {

	/**
	 * Returns true as soon as any FileType claims the file. The order of values() does not change
	 * the result.
	 */
	public boolean accept(File file) {
		for (FileType f : FileType.values()) {
			if (f.isMemberOf(file)) {
				return true;
			}
		}
		return false;
	}

} // DefaultFileFilter class
