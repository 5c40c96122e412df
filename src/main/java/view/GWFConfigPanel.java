/*
 * Edits the variable rows of a GWF configuration as a scrollable stack of ConfigPanelLine rows,
 * each holding a check box, a variable type, a value type, a name, and a card that switches
 * between ordinal and categorical fields. A SHOW_CONFIG_GWF_WINDOW event carries a String[][]
 * whose leading rows, up to GWFFile.getConfigPropertiesIndex, become lines, after which the parent
 * frame is packed and shown. Save turns each line back into a String[] with toRow, hands the array
 * to the controller and hides the frame. Auto complete asks the controller to generate config data
 * and then to show the configure frame.
 */
package view;

import controller.Controller;
import controller.Message;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import model.filetypes.GWFFile;

public class GWFConfigPanel extends AbstractViewPanel 
  implements ActionListener
{

  private static final long serialVersionUID = 6531664872621628881L;
  
  /** data related fields */
  private Controller defaultController;
  private JFrame parent;
  
  private JCheckBox selectAllCB;
  
  /** the variable lines shown in center */
  private JPanel center;
  /**
   * Kept in the same order as the components in center; Save writes rows in this order, and
   * removing a line must take it out of both.
   */
  private List<ConfigPanelLine> lines = new ArrayList<ConfigPanelLine>();
  
  /** bottom buttons */
  private JButton addB;
  private JButton removeB;
  private JButton autoCompleteB;
  private JButton cancelB;
  private JButton saveB;
  
  /**
   * A single editable variable row. The value type combo box drives the card layout, so either the
   * ordinal fields or the category field are visible, and both sets keep their text while hidden.
   */
  private class ConfigPanelLine extends JPanel
    implements ActionListener
  {
    private static final long serialVersionUID = 5654182211201334771L;
    
    /** left components */
    private JCheckBox selectLineCheckB;
    private JComboBox varTypeComboB;
    private JComboBox valTypeComboB;
    private JTextField varNameTF;
    
    /** Categorical components */
    private JTextField categoryTF;
    
    /** Ordinal components */
    private JTextField minTF;
    private JTextField maxTF;
    private JTextField displayValuesTF;
    
    /** labels */
    private JLabel categoryL;
    private JLabel minL;
    private JLabel maxL;
    private JLabel displayValuesL;
    
    private JPanel ordinalCardP;
    private JPanel categoricalCardP;
    private JPanel cards;
    
    /** VarType: dropdown box components */
    private static final String varTypeState = "state";
    private static final String varTypeTrajectory = "Trajectory";
    private final String[] varTypes = 
        new String[] {varTypeState, varTypeTrajectory};
    
    /** ValType: dropdown box */
    private static final String valTypeCategorical = "Categorical";
    private static final String valTypeOrdinal = "Ordinal";
    private final String[] valTypes = 
        new String[] {valTypeCategorical, valTypeOrdinal};
    
    /**
     * Builds a blank line: state and Categorical are preselected as the first items of their combo
     * boxes, and the categorical card shows first because it is added to cards first.
     */
    ConfigPanelLine()
    {
      super();
      
      /** (0, 0) components: left side */
      // check box
      setLayout(new FlowLayout(FlowLayout.LEADING));
      selectLineCheckB = new JCheckBox("");
      selectLineCheckB.addActionListener(this);
      add(selectLineCheckB);
      
      // combo box for VarType (state / trajectory):
      varTypeComboB = new JComboBox(varTypes);
      add(varTypeComboB);
      
      // combo box for ValType (categorical / ordinal)
      valTypeComboB = new JComboBox(valTypes);
      valTypeComboB.addActionListener(this);
      add(valTypeComboB);
      
      // text field for var name
      varNameTF = new JTextField(10);
      add(varNameTF);

      // a panel for this cardlayout
      ordinalCardP = new JPanel(new FlowLayout(FlowLayout.LEADING));
      // label and textbox for minimum value
      minL = new JLabel("Minimum value");
      ordinalCardP.add(minL);
      minTF = new JTextField(5);
      ordinalCardP.add(minTF);
      // label and textbox for maximum value
      maxL = new JLabel("Maximum value");
      ordinalCardP.add(maxL);
      maxTF = new JTextField(5);
      ordinalCardP.add(maxTF);
      // label and textbox for display values
      displayValuesL = new JLabel("Display Values");
      ordinalCardP.add(displayValuesL);
      displayValuesTF = new JTextField(50);
      ordinalCardP.add(displayValuesTF);
      
      // a panel for this cardlayout
      categoricalCardP = new JPanel(new FlowLayout(FlowLayout.LEADING));
      // label and textbox for category name
      categoryL = new JLabel("Category values");
      categoricalCardP.add(categoryL);
      categoryTF = new JTextField(75);
      categoricalCardP.add(categoryTF);
      
      // now the card layout
      cards = new JPanel(new CardLayout());
      // The card names equal the value type combo items, which lets actionPerformed show a card by
      // the selected item's text.
      cards.add(categoricalCardP, valTypeCategorical);
      cards.add(ordinalCardP, valTypeOrdinal);
      add(cards);
    }

    /**
     * A line showing one variable row of the config: type, value type, name, then the minimum,
     * maximum and display values of an ordinal, or the category values of a categorical.
     */
    ConfigPanelLine(String[] row)
    {
      this();
      // Any first cell other than state, in any letter case, becomes Trajectory, so a row that
      // toRow wrote with identifier reads back as Trajectory.
      varTypeComboB.setSelectedItem(row[0].equalsIgnoreCase(varTypeState) ? varTypeState : varTypeTrajectory);
      // Cells missing from a short row leave their fields empty; for example
      // {"state","ordinal","age","0","10","low","high"} gives min 0, max 10 and display values
      // "low,high".
      boolean ordinal = row.length > 1 && row[1].equalsIgnoreCase(valTypeOrdinal);
      // The listener added in the no-argument constructor is already attached, and setSelectedItem
      // fires an action event, so choosing Ordinal here also switches the visible card.
      valTypeComboB.setSelectedItem(ordinal ? valTypeOrdinal : valTypeCategorical);
      varNameTF.setText(row.length > 2 ? row[2] : "");
      if (ordinal)
      {
        minTF.setText(row.length > 3 ? row[3] : "");
        maxTF.setText(row.length > 4 ? row[4] : "");
        displayValuesTF.setText(join(row, 5));
      }
      else
        categoryTF.setText(join(row, 3));
    }

    /**
     * Joins the cells from index from to the end with commas and no spaces, and returns an empty
     * string when from is at or past the end; for {"state","categorical","x","a","b"} and from 3
     * it gives "a,b".
     */
    private String join(String[] row, int from)
    {
      StringBuilder sb = new StringBuilder();
      for (int i = from; i < row.length; i++)
        sb.append(i > from ? "," : "").append(row[i]);
      return sb.toString();
    }

    /** The config row of this line, in the shape the model reads. */
    String[] toRow()
    {
      // Writes the variable type, the value type and the trimmed name, then for ordinal the
      // trimmed min and max, then each non-blank comma-separated value, trimmed. Name, min and max
      // are written even when empty; for example ordinal, age, 0, 10 with display text "low,
      // ,high" gives {state, ordinal, age, 0, 10, low, high}.
      boolean ordinal = valTypeOrdinal.equals(valTypeComboB.getSelectedItem());
      List<String> row = new ArrayList<String>();
      // Trajectory is written as identifier rather than its displayed label.
      row.add(varTypeState.equals(varTypeComboB.getSelectedItem()) ? "state" : "identifier");
      row.add(ordinal ? "ordinal" : "categorical");
      row.add(varNameTF.getText().trim());
      if (ordinal)
      {
        row.add(minTF.getText().trim());
        row.add(maxTF.getText().trim());
      }
      for (String value : (ordinal ? displayValuesTF : categoryTF).getText().split(","))
        if (value.trim().length() > 0)
          row.add(value.trim());
      return row.toArray(new String[0]);
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
      // Only value type changes switch cards; the row's own check box also reports here but does
      // nothing.
      if (e.getSource().equals(valTypeComboB))
        ((CardLayout) cards.getLayout()).show(cards, (String) valTypeComboB.getSelectedItem());
    }
  }
  
  /** Replaces the lines with one line per row (null for a blank line). */
  private void setLines(List<String[]> rows)
  {
    // Clearing both first keeps lines and center's children identical; every row then goes through
    // addLine.
    lines.clear();
    center.removeAll();
    for (String[] row : rows)
      addLine(row == null ? new ConfigPanelLine() : new ConfigPanelLine(row));
  }

  private void addLine(ConfigPanelLine line)
  {
    lines.add(line);
    center.add(line);
    // Revalidate and repaint are needed because lines can be added to a panel that is already
    // shown.
    center.revalidate();
    center.repaint();
  }

  public GWFConfigPanel(Controller defaultController, JFrame parent)
  {
    super();
    this.parent = parent;
    this.defaultController = defaultController;
    setLayout(new BorderLayout());
    
    /** NORTH: buttons at top of window */
    JPanel north = new JPanel(new FlowLayout(FlowLayout.LEADING));
    // add check boxes and labels to line these up with fields below
    selectAllCB = new JCheckBox("");
    selectAllCB.addActionListener(this);
    north.add(selectAllCB);
    JLabel varType = new JLabel("Variable type");
    north.add(varType);
    JLabel dataType = new JLabel("Value type");
    north.add(dataType);
    JLabel varName = new JLabel("Variable name");
    north.add(varName);
    
    /** CENTER: lines of data */
    center = new JPanel(new GridLayout(0, 1));
    setLines(Arrays.asList(new String[][] {null, null}));
    JScrollPane sp = new JScrollPane(center);
    
    /** SOUTH: buttons at bottom */
    JPanel south = new JPanel(new BorderLayout());
    
    // southwest:
    JPanel southWest = new JPanel(
        new FlowLayout(FlowLayout.LEADING));
    addB = new JButton("Add");
    addB.addActionListener(this);
    southWest.add(addB);
    removeB = new JButton("Remove");
    removeB.addActionListener(this);
    southWest.add(removeB);
    autoCompleteB = new JButton("Auto complete");
    autoCompleteB.addActionListener(this);
    southWest.add(autoCompleteB);
    
    // southeast
    JPanel southEast = new JPanel(
        new FlowLayout(FlowLayout.TRAILING));
    cancelB = new JButton("Cancel");
    cancelB.addActionListener(this);
    southEast.add(cancelB);
    saveB = new JButton("Save");
    saveB.addActionListener(this);
    southEast.add(saveB);
    
    south.add(southWest, BorderLayout.WEST);
    south.add(southEast, BorderLayout.EAST);
    
    
    add(north, BorderLayout.NORTH);
    add(sp, BorderLayout.CENTER);
    add(south, BorderLayout.SOUTH);
  }
  
  @Override
  public void modelPropertyChange(PropertyChangeEvent evt)
  {
    if (evt.getPropertyName().equals(Message.SHOW_CONFIG_GWF_WINDOW.toString()))
    {
      // the variable rows are those before the first config property row
      String[][] configData = (String[][]) evt.getNewValue();
      // A null config leaves no lines at all; the property rows at and after the index are not
      // shown, and Save builds its rows only from the lines.
      setLines(configData == null ? new ArrayList<String[]>()
          : Arrays.asList(configData).subList(0, GWFFile.getConfigPropertiesIndex(configData)));
      // pack resizes the frame to fit the new number of lines before it is shown.
      parent.pack();
      parent.setVisible(true);
    }
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource().equals(addB))
      addLine(new ConfigPanelLine());
    else if (e.getSource().equals(removeB))
    {
      // Iterates over a copy so that removing from lines does not disturb the loop; each checked
      // line leaves both lines and center.
      for (ConfigPanelLine line : new ArrayList<ConfigPanelLine>(lines))
        if (line.selectLineCheckB.isSelected())
        {
          lines.remove(line);
          center.remove(line);
        }
      center.revalidate();
      center.repaint();
    }
    else if (e.getSource().equals(selectAllCB))
    {
      for (ConfigPanelLine line : lines)
        line.selectLineCheckB.setSelected(selectAllCB.isSelected());
    }
    else if (e.getSource().equals(autoCompleteB))
    {
      // Generation is requested before the frame is asked to show, so the show request that
      // follows can carry the generated rows.
      defaultController.autoGenerateGWFConfigData();
      defaultController.ShowConfigureGWFFileFrame();
    }
    else if (e.getSource().equals(cancelB))
      parent.setVisible(false);
    else if (e.getSource().equals(saveB))
    {
      // Rows keep the display order of the lines, and blank lines still yield rows with empty name
      // fields, since toRow never skips a line.
      String[][] rows = new String[lines.size()][];
      for (int i = 0; i < rows.length; i++)
        rows[i] = lines.get(i).toRow();
      defaultController.saveGWFConfig(rows);
      parent.setVisible(false);
    }
  }
}
