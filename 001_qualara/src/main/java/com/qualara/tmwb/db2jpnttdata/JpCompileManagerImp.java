/*
 * Compiles a project's dictionaries by writing the project as an XML document in memory and
 * passing it to the main panel's helper under the name "NTTDataCompilation", then turning the
 * engine's execution callbacks into compile change and progress events. The constructor chooses
 * two folders, and compile checks that both exist, removes any leftover cancel file, builds the
 * XML and launches. The result arrives later through the callbacks, not through the return of
 * compile. Each change event first updates the internal state read by isCompiling and
 * isCancelling, then reaches the registered listeners.
 */
package com.qualara.tmwb.db2jpnttdata;

import com.qualara.ae.client.meta.ExecutionListener;
import com.qualara.ae.client.meta.ExecutionResults;
import com.qualara.ae.client.meta.Progress;
import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.exceptions.GenerateTypeCodeException;
import com.qualara.tmwb.exceptions.MatchTypeALLException;
import com.qualara.tmwb.exceptions.NoProjectFoundException;
import com.qualara.tmwb.exceptions.UnexpectedMatchingType;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

@Copyright("\r\n" +
"\r\n" + 
"Licensed Materials - Property of Example Corp.\r\n" + 
"\r\n" + 
"Example Products: Text Analytics\r\n" + 
"\r\n" +
"(C) Copyright Example Corp. 2003, 2011\r\n" +
"\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with Example Corp.\r\n" +
"\r\n" )
public class JpCompileManagerImp implements JpCompileManager {
	
	/**
	 * Creates a new instance of this class.
	 *   
	 */
	public JpCompileManagerImp(MainTextMiningPanel mainTextMiningPanel) {	
		this.mainTextMiningPanel = mainTextMiningPanel;
		fProject = null; 
		
		// The state stays empty until the first change event arrives, so isCompiling and
		// isCancelling both return false before any compile has started.
		fState = StateEmpty;
		
		//the folder locations depend on whether the application runs as STAfS
		if(ApplicationConfig.getInstance().isSTAfS())
	  	{
	  		// Under STAfS both folders resolve to the same "lqmine" directory under
	  		// application.home; otherwise the language folder is the server directory and the user
	  		// folder is the application's user-data path.
	  		fLMFolder = new File(System.getProperty("application.home"), "lqmine");
	  	}
	  	else
	  	{
	  		fLMFolder = new File(System.getProperty("application.home"), "ext/bin/spss.TMWBServer");   
	  		
	  	}
	    
		if(ApplicationConfig.getInstance().isSTAfS())
	  	{
	  		fUserFolder = new File(System.getProperty("application.home"), "lqmine");   
	  	}
	  	else
	  	{
		  fUserFolder = 
	  			new File(
	  					ApplicationConfig.getInstance().getApplicationUserData());
	  	}
	}


