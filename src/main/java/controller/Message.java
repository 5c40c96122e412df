/*
 * Names the notifications meant for views. Each constant carries a string name, and toString
 * returns that string rather than the constant's own name.
 */
package controller;

/** Message for the view objects transmitted to the view by the controller if model data has changed */
public enum Message{
	ADD_INPUT_DATA_FILES("AddInputDataFiles"),
	ADD_RECODE_FILE("AddRecodeFile"),
	CONFIG_RECODE_FILE("ConfigRecodeFile"),
	SET_MISSING_VALUE_SYMBOL("SetMissingValueSymbol"),
		
	
	RENAME_FILE("RenameFile"),

	ADD_TRJ_FILES("AddTRJFiles"),
	REMOVE_TRJ_FILES("RemoveTRJFiles"),
	REMOVE_TRJ_FILE("RemoveTRJFile"),
	
	ADD_GWF_FILE("AddGWFFile"),
	ADD_TRJTXT_FILE("AddTRJTXTFile"),
	
	DATA_LOADED("DataLoaded"),
	/**
	 * Its string, DataUnloaded, does not follow the constant name, so any comparison against
	 * toString() has to use that string.
	 */
	REMOVE_DATA_FILES("DataUnloaded"),
	DISABLE_INPUT_FILE_PREVIEW("DisableInputFilePreview"),
	DISABLE_CONVERT_FILE_PREVIEW("DisableConvertFilePreview"),
	INPUT_PREVIEW_FILE_CHANGED("InputPreviewFileChanged"),
	CONVERTED_PREVIEW_FILE_CHANGED("ConvertedPreviewFileChanged"),
	TEMP_CONVERTED_PREVIEW_FILE_CHANGED("TempConvertedPreviewFileChanged"),
	UNDO_AVAILABLE("UndoAvailable"),
	REDO_AVAILABLE("RedoAvailable"),
	SHOW_RECODE_WINDOW("ShowRecodeWindow"),
	SET_RECODE_FILE("SetRecodeFile"),
	SHOW_CONFIG_GWF_WINDOW("ShowConfigGWFWindow"),
	PREVIEW_RECODE_FILE("PreviewRecodeFile"),
	PREVIEW_TRJTXT_FILE("PreviewTRJTXTFile"),
	PREVIEW_GWF_FILE("PreviewGWFFile"),	
	SHOW_STATEVARS_WINDOW("ShowStateVarsWindow"),
	GET_STATEVARS("GetStateVars"),
	SET_STATEVARS("SetStateVars"),
	SHOW_INDEPENDENTVARS_WINDOW("ShowIndependentVarsWindow"),
	GET_INDEPENDENTVARS("GetIndependentVars");
	
	
	/**
	 * Set once by the constructor and never changed.
	 */
	private final String messageName;
	/**
	 * Overrides the enum default, so printing or concatenating a constant yields the string, for
	 * example AddTRJFiles for ADD_TRJ_FILES.
	 */
	public String toString(){
		return this.messageName;
	}
	Message(String messageName){
		this.messageName = messageName;
	}
}
