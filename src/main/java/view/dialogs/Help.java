package view.dialogs;

import controller.Reader;

import debug.Main;

import java.awt.BorderLayout;
import java.io.File;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Displays the help information in a separate window.
 * Data is drawn from file <code>help.txt</code>
 * which is in the following format:
 * <code>
 * topic~text~topic~text~...
 * </code>
 * <br /><br />
 * Data is tokenized accordingly with <code>~</code>.
 */
public class Help {
	
	/**
	 * A relative name, resolved against the working directory.
	 */
	private static final String helpFileName = "help.txt";
	private static final String tokenizerString = "~";
	
	private static String[] helpTopics;
	private static String[] helpTopicsContents;
	private static JFrame helpFrame;
	
	/**
	 * Loads data from file.  Called by <code>init()</code>.
	 */
	private static void loadData() {
		
		/* Read the file from, ensure help file not empty */
		String data = Reader.readFromFile(new File(helpFileName));
		// A missing or empty file leaves both arrays null, and init treats that as a load failure.
		if (data == null || data.isEmpty()) return;
		
		Vector<String> helpTopicsVector = new Vector<String>();
		Vector<String> helpTopicsContentsVector = new Vector<String>();
		
		// Empty tokens are kept, so "a~~b" yields a topic "a" with empty text, then "b".
		String[] stByTopic = data.split(tokenizerString, -1);
		
		/* Put on each side of the vector, if toggle is true, add to topics
		 * vector, otherwise, add to contents vector.  then reverse toggle.
		 */
		boolean toggle = true;
		for (String token : stByTopic)  {
			if (toggle) {
				helpTopicsVector.add(token);
			} else {
				helpTopicsContentsVector.add(token);
			}
			toggle = !toggle;
		}
		
		// An odd token count leaves the last topic with no text; the listener's bounds check
		// covers this.
		helpTopics = helpTopicsVector.toArray(new String[0]);
		helpTopicsContents = helpTopicsContentsVector.toArray(new String[0]);
	}
	
	private static void init() {
		
		loadData();
		// On failure helpFrame stays null, so the next show() call tries to load again.
		if (helpTopics == null || helpTopicsContents == null) {
			Main.print(new Exception("Error: Cannot load help file!"));
			return;
		}
		
		/* Set up the frame */
		helpFrame = new JFrame("Help");	
		
		JPanel helpPanel = new JPanel(new BorderLayout(5, 5));
		JList listbox = new JList(helpTopics);
		JTextArea textBox = new JTextArea(30, 30);
		
		/* Set up the text box */
		textBox.setText("Please select a topic on the left to view.");
		textBox.setEditable(false);
		
		/* Connect Listbox with Textbox */
		listbox.addListSelectionListener(new ListSelectionListener() {	
			public void valueChanged(ListSelectionEvent e) {
				// Index -1 means nothing is selected, for example after the selection is cleared.
				if (listbox.getSelectedIndex() != -1 &&
						listbox.getSelectedIndex() < helpTopicsContents.length) {
					textBox.setText(helpTopicsContents[listbox.getSelectedIndex()]);
				}
				
				// Scrolls back to the start of each newly shown topic.
				textBox.setCaretPosition(0);
			}
		});
		
		/* Set up scroll panes */
		JScrollPane listscrollPane = new JScrollPane(listbox);
		JScrollPane textscrollPane = new JScrollPane(textBox);

		/* Add panes to panel */
		helpPanel.add(new JLabel("Topics"), BorderLayout.NORTH);
		helpPanel.add(listscrollPane, BorderLayout.WEST);
		helpPanel.add(textscrollPane, BorderLayout.CENTER);
		helpPanel.setBorder(new EmptyBorder(10,10,10,10));
		
		/* Add the panel to the frame */
		helpFrame.getContentPane().add(helpPanel);
		helpFrame.setSize(600, 300);
	}
	
	/**
	 * Shows the help information for the file converter
	 * from a given data file <code>help.txt</code>.
	 */
	public static void show() {
		// The help data is loaded only once. Later calls reuse the frame, so edits to the file
		// need a restart.
		if (helpFrame == null) {
			Help.init();
		}
		if (helpFrame != null) {
			helpFrame.setVisible(true);
		}
	}
}
