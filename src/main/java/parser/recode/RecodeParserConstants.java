/*
 * Token kinds and their printable images, indexed by kind number.
 */
package parser.recode;

public interface RecodeParserConstants {

  int EOF = 0;
  int DESC_EOL = 2;
  int DESC_TAB = 3;

  int DEFAULT = 0;

  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "<DESC_EOL>",
    "<DESC_TAB>",
  };

}
