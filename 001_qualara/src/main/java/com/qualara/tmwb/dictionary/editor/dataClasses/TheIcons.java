/*
 * Loads the editor's images from the class path under the images folder and exposes them through
 * static getters, either as AWT Image objects or as Swing ImageIcon wrappers. All the state is
 * static but is filled by the instance constructor, so a TheIcons must be created once before any
 * getter is used. Until then the getters return null, and getResource, getClassLoader and getImage
 * have no class loader to work with. Constructing another instance reloads every image and
 * replaces the shared references.
 */
package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n")
public class TheIcons {
		
    private static Image fTargetIcon;
    private static Image fSynonymIcon;
    private static Image fFilterIcon;
    private static Image fSuffixIcon;
    private static Image fFxcludeIcon;
    private static Image fTypeIcon;
    private static Image fTermIcon;
    private static Image fWarningIcon;
    private static Image fPatternIcon;
    private static Image fProjectIcon;
    private static Image fForceIcon;
    private static Image fForceHeaderIcon;
    private static Image fNotMeIcon;
    private static Image fWhatsThisIcon;
    
    /**
     * Publication-state images, each taken from the ImageIcon stored in the matching field below.
     */
    private static Image neverBeenPublished;
    private static Image publicVersionMoreRecent;
    private static Image localVersionMoreRecent;
    private static Image identicalVersions;
    private static Image outOfSync;
    
    private static ImageIcon neverBeenPublishedImage;
    private static ImageIcon publicVersionMoreRecentImage;
    private static ImageIcon localVersionMoreRecentImage;
    private static ImageIcon identicalVersionsImage;
    private static ImageIcon outOfSyncImage;
    
    /**
     * The ImageIcon fields serve callers that need a Swing Icon; for most entries the paired Image
     * field holds the image taken from that same ImageIcon, so both views share one load.
     */
    private static Image fLibraryIcon = null;
    private static ImageIcon fTypeImageIcon = null;
    private static ImageIcon fWarningImageIcon = null;
    private static ImageIcon fTermImageIcon = null;
    private static ImageIcon fTargetImageIcon = null;
    private static ImageIcon fForceImageIcon = null;
    private static ImageIcon fForceHeaderImageIcon = null;
    private static ImageIcon fNotMeImageIcon = null;
    private static ImageIcon fLibraryImageIcon = null;
    private static ImageIcon fFxcludeImageIcon = null;
    private static ImageIcon fPatternImageIcon = null;
    private static ImageIcon fSynonymImageIcon = null;
    private static ImageIcon fSuffixImageIcon = null;
    private static ImageIcon fWhatsThisImageIcon = null;
    /**
     * Class loader of this class, captured by the constructor and reused by getResource and
     * getImage for all later lookups.
     */
    private static ClassLoader cl;
    
    public TheIcons() {
    	// This must run first, because every load below resolves its path through this loader.
    	cl = this.getClass().getClassLoader();
    	
        // Each of the five publication-state images is kept both as an ImageIcon and as an Image,
        // and the Image is taken from the icon that loaded it.
        neverBeenPublishedImage = new ImageIcon(cl.getResource("images/neverBeenPublished.gif"));
        neverBeenPublished = neverBeenPublishedImage.getImage();
        publicVersionMoreRecentImage = new ImageIcon(cl.getResource("images/publicVersionMoreRecent.gif"));
        publicVersionMoreRecent = publicVersionMoreRecentImage.getImage();
        localVersionMoreRecentImage = new ImageIcon(cl.getResource("images/localVersionMoreRecent.gif"));
        localVersionMoreRecent = localVersionMoreRecentImage.getImage();
        identicalVersionsImage = new ImageIcon(cl.getResource("images/identicalVersions.gif"));
    	identicalVersions = identicalVersionsImage.getImage();
    	outOfSyncImage = new ImageIcon(cl.getResource("images/outOfSync.gif"));
    	outOfSync = outOfSyncImage.getImage();

        fTargetIcon = new ImageIcon(cl.getResource("images/target.gif")).getImage();
        // The second argument sets the icon's description; only the Image is stored for the
        // project.
        ImageIcon icon = new ImageIcon(cl.getResource("images/project.gif"),"Project");
        fProjectIcon = icon.getImage();
        fLibraryImageIcon = new ImageIcon(cl.getResource("images/library.gif"));
        fLibraryIcon = fLibraryImageIcon.getImage();
        // The synonym icon loads the same target.gif file as the target icon above, as a separate
        // ImageIcon object.
        fSynonymImageIcon = new ImageIcon(cl.getResource("images/target.gif"));
        fSynonymIcon = fSynonymImageIcon.getImage();
        fSuffixImageIcon = new ImageIcon(cl.getResource("images/suffix.gif"));
        fSuffixIcon = fSuffixImageIcon.getImage();
        fFxcludeImageIcon = new ImageIcon(cl.getResource("images/exclude.gif"));
        fFxcludeIcon = fFxcludeImageIcon.getImage();
        fPatternImageIcon = new ImageIcon(cl.getResource("images/relation.gif"));
        fPatternIcon = fPatternImageIcon.getImage();
        fTermImageIcon = new ImageIcon(cl.getResource("images/term.gif"));
        fTermIcon = fTermImageIcon.getImage();
        fTypeImageIcon = new ImageIcon(cl.getResource("images/type.gif"));
        fTypeIcon = fTypeImageIcon.getImage();
        fWarningImageIcon = new ImageIcon(cl.getResource("images/warning.gif"));
  	    fWarningIcon = fWarningImageIcon.getImage();

        // Descriptions for the force icons come from Translator at construction time; the forced
        // and force-header icons share the same description key.
        fForceImageIcon = new ImageIcon(cl.getResource("images/force.gif"), Translator.translate("forced"));
        fForceIcon = fForceImageIcon.getImage();

        // The not-forced icon uses its own translation key, so its description differs from the
        // forced icons'.
        fNotMeImageIcon = new ImageIcon(cl.getResource("images/notme.gif"), Translator.translate("notForced"));
        fNotMeIcon = fNotMeImageIcon.getImage();
  	    
        fForceHeaderImageIcon = new ImageIcon(cl.getResource("images/force_header.gif"), Translator.translate("forced"));
        fForceHeaderIcon = fForceHeaderImageIcon.getImage();
  	    
        fWhatsThisImageIcon = new ImageIcon(cl.getResource("images/whatsthis.gif"));
        fWhatsThisIcon = fWhatsThisImageIcon.getImage();
    }
    
