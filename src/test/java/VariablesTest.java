/*
 * Tests variable operations on the converted one.trj and two.trj files: deleting, renaming,
 * lagging and summing state variables, renaming and deleting independent table columns, and
 * changing the missing-value symbol. Each test converts the temporary folder first and then
 * compares preview texts, where "--" marks a missing value.
 */
import static org.junit.Assert.assertEquals;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

import view.AbstractViewPanel;

public class VariablesTest extends AppTestBase {
	/**
	 * Selects one.trj in the converted preview and returns its text.
	 */
	private String trjOne() {
		app.controller.setConvertedPreviewFile("one.trj");
		return app.preview(1);
	}

	/** Chooses the action and variables in a variable window and saves. */
	private void apply(AbstractViewPanel window, String action, String first, String second, String newName) {
		// Tests pass null as second when the action takes only one variable; the first combo gets
		// first and the second combo gets second.
		App.click(window, action);
		@SuppressWarnings("rawtypes")
		List<JComboBox> combos = App.findAll(window, JComboBox.class);
		combos.get(0).setSelectedItem(first);
		combos.get(1).setSelectedItem(second);
		App.find(window, JTextField.class).setText(newName);
		App.click(window, "Save");
	}

	private void modifyStateVariable(String action, String first, String second, String newName) {
		// The state variable window is opened again for every action.
		App.click(app.panel("TRJSPropertyPanel"), "Modify state variables");
		apply(app.panel("StateVariableConfigPanel"), action, first, second, newName);
	}

	@Test
	public void stateVariablesAreDeletedAndRenamed() throws Exception {
		app.convert(tmp.getRoot());
		// Deletes child, then renames mother to mom; both trj files must show the change.
		modifyStateVariable("Delete a variable", "child", null, "");
		modifyStateVariable("Rename a variable", "mother", null, "mom");
		assertEquals("Onset\tmom\n0.00\t0\n1.5\t0\n3.0\t1\n5.00\n", trjOne());
		app.controller.setConvertedPreviewFile("two.trj");
		assertEquals("Onset\tmom\n0.00\t--\n2.0\t1\n4.00\n", app.preview(1));
		assertEquals("", App.errors());
	}

	@Test
	public void lagShiftsAVariableOneStep() throws Exception {
		app.convert(tmp.getRoot());
		// next takes mother's following value: mother 0, 0, 1 gives next 0, 1, --, since the last
		// row has no successor.
		modifyStateVariable("Create a lagged variable", "mother", null, "next");
		assertEquals("Onset\tmother\tchild\tnext\n0.00\t0\t--\t0\n1.5\t0\t1\t1\n3.0\t1\t1\t--\n5.00\n", trjOne());
	}

	@Test
	public void sumGivesTheMissingValueWhereAnOperandIsMissing() throws Exception {
		app.convert(tmp.getRoot());
		// Row sums: 0 plus -- gives --, 0 + 1 = 1 and 1 + 1 = 2.
		modifyStateVariable("Sum two variables", "mother", "child", "total");
		assertEquals("Onset\tmother\tchild\ttotal\n0.00\t0\t--\t--\n1.5\t0\t1\t1\n3.0\t1\t1\t2\n5.00\n", trjOne());
	}

	@Test
	public void independentVariablesAreRenamedAndDeleted() throws Exception {
		app.convert(tmp.getRoot());
		App.click(app.panel("TRJSPropertyPanel"), "Modify independent variables");
		// Renames Var0 to Subject, then deletes Var1, leaving the columns Subject and Filename.
		apply(app.panel("IndependentVariableConfigPanel"), "Rename a variable", "Var0", null, "Subject");
		App.click(app.panel("TRJSPropertyPanel"), "Modify independent variables");
		apply(app.panel("IndependentVariableConfigPanel"), "Delete a variable", "Var1", null, "");
		assertEquals("Subject", app.table().getColumnName(0));
		assertEquals(2, app.table().getColumnCount());
		app.controller.previewTRJTXTFile();
		assertEquals("Subject\tFilename\ns01\tone.trj\ns02\ttwo.trj\n", app.preview(1));
	}

	@Test
	public void changingTheMissingValueSymbolRewritesTheTrjFiles() throws Exception {
		app.convert(tmp.getRoot());
		// The "--" in one.trj must be rewritten as NA.
		app.controller.setMissingValueSymbol("NA");
		assertEquals("Onset\tmother\tchild\n0.00\t0\tNA\n1.5\t0\t1\n3.0\t1\t1\n5.00\n", trjOne());
	}
}
