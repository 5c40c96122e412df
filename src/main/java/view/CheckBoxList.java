package view;

import controller.Controller;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * List of files whose entries are JCheckBoxes holding a file path. A click on an entry's box ticks
 * or unticks it; selecting an entry previews that file.
 */
@SuppressWarnings("rawtypes")
public class CheckBoxList extends JList {
  private static final long serialVersionUID = 2904511263707311514L;

  public CheckBoxList(final Controller defaultController) {
    super();
    setCellRenderer(new ListCellRenderer() {
      public Component getListCellRendererComponent(JList list, Object value, int index,
          boolean isSelected, boolean cellHasFocus) {
        JCheckBox box = (JCheckBox) value;
        box.setBackground(isSelected ? getSelectionBackground() : getBackground());
        box.setForeground(isSelected ? getSelectionForeground() : getForeground());
        box.setFont(getFont());
        return box;
      }
    });
    addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {
        int index = locationToIndex(e.getPoint());
        if (index == -1) return;
        Rectangle cell = getCellBounds(index, index);
        // The box is drawn at the leading edge of the entry and is about as wide as the entry is
        // high.
        if (cell.contains(e.getPoint()) && e.getX() - cell.x < cell.height) {
          JCheckBox box = (JCheckBox) getModel().getElementAt(index);
          box.setSelected(!box.isSelected());
          repaint(cell);
        }
      }
    });
    addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting() && getSelectedValue() != null)
          defaultController.setPreviewFile(((JCheckBox) getSelectedValue()).getText());
      }
    });
  }
}
