/*
 * Holds a document made of a <GridWare> wrapper around a <Config> section and a <Trajectories>
 * section, keeping both the raw text and a parsed 2D string table for each section. setData stores
 * the text and parses each section through UglyParser into rows. setConfigData and
 * setTrajectoriesData go the other way: they rewrite the matching part of the text from a table
 * and mark the file modified. validate checks tag order, checks that the variable rows name
 * exactly the expected state and trajectory variables, and checks that the property rows follow
 * CONFIG_PROPERTIES. getTrjFilePaths turns trajectory rows into paths inside a folder named after
 * this file.
 */
package model.filetypes;

import debug.Main;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

import model.AbstractConversionFile;
import model.FileType;

import parser.uglyTRJ.UglyParser;

/**
 * GWFFile file type.
 * 
 */
public class GWFFile extends AbstractConversionFile {
    private static final long serialVersionUID = 6901405337727533261L;

    /**
     * Appended to this file's name minus its extension to name the folder that holds the
     * trajectory files; for run.gwf the folder is run_TRJS.
     */
    public static final String TRJ_FOLDER_SUFFIX = "_TRJS";

    private static final String GRIDWARE_BEGIN_TAG = "<GridWare>";
    private static final String GRIDWARE_END_TAG = "</GridWare>";

    private static final String CONFIG_BEGIN_TAG = "<Config>";
    private static final String CONFIG_END_TAG = "</Config>";

    private static final String TRAJECTORIES_BEGIN_TAG = "<Trajectories>";

    private static final String TRAJECTORIES_END_TAG = "</Trajectories>";
    /**
     * Order matters: the first name marks where variable rows end in the config table, validate
     * requires these rows in exactly this order, and the last name is the row read and written by
     * the missing-value methods.
     */
    public static final String[] CONFIG_PROPERTIES = { "MinReturns",
            "MaxReturnTime", "MaxReturnVisits", "MinEventDuration",
            "MinCellDuration", "MissingValueSymbol" };

    /**
     * Paired by index with CONFIG_PROPERTIES, so MinReturns goes with 2 and MissingValueSymbol
     * with --.
     */
    public static final String[] CONFIG_PROPERTIES_DEFAULT_VALUE = { "2", "60",
            "10", "1", "1", "--" };
    Vector<String> identifiers = new Vector<String>();
    Vector<String> states = new Vector<String>();
    /**
     * Parsed trajectories table; row 0 is a header that getTrjFilePaths skips, and the last column
     * of each later row is a trajectory file name.
     */
    String[][] trjData;

    /**
     * Parsed config table: variable rows come first, with the variable name in the third column,
     * then one row per config property starting at MinReturns.
     */
    String[][] configData;

    int minReturns;

    int maxReturnTime;
    int maxReturnVisits;
    int minEventDuration;

    int minCellDuration;

    String missingValueSymbol;

    /**
     * Both constructors call this after the superclass constructor so every instance reports the
     * GWF type.
     */
    private void init() {
        super.type = FileType.GWF;
    }

    public GWFFile(String pathname) {
        super(pathname);
        init();
    }

    public GWFFile(File file) {
        super(file);
        init();
    }

    /**
     * Sets the data of the file and parses its config and trajectories.
     */
    @Override
    public void setData(String data) {
        // The raw text is stored before parsing because both parse methods read the field; the
        // tables are not cleared first, so a section whose tags are missing keeps the table from
        // an earlier call.
        this.data = data;
        parseConfigData();
        parseTrajectoriesData();
    }

    @Override
    public String getData() {
        return data;
    }

    /**
     * If the data exists, then we'll parse it out from the larger data.
     */
    private void parseConfigData() {
        // Both tags are required; without them the method returns and configData stays as it was.
        if (data.indexOf(CONFIG_BEGIN_TAG) == -1
                || data.indexOf(CONFIG_END_TAG) == -1) {
            return;
        }
        try {
            // The slice runs from just after the first <Config> to the first </Config>; if
            // </Config> comes first, substring throws and the catch below only prints the error.
            Vector<Vector<String>> tmp = UglyParser.Start(data.substring(data
                    .indexOf(CONFIG_BEGIN_TAG) + CONFIG_BEGIN_TAG.length(), data
                    .indexOf(CONFIG_END_TAG)));
            String[][] configDataArr = new String[tmp.size()][];
            for (int j = 0; j < tmp.size(); j++) {
                configDataArr[j] = tmp.elementAt(j).toArray(new String[0]);
            }
            // Assigned only after every row converts, so a parser failure leaves the earlier table
            // in place.
            configData = configDataArr;
        } catch (Exception e) {
            Main.print(e);
        }
    }

