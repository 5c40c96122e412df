/*
 * Tests project-level actions: emptying and refilling the file list, removing a trj file no table
 * lists, starting a new project and showing the About dialog. Dialog texts are read from
 * app.messages, and answers() sets the replies to prompts before a menu action.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class ProjectTest extends AppTestBase {
	@Test
	public void selectAllThenRemoveEmptiesTheListAndAddedFilesShowAgain() throws Exception {
		File[] files = { App.write(tmp.getRoot(), "a.rec", App.RECODE), App.write(tmp.getRoot(), "one.odf", App.ODF1) };
		app.controller.addFiles(files);
		App.click(app.panel("FileListPanel"), "Select all");
		App.click(app.panel("FileListPanel"), "Remove selected file(s)");
		assertEquals(0, app.fileList().size());
		// An empty list hides FileListPanel, and adding a file shows it again.
		assertFalse(app.panel("FileListPanel").isShowing());
		app.controller.addFiles(new File[] { files[1] });
		assertTrue(app.panel("FileListPanel").isShowing());
	}

	@Test
	public void removingATrjThatNoTableListsLeavesTheNextTableShown() throws Exception {
		// This trj is not named in any table, so removing it must not disturb the table loaded
		// next.
		File trj = App.write(tmp.getRoot(), "x.trj", "Onset\tmother\n0.00\t1\n");
		app.controller.addFiles(new File[] { trj });
		app.controller.removeFilesByFileName(new Vector<String>(Arrays.asList(trj.getPath())));
		App.write(tmp.getRoot(), "one.trj", "Onset\tmother\n0.00\t2\n");
		// The Trajectories.txt table lists one.trj under subject s01, which must show in the first
		// cell.
		app.controller.addFiles(new File[] { App.write(tmp.getRoot(), "Trajectories.txt", "Var0\tFilename\ns01\tone.trj\n") });
		assertEquals("s01", app.table().getValueAt(0, 0));
	}

	@Test
	public void newProjectEmptiesTheListAndTable() throws Exception {
		app.convert(tmp.getRoot());
		// "No" declines saving the converted files in the prompt asserted next.
		app.answers("No").menu("Project", "New project");
		assertEquals("Would you like to save the converted files?", app.messages.get(0));
		assertEquals(0, app.fileList().size());
		assertEquals(0, app.table().getRowCount());
	}

	@Test
	public void aboutShowsItsDialog() throws Exception {
		app.menu("Help", "About");
		assertTrue(app.messages.get(0).contains("Developed by:"));
	}
}
