package com.qualara.tmwb.dictionary.editor.util.ui;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.util.ListUtilities;
import com.qualara.tmwb.dictionary.editor.session.MRUEntry;
import com.qualara.tmwb.dictionary.editor.util.io.FileUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.URL;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Keeps the history of visited, recently used and static directories.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class URLHistoryHelper {

    public static final String VISITED_DIRECORIES_UPDATED = "VISITED_DIRECORIES_UPDATED";

    public static final String STATIC_DIRECORIES_UPDATED = "STATIC_DIRECORIES_UPDATED";

    public static final String RECENTLY_USED_DIRECORIES_UPDATED = "RECENTLY_USED_DIRECORIES_UPDATED";

    private static final String FILE_STARTER_TEXT = "file:/";

    public static final int MAX_RECENTLY_USED = 8;

    public static final int MAX_VISITED = 100;

    protected URLList urlStaticList = new URLList();

    protected URLList urlRecentlyUsedList = new URLList();

    protected URLList urlVisitedList = new URLList();

    protected int activeURLIndex = 0;

    /**
     * This is static, so it is shared by every instance. A listener registered on one helper
     * receives events from all of them, and the event source tells them apart.
     */
    protected static Vector actionListenerList = new Vector();

    public URLHistoryHelper() {

    }

    // /////////////// BACK / FORWARD METHODS ///////////////////////

    public boolean hasBackDir() {
        return activeURLIndex > 0;
    }

    public boolean hasForwardDir() {
        // This is false for an empty list as well as at the newest entry.
        return activeURLIndex < urlVisitedList.size() - 1;
    }

    public File getBackDir() {
        return new File(getBackDirPath());
    }

    public String getBackDirPath() {
        // Going back is clamped at 0, so calling this at the start returns the first entry again.
        // The visited list must not be empty.
        activeURLIndex = Math.max(0, activeURLIndex - 1);
        return getVisitedPath(activeURLIndex);
    }

    public File getForwardDir() {
        return new File(getForwardPath());
    }

    public String getForwardPath() {
        // Going forward is clamped at the last entry. With an empty visited list the index becomes
        // -1, and the lookup throws.
        activeURLIndex = Math.min(activeURLIndex + 1, urlVisitedList.size() - 1);
        return getVisitedPath(activeURLIndex);
    }

    public String getCurrentDir() {
        return getVisitedPath(activeURLIndex);
    }

    protected URL getVisitedURL(int index) {
        return ((URLInfo) urlVisitedList.elementAt(index)).getUrl();
    }

    protected String getVisitedPath(int index) {
        URL url = getVisitedURL(index);
        return url.getPath();
    }

    // /////////////// VISITED URLS LIST ///////////////

    public void addToVisitedList(File file) {
        if (file != null) {
            addToVisitedList(file.getAbsolutePath());
        }
    }

    public void addToVisitedList(String path) {
        if (path != null) {
            addToVisitedList(getURL(path));
        }
    }

    public void addToVisitedList(URL url) {
        if ((url != null) && doesURLExist(url)) {
            // Only compare against the last entry when the current position is at the end
            URLInfo lastURLInfo = null;
            // The last entry is compared only when the current position is the newest entry. After
            // going back, even a repeat of the last entry is added as new history.
            if ((activeURLIndex + 1) == urlVisitedList.size()) {
                lastURLInfo = (URLInfo) urlVisitedList.lastElement();
            }

            URLInfo newURLInf = new URLInfo(url);

            // Re-adding the directory already at the end of the history is ignored, so no listener
            // is notified.
            if ((lastURLInfo == null) || ((lastURLInfo != null) && !lastURLInfo.equals(newURLInf))) {
                if (activeURLIndex >= 0) {
                    // Drop the forward history beyond the current position
                    if ((activeURLIndex + 1) < urlVisitedList.size()) {
                        // Going to a new directory after moving back discards the forward entries,
                        // as a browser does.
                        urlVisitedList.setSize(activeURLIndex + 1);
                    }
                }
                urlVisitedList.addElement(newURLInf);
                ListUtilities.trimListToSize(urlVisitedList, MAX_VISITED, false);
                activeURLIndex = Math.min(activeURLIndex, MAX_VISITED);
                // The current position always ends at the newest entry, even after trimming.
                activeURLIndex = urlVisitedList.size() - 1;
                notifyListeners(VISITED_DIRECORIES_UPDATED);
            }
        }
    } //END: addToVisitedList

    private static boolean doesURLExist(URL url) {
        // The URL path is used as a file path, so this only makes sense for file: URLs.
        String path = url.getPath();
        File file = new File(path);

        boolean exists = (file != null) ? file.exists() : false;
        return exists;
    }

    /**
     * Creates URL from dir and adds it to recently used directory list.
     * 
     * @param file
     *            Recent Directory to add to History.
     */
    public void addRecentDirectory(File file) {
        if (file != null) {
            addToRecentlyUsedList(file.getAbsolutePath());
        }
    }

    public void addToRecentlyUsedList(String path) {
        if (path != null) {
            addToRecentlyUsedList(getURL(path));
        }
    }

    public void addToRecentlyUsedList(List paths) {
        // The list is walked from the end, and each entry is inserted at the front. The first path
        // in the list therefore ends up as the most recent.
        for (int path = paths.size() - 1; path >= 0; path--) {
            if ((path - 1) == 0) {
                urlVisitedList = new URLList();
                activeURLIndex = 0;
            }
            String pathStr = (String) paths.get(path);
            addToRecentlyUsedList(pathStr);
        }
    }

    /**
     * Adds a given URL to the recently used list and updates a recently-used directory listener list.
     * 
     * @param url
     *            URL to add to History.
     */
    public void addToRecentlyUsedList(URL url) {
        if (url != null) {
            String path = url.getPath();

            File file = new File(path);
            // Paths that do not exist on disk are silently skipped and trigger no notification.
            if (file.exists()) {
                URLInfo ui = new URLInfo(url);
                // Any existing entry for the same directory is removed first. Re-adding it then
                // moves it to the top instead of duplicating it.
                removeDuplicateURL(urlRecentlyUsedList, ui);
                addURLToURLList(urlRecentlyUsedList, ui);
                // The list is capped at MAX_RECENTLY_USED (8) entries after the new entry is put
                // at the front.
                ListUtilities.trimListToSize(urlRecentlyUsedList, MAX_RECENTLY_USED, true);
                notifyListeners(RECENTLY_USED_DIRECORIES_UPDATED);
            }
        }
    }

    private void addURLToURLList(URLList urlList, URLInfo urlInfo) {
        urlList.add(0, urlInfo);
    }

    private void removeDuplicateURL(URLList urlList, URLInfo urlInfo) {
        // getUrl() returns a URL, so this resolves to the indexOf(URL) overload, not
        // indexOf(Object).
        int urlInd = urlList.indexOf(urlInfo.getUrl());
        if (urlInd >= 0) {
            urlList.remove(urlInd);
        }
    }

    /**
     * @param path
     *            A String representing a file URL or path.
     * 
     * @return The created URL object, if one can be created, null, if not.
     */
    public static URL getURL(String path) {
        URL url = null;
        String urlStr = path;
        // Input that already starts with "file:/" is kept as is, which lets cleaned paths
        // round-trip unchanged. The path must not be null.
        if (!path.startsWith(FILE_STARTER_TEXT, 0)) {
            urlStr = FILE_STARTER_TEXT + path;
        }

        try {
            url = new URL(urlStr);
        } catch (Exception e) {
            // If the string is not a valid URL, the system class loader is asked for a resource of
            // that name. The result may be null, and every caller checks for null.
            url = ClassLoader.getSystemResource(urlStr);
        }
        return url;
    }

    public Vector getRecentlyUsedPlusStatic() {
        Vector answer = new Vector();
        // Static directories come first, followed by recently used ones, newest first.
        answer.addAll(urlStaticList);
        answer.addAll(urlRecentlyUsedList);
        return answer;
    }

    public List getRecentlyUsedPaths() {
        return urlRecentlyUsedList.getPathList();
    }

    public List getRecentlyUsedURLs() {
        // This returns the live list, so changes made through it affect this helper.
        return urlRecentlyUsedList;
    }

    public URL getLastRecentlyUsedURL() {
        // Index 0 holds the most recently added entry, because additions go to the front.
        return (urlRecentlyUsedList != null && urlRecentlyUsedList.size() > 0) ? ((URLInfo) urlRecentlyUsedList
                .elementAt(0)).getUrl() : null;
    }

    public File getLastRecentlyUsedFile() {
        URL url = getLastRecentlyUsedURL();
        return (url != null) ? new File(url.getPath()) : null;
    }

    /**
     * Utility method to return the list of unique URLs in the list of visited URLs (i.e., historical).
     * 
     * @return The unique list of visited URLs found.
     */
    public Vector getVisitedURLs() {
        return getUniqueURLs(urlVisitedList);
    }

    /**
     * Utility method to return the list of unique URLs in the given list.
     * 
     * @param urllist
     *            The given list of URLs that possibly contain duplicates.
     * 
     * @return The unique list of URLs found in the given list.
     */
    public Vector getUniqueURLs(Vector urllist) {
        // The order of first occurrence is kept. Duplicates are detected by URL equality through
        // URLList.contains.
        URLList uniqueURLs = new URLList();
        for (int ii = 0; ii < urllist.size(); ii++) {
            URLInfo ui = (URLInfo) urllist.elementAt(ii);
            if (!uniqueURLs.contains(ui)) {
                uniqueURLs.addElement(ui);
            }
        }
        return uniqueURLs;
    }

    // /////////////// STATIC URLS LIST ///////////////

    public void addStaticDirectory(File file, String label, ImageIcon img) {
        if (file != null) {
            addStaticDirectory(file.getAbsolutePath(), label, img);
        }
    }

    public void addStaticDirectory(String path, String label, ImageIcon img) {
        if (path != null) {
            addStaticDirectory(getURL(path), label, img);
        }
    }

    /**
     * Adds a given URL to the static list and notifies the listeners.
     * 
     * @param url
     *            URL to add to the static list.
     */
    public void addStaticDirectory(URL url, String label, ImageIcon img) {
        if ((url != null) && doesURLExist(url)) {
            // Static entries are not deduplicated or capped, and they keep the given label and
            // icon.
            urlStaticList.addElement(new URLInfo(url, label, img));
            notifyListeners(STATIC_DIRECORIES_UPDATED);
        }
    }

    public boolean isStaticURL(URLInfo ui) {
        return urlStaticList.contains(ui);
    }

    // ////////////// ACTION LISTENER /////////////////////

    /**
     * Utility method to assign listeners that listen for directory list update events.
     * 
     * @param l
     *            Listener to add to list.
     */
    public void addActionListener(ActionListener l) {
        actionListenerList.add(l);
    }

    /**
     * Utility method to remove a listener that listens for directory list update events.
     * 
     * @param l
     *            The listener to remove.
     */
    public void removeActionListener(ActionListener l) {
        actionListenerList.remove(l);
    }

    /**
     * Utility method to notify all listeners that a directory list has been updated.
     */
    protected void notifyListeners(String message) {
        ActionListener al = null;
        // Listeners are called synchronously in registration order, and each receives one of the
        // *_UPDATED strings as its action command.
        for (int ii = 0; ii < actionListenerList.size(); ii++) {
            al = (ActionListener) actionListenerList.elementAt(ii);
            al.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, message));
        }
    }

    public static void addToRecentFiles(File file, List listFiles, int recentNum) {
        final String name = file.getAbsolutePath();
        final String toolTipText = "";
        
        // Duplicate detection relies on MRUEntry equality. An equal entry is moved to the top
        // rather than duplicated.
        MRUEntry entry = new MRUEntry(name, toolTipText, file);
        // If it already exists in the list, remove it so it is added back at the top.
        if (listFiles.contains(entry)) {
            listFiles.remove(entry);
        }
        listFiles.add(0, entry);

        // Entries are dropped from the end until at most recentNum remain. A recentNum of 0 or
        // less empties the list.
        while (listFiles.size() > recentNum) {
            listFiles.remove(listFiles.size() - 1);
        }
    }
    
    public static void addToRecentProjects(Project help, List listFiles, int recentNum, MainTextMiningPanel view) {
        // A null project changes nothing, but the recent project menu is still refreshed.
        if (help == null) {
        } else {
            // Create project -> MRU project entry, and add to list.
            MRUEntry entry = new MRUEntry(help.getProjectName(), help.getOwner());

            // Recent projects are stored as the entry's string form, so contains and remove
            // compare strings.
            final String rpname = entry.toString();

            // If it already exists in the list, remove it so it is added back at the top.
            if (listFiles.contains(rpname)) {
                listFiles.remove(rpname);
            }
            listFiles.add(0, rpname);

            while (listFiles.size() > recentNum) {
                listFiles.remove(listFiles.size() - 1);
            }
        }

        // Refresh the recent project menu.
        view.getProjectManager().updateRecentProjectMenu();

    }

    public static void removeFromRecentProjects(String projectName, String owner,List listFiles, MainTextMiningPanel view) {

        // The project is located by the same string form used by addToRecentProjects. A name and
        // owner that are not in the list leave it unchanged.
        MRUEntry entry = new MRUEntry(projectName, owner);

        final String rpname = entry.toString();

        if (listFiles.contains(rpname)) {
            listFiles.remove(rpname);
        }

        // Refresh the recent project menu.
        view.getProjectManager().updateRecentProjectMenu();

    }

	public static void removeFromRecentProjects(Project help,List listFiles, MainTextMiningPanel view) {
	
		// The project must not be null.
		MRUEntry entry = new MRUEntry(help.getProjectName(), help.getOwner());

		final String rpname = entry.toString();

	    if (listFiles.contains(rpname)) {
	    	listFiles.remove(rpname);
	    }

	    view.getProjectManager().updateRecentProjectMenu();
	}
    
	/**
     * Utility class to manage URLs.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    public class URLInfo {

        protected URL url;

        String label = null;

        ImageIcon image = null;

        /**
         * Constructor for a URL, using a <code>null</code> label and no image.
         */
        public URLInfo(URL url) {
            this(url, null);
        }

        /**
         * Constructor for a URL, using a label and no image.
         */
        public URLInfo(URL url, String label) {
            this(url, label, null);
        }

        /**
         * Constructor for a URL, using a label and an image.
         */
        public URLInfo(URL url, String label, ImageIcon image) {
            // The stored URL is always rebuilt from the cleaned directory path. Two inputs naming
            // the same directory therefore compare equal, e.g. "/data/x" and "file:/data/x/" both
            // become "file:/data/x/".
            this.url = getCleanURL(url);

            // Fall back to the clean path when no label is given
            this.label = ((label != null) ? label : getCleanPath());

            this.image = image;
        }

        public URL getUrl() {
            return url;
        }

        public void setUrl(URL url) {
            this.url = url;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public ImageIcon getImage() {
            return image;
        }

        public void setImage(ImageIcon image) {
            this.image = image;
        }

        public URL getCleanURL(URL url) {
            String urlPath = getCleanPath(url);
            URL urlClean = URLHistoryHelper.getURL(urlPath);
            return urlClean;
        }

        public String getCleanPath() {
            return getCleanPath(url);
        }

        /**
         * Returns the directory path of the URL, without a leading slash and ending with a slash.
         */
        public String getCleanPath(URL url) {
            // The leading slash is stripped because getURL later prepends "file:/" again. For
            // example, "/data/x" becomes "data/x/" and then "file:/data/x/".
            String path = url.getPath().trim();

            boolean startsWithSlash = path.startsWith("/");

            if (startsWithSlash) {
                path = path.substring(1);
            }

            // The file check uses the unstripped path, so it resolves against the real location
            // rather than a relative one.
            File f = new File(url.getPath());

            // For a file, use its directory instead
            if (f.isFile()) {
                path = FileUtil.getDirectoryName(f);
            }

            if (!path.endsWith("/")) {
                path = path + "/";
            }
            return path;
        } //END: getCleanPath

        public boolean equals(URL url) {
            return this.url.equals(url);
        }

        public boolean equals(URLInfo ui) {
            return equals(ui.getUrl());
        }
    } //END: class URLInfo

    /**
     * Utility class to manage a vector of URLInfos.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    protected class URLList extends Vector {

        public URLList() {
        }

        /*
         * @see java.util.Vector#indexOf(java.lang.Object)
         */
        public int indexOf(Object obj) {
            int urlInd = 0;

            // The argument must be a URLInfo, or a ClassCastException is thrown. Matching goes
            // through URLInfo.equals(URLInfo), which compares the cleaned URLs only, not labels or
            // images.
            URLInfo cui = (URLInfo) obj;
            for (urlInd = 0; urlInd < this.size(); urlInd++) {

                URLInfo ui = (URLInfo) this.elementAt(urlInd);

                if (ui.equals(cui)) {
                    break;
                }
            }

            // The loop stops at the first match, so urlInd equals size() only when nothing
            // matched. That case is mapped to -1, matching the Vector contract.
            return ((urlInd >= 0) && (urlInd < this.size())) ? urlInd : -1;
        } //END: indexOf

        /*
         * @see java.util.Vector#contains(java.lang.Object)
         */
        public boolean contains(Object obj) {
            return indexOf(obj) >= 0;
        }

        public int indexOf(URL url) {
            int urlInd = -1;

            for (int ii = 0; ii < this.size(); ii++) {

                URLInfo ui = (URLInfo) this.elementAt(ii);

                if (ui.equals(url)) {
                    urlInd = ii;
                    break;
                }
            }

            return urlInd;
        } //END: indexOf

        /**
         * Utility method that returns the clean path of each URL in list.
         * 
         * @return The list of path strings.
         */
        public List getPathList() {
            // This returns a new list of cleaned directory paths, each ending with "/" and without
            // a leading "/".
            Vector paths = new Vector();
            for (int urlInd = 0; urlInd < size(); urlInd++) {
                URLInfo ui = (URLInfo) this.elementAt(urlInd);
                String path = ui.getCleanPath();
                paths.add(path);
            }

            return paths;
        } //END: getPathList

    } //END: class URLList

}