    /**
     * Parses the trajectories data, converting it to a 2d String array based on
     * ODF-like table format.
     */
    private void parseTrajectoriesData() {
        // Same rules as the config section: missing tags leave trjData as it was, and a failed
        // parse is printed rather than thrown.
        if (data.indexOf(TRAJECTORIES_BEGIN_TAG) == -1
                || data.indexOf(TRAJECTORIES_END_TAG) == -1) {
            return;
        }
        try {
            Vector<Vector<String>> tmp = UglyParser.Start(data.substring(data
                    .indexOf(TRAJECTORIES_BEGIN_TAG)
                    + TRAJECTORIES_BEGIN_TAG.length(),
                    data.indexOf(TRAJECTORIES_END_TAG)));
            String[][] trjDataArr = new String[tmp.size()][];
            for (int j = 0; j < tmp.size(); j++) {
                trjDataArr[j] = tmp.elementAt(j).toArray(new String[0]);
            }
            trjData = trjDataArr;
        } catch (Exception e) {
            Main.print(e);
        }
    }

    public String[][] getConfigData() {
        return configData;
    }

    /**
     * The index of the first config property row (CONFIG_PROPERTIES[0], matched
     * case-insensitively); the rows before it are variable rows. Gives 0 for null config data.
     */
    public static int getConfigPropertiesIndex(String[][] configData) {
        // Stops at the first row whose first cell equals MinReturns ignoring case; if none does,
        // the result is configData.length and every row counts as a variable row. Each row must
        // have at least one cell.
        int x = 0;
        while (configData != null && x < configData.length
                && !configData[x][0].equalsIgnoreCase(CONFIG_PROPERTIES[0])) {
            x++;
        }
        return x;
    }

    public String[][] getTrajectoriesData() {
        return trjData;
    }

    public String[] getTrjFilePaths() {
        // Null is returned both when there is no table and when the table holds only its header
        // row.
        if (trjData == null || trjData.length <= 1) {
            return null;
        } else {
            String[] filepaths = new String[trjData.length - 1];
            for (int j = 1; j < trjData.length; j++) {
                // Avoids a doubled separator when the parent path already ends with one. Example:
                // parent /data, file run.gwf and last cell a.trj give /data/run_TRJS/a.trj.
                if (getParent().endsWith(File.separator)) {
                    filepaths[j - 1] = getParent() + getTRJsFolder()
                            + File.separator
                            + trjData[j][trjData[j].length - 1];
                } else {
                    filepaths[j - 1] = getParent() + File.separator
                            + getTRJsFolder() + File.separator
                            + trjData[j][trjData[j].length - 1];
                }
            }
            return filepaths;
        }
    }

    private String getTRJsFolder() {
        // Takes the name up to its last dot, so run.v2.gwf gives run.v2_TRJS.
        return this.getName()
                .substring(0, this.getName().lastIndexOf('.'))
                + TRJ_FOLDER_SUFFIX;
    }

    public void setConfigData(String[][] configData) {
        // The table is stored as given; data must already be non-null because indexOf is called on
        // it.
        this.configData = configData;
        StringBuffer sb = null;
        // Without a </Config>, the new block opens the <GridWare> wrapper itself, since the whole
        // text is rebuilt below.
        if (data.indexOf(CONFIG_END_TAG) == -1) {
            sb = new StringBuffer(GRIDWARE_BEGIN_TAG + "\n" + CONFIG_BEGIN_TAG
                    + "\n");
        } else {
            sb = new StringBuffer(CONFIG_BEGIN_TAG + "\n");
        }
        // Each cell is followed by a tab and each row by a newline, so every row ends in a
        // trailing tab.
        for (String[] row : configData) {
            for (String str : row) {
                sb.append(str + "\t");
            }
            sb.append("\n");
        }
        sb.append(CONFIG_END_TAG);
        // If either </Config> or <Trajectories> is missing, the whole text becomes the new config
        // block, an empty trajectories section and </GridWare>; any existing trajectory text is
        // dropped, though trjData is left unchanged.
        if (data.indexOf(CONFIG_END_TAG) == -1
                || data.indexOf(TRAJECTORIES_BEGIN_TAG) == -1) {
            data = sb.toString() + TRAJECTORIES_BEGIN_TAG + "\n"
                    + TRAJECTORIES_END_TAG + "\n" + GRIDWARE_END_TAG;
        } else {
            // Keeps everything before <Config> and everything from the character just before
            // <Trajectories>. That character (a newline in text this class writes) separates
            // </Config> from <Trajectories>; any other text between the two sections is discarded.
            data = data.substring(0, data.indexOf(CONFIG_BEGIN_TAG))
                    + sb.toString()
                    + data.substring(data.indexOf(TRAJECTORIES_BEGIN_TAG) - 1);
        }
        modified = true;
    }

