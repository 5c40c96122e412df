/*
 * Tests the GWF configuration window and GWFFile.validate. The first test converts sample data and
 * edits the variable rows found as ConfigPanelLine panels. It then saves them and checks the GWF
 * text and the validation message that App captured. The other tests feed malformed GWF texts and
 * expect one error report each in the error window.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import model.filetypes.GWFFile;

import org.junit.Test;

import view.AbstractViewPanel;

public class GWFTest extends AppTestBase {
	private static final String PROPERTIES = "MinReturns\t2\nMaxReturnTime\t60\nMaxReturnVisits\t10\nMinEventDuration\t1\nMinCellDuration\t1\nMissingValueSymbol\t--\n";

	/**
	 * Config rows are told apart from other JPanels by their simple class name.
	 */
	private List<JPanel> lines() {
		List<JPanel> lines = new ArrayList<JPanel>();
		for (JPanel p : App.findAll(app.panel("GWFConfigPanel"), JPanel.class))
			if (p.getClass().getSimpleName().equals("ConfigPanelLine")) lines.add(p);
		return lines;
	}

	@Test
	public void configWindowShowsEditsAndSavesTheVariableRows() throws Exception {
		app.convert(tmp.getRoot());
		app.menu("GWF file", "Configure");
		AbstractViewPanel window = app.panel("GWFConfigPanel");
		assertTrue(window.getTopLevelAncestor().isVisible());
		// The window opens with no rows; Auto complete fills four rows from the converted data.
		assertEquals(0, lines().size());
		App.click(window, "Auto complete");
		assertEquals(4, lines().size());
		App.click(window, "Add");
		assertEquals(5, lines().size());
		// Choosing Ordinal in the second combo box is expected to reveal the container of the
		// row's third text field.
		App.findAll(lines().get(4), JComboBox.class).get(1).setSelectedItem("Ordinal");
		assertTrue(App.findAll(lines().get(4), JTextField.class).get(2).getParent().isVisible());
		// Ticking a row's box marks it for Remove, so the count drops back to four.
		App.find(lines().get(4), JCheckBox.class).setSelected(true);
		App.click(window, "Remove");
		assertEquals(4, lines().size());
		for (JPanel line : lines()) {
			List<JTextField> fields = App.findAll(line, JTextField.class);
			// Values are typed separated by commas for the row named mother.
			if (fields.get(0).getText().equals("mother")) fields.get(1).setText("calm, glad");
		}
		App.click(window, "Save");
		assertFalse(window.getTopLevelAncestor().isVisible());
		app.controller.previewGWFFile();
		String gwf = app.preview(1);
		// Those values come out tab-separated after the kind, the type and the name.
		assertTrue(gwf, gwf.contains("state\tcategorical\tmother\tcalm\tglad\t\n"));
		// The property rows keep their values, each line ending in a tab before </Config>.
		assertTrue(gwf, gwf.contains(PROPERTIES.replace("\n", "\t\n") + "</Config>"));
		app.menu("Project", "Validate project");
		// The message is the last one App took from the dialogs it answered.
		assertEquals("The converted GWF file is valid!", app.messages.get(app.messages.size() - 1));
		assertEquals("", App.errors());
	}

	@Test
	public void gwfWithATagOutOfOrderIsRefused() throws Exception {
		// </GridWare> closes before </Trajectories>, and the exact error text names both tags.
		app.controller.addFiles(new File[] { App.write(tmp.getRoot(), "p.gwf", "<GridWare>\n<Config>\n" + PROPERTIES + "</Config>\n</GridWare>\n<Trajectories>\nVar0\tFilename\n</Trajectories>\n") });
		app.menu("Project", "Validate project");
		assertEquals("Error: Tag:'</GridWare>' appears before tag:'</Trajectories>' in the GWF File.\n__________________________________\n", App.errors());
	}

	@Test
	public void missingStateVariableIsNamedAlone() throws Exception {
		GWFFile gwf = new GWFFile(new File(tmp.getRoot(), "p.gwf").getPath());
		gwf.setData("<GridWare>\n<Config>\nstate\tcategorical\tmother\ta\n" + PROPERTIES + "</Config>\n<Trajectories>\n</Trajectories>\n</GridWare>");
		// The config names only mother, so the report lists child alone.
		assertFalse(gwf.validate(new HashSet<String>(Arrays.asList("mother", "child")), new HashSet<String>()));
		assertTrue(App.errors(), App.errors().startsWith("Error: Config data does not contain state variables, '[child]'"));
	}

	@Test
	public void shortVariableRowsAndRowsAfterTheLastPropertyAreRefused() throws Exception {
		GWFFile gwf = new GWFFile(new File(tmp.getRoot(), "p.gwf").getPath());
		// The cases are an identifier row with two columns, a state row with two columns, and a
		// property row after MissingValueSymbol. Errors are cleared each time so startsWith reads
		// this case's report.
		for (String config : new String[] { "identifier\tcategorical\n" + PROPERTIES, "state\tcategorical\n" + PROPERTIES,
				"state\tcategorical\tmother\n" + PROPERTIES + "Extra\t1\n" }) {
			debug.Main.clear();
			gwf.setData("<GridWare>\n<Config>\n" + config + "</Config>\n<Trajectories>\n</Trajectories>\n</GridWare>");
			assertFalse(config, gwf.validate(new HashSet<String>(Arrays.asList("mother")), new HashSet<String>()));
			assertTrue(App.errors(), App.errors().startsWith("Error: "));
		}
	}
}
