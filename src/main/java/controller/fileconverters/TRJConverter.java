/*
 * Its convert ignores every argument and returns null, which AbstractConversionFile.convert
 * reports as a failed conversion by returning false.
 */
package controller.fileconverters;

import controller.AbstractConverter;

import model.AbstractConversionFile;

public class TRJConverter extends AbstractConverter {

	@Override
	public AbstractConversionFile convert( AbstractConversionFile file, AbstractConversionFile[] supportFiles, String path, String missingValueSymbol ) {
		
		
		
		
		return null;
	}

}