    public void setTrajectoriesData(String[][] trjData) {
        this.trjData = trjData;
        StringBuffer sb = null;
        // Without <Trajectories>, a fresh document is started with an empty config section; any
        // config text in data is then lost, although configData keeps its table.
        if (data.indexOf(TRAJECTORIES_BEGIN_TAG) == -1) {
            sb = new StringBuffer(GRIDWARE_BEGIN_TAG + "\n" + CONFIG_BEGIN_TAG
                    + "\n" + CONFIG_END_TAG + "\n" + TRAJECTORIES_BEGIN_TAG
                    + "\n");
        } else {
            sb = new StringBuffer(TRAJECTORIES_BEGIN_TAG + "\n");
        }
        for (String[] row : trjData) {
            for (String str : row) {
                sb.append(str + "\t");
            }
            sb.append("\n");
        }
        // The block always closes the whole document, since everything from <Trajectories> onward
        // is replaced below.
        sb.append(TRAJECTORIES_END_TAG + "\n" + GRIDWARE_END_TAG);
        if (data.indexOf(TRAJECTORIES_BEGIN_TAG) == -1) {
            data = sb.toString();
        } else {
            // Text before <Trajectories>, including the config section, is kept; the old
            // trajectories, </GridWare> and anything after them are replaced.
            data = data.substring(0, data.indexOf(TRAJECTORIES_BEGIN_TAG))
                    + sb.toString();
        }
        modified = true;
    }

    /**
     * Checks the tags, the variables and the configuration entries of the
     * file, printing the first problem found.
     * 
     * @return true if the file is valid
     */
    public boolean validate(HashSet<String> stateVars, HashSet<String> trjVars) {

        // Has all tags, and they are in order.
        String[] allTags = { GRIDWARE_BEGIN_TAG, CONFIG_BEGIN_TAG,
                CONFIG_END_TAG, TRAJECTORIES_BEGIN_TAG, TRAJECTORIES_END_TAG,
                GRIDWARE_END_TAG };

        // Compares each tag with the next using first occurrences only, so a missing tag or a pair
        // out of order stops validation at the first problem. Example: if </Config> precedes
        // <Config>, the message says '</Config>' appears before '<Config>'.
        for (int i = 0; i < allTags.length - 1; i++) {
            int index1 = data.indexOf(allTags[i]);
            int index2 = data.indexOf(allTags[i + 1]);
            if (index1 == -1) {
                Main.print(new Exception("Error: Tag:'" + allTags[i]
                        + "' is missing in the GWF File."));
                return false;
            }
            if (index2 == -1) {
                Main.print(new Exception("Error: Tag:'" + allTags[i + 1]
                        + "' is missing in the GWF File."));
                return false;
            }
            if (index2 <= index1) {
                Main.print(new Exception("Error: Tag:'" + allTags[i + 1]
                        + "' appears before tag:'" + allTags[i]
                        + "' in the GWF File."));
                return false;
            }
        }
        // Has configuration data.
        if (configData == null || configData.length == 0) {
            Main.print(new Exception(
                    "Error: Config data does not exist in the GWF File."));
            return false;
        }
        // Configuration data is valid (contains the list of states and does not
        // contain any more information).
        else {
            // Each matched name is removed from its set, so callers that need the sets afterwards
            // must pass copies. Names in the sets must be lower case because the config cell is
            // lowered before lookup.
            int x = -1;
            // These counters start at the set sizes and drop by one per match, so a positive value
            // afterwards means some expected variable had no row. A name listed twice fails on its
            // second row, because the first match already removed it.
            int stateVarsFound = stateVars.size();
            int trjVarsFound = trjVars.size();
            // Walks only the variable rows, ending at the MinReturns row as
            // getConfigPropertiesIndex does; rows whose first cell is not attribute, identifier or
            // state are passed over.
            for (x = 0; x < configData.length
                    && !configData[x][0].toLowerCase().equals(
                            CONFIG_PROPERTIES[0].toLowerCase()); x++) {
                // config data contains all state variables
                if (configData[x][0].toLowerCase().equals("attribute")
                        || configData[x][0].toLowerCase().equals("identifier")) {
                    // A row with fewer than three cells has no name to check; the message then
                    // shows the whole row.
                    if (configData[x].length < 3
                            || !trjVars.contains(configData[x][2].toLowerCase())) {
                        Main
                                .print(new Exception(
                                        "Error: Config data does not contain independant variable, '"
                                                + (configData[x].length < 3 ? Arrays.toString(configData[x]) : configData[x][2])
                                                + "' in the GWF File."));
                        return false;
                    } else {
                        trjVars.remove(configData[x][2].toLowerCase());
                        trjVarsFound--;
                    }
                } else if (configData[x][0].toLowerCase().equals("state")) {
                    if (configData[x].length < 3
                            || !stateVars.contains(configData[x][2]
                                    .toLowerCase())) {
                        Main
                                .print(new Exception(
                                        "Error: Config data does not contain state variable, '"
                                                + (configData[x].length < 3 ? Arrays.toString(configData[x]) : configData[x][2])
                                                + "' in the GWF File."));
                        return false;
                    } else {
                        stateVars.remove(configData[x][2].toLowerCase());
                        stateVarsFound--;
                    }
                }
            }
            // Missing trajectory variables are reported before missing state variables.
            if (trjVarsFound > 0) {
                Main
                        .print(new Exception(
                                "Error: Config data does not contain independant variables, '"
                                        + trjVars.toString()
                                        + "' in the GWF File."));
                return false;
            }
            if (stateVarsFound > 0) {
                Main
                        .print(new Exception(
                                "Error: Config data does not contain state variables, '"
                                        + stateVars.toString()
                                        + "' in the GWF File."));
                return false;
            }
            // The remaining rows must match CONFIG_PROPERTIES exactly, case-sensitive and in
            // order, with y tracking the position; a row after the last one is refused too.
            int y = 0;
            // x continues from the MinReturns row, so a lower-case minreturns row ends the
            // variable scan but fails the exact match here. A seventh property row makes y reach
            // the array length, and the message names </Config> as expected.
            for (; x < configData.length; x++, y++) {
                if (y == CONFIG_PROPERTIES.length || !CONFIG_PROPERTIES[y].equals(configData[x][0])) {
                    Main
                            .print(new Exception(
                                    "Error: Was expecting '"
                                            + (y == CONFIG_PROPERTIES.length ? CONFIG_END_TAG : CONFIG_PROPERTIES[y])
                                            + "' instead found '"
                                            + configData[x][0]
                                            + "' in the GWF File."));
                    return false;
                }
            }
            // Catches too few property rows: with only four of them, y ends at 4.
            if (y != CONFIG_PROPERTIES.length) {
                Main
                        .print(new Exception(
                                "Error: Config data does not contain all of the configurations:\n"
                                        + Arrays.toString(CONFIG_PROPERTIES)
                                        + "\nin the GWF File."));
                return false;
            }

        }
        return true;
    }

