/*
 * Turns a close request on the main window into a Controller.exitApplication call, since Main sets
 * that frame to do nothing on close.
 */
import controller.Controller;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowListener extends WindowAdapter{
	Controller defaultController;
	
	WindowListener(Controller defaultController){
		this.defaultController = defaultController;
	}
	
	public void windowClosing(WindowEvent e){
		defaultController.exitApplication();
	}
}
