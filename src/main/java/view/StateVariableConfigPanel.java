/*
 * Provides a form for one change to the state variables: delete, rename, lag, sum, multiply,
 * concatenate or take the difference. A SHOW_STATEVARS_WINDOW event supplies the current names,
 * which fill both combo boxes and make the parent frame visible. Choosing an action turns the
 * second-variable combo and the new-name field on or off. Save checks the new name against the
 * names from the last event, maps the selected action to a StateVaraibleOption and passes it to
 * the controller with the chosen variables. Save and Cancel both hide the parent frame.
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

public class StateVariableConfigPanel extends AbstractViewPanel implements ActionListener {
	private static final long serialVersionUID = 3393231270433262775L;
	private Controller defaultController; 
	/**
	 * Frame that holds this panel; showing or hiding the dialog means toggling this frame's
	 * visibility.
	 */
	private JFrame parent;
	
	private JRadioButton deleteCB;
	private JRadioButton renameCB;
	private JRadioButton laggedCB;
	private JRadioButton sumCB;
	private JRadioButton multiplyCB;
	private JRadioButton concatCB;
	private JRadioButton diffCB;
	
	private JLabel var1L;
	private JLabel var2L;
	private JComboBox var1CB;
	private JComboBox var2CB;
	private JTextField newvarTF;
	private JButton continueActionB;
	private JButton cancelB;
	private JButton saveB;
	
	private JPanel topP;
	private JPanel middleP;
	private JPanel bottomP;
	
	/**
	 * Names from the most recent SHOW_STATEVARS_WINDOW event; Save checks new names against it.
	 */
	private String[] stateVariableNames;

	public StateVariableConfigPanel(Controller defaultController, JFrame parent) {
		// Initialize and declare objects
		this.parent = parent;
		this.defaultController = defaultController;
		GridBagConstraints c = new GridBagConstraints();
		topP = new JPanel(new GridBagLayout());
		// Top part
		deleteCB = new JRadioButton("Delete a variable");
		deleteCB.addActionListener(this);
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		topP.add(deleteCB, c);
		renameCB = new JRadioButton("Rename a variable");
		renameCB.addActionListener(this);
		// Rename starts selected, which is why the second combo below starts disabled and greyed.
		renameCB.setSelected(true);
		c.gridx = 0;
		c.gridy = 1;
		topP.add(renameCB, c);
		laggedCB = new JRadioButton("Create a lagged variable");
		laggedCB.addActionListener(this);
		c.gridx = 0;
		c.gridy = 2;
		topP.add(laggedCB, c);
		sumCB = new JRadioButton("Sum two variables");
		sumCB.addActionListener(this);
		// Actions go in a three-column grid: single-variable actions in column 0, two-variable
		// actions in columns 1 and 2.
		c.gridx = 1;
		c.gridy = 0;
		topP.add(sumCB, c);
		multiplyCB = new JRadioButton("Multiply two variables");
		multiplyCB.addActionListener(this);
		c.gridx = 1;
		c.gridy = 1;
		topP.add(multiplyCB, c);
		concatCB = new JRadioButton("Concatenate two variables");
		concatCB.addActionListener(this);
		c.gridx = 1;
		c.gridy = 2;
		topP.add(concatCB, c);
		diffCB = new JRadioButton("Difference of two variables");
		diffCB.addActionListener(this);
		c.gridx = 2;
		c.gridy = 0;
		topP.add(diffCB, c);
		continueActionB = new JButton("Continue");
		continueActionB.addActionListener(this);
		c.gridx = 2;
		c.gridy = 2;
		c.anchor = GridBagConstraints.EAST;
		
		// Grouping the radio buttons lets only one be selected at a time, so Save's chain of
		// isSelected checks matches one action.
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
		
		// Middle part
		middleP = new JPanel(new BorderLayout());
		var1L = new JLabel("First variable");
		var2L = new JLabel("Second variable");
		var2L.setForeground(Color.GRAY);
		var1CB = new JComboBox<String>();
		var2CB = new JComboBox<String>();
		// Enabled only by the two-variable actions in actionPerformed.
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
		
		// Bottom part
		bottomP = new JPanel(new BorderLayout());
		JLabel newVarName = new JLabel("New variable name");
		newvarTF = new JTextField(10);
		// The two local panel variables are reused for the bottom section's rows.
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
		
		// One column of three equal-height rows, so the action, variable and name sections all get
		// the same height.
		JPanel center = new JPanel( new GridLayout(3, 1));
		center.add(topP);
		center.add(middleP);
		center.add(bottomP);
		
		JPanel south = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		south.add(cancelB);
		south.add(saveB);
		
		center.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		south.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		this.setLayout(new BorderLayout());
		this.add(center);
		this.add(south, BorderLayout.SOUTH);
	}

	@Override
	public void modelPropertyChange(PropertyChangeEvent evt) {
		// Events with other property names are ignored.
		if(evt.getPropertyName().equals(Message.SHOW_STATEVARS_WINDOW.toString())){
			stateVariableNames = (String[]) evt.getNewValue();
			parent.setVisible(true);
			// Clearing before refilling keeps earlier lists from piling up when the window is
			// opened again; both combos get the same names in the same order.
			var1CB.removeAllItems();
			var2CB.removeAllItems();
			for(String name : stateVariableNames){
				var1CB.addItem(name);
				var2CB.addItem(name);
			}
			return;
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Rename and lag read one source variable and need a new name.
		if(e.getSource().equals(renameCB)||e.getSource().equals(laggedCB)){
			var2CB.setEnabled(false);
			var2L.setForeground(Color.GRAY);
			newvarTF.setEnabled(true);
		}else if(e.getSource().equals(deleteCB)){
				// Delete makes no new variable, so the name field is cleared and locked; Save's
				// empty-name check also skips delete.
				var2CB.setEnabled(false);
				var2L.setForeground(Color.GRAY);
				newvarTF.setText("");
				newvarTF.setEnabled(false);
		}else if(e.getSource().equals(concatCB)||e.getSource().equals(diffCB)||e.getSource().equals(multiplyCB)||e.getSource().equals(sumCB)){
			// Two-variable actions turn on the second combo and the name field.
			var2CB.setEnabled(true);
			var2L.setForeground(Color.BLACK);
			newvarTF.setEnabled(true);
		}else if(e.getSource().equals(cancelB)){
			parent.setVisible(false);
		}else if(e.getSource().equals(saveB)){
			String newVar = newvarTF.getText();
			// The match is exact and case-sensitive: with names {"x","y"}, "x" is rejected but "X"
			// passes.
			for(String name : stateVariableNames)
				if(name.equals(newVar)){
					MsgBox.show(this, "Please enter a unique state variable name.");
					return;
				}
			// For delete the field is empty, so it passes the loop above unless some existing name
			// is itself "".
			if(!deleteCB.isSelected()&&newVar.equals("")){
				MsgBox.show(this, "Please enter a unique state variable name.");
				return;
			}
			StateVaraibleOption option = null;
			// The ButtonGroup keeps one radio selected, so one branch sets option.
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
			// The second combo's selected item is sent even when the combo is disabled; the
			// controller receives it for one-variable actions too.
			defaultController.modifyStateVariables(option, (String)var1CB.getSelectedItem(), (String)var2CB.getSelectedItem(), newVar);
			parent.setVisible(false);
			return;
		}
	}
}