    void addIdentifier(String ident) {
        identifiers.add(ident);
    }

    void removeIdentifier(String ident) {
        identifiers.remove(ident);
    }

    void addState(String state) {
        states.add(state);
    }

    void removeState(String state) {
        states.remove(state);
    }

    // sets the minReturns value to the inputted value
    void setMinReturns(int value) {
        minReturns = value;
    }

    // sets the maxReturnTime value to the inputted value
    void setMaxReturnTime(int value) {
        maxReturnTime = value;
    }

    // sets the maxReturnVisits value to the inputted value
    void setMaxReturnVisits(int value) {
        maxReturnVisits = value;
    }

    // sets the minEventDuration value to the inputted value
    void setMinEventDuration(int value) {
        minEventDuration = value;
    }

    // sets the minCellDuration value to the inputted value
    void setMinCellDuration(int value) {
        minCellDuration = value;
    }

    /**
     * Set's the missing value with the given value. If there is no configData,
     * then just return.
     * 
     * @param value
     */
    public void setMissingValueSymbol(String value) {
        // The raw text is not rewritten here and modified is not set, so the new symbol reaches
        // data only through a later setConfigData.
        if (configData == null) {
            return;
        }
        for (int i = 0; i < configData.length; i++) {
            if (configData[i][0].toLowerCase().equals(
                    CONFIG_PROPERTIES[CONFIG_PROPERTIES.length - 1]
                            .toLowerCase())) {
                // Every matching row is replaced, not only the first; the name is rewritten in its
                // canonical case and any extra cells are dropped.
                configData[i] = new String[] {
                        CONFIG_PROPERTIES[CONFIG_PROPERTIES.length - 1], value };
            }
        }
    }

    /**
     * Gets the "missing value symbol" from the config data. If config data is
     * null then we'll return null.
     * 
     * @return
     */
    public String getMissingValueSymbol() {
        if (configData == null) {
            return null;
        }
        // Returns the second cell of the first row whose name matches ignoring case; a row holding
        // only the name, or no such row, gives null.
        for (int i = 0; i < configData.length; i++) {
            if (configData[i][0].toLowerCase().equals(
                    CONFIG_PROPERTIES[CONFIG_PROPERTIES.length - 1]
                            .toLowerCase())) {
                if (configData[i].length <= 1) {
                    return null;
                } else {
                    return configData[i][1];
                }
            }
        }
        return null;
    }
}
