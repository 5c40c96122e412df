package model;

import controller.AbstractConverter;
import controller.Reader;

import java.io.File;

/**
 * Extends File, so identity and naming come from the path; data holds the file's content.
 */
public abstract class AbstractConversionFile extends File {
	
	protected String data;
	
	protected FileType type;
	
	protected boolean removed;
	
	// the file produced by converting this file
	protected AbstractConversionFile convertedFile;
	
	// path of the file this file was converted from
	protected String convertedFromFilePath;
	
	// this flag is set to false on a file produced by a conversion.
	protected boolean inputFile;
	
	protected boolean modified;
	
	private void init() {
		this.setRemoved( false );
		this.setConvertedFile( null );
		this.convertedFromFilePath = "";
		this.data = "";
		this.inputFile = true;
		this.modified = false;// this flag refers to original files that were modified.
	}
	
	
	public AbstractConversionFile( String pathName ) {
		super( pathName );
		this.init();
	}
	
	public AbstractConversionFile( String pathname, String newData ) {
		super( pathname );
		this.init();
		this.setData( newData );
	}
	
	
	public AbstractConversionFile( File file ) {
		super( file.getPath() );
		this.init();
		String data = Reader.readFromFile( file );
		
		if ( data != null ) {
			this.setData( data );
		} else {// file could not be read
			// An unreadable file keeps empty data and is flagged as modified.
			this.modified = true;
		}
	}
	
	public void setRemoved( boolean b ) {
		this.removed = b;
	}
	
	public boolean isRemoved() {
		return this.removed;
	}
	
	public boolean getRemoved() {
		return this.removed;
	}
	
	public void setData( String newData ) {
		this.data = newData;
	}
	
	public String getData() {
		return this.data;
	}
	
	private void setConvertedFile( AbstractConversionFile file ) {
		this.convertedFile = file;
	}
	
	
	public AbstractConversionFile getConvertedFile() {
		return this.convertedFile;
	}
	
	// file is abstract, thus the reference can be either a ODF of GWF, but the implemntation in ODF/GWF classes is the same.
	public boolean convert( AbstractConverter converter, AbstractConversionFile[] supportFiles, String path, String missingValueSymbol ) {
		// On success this file links to the result, and the result is marked as an output that
		// points back to this path, whatever the converter set.
		AbstractConversionFile convertedFile = converter.convert( this, supportFiles, path, missingValueSymbol );
		
		if ( convertedFile != null ) {
			this.convertedFile = convertedFile;
			
			convertedFile.inputFile = false;// the converted file is an output file
			convertedFile.convertedFromFilePath = this.getPath();
			
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * The file type is chosen from this file's extension; the copy is built from newPath. If no
	 * type matches, getParsedFile returns null and this method throws.
	 */
	public AbstractConversionFile clone( String newPath ) {
		AbstractConversionFile clone = FileType.getParsedFile( this, newPath );
		
		clone.removed = this.removed;
		
		// The link to the converted file is never copied; removed, the converted-from path and the
		// data are copied.
		clone.convertedFile = null;
		clone.convertedFromFilePath = this.convertedFromFilePath;
		
		clone.data = this.data;
		
		return clone;
	}
	
	@Override
	public AbstractConversionFile clone() {
		// Re-reads this path from disk, then parses the data held in memory in place of the data
		// read. A converted file's copy stays an output file.
		AbstractConversionFile clone = FileType.getParsedFile( this );
		
		clone.removed = this.removed;
		
		clone.convertedFile = null;
		clone.convertedFromFilePath = this.convertedFromFilePath;
		clone.inputFile = this.inputFile;
		
		clone.setData( this.data );
		
		return clone;
	}
	
	/**
	 * Package-private overload, not Object.equals. Files are equal only when their paths match.
	 */
	boolean equals( AbstractConversionFile otherFile ) {
		// equality behaviour for original files and files used to produce converted files.
		if ( otherFile.getPath().equals( this.getPath() ) ) {
			return true;
		} else {
			return false;
		}
		
	}
	
	public void setConvertedFromFilePath( String newPath ) {
		this.convertedFromFilePath = newPath;
	}
	
	public String getConvertedFromFilePath() {
		return this.convertedFromFilePath;
	}
}
