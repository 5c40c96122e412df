package controller;

import model.AbstractConversionFile;

public abstract class AbstractConverter {
	/**
	 * Builds the converted file of sourceFile from it and the files it depends on. Its name is
	 * appended to path, and missingValueSymbol marks a missing value.
	 */
	public abstract AbstractConversionFile convert(AbstractConversionFile sourceFile, AbstractConversionFile[] sourceFileDependencies, String path, String missingValueSymbol);
}
