/*
 * Shows one file's text in a scrollable area, together with its path, a caret position readout and
 * cancel, accept and save-to-disk buttons. A Mode decides whether the panel serves the input side
 * or the converted side, and whether the text can be edited. Model events move the panel between
 * modes and fill it with a path and text pair. Cancel restores the text last received. Accept
 * hands the edited text to the controller, and save-to-disk does the same and then also asks for a
 * write to disk.
 */
package view;

import controller.Controller;
import controller.Message;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.Document;
import javax.swing.text.Element;

/** Text preview panel for displaying data
 * 
 *
 */
public class PreviewPanel extends AbstractViewPanel implements ActionListener{
	/**
	 * Only INPUT_FILE and CONVERTED_FILE allow editing and enable the buttons; TEMP_CONVERTED_FILE
	 * shows a converted result read-only, and the two disabled modes record which side the panel
	 * belongs to.
	 */
	public enum Mode{INPUT_FILE, DISABLED_INPUT_FILE, DISABLED_CONVERTED_FILE, TEMP_CONVERTED_FILE, CONVERTED_FILE};
	private static final long serialVersionUID = 8197747172535481818L;
	// Controller 
	Controller defaultController;
	// Graphics elements
	private JLabel previewL;
	private JLabel filepathL;
	/**
	 * Longer paths are cut to their last 50 characters with "..." in front; for example, a 62
	 * character path shows "..." followed by characters 12 through 61.
	 */
	private static final int maxFilepathLength = 50;
	private JTextArea dataTA; 
	private JButton cancelB;
	private JButton saveB;
	private JButton saveToDiskB;
	
	// Flags
	private Mode mode;
	/**
	 * Holds the text as last received, so Cancel can put it back after edits in the text area.
	 */
	private String data = "";
	final private JLabel caretPosLabel;

	/** Set data of the preview
	 * 
	 * @param data
	 */
	private void changeData(String[] data){		
		// Only show the last 50 characters of the path
		if (data[0].length() > maxFilepathLength){
			// The array must hold at least two elements: the path at index 0 and the text at index
			// 1.
			filepathL.setText("..." + data[0].substring(data[0].length() - maxFilepathLength));
		}
		else{
			filepathL.setText(data[0]);
		}
		this.data = data[1];
		dataTA.setText(data[1]);
		// Moving the caret to 0 scrolls back to the start of the new text and refreshes the line
		// and column readout.
		dataTA.setCaretPosition(0);
	}
	
	private void changeMode(Mode mode){
		// Set mode
		this.mode = mode;
		// Reset text panels
		filepathL.setText("");
		// The data field is left as it was, so callers that load new content call changeData right
		// after this.
		dataTA.setText("");

		// Editing and all three buttons follow the same test, so a read-only mode never has an
		// active save button.
		dataTA.setEditable(this.mode.equals(Mode.INPUT_FILE) || this.mode.equals(Mode.CONVERTED_FILE));
		cancelB.setEnabled(this.mode.equals(Mode.INPUT_FILE) || this.mode.equals(Mode.CONVERTED_FILE));
		saveB.setEnabled(this.mode.equals(Mode.INPUT_FILE) || this.mode.equals(Mode.CONVERTED_FILE));
		saveToDiskB.setEnabled(this.mode.equals(Mode.INPUT_FILE) || this.mode.equals(Mode.CONVERTED_FILE));
		caretPosLabel.setText("");
		// The two disabled modes have no case, so the heading keeps whatever text the previous
		// mode gave it.
		switch(mode){
		case INPUT_FILE:{
			previewL.setText("View input file");
			break;
		}
		case TEMP_CONVERTED_FILE:{
			previewL.setText("Preview converted file");
			break;
		}
		case CONVERTED_FILE:{
			previewL.setText("View converted file");	
			break;
		}
		}
	}
	
	public PreviewPanel(Controller defaultController, Mode mode){
		this.defaultController = defaultController;
		
		// Top elements
		previewL = new JLabel("Preview");
		filepathL = new JLabel("");
		filepathL.setForeground(Color.GRAY);
		JPanel north = new JPanel(new FlowLayout(FlowLayout.LEADING));
		north.add(previewL);
		north.add(filepathL);
		
		// Center elemeents
		dataTA = new JTextArea();
		dataTA.setLineWrap(false);
		caretPosLabel = new JLabel();
		caretPosLabel.setForeground(Color.GRAY);
		final Document doc = dataTA.getDocument();
		dataTA.addCaretListener(new CaretListener() {
    	  public void caretUpdate(CaretEvent e) {
    		Element root = doc.getDefaultRootElement();
    	    int dot = e.getDot();    	    
    	    int line = root.getElementIndex(dot);
    	    int col = dot - root.getElement(line).getStartOffset();
    	    
    	    caretPosLabel.setText("line " + (line + 1) + " column " + (col + 1));
    	  }
    	});
		JScrollPane scrollPane = new JScrollPane(dataTA);
		cancelB = new JButton("Cancel");
		cancelB.addActionListener(this);
		saveB = new JButton("Accept changes");
		saveB.addActionListener(this);
		saveToDiskB = new JButton("Save to disk");
		saveToDiskB.addActionListener(this);
		JPanel southLeft = new JPanel(new FlowLayout(FlowLayout.LEADING));
		southLeft.add(caretPosLabel);
		JPanel southRight = new JPanel(new FlowLayout(FlowLayout.TRAILING));
		southRight.add(cancelB);
		southRight.add(saveB);
		southRight.add(saveToDiskB);
		JPanel south = new JPanel(new BorderLayout());
		south.add(southLeft, BorderLayout.WEST);
		south.add(southRight, BorderLayout.EAST);
		
		setLayout(new BorderLayout());
		add(north, BorderLayout.NORTH);
		add(scrollPane, BorderLayout.CENTER);
		add(south, BorderLayout.SOUTH);
		
		// The mode is applied last, once every control that changeMode touches has been created.
		changeMode(mode);
	}
	
