/*
 * Builds the main window panel: a supplied menu bar and load/preview options sit above a convert
 * bar at the top, a two-by-two grid of four supplied panels fills the center, and a project path
 * row with save controls sits at the bottom. Its own buttons report to actionPerformed, which
 * either fills the path field from a file chooser or forwards save and convert requests to the
 * controller. DATA_LOADED events switch all these controls on or off together through
 * setDataLoaded, and the constructor starts the panel in the unloaded state.
 */
package view;

import controller.Controller;
import controller.Message;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import model.FileType;

import view.dialogs.FileChooser;

public class OverviewPanel extends AbstractViewPanel implements ActionListener{

	private static final long serialVersionUID = -2004115743638282559L;
	// Controller 
	private Controller defaultController;
	// Buttons and textfields
	private AbstractViewPanel menuBar;
	private AbstractViewPanel loadPreviewOptions;
	
	private JPanel convertPanel;
	private JLabel beforeConversionL;
	private JLabel afterConversionL;
	private JButton convertB;
	
	private JLabel projectNameL;
	private JTextField projectPathTF;
	private JButton openFileBrowserB;
	private JButton cancelProjectB;
	private JButton saveProjectB;
	
	JPanel center;

	
	/**
	 * Enable graphics if it has been set that files have been read into the application
	 * @param dataLoaded
	 */
	private void setDataLoaded(boolean dataLoaded){
		// Convert groups			
		convertB.setEnabled(dataLoaded);
		// Gray text marks these labels as inactive; they stay visible while the center grid below
		// is hidden.
		beforeConversionL.setForeground(dataLoaded?Color.black:Color.gray);
		afterConversionL.setForeground(dataLoaded?Color.black:Color.gray);
		
		projectNameL.setForeground(dataLoaded?Color.black:Color.gray);
		// Clearing the path on unload means the next Convert click with an empty field opens the
		// chooser instead of reusing the earlier project file.
		if (!dataLoaded){
			projectPathTF.setText("");
		}
		// The whole grid holding the file list, the properties and both previews stays hidden
		// until data is loaded.
		center.setVisible(dataLoaded);
		
		projectPathTF.setEnabled(dataLoaded);
		openFileBrowserB.setEnabled(dataLoaded);
		
		cancelProjectB.setEnabled(dataLoaded);
		saveProjectB.setEnabled(dataLoaded);

	}
	
	/**
	 * The first two panels go into the top area, and the remaining four fill the center grid in
	 * row order: file list top left, properties top right, first preview bottom left, second
	 * preview bottom right.
	 */
	public OverviewPanel(AbstractViewPanel overviewMenuBarPanel, AbstractViewPanel overviewLoadPreviewPanel, AbstractViewPanel fileListPanel, AbstractViewPanel trjsPropertyPanel, AbstractViewPanel previewPanelOne, AbstractViewPanel previewPanelTwo, Controller defaultController){
		this.defaultController = defaultController;
		setLayout(new BorderLayout());
		
		convertPanel = new JPanel(new BorderLayout());
		JPanel convertButtonPanel = new JPanel(new FlowLayout());
		JPanel convertLabelPanel = new JPanel(new BorderLayout());
		
		convertB = new JButton("Convert");
		convertB.addActionListener(this);
		
		convertButtonPanel.add(convertB);
		
		
		beforeConversionL = new JLabel("Before conversion");
		convertLabelPanel.add(beforeConversionL, BorderLayout.WEST);
		
		afterConversionL = new JLabel("After conversion");
		convertLabelPanel.add(afterConversionL, BorderLayout.EAST);
		
		convertLabelPanel.add(convertButtonPanel);
		convertPanel.add(convertLabelPanel, BorderLayout.NORTH);
		convertPanel.add(new JSeparator(), BorderLayout.SOUTH);		
		
		projectNameL = new JLabel("New project name");
		projectPathTF = new JTextField(35);
		openFileBrowserB = new JButton("...");
		openFileBrowserB.addActionListener(this);		
		
		cancelProjectB = new JButton("Cancel");
		cancelProjectB.addActionListener(this);
		
		saveProjectB = new JButton("Save project");
		saveProjectB.addActionListener(this);
		
		JPanel projectNamePanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		JPanel projectButtonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		
		projectNamePanel.add(projectNameL);
		projectNamePanel.add(projectPathTF);
		projectNamePanel.add(openFileBrowserB);
		
		projectButtonPanel.add(cancelProjectB);
		projectButtonPanel.add(saveProjectB);
		
		JPanel south = new JPanel(new BorderLayout());
		
		south.add(projectNamePanel, BorderLayout.CENTER);
		south.add(projectButtonPanel, BorderLayout.EAST);

		
		menuBar = overviewMenuBarPanel;		
		loadPreviewOptions = overviewLoadPreviewPanel;

	    
	    JPanel north = new JPanel(new BorderLayout());
	    north.add(menuBar, BorderLayout.NORTH);
	    north.add(loadPreviewOptions, BorderLayout.CENTER);
	    north.add(convertPanel, BorderLayout.SOUTH);
	    
		// Two rows and two columns of equal cells, with 5 pixel gaps both across and down.
		center = new JPanel(new GridLayout(2, 2, 5, 5));
		
		
		center.add(fileListPanel);		
		center.add(trjsPropertyPanel);
		
		center.add(previewPanelOne);
		center.add(previewPanelTwo);

		convertPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		loadPreviewOptions.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		center.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		south.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		
		// Lay out the panels from top to bottom.
		add(north, BorderLayout.NORTH);
		add(center, BorderLayout.CENTER);
		add(south, BorderLayout.SOUTH);
		
		// This must run after every control exists, since setDataLoaded touches each of them; it
		// starts the panel disabled with the grid hidden.
		setDataLoaded(false);
	}
	
	@Override
	public void modelPropertyChange(PropertyChangeEvent evt) {
		// The new value must be a Boolean; a null would fail when it is unboxed for setDataLoaded.
		if (evt.getPropertyName().equals(Message.DATA_LOADED.toString())){
			setDataLoaded((Boolean) evt.getNewValue());
		}	

    }

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		if (actionEvent.getSource().equals(this.openFileBrowserB)){
			// A null result means the chooser was dismissed, so the field keeps its old text.
			File saveFile = FileChooser.showNewFileChooser(this, FileType.GWF);
			if (saveFile != null){
				projectPathTF.setText(saveFile.getPath());
			}
		}else if (actionEvent.getSource().equals(this.cancelProjectB)){

		}else if (actionEvent.getSource().equals(this.saveProjectB)){
			defaultController.saveProject();
		}else if (actionEvent.getSource().equals(this.convertB)){
			// An empty field falls back to the chooser; otherwise the typed text is taken as the
			// path as it stands.
			String projectGWFFilename = projectPathTF.getText();
			File temp = null;
			if (projectGWFFilename.equals("")){
				temp = FileChooser.showNewFileChooser(this, FileType.GWF);
			}else{
				temp = new File(projectPathTF.getText());
			}
			// A dismissed chooser starts no conversion.
			if (temp == null){
				return;
			}
			// Writing the path back into the field lets the next Convert reuse it; for example,
			// picking a file in the chooser fills the field, so a second click goes straight to
			// convertAll with that same path.
			projectGWFFilename = temp.getPath();
			projectPathTF.setText(projectGWFFilename);
			defaultController.convertAll(projectGWFFilename);
		}
	}
}
