/*
 * Shows a small modal progress dialog while a worker thread checks, for the user running the
 * application, whether the shipped libraries and project templates must be installed into their
 * dictionary database. The constructor starts the worker before making the dialog visible. Because
 * the dialog is modal, setVisible blocks the caller until the worker calls stopThread and disposes
 * the dialog. The worker compares the shipped libraries with the user's published libraries and
 * installs those without a name clash. Clashing names go to a conflict dialog, whose choices
 * showConflictDialog then applies.
 */
package com.qualara.tmwb.dictionary.editor.gui.threadDialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.UserAccess;
import com.qualara.tmwb.dictionary.db_api.UserInfo;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.dataClasses.InstallLibrariesList;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.installLibrariesDialogs.InstallLibrariesDialog;
import com.qualara.tmwb.dictionary.editor.gui.importExport.ExportManager;
import com.qualara.tmwb.dictionary.editor.managers.ProjectManager;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import org.apache.logging.log4j.LogManager;

@Copyright
(
	"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n"
)


public class InitDatabaseThreadDialog extends JDialog
{
	private JProgressBar progressBar = new JProgressBar();
	private JPanel mainPanel;
	// Created with the dialog, so the constructor's single start call runs it once per dialog.
	private MyThread myThread = new MyThread();
	private String title2 = "";
	private MainTextMiningPanel mainTextMiningPanel;

	/** Creates a new instance of InitDatabaseThreadDialog */
	public InitDatabaseThreadDialog(Frame owner, String title, MainTextMiningPanel mainTextMiningPanel)
	{
		super(owner, title, true);
		this.mainTextMiningPanel = mainTextMiningPanel;
		setUndecorated(false);
		setDefaultLookAndFeelDecorated(false);
		initComponents();
		// The worker must start before setVisible, because on a modal dialog setVisible does not
		// return until the worker disposes the dialog.
		myThread.start();
		setSize(300, 50);
		Point p = Utils.getCenterLocation(this, owner.getToolkit().getScreenSize());
		setLocation(p);
		setVisible(true);
	}

	private void initComponents()
	{
		getContentPane().setLayout(new BorderLayout());
		mainPanel = new JPanel(new GridLayout(1, 1, 5, 5));
		mainPanel.setBackground(Color.blue);
		mainPanel.add(progressBar);

		getContentPane().add(new JLabel(title2), BorderLayout.NORTH);
		getContentPane().add(mainPanel, BorderLayout.CENTER);

		pack();
	}


	public void startThread()
	{
		myThread.start();
	}

	// Called from the worker thread once its work ends or fails; dispose releases the modal wait
	// in the constructor.
	public void stopThread()
	{
		try
		{
			setVisible(false);
			dispose();
		}
		catch (Exception e)
		{
			LogManager.getLogger(this.getClass().getName()).debug("", e); 
		}
	}

