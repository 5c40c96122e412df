package controller;

import java.io.File;
import java.io.FileFilter;
import java.util.Vector;

import model.AbstractConversionFile;
import model.FileType;
import model.StateVaraibleOption;
import model.filetypes.GWFFile;
import model.filetypes.TRJSTXTFile;

/**
 * 
 * All events are processed though this controller class.
 * i.E. removeFilesByFileName() or set* ...
 * 
 */
public class Controller extends AbstractController {

	/**
	 * add all files from the respective folders.  
	 * 
	 * @param folders
	 */
	public void addFolders(File[] folders) {
		// Each entry must be a directory: listFiles returns null otherwise, and addFiles cannot
		// iterate null.
		for (File folder : folders) {
			FileFilter filter = new DefaultFileFilter();
			File[] files = folder.listFiles(filter);
			// Each folder is sent to the model as its own ADD_FILES event.
			this.addFiles(files);
		}
	}
	/**
	 * This method parses all given files, together with the TRJ files
	 * referenced by GWF and TRJTXT files. It then proceeds to update
	 * the model accordingly
	 * 
	 * it detects the file types and directly builds the objects. it does not perform
	 * any model checks at this point
	 * 
	 * @param files
	 */

	public void addFiles(File[] files) {
		// Every file from one call goes to the model in a single ADD_FILES event.
		Vector<AbstractConversionFile> parsedFiles = new Vector<AbstractConversionFile>();
		
		
		for (File file : files) {
			AbstractConversionFile conversionFile = FileType.getParsedFile(file);
			// A file whose parse result is null is left out without notice.
			if(conversionFile != null){
				parsedFiles.add(conversionFile);
				// The TRJ files a GWF or TRJTXT file refers to are added right after it, so they
				// arrive in the same event. Nothing removes duplicates: a TRJ file that is both
				// selected and referenced is added twice.
				if ((conversionFile.getClass().getCanonicalName().endsWith(FileType.GWF.getClassName()) || conversionFile.getClass().getCanonicalName().endsWith(FileType.TRJTXT.getClassName()))){
					Vector<AbstractConversionFile> parsedTRJFiles;
					// Only the GWF class in model.filetypes takes this branch. Anything else that
					// passed the check above is cast to TRJSTXTFile.
					if(conversionFile.getClass().getCanonicalName().equals("model.filetypes." + FileType.GWF.getClassName())){
						parsedTRJFiles = loadRelatedTRJFilesFromGWF((GWFFile)conversionFile);
					}
					else{
						parsedTRJFiles = loadRelatedTRJFilesFromTRJTXT((TRJSTXTFile)conversionFile);
					}
					
					for(AbstractConversionFile parsedTRJFile : parsedTRJFiles){
						parsedFiles.add(parsedTRJFile);
					}
				}
					
			}
		}
		// The key "AddFiles" makes the model's setAddFiles receive this Vector.
		this.setModelProperty(Property.ADD_FILES.toString(), parsedFiles);
	}
	

	/**
	 * remove selected files
	 * 
	 * @param filepaths
	 */
	public void removeFilesByFileName(Vector<String> filepaths) {
		// the controller will now notify the model
		this.setModelProperty(Property.REMOVE_FILES.toString(), filepaths);
	}
	/**
	 * set the filename of the preview file for displaying the original input file
	 * 
	 * @param filepath
	 */
	public void setPreviewFile(String filepath){
		// the controller will now notify the model
		this.setModelProperty(Property.SELECT_INPUT_PREVIEW_FILE.toString(), filepath);
	}
	
	/**
	 * set the filename of the preview file for displaying the converted file
	 * 
	 * @param filepath
	 */
	public void setConvertedPreviewFile(String filepath){
		// the controller will now notify the model
		this.setModelProperty(Property.SELECT_CONVERTED_PREVIEW_FILE.toString(), filepath);
	}


	/**
	 * set the contents of the input file
	 * 
	 * @param data
	 */
	public void saveInputPreviewFile(String data){
		this.setModelProperty(Property.INPUT_PREVIEW_FILE.toString(), data);
	}
	
