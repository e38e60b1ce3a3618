/*
 * Loads and saves a text file of per-level records under the external storage directory, one entry
 * per line. readLinesFromFile returns an array of MAX_LEVELS+1 entries and fills in defaults when
 * the file is absent. writeLinesToFile writes an array back line by line, either replacing the
 * file or extending it.
 */
package com.dalvedor.matchup;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class FileManager {
	
    public String[] readLinesFromFile(String fileName) {		
    	// If the file has fewer lines than this array, the remaining entries stay null in the
    	// result.
    	String lines[] = new String[SurfaceGame.MAX_LEVELS+1];
		try {
		    // Open the file that the records are saved in
	        File sdcard = Environment.getExternalStorageDirectory();
	        File file = new File(sdcard,fileName);
	        if (file.exists()) {
				FileInputStream fstream = new FileInputStream(file);
	        	// Get the object of DataInputStream
				DataInputStream in = new DataInputStream(fstream);
				BufferedReader br = new BufferedReader(new InputStreamReader(in));
				String strLine;
				int i = 0;
				try {
					while ((strLine = br.readLine()) != null)   {
						lines[i] = strLine;
						i++;
					}
				} finally {
		        	in.close();
				}
	        } else {
			    // The default record has "1" as its first entry and "0" in every later entry.
			    lines[0] = "1";
		    	for (int i = 1; i < SurfaceGame.MAX_LEVELS+1; i++){
		    		lines[i] = "0";
			    }
	        }
		} catch (Exception e) {}
		return lines;
    }

    public void writeLinesToFile(String fileName, String[] recordByLevel, boolean append) {
    	PrintWriter pw =null;
        try {
          File sdcard = Environment.getExternalStorageDirectory();
          File file = new File(sdcard,fileName);

          // True adds the lines after the existing content; false truncates the file first.
          if(append){
        	  pw = new PrintWriter(new FileWriter(file, true));
          }else{
        	  pw = new PrintWriter(new FileWriter(file));
          }
          
          for(int i=0; i < recordByLevel.length; i++){
        	  pw.println(recordByLevel[i]);
          }
          pw.flush();

        } catch (IOException e) {
          } finally{
            //close the file
        	  if (pw != null) pw.close();
          }
    }

}