	@Override
	public void compile(Project project) throws JpCompileException  {
		// The project is stored before the checks, so getProject returns it even when compile then
		// throws.
		fProject = project;
		
		// Either folder missing, or present as a plain file, stops the compile with
		// CANNOT_FIND_FOLDER before anything is generated or launched.
		if( fLMFolder.exists() && fLMFolder.isDirectory())
		{}
		else
			throw new JpCompileException(JpCompileException.CANNOT_FIND_FOLDER, "");
		
		if( fUserFolder.exists() && fUserFolder.isDirectory()) {
		} else
			throw new JpCompileException(JpCompileException.CANNOT_FIND_FOLDER,"");
		
	
		if(ApplicationConfig.getInstance().isSTAfS())
	  	{
			// Built from the same base paths as the language folder, so in both modes the cancel
			// file sits inside fLMFolder.
			fOutCancel = new File(System.getProperty("application.home")+System.getProperty("file.separator")+"lqmine"+System.getProperty("file.separator")+"ilucancel.txt"); 
	  	}
	  	else
	  	{
	  		fOutCancel = new File(System.getProperty("application.home")+System.getProperty("file.separator")+"ext/bin/spss.TMWBServer"+System.getProperty("file.separator")+"ilucancel.txt"); 
	  	}
		
		//delete if file exist
		if( fOutCancel.exists())
			if  ( !fOutCancel.delete() ) {
				// A stale cancel file that cannot be removed aborts the compile with code 4 and
				// the file's absolute path as the message.
				throw new JpCompileException(4,"can't delete file: "+ fOutCancel.getAbsolutePath());

			}
		
		
	
	    // The adapter's own callbacks supply the event sources, so listeners see this adapter as
	    // the source rather than the manager. onError sends the combined source, error and trace
	    // text as one progress message before the failure event, so progress listeners get the
	    // details first.
	    ExecutionListener compileListener = new ExecutionListener()	
		{
			public void onCancel ()
			{
			}
			public void onError (String source, String error, String trace)
			{
				fireCompileProgressEvent(new JpCompileProgressEvent(this, source + " " + error + " " +  trace));
				fireCompileChangeEvent(new JpCompileChangeEvent(this, JpCompileChangeEvent.COMPILE_FAILED));
			}
			
			public void onInit (String info)
			{
				fireCompileChangeEvent(new JpCompileChangeEvent(this, JpCompileChangeEvent.COMPILE_STARTED));
			}
			
			public void onMessage (String message)
			{
				fireCompileProgressEvent(new JpCompileProgressEvent(this, message));
			}
			
			public void onProgress (Progress progress)
			{
				fireCompileProgressEvent(new JpCompileProgressEvent(this, progress.toString()));
			}
			
			public void onSuccess (ExecutionResults results)
			{
				fireCompileChangeEvent(new JpCompileChangeEvent(this, JpCompileChangeEvent.COMPILE_COMPLETED));
			}
		};
		
		
		// The two false flags and the null argument are passed unchanged to the generator, and the
		// whole document is collected in the buffer before launching.
		JpSPSSMLGenerator generator = new JpSPSSMLGenerator();
		StringBuffer xmlFromMemory = new StringBuffer("");
		try  {
			generator.generateSPSSMLFromMemory(project, xmlFromMemory, null, false, false);
		
		} catch (IOException e) {
			// Each checked failure from generation is rewrapped as UNKNOWN with the cause kept,
			// which lets compile declare only JpCompileException.
			throw new JpCompileException(JpCompileException.UNKNOWN, e);
		} catch (SQLException e) {
			throw new JpCompileException(JpCompileException.UNKNOWN, e);
		} catch (MatchTypeALLException e) {
			throw new JpCompileException(JpCompileException.UNKNOWN, e);
		} catch (UnexpectedMatchingType e) {
			throw new JpCompileException(JpCompileException.UNKNOWN, e);
		} catch (GenerateTypeCodeException e) {
			throw new JpCompileException(JpCompileException.UNKNOWN, e);
		} catch (NoProjectFoundException e) {
			throw new JpCompileException(JpCompileException.UNKNOWN, e);
		}
		
		
		mainTextMiningPanel.getASProtoHelper().launchNttDataCompilation("NTTDataCompilation", xmlFromMemory.toString(), compileListener);
	

	}

	/**
	 * Updates the compile state and notifies the registered compile listeners. 
	 * 
	 * @param evt	the compile change event.
	 */
	public void fireCompileChangeEvent(JpCompileChangeEvent evt)
	{
								JpCompileChangeEvent finalEvt = evt;
								
								// The internal state is updated before any listener runs, so a
								// listener calling isCompiling sees the new state.
								compileEventNotification(evt);
								
								// Listeners are called while the set is locked, in the order they
								// were first added, and a listener registered twice is called
								// once; a listener must not add or remove compile listeners from
								// inside its callback.
								synchronized (fCompileListeners) {
									Iterator<JpCompileListener> listeners = fCompileListeners.iterator();
									
									while (listeners.hasNext()) {

										JpCompileListener listener = listeners.next();
										
										listener.compileEventNotification(finalEvt);
										
									}
								}
	}
	