	/**
	 * set the contents of the converted file
	 * 
	 * @param data
	 */
	public void saveConvertedPreviewFile(String data){
		this.setModelProperty(Property.CONVERTED_PREVIEW_FILE.toString(), data);
	}
	
	public void saveConvertedPreviewFileToDisk(){
		// Events without a payload still pass a fresh Object, because the setter is looked up from
		// the value's class. For example, ExitApplication calls setExitApplication(Object).
		this.setModelProperty(Property.SAVE_CONVERTED_PREVIEW_FILE_TO_DISK.toString(), new Object());
	}
	
	public void saveInputPreviewFileToDisk(){
		this.setModelProperty(Property.SAVE_INPUT_PREVIEW_FILE_TO_DISK.toString(), new Object());
	}
	
	/**
	 * undo change
	 */
	public void undoChange(){
		this.setModelProperty(Property.UNDO_CHANGE.toString(), new Object());
	}
	
	/**
	 * redo change
	 */
	public void redoChange(){
		this.setModelProperty(Property.REDO_CHANGE.toString(), new Object());
	}
	
	public void exitApplication(){
		this.setModelProperty(Property.EXIT_APPLICATION.toString(), new Object());
	}
	
	public void saveFileType(FileType fileType){
		
	}
	
	public void configureRecodeFile() {
		this.setModelProperty(Property.RECODE_FILE_CONFIG.toString(), new Object());
	}
	
	/**
	 * reload the recode file from a new path
	 */
	public void reloadRecodeFile(File newRecodeFile) {
		AbstractConversionFile parsedRecodeFile = FileType.getParsedFile(newRecodeFile);
		// If the new file yields null, the setter lookup fails and is only printed, so the model
		// keeps its previous recode file.
		this.setModelProperty(Property.NEW_RECODE_FILE.toString(), parsedRecodeFile);
	}
	
	/**
	 * notifies the model that the contents of the recode file shall be changed
	 * to respective content stored in an 2D array of strings
	 * 
	 * @param data 
	 * 			        contents of the recode file
	 */
	public void saveRecodeFile(String[][] data){
		// Calls setRecodeFile(String[][]). Rows and columns are passed through unchanged.
		this.setModelProperty(Property.RECODE_FILE.toString(), data);
	}
	
	public void showModifyStateVariablesFrame(){
		this.setModelProperty(Property.STATE_VARS_CONFIG.toString(), new Object());
	}
	public void modifyStateVariables(StateVaraibleOption what, String oldVar, String otherVar, String newvar){
		// The model receives a single Object[] and must read it in this order: option, old
		// variable, other variable, new variable.
		Object[] args = new Object[]{what, oldVar, otherVar, newvar};
		this.setModelProperty(Property.APPLY_STATE_VARS_CONFIG.toString(), args);
	}
	public void showModifyIndependentVariablesFrame(){
		this.setModelProperty(Property.INDEPENDENT_VARS_CONFIG.toString(), new Object());
	}

	public void modifyIndependentVariables(StateVaraibleOption what, String oldVar, String otherVar, String newvar){
		// Same Object[] layout and option type as modifyStateVariables.
		Object[] args = new Object[]{what, oldVar, otherVar, newvar};
		this.setModelProperty(Property.APPLY_INDEPENDENT_VARS_CONFIG.toString(), args);
	}
	public void setMissingValueSymbol(String newMissingValueSymbol){
		this.setModelProperty(Property.MISSING_VALUE_SYMBOL.toString(), newMissingValueSymbol);
	}
	
	/**
	 * folderName is passed to the model's setConvert unchanged.
	 */
	public void convertAll(String folderName){
		this.setModelProperty(Property.CONVERT.toString(), folderName);
	}
	
	public void saveRecodeFileToDisk(){
		this.setModelProperty(Property.SAVE_RECODE_FILE_TO_DISK.toString(), new Object());
	}
	
	public void saveTRJFilesToDisk(){
		this.setModelProperty(Property.SAVE_TRJ_FILES_TO_DISK.toString(), new Object());
	}
	
