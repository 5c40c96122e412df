/*
 * Token kind numbers, with tokenImage indexed by kind so that TAB, kind 6, prints as a quoted tab;
 * DEFAULT is lexical state 0.
 */
package parser.TRJ;

public interface TRJParserConstants {

  int EOF = 0;
  int EOL = 2;
  int ONSET = 3;
  int INT_TAB = 4;
  int INT_EOL = 5;
  int TAB = 6;
  int DESC_EOL = 7;
  int DESC_TAB = 8;

  int DEFAULT = 0;

  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "<EOL>",
    "<ONSET>",
    "<INT_TAB>",
    "<INT_EOL>",
    "\"\\t\"",
    "<DESC_EOL>",
    "<DESC_TAB>",
  };

}
