/*
 * Builds each parser straight from a written file, without the GUI program, and checks what it
 * returns. Parsers report faults in the error window, so it is cleared after each test.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import model.filetypes.ODFFile;
import model.filetypes.RecodeFile;
import model.filetypes.TRJSTXTFile;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ParsersTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void clearErrors() {
		debug.Main.clear();
	}

	@Test
	public void recodeFileIsReadIntoItsPairs() throws Exception {
		// The CRLF ending and the blank line must not add pairs; the header pair comes first in
		// the result.
		RecodeFile rec = new RecodeFile(App.write(tmp.getRoot(), "a.rec", "mother,happy\tmother,1\r\n\nchild,sad\tchild,2"));
		assertArrayEquals(new String[][] { { "ODF Variable", "TRJ Variable" }, { "mother,happy", "mother,1" }, { "child,sad", "child,2" } },
				rec.getRecodePairs());
		// The lookup returns the part after the comma of the TRJ side: mother,1 gives 1.
		assertEquals("1", rec.getRecode("mother,happy"));
		assertEquals("", App.errors());
	}

	@Test
	public void odfIsReadIntoIndependentVariablesEventsAndNotes() throws Exception {
		ODFFile odf = new ODFFile(App.write(tmp.getRoot(), "a.odf",
				App.odf("subject01\ngroup A\n", "0.00 mother,neutral\n12.5 child,happy\textra\n30.00 {end}\nsome notes\n")));
		assertArrayEquals(new String[] { "subject01", "group A" }, odf.getIndVar());
		assertEquals(3, odf.getEventData().size());
		assertArrayEquals(new String[] { "0.00", "mother,neutral" }, odf.getEventData().get(0));
		// The tab before extra splits it into a third field of that event.
		assertArrayEquals(new String[] { "12.5", "child,happy", "extra" }, odf.getEventData().get(1));
		// The {end} line keeps only its onset.
		assertArrayEquals(new String[] { "30.00" }, odf.getEventData().get(2));
		assertEquals("some notes\n", odf.getNotes());
		assertEquals("", App.errors());
	}

	@Test
	public void malformedOdfIsReportedInTheErrorWindow() throws Exception {
		// The text has no {start} tag, and the report names the file's path.
		File bad = App.write(tmp.getRoot(), "bad.odf", "{indvar}\ns01\n0.00 mother,happy\n{notes}\n");
		new ODFFile(bad);
		assertTrue(App.errors(), App.errors().contains("File in path, " + bad.getPath() + " cannot be parsed at"));
	}

	@Test
	public void trajectoriesTxtKeepsEmptyCellsAndFindsItsTrjFiles() throws Exception {
		TRJSTXTFile txt = new TRJSTXTFile(App.write(tmp.getRoot(), "Trajectories.txt", "Var0\tVar1\tFilename\n\ns01\t\ta.trj\r\ns02\tB\tb.trj"));
		// The empty cell between two tabs is kept, and the trailing \r is dropped.
		assertEquals(Arrays.asList("s01", "", "a.trj"), Arrays.asList(txt.getAllTrjData()[1]));
		// The blank line adds no row, so the header and two rows give 3.
		assertEquals(3, txt.getAllTrjData().length);
		// TRJ names are resolved against the folder of the txt.
		assertArrayEquals(new String[] { new File(tmp.getRoot(), "a.trj").getPath(), new File(tmp.getRoot(), "b.trj").getPath() },
				txt.getTRJFilePaths());
	}
}