	public void saveTRJTXTToDisk(){
		this.setModelProperty(Property.SAVE_TRJTXT_FILE_TO_DISK.toString(), new Object());
	}
	
	public void saveGWFFileToDisk(){
		this.setModelProperty(Property.SAVE_GWF_FILE_TO_DISK.toString(), new Object());
	}
	
	public void saveProject(){
		this.setModelProperty(Property.SAVE_PROJECT.toString(), new Object());
	}

	public void ShowConfigureGWFFileFrame() {
		this.setModelProperty(Property.SHOW_CONFIG_GWF_WINDOW.toString(), new Object());
	}

	/**
	 * hands the variable rows of the GWF config window to the model
	 */
	public void saveGWFConfig(String[][] variableRows) {
		this.setModelProperty(Property.GWF_CONFIG.toString(), variableRows);
	}

	public void previewRecodeFile() {
		this.setModelProperty(Property.PREVIEW_RECODE_FILE.toString(), new Object());
	}

	public void previewTRJTXTFile() {
		this.setModelProperty(Property.PREVIEW_TRJTXT_FILE.toString(), new Object());
	}

	public void previewGWFFile() {
		this.setModelProperty(Property.PREVIEW_GWF_FILE.toString(), new Object());
	}

	public void updateIndependantVars(Vector<Vector<String>> independantVars) {
		// Each inner Vector holds one independent variable's strings. The setter must take Vector.
		this.setModelProperty(Property.INDEPENDANT_VARS.toString(), independantVars);
		
	}

	public void autoGenerateRecodeFile() {
		this.setModelProperty(Property.AUTO_GENERATE_RECODE_FILE.toString(), new Object());
		
	}
	
	public void validateProject() {
		this.setModelProperty(Property.VALIDATE_PROJECT.toString(), new Object());
	}

	public void autoGenerateGWFConfigData() {
		this.setModelProperty(Property.AUTO_GENERATE_GWF_CONFIG.toString(), new Object());
	}

	public void newProject(){
		this.setModelProperty(Property.NEW_PROJECT.toString(), new Object());
	}
	/**
	 * helper method to load the related files from the GWF-File Object
	 * 
	 * @param file the GWF object instance
	 * @return the generated files
	 */
	private Vector<AbstractConversionFile> loadRelatedTRJFilesFromGWF(GWFFile file){
		Vector<AbstractConversionFile> parsedFiles = new Vector<AbstractConversionFile>();
		String[] filepaths = file.getTrjFilePaths();
		// A null or empty path list yields an empty Vector.
		if(filepaths != null && filepaths.length > 0){
			File[] trjFiles = new File[filepaths.length];
			for(int i = 0; i < trjFiles.length; i++){
				// Relative paths resolve against the working directory, not the GWF file's folder.
				// A path that no file type takes is left out, as addFiles does.
				AbstractConversionFile parsedFile = FileType.getParsedFile(new File(filepaths[i]));
				if(parsedFile != null) parsedFiles.add(parsedFile);
			}
			return parsedFiles;
		}
		else{
			return parsedFiles;
		}
	}
	/**
	 * helper method to load the related files from the TRJTXT-File Object
	 * 
	 * @param file the TRJTXT object instance
	 * @return the generated files
	 */
	private Vector<AbstractConversionFile> loadRelatedTRJFilesFromTRJTXT(TRJSTXTFile file){
		// getTRJFilePaths gives null for a table with no row after its header, which yields an
		// empty Vector, as in the GWF helper.
		String[] fileNames = file.getTRJFilePaths();
		Vector<AbstractConversionFile> parsedFiles = new Vector<AbstractConversionFile>();
		if (fileNames == null) return parsedFiles;
		for (String fileName : fileNames) {
			File rawFile = new File(fileName);
			AbstractConversionFile parsedFile = FileType.getParsedFile(rawFile);
			if (parsedFile != null) parsedFiles.add(parsedFile);
		}
		
		return parsedFiles;
	}

}
