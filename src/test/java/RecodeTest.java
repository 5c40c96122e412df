/*
 * Tests the Recode file menu: creating a file through a save dialog, configuring pairs and the
 * missing-value symbol, auto generation from loaded ODF files, Save as and opening another file in
 * the window. Recode text holds one tab-separated pair per line, such as "x,1\tx,one".
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class RecodeTest extends AppTestBase {
	/**
	 * Returns the pair table of the recode configuration window.
	 */
	private JTable recodeTable() {
		return App.find(app.panel("RecodeConfigPanel"), JTable.class);
	}

	@Test
	public void newRecodeFileIsCreatedFromTheMenu() throws Exception {
		File rec = new File(tmp.getRoot(), "new.rec");
		// The reply rec answers the file dialog, and the list then holds just that path.
		app.answers(rec).menu("Recode file", "New");
		assertEquals(Arrays.asList(rec.getPath()), app.fileList());
	}

	@Test
	public void newRecodeFileNameWithoutExtensionRefusesAnExistingFile() throws Exception {
		App.write(tmp.getRoot(), "taken.rec", App.RECODE);
		File rec = new File(tmp.getRoot(), "new.rec");
		// The first reply "taken" has no extension, so it is checked as taken.rec and refused
		// because that file exists; the second reply is accepted.
		app.answers(new File(tmp.getRoot(), "taken"), rec).menu("Recode file", "New");
		assertEquals("The file taken.rec exists. Please select a new file.", app.messages.get(0));
		assertEquals(Arrays.asList(rec.getPath()), app.fileList());
	}

	@Test
	public void configureChangesPairsAndMissingValueSymbol() throws Exception {
		app.controller.addFiles(new File[] { App.write(tmp.getRoot(), "a.rec", "x,1\tx,one\n") });
		app.menu("Recode file", "Configure");
		assertTrue(((JFrame) app.panel("RecodeConfigPanel").getTopLevelAncestor()).isVisible());
		assertEquals("x,1", recodeTable().getValueAt(0, 0));
		App.click(app.panel("RecodeConfigPanel"), "Add new row");
		DefaultTableModel model = (DefaultTableModel) recodeTable().getModel();
		// Fills the new row's first cell through the model directly.
		model.setValueAt("y,2", 1, 0);
		App.find(app.panel("RecodeConfigPanel"), JTextField.class).setText("NA");
		// the last cell is still being typed in when Save is pressed
		recodeTable().editCellAt(1, 1);
		((JTextField) recodeTable().getEditorComponent()).setText("y,two");
		App.click(app.panel("RecodeConfigPanel"), "Save");
		app.controller.previewRecodeFile();
		// The second pair must include "y,two", showing that the cell still open in the editor was
		// stored by Save.
		assertEquals("x,1\tx,one\ny,2\ty,two\n", app.preview(0));
		app.menu("Recode file", "Configure");
		assertEquals("NA", App.find(app.panel("RecodeConfigPanel"), JTextField.class).getText());
	}

	@Test
	public void autoGenerateFillsPairsFromTheLoadedOdfs() throws Exception {
		// new.rec is never written, while the two ODF files supply the codes.
		app.controller.addFiles(new File[] { new File(tmp.getRoot(), "new.rec"), App.write(tmp.getRoot(), "one.odf", App.ODF1),
				App.write(tmp.getRoot(), "two.odf", App.ODF2) });
		app.answers("Yes").menu("Recode file", "Auto generate recode file");
		String text = app.preview(1);
		// Four lines, one per code found, each with an empty right side such as "mother,".
		assertEquals(4, text.split("\n").length);
		assertTrue(text, text.contains("mother,neutral\tmother,\n") && text.contains("child,sad\tchild,\n"));
	}

	@Test
	public void saveAsWritesTheRecodeFile() throws Exception {
		app.controller.addFiles(new File[] { App.write(tmp.getRoot(), "a.rec", App.RECODE) });
		File copy = new File(tmp.getRoot(), "copy.rec");
		// "Yes" answers the first prompt and copy answers the file dialog.
		app.answers("Yes", copy).menu("Recode file", "Save as");
		assertEquals(App.RECODE, App.read(copy));
	}

	@Test
	public void recodeWindowOpenReplacesThePairs() throws Exception {
		app.controller.addFiles(new File[] { App.write(tmp.getRoot(), "a.rec", App.RECODE) });
		File other = App.write(tmp.getRoot(), "other.rec", "z,9\tz,nine\n");
		app.menu("Recode file", "Configure");
		// The array reply answers the Open dialog, after which the table holds only other.rec's
		// single pair.
		app.answers(new File[] { other });
		App.click(app.panel("RecodeConfigPanel"), "Open");
		assertEquals(1, recodeTable().getRowCount());
		assertEquals("z,nine", recodeTable().getValueAt(0, 1));
	}
}
