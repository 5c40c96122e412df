package controller;

import java.io.File;
import java.io.FileFilter;

import model.FileType;

/** filter declaration for trj files */
public class TRJFileFilter implements FileFilter {
	public boolean accept(File file) {
		if (FileType.TRJ.isMemberOf(file)) {
			return true;
		}
		return false;
	}
} // TRJFileFilter class
