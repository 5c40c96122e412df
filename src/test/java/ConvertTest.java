/*
 * Runs the convert path end to end through App, which loads a recode file and two ODF texts and
 * converts them into proj.gwf. The tests then check the results in three places: the TRJ and
 * Trajectories.txt texts on disk and in the converted preview (preview 1), and the rows of the
 * property table. AppTestBase starts a fresh program for each test. The save tests queue their
 * dialog answers before clicking a menu item, because the answerer thread hands answers out in
 * order.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;

import org.junit.Test;

public class ConvertTest extends AppTestBase {
	/**
	 * Worked from ODF1 through RECODE: at 0.00, mother,neutral becomes mother 0 and child has no
	 * code yet, so it shows --. At 1.5, child,happy adds child 1. At 3.0, mother,happy gives
	 * mother 1. The {end} row keeps only its onset, 5.00.
	 */
	private static final String TRJ_ONE = "Onset\tmother\tchild\n0.00\t0\t--\n1.5\t0\t1\n3.0\t1\t1\n5.00\n";
	/**
	 * Columns follow the order in which variables first appear, so child comes before mother here
	 * because ODF2 opens with child,sad.
	 */
	private static final String TRJ_TWO = "Onset\tchild\tmother\n0.00\t2\t--\n2.0\t2\t1\n4.00\n";
	/**
	 * One row per ODF: its two independent-variable lines become Var0 and Var1, and its name gives
	 * the TRJ file name.
	 */
	private static final String TXT = "Var0\tVar1\tFilename\ns01\tgroup A\tone.trj\ns02\tgroup B\ttwo.trj\n";

	@Test
	public void convertingTwoOdfsMakesTrjsTrajectoriesTxtAndGwf() throws Exception {
		app.convert(tmp.getRoot());
		assertEquals("", App.errors());
		app.controller.previewTRJTXTFile();
		assertEquals(TXT, app.preview(1));
		app.controller.previewGWFFile();
		// The GWF's Trajectories section repeats the same table, with every row ending in a tab.
		assertTrue(app.preview(1).contains("<Trajectories>\nVar0\tVar1\tFilename\t\ns01\tgroup A\tone.trj\t\ns02\tgroup B\ttwo.trj\t\n</Trajectories>"));
		JTable table = app.table();
		// Laying out the window first gives getCellRect real bounds for the synthetic click.
		table.getTopLevelAncestor().validate();
		table.setRowSelectionInterval(0, 0);
		Rectangle cell = table.getCellRect(0, 0, true);
		// Clicking a selected row shows that row's TRJ file in the converted preview.
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 2, cell.y + 2, 1, false));
		assertEquals(TRJ_ONE, app.preview(1));
		// sorted by the first column, descending: the first row shown is two.trj's
		table.getRowSorter().toggleSortOrder(0);
		table.getRowSorter().toggleSortOrder(0);
		// Model row 0 is still one.trj's, so this only yields TRJ_TWO if the click goes by the row
		// shown.
		table.setRowSelectionInterval(0, 0);
		table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 2, cell.y + 2, 1, false));
		assertEquals(TRJ_TWO, app.preview(1));
	}

	@Test
	public void savedProjectOpensAgainWithTheSameTable() throws Exception {
		File gwf = app.convert(tmp.getRoot());
		// No answers are queued, so the test expects the files beside proj.gwf, in a folder named
		// after it plus _TRJS.
		app.menu("Project", "Save project as");
		File trjs = new File(tmp.getRoot(), "proj_TRJS");
		assertEquals(TRJ_ONE, App.read(new File(trjs, "one.trj")));
		assertEquals(TRJ_TWO, App.read(new File(trjs, "two.trj")));
		assertEquals(TXT, App.read(new File(trjs, "Trajectories.txt")));
		assertTrue(App.read(gwf).startsWith("<GridWare>\n<Config>\n</Config>\n<Trajectories>\n"));
		app.close();
		// A fresh program means the table can only come from reopening the saved GWF.
		app = new App();
		app.controller.addFiles(new File[] { gwf });
		assertEquals(2, app.table().getRowCount());
		// Column 1 holds Var1 and column 2 holds the file name.
		assertEquals("group B", app.table().getValueAt(1, 1));
		assertEquals("two.trj", app.table().getValueAt(1, 2));
	}

	@Test
	public void saveAsWritesTrjsTrajectoriesTxtAndGwf() throws Exception {
		File gwf = app.convert(tmp.getRoot());
		File folder = tmp.newFolder("copies");
		// A File answer is typed into the folder chooser and approved.
		app.answers(folder).menu("Data files (TRJ,ODF,...)", "Save TRJs as");
		assertEquals(TRJ_ONE, App.read(new File(folder, "one.trj")));
		// A "Yes" answer is used only by a yes/no question, and the table is expected at its place
		// under proj_TRJS.
		app.answers("Yes").menu("Trajectories.txt", "Save as");
		assertEquals(TXT, App.read(new File(tmp.getRoot(), "proj_TRJS/Trajectories.txt")));
		app.answers("Yes").menu("GWF file", "Save as");
		assertTrue(App.read(gwf).contains("s02\tgroup B\ttwo.trj"));
	}

	@Test
	public void convertWithARecodeFileAloneLeavesNoTrajectoriesForTheNextConvert() throws Exception {
		app.controller.addFiles(new File[] { App.write(tmp.getRoot(), "a.rec", App.RECODE) });
		// A convert with no ODF files must report no error.
		app.controller.convertAll(new File(tmp.getRoot(), "empty.gwf").getPath());
		assertEquals("", App.errors());
		app.controller.addFiles(new File[] { App.write(tmp.getRoot(), "one.odf", App.ODF1), App.write(tmp.getRoot(), "two.odf", App.ODF2) });
		app.controller.convertAll(new File(tmp.getRoot(), "out/school.gwf").getPath());
		List<String> tables = new ArrayList<String>();
		// Only one Trajectories.txt may be listed after the second convert: the one in
		// school_TRJS, named after the school.gwf output path.
		for (String path : app.fileList())
			if (path.endsWith("Trajectories.txt")) tables.add(path);
		assertEquals(Arrays.asList(new File(tmp.getRoot(), "out/school_TRJS/Trajectories.txt").getPath()), tables);
	}
}
