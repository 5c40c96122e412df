/*
 * Names the keys the controller sends to the model. AbstractController.setModelProperty prepends
 * "set" to toString() and looks that method up on each model by reflection, so each string has to
 * match a model setter exactly. Renaming a string makes the lookup fail, and the exception is only
 * printed.
 */
package controller;

/** property keys transmitted from the controller to the model objects */
public enum Property{
	SELECT_INPUT_PREVIEW_FILE("InputPreviewFile"),
	SELECT_CONVERTED_PREVIEW_FILE("ConvertedPreviewFile"),
	/**
	 * Example: addFiles passes a Vector, so the call resolves to setAddFiles with a Vector
	 * parameter, because getMethod matches the argument's exact runtime class.
	 */
	ADD_FILES("AddFiles"),
	/**
	 * The string differs from the constant name, so this key calls setValidateGWFFile.
	 */
	VALIDATE_PROJECT("ValidateGWFFile"),
	AUTO_GENERATE_GWF_CONFIG("AutoGenerateGWFConfigData"),
	REMOVE_FILES("RemoveFilesByFileName"),
	CONVERT("Convert"),
	ORIGINAL_FILE("OriginalFilePreviewPaneContents"),
	CONVERTED_PREVIEW_FILE("ConvertedPreviewFilePreviewPaneContents"),
	INPUT_PREVIEW_FILE("InputPreviewFilePreviewPaneContents"),
	TRJS_PROPERTIES("TRJsProperties"),
	INDEPENDANT_VARS("IndependantVars"),
    
	SAVE_PROJECT("SaveProject"),
	/**
	 * Controller sends a bare new Object() for command keys like this one, so the matching setter
	 * must declare an Object parameter.
	 */
	UNDO_CHANGE("UndoChange"),
	REDO_CHANGE("RedoChange"),
	SAVE_CONVERTED_PREVIEW_FILE_TO_DISK("SaveConvertedPreviewFileToDisk"),
	SAVE_INPUT_PREVIEW_FILE_TO_DISK("SaveInputPreviewFileToDisk"),
	NEW_PROJECT("NewProject"),
	EXIT_APPLICATION("ExitApplication"),
	
	RECODE_FILE_CONFIG("RecodeFileConfig"),
	RECODE_FILE_MISSING_VALUE_SYMBOL("RecodeFileMissingValueSymbol"),
	NEW_RECODE_FILE("NewRecodeFile"),
	RECODE_FILE("RecodeFile"),
	MISSING_VALUE_SYMBOL("MissingValueSymbol"),
	AUTO_GENERATE_RECODE_FILE("AutoGenerateRecodeFile"),
	SAVE_RECODE_FILE_TO_DISK("SaveRecodeFileToDisk"),
	
	SAVE_TRJ_FILES_TO_DISK("SaveTRJFilesToDisk"),
	SAVE_TRJTXT_FILE_TO_DISK("SaveTRJTXTFileToDisk"),
	SAVE_GWF_FILE_TO_DISK("SaveGWFFileToDisk"),
	
	SHOW_CONFIG_GWF_WINDOW("ShowConfigGWFWindow"),
	PREVIEW_RECODE_FILE("PreviewRecodeFile"),
	PREVIEW_TRJTXT_FILE("PreviewTRJTXTFile"),
	PREVIEW_GWF_FILE("PreviewGWFFile"),
	
	STATE_VARS_CONFIG("StateVarsConfig"),
	APPLY_STATE_VARS_CONFIG("ApplyStateVarsConfig"),
	INDEPENDENT_VARS_CONFIG("IndependentVarsConfig"),
	APPLY_INDEPENDENT_VARS_CONFIG("ApplyIndependentVarsConfig"),
	GWF_CONFIG("GWFConfig");


	private final String propertyName;
	public String toString(){
		return this.propertyName;
	}
	Property(String propertyName){
		this.propertyName = propertyName;
	}

}
