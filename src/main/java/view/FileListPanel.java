/*
 * Shows the loaded data files as a list of check boxes, with a select-all box and a running count
 * above and add and remove buttons below. Button clicks are passed to the Controller, and entries
 * are added, removed or renamed only in modelPropertyChange, so the list follows the model's
 * events rather than the clicks themselves. Each list element is a JCheckBox whose text is the
 * file name. That text is the key used to find entries for removal and renaming, and it is what
 * the remove button sends to the controller.
 */
package view;

import controller.Controller;
import controller.Message;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import view.dialogs.FileChooser;

/**
 * Panel containing list of files, and associated buttons.
 */
public class FileListPanel extends AbstractViewPanel 
  implements ActionListener
{
  private static final long serialVersionUID = -1637577693271252747L;

  private Controller defaultController;
  
  /** list of files that we have loaded */
  private CheckBoxList cList;
  private JLabel dataLoadedStatusL;
  /**
   * Kept in step with the list by addData and removeData; renameFile leaves it alone because the
   * number of entries does not change.
   */
  private int filesLoadedNumber;
  private static String filesLoadedLabel = " files loaded";
  
  /** one select all button */
  private JCheckBox selectAllCB;
  
  /** three buttons for the bottom */
  private JButton addFolderB;
  private JButton addFileB;
  private JButton removeFileB;
  
  /** model for the list view */
  private DefaultListModel dlistModel;

  private void updateNumFilesLoadedLabel()
  {
    dataLoadedStatusL.setText(filesLoadedNumber + filesLoadedLabel);
  }
  
  /**
   * Appends without looking for an existing entry, so the same name sent twice is shown twice and
   * counted twice.
   */
  private void addData(String filename)
  {
    dlistModel.addElement(new JCheckBox(filename));     
	filesLoadedNumber++;
	updateNumFilesLoadedLabel();
  }
  
  /**
   * Remove a single file 
   */
  private void removeData(String filename)
  {
    // Removes only the first entry whose text matches exactly; an unknown name changes neither the
    // list nor the count.
    for(int i=0;i<dlistModel.size();i++)
      if(((JCheckBox)dlistModel.elementAt(i)).getText().equals(filename))
      {
        dlistModel.remove(i);
        filesLoadedNumber--;
        updateNumFilesLoadedLabel();
        break;
      }
  }
  
  /**
   * Rename a single file on the list
   * @param oldPath  The path associated with the file that is to be renamed
   * @param newPath  The new name of the file           
   */
  private void renameFile(String oldPath, String newPath)
  {
    for(int i=0;i<dlistModel.size();i++)
      if(((JCheckBox)dlistModel.elementAt(i)).getText().equals(oldPath))
      {
        // The renamed entry moves to the end of the list, and a fresh check box replaces the old
        // one, so its checked state is lost.
        dlistModel.remove(i);
        dlistModel.addElement(new JCheckBox(newPath));
        break;
      }
  }

  public FileListPanel(Controller defaultController)
  {
    super();
    
    this.defaultController = defaultController;
    // initialize components we need
    selectAllCB = new JCheckBox("Select all");
    selectAllCB.addActionListener(this);
    
    // new labels
    dataLoadedStatusL = new JLabel(filesLoadedNumber + filesLoadedLabel);
    dataLoadedStatusL.setForeground(Color.darkGray);
    JPanel north = new JPanel(new FlowLayout(FlowLayout.LEADING));
    north.add(selectAllCB);
    north.add(dataLoadedStatusL);
    
    // add buttons to south
    addFolderB = new JButton("Add folder");
    addFolderB.addActionListener(this);
    addFileB = new JButton("Add file");
    addFileB.addActionListener(this);
    removeFileB = new JButton("Remove selected file(s)");
    removeFileB.addActionListener(this);
    JPanel south = new JPanel(new FlowLayout(FlowLayout.LEADING));
    south.add(addFolderB);
    south.add(addFileB);
    south.add(removeFileB);
    
    // create new list of files when they load/unload data
    dlistModel = new DefaultListModel();
    cList = new CheckBoxList(defaultController);
    cList.setModel(dlistModel);
    cList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    cList.setLayoutOrientation(JList.VERTICAL);
    cList.setVisibleRowCount(-1); 
    
    JScrollPane listScroller = new JScrollPane(cList);
    listScroller.setPreferredSize(new Dimension(250, 80) );
    listScroller.setAlignmentX(LEFT_ALIGNMENT);
    listScroller.setVisible(true);

    setLayout(new BorderLayout());
    add(north, BorderLayout.NORTH);
    add(listScroller);
    add(south, BorderLayout.SOUTH);
  }
  
  @Override
  public void modelPropertyChange(PropertyChangeEvent evt)
  {
    // Event names are compared with the string forms of the Message constants. The new value
    // carries the file name, and for a rename the old value carries the previous name; other
    // property names are ignored.
    if(evt.getPropertyName().equals(Message.ADD_INPUT_DATA_FILES.toString()))
      addData((String)evt.getNewValue());
    else if(evt.getPropertyName().equals(Message.REMOVE_DATA_FILES.toString()))
      removeData((String)evt.getNewValue());
    else if(evt.getPropertyName().equals(Message.RENAME_FILE.toString()))
      renameFile((String)evt.getOldValue(), (String)evt.getNewValue());
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    if(e.getSource().equals(addFolderB))
    {
      File[] files = FileChooser.showFolderChooser(this);
      if(files != null) // was not cancelled
        defaultController.addFolders(files);
    }
    else if(e.getSource().equals(addFileB))
    {
      File[] files = FileChooser.showFileChooser(this, null, false);
      if(files != null) // was not cancelled
        defaultController.addFiles(files);
    }
    else if(e.getSource().equals(removeFileB))
    {
      // Collects the names of every checked entry; the list's own selection highlight plays no
      // part, only the check box state. The controller is called only when at least one box is
      // checked.
      Vector<String> fileNames = new Vector<String>();
      for(int i=0;i<dlistModel.size();i++)
        if(((JCheckBox)dlistModel.getElementAt(i)).isSelected())
          fileNames.add(((JCheckBox)dlistModel.getElementAt(i)).getText());

      if(fileNames.size() > 0)
        defaultController.removeFilesByFileName(fileNames);
    }
    else if(e.getSource().equals(selectAllCB))
    {
      // Only boxes whose state differs are changed, and each is written back with setElementAt so
      // the list model fires a change and the list repaints that row.
      boolean selectAll = selectAllCB.isSelected();
      for(int i=0;i<dlistModel.size();i++)
        if(((JCheckBox)dlistModel.elementAt(i)).isSelected() != selectAll)
        {
          JCheckBox cbox = ((JCheckBox)dlistModel.elementAt(i));
          cbox.setSelected(selectAll);
          dlistModel.setElementAt(cbox, i);
        }
    }
  }
}
