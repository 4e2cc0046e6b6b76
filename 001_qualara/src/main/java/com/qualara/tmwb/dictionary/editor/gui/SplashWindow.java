/*
 * Shows an undecorated splash window with an image from the classpath, and under it a status label
 * beside an indeterminate progress bar, centred on the screen. The image path can be picked for
 * the default locale by getLocalisedResourcePath. The constructor blocks until the image has
 * loaded, then packs and centres the window. Callers change the status line afterwards through
 * setText or setStatusBarVisible.
 */
package com.qualara.tmwb.dictionary.editor.gui;

import com.qualara.copyright.Copyright;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.net.URL;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.UIManager;

/**
 * Splash screen window with a status label and an indeterminate progress bar.
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SplashWindow  extends Window {
	
	private Image splashIm;
	private JLabel label;
	private JPanel progressPanel;

	/**
	 * Resolves the locale-specific splash image path and then delegates to the path constructor.
	 */
	public SplashWindow ( boolean doMessageText ){
		this( getLocalisedResourcePath("images/splash_tmb", ".jpg"), doMessageText);
	}
	
	public SplashWindow(String splashPath, boolean doMessageText ) {
		super(new Frame());
		
		JPanel panel = new JPanel(new BorderLayout());
		progressPanel = new JPanel();
		
		panel.setBorder( BorderFactory.createLineBorder(Color.black));
		// The trailing spaces widen the label, and pack sizes the window from that width; later
		// setText calls do not re-pack.
		label = new JLabel("TMB Initializing                                    ");
		JProgressBar progressBar = new JProgressBar();
		
		label.setOpaque(true);
		label.setFont(UIManager.getFont("Label.font").deriveFont(Font.PLAIN));

		//Load splash image via classloader so it works when within a jar
		try {
			// MediaTracker.waitForID blocks until image 0 has loaded, so pack below measures the
			// real image size; an interrupt is ignored and layout goes on.
			MediaTracker mt = new MediaTracker(this);
			URL splashURL = ClassLoader.getSystemResource(splashPath);
			splashIm = Toolkit.getDefaultToolkit().getImage(splashURL);
			mt.addImage(splashIm, 0);
			mt.waitForID(0);
		} catch (InterruptedException e) {}
	
		panel.add(new JLabel(new ImageIcon(splashIm)),BorderLayout.CENTER);
		progressPanel.add(label);
		progressPanel.add(progressBar);
		progressBar.setIndeterminate(true);
		panel.add(progressPanel,BorderLayout.SOUTH);
		add(panel);
		pack();
		Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
		Rectangle frameDim = getBounds();
		// Centres the window: with a 1920x1080 screen and a 400x300 window the origin is (760,
		// 390).
		setLocation((screenDim.width - frameDim.width) / 2, 
					(screenDim.height - frameDim.height) / 2);

	}
	
	public void setStatusBarVisible() {
		label.setText("Please wait - updating database");
	}
	
	/**
	 * Creates a localised jar resource path
	 * 
	 * @return path a string
	 */
	public static String getLocalisedResourcePath(String basepath, String extension){
		Locale current = Locale.getDefault();
		String lang = current.getLanguage();
		String country = current.getCountry();
		
		//Try lang:country
		try{
			String testPath = basepath + "_"+lang + "_"+ country+extension;
			URL splashURL = ClassLoader.getSystemResource(testPath);
			if(  splashURL != null )
				return testPath;
		}catch(Throwable t)	{}

		//Try for just lang
		try{
			String testPath = basepath + "_"+lang+extension;
			URL splashURL = ClassLoader.getSystemResource(testPath);
			if(  splashURL != null )
				return testPath;
		}catch(Throwable t)	{}
		
		return basepath+extension;
	}

	public void setText( String text ) {
		label.setText(text);
	}
	
}
