package com.qualara.tmwb.dictionary.editor.gui.toolBars;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditConfigFilesPanel;
import com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLASourceViewPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Find / Find And Replace Toolbar.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Acme Vendor\r\n\r\nAcme Vendor Products: Text Analytics\r\n\r\n(C) Copyright Acme Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Vendor.\r\n\r\n")
public class EditFindToolBar extends FindToolBar {

    private JTextArea textcomp;
    // location of the last match in the text
    private int lastLoc;
    private JPanel panel;
	
	/**
	* Config file editor constructor 
	* @param mainTextMiningPanel
	* @param textcomp
	* @param editConfigFilesPanel
	*/								   
    public EditFindToolBar(MainTextMiningPanel mainTextMiningPanel,
    		               EditConfigFilesPanel.MyTextArea textcomp,
    		               EditConfigFilesPanel editConfigFilesPanel) {
    	super(mainTextMiningPanel, true);
    	this.textcomp = textcomp;
    	panel = editConfigFilesPanel;
    	replaceButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				replaceActionPerformed();
			}
		});
    }              

    /**
     * Find And Replace TLA Pattern Editor constructor 
     * @param mainTextMiningPanel
     * @param tlaText
     * @param sourceViewPanel
     */
    public EditFindToolBar(MainTextMiningPanel mainTextMiningPanel,
    					   JTextArea tlaText,
    					   TLASourceViewPanel sourceViewPanel) {
       	super(mainTextMiningPanel, true);
    	textcomp = tlaText;
    	panel = sourceViewPanel;
    	replaceButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				replaceActionPerformed();
			}
		});	
    }

   /**
    * Called when Replace button pressed
    */
   public void replaceActionPerformed(){
		  if (panel instanceof EditConfigFilesPanel){
			  ((EditConfigFilesPanel)panel).doReplace((String)findComboBox.getEditor().getItem());
		  }
		  else if (panel instanceof TLASourceViewPanel){
			  ((TLASourceViewPanel)panel).doReplace((String)findComboBox.getEditor().getItem());
		  }    
   }

   /**
    * Process Find Up or Find Down button pressed 
    * @param reverseDirection
    */
   public void doFind(boolean reverseDirection){
	   // Reverse search flips upFindIsPressed for this one search, so the opposite direction to
	   // the toggled one is used. The second flip after the search puts the toggle back, so the
	   // user's setting is unchanged.
	   if (reverseDirection){
		   if (upFindIsPressed){
			   upFindIsPressed = false;
		   }
		   else {
				upFindIsPressed = true;
		   }		   
	   }
	   findButtonActionPerformed();		        
	   if (reverseDirection){
		   if (upFindIsPressed){
			   upFindIsPressed = false;
		   }
		   else {
				upFindIsPressed = true;
		   }		                 
	   }   
   }
   
   /**
    * Find button pressed.  Search for text
    */
   protected void findButtonActionPerformed(){        
	   String theText = (String)findComboBox.getEditor().getItem();                
        if ((theText == null) || (theText == "") || (theText.length() == 0) )
        	return;       
        findText = theText; 
        updateTextComboBox( theText);               
        // Both search helpers read and overwrite the lastLoc field, and isWholeWord reads it too,
        // so it must hold the candidate position before each of those calls.
        lastLoc = 0;    
        // The search starts from the caret. After a match, the caret sits at the end of the
        // selection, which is how the next search moves past it.
        lastLoc = textcomp.getCaretPosition();
        if (lastLoc<0){
        	lastLoc = 0;
        }                        	 
        String text = textcomp.getText();
        if (upFindIsPressed){        	
        	lastLoc = matchTextUp(text, findText);      
        }
        else {
        	lastLoc = matchText(text, findText);        
        }                        
        if (lastLoc >= 0){
        	// Setting the caret and then moving it selects the match, from its start to its end.
        	// Focus is requested first so the selection shows.
        	textcomp.requestFocus();
        	textcomp.setCaretPosition(lastLoc);
        	textcomp.moveCaretPosition(lastLoc+findText.length());
        }
        else {
        	if (panel instanceof com.qualara.tmwb.dictionary.editor.gui.dialogs.EditConfigFilesPanel){
            	((EditConfigFilesPanel)panel).showDialog(findText);
            }
            else if (panel instanceof com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLASourceViewPanel){
            	((TLASourceViewPanel)panel).getTextAreaUtil().showDialog(findText);
            }
        }
	}	
	   
    /**
	* Updates the user's list of Find strings so that the last Find string
	* is on top.
	* @param theText
	*/
    private void updateTextComboBox( String theText) {    
     // The string is removed before it is re-inserted so it appears only once and moves to the
     // top. With more than 8 entries, index 7 is dropped first; for example, 9 entries become 8,
     // and then 9 again after the insert.
     findComboBox.removeItem( theText);
     if ( findComboBox.getItemCount() > 8) {
      	findComboBox.removeItemAt(7);
        findComboBox.insertItemAt(theText, 0);
     }
     else {
    	findComboBox.insertItemAt(theText, 0);
     }
     findComboBox.setSelectedIndex(0);
    } 
    
    /**
     * Finds down
     * @param text
     * @param findText
     * @return index of location in the text for the found String.  
     * Will return -1 if String does not exist in the text.
     */
   private int matchText( String text, String findText) {	   
	    // stopCount is the caret position at the start of the search. It bounds how far a wrapped
	    // search from the text start keeps looking for a whole-word hit.
	    int stopCount = lastLoc;  
	    if ( matchCaseIsPressed == false) {
	    // Both strings are lower-cased, so the search ignores case when match case is off.
	    text = text.toLowerCase();
        findText = findText.toLowerCase();
	    }
	    int previousLoc = -1;
	    // The first step starts at the caret itself.
	    lastLoc = lastLoc - findText.length();
	    while (true){
		   // The search begins one find-length past lastLoc, so a match already examined is
		   // not found again.
		   lastLoc = text.indexOf( findText, lastLoc +findText.length());
		   if (lastLoc < 0){
			   // With no match after the caret, the search wraps to the first occurrence in the
			   // text.
			   lastLoc = text.indexOf( findText);
			   if (lastLoc<0){
				   return -1;
			   }
			   if ( isWholeWord(text, findText) == false){					        
					if (lastLoc<stopCount){
						// previousLoc stops the loop once the wrapped search returns the same
						// position twice.
						if (lastLoc != previousLoc){
							previousLoc = lastLoc;
							continue;
						}
					}
					return -1;									
			   }	
			   return lastLoc; 
		   }
		   else {
			   if ( isWholeWord(text, findText)){
				   return lastLoc;
			   }
		   }
	    }
   }
   
   /**
    * Searches UP 
    * @param text
    * @param findText
    * @return index of location in the text for the found String. 
    * will return -1 if string does not exist in the text.
    */
   private int matchTextUp( String text, String findText) {
          // If the caret is at 0 or within about two find-lengths of the start, the search wraps
          // and begins from the text end. Otherwise it steps back before the current selection.
          // For example, with the caret at 20 and "abc", it begins at 16, skipping the match at 17
          // to 20.
          if (lastLoc == 0 || ((lastLoc-findText.length()) < findText.length())){
              lastLoc = text.length();
          }
          else {        	  
        	  lastLoc = lastLoc - findText.length()-1;
          }
          int stopCount = lastLoc;
          if ( matchCaseIsPressed == false) {
	         text = text.toLowerCase();
             findText = findText.toLowerCase();
          }
          int previousLoc = -1;
	      while (true){
	         lastLoc = text.lastIndexOf( findText, lastLoc );		      
	         if (lastLoc < 0){
	        	 lastLoc = text.lastIndexOf( findText);
	        	 if (lastLoc<0){
	        		 return -1;
	        	 }
	        	 if ( isWholeWord(text, findText) == false){					        
				     if (lastLoc>stopCount){
						if (lastLoc != previousLoc){
							previousLoc = lastLoc;
							continue;
						}
					}
					return -1;									
				}	
				return lastLoc; 
	         }
	         else {
	        	 if ( isWholeWord(text, findText)){
	        		   return lastLoc;
	        	 }
	        	 // After a non-whole-word hit, the search steps back one find-length so
	        	 // lastIndexOf finds an earlier occurrence.
	        	 lastLoc = lastLoc-findText.length();
	         }
	    }
   }	   
    
   /**
    * Checks if the String location found by matchText or matchTextUp is a "whole" word.
    * Think of match "whole word only", which in essence means that a long string
    * with letters is not a sub string, or in other words a whole word.
    * @param text
    * @param findText
    * @return Whether the word(all of the string you are searching for) is a whole word
    */
   public boolean isWholeWord(String text, String findText){
	      // A find string of only spaces, or an empty one, always counts as a whole word.
	      if (containsAllSpaces(findText)){
	    	  return true;
	      }
          if (matchAnyStringIsPressed == false){
             // Test for being in the middle of a word
	         if (( lastLoc > 0) && Character.isLetter( text.charAt( lastLoc-1))){
		        // check if it is the case of \t\this mistaken as a tab"
	        	if (lastLoc>1 && text.substring(lastLoc-2).startsWith("\\t")){
	        		//*** Mistaken for a tab ****
	        	}
	        	else {
	        		return false;
	        	}	    
	         }
	         if (( lastLoc+findText.length()) < text.length()){		        
		         // Test for end of word
		         if ( Character.isLetter( text.charAt( lastLoc+findText.length()))){		        	
			       return false;
		         }
	         }
          }
          return true;
   }
    
   /**
    * Used to see if only blank spaces for the string we are searching for.  
    * Used to determine if the string is a whole word, 
    * so in essence, match-whole-word will not work with spaces.
    * @param findText
    * @return Whether the string (findText) is only spaces
    */
   private boolean containsAllSpaces(String findText) {
	   // Only the ' ' character counts; a tab makes this return false.
	   for (int i=0; i<findText.length(); i++){
		   if (findText.charAt( i) != ' '){
			   return false;
		   }
	   }
	   return true;
   }

}
