package controller;

import debug.Main;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class Reader{
	/**
	 * reads the whole file into a string
	 * @param file
	 * @return the file contents, or null if the file was not found
	 */
	public static String readFromFile(File file){
		// Reads one character at a time with FileReader's default charset.
		int c;
		StringBuffer data = new StringBuffer();
		// The reader is closed on a read error too.
		try(FileReader reader = new FileReader(file)){
			BufferedReader input = new BufferedReader(reader);
			for(c = input.read(); c != -1; c = input.read()){
				data.append((char) c);
			}
		}
		catch(FileNotFoundException ex){
			// A missing file gives null, not an empty string.
			return null;
		}
		catch(IOException ex){
			// Any other read error is printed, and the characters read before it are returned.
			Main.print(ex);
		}
		return data.toString();
	}
	
	
}