	// Works only when the user is new (they are added first) or their record says a
	// shipped-library update is needed. Afterwards updateUser resets the user, so later starts
	// skip the work. On SQLException or IOException that reset is skipped, so the check runs again
	// next time.
	protected void checkShippedLibraries()
	{
		boolean update = false;
		Vector dialogLibraryList = new Vector();
		Vector updateShippedLibrary = new Vector();
		try
		{
			UserAccess userAccess = new UserAccess(mainTextMiningPanel.getConnectionManager());
			String userName = System.getProperty("user.name");
			UserInfo userInfo = userAccess.getUserInfo(userName);
			if (userInfo == null)
			{
				userAccess.addUser(userName);
				update = true;
			}
			else if (userInfo.getShippedLibrariesUpdateNeeded())
			{
				update = true;
			}

			if (update)
			{
				// Shipped libraries are matched to the user's published libraries by name,
				// ignoring case; shipped libraries with no match are not put in either list.
				LibraryInfo[] virginLibraryInfo = DBUtils.getVirginShippedLibraryInfoList(mainTextMiningPanel);
				LibraryInfo[] allPublishedLibraryInfo = DBUtils.getAllPublishedLibrariesByOwner(userName, mainTextMiningPanel);
				//determine if shipped libraries have been installed, need to be updated, or whichare renamed or conflict with an existing
				//published library.  Installed means the last project of the shipped library is (SPSS Install); otherwise there is a conflict
				//display conflict dialog
				for (int i = 0; i < virginLibraryInfo.length; i++)
				{
					String virginName = virginLibraryInfo[i].getLibraryName();
					for (int j = 0; j < allPublishedLibraryInfo.length; j++)
					{
						String publishedName = allPublishedLibraryInfo[j].getLibraryName();
						if (virginName.equalsIgnoreCase(publishedName))
						{
							// Example: shipped {Core, Extra}; published "core" with last project
							// "(SPSS Install)" and "Extra" with last project "Proj1". Core goes to
							// updateShippedLibrary and Extra becomes a conflict entry, so the
							// dialog path below is taken.
							if (allPublishedLibraryInfo[j].getLastProject().equals("(SPSS Install)"))
							{
								updateShippedLibrary.add(virginName);
							}
							else
							{
								InstallLibrariesList libraryList = new InstallLibrariesList(virginName, true, false, "");
								dialogLibraryList.add(libraryList);
							}
						}
					}
				}
				if (dialogLibraryList.size() > 0)
				{
					// In the conflict path the shipped libraries with no name match are installed
					// inside showConflictDialog. Here only the queued names are refreshed.
					showConflictDialog(dialogLibraryList, virginLibraryInfo, userName);

					for (int i = 0; i < updateShippedLibrary.size(); i++)
					{
						String virginName = (String) updateShippedLibrary.get(i);
						LibraryUtilities.checkAddUserShippedLibrary(virginName,mainTextMiningPanel);
					}
				}
				else
				{
					// With no conflicts, every shipped library goes through
					// checkAddUserShippedLibrary, whether it was queued or not.
					for (int i = 0; i < virginLibraryInfo.length; i++)
					{
						String virginName = virginLibraryInfo[i].getLibraryName();
						LibraryUtilities.checkAddUserShippedLibrary(virginName,mainTextMiningPanel);
					}
				}
				//import project templates if any exist
				String home = ApplicationConfig.getInstance().getApplicationHome();
				String fileSeparator = System.getProperty("file.separator");
				// Each template file under the application home's templates folder is imported.
				// Only the first project of each import is saved, as a template owned by "(SPSS
				// Install)" and with an empty database name.
				for (int i = 0; i < MainTextMiningPanel.getTemplates().length; i++)
				{
					String fileName = home + fileSeparator + "templates" + fileSeparator + MainTextMiningPanel.getTemplates()[i];
					Vector projects = ExportManager.getImportProjects(fileName, true, mainTextMiningPanel);
					if (projects != null){
						Project project = (Project) projects.get(0);
						setOwner(project, "(SPSS Install)");
						project.setIsTemplate(true);
						project.setDBName("");
						mainTextMiningPanel.getDictionaryRepository().saveProject(project);
					}
				}
				userAccess.updateUser(userName, false, false);
			}
		}
		catch (SQLException e)
		{
			DBUtils.handleSQLException(e,Translator.translate("cannotAccessDB"));
			return;
		}
		catch (IOException ioException) {
			LogManager.getLogger(this.getClass().getName()).debug("", ioException); 
		} 
	}

	/**
	 * All libraries in the project are installed - so set owner for the libraries
	 * and project to SPSS instal.
	 * @param project	Project whose owner is to be set.
	 * @param owner	New name for the owner
	 */
	private void setOwner(Project project, String owner){
		// The owner is set on the project and on each of its libraries, so both carry the same
		// owner.
		project.setOwner(owner);
		Vector libs = project.getLibraries();
		for (int i = 0; i<libs.size(); i++){
			ProjectLibrary library = (ProjectLibrary) libs.get(i);
			library.setLibraryOwner(owner);
		}
	}

