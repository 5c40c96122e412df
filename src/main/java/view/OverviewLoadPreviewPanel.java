/*
 * A Swing panel that lets the user choose an input kind and load it, and offers buttons to preview
 * the loaded data. On Load, actionPerformed reads which radio button is selected, opens the
 * matching chooser, and passes the chosen files to the controller's addFiles, or chosen folders to
 * addFolders. The preview buttons call the controller's preview methods, except the TRJ button,
 * which only shows a message. The preview buttons start disabled; modelPropertyChange turns them
 * on or off through setDataLoaded when a DATA_LOADED event arrives with a boolean value.
 */
package view;

import controller.Controller;
import controller.Message;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import model.FileType;

import view.dialogs.FileChooser;
import view.dialogs.MsgBox;

/**
 * This panel contains the controls for loading files, and the preview area.
 */
public class OverviewLoadPreviewPanel
        extends AbstractViewPanel
        implements ActionListener {
    private static final long serialVersionUID = 2300494809142796278L;
    
    /**
     * Receives every load and preview request; the panel only forwards user actions to it.
     */
    private Controller defaultController;

    /**
     * Holds the radio buttons and the Load button, and is placed on the WEST side of this panel;
     * previewPanel fills the CENTER.
     */
    private JPanel loadPanel;
    private JPanel previewPanel;
    
    private JRadioButton folderRB;
    private JRadioButton recodeRB;
    private JRadioButton trjtxtRB;
    private JRadioButton gwfRB;
    
    /**
     * Makes the four radio buttons mutually exclusive, so actionPerformed finds at most one of
     * them selected when Load is pressed.
     */
    private ButtonGroup group;
    
    private JButton loadB;
    private JButton recodeB;
    private JButton trjsB;
    private JButton trjtxtB;
    private JButton gwfB;
    
    private TitledBorder previewTB;
    private JLabel previewL;

    /**
     * Disables or enables user contols based on whether the model contains
     * data or not.
     *
     * @param dataLoaded
     */
    private void setDataLoaded(boolean dataLoaded){
        // The Load button is left out, so loading stays possible while there is no data; only
        // previewing is blocked.
        recodeB.setEnabled(dataLoaded);
        trjsB.setEnabled(dataLoaded);
        trjtxtB.setEnabled(dataLoaded);
        gwfB.setEnabled(dataLoaded);
        // Greying the border title and the hint label shows that the whole preview area is
        // inactive.
        previewTB.setTitleColor(dataLoaded? Color.black : Color.gray);
        previewL.setForeground(dataLoaded? Color.black : Color.gray);
    }

    /**
     * Constructor, creates and lays out all UI elements
     *
     * @param defaultController
     */
    public OverviewLoadPreviewPanel(Controller defaultController) {
        this.defaultController = defaultController;
        this.loadPanel = new JPanel(new GridBagLayout());
        this.previewPanel = new JPanel(new BorderLayout());
        // One constraints object is reused for every add, so each field that differs between cells
        // is set again before each add.
        GridBagConstraints c = new GridBagConstraints();

        //Add radio buttons in 4 rows
        folderRB = new JRadioButton("Contents of a folder");
        c.gridx = 0;
        c.gridy = 0;
        // A width of 2 spans both columns, so the first three options fill whole rows, while row 3
        // is split between gwfRB in column 0 and loadB in column 1.
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.WEST;
        loadPanel.add(folderRB, c);
        // Preselecting the folder option means some input type is selected before the first Load.
        folderRB.setSelected(true);
        // Radio buttons send events to this listener, but actionPerformed matches none of them, so
        // a click only changes which chooser Load opens.
        folderRB.addActionListener(this);

        recodeRB = new JRadioButton("Recode file and data to be converted");
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.WEST;
        loadPanel.add(recodeRB, c);
        recodeRB.addActionListener(this);

        trjtxtRB = new JRadioButton("Trajectories.txt file");
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.WEST;
        loadPanel.add(trjtxtRB, c);
        trjtxtRB.addActionListener(this);

        gwfRB = new JRadioButton("GWF file");
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        loadPanel.add(gwfRB, c);
        gwfRB.addActionListener(this);

        loadB = new JButton("Load");
        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.EAST;
        loadPanel.add(loadB, c);
        loadB.addActionListener(this);

        //Group the radio buttons.
        group = new ButtonGroup();
        group.add(folderRB);
        group.add(recodeRB);
        group.add(trjtxtRB);
        group.add(gwfRB);
        TitledBorder title = BorderFactory.createTitledBorder("Select input type");
        loadPanel.setBorder(title);

        // Add preview buttons
        JPanel buttonGridPanel = new JPanel(new GridLayout(1, 4, 0, 3));

        recodeB = new JButton("Recode file");
        buttonGridPanel.add(recodeB);
        recodeB.addActionListener(this);
        
        trjsB = new JButton("TRJ files");
        buttonGridPanel.add(trjsB);
        trjsB.addActionListener(this);
        
        trjtxtB = new JButton("Trajectories.txt file");
        buttonGridPanel.add(trjtxtB);
        trjtxtB.addActionListener(this);

        gwfB = new JButton("GWF file");
        buttonGridPanel.add(gwfB);
        gwfB.addActionListener(this);
        
        previewPanel.add(buttonGridPanel, BorderLayout.CENTER);
        previewL = new JLabel(
                "Select a file type above or a file from the tables below to preview it");
        previewPanel.add(previewL, BorderLayout.SOUTH);

        previewTB = BorderFactory.createTitledBorder("Preview");
        previewPanel.setBorder(previewTB);
        
        this.setLayout(new BorderLayout());
        this.add(loadPanel, BorderLayout.WEST);
        this.add(previewPanel, BorderLayout.CENTER);
        // The panel starts with previews disabled until the model reports loaded data.
        setDataLoaded(false);
    }

    /**
     * Handles the events from the UI elements.
     *
     * @param actionEvent UI event
     */
    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        // Events are told apart by comparing the source with each stored button.
        if(actionEvent.getSource().equals(loadB)) {
            File[] selectedFiles = null;
            if(gwfRB.isSelected()) {
                selectedFiles = FileChooser.showFileChooser(this, FileType.GWF, false);
            } else if(recodeRB.isSelected()) {
                // No FileType is given for recode files, unlike the GWF and trajectories options.
                selectedFiles = FileChooser.showFileChooser(this, null, false);
            } else if(trjtxtRB.isSelected()) {
                selectedFiles = FileChooser.showFileChooser(this, FileType.TRJTXT, false);
            } else if(trjtxtRB.isSelected()) {
                selectedFiles = FileChooser.showFileChooser(this, FileType.GWF, false);
            } else if(folderRB.isSelected()) {
                // Folders go to addFolders instead of addFiles, so this branch returns early and
                // skips the shared addFiles call below.
                selectedFiles = FileChooser.showFolderChooser(this);
                if(selectedFiles != null) {
                    defaultController.addFolders(selectedFiles);
                }
                return;
            } else {
                selectedFiles = FileChooser.showFileChooser(this, null, false);
            }
            // The controller is only called when the chooser returned an array.
            if(selectedFiles != null) {
                defaultController.addFiles(selectedFiles);
            }
        } else if(actionEvent.getSource().equals(recodeB)) {
            defaultController.previewRecodeFile();
        } else if(actionEvent.getSource().equals(trjsB)) {
            // TRJ files are previewed by choosing a file from the tables, so this button gives
            // that hint and makes no controller call.
            MsgBox.show(this, "Please select a file from the tables below to preview it.");
        } else if(actionEvent.getSource().equals(trjtxtB)) {
            defaultController.previewTRJTXTFile();
        } else if(actionEvent.getSource().equals(gwfB)) {
            defaultController.previewGWFFile();
        }
    }

    /**
     * Listens to the model property changes.
     *
     * @param evt Property change event details
     */
    @Override
    public void modelPropertyChange(PropertyChangeEvent evt) {
        // The name is compared with the enum's string form; the cast unboxes the new value, so a
        // null or non-Boolean value would throw here.
        if(evt.getPropertyName().equals(Message.DATA_LOADED.toString())) {
            setDataLoaded((boolean)evt.getNewValue());
        }
    }
}
