/*
 * Builds a Swing menu bar of File, Edit, Recode file, data, Trajectories.txt, GWF, Project and
 * Help menus inside a BorderLayout panel, and turns each menu choice into a call on one Controller
 * or a static dialog. The constructor creates every item, registers this panel as its
 * ActionListener, adds the items to their menus in display order and finally disables the items
 * that need loaded data. Afterwards modelPropertyChange enables or disables groups of items from
 * boolean property events named after Message constants. actionPerformed finds the clicked item by
 * comparing the event source with the stored fields and forwards the request, often after showing
 * a file chooser.
 */
package view;

import controller.Controller;
import controller.Message;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.io.File;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

import model.FileType;

import view.dialogs.About;
import view.dialogs.FileChooser;
import view.dialogs.Help;

/**
 * Serves as the one ActionListener for all of its own items, so actionPerformed has to tell them
 * apart by event source rather than by separate listener objects.
 */
public class OverviewMenuBarPanel extends AbstractViewPanel implements
		ActionListener {

	private static final long serialVersionUID = -5149483642396178055L;

	/**
	 * Receives every request the menu makes; it is stored before any menu is built and never
	 * null-checked, so a null controller fails only when an item that calls it is chosen.
	 */
	Controller defaultController;
	/**
	 * Item fields are kept, not just local variables, so that actionPerformed can match them
	 * against the event source and enable-state updates can reach them after construction; each
	 * prefix follows the menu path that holds the item.
	 */
	private JMenuItem fileMenu_NewMenu_ProjectItem;
	private JMenuItem fileMenu_NewMenu_RecodeFileItem;
	private JMenuItem fileMenu_OpenMenu_RecodeFileItem;
	private JMenuItem fileMenu_OpenMenu_ForeignDataItem;
	private JMenuItem fileMenu_OpenMenu_TRJTXTItem;
	private JMenuItem fileMenu_OpenMenu_GWFFileItem;
	private JMenuItem fileMenu_ExitItem;

	/**
	 * Undo and redo start disabled and are changed only by UNDO_AVAILABLE and REDO_AVAILABLE
	 * events, never by setDataLoaded.
	 */
	private JMenuItem editMenu_UndoItem;
	private JMenuItem editMenu_RedoItem;

	private JMenuItem recodeMenu_NewItem;
	private JMenuItem recodeMenu_OpenItem;
	private JMenuItem recodeMenu_ConfigureItem;
	private JMenuItem recodeMenu_AutoGenerateRecodeItem;
	private JMenuItem recodeMenu_SaveTemplateItem;
	private JMenuItem recodeMenu_SaveItem;

	private JMenuItem trjMenu_OpenItem;
	private JMenuItem trjMenu_ConvertItem;
	private JMenuItem trjMenu_AddVarItem;
	private JMenuItem trjMenu_RemoveVarItem;
	private JMenuItem trjMenu_RenameVarItem;
	private JMenuItem trjMenu_SaveItem;

	private JMenuItem trjtxtMenu_OpenItem;
	private JMenuItem trjtxtMenu_CreateItem;
	private JMenuItem trjtxtMenu_SaveItem;

	private JMenuItem gwfMenu_OpenItem;
	private JMenuItem gwfMenu_ConfigureItem;
	private JMenuItem gwfMenu_AutoConfigureItem;
	private JMenuItem gwfMenu_CreateItem;
	private JMenuItem gwfMenu_SaveItem;

	private JMenuItem processMenu_RecodeItem;
	private JMenuItem processMenu_TRJItem;
	private JMenuItem processMenu_TRJTXTItem;
	private JMenuItem processMenu_GWFItem;

	private JMenuItem projectMenu_NewProjectItem;
	private JMenuItem projectMenu_ValidateProjectItem;
	private JMenuItem projectMenu_SaveItem;

	private JMenuItem helpMenu_IndexItem;
	private JMenuItem helpMenu_ContentsItem;
	private JMenuItem helpMenu_HelpItem;
	private JMenuItem helpMenu_SampleDataItem;
	private JMenuItem helpMenu_AboutItem;

	/**
	 * Sets the enabled state of every item that needs loaded data in one pass: the recode
	 * configure, generate and save items, all TRJ items except Open, the trajectories.txt create
	 * and save items, the GWF items except Open, every Process item and project validate and save.
	 * Open, New, Exit, undo, redo and help items are not touched here, so they stay usable while
	 * nothing is loaded. Every field it reads must already be assigned, or the call throws
	 * NullPointerException.
	 */
	private void setDataLoaded(boolean dataLoaded) {

		recodeMenu_ConfigureItem.setEnabled(dataLoaded);
		recodeMenu_AutoGenerateRecodeItem
				.setEnabled(dataLoaded);
		recodeMenu_SaveTemplateItem.setEnabled(dataLoaded);
		recodeMenu_SaveItem.setEnabled(dataLoaded);

		trjMenu_ConvertItem.setEnabled(dataLoaded);
		trjMenu_AddVarItem.setEnabled(dataLoaded);
		trjMenu_RemoveVarItem.setEnabled(dataLoaded);
		trjMenu_RenameVarItem.setEnabled(dataLoaded);
		trjMenu_SaveItem.setEnabled(dataLoaded);

		trjtxtMenu_CreateItem.setEnabled(dataLoaded);
		trjtxtMenu_SaveItem.setEnabled(dataLoaded);

		gwfMenu_ConfigureItem.setEnabled(dataLoaded);
		gwfMenu_AutoConfigureItem.setEnabled(dataLoaded);
		gwfMenu_CreateItem.setEnabled(dataLoaded);
		gwfMenu_SaveItem.setEnabled(dataLoaded);

		processMenu_RecodeItem.setEnabled(dataLoaded);
		processMenu_TRJItem.setEnabled(dataLoaded);
		processMenu_TRJTXTItem.setEnabled(dataLoaded);
		processMenu_GWFItem.setEnabled(dataLoaded);

		projectMenu_ValidateProjectItem.setEnabled(dataLoaded);
		projectMenu_SaveItem.setEnabled(dataLoaded);
		
	}

	/**
	 * Builds each menu by creating an item, registering this panel as its listener and then adding
	 * it to its menu; the order of the add calls is the order the user sees, and JSeparator
	 * instances split the groups.
	 */
	public OverviewMenuBarPanel(Controller defaultController) {
		this.defaultController = defaultController;
		// With BorderLayout, the single add without a constraint puts the menu bar in the center
		// region, so it stretches to the panel's full width.
		setLayout(new BorderLayout());
		// MENUBAR
		JMenuBar menuBar = new JMenuBar();

		// fileMenu
		JMenu fileMenu = new JMenu("File");
		// Submenus are ordinary JMenu objects added to fileMenu, which gives cascading New and
		// Open entries.
		JMenu fileMenu_NewMenu = new JMenu("New");
		fileMenu_NewMenu_ProjectItem = new JMenuItem("Project");
		fileMenu_NewMenu_ProjectItem.addActionListener(this);
		fileMenu_NewMenu_RecodeFileItem = new JMenuItem("Recode file");
		fileMenu_NewMenu_RecodeFileItem.addActionListener(this);
		fileMenu_NewMenu.add(fileMenu_NewMenu_ProjectItem);
		fileMenu_NewMenu.add(fileMenu_NewMenu_RecodeFileItem);
		JMenu fileMenu_OpenMenu = new JMenu("Open");
		// The same Recode file choice is also reachable from the Recode file menu; both paths end
		// in Controller.addFiles.
		fileMenu_OpenMenu_RecodeFileItem = new JMenuItem("Recode file");
		fileMenu_OpenMenu_RecodeFileItem.addActionListener(this);
		fileMenu_OpenMenu_ForeignDataItem = new JMenuItem(
				"Data to be converted");
		fileMenu_OpenMenu_ForeignDataItem.addActionListener(this);
		fileMenu_OpenMenu_TRJTXTItem = new JMenuItem("Trajectories.txt");
		fileMenu_OpenMenu_TRJTXTItem.addActionListener(this);
		fileMenu_OpenMenu_GWFFileItem = new JMenuItem("GWF file");
		fileMenu_OpenMenu_GWFFileItem.addActionListener(this);
		fileMenu_OpenMenu.add(fileMenu_OpenMenu_RecodeFileItem);
		fileMenu_OpenMenu.add(fileMenu_OpenMenu_ForeignDataItem);
		fileMenu_OpenMenu.add(fileMenu_OpenMenu_TRJTXTItem);
		fileMenu_OpenMenu.add(fileMenu_OpenMenu_GWFFileItem);
		fileMenu_ExitItem = new JMenuItem("Exit");
		fileMenu_ExitItem.addActionListener(this);
		fileMenu.add(fileMenu_NewMenu);
		fileMenu.add(fileMenu_OpenMenu);
		fileMenu.add(new JSeparator());
		fileMenu.add(fileMenu_ExitItem);

		// editMenu
		JMenu editMenu = new JMenu("Edit");
		editMenu_UndoItem = new JMenuItem("Undo Edit");
		// Disabled until the model reports, through an UNDO_AVAILABLE event, that there is
		// something to undo.
		editMenu_UndoItem.setEnabled(false);
		editMenu_UndoItem.addActionListener(this);
		editMenu_RedoItem = new JMenuItem("Redo Edit");
		editMenu_RedoItem.setEnabled(false);
		editMenu_RedoItem.addActionListener(this);
		editMenu.add(editMenu_UndoItem);
		editMenu.add(editMenu_RedoItem);

		// recodeMenu
		JMenu recodeMenu = new JMenu("Recode file");
		recodeMenu_NewItem = new JMenuItem("New");
		recodeMenu_NewItem.addActionListener(this);
		recodeMenu_OpenItem = new JMenuItem("Open");
		recodeMenu_OpenItem.addActionListener(this);
		recodeMenu_ConfigureItem = new JMenuItem("Configure");
		recodeMenu_ConfigureItem.addActionListener(this);
		recodeMenu_AutoGenerateRecodeItem = new JMenuItem(
				"Auto generate recode file");
		recodeMenu_AutoGenerateRecodeItem.addActionListener(this);
		recodeMenu_SaveTemplateItem = new JMenuItem("Save as template");
		recodeMenu_SaveTemplateItem.addActionListener(this);
		recodeMenu_SaveItem = new JMenuItem("Save as");
		recodeMenu_SaveItem.addActionListener(this);
		recodeMenu.add(recodeMenu_NewItem);
		recodeMenu.add(recodeMenu_OpenItem);
		recodeMenu.add(recodeMenu_ConfigureItem);
		recodeMenu.add(new JSeparator());
		recodeMenu.add(recodeMenu_AutoGenerateRecodeItem);
		recodeMenu.add(new JSeparator());
		recodeMenu.add(recodeMenu_SaveTemplateItem);
		recodeMenu.add(recodeMenu_SaveItem);

		// trjMenu
		JMenu trjMenu = new JMenu("Data files (TRJ,ODF,...)");
		trjMenu_OpenItem = new JMenuItem("Open data to be converted");
		trjMenu_OpenItem.addActionListener(this);
		trjMenu_ConvertItem = new JMenuItem("Covert files to TRJ");
		trjMenu_ConvertItem.addActionListener(this);
		trjMenu_AddVarItem = new JMenuItem("Add state variables");
		trjMenu_AddVarItem.addActionListener(this);
		trjMenu_RenameVarItem = new JMenuItem(
				"Rename state variables");
		trjMenu_RenameVarItem.addActionListener(this);
		trjMenu_RemoveVarItem = new JMenuItem(
				"Remove state variables");
		trjMenu_RemoveVarItem.addActionListener(this);
		trjMenu_SaveItem = new JMenuItem("Save TRJs as");
		trjMenu_SaveItem.addActionListener(this);
		trjMenu.add(trjMenu_OpenItem);
		trjMenu.add(new JSeparator());
		trjMenu.add(trjMenu_AddVarItem);
		trjMenu.add(trjMenu_RenameVarItem);
		trjMenu.add(trjMenu_RemoveVarItem);
		trjMenu.add(new JSeparator());
		trjMenu.add(trjMenu_SaveItem);

		// trjtxtMenu
		JMenu trjtxtMenu = new JMenu("Trajectories.txt");
		trjtxtMenu_OpenItem = new JMenuItem("Open");
		trjtxtMenu_OpenItem.addActionListener(this);
		trjtxtMenu_CreateItem = new JMenuItem("Generate trajectories.txt");
		trjtxtMenu_CreateItem.addActionListener(this);
		trjtxtMenu_SaveItem = new JMenuItem("Save as");
		trjtxtMenu_SaveItem.addActionListener(this);
		trjtxtMenu.add(trjtxtMenu_OpenItem);
		trjtxtMenu.add(new JSeparator());
		trjtxtMenu.add(trjtxtMenu_SaveItem);

		// gwfMenu
		JMenu gwfMenu = new JMenu("GWF file");
		gwfMenu_OpenItem = new JMenuItem("Open");
		gwfMenu_OpenItem.addActionListener(this);
		gwfMenu_ConfigureItem = new JMenuItem("Configure");
		gwfMenu_ConfigureItem.addActionListener(this);
		gwfMenu_AutoConfigureItem = new JMenuItem(
				"Auto generate GWF Config data");
		gwfMenu_AutoConfigureItem.addActionListener(this);
		gwfMenu_CreateItem = new JMenuItem("Generate GWF file");
		gwfMenu_CreateItem.addActionListener(this);
		gwfMenu_SaveItem = new JMenuItem("Save as");
		gwfMenu_SaveItem.addActionListener(this);
		gwfMenu.add(gwfMenu_OpenItem);
		gwfMenu.add(gwfMenu_ConfigureItem);
		gwfMenu.add(new JSeparator());
		gwfMenu.add(gwfMenu_AutoConfigureItem);
		gwfMenu.add(new JSeparator());
		gwfMenu.add(gwfMenu_SaveItem);

		// Process Menu
		JMenu processMenu = new JMenu("Process");
		processMenu_RecodeItem = new JMenuItem("Generate recode file");
		processMenu_RecodeItem.addActionListener(this);
		processMenu_TRJItem = new JMenuItem("Generate TRJ files");
		processMenu_TRJItem.addActionListener(this);
		processMenu_TRJTXTItem = new JMenuItem(
				"Generate trajectories.txt file");
		processMenu_TRJTXTItem.addActionListener(this);
		processMenu_GWFItem = new JMenuItem("Generate GWF file");
		processMenu_GWFItem.addActionListener(this);
		processMenu.add(processMenu_RecodeItem);
		processMenu.add(processMenu_TRJItem);
		processMenu.add(processMenu_TRJTXTItem);
		processMenu.add(processMenu_GWFItem);

		// Project Menu
		JMenu projectMenu = new JMenu("Project");
		projectMenu_NewProjectItem = new JMenuItem("New project");
		projectMenu_NewProjectItem.addActionListener(this);
		projectMenu_ValidateProjectItem = new JMenuItem("Validate project");
		projectMenu_ValidateProjectItem.addActionListener(this);
		projectMenu_SaveItem = new JMenuItem("Save project as");
		projectMenu_SaveItem.addActionListener(this);
		projectMenu.add(projectMenu_NewProjectItem);
		projectMenu.add(new JSeparator());
		projectMenu.add(projectMenu_ValidateProjectItem);
		projectMenu.add(new JSeparator());
		projectMenu.add(projectMenu_SaveItem);

		// helpMenu
		JMenu helpMenu = new JMenu("Help");
		helpMenu_IndexItem = new JMenuItem("Index");
		helpMenu_IndexItem.addActionListener(this);
		helpMenu_ContentsItem = new JMenuItem("Contents");
		helpMenu_ContentsItem.addActionListener(this);
		helpMenu_HelpItem = new JMenuItem("Help");
		helpMenu_HelpItem.addActionListener(this);
		helpMenu_SampleDataItem = new JMenuItem("Sample data");
		helpMenu_SampleDataItem.addActionListener(this);
		helpMenu_AboutItem = new JMenuItem("About");
		helpMenu_AboutItem.addActionListener(this);
		helpMenu.add(helpMenu_HelpItem);
		helpMenu.add(new JSeparator());
		helpMenu.add(helpMenu_AboutItem);

		// Assemble Menu
		menuBar.add(fileMenu);
		// Menus appear left to right in the order they are added here.
		menuBar.add(editMenu);
		menuBar.add(recodeMenu);
		menuBar.add(trjMenu);
		menuBar.add(trjtxtMenu);
		menuBar.add(gwfMenu);
		menuBar.add(projectMenu);
		menuBar.add(helpMenu);
		// The bar is added as a normal child component, so it sits inside this panel instead of
		// being installed as a frame's JMenuBar.
		add(menuBar);

		// Has to run after every item field is assigned because setDataLoaded dereferences them;
		// it leaves data-dependent items disabled until a property event turns them on.
		setDataLoaded(false);// NOT LOADED!!!!!!!!
	}

	/**
	 * Matches the event's property name against the string form of Message constants; a name
	 * matching none of them is ignored. Each branch expects the new value to be a Boolean, so
	 * another type throws ClassCastException and a null throws NullPointerException on unboxing.
	 * Example: an event named after DATA_LOADED with new value true enables the TRJ variable and
	 * save items, the trajectories.txt and GWF items and project validate and save together.
	 */
	@Override
	public void modelPropertyChange(PropertyChangeEvent evt) {

		if (evt.getPropertyName().equals(Message.UNDO_AVAILABLE.toString())) {
			editMenu_UndoItem.setEnabled((Boolean) evt.getNewValue());

		} else if (evt.getPropertyName().equals(
				Message.REDO_AVAILABLE.toString())) {

			editMenu_RedoItem.setEnabled((Boolean) evt.getNewValue());

		} else if (evt.getPropertyName().equals(
				Message.ADD_RECODE_FILE.toString())) {

			// ADD_RECODE_FILE changes only the four recode items that setDataLoaded also controls;
			// every other item keeps its current state.
			boolean dataLoaded = ((Boolean) evt.getNewValue()).booleanValue();

			recodeMenu_ConfigureItem.setEnabled(dataLoaded);
			recodeMenu_AutoGenerateRecodeItem
					.setEnabled(dataLoaded);
			recodeMenu_SaveTemplateItem.setEnabled(dataLoaded);
			recodeMenu_SaveItem.setEnabled(dataLoaded);

		} else if (evt.getPropertyName()
				.equals(Message.DATA_LOADED.toString())) {

			// DATA_LOADED covers the same TRJ, trajectories.txt, GWF and project items as
			// setDataLoaded except the convert item and the Process items, which keep whatever
			// state was last set on them.
			trjMenu_AddVarItem.setEnabled((Boolean) evt.getNewValue());
			trjMenu_RenameVarItem.setEnabled((Boolean) evt.getNewValue());
			trjMenu_RemoveVarItem.setEnabled((Boolean) evt.getNewValue());
			trjMenu_SaveItem.setEnabled((Boolean) evt.getNewValue());

			trjtxtMenu_CreateItem.setEnabled((Boolean) evt.getNewValue());
			trjtxtMenu_SaveItem.setEnabled((Boolean) evt.getNewValue());

			gwfMenu_ConfigureItem.setEnabled((Boolean) evt.getNewValue());
			gwfMenu_AutoConfigureItem.setEnabled((Boolean) evt.getNewValue());
			gwfMenu_CreateItem.setEnabled((Boolean) evt.getNewValue());
			gwfMenu_SaveItem.setEnabled((Boolean) evt.getNewValue());

			projectMenu_ValidateProjectItem
					.setEnabled((Boolean) evt.getNewValue());
			projectMenu_SaveItem.setEnabled((Boolean) evt.getNewValue());
		}
	}

	/**
	 * Walks an if/else chain comparing the event source with each stored item; the first match
	 * wins and later branches are skipped, so a source that matches none does nothing. JMenuItem
	 * does not override equals, so each comparison is by identity.
	 */
	@Override
	public void actionPerformed(ActionEvent actionEvent) {

		// Edit Menu
		if (actionEvent.getSource().equals(editMenu_UndoItem)) {
			defaultController.undoChange();

		} else if (actionEvent.getSource().equals(editMenu_RedoItem)) {
			defaultController.redoChange();

		} else if (actionEvent.getSource().equals(fileMenu_NewMenu_ProjectItem)
				|| actionEvent.getSource().equals(projectMenu_NewProjectItem)) {
			// Both New project entries, in the File menu and the Project menu, lead to the same
			// controller call.
			defaultController.newProject();

		} else if (actionEvent.getSource().equals(
				fileMenu_NewMenu_RecodeFileItem)) {
			// showNewFileChooser yields a single File or null; the file is wrapped in a
			// one-element array because addFiles takes an array, and on null nothing is added.
			File file = FileChooser.showNewFileChooser(this, FileType.RECODE);
			if (file != null) {
				File[] files = { file };
				defaultController.addFiles(files);
			}

		} else if (actionEvent.getSource().equals(
				fileMenu_OpenMenu_RecodeFileItem)) {

			// The third argument is true for the File > Open entries and false for the per-type
			// menus' Open items; the returned array goes to addFiles unchanged, and a null result
			// adds nothing.
			File[] files = FileChooser.showFileChooser(this, FileType.RECODE,
					true);
			if (files != null) {
				defaultController.addFiles(files);
			}

		} else if (actionEvent.getSource().equals(
				fileMenu_OpenMenu_ForeignDataItem)) {

			// Passes no file type, unlike every other open choice here, each of which names a
			// FileType.
			File[] files = FileChooser.showFileChooser(this, null, false);
			if (files != null) {
				defaultController.addFiles(files);
			}

		} else if (actionEvent.getSource().equals(
				fileMenu_OpenMenu_TRJTXTItem)) {

			File[] files = FileChooser.showFileChooser(this, FileType.TRJTXT,
					true);
			if (files != null) {
				defaultController.addFiles(files);
			}

		} else if (actionEvent.getSource().equals(
				fileMenu_OpenMenu_GWFFileItem)) {

			File[] files = FileChooser.showFileChooser(this, FileType.GWF, true);
			if (files != null) {
				defaultController.addFiles(files);
			}

		} else if (actionEvent.getSource().equals(
				fileMenu_ExitItem)) {

			// Exit is handed to the controller, so this panel closes nothing itself.
			defaultController.exitApplication();

		} else if (actionEvent.getSource().equals(recodeMenu_NewItem)) {

			File file = FileChooser.showNewFileChooser(this, FileType.RECODE);
			if (file != null) {
				File[] files = { file };
				defaultController.addFiles(files);
			}

		} else if (actionEvent.getSource().equals(recodeMenu_OpenItem)) {

			File[] files = FileChooser.showFileChooser(this, FileType.RECODE,
					true);
			if (files != null) {
				defaultController.addFiles(files);
			}

		} else if (actionEvent.getSource().equals(recodeMenu_ConfigureItem)) {

			// Configure and auto-generate are enabled only after setDataLoaded or an
			// ADD_RECODE_FILE event with value true, so this branch is not reached while those
			// items are disabled.
			defaultController.configureRecodeFile();

		} else if (actionEvent.getSource().equals(
				recodeMenu_AutoGenerateRecodeItem)) {

			defaultController.autoGenerateRecodeFile();

		} else if (actionEvent.getSource().equals(
				recodeMenu_SaveTemplateItem)) {

		} else if (actionEvent.getSource().equals(recodeMenu_SaveItem)) {

			// Each save item hands the write to a type-specific controller method; no chooser is
			// shown from this panel for saving.
			defaultController.saveRecodeFileToDisk();

		} else if (actionEvent.getSource().equals(trjMenu_OpenItem)) {

			// Same chooser as the File > Open data entry, but with the TRJ type and false as third
			// argument; the selection is added through addFiles.
			File[] files = FileChooser.showFileChooser(this, FileType.TRJ,
					false);
			if (files != null) {
				defaultController.addFiles(files);
			}

		} else if (actionEvent.getSource().equals(trjMenu_ConvertItem)) {

		} else if (actionEvent.getSource().equals(trjMenu_AddVarItem)) {

			// Add, remove and rename all call the same controller method; the chosen item is not
			// passed on, so the same state-variable frame opens for all three.
			defaultController.showModifyStateVariablesFrame();

		} else if (actionEvent.getSource().equals(trjMenu_RemoveVarItem)) {

			defaultController.showModifyStateVariablesFrame();

		} else if (actionEvent.getSource().equals(
				trjMenu_RenameVarItem)) {

			defaultController.showModifyStateVariablesFrame();

		} else if (actionEvent.getSource().equals(trjMenu_SaveItem)) {

			// Reachable only after a DATA_LOADED event with value true has enabled the TRJ save
			// item.
			defaultController.saveTRJFilesToDisk();

		} else if (actionEvent.getSource().equals(trjtxtMenu_OpenItem)) {

			File[] files = FileChooser.showFileChooser(this, FileType.TRJTXT,
					false);
			if (files != null) {
				defaultController.addFiles(files);
			}

		} else if (actionEvent.getSource().equals(trjtxtMenu_CreateItem)) {

		} else if (actionEvent.getSource().equals(trjtxtMenu_SaveItem)) {

			// Saves the trajectories.txt data through the controller; enabled by the same
			// DATA_LOADED event as the TRJ items.
			defaultController.saveTRJTXTToDisk();

		} else if (actionEvent.getSource().equals(gwfMenu_OpenItem)) {

			File[] files = FileChooser.showFileChooser(this, FileType.GWF,
					false);
			if (files != null) {
				defaultController.addFiles(files);
			}

		} else if (actionEvent.getSource().equals(gwfMenu_ConfigureItem)) {

			// Configure and auto-configure both need loaded data and are enabled only by
			// setDataLoaded or a DATA_LOADED event.
			defaultController.ShowConfigureGWFFileFrame();

		} else if (actionEvent.getSource().equals(gwfMenu_AutoConfigureItem)) {

			defaultController.autoGenerateGWFConfigData();

		} else if (actionEvent.getSource().equals(gwfMenu_SaveItem)) {

			// Writes the GWF file through the controller; like the other GWF items except Open, it
			// starts disabled.
			defaultController.saveGWFFileToDisk();

		} else if (actionEvent.getSource().equals(processMenu_RecodeItem)) {

		} else if (actionEvent.getSource().equals(processMenu_TRJItem)) {

		} else if (actionEvent.getSource().equals(processMenu_TRJTXTItem)) {

		} else if (actionEvent.getSource().equals(processMenu_GWFItem)) {

		} else if (actionEvent.getSource().equals(projectMenu_ValidateProjectItem)) {

			// Validate and save project are reachable only once DATA_LOADED or setDataLoaded has
			// enabled them.
			defaultController.validateProject();

		} else if (actionEvent.getSource().equals(projectMenu_SaveItem)) {

			defaultController.saveProject();

		} else if (actionEvent.getSource().equals(helpMenu_IndexItem)) {

		} else if (actionEvent.getSource().equals(helpMenu_ContentsItem)) {

		} else if (actionEvent.getSource().equals(helpMenu_HelpItem)) {

			// Help and About are shown through static methods and do not go through the
			// controller.
			Help.show();

		} else if (actionEvent.getSource().equals(helpMenu_SampleDataItem)) {

		} else if (actionEvent.getSource().equals(helpMenu_AboutItem)) {

			About.show();

		}
	}
}
