/*
 * Token kind numbers, with tokenImage indexed by kind to print each one; DEFAULT is lexical state
 * 0.
 */
package parser.ODF;

public interface ODFParserConstants {

  int EOF = 0;
  int SPACE = 1;
  int EOL = 2;
  int ONSET = 3;
  int DESC_EOL = 4;
  int DESC_TAB = 5;

  int DEFAULT = 0;

  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "<EOL>",
    "<ONSET>",
    "<DESC_EOL>",
    "<DESC_TAB>",
    "\"{indvar}\"",
    "\"{notes}\"",
    "\"{start}\"",
    "\" {end}\"",
  };

}
