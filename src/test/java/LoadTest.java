/*
 * Checks how files reach the file list: directly, from a folder, through a GWF project or a
 * Trajectories.txt, and with upper-case extensions. It reads the list's paths and the "files
 * loaded" label, and it reads the table rows for files that carry a table.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import javax.swing.JLabel;

import org.junit.Test;

public class LoadTest extends AppTestBase {
	private static final String TRJ = "Onset\tmother\tchild\n0.00\t0\t--\n";

	/**
	 * Finds the count label by its ending; returns null if no label has it.
	 */
	private String count() {
		for (JLabel label : App.findAll(app.panel("FileListPanel"), JLabel.class))
			if (label.getText().endsWith("files loaded")) return label.getText();
		return null;
	}

	@Test
	public void filesOfEachTypeAreListedWithTheirCount() throws Exception {
		File rec = App.write(tmp.getRoot(), "a.rec", App.RECODE);
		File odf = App.write(tmp.getRoot(), "one.odf", App.ODF1);
		File trj = App.write(tmp.getRoot(), "x.trj", TRJ);
		app.controller.addFiles(new File[] { rec, odf, trj });
		// The list keeps the order in which the files were given.
		assertEquals(Arrays.asList(rec.getPath(), odf.getPath(), trj.getPath()), app.fileList());
		assertEquals("3 files loaded", count());
	}

	@Test
	public void aFolderAddsOnlyItsFilesOfKnownTypes() throws Exception {
		File dir = tmp.newFolder("data");
		File rec = App.write(dir, "a.rec", App.RECODE);
		App.write(dir, "notes.doc", "not data");
		app.controller.addFolders(new File[] { dir });
		// The .doc file is left out, so the count is 1.
		assertEquals(Arrays.asList(rec.getPath()), app.fileList());
		assertEquals("1 files loaded", count());
	}

	@Test
	public void openingAGwfProjectLoadsItsTrjFilesAndTable() throws Exception {
		File gwf = App.write(tmp.getRoot(), "p.gwf", "<GridWare>\n<Config>\n</Config>\n<Trajectories>\nVar0\tFilename\ns01\tone.trj\ns02\ttwo.trj\n</Trajectories>\n</GridWare>");
		File one = App.write(tmp.getRoot(), "p_TRJS/one.trj", TRJ);
		File two = App.write(tmp.getRoot(), "p_TRJS/two.trj", TRJ);
		app.controller.addFiles(new File[] { gwf });
		// A GWF's TRJ files are looked up in p_TRJS beside it, in table order after the GWF.
		assertEquals(Arrays.asList(gwf.getPath(), one.getPath(), two.getPath()), app.fileList());
		assertEquals(2, app.table().getRowCount());
		assertEquals("s02", app.table().getValueAt(1, 0));
		// With only Var0 and Filename, the file name sits in column 1.
		assertEquals("two.trj", app.table().getValueAt(1, 1));
	}

	@Test
	public void openingATrajectoriesTxtLoadsItsTrjFilesAndTable() throws Exception {
		File txt = App.write(tmp.getRoot(), "Trajectories.txt", "Var0\tVar1\tFilename\ns01\tA\tone.trj\n");
		File one = App.write(tmp.getRoot(), "one.trj", TRJ);
		// A File[] answer with one file is typed without quotes into the open chooser.
		app.answers(new File[] { txt });
		app.menu("Trajectories.txt", "Open");
		// Here the TRJ file is expected beside the txt itself, not in a _TRJS folder.
		assertEquals(Arrays.asList(txt.getPath(), one.getPath()), app.fileList());
		assertEquals(1, app.table().getRowCount());
		assertEquals("A", app.table().getValueAt(0, 1));
	}

	@Test
	public void upperCaseExtensionsAreLoaded() throws Exception {
		File rec = App.write(tmp.getRoot(), "A.REC", App.RECODE);
		File odf = App.write(tmp.getRoot(), "B.ODF", App.ODF1);
		app.controller.addFiles(new File[] { rec, odf });
		assertEquals(Arrays.asList(rec.getPath(), odf.getPath()), app.fileList());
		app.controller.convertAll(new File(tmp.getRoot(), "proj.gwf").getPath());
		// The converted TRJ keeps the base name B but gets a lower-case .trj.
		assertTrue(app.fileList().toString(), app.fileList().contains(new File(tmp.getRoot(), "proj_TRJS/B.trj").getPath()));
	}

	@Test
	public void aTrajectoriesTxtHoldingOnlyItsHeaderIsLoaded() throws Exception {
		// A table with a header and no rows still counts as a loaded file.
		File txt = App.write(tmp.getRoot(), "Trajectories.txt", "Var0\tFilename\n");
		app.controller.addFiles(new File[] { txt });
		assertEquals(Arrays.asList(txt.getPath()), app.fileList());
	}

	@Test
	public void tableRowsNamingNoKnownFileLeaveTheOtherFilesLoaded() throws Exception {
		// The row naming notes matches no file; loading must still list one.trj and two.trj and
		// report no error.
		File gwf = App.write(tmp.getRoot(), "p.gwf", "<GridWare>\n<Config>\n</Config>\n<Trajectories>\nVar0\tFilename\ns01\tone.trj\ns02\tnotes\n</Trajectories>\n</GridWare>");
		File one = App.write(tmp.getRoot(), "p_TRJS/one.trj", TRJ);
		File txt = App.write(tmp.getRoot(), "Trajectories.txt", "Var0\tFilename\ns01\ttwo.trj\ns02\tnotes\n");
		File two = App.write(tmp.getRoot(), "two.trj", TRJ);
		app.controller.addFiles(new File[] { gwf, txt });
		assertEquals(Arrays.asList(gwf.getPath(), one.getPath(), txt.getPath(), two.getPath()), app.fileList());
		assertEquals("", App.errors());
	}
}
