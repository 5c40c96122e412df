package controller;

import debug.Main;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Writer{
	/**
	 * writes the string into the file, creating missing parent folders first
	 * @param file
	 * @param data
	 */
	public static void writeToFile(File file, String data){
		try{
			if(file.getAbsoluteFile().getParentFile() != null){
				file.getAbsoluteFile().getParentFile().mkdirs();
			}
			FileWriter writer = new FileWriter(file);
			writer.write(data);
			writer.close();
		}
		catch(IOException ex){
			Main.print(ex);
		}
	}
}
