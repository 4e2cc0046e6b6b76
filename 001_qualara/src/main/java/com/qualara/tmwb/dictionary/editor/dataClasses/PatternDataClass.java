/*
 * Wraps a ProjPattern with an integer index and turns the pattern's components into text. toString
 * joins each component's text with tildes. getTerms fills a vector held by the object, and
 * getTermElement later reads from that vector, so getTerms has to run before getTermElement.
 * getRoleElement reads roles straight from the pattern's component array.
 */
package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjPattern;
import com.qualara.tmwb.dictionary.db_api.ProjPatternComponent;
import com.qualara.tmwb.dictionary.db_api.ProjPatternExpressionComponent;
import com.qualara.tmwb.dictionary.db_api.ProjPatternGapComponent;
import com.qualara.tmwb.dictionary.db_api.ProjPatternTypeComponent;

import java.util.Vector;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\n"
		+"IBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\n"
		+"US Government Users Restricted Rights - Use, duplication or "
		+"disclosure restricted by GSA ADP\r\nSchedule Contract with IBM "
		+"Corp.\r\n\r\n")	
public class PatternDataClass {
  public PatternDataClass() {
    // A default instance starts at index 1 around a pattern built from empty strings.
    this.fPattern = new ProjPattern("", null, "", true, false, "", "");
    this.fIndex = 1;
  }
  
  public PatternDataClass(ProjPattern aPattern, int aIndex) { 
    this.fPattern = aPattern;
    this.fIndex = aIndex;
  }
	
  public ProjPattern getPattern() {
    return this.fPattern;
  }
	
  public int getIndex() {
    return this.fIndex;
  }
	
  public void setIndex(int aIndex) {
    this.fIndex = aIndex;
  }
	
  public String toString() {
    StringBuffer patternContentStr = new StringBuffer();
    // A separator follows every component but the last, including gaps that add no text, so
    // expression "a", a gap and type "T" give "a~~T"; an empty component array gives an empty
    // string.
    for (int pci=0; pci<fPattern.getPatternComponents().length; pci++) {
      ProjPatternComponent patternComponent = fPattern.getPatternComponents()[pci];
      if (patternComponent instanceof ProjPatternExpressionComponent) {
        String expression = ((ProjPatternExpressionComponent)patternComponent).getExpression();
        patternContentStr.append(expression);
      } else if (patternComponent instanceof ProjPatternGapComponent) {
        // gap components contribute no text
      } else if (patternComponent instanceof ProjPatternTypeComponent) {
        String typename = ((ProjPatternTypeComponent)patternComponent).getTypename();
        patternContentStr.append( typename );
      } else {
        // With assertions off, an unknown component adds no text but still gets a separator.
        assert false : "ERROR: Unknown pattern componenttype.";
      }
      if (pci<fPattern.getPatternComponents().length-1) {
        patternContentStr.append("~");
      }
    } // end-for
    return patternContentStr.toString();
  }

  public String getName() {
    return this.fPattern.getPatternName();
  }
  
  public Vector getTerms() {
    // The same vector is cleared, refilled and returned on each call, so a reference kept from an
    // earlier call changes too; unknown component kinds are skipped without error.
    this.vTerms.clear();
    for (int pci=0; pci<fPattern.getPatternComponents().length; pci++) {
      ProjPatternComponent patternComponent = fPattern.getPatternComponents()[pci];
      if (patternComponent instanceof ProjPatternExpressionComponent) {
        String expression = ((ProjPatternExpressionComponent)patternComponent).getExpression();
        vTerms.add(expression);
      } else if (patternComponent instanceof ProjPatternGapComponent) {
        // gap components contribute no term
      } else if (patternComponent instanceof ProjPatternTypeComponent) {
        String typename = ((ProjPatternTypeComponent)patternComponent).getTypename();
        vTerms.add( typename );
      }
    } // end-for
    return vTerms;
  }

  public String getTermElement(int i) {
    // i counts only expression and type components, in the order getTerms added them, so with gaps
    // it can differ from getRoleElement's component index; before any getTerms call the vector is
    // empty and elementAt throws ArrayIndexOutOfBoundsException.
    return (String)vTerms.elementAt(i);	
  }
		
  public String getRoleElement(int i) {
    // With assertions disabled, an out-of-range i is not caught here, and the array access throws
    // ArrayIndexOutOfBoundsException instead.
    assert (i>=0) && (i<fPattern.getPatternComponents().length);
    return fPattern.getPatternComponents()[i].getRole();
  }
  
  private ProjPattern fPattern;
  private int fIndex;
  
  private Vector vTerms = new Vector(10);
  private String sOutputPattern = null;
  private boolean bMatchTerms = false;
}
