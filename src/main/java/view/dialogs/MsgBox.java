package view.dialogs;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Displays various dialog boxes for input/output.
 */
public class MsgBox {
		
	/**
	 * Displays a dialog with a given message. Suspends program execution until
	 * the modal dialog has been shut by the user.
	 * @param message the message to display
	 */
	public static void show(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, message);
	}
	
	/**
	 * Asks a yes/no question from the user, returns true if the
	 * user selected 'yes'.
	 * 
	 * @param message the question to display
	 * @return true if yes, false otherwise
	 */
	public static boolean ask(Component parent, String message) {
		
		int answer = JOptionPane.showConfirmDialog(parent, message,
				"GridWare File Converter", JOptionPane.YES_NO_OPTION);
		// Closing the dialog without answering also counts as no.
		if (answer == JOptionPane.YES_OPTION) {
			return true;
		} else {
			return false;
		}
	}
}