    @Override
    public void modelPropertyChange(PropertyChangeEvent evt) {
    	if (evt.getPropertyName().equals(Message.INPUT_PREVIEW_FILE_CHANGED.toString())){
    		// Each panel accepts only events for its own side. An input panel never switches to a
    		// converted mode, and a converted panel never switches to the input mode; it moves
    		// between its temporary and converted modes as the events come.
    		if (mode == Mode.DISABLED_INPUT_FILE || mode == Mode.INPUT_FILE){
    			changeMode(Mode.INPUT_FILE);
    			// changeMode runs first because it clears the text area, and changeData then fills
    			// it.
    			changeData((String[]) evt.getNewValue());
    		}
    	}else if (evt.getPropertyName().equals(Message.TEMP_CONVERTED_PREVIEW_FILE_CHANGED.toString())){
    		if (mode == Mode.TEMP_CONVERTED_FILE || mode == Mode.DISABLED_CONVERTED_FILE || mode == Mode.CONVERTED_FILE){
    			changeMode(Mode.TEMP_CONVERTED_FILE);
    			changeData((String[]) evt.getNewValue());
    		}
    	}else if(evt.getPropertyName().equals(Message.CONVERTED_PREVIEW_FILE_CHANGED.toString())){
    		if (mode == Mode.CONVERTED_FILE || mode == Mode.DISABLED_CONVERTED_FILE || mode == Mode.TEMP_CONVERTED_FILE){
    			changeMode(Mode.CONVERTED_FILE);
    			changeData((String[]) evt.getNewValue());
    		}
    	}else if (evt.getPropertyName().equals(Message.REMOVE_DATA_FILES.toString())){
    		// A panel that is already disabled stays as it is.
    		if (mode == Mode.INPUT_FILE){
    			changeMode(Mode.DISABLED_INPUT_FILE);
    		}else if (mode == Mode.CONVERTED_FILE || mode == Mode.TEMP_CONVERTED_FILE){
    			changeMode(Mode.DISABLED_CONVERTED_FILE);
    		}
    	}else if (evt.getPropertyName().equals(Message.DISABLE_INPUT_FILE_PREVIEW.toString())){
    		if (mode == Mode.INPUT_FILE){
    			changeMode(Mode.DISABLED_INPUT_FILE);
    		}
    	}else if (evt.getPropertyName().equals(Message.DISABLE_CONVERT_FILE_PREVIEW.toString())){
    		if (mode == Mode.CONVERTED_FILE || mode == Mode.TEMP_CONVERTED_FILE){
    			changeMode(Mode.DISABLED_CONVERTED_FILE);
    		}
    	}
    }

	@Override
    public void actionPerformed(ActionEvent actionEvent) {
    	// Cancel changes
    	if (actionEvent.getSource().equals(cancelB)){
    		// The label text may already be shortened, and passing it back keeps the same display:
    		// "..." plus the last 50 characters shortens to those same 50 characters again.
    		changeData(new String[] {filepathL.getText(), data});
    	}else if (actionEvent.getSource().equals(saveB)){
    		// Accept only sends text to the controller in the two editable modes; in other modes
    		// it does nothing.
    		String data = dataTA.getText();
    		if (mode == Mode.INPUT_FILE){
    			defaultController.saveInputPreviewFile(data);
    		}else if (mode == Mode.CONVERTED_FILE){
    			defaultController.saveConvertedPreviewFile(data);
    		}
    	}else if (actionEvent.getSource().equals(saveToDiskB)){
    		String data = dataTA.getText();
    		if (mode == Mode.INPUT_FILE){
    			// The edited text goes to the controller before the disk write is requested, the
    			// same call Accept makes.
    			defaultController.saveInputPreviewFile(data);
    			defaultController.saveInputPreviewFileToDisk();
    		}else if (mode == Mode.CONVERTED_FILE){
    			defaultController.saveConvertedPreviewFile(data);
    			defaultController.saveConvertedPreviewFileToDisk();
    		}
    	}
	}

}
