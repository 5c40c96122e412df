/*
 * Opens the help window alone, without starting the program, finds the showing frame titled Help,
 * checks its topic list, and disposes the frame.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.JList;

import org.junit.Test;

import view.dialogs.Help;

public class HelpTest {
	@Test
	public void helpWindowListsTheTopicsOfHelpTxt() throws Exception {
		Help.show();
		JFrame help = null;
		for (Frame f : Frame.getFrames())
			if ("Help".equals(f.getTitle()) && f.isShowing()) help = (JFrame) f;
		JList<?> topics = App.find(help.getContentPane(), JList.class);
		// At least eight topics, with "Loading files" first.
		assertTrue(topics.getModel().getSize() >= 8);
		assertEquals("Loading files", topics.getModel().getElementAt(0));
		help.dispose();
	}
}
