package controller;

import model.AbstractConversionFile;

public abstract class AbstractConverter {
	/**
	 * Builds the converted file destFileName in projectFolderName from sourceFile and the files it
	 * depends on.
	 */
	public abstract AbstractConversionFile convert(AbstractConversionFile sourceFile, AbstractConversionFile[] sourceFileDependencies, String destFileName, String projectFolderName);
}
