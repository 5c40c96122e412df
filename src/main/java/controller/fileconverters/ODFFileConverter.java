package controller.fileconverters;

import controller.AbstractConverter;

import debug.Main;

import java.util.Arrays;
import java.util.Vector;

import model.AbstractConversionFile;
import model.FileType;
import model.filetypes.NonExistantRecodeException;
import model.filetypes.ODFFile;
import model.filetypes.RecodeFile;
import model.filetypes.TRJFile;

/**
 * Turns an ODF event list into a TRJ table: row 0 holds "Onset" and then one column per state
 * variable, and each later row holds an onset and one value per variable.
 */
public class ODFFileConverter extends AbstractConverter {

	/**
	 * Requires supportFiles[0] to be a RecodeFile and file to be an ODFFile, or the casts throw.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public AbstractConversionFile convert( AbstractConversionFile file, AbstractConversionFile[] supportFiles, String path, String missingValueSymbol ) {
		// the following will be a recode file
		RecodeFile recodeFile = (RecodeFile) supportFiles[0];
		
		// The name is appended to path as is, so path must end with a separator. For example,
		// "run1.odf" or "run1.ODF" becomes "run1.trj".
		String newPath = path + file.getName().replaceAll( "(?i)\\." + FileType.ODF.getExtension(), "." + FileType.TRJ.getExtension() );
		
		
		// Each row becomes either {onset} or {onset, variable, state}.
		Vector< String[] > splitStateVars = this.splitStateVars( ( (ODFFile) file).getEventData() );
		
		
		Vector< Vector< String > > parsedStateVars = new Vector< Vector<String> >();
		// Row 0 is the header, so every search over data rows stops above index 0.
		parsedStateVars.add( new Vector<String>() );
		parsedStateVars.elementAt( 0 ).add( "Onset" );
		int varIndex;
		int i;
		
		for ( String[] row : splitStateVars ) {
			// Events without a variable add no row here; only a trailing one is kept, further
			// below.
			if ( row.length <= 1 ) continue; // what about spreadsheet-style hint where we print onse times and names of events??
			
			varIndex = parsedStateVars.elementAt( 0 ).lastIndexOf( row[1] );
			
			// Index 0 is the "Onset" header, so a result below 1 means the variable has no column
			// yet. Older rows are padded with "" so that every row keeps the header's width.
			if ( varIndex < 1 ) {
				parsedStateVars.elementAt( 0 ).add( row[1] );
				for ( i = 1; i < parsedStateVars.size(); i++ ) {
					parsedStateVars.elementAt( i ).add( "" );
				}
				varIndex = parsedStateVars.elementAt( 0 ).size() - 1;
			}
			
			// Walk up from the last row to the latest non-empty cell in this column, or to the
			// header.
			for ( i = parsedStateVars.size() - 1; i > 0 && parsedStateVars.elementAt( i ).elementAt( varIndex ).equals( "" ); i -= 1 ) {
				;
			}
			// Landing on the header means the variable had no earlier value, so the gap is filled
			// with the missing-value symbol instead of the variable's name.
			String prevVarValue = parsedStateVars.elementAt( i ).elementAt( varIndex ).equals( row[1] ) ? missingValueSymbol
			                                                                                           : parsedStateVars.elementAt( i)
			                                                                                                            .elementAt( varIndex );
			
			/*
			 * This is will fill the values for state variables.
			 */
			for ( i += 1; i < parsedStateVars.size(); i++ ) {
				// Cells left empty since the last known value inherit that value.
				parsedStateVars.elementAt( i ).set( varIndex, prevVarValue );
			}
			
