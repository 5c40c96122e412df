/*
 * Maps each supported file kind to its extension, chooser description and implementing class name.
 * getParsedFile picks the constant whose extension matches the file name and uses reflection to
 * build the class named by prefixing "model.filetypes." to the class name. Construction errors are
 * reported through Main.print, and the caller then gets null.
 */
package model;

import debug.Main;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import javax.swing.filechooser.FileNameExtensionFilter;

public enum FileType {
	/**
	 * The extensions are all different, so at most one constant matches a given file name.
	 */
	RECODE( "rec", "Recode file", "RecodeFile" ),
	
	TRJ( "trj", "Trajectory file", "TRJFile" ),
	
	TRJTXT( "txt", "Trajectories.txt file", "TRJSTXTFile" ),
	
	GWF( "gwf", "GWF file", "GWFFile" ),
	
	ODF( "odf", "ODF file", "ODFFile" );

	private final String extension;
	
	private final String extensionDescription;
	
	/**
	 * Must name a class in model.filetypes that has public constructors taking a File and taking a
	 * String, because getParsedFile looks both up by reflection.
	 */
	private final String className;

	FileType( String extension, String extensionDescription, String className ) {
		this.extension = extension;
		this.extensionDescription = extensionDescription;
		this.className = className;
	}
	
	public String getExtension() {
		return this.extension;
	}
	
	public String getExtensionDescription() {
		return this.extensionDescription;
	}
	
	public String getClassName() {
		return this.className;
	}

	public FileNameExtensionFilter getFileNameExtensionFilter() {
		return new FileNameExtensionFilter( this.extensionDescription, this.extension );
	}
	
	public Boolean isMemberOf( File file ) {
		String fileName = file.getName().toLowerCase();
		
		// Names with no dot or ending in a dot are rejected. For example, "run" and "run." give
		// false, and "a.b.ODF" lowercases to "a.b.odf", whose text after the last dot, "odf",
		// matches ODF.
		if ( fileName.lastIndexOf( '.' ) == -1 || fileName.lastIndexOf( '.' ) == fileName.length() - 1 ) { return false; }
		
		// The extension is compared in lower case, so "a.ODF" is an ODF file, as the choosers' filters
		// also accept it.
		return fileName.substring( fileName.lastIndexOf( '.' ) + 1 ).equals( this.extension );
	}
	
	/**
	 * Calls the File constructor of the matching class, which in AbstractConversionFile reads the
	 * file's contents from disk.
	 */
	public static AbstractConversionFile getParsedFile( File file ) {
		for ( FileType f : FileType.values() ) {
			if ( f.isMemberOf( file ) ) {
				
				try {
					@SuppressWarnings( "rawtypes" )
					Class[] argsClass = new Class[] { File.class };
					Object[] args = new Object[] { file };
					Constructor< ? > objectConstructor = Class.forName( "model.filetypes." + f.className ).getConstructor( argsClass );
					return (AbstractConversionFile) objectConstructor.newInstance( args );
					
				} catch ( InvocationTargetException ite ) {
					// The wrapper exception carries the constructor's own failure, so its message
					// is unwrapped and reported together with the path.
					Main.print( new Exception( "File at path, " + file.getPath() + " cannot be parsed due to the following error.\n" + ite.getTargetException().getMessage() ) );
					
				} catch ( Exception ex ) {
					Main.print( ex );
					
				}
			}
		}
		// Reached when no extension matches or when construction failed.
		return null;
	}
	
	/**
	 * The type comes from file's name, but the object is built from path through the String
	 * constructor, so the extension of path plays no part in choosing it.
	 */
	public static AbstractConversionFile getParsedFile( File file, String path ) {
		for ( FileType f : FileType.values() ) {
			if ( f.isMemberOf( file ) ) {
				
				try {
					@SuppressWarnings( "rawtypes" )
					Class[] argsClass = new Class[] { String.class };
					Object[] args = new Object[] { path };
					Constructor< ? > objectConstructor = Class.forName( "model.filetypes." + f.className ).getConstructor( argsClass );
					return (AbstractConversionFile) objectConstructor.newInstance( args );
					
				} catch ( InvocationTargetException ite ) {
					Main.print( new Exception( "File at path, " + file.getPath() + " cannot be parsed due to the following error.\n" + ite.getTargetException().getMessage() ) );
					
				} catch ( Exception ex ) {
					Main.print( ex );
					
				}
			}
		}
		return null;
	}
	
}
