/*
 * Checks the file list: a press in an entry's box area ticks it, and selecting the entry shows the
 * file's text in the input preview and its converted TRJ in the other preview.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JList;

import org.junit.Test;

public class FileListTest extends AppTestBase {
	@Test
	public void tickingAndSelectingAFileShowsItInTheInputPreview() throws Exception {
		File rec = App.write(tmp.getRoot(), "a.rec", App.RECODE);
		File odf = App.write(tmp.getRoot(), "a.odf", App.ODF1);
		app.controller.addFiles(new File[] { rec, odf });
		JList<?> list = App.find(app.panel("FileListPanel"), JList.class);
		list.getTopLevelAncestor().validate();
		Rectangle cell = list.getCellBounds(1, 1);
		// An x offset of 3 is smaller than the cell height, so the press falls in the box area
		// that CheckBoxList toggles.
		list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, 0, 0, cell.x + 3, cell.y + 3, 1, false));
		assertTrue(((JCheckBox) list.getModel().getElementAt(1)).isSelected());
		list.setSelectedIndex(1);
		assertEquals(App.ODF1, app.preview(0));
		assertTrue(app.preview(1).startsWith("Onset\tmother\tchild\n"));
	}
}
