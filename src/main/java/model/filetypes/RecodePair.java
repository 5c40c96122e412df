package model.filetypes;

/**
 * RecodePair has a ODF variable followed by a TRJ variable. These variables
 * will be used for modifications to occur between the input and output files.
 * 
 */
public class RecodePair {
    // odf variable
    String ODFVariable;

    // trj variable
    String TRJVariable;

    public RecodePair(String ODF, String TRJ) {
        ODFVariable = ODF;
        TRJVariable = TRJ;
    }

    // pre: inputted ODF variable of similar type and variable
    // post: returns TRJ variable if inputted ODF variable and the ODF variable
    // are the same, an empty string
    // if the comparison between them is false
    // converts the inputted ODF variable to the respective TRJ variable
    String convert(String ODF) {
        // Only an exact, case-sensitive match returns the TRJ variable. Any other input gives an
        // empty string, never null.
        if (ODF.compareTo(this.ODFVariable) == 0) {
            return this.TRJVariable;
        }
        return "";
    }
}
