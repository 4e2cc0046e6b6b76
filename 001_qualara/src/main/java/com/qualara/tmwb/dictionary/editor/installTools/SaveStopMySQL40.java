/*
 * Given the arguments "REMOVE" and a MySQL install directory, copies the tmwb and rosetta database
 * directories from that install's data folder into a tmp folder on the same drive, then shuts the
 * server down with mysqladmin and removes the mysqld-nt service. The RemoveService constructor
 * fills the shared static fields pathSep and osName, which both of its methods read, so it must be
 * built before either is called. Each step builds a shell command, runs it with Runtime.exec,
 * echoes one of the child's output streams to standard output and waits for the child to end.
 * Failures are printed, not rethrown.
 */
package com.qualara.tmwb.dictionary.editor.installTools;

import com.qualara.copyright.Copyright;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;

/**
 * Helper code to save the data of a local TMWB MySQL 4.0 server, then stop and remove it
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public class SaveStopMySQL40
{
    /**
     * Both fields stay null until a RemoveService is constructed.
     */
    static String pathSep;
    static String osName;

    public static void main(String[] args)
    {
        // A run with no arguments exits with status 99.
        if(args.length == 0)
        {
            System.err.println("No arguments!");
            System.exit(99);
        }

        // Any first argument other than REMOVE falls through, and the program ends without doing
        // anything.
        if (args[0].equals("REMOVE"))
        {
            // REMOVE needs exactly one more argument, the MySQL install directory: "REMOVE
            // C:\mysql" passes, while "REMOVE" alone or with extra arguments exits with status 99.
            if(args.length != 2)
            {
                System.err.println("INSTALL: missing argument(s)");
                System.exit(99);
            }
            RemoveService removeMySQL = new RemoveService();
            // Saving runs first, so the copies are taken before the server is shut down and its
            // service removed.
            removeMySQL.copyDataBaseFiles(args[1]);
            removeMySQL.stopAndRemoveFromServices(args[1]);
        }
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

    static class RemoveService
    {
        /**
         * Sets the static fields that every later command depends on.
         */
        public RemoveService()
        {
            pathSep = System.getProperty("file.separator");
            osName  = System.getProperty("os.name");
            return;
        }

        private void copyDataBaseFiles(String mySQLPathName)
        {
            // The drive is the first two characters, so "C:\mysql" gives "C:" and a temp path of
            // "C:\tmp"; a path shorter than two characters throws here.
            String drive = mySQLPathName.substring(0,2);
            String tempPath = drive + pathSep + "tmp";
            File tempDir = new File(tempPath);

            if(!tempDir.exists())
            {
                // mkdir creates only this one level.
                tempDir.mkdir();
            }

            try
            {
                File tmwbPath = new File(mySQLPathName + pathSep + "data" +pathSep + "tmwb");
                // Each database directory is copied only if it exists, so a missing tmwb is
                // skipped and rosetta is still tried.
                if(tmwbPath.exists())
                {
                    File tempTMWB = new File(tempPath + pathSep + "tmwb");
                    if(!tempTMWB.exists())
                    {
                        tempTMWB.mkdir();
                    }

                    // If os.name contains "95", "98" or "Me", the command is prefixed with
                    // "start"; any other name, such as "Windows XP", gets "cmd /c".
                    StringBuffer launchCmd
                        = (osName.indexOf("95") == -1
                        && osName.indexOf("98") == -1
                        && osName.indexOf("Me") == -1)
                        ? new StringBuffer("cmd /c ")
                        : new StringBuffer("start ");

                    // Builds, for example, cmd /c copy "C:\mysql\data\tmwb\*.*"  "C:\tmp\tmwb".
                    launchCmd.append("copy \"" + mySQLPathName + pathSep + "data" +pathSep + "tmwb" + pathSep + "*.*\"");
                    launchCmd.append("  \"" + tempPath + pathSep + "tmwb\"");
                    Process proc = Runtime.getRuntime().exec(launchCmd.toString());

                    // look at the return stream - which will contain an error message on failure
                    BufferedInputStream buff = new BufferedInputStream(proc.getInputStream());
                    int c;
                    // Reads the child's standard output one byte at a time and prints each byte as
                    // a char until the end of the stream.
                    while ((c = buff.read()) != -1)
                    {
                        System.out.print((char)c);
                    }
                    buff.close();

                    // Blocks until the copy process ends, so the next copy and the shutdown start
                    // only after it has finished.
                    proc.waitFor();                    
                }

                // Repeats the same create, copy, echo and wait sequence for the rosetta directory.
                File rosettaPath = new File(mySQLPathName + pathSep + "data" +pathSep + "rosetta");
                if(rosettaPath.exists())
                {
                    File tempSTAfS = new File(tempPath + pathSep + "rosetta");
                    if(!tempSTAfS.exists())
                    {
                        tempSTAfS.mkdir();
                    }

                    StringBuffer launchCmd
                        = (osName.indexOf("95") == -1
                        && osName.indexOf("98") == -1
                        && osName.indexOf("Me") == -1)
                        ? new StringBuffer("cmd /c ")
                        : new StringBuffer("start ");

                    launchCmd.append("copy \"" + mySQLPathName + pathSep + "data" +pathSep + "rosetta" + pathSep + "*.*\"");
                    launchCmd.append("  \"" + tempPath + pathSep + "rosetta\"");
                    Process proc = Runtime.getRuntime().exec(launchCmd.toString());

                    // look at the return stream - which will contain an error message on failure
                    BufferedInputStream buff = new BufferedInputStream(proc.getInputStream());
                    int c;
                    while ((c = buff.read()) != -1)
                    {
                        System.out.print((char)c);
                    }
                    buff.close();

                    proc.waitFor();
                }
            }
            catch (IOException e)
            {
                // The method returns normally after a failure, so main still goes on to stop and
                // remove the service.
                e.printStackTrace();
            }
            catch (InterruptedException interruptedException)
            {
                interruptedException.printStackTrace();
            }
        }

        private void stopAndRemoveFromServices(String mySQLPathName)
        {
            try
            {
                StringBuffer launchCmd
                    = (osName.indexOf("95") == -1
                    && osName.indexOf("98") == -1
                    && osName.indexOf("Me") == -1)
                    ? new StringBuffer("cmd /c ")
                    : new StringBuffer("start ");
                
                // With the next line this gives, for example, cmd /c "C:\mysql\bin\mysqladmin"
                // shutdown.
                launchCmd.append("\"" + mySQLPathName);
                // Stop the service
                launchCmd.append(pathSep + "bin" + pathSep + "mysqladmin\" shutdown");

                Process proc = Runtime.getRuntime().exec(launchCmd.toString());

                // look at the return stream - which will contain an error message on failure
                BufferedInputStream buff = new BufferedInputStream(proc.getErrorStream());
                // This loop drains the error stream of mysqladmin rather than its standard output.
                int c;
                while ((c = buff.read()) != -1)
                {
                    // error
                    System.out.print((char)c);
                }
                buff.close();

                // The wait plus the five-second sleep must finish before the remove command is
                // built.
                proc.waitFor();
                
                // Give a few seconds to let the server stop before removal
                Thread.sleep(5000);
                
                // A fresh buffer is needed because the old one still holds the shutdown command.
                launchCmd
                    = (osName.indexOf("95") == -1
                    && osName.indexOf("98") == -1
                    && osName.indexOf("Me") == -1)
                    ? new StringBuffer("cmd /c ")
                    : new StringBuffer("start ");
                
                // With the next line this gives, for example, cmd /c "C:\mysql\bin\mysqld-nt"
                // --remove.
                launchCmd.append("\"" + mySQLPathName);
                // Remove the service
                launchCmd.append(pathSep + "bin" + pathSep + "mysqld-nt\" --remove");

                proc = Runtime.getRuntime().exec(launchCmd.toString());

                // look at the return stream - which will contain an error message on failure
                buff = new BufferedInputStream(proc.getInputStream());
                while ((c = buff.read()) != -1)
                {
                    System.out.print((char)c);
                }
                buff.close();

                proc.waitFor();
            }
            catch (IOException e)
            {
                // Shutdown and removal share one try block, so an exception during shutdown skips
                // the removal step.
                e.printStackTrace();
            }
            catch (InterruptedException interruptedException)
            {
                interruptedException.printStackTrace();
            }
            return;
        }
    }
}
