/*
 * Lets the user pick one action on the independent variables, choose one or two existing variables
 * and type a new name, then sends that choice to the controller. A SHOW_INDEPENDENTVARS_WINDOW
 * event supplies the variable names, fills both combo boxes with them and shows the parent frame;
 * that event has to come before Save, because Save checks the new name against the stored names.
 * Radio clicks only enable or grey out the second variable and the name field. Save validates the
 * input, maps the selected radio button to a StateVaraibleOption, calls modifyIndependentVariables
 * and hides the frame.
 */
package view;

import controller.Controller;
import controller.Message;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import model.StateVaraibleOption;

import view.dialogs.MsgBox;

/**
 * Configuration panel from which user can select all actions
 *   that he or she wants to do with the state variables and
 *   trajectory variables that are currently open.
 */
public class IndependentVariableConfigPanel extends AbstractViewPanel
  implements ActionListener
{
  private static final long serialVersionUID = 3393231270433262775L;

  /** data related fields */
  private Controller defaultController;
  private JFrame parent;
  
  /** top radio boxes */
  private JRadioButton deleteCB;
  private JRadioButton renameCB;
  private JRadioButton laggedCB;
  private JRadioButton sumCB;
  private JRadioButton multiplyCB;
  private JRadioButton concatCB;
  private JRadioButton diffCB;
  
  /** middle labels */
  private JLabel var1L;
  private JLabel var2L;
  
  /** middle dropdown boxes */
  private JComboBox var1CB;
  private JComboBox var2CB;
  
  /** text field */
  private JTextField newvarTF;

  /** bottom buttons */
  private JButton continueActionB;
  private JButton cancelB;
  private JButton saveB;

  /** main containers */
  private JPanel topP;
  private JPanel middleP;
  private JPanel bottomP;
  
  /**
   * Names from the last show event; Save rejects any new name equal to one of them.
   */
  private String[] independentVariableNames;

  public IndependentVariableConfigPanel(Controller defaultController, JFrame parent)
  {
    this.parent = parent;
    this.defaultController = defaultController;
    GridBagConstraints c = new GridBagConstraints();

    topP = new JPanel(new GridBagLayout());

    deleteCB = new JRadioButton("Delete a variable");
    deleteCB.addActionListener(this);
    c.gridx = 0;
    c.gridy = 0;
    c.anchor = GridBagConstraints.WEST;
    topP.add(deleteCB, c);

    renameCB = new JRadioButton("Rename a variable");
    renameCB.addActionListener(this);
    // Rename is the starting choice, matching the initial state in which the second variable is
    // disabled and the name field is enabled.
    renameCB.setSelected(true);
    c.gridx = 0;
    c.gridy = 1;
    topP.add(renameCB, c);

    laggedCB = new JRadioButton("Create a lagged variable");
    laggedCB.addActionListener(this);
    // Only delete and rename can be chosen; the other five radio buttons start disabled, and
    // nothing in this panel enables them.
    laggedCB.setEnabled(false);
    c.gridx = 0;
    c.gridy = 2;
    topP.add(laggedCB, c);

    sumCB = new JRadioButton("Sum two variables");
    sumCB.addActionListener(this);
    sumCB.setEnabled(false);
    c.gridx = 1;
    c.gridy = 0;
    topP.add(sumCB, c);

    multiplyCB = new JRadioButton("Multiply two variables");
    multiplyCB.addActionListener(this);
    multiplyCB.setEnabled(false);
    c.gridx = 1;
    c.gridy = 1;
    topP.add(multiplyCB, c);

    concatCB = new JRadioButton("Concatenate two variables");
    concatCB.addActionListener(this);
    concatCB.setEnabled(false);
    c.gridx = 1;
    c.gridy = 2;
    topP.add(concatCB, c);

    diffCB = new JRadioButton("Difference of two variables");
    diffCB.addActionListener(this);
    diffCB.setEnabled(false);
    c.gridx = 2;
    c.gridy = 0;
    topP.add(diffCB, c);
    
    continueActionB = new JButton("Continue");
    continueActionB.addActionListener(this);
    continueActionB.setEnabled(false);
    c.gridx = 2;
    c.gridy = 2;
    c.anchor = GridBagConstraints.EAST;

    // The group keeps one action selected at a time, and rename starts selected, so Save always
    // finds a selected button.
    ButtonGroup group = new ButtonGroup();
    group.add(deleteCB);
    group.add(renameCB);
    group.add(laggedCB);
    group.add(sumCB);
    group.add(multiplyCB);
    group.add(concatCB);
    group.add(diffCB);
    
    TitledBorder title = BorderFactory.createTitledBorder("Select the desired action");
    topP.setBorder(title);
    
    middleP = new JPanel(new BorderLayout());
    var1L = new JLabel("First variable");
    var2L = new JLabel("Second variable");
    // Grey text marks the second variable as unused until a two-variable action is picked.
    var2L.setForeground(Color.GRAY);
    var1CB = new JComboBox();
    var2CB = new JComboBox();
    var2CB.setEnabled(false);
    JPanel middleNorth = new JPanel(new FlowLayout(FlowLayout.LEADING));
    JPanel middleSouth = new JPanel(new FlowLayout(FlowLayout.TRAILING));

    middleNorth.add(var1L);
    middleNorth.add(var1CB);
    middleNorth.add(var2L);
    middleNorth.add(var2CB);

    middleP.add(middleNorth, BorderLayout.NORTH);
    middleP.add(middleSouth, BorderLayout.SOUTH);

    title = BorderFactory.createTitledBorder("Select the variable name(s)");
    middleP.setBorder(title);
    
    bottomP = new JPanel(new BorderLayout());
    JLabel newVarName = new JLabel("New variable name");
    newvarTF = new JTextField(10);
    // The middleNorth and middleSouth variables are reused for the bottom panel, since the earlier
    // panels are already attached to middleP.
    middleNorth = new JPanel(new FlowLayout(FlowLayout.LEADING));
    middleSouth = new JPanel(new FlowLayout(FlowLayout.TRAILING));
    middleNorth.add(newVarName);
    middleNorth.add(newvarTF);
    bottomP.add(middleNorth, BorderLayout.NORTH);
    bottomP.add(middleSouth, BorderLayout.SOUTH);
    title = BorderFactory.createTitledBorder("Select the variable name(s)");
    bottomP.setBorder(title);

    cancelB = new JButton("Cancel");
    cancelB.addActionListener(this);
    saveB = new JButton("Save");
    saveB.addActionListener(this);
    // Three equal rows: actions, variable choice and new name.
    JPanel center = new JPanel(new GridLayout(3,1));
    center.add(topP);
    center.add(middleP);
    center.add(bottomP);
    JPanel south = new JPanel(new FlowLayout(FlowLayout.TRAILING));
    south.add(cancelB);
    south.add(saveB);
    
    center.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    south.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

    setLayout(new BorderLayout());
    add(center);
    add(south, BorderLayout.SOUTH);
  }
  
  @Override
  public void modelPropertyChange(PropertyChangeEvent evt)
  {
    if(evt.getPropertyName().equals(Message.SHOW_INDEPENDENTVARS_WINDOW.toString())){
      // The frame is shown first, then both boxes are refilled with the same names, replacing any
      // items from an earlier show.
      independentVariableNames = (String[])evt.getNewValue();
      parent.setVisible(true);
      
      //add new components to the menus.
      var1CB.removeAllItems();
      var2CB.removeAllItems();
      for(String name : independentVariableNames) {
        var1CB.addItem(name);
        var2CB.addItem(name);
      }
    }
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    // enable the second variable and the new name only where the action needs them
    if(e.getSource().equals(renameCB) || e.getSource().equals(laggedCB))
    {
      // Lag shares the rename layout: one variable and a new name.
      var2CB.setEnabled(false);
      var2L.setForeground(Color.GRAY);
      newvarTF.setEnabled(true);
    }
    else if(e.getSource().equals(deleteCB))
    {
      var2CB.setEnabled(false);
      var2L.setForeground(Color.GRAY);
      // Delete needs no new name, so the field is cleared and disabled, which also lets the
      // empty-name check in Save pass.
      newvarTF.setText("");
      newvarTF.setEnabled(false);
    }
    else if(e.getSource().equals(concatCB) || 
             e.getSource().equals(diffCB) ||
             e.getSource().equals(multiplyCB) ||
             e.getSource().equals(sumCB))
    {
      var2CB.setEnabled(true);
      var2L.setForeground(Color.BLACK);
      newvarTF.setEnabled(true);
    }
    else if(e.getSource().equals(cancelB))
      parent.setVisible(false);
    else if(e.getSource().equals(saveB))
    {
      // check to see if the new variable name is actually a new variable
      String newVar = newvarTF.getText();
      // The comparison is exact and case-sensitive, and it also runs for delete, where the cleared
      // field is empty; with names {age, sex}, age is rejected but Age is allowed.
      for(String name : independentVariableNames)
        if(name.equals(newVar))
        {
          MsgBox.show(this, "Please enter a unique state variable name.");
          return;
        }
      // Every action except delete needs a non-empty name; whitespace-only text passes, because it
      // is not trimmed.
      if(!deleteCB.isSelected() && newVar.equals(""))
      {
        MsgBox.show(this, "Please enter a unique state variable name.");
        return;
      }
      // determine the option
      StateVaraibleOption option = null;
      // The group allows only one selected button, so at most one branch applies.
      if(deleteCB.isSelected())
        option = StateVaraibleOption.DELETE;
      else if(renameCB.isSelected())
        option = StateVaraibleOption.RENAME;
      else if(laggedCB.isSelected())
        option = StateVaraibleOption.LAG;
      else if(sumCB.isSelected())
        option = StateVaraibleOption.SUM;
      else if(multiplyCB.isSelected())
        option = StateVaraibleOption.MULTIPLY;
      else if(concatCB.isSelected())
        option = StateVaraibleOption.CONCAT;
      else if(diffCB.isSelected())
        option = StateVaraibleOption.DIFF;
      
      // The second variable is sent even for one-variable actions, as whatever item the disabled
      // box shows; the name is sent untrimmed, and it is empty for delete.
      defaultController.modifyIndependentVariables(
          option,
          (String)var1CB.getSelectedItem(),
          (String)var2CB.getSelectedItem(),
          newVar);
      // The frame is hidden only after the controller call; failed checks return earlier and leave
      // it open.
      parent.setVisible(false);
    }
  }
}