	/**
	 * Signals that a compile process has advanced its progress.
	 * 
	 * @param evt	the compile progress event.
	 */
	public void fireCompileProgressEvent(JpCompileProgressEvent evt)
	{
		
		Iterator<JpCompileProgressListener> listeners = fCompileProgressListeners.iterator();
		

		
		// Progress events change no state, and because the list keeps duplicates, a listener added
		// twice is notified twice.
		compileProgressEventNotification(evt);
		synchronized (fCompileProgressListeners) {
			
			while (listeners.hasNext()) {
				
				JpCompileProgressListener listener = listeners.next();
				
				listener.compileProgressEventNotification(evt);
				
			}
		}
	}

	@Override
	public void addListener(JpCompileListener listener) {
		synchronized (fCompileListeners) {
			
			fCompileListeners.add(listener);
			
		}
	}

	@Override
	public void removeListener(JpCompileListener listener) {
		synchronized (fCompileListeners) {
			
			fCompileListeners.remove(listener);
			
		}
	}

	@Override
	public void addProgressListener(JpCompileProgressListener listener) {
		synchronized (fCompileProgressListeners) {
			
			fCompileProgressListeners.add(listener);
			
		}
	}

	@Override
	public void removeProgressListener(JpCompileProgressListener listener) {
		synchronized (fCompileProgressListeners) {
			
			fCompileProgressListeners.remove(listener);
			
		}
	}

	@Override
	public boolean isCompileNeeded() {
		// Starts as true and changes only through setCompileNeeded, since compile never resets it.
		return  isCompileNeeded;
		
	}

	@Override
	public void setCompileNeeded(boolean choice) {
		isCompileNeeded = choice;

	}

	
	public void compileEventNotification(JpCompileChangeEvent event)
	{
		// COMPILE_ONEDIC_COMPLETED and COMPILE_INPUTGENERATOR_ERROR_OCCURED fall through to the
		// default branch, which throws an AssertionError when assertions are enabled and otherwise
		// leaves the state as it was.
		switch (event.getEventType())
		{
			case JpCompileChangeEvent.COMPILE_STARTED:
				fState = StateUpdating;
			break;
			
			case JpCompileChangeEvent.COMPILE_CANCEL_PENDING:
				fState = StateCancelling;
			break;
			
			case JpCompileChangeEvent.COMPILE_CANCEL_COMPLETED:
			case JpCompileChangeEvent.COMPILE_COMPLETED:
			case JpCompileChangeEvent.COMPILE_FAILED:
				// Completion, failure and finished cancellation all map to the done state, so
				// after any of them both isCompiling and isCancelling return false.
				fState = StateCompileDone;
			break;
	
			default:
				assert false;
			break;
		}
	}
	
	public void compileProgressEventNotification(JpCompileProgressEvent event)
	{
	}
	
	public Project getProject()
	{
		return fProject;
	}

	@Override
	public boolean cancel() {
		return true;
	}
	
	public boolean isCompiling()
	{
		return fState == StateUpdating;
	}
	
	public boolean isCancelling()
	{
		return fState == StateCancelling;
	}
	

	
	private final Set<JpCompileListener> fCompileListeners = 
			new LinkedHashSet<JpCompileListener>();
	private final List<JpCompileProgressListener> fCompileProgressListeners = 
			new LinkedList<JpCompileProgressListener>();
	
	boolean isCompileNeeded = true;
	
	/**
	 * Internal states driven only by compileEventNotification; the values matter only for equality
	 * checks.
	 */
	private static final int StateEmpty = 0;
	private static final int StateUpdating = 1;
	private static final int StateCompileDone = 2;
	private static final int StateCancelling = 3;
	
	private int fState;
	
	private File fLMFolder, fUserFolder;
	
	private Project fProject;
	
	private MainTextMiningPanel mainTextMiningPanel;
	
	File fOutCancel;
}