			// Only the last row is compared, so events with equal onsets merge into one row only
			// when they are adjacent.
			if ( !row[0].equals( parsedStateVars.lastElement().elementAt( 0 ) ) ) {
				// if true, then we need to fill the onset time and state variables for the new event. But also, fill state variables of all previous events with
				// default values for each state variable
				String[] blankRow = new String[parsedStateVars.elementAt( 0 ).size()];
				for ( int j = 0; j < blankRow.length; j++ ) {
					blankRow[j] = "";
				}
				// Vector(Collection) copies the elements, so each row is its own list.
				parsedStateVars.add( new Vector<String>( Arrays.asList( blankRow ) ) );// I hope this one creates a new object, not reference to obj in an array
				parsedStateVars.lastElement().set( 0, row[0] );
			}
			// fill the value for state variable
			try {
				// The recode key is "variable,state", for example "door,open".
				parsedStateVars.lastElement().set( varIndex, recodeFile.getRecode( row[1] + "," + row[2] ) );
			} catch ( NonExistantRecodeException e ) {
				parsedStateVars.lastElement().set( varIndex, missingValueSymbol );
				Main.print( new Exception( e.getMessage() + "\nVariable,state found in, " + file.getPath() ) );
			} catch ( Exception e ) {
				// this is a catch-all that handles NullPointer on recode, effectively ignoring all state variables, if there is not associated recode file
				parsedStateVars.lastElement().set( varIndex, missingValueSymbol );
				Main.print( e );
			}
		}
		
		// here we fill/initialize state variables for events that did not receive them - can only happen if events were not clusterd prior to parsing
		for ( i = 0; i < parsedStateVars.size() - 1; i++ ) {
			// This runs top-down, so one value spreads through a whole run of empty cells below
			// it.
			for ( int j = 1; j < parsedStateVars.firstElement().size(); j++ ) {
				if ( parsedStateVars.elementAt( i + 1 ).elementAt( j ) == "" ) {
					parsedStateVars.elementAt( i + 1 ).set( j, parsedStateVars.elementAt( i ).elementAt( j ) );
				}
			}
		}
		
		/*
		 * this is really an unsolved issue: in case the last event came without state variable, then the event did not get recorded. There are several ways to #
		 * solve this: 1. record eventName,''. This will result in the TRJ having empty string as a state variable, # which is undesirable 2. leave it like it, cut
		 * off undefined event, # However sometimes we accept testions from subjects or assistants where they selected empty value for state variable #
		 * deliberately. To me this forces a promise that the event must always have a state variable, once event is recorded # perhaps it is the subject/assistant's
		 * fault # that they forget about state variable? What should we do? ### To address it, we should record an event with no state variable, however, once
		 * saved # it must be assigned all the state variables for all aggregated events #
		 * 
		 * perhaps we should add some variation fo who was responsible for aspecific event.
		 */
		
		if ( !splitStateVars.isEmpty() && splitStateVars.lastElement().length == 1 ) {
			// An ODF without events gives a table holding the header alone. A trailing event
			// without a variable gets a row holding only its onset.
			parsedStateVars.add( new Vector<String>() );
			parsedStateVars.lastElement().add( splitStateVars.lastElement()[0] );
		}
		TRJFile trjFile = new TRJFile( newPath );
		
		trjFile.setStateVariables( parsedStateVars );
		trjFile.setModified( true );
		
		// AbstractConversionFile.convert later resets this to false and overwrites the
		// converted-from path.
		trjFile.setIsInputFile( true );

		// set convertedFrom file path
		trjFile.setConvertedFromFilePath( file.getPath() );// path to an ODF file
		
		return trjFile;
	}
	
	/**
	 * Splits the second field at its first comma only, so {"12.5","door,open,wide"} becomes
	 * {"12.5","door","open,wide"}.
	 */
	private Vector< String[] > splitStateVars( Vector< String[] > stateVars ) {
		
		Vector< String[] > splitData = new Vector< String[] >();
		
		for ( String[] row : stateVars ) {
			// A missing second field, or one without a comma, yields a single-element row holding
			// just the onset.
			if ( row.length == 1 || row[1].indexOf( ',' ) == -1 ) {// this is a case when event does not have state variable
				String[] newRow = { row[0] };
				splitData.add( newRow );
				continue;
				
			} else {// now, we handle the situation where comma is present
				
				String[] newRow = new String[] { row[0], row[1].substring( 0, row[1].indexOf( ',' ) ), row[1].substring( row[1].indexOf( ',' ) + 1 ) };
				splitData.add( newRow );
			}
		}
		return splitData;
	}
	
}
