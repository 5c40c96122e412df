/*
 * Tests that edits accepted in the input preview (index 0) or the converted preview (index 1) can
 * be cancelled, undone and redone from the Edit menu, and that undoing an edit also restores the
 * state later actions depend on. Each test drives the panels through the shared app fixture and
 * then compares preview texts, and some also check that App.errors() stays empty. Tests that use
 * the recode file must call loadAndSelectRecodeFile first, because it both fills rec and picks the
 * preview.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

import view.AbstractViewPanel;

public class PreviewEditTest extends AppTestBase {
	/**
	 * Holds the recode file written by loadAndSelectRecodeFile and stays null until that runs.
	 */
	private File rec;

	/**
	 * Types into the first PreviewPanel and presses Accept changes, so each call records exactly
	 * one undoable edit.
	 */
	private void acceptInInputPreview(String text) {
		App.find(app.panel("PreviewPanel", 0), JTextArea.class).setText(text);
		App.click(app.panel("PreviewPanel", 0), "Accept changes");
	}

	/**
	 * Writes App.RECODE to a.rec in the temporary folder, loads it and shows it in the input
	 * preview.
	 */
	private void loadAndSelectRecodeFile() throws Exception {
		rec = App.write(tmp.getRoot(), "a.rec", App.RECODE);
		app.controller.addFiles(new File[] { rec });
		app.controller.setPreviewFile(rec.getPath());
	}

	@Test
	public void acceptCancelUndoAndRedoRestoreEachText() throws Exception {
		loadAndSelectRecodeFile();
		assertEquals(App.RECODE, app.preview(0));
		App.find(app.panel("PreviewPanel", 0), JTextArea.class).setText("typed");
		// Cancel throws away the typed text without recording an edit, so the loaded text is still
		// shown.
		App.click(app.panel("PreviewPanel", 0), "Cancel");
		assertEquals(App.RECODE, app.preview(0));
		acceptInInputPreview("a,1\ta,one\n");
		app.menu("Edit", "Undo Edit");
		assertEquals(App.RECODE, app.preview(0));
		app.menu("Edit", "Redo Edit");
		assertEquals("a,1\ta,one\n", app.preview(0));
	}

	@Test
	public void undoReachesBackFifteenEdits() throws Exception {
		loadAndSelectRecodeFile();
		// Sixteen edits with endings 1 to 16; fifteen undos land on edit 1's text rather than the
		// loaded file, so the history keeps fifteen steps.
		for (int i = 1; i <= 16; i++)
			acceptInInputPreview("a,1\ta," + i + "\n");
		for (int i = 0; i < 15; i++)
			app.menu("Edit", "Undo Edit");
		assertEquals("a,1\ta,1\n", app.preview(0));
		// Once those steps are spent, the first item of the Edit menu must be disabled.
		for (JMenuItem item : App.findAll(app.panel("OverviewMenuBarPanel"), JMenuItem.class))
			if (item.getText().equals("Edit"))
				assertFalse(((javax.swing.JMenu) item).getItem(0).isEnabled());
		assertEquals("", App.errors());
	}

	@Test
	public void undoneTrjEditKeepsItsTableForLaterJobs() throws Exception {
		app.convert(tmp.getRoot());
		app.controller.setConvertedPreviewFile("one.trj");
		String converted = app.preview(1);
		// Changes the mother value in the 1.5 row from 0 to 9.
		App.find(app.panel("PreviewPanel", 1), JTextArea.class).setText(converted.replace("1.5\t0", "1.5\t9"));
		App.click(app.panel("PreviewPanel", 1), "Accept changes");
		app.menu("Edit", "Undo Edit");
		assertEquals(converted, app.preview(1));
		// After the undo, the rename must act on the restored values: the expected text shows 0 at
		// 1.5, not 9.
		App.click(app.panel("TRJSPropertyPanel"), "Modify state variables");
		AbstractViewPanel window = app.panel("StateVariableConfigPanel");
		App.click(window, "Rename a variable");
		App.find(window, JComboBox.class).setSelectedItem("mother");
		App.find(window, JTextField.class).setText("mom");
		App.click(window, "Save");
		app.controller.setConvertedPreviewFile("one.trj");
		assertEquals("Onset\tmom\tchild\n0.00\t0\t--\n1.5\t0\t1\n3.0\t1\t1\n5.00\n", app.preview(1));
		assertEquals("", App.errors());
	}

	@Test
	public void convertedPreviewFollowsTheGwfButtonAndAnUndoneOdfEdit() throws Exception {
		app.convert(tmp.getRoot());
		app.controller.setPreviewFile(new File(tmp.getRoot(), "one.odf").getPath());
		// Changes mother's state at 3.0 to neutral, then switches the converted preview to the GWF
		// text.
		acceptInInputPreview(App.ODF1.replace("3.0 mother,happy", "3.0 mother,neutral"));
		app.controller.previewGWFFile();
		assertTrue(app.preview(1), app.preview(1).startsWith("<GridWare>"));
		// Undo must restore the ODF and bring the converted preview back to one.trj, with mother
		// at 1 again at 3.0.
		app.menu("Edit", "Undo Edit");
		assertEquals(App.ODF1, app.preview(0));
		assertEquals("Onset\tmother\tchild\n0.00\t0\t--\n1.5\t0\t1\n3.0\t1\t1\n5.00\n", app.preview(1));
	}
}
