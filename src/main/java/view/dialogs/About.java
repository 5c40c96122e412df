package view.dialogs;

/**
 * Displays the About dialog message.
 */
public class About {
	/**
	 * A null parent gives the dialog no owner window, so it centers on screen.
	 */
	public static void show() {
		
		/* Our app */
		MsgBox.show(null, "GridWare File Converter\n\n" +
				"Developed by:\n" +
				"Alex Example, Sam Sample, and Pat Placeholder\n" +
				"Queens University '08 CISC 498\n\nRealeased under GPL 1.0 licence.");
	}
}