	/**
	 * Show the conflict dialog.
	 * @param dialogLibraryList
	 * @param virginLibraryInfo
	 * @param userName
	 * @throws SQLException
	 */
	private void showConflictDialog(Vector dialogLibraryList, LibraryInfo[] virginLibraryInfo, String userName)
		throws SQLException
	{
		// The install dialog is modal, so getReturnValue is read only after the user closes it.
		// Any value other than 0 leaves every library unchanged.
		InstallLibrariesDialog installLibrariesDialog = new InstallLibrariesDialog(mainTextMiningPanel, true, dialogLibraryList);
		installLibrariesDialog.setLocation(Utils.getCenterLocation(installLibrariesDialog, this.getToolkit().getScreenSize()));
		installLibrariesDialog.setVisible(true);
		int returnValue = installLibrariesDialog.getReturnValue();
		if (returnValue == 0)
		{
			InstallLibrariesList[] conflictLibraryList = installLibrariesDialog.getInstallList();
			for (int i = 0; i < virginLibraryInfo.length; i++)
			{
				// When isConflict stays false, the shipped library is installed under its original
				// name after the loop. This covers libraries with no conflict entry and those
				// whose existing copy was renamed out of the way.
				boolean isConflict = false;
				String virginName = virginLibraryInfo[i].getLibraryName();
				for (int j = 0; j < conflictLibraryList.length; j++)
				{
					String conflictName = conflictLibraryList[j].getLibraryName();
					if (conflictName.equalsIgnoreCase(virginName))
					{
						//if conflicting library exists, apply the option chosen for it - publish new, overwrite, rename or don't import
						if (conflictLibraryList[j].getPublishNewLibrary())
						{
							ProjectLibrary projLibrary = mainTextMiningPanel.getDictionaryRepository().getLibrary(virginName, userName);
							// The library is detached from the projects that use it before
							// renaming, and the returned project list is used to reattach it under
							// the new name.
							Vector projs = ProjectManager.removeLibrariesFromProject(projLibrary, userName, mainTextMiningPanel);

							LibraryUtilities.renameLibrary(virginName, conflictLibraryList[j].getPublishLibraryName(),mainTextMiningPanel);
							// The renamed copy is flagged as not shipped, which frees the original
							// name for the fresh shipped install after the loop.
							mainTextMiningPanel.getDictionaryRepository().setAsShippedLibrary(conflictLibraryList[j].getPublishLibraryName(), userName, false);

							projLibrary = mainTextMiningPanel.getDictionaryRepository().getLibrary(
								conflictLibraryList[j].getPublishLibraryName(), userName);
							ProjectManager.insertLibraryIntoProjects(projs, projLibrary, mainTextMiningPanel);
						}
						else if (conflictLibraryList[j].getInstall() && conflictLibraryList[j].getOverWrite()){
							// Overwrite deletes the user's library and recreates the shipped one
							// in its place, so the later install step is skipped.
							mainTextMiningPanel.getDictionaryRepository().deleteLibrary(virginName, userName);
							mainTextMiningPanel.getDictionaryRepository().recreateShippedLibrary(mainTextMiningPanel, virginName, userName);
							isConflict = true;
						}
						else if (conflictLibraryList[j].getInstall())
						{
							ProjectLibrary projLibrary = mainTextMiningPanel.getDictionaryRepository().getLibrary(virginName, userName);
							Vector projs = ProjectManager.removeLibrariesFromProject(projLibrary, userName, mainTextMiningPanel);

							LibraryUtilities.renameLibrary(virginName, conflictLibraryList[j].getRename(),mainTextMiningPanel);
							mainTextMiningPanel.getDictionaryRepository().setAsShippedLibrary(conflictLibraryList[j].getRename(), userName, false);

							projLibrary = mainTextMiningPanel.getDictionaryRepository().getLibrary(conflictLibraryList[j].getRename(), userName);
							ProjectManager.insertLibraryIntoProjects(projs, projLibrary, mainTextMiningPanel);

						}
						else
						{
							// With neither install nor publish chosen, the existing library keeps
							// its name and is only flagged as shipped. No new copy is installed.
							mainTextMiningPanel.getDictionaryRepository().setAsShippedLibrary(virginName, userName, true);
							isConflict = true;
						}
						break;
					}
				}
				if (!isConflict)
				{
					LibraryUtilities.checkAddUserShippedLibrary(virginName,mainTextMiningPanel);
				}
			}
		}
	}

	@Copyright
	(
		"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n"
	)
	class MyThread extends Thread
	{
		@Override
		public void run()
		{
			try
			{
				// The progress bar stays indeterminate because the work reports no amount of
				// progress.
				progressBar.setIndeterminate(true);
				// Pause so that the modal dialog shows before quick work ends and hides it.
				sleep(200);
				checkShippedLibraries();
			}
			catch (Exception e)
			{
				LogManager.getLogger(this.getClass().getName()).debug("", e); 
			}
			// Runs after the try, even if checkShippedLibraries threw, so the modal dialog always
			// closes and the constructor returns.
			stopThread();
		}
	}
}
