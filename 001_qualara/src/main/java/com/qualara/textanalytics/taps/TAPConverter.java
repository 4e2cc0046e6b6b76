/*
 * Converts text analytics packages to JSON from the command line. main reads the input and output
 * directories from pairs of flags and passes them to toJSON. toJSON walks the input tree
 * recursively, loads each ".tap" file with TAPUtil.loadTAP and writes TAPInfo.toJSON as UTF-8.
 * Every converted file goes straight into the output directory, whatever subdirectory it came
 * from.
 */
package com.qualara.textanalytics.taps;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.Vector;

public class TAPConverter {

    /**
     * Converts every .tap file found under a directory (recursively) into JSON.
     * 
     * @param directory the directory to scan
     * @param jsonDirectory the output directory; when empty, each file is written next to its source as "X.json.tap"
     */
    private  void  toJSON(String directory , String jsonDirectory)
    {
    
        Vector<String> files= new Vector<String>(); 
        System.out.println("Convert from: "+directory + " directory to: "+jsonDirectory+" directory");
       
        File dir=new File(directory);
        
        File[] allFiles= dir.listFiles();
        
        // The output directory, with any missing parents, is created before the loop; each
        // recursive call checks it again.
        if(jsonDirectory!=null && !jsonDirectory.isEmpty()){
            File jsonDir = new File(jsonDirectory);
            if(!jsonDir.exists()){
                jsonDir.mkdirs();
            }
        }
        
        for(int i=0;i<allFiles.length;i++){
            try{
                File file = allFiles[i];
                
                if (file.exists()){
                    if (file.isDirectory()){
                        // The same output directory is passed down, so the subdirectory layout is
                        // not kept in the output.
                        toJSON(file.getAbsolutePath(),jsonDirectory);
                    }else{
                        String fileName = file.getName();
                        if(fileName.endsWith(".tap")){
                            System.out.println("Convert: "+fileName);
                            String outDirectory = jsonDirectory;
                            if(outDirectory==null || outDirectory.isEmpty()){
                                // The fallback applies to this file only, and recursive
                                // calls still get the original value. The JSON goes next to
                                // the source as "X.json.tap", as TAPInfo writes it.
                                outDirectory=directory;
                                fileName=fileName.substring(0,fileName.length()-".tap".length())+".json.tap";
                            }
                            // In an output directory the output keeps the .tap name.
                            String jsonFileName   = outDirectory+File.separator+fileName;
                            
                            TAPInfo tapInfo = TAPUtil.loadTAP(file);
                            // When loadTAP returns null, no output file is written for that
                            // package.
                            if(tapInfo!=null){
                                BufferedWriter  writer  =   new BufferedWriter(new OutputStreamWriter(new FileOutputStream(jsonFileName),"UTF-8"));
                                writer.write( tapInfo.toJSON());
                                writer.close();
                            }
                        }
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            
        }
      
    }

    
    private static void showHelp() {
        String usage = "";
        usage += "Usage: TAPConverter -inputdir <inputdir> -outputdir <outputdir>" + "\n";
        usage += "	               (to convert TA packages into JSON )" + "\n";

        System.out.println(usage);

    }

    public static void main(String[] args) {
        String inputdir=""; 
        String outputdir="";
        // Flags are read in pairs, with each value right after its flag. "-help" or any unknown
        // flag prints the usage and ends without converting.
        for (int i = 0; i < args.length; i = i + 2) {
            if ((args[i]).equalsIgnoreCase("-help")) {
                TAPConverter.showHelp();
                return;
            } else if ((args[i]).equalsIgnoreCase("-inputdir")) {
                inputdir = args[i + 1];
            } else if ((args[i]).equalsIgnoreCase("-outputdir")) {
                outputdir = args[i + 1];
        
            }else {
                TAPConverter.showHelp();
                return;
            }
         
        }
            
        try{
            TAPConverter converter = new TAPConverter();
            converter.toJSON(inputdir, outputdir);
            // Exit status is 0 after the walk and -1 only if an exception escapes toJSON.
            System.exit(0);
        }catch(Exception e){
            e.printStackTrace();
            System.exit(-1);
        }
            
    }

}
