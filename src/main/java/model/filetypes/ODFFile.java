/*
 * Holds a document whose section from {indvar} to {notes} is parsed by ODFParser into a list of
 * variable names, rows of event data and notes. setData stores the raw text, keeps only the slice
 * between the markers, feeds it to a parser shared by all instances, and takes over the fields of
 * the ODFFile the parser returns. The remaining methods read or replace those three fields
 * directly, without touching the raw text.
 */
package model.filetypes;

import debug.Main;

import java.io.BufferedReader;
import java.io.File;
import java.io.Reader;
import java.io.StringReader;
import java.util.Vector;

import model.AbstractConversionFile;
import model.FileType;

import parser.ODF.ODFParser;
import parser.ODF.ParseException;

/**
 * ODF file type.
 * 
 */
public class ODFFile extends AbstractConversionFile {
    private static final long serialVersionUID = 4930112818209248195L;
    
    /**
     * Shared by every ODFFile: the first setData builds it and later calls reinitialise it with
     * the new reader through a static method, so two parses must not overlap.
     */
    private static ODFParser parser;
    private static String parserStartingString = "{indvar}";
    private static String parserEndingString = "{notes}";

    Vector<String> indvar;
    String notes;
    Vector<String[]> eventData;
    
    public ODFFile(String pathname) {
        super(pathname);
        init();
    }

    public ODFFile(File file) {
        super(file);
        init();
    }
    
    /**
     * Fills in empty collections only where none exist yet, so both constructors leave every
     * instance with usable lists before any data is parsed.
     */
    private void init() {
        super.type = FileType.ODF;
        if (indvar == null) {
            indvar = new Vector<String>();
        }
        if (eventData == null) {
            eventData = new Vector<String[]>();
        }
    }

    @Override
    public void setData(String data) {
        this.data = data;
        try {
            // Both markers are required and {notes} must come after {indvar}; otherwise a
            // ParseException is raised here so the catch below reports it like a parser error.
            if (this.data.indexOf(parserStartingString) == -1
                    || (this.data.indexOf(parserEndingString) <= this.data
                            .indexOf(parserStartingString))) {
                throw new ParseException("at line 0 or last line.");
            }
            // The slice runs from {indvar} through {notes}. The header before {indvar} is dropped,
            // and a newline is appended.
            String dataWithoutHeaderInfo = this.data.substring(this.data
                    .indexOf(parserStartingString), this.data
                    .indexOf(parserEndingString)
                    + parserEndingString.length()) + "\n";
            StringReader stringReader = new StringReader(dataWithoutHeaderInfo);
            Reader reader = new BufferedReader(stringReader);
            if (parser == null) {
                parser = new ODFParser(reader);
            } else {
                ODFParser.ReInit(reader);
            }
            // Start returns a new ODFFile built from the slice; its lists are taken over by
            // reference rather than copied.
            ODFFile odf = ODFParser.Start(getPath());
            eventData = odf.eventData;
            indvar = odf.indvar;
            //remove the "notes" which is contained in last element of indvar
            indvar.remove(indvar.lastElement());
            notes = odf.notes;
        } catch (ParseException e) {
            String message = "File in path, "
                    + getPath()
                    + " cannot be parsed at "
                    + e.getMessage().substring(e.getMessage().indexOf("at"),
                            e.getMessage().lastIndexOf('.'));
            Main.print(new Exception(message));
        } catch (Exception e) {
            Main.print(e);
        }
    }

    public void addVar(String variable) {
        indvar.add(variable);
    }

    public void removeVar(String variable) {
        indvar.remove(variable);
    }
    
    public String[] getIndVar() {
        return indvar.toArray(new String[0]);
    }
    
    public void setIndVar(Vector<String> vars) {
        // Stores the caller's vector itself, so later addVar and removeVar calls change that same
        // vector.
        indvar = vars;
    }
    
    public String getNotes() {
        return notes;
    }
    
    public void setNotes(String newNotes) {
        this.notes = newNotes;
    }
    
    public void addLine(String[] dataLine) {
        eventData.add(dataLine);
    }
    
    public void removeLine(String[] dataLine){
        eventData.remove(dataLine);
    }
    
    /**
     * @return line in the ODF as Strings
     */
    public Vector<String[]> getEventData() {
        return eventData;
    }
    
    public void setEventData(Vector<String[]> lines) {
        eventData = lines;
    }
}
