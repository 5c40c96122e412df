package controller;

import java.io.File;
import java.io.FileFilter;

import model.FileType;

/** filter declaration for gwf files */
public class GWFFileFilter implements FileFilter {
	/**
	 * Accepts exactly what FileType.GWF.isMemberOf accepts.
	 */
	public boolean accept(File file) {
		if (FileType.GWF.isMemberOf(file)) {
			return true;
		}
		return false;
	}
} // GWFFileFilter class
