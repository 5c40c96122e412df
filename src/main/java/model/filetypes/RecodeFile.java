package model.filetypes;

import debug.Main;

import java.io.BufferedReader;
import java.io.File;
import java.io.Reader;
import java.io.StringReader;
import java.util.Iterator;
import java.util.Vector;

import model.AbstractConversionFile;
import model.FileType;

import parser.recode.RecodeParser;

/**
 * Recode file type.
 * 
 */
public class RecodeFile extends AbstractConversionFile {
    private Vector<RecodePair> recodes;
    private static final long serialVersionUID = -1020698074703087571L;
    /**
     * Shared by all instances because the parser is used through static calls.
     */
    private static RecodeParser parser;

    private void init() {
        type = FileType.RECODE;
        if (recodes == null) {
            recodes = new Vector<RecodePair>();
        }
    }

    public RecodeFile(String pathname, String newData) {
        super(pathname, newData);
        init();
    }

    public RecodeFile(String pathname) {
        super(pathname);
        init();
    }
    
    @Override
    public AbstractConversionFile clone() {
        RecodeFile clone = new RecodeFile(getPath(),data);
        clone.removed = removed;
        // The clone starts with no converted file; the other state is copied from this one.
        clone.convertedFile = null;
        clone.convertedFromFilePath = convertedFromFilePath;
        return clone;
    }

    public RecodeFile(File file) {
        super(file);
        init();
    }

    @Override
    public void setData(String data) {
        // If parsing fails, data still holds the new text, but recodes keeps the previous pairs.
        this.data = data;
        StringReader stringReader = new StringReader(this.data);
        Reader reader = new BufferedReader(stringReader);
        try {
            if (parser == null) {
                parser = new RecodeParser(reader);
            } else {
                RecodeParser.ReInit(reader);
            }
            RecodeFile RCF = RecodeParser.Start(getPath());  
            this.recodes = RCF.recodes;
        }
        // TODO refine the catch block
        catch (Exception e) {
            Main.print(e);
        }
    }

    // adds the specified ODF variable and associated TRJ variable to the
    // Recodepair Vector
    // post recodes contains a RecodePair with the inputted ODFVar and TRJVar
    void addCode(String ODFVariable, String TRJVariable) {
        RecodePair temp = new RecodePair(ODFVariable, TRJVariable);
        recodes.add(temp);
    }
    
    public void addCode(RecodePair rcp){
        recodes.add(rcp);
    }

    // searches through the recode vector for the specified ODF and TRJ variable
    // pairs
    // post removes the RecodePair from recodes if ODFVar and TRJVar equal the
    // inputted Strings, else throws a NonExistantRecodeException
    void removeCode(String ODFVar, String TRJVar)
            throws NonExistantRecodeException {
        Iterator<RecodePair> recodeIter = recodes.iterator();
        RecodePair temp;
        while (recodeIter.hasNext()) {
            temp = recodeIter.next();
            if (temp.ODFVariable.compareTo(ODFVar) == 0
                    && temp.TRJVariable.compareTo(TRJVar) == 0) {
                // Returning right after the removal keeps the iterator from being advanced past a
                // structural change, which would throw ConcurrentModificationException.
                this.recodes.remove(temp);
                return;
            }
        }
        throw new NonExistantRecodeException("Recode does not exist for "
                + ODFVar + "in recode file,\n" + this.getPath());
    }

    /**
     * Get the recodePairs as a string array of [#][2].
     * 
     * @return
     */
    public String[][] getRecodePairs() {
        // Row 0 is a header, so there is one more row than pairs; 2 pairs give a 3x2 array.
        String[][] recodes = new String[this.recodes.size() + 1][2];
        recodes[0][0] = "ODF Variable";
        recodes[0][1] = "TRJ Variable";
        int i = 1;
        for (RecodePair pair : this.recodes) {
            recodes[i][0] = pair.ODFVariable;
            recodes[i][1] = pair.TRJVariable;
            i++;
        }
        return recodes;
    }
    
    public void setRecodePairs(String[][] newRecodes){
        this.recodes.clear();
        
        // Every row becomes a pair, including a header row like the one getRecodePairs returns.
        // Each row needs at least two entries.
        for(String[] pair : newRecodes){
            this.recodes.add(new RecodePair(pair[0], pair[1]));
        }
        setDataFromCodes();
        modified = true;
    }
    
    
    /**
     * Sets the data based on the ODFs and TRJs in this.recodes. Note: Clears
     * the old data before writing. This takes place when you are setting a new
     * recode pairing.
     */
    private void setDataFromCodes(){
        // Writes one "ODF<tab>TRJ" line per pair, replacing all previous text.
        StringBuffer sbuffer = new StringBuffer();
        for(RecodePair pair : recodes){
            sbuffer.append(pair.ODFVariable);
            sbuffer.append('\t');
            sbuffer.append(pair.TRJVariable);
            sbuffer.append('\n');
        }
        this.data = sbuffer.toString();
    }
    
    /**
     * Retrieve the appropiate recode, the part of the TRJ variable after its
     * first comma. If none exists, a NonExistantRecodeException is thrown.
     * 
     * @param oldState
     *            Odf variable
     * @return
     */
    public String getRecode(String oldState) throws Exception {
        for (RecodePair pair : recodes) {
            // Surrounding whitespace is ignored, and the first matching pair wins.
            if (pair.ODFVariable.trim().equals(oldState.trim())) {
                // Returns the text after the first comma, e.g. "x,y,z" gives "y,z". With no comma,
                // indexOf is -1, so the whole string is returned.
                return pair.TRJVariable.substring(pair.TRJVariable.indexOf(',') + 1);

            }
        }
        throw new NonExistantRecodeException("Recode for variable, state '" + oldState + "' does not exist\n" +
                " in recode file, " + getPath());
    }

    // finds the RecodePair of the inputted ODF variable
    // post: if the ODF variable exists in the recodes Vector, returns its
    // RecodePair. Else, it returns null
    RecodePair getCode(String recode) {
        Iterator<RecodePair> recodeIter = recodes.iterator();
        RecodePair temp;
        while (recodeIter.hasNext()) {
            temp = recodeIter.next();
            // Exact, case-sensitive match, unlike getRecode, which trims; the first match is
            // returned.
            if (recode.compareTo(temp.ODFVariable) == 0)
                return temp;
        }
        return null;
    }
}