    /**
     * Looks up any class-path resource through the captured loader; usable only after a TheIcons
     * has been constructed.
     */
    public static URL getResource(String name) {
        return cl.getResource(name);
    }
    
    /**
     * Returns the loader captured by the constructor, or null before any TheIcons exists.
     */
    public static ClassLoader getClassLoader() {
    	return cl;
    }
    
    public static Image getTargetIcon() {
    	return fTargetIcon;
    }
    
    public static Image getSynonymIcon() {
    	return fSynonymIcon;
    }
    
    public static Image getFilterIcon() {
    	return fFilterIcon;
    }
    
    public static Image getFxcludeIcon() {
    	return fFxcludeIcon;
    }
    
    public static Image getTypeIcon() {
    	return fTypeIcon;
    }
    
    public static Image getTermIcon() {
    	return fTermIcon;
    }
 
    public static Image getProjectIcon() {
    	return fProjectIcon;
    }
    
    public static Image getLibraryIcon() {
    	return fLibraryIcon;
    }
    
    public static ImageIcon getTypeImageIcon() {
    	return fTypeImageIcon;
    }
    
    public static ImageIcon getTermImageIcon() {
    	return fTermImageIcon;
    }
    
    public static  ImageIcon getTargetImageIcon() {
    	return fTargetImageIcon;
    }
   
    public static ImageIcon getForceImageIcon() {
    	return fForceImageIcon;
    }

    public static ImageIcon getForceHeaderImageIcon() {
    	return fForceHeaderImageIcon;
    }

    public static ImageIcon getNotMemageIcon() {
    	return fNotMeImageIcon;
    }

    public static ImageIcon getLibraryImageIcon() {
    	return fLibraryImageIcon;
    }
    
    public static ImageIcon getFxcludeImageIcon() {
    	return fFxcludeImageIcon;
    }
    
    public static ImageIcon getPatternImageIcon() {
    	return fPatternImageIcon;
    }
    
    public static ImageIcon getSuffixImageIcon() {
    	return fSuffixImageIcon;
    }
    
    public static ImageIcon getSynonymImageIcon() {
    	return fSynonymImageIcon;
    }
    
    /**
     * Returned as an Image; its ImageIcon is held only privately.
     */
    public static Image getWhatsThisIcon() {
    	return fWhatsThisIcon;
    }
    
    public static Image getNeverBeenPublished(){
    	return neverBeenPublished;
    }
    
    public static Image getPublicVersionMoreRecent(){
    	return publicVersionMoreRecent;
    }
    
    public static Image getLocalVersionMoreRecent(){
    	return localVersionMoreRecent;
    }
    
    public static Image getIdenticalVersions(){
    	return identicalVersions;
    }
    
    public static Image getOutOfSync(){
    	return outOfSync;
    }
    
    /**
     * Unlike the cached getters, this builds a new ImageIcon on every call from a file name under
     * images/; for example, "warning.gif" becomes "images/warning.gif". Callers that need the same
     * image often should keep the result.
     */
    public static ImageIcon getImage(String image) {
        return new ImageIcon(cl.getResource("images/" + image));
    }
}
