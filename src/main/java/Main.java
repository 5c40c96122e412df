/*
 * Starts the converter GUI by building one DataContainer model, one Controller, and the panels and
 * frames, then wiring them together. Each panel gets the controller, and the config panels also
 * get the frame they sit in. The controller listens to the model and holds every panel as a view,
 * so a model property change reaches each panel through it. Only the main frame is made visible
 * here; the four config frames are built hidden.
 */
import controller.Controller;

import javax.swing.JFrame;
import javax.swing.UIManager;

import model.DataContainer;

import view.FileListPanel;
import view.GWFConfigPanel;
import view.IndependentVariableConfigPanel;
import view.OverviewLoadPreviewPanel;
import view.OverviewMenuBarPanel;
import view.OverviewPanel;
import view.PreviewPanel;
import view.RecodeConfigPanel;
import view.StateVariableConfigPanel;
import view.TRJSPropertyPanel;

public class Main {
	public static void main(String[] args) {
		//set look & feel to whatever the system defines
		try{
			// If the system look and feel cannot be set, the exception is dropped and Swing keeps
			// its default.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}catch(Exception e){
			
		}
		DataContainer dataContainer;
		Controller controller;
		OverviewPanel overviewPanel;
		OverviewLoadPreviewPanel overviewLoadPreviewPanel;
		OverviewMenuBarPanel overviewMenuBarPanel;
		FileListPanel fileListPanel;
		PreviewPanel previewPanelOne;
		PreviewPanel previewPanelTwo;
		TRJSPropertyPanel trjsPropertyPanel;
		IndependentVariableConfigPanel independentVarOptionsPanel;
		GWFConfigPanel gwfConfigPanel;
		RecodeConfigPanel recodeConfigPanel;
		StateVariableConfigPanel stateVariableConfigPanel;
		JFrame overViewFrame;
		JFrame independentVarOptionsFrame;
		JFrame gwfConfigFrame;
		JFrame recodeFrame;
		JFrame stateVarOptionsFrame;
		
		dataContainer = new DataContainer();
		controller = new Controller();
		fileListPanel = new FileListPanel(controller);
		overviewLoadPreviewPanel = new OverviewLoadPreviewPanel(controller);
		overviewMenuBarPanel = new OverviewMenuBarPanel(controller);
		// The mode passed here tells the two PreviewPanel instances apart: one previews the input
		// file, the other the converted file.
		previewPanelOne = new PreviewPanel(controller, PreviewPanel.Mode.DISABLED_INPUT_FILE);
		previewPanelTwo = new PreviewPanel(controller, PreviewPanel.Mode.DISABLED_CONVERTED_FILE);
		trjsPropertyPanel = new TRJSPropertyPanel(controller);
		overViewFrame = new JFrame("GridWare File Converter");
		recodeFrame = new JFrame("Recode file");
		stateVarOptionsFrame = new JFrame("State variable options");
		independentVarOptionsFrame = new JFrame("Independent variable options");
		gwfConfigFrame = new JFrame("GWF configuration");
		overviewPanel = new OverviewPanel(overviewMenuBarPanel, overviewLoadPreviewPanel, fileListPanel, trjsPropertyPanel, previewPanelOne, previewPanelTwo, controller);
		gwfConfigPanel = new GWFConfigPanel(controller, gwfConfigFrame);
		recodeConfigPanel = new RecodeConfigPanel(controller, recodeFrame);
		stateVariableConfigPanel = new StateVariableConfigPanel(controller, stateVarOptionsFrame);
		independentVarOptionsPanel = new IndependentVariableConfigPanel(controller, independentVarOptionsFrame);
		
		
		
		// Registering the model makes the controller its PropertyChangeListener; without this no
		// model change is forwarded to any view.
		controller.addModel(dataContainer);
		
		// Views receive each forwarded event in the order they are added here.
		controller.addView(fileListPanel);
		controller.addView(overviewLoadPreviewPanel);
		controller.addView(overviewMenuBarPanel);
		controller.addView(previewPanelOne);
		controller.addView(previewPanelTwo);
		controller.addView(trjsPropertyPanel);
		controller.addView(overviewPanel);
		controller.addView(gwfConfigPanel);
		controller.addView(recodeConfigPanel);
		controller.addView(stateVariableConfigPanel);
		controller.addView(independentVarOptionsPanel);
		
		overViewFrame.getContentPane().add(overviewPanel);
		overViewFrame.pack();
		overViewFrame.setVisible(true);
		// The frame does not close itself; the listener added next routes the close request to
		// controller.exitApplication instead.
		overViewFrame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		overViewFrame.addWindowListener(new WindowListener(controller));
		// This runs after pack, so the frame ends up 800 by 600 rather than its packed size.
		overViewFrame.setSize(800, 600);
		
		recodeFrame.getContentPane().add(recodeConfigPanel);
		// Unlike the other config frames, this one gets a fixed size instead of being packed.
		recodeFrame.setSize(300, 600);
		recodeFrame.setVisible(false);
		
		stateVarOptionsFrame.getContentPane().add(stateVariableConfigPanel);
		stateVarOptionsFrame.pack();
		stateVarOptionsFrame.setVisible(false);
		
		independentVarOptionsFrame.getContentPane().add(independentVarOptionsPanel);
		independentVarOptionsFrame.pack();
		independentVarOptionsFrame.setVisible(false);
		
		gwfConfigFrame.getContentPane().add(gwfConfigPanel);
		gwfConfigFrame.pack();
		gwfConfigFrame.setVisible(false);
	}
}
