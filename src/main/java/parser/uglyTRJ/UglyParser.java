package parser.uglyTRJ;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * <p>
 * Parser for TRJ (.trj) files.
 * </p>
 * <p>
 * This is a <i>very </i> simple parser for TRJ files. It is
 * <b>not </b> robust - it assumes a <i>very </i> specific trj file format:
 * lines separated by new lines, values separated by tabs.
 * </p>
 */
public class UglyParser {

  /**
   * Reads the data, and returns each line as an element in <b>vars </b>.
   * 
   * @param data
   *          data to read
   * @return Lines with their tab separated values as elements
   * @throws Exception
   */
  public static final Vector<Vector<String>> Start(String data) throws Exception {
    // One inner vector per non-empty line, e.g. "a\tb\r\n\r\nc" gives [[a, b], [c]]; empty input
    // gives an empty vector.
    Vector<Vector<String>> vars = new Vector<Vector<String>>();

    // standardize new line formatting,
    data = data.replace("\r\n", "\n");
    // Only CRLF pairs are converted; a lone carriage return stays inside the field text.
    data = data.replace("\t\n", "\n");

    // strip excess new lines from front
    while (data.indexOf('\n') == 0 && data.length() > 1) {
      data = data.substring(1);
    }

    // StringTokenizer skips empty tokens, so blank lines add no row and an empty field between two
    // tabs is dropped, not kept as "".
    StringTokenizer st_byLine = new StringTokenizer(data, "\n", false); // break
                                                                        // up
                                                                        // by
                                                                        // lines

    while (st_byLine.hasMoreTokens()) {
      // The row is added before filling so that lastElement() below is this line's row.
      vars.add(new Vector<String>());
      StringTokenizer st_byTabs = new StringTokenizer(st_byLine.nextToken(), "\t", false); // break
                                                                                           // up
                                                                                           // by
                                                                                           // tabs
      while (st_byTabs.hasMoreTokens()) {
        vars.lastElement().add(st_byTabs.nextToken());
      }
    }
    return vars;
  }

}
