/*
 * Parses rule-file text into iniObjects, an ordered list mixing untouched lines, kept as trimmed
 * strings, with variable, macro and pattern section objects; each section parser returns the line
 * that ended its section so parse can dispatch it next. convertTo30Format turns variables into
 * macros or folds them into known type names, renames references to them in macro and pattern
 * values, and only then maps pattern output fields through mapTypeCode2TypeName, which the
 * variable step may extend. toString concatenates each entry's text, skipping entries that render
 * as null. The type-code map is the caller's object and is modified in place.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class represents a Text Link Analysis ini file.
 * The 2.x ini file is parsed and converted to a 3.0 format TLA file
 * 
 **/
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")public class TextLinkAnalysisIni {

  private static final Logger log = LogManager.getLogger(TextLinkAnalysisIni.class.getName());
  
  /**
   * Section header prefixes: parse matches them with contains on the trimmed line, and the
   * toString methods reuse them to write headers back, e.g. "[macro(3)]".
   */
  final String variableMarker = "[variable";
  final String macroMarker = "[macro";
  final String patternMarker = "[pattern";
  /**
   * Keys on the left of '=' in section lines; getNameValue trims them, so "name=x" and "name = x"
   * both match, and lines are written back with one space on each side of '='.
   */
  final String nameMarker = "name";
  final String typeMarker = "type";
  final String valueMarker = "value";
  final String outputMarker = "output";
  final String outputdicMarker = "outputdic";
  final String tagMarker = "tag";
  final String listMarker = "list";
  
  /**
   * Original text as passed in; in the code shown it is read only by the constructor.
   */
  String sIniOrig;
  /**
   * Document order of everything parsed: String entries for lines outside sections, each with a
   * trailing newline, and TLAVariable, TLAMacro and TLAPattern objects. Conversion mutates these
   * objects in place, and toString walks the list in this order.
   */
  Vector iniObjects;
  /**
   * Type code to type name lookup supplied by the caller; convertVariablesToMacros adds
   * code-to-variable-name entries for unseen tag codes, so the caller's map grows.
   */
  HashMap mapTypeCode2TypeName;
  
  /**
   * Constructor
   * @param fdata The content of a TLA Ini file
   */
  public TextLinkAnalysisIni(String fdata, HashMap mapTypeCode2TypeName) {
    this.mapTypeCode2TypeName = mapTypeCode2TypeName;
    sIniOrig = fdata;
    iniObjects = new Vector();
    // Parsing runs eagerly, so the model is complete before any conversion call; an IOException is
    // only logged.
    parse( sIniOrig );
  }
  
  /**
   *  Shows if the conversion to the 3.0 version is required
   *  The conversion is required if there is at least one
   *  variable in the ini file.
   *  
   * @return true if conversion is required, otherwise false
   */
  boolean isConversionTo30Required() {
    // Only stored entries count; a variable abandoned by its parser because its name line was
    // missing never reaches the list.
    for (int i = 0; i < iniObjects.size(); i++) {
      Object iniObject = iniObjects.get(i);
      if( iniObject instanceof TLAVariable ) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Converts the ini file to the 3.0 format
   * @return the converted ini file
   */
  public String convertTo30Format() {
    // Order matters: variable conversion registers new type codes in mapTypeCode2TypeName and
    // updatePatternOutputs reads that map, so swapping the calls would leave codes first
    // registered by variables unmapped in outputs.
    convertVariablesToMacros();
    updatePatternOutputs();
    return toString();
  }

  /**
   * Convert the ini file to the string format
   */
  @Override
  public String toString() {
    String sIni30 = "";
    for (int i = 0; i < iniObjects.size(); i++) {
      Object iniObject = iniObjects.get(i);
      String s = iniObject.toString();
      // Entries whose toString returns null are skipped; this is how variables without a converted
      // macro drop out of the result.
      if( s != null ) {
        sIni30 += s;
      }
    }
    return sIni30;
  }
  
/**
 * Perses the original ini file
 *
 */
  private void parse(String sIniOrig) {
    // Each section parser consumes lines until one it does not own and returns that line, so the
    // loop tests it again instead of reading a new one; a null return, from end of input or a
    // malformed section, ends parsing and the lines after it are discarded.
    BufferedReader reader = new BufferedReader( new StringReader(sIniOrig) );
    try {
      String line = reader.readLine();
      while( line != null ) {
        line = line.trim();
        // The order of these tests decides which section a line opens if it holds several markers;
        // because contains is used, a marker anywhere in the line, even inside a comment, opens a
        // section.
        if( line.contains( variableMarker ) ) {
          line = parseTLAVariable( line, reader );
        }
        else if( line.contains( macroMarker ) ) {
          line = parseTLAMacro( line, reader );
        }
        else if( line.contains( patternMarker ) ) {
          line = parseTLAPattern( line, reader );
        }
        else {
          // Lines outside sections are stored trimmed, so their original indentation is lost in
          // the output.
          String iniContent = line + "\n";
          iniObjects.add(iniContent);
          line = reader.readLine();
        }
      }
      reader.close();
    }
    catch( IOException e) {
      log.error("",e);
    }
  }
  
  /**
   * Returns the text between the first '(' and the first ')' (or ']' when there is no ')'), e.g.
   * "[pattern(12)]" gives "12"; a line without '(' gives an empty id.
   */
  private String getId( String line ) {
    int begin = line.indexOf('(');
    if( begin == -1 ) {
      return "";
    }
    int end = line.indexOf(')');
    if( end == -1 ) {
      end = line.indexOf(']');
    }
    if( end == -1 ) {
      end = 0;
    }
    return line.substring(begin+1, end );
  }
  /**
   * Requires a name line right after the header and then, after optional '#' lines, a value line;
   * otherwise returns null without storing anything, which stops parse. The following lines are
   * outputs, comments or the line that closes the section, and count numbers each of them, outputs
   * and outputdic lines included, so comment positions record where they sat.
   */
  private String parseTLAPattern( String line, BufferedReader reader ) {
    String PatternName = null;
    String PatternValue = null;
    Vector patternOutputs = new Vector();
    ArrayList<TLAComment> comments = new ArrayList<TLAComment>();
    int count = 0;
    String id = getId( line );
    try {
      line = reader.readLine();
      line = line.trim();
      String[] nameValue = getNameValue( line );
      
      if( ! nameMarker.equals( nameValue[0] ) ) {
        return null;
      }
      PatternName = nameValue[1];
      
      line = reader.readLine();
      // These '#' lines are dropped rather than kept as comments; the test is on the untrimmed
      // line.
      while( line.startsWith("#") ) {
        line = reader.readLine();
      }
      nameValue = getNameValue( line );
      if( ! valueMarker.equals( nameValue[0] ) ) {
        return null;
      }
      PatternValue = nameValue[1];
      
      while( ( line = reader.readLine() ) != null ) {
        String outputId = null;
        // outputdic lines also start with "output", so they must be excluded first; they are not
        // stored and vanish from the result, though count still advances.
        if( ! line.startsWith( this.outputdicMarker ) ) {
          if( line.startsWith( this.outputMarker ) ) {
            // Only a numbered output keeps an id; a plain "output = x" line keeps a null id and is
            // written back without parentheses.
            String outputNumberMarker = "output(";
            if( line.startsWith( outputNumberMarker ) ) {
              outputId = getId( line );
            }
            nameValue = getNameValue( line );
            String outputValue = nameValue[1]; 
            TLAPatternOutput patternOutput = 
              new TLAPatternOutput( outputId, outputValue );
            patternOutputs.add( patternOutput );
          }
          else if( line.length() == 0 || line.startsWith("#") ) {
            comments.add( new TLAComment( count, line) );
          }
          else if( line.length() > 1 ) {
            TLAPattern pattern = new TLAPattern( id, PatternName, PatternValue, patternOutputs, comments );
            iniObjects.add( pattern );
            return line;
          }
        }
        count++;
      }
    }
    catch( IOException e) {
      log.error("",e);
    }
    // At end of input line is null here, so after storing the pattern the parse loop ends.
    TLAPattern pattern = new TLAPattern( id, PatternName, PatternValue, patternOutputs, comments );
    iniObjects.add( pattern );
    return line;
  }
  
  /**
   * Name and value may come in any order or be missing, leaving null, and lines are trimmed here.
   * The header's own id is ignored: each macro takes the next number from createMacroId, so macros
   * are renumbered 1, 2, 3 in file order.
   */
  private String parseTLAMacro( String line, BufferedReader reader ) {
    String MacroName = null;
    String MacroValue = null;
    ArrayList<TLAComment> comments = new ArrayList<TLAComment>();
    int count = 0;
    try {
      while( ( line = reader.readLine() ) != null ) {
        line = line.trim();
        String[] nameValue = getNameValue( line );
        
        if( nameMarker.equals( nameValue[0] ) ) {
          MacroName = nameValue[1];
        }
        else if( valueMarker.equals( nameValue[0] ) ) {
          MacroValue = nameValue[1];
        }
        else if( line.length() == 0 || line.startsWith("#") ) {
          comments.add( new TLAComment( count, line) );
        }
        else if( line.length() > 1 ) {
          // A following section line closes the macro here; a macro that ends the file is added
          // after the loop.
          TLAMacro macro = new TLAMacro( createMacroId(), MacroName, MacroValue, comments );
          iniObjects.add( macro );
          return line;
        }
        // count also advances for name and value lines, so a comment directly under the header
        // gets position 0 and is written back above the name, while one after the name gets a
        // higher position and is written after the value.
        count++;
      }
    }
    catch( IOException e) {
      log.error("",e);
    }
    TLAMacro macro = new TLAMacro( createMacroId(), MacroName, MacroValue, comments );
    iniObjects.add( macro );
    return line;
  }
  
  /**
   * One counter serves parsed macros and macros built during conversion; since conversion runs
   * after parsing, converted macros are numbered after all parsed ones, e.g. with three parsed
   * macros the first converted one gets "4".
   */
  int icurrentMacroId = 1;
  private String createMacroId() {
    return ( new Integer(icurrentMacroId++) ).toString();
  }

  /**
   * A name line must follow the header, else null is returned and parse stops. Inputs then come
   * either as "[variable…/input(n)]" sub-headers followed by type and value lines, or as bare
   * value lines, which become tag inputs with id "0". The first other line longer than one
   * character that is not a '#' comment closes the variable and is returned.
   */
  private String parseTLAVariable( String line, BufferedReader reader ) {
    String VariableName = null;
    
    Vector tlainputs = new Vector();
    
    String id = getId( line );
    try {
      // The inner loop leaves only by returning or at end of input, after which readLine yields
      // null again, so this outer body runs at most once.
      while( ( line = reader.readLine() ) != null ) {
        line = line.trim();
        String[] nameValue = getNameValue( line );
        
        if( ! nameMarker.equals( nameValue[0] ) ) {
          return null;
        }
        VariableName = nameValue[1];
        
        while( ( line = reader.readLine() ) != null ) {
          String inputMarker = "/input(";
          // Lines in this loop are untrimmed, so a sub-header is recognised only when it starts at
          // the first column.
          if( line.startsWith( variableMarker ) && line.contains( inputMarker ) ) {
            // The input id lies between the last '(' and last ')', so "[variable(3)/input(2)]"
            // gives "2", not the variable's id.
            int begin = line.lastIndexOf('(');
            int end = line.lastIndexOf(')');
            String inputId = line.substring(begin+1, end );
            
            // The type line and then the value line must follow immediately; any other key
            // abandons the whole variable with null.
            line = reader.readLine();
            nameValue = getNameValue( line );
            if( typeMarker.equals( nameValue[0] ) ) { 
              String inputType = nameValue[1];
              line = reader.readLine();
              nameValue = getNameValue( line );
              
              if( valueMarker.equals( nameValue[0] ) ) {
                String inputValue = nameValue[1];

                if(listMarker.equals( inputType ) ) {
                  // List values lose every leading '(' and trailing ')', e.g. "((a|b))" becomes
                  // "a|b"; conversion later wraps the list in exactly one pair again.
                  int trimbegin = 0;
                  while ( trimbegin < inputValue.length() && 
                      inputValue.charAt(trimbegin) == '(') {
                    trimbegin++;
                  }
                  
                  // The bound trimend > 0 keeps the loop inside the string; "()" ends with
                  // trimbegin 1 and trimend 0, giving an empty value.
                  int trimend = inputValue.length() - 1;
                  while ( trimend > 0 && 
                      inputValue.charAt(trimend) == ')') {
                    trimend--;
                  }
                  inputValue = inputValue.substring(trimbegin, trimend + 1);
                }
                
                TLAVariableInput tlainput = new TLAVariableInput( inputId, inputType, inputValue );
                tlainputs.add( tlainput );
              }
              else {
                return null;
              }
            }
            else {
              return null;
            }
          }
          else {
            // A bare value line counts as a tag input; a line like "values = x" passes startsWith
            // but fails the exact key test and abandons the variable.
            if( line.startsWith( valueMarker ) ) {
              nameValue = getNameValue( line );
              if( valueMarker.equals( nameValue[0] ) ) {
                String inputValue = nameValue[1];
                TLAVariableInput tlainput = new TLAVariableInput( (new Integer(0)).toString(), tagMarker, inputValue );
                tlainputs.add( tlainput );
              }
              else {
                return null;
              }
            }
            else if( line.length() > 1 && ! line.startsWith("#") ) {
              TLAVariable variable = new TLAVariable( id, VariableName, tlainputs );
              iniObjects.add( variable );
              return line;
            }
          }
        }
      }
    }
    catch( IOException e) {
      log.error("",e);
    }
    // End of input: the variable is stored with the inputs read so far and the null line ends
    // parse.
    TLAVariable variable = new TLAVariable( id, VariableName, tlainputs );
    iniObjects.add( variable );
    return line;
  }
  
  /**
   * Splits at the first '=' and trims both halves, e.g. "value = a=b" gives {"value", "a=b"}; with
   * no '=' both slots stay null, so every key comparison against the result fails.
   */
  private String[] getNameValue( String line ) {
    String[] nameValue = new String[2];
    int i = line.indexOf("=");
    if( i != -1 ) {
      nameValue[0] = line.substring(0, i).trim();
      nameValue[1] = line.substring(i+1).trim();
    }
    return nameValue;
  }
  
  /**
   * Output values are fields joined by the two characters backslash and t (the regex matches that
   * literal pair, not a tab character). Each field found as a key in mapTypeCode2TypeName is
   * replaced by its name, others are kept, and the fields are rejoined with the same pair; e.g.
   * with A mapped to Person, "A\tB" becomes "Person\tB".
   */
  private void updatePatternOutputs() {
    for (int i = 0; i < iniObjects.size(); i++) {
      Object iniObject = iniObjects.get(i);
      if( iniObject instanceof TLAPattern) {
        TLAPattern pattern = (TLAPattern)iniObject;
        Vector outputs = pattern.getOutputs();
        for (int j = 0; j < outputs.size(); j++) {
          Object outputObject = outputs.get(j);
          TLAPatternOutput output = (TLAPatternOutput)outputObject;
          String soutput = output.getValue();
          String[] tokens = soutput.split("\\\\t");
          String newValue = "";
          for (String token : tokens) {
            String name = (String)mapTypeCode2TypeName.get(token);
            if( newValue != "" ) {
              newValue += "\\t";
            }
            if( name != null ) {
              newValue += name;
            }
            else {
              newValue += token;
            }
          }
          output.setValue(newValue);
        }
      }
    }
  }
  
  /**
   * Variables are handled in list order, and each can add to mapTypeCode2TypeName for later ones.
   * Three shapes are handled: one tag input, one list input, and several inputs; any other shape
   * keeps a null macro and is left out of the output.
   */
  private void convertVariablesToMacros() {
    for (int i = 0; i < iniObjects.size(); i++) {
      Object iniObject = iniObjects.get(i);
      if( iniObject instanceof TLAVariable ) {
        TLAVariable variable = (TLAVariable)iniObject;
        // If the tag's code is not yet in the map, it is registered under this variable's name and
        // references stay as written; if it is, from the caller or an earlier variable, references
        // are renamed to the mapped name. Either way the variable produces no macro.
        if( variable.isSimpleTag() ) {
          String name = (String)mapTypeCode2TypeName.get(variable.getSimpleTypeCode());
          if( name == null ) {
            mapTypeCode2TypeName.put(variable.getSimpleTypeCode(), variable.getName());
          }
          else {
            replaceVariableName(variable.getName(), name);
            variable.setConvertedMacro(null);
          }
        }
        else if( variable.isSimpleList() ) {
          // The macro replaces the variable at the variable's position in the output, e.g. vColors
          // with list "red|blue" becomes mmColors with value (red|blue).
          String name = convertVariableNameToMacroName( variable.getName() );
          TLAVariableInput input = (TLAVariableInput)variable.getInputs().firstElement();
          TLAMacro macro = new TLAMacro( createMacroId(), name, "(" + input.getValue() + ")", null );
          replaceVariableName( variable.getName(), name );
          variable.setConvertedMacro( macro );
        }
        else if( variable.isVariableMultiInputs() ) {
          String name = convertVariableNameToMacroName( variable.getName() );
          Vector inputs = variable.getInputs();
          String newValue = null;
          for( int j = 0; j < inputs.size(); j++ ) {
            Object inputObject = inputs.get(j);
            TLAVariableInput input = (TLAVariableInput)inputObject;
            String value;
            // A mapped tag contributes "$" plus its name; an unmapped tag code is registered under
            // this variable's name and, as value stays null, is left out of the alternation.
            if( input.isTag() ) {
              value = (String)mapTypeCode2TypeName.get(input.getValue());
              if( value == null ) {
                mapTypeCode2TypeName.put(input.getValue(), variable.getName());
              }
              else {
                value = "$" + value;
              }
            }
            else {
              value = input.getValue();
            }
            if( value != null ) {
              if( newValue == null ) {
                newValue = value;
              }
              else {
                newValue += "|";
                newValue += value;
              }
            }
          }
          // Inputs are joined with '|' inside one pair of parentheses, e.g. a tag P mapped to
          // Person plus a list a|b gives ($Person|a|b).
          TLAMacro macro = new TLAMacro( createMacroId(), name, "(" + newValue + ")", null );
          replaceVariableName( variable.getName(), name );
          variable.setConvertedMacro( macro );
        }
      }
    }
  }
  
  /**
   * Drops one leading 'v' and prefixes "mm": "vCity" and "City" both give "mmCity".
   */
  private String convertVariableNameToMacroName( String vname ) {
    String name;
    if( vname.startsWith("v") ) {
      name = vname.substring(1);
    }
    else {
      name = vname;
    }
    name = "mm" + name;
    return name;
  }
  
  /**
   * Rewrites values of macros and patterns held directly in iniObjects, tokenizing on $ ( | ) ?
   * and space with delimiters kept so the text is rebuilt unchanged apart from renamed tokens.
   * Only whole tokens equal to oldname change, so "$vCity" is renamed but "vCityX" is not, and a
   * null newname changes nothing. Macros created during conversion sit inside their TLAVariable,
   * not in the list, so later renames do not reach them.
   */
  private void replaceVariableName( String oldname, String newname ) {
    for (int i = 0; i < iniObjects.size(); i++) {
      String val = null;
      Object object = null;
      Object iniObject = iniObjects.get(i);
      if (iniObject instanceof TLAMacro) {
        TLAMacro macro = (TLAMacro) iniObject;
        val = macro.getValue();
        object = macro;
      } else if (iniObject instanceof TLAPattern) {
        TLAPattern pattern = (TLAPattern) iniObject;
        val = pattern.getValue();
        object = pattern;
      }

      // Plain lines and variables are left untouched.
      if (object != null) {
        StringTokenizer tokenizer = new StringTokenizer(val, "$(|) ?", true);
        String newValue = "";
        while (tokenizer.hasMoreTokens()) {
          String token = (String) tokenizer.nextElement();
          if (token.equals(oldname) && newname != null) {
            newValue += newname;
          } else {
            newValue += token;
          }
        }
        if (object instanceof TLAPattern) {
          ( (TLAPattern) object).setValue(newValue);
        } else {
          ( (TLAMacro) object).setValue(newValue);
        }
      }
    }
  }
  
  private TLAMacro convertVariableToMacro( Object iniObject ) {

    return null;
  }
  
  
  
  
  /**
   * A line kept from inside a macro or pattern body; pos is its index as counted by the section
   * parser, which the toString methods use to place it above or below the name and value lines.
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")private class TLAComment {
    int pos;
    String comment;
    
    public TLAComment( int pos, String comment ) {
      this.pos = pos;
      this.comment = comment;
    }
    public int getPos() {
      return pos;
    }
    public String getComment() {
      return comment;
    }
  }

  /**
   * A parsed variable: its inputs decide which conversion branch applies, and it renders only
   * through the macro attached by conversion, printing nothing until one is set.
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")private class TLAVariable {
    String id;
    String name;
    Vector inputs;
    TLAMacro macro;
    
    public TLAVariable( String id, String name, Vector inputs ) {
      this.id = id;
      this.name = name;
      this.inputs = inputs;
    }
    /**
     * Both simple checks require exactly one input, so a variable with several tag inputs goes to
     * the multi-input branch.
     */
    public boolean isSimpleTag() {
      if( inputs.size() == 1 ) {
        TLAVariableInput input = (TLAVariableInput)inputs.firstElement();
        if( tagMarker.equals( input.inputType ) ) {
          return true;
        }
      }
      return false;
    }
    public boolean isSimpleList() {
      if( inputs.size() == 1 ) {
        TLAVariableInput input = (TLAVariableInput)inputs.firstElement();
        if( listMarker.equals( input.inputType ) ) {
          return true;
        }
      }
      return false;
    }
    public boolean isVariableMultiInputs() {
      if( inputs.size() > 1 ) {
        return true;
      }
      return false;
    }
    /**
     * Returns the value of the single tag input, which conversion uses as a type code key; null
     * for any other shape.
     */
    public String getSimpleTypeCode() {
      if( inputs.size() == 1 ) {
        TLAVariableInput input = (TLAVariableInput)inputs.firstElement();
        if( tagMarker.equals( input.inputType ) ) {
          return input.inputValue;
        }
      }
      return null;
    }
    public String getName() {
      return name;
    }
    public Vector getInputs() {
      return inputs;
    }
    public void setConvertedMacro( TLAMacro macro ) {
      this.macro = macro;
    }
    
    @Override
    public String toString() {
      if( macro == null ) {
        return null;
      }
      return macro.toString();
    }
  }

  /**
   * One input of a variable: inputType is the text of its type line, or "tag" for bare value
   * lines, and list values are already stripped of their outer parentheses.
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")private class TLAVariableInput {
    String inputId;
    String inputType;
    String inputValue;

    public TLAVariableInput( String inputId, String inputType, String inputValue ) {
      this.inputId = inputId;
      this.inputType = inputType;
      this.inputValue = inputValue;
    }
    public String getValue() {
      return inputValue;
    }
    public boolean isTag() {
      return tagMarker.equals( inputType );
    }
  }
  
  /**
   * A parsed macro section or a macro built from a variable; built ones carry null comments and so
   * print only header, name and value.
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")private class TLAMacro {
    String id;
    String name;
    String value;
    ArrayList<TLAComment> comments;
    
    public TLAMacro( String id, String name, String value, ArrayList<TLAComment> comments ) {
      this.id = id;
      this.name = name;
      this.value = value;
      this.comments = comments;
    }
    
    public String getName() {
      return name;
    }
    public String getValue() {
      return value;
    }
    public void setValue( String newValue ) {
      value = newValue;
    }
    
    @Override
    public String toString() {
      // Writes the header with the renumbered id, then comments at positions 0, 1, 2 without a
      // gap, then name and value, then every remaining comment; e.g. comments at positions 0 and 3
      // put the first above the name and the second below the value.
      String str = macroMarker + "(" + id + ")]\n";
      int pos = 0;
      if( comments != null ) {
        for( TLAComment comment : comments ) {
          if( comment.getPos() == pos ) {
            str += comment.getComment() + "\n";
            pos++;
          }
          else {
            break;
          }
        }
      }
      str += nameMarker + " = " + getName() + "\n";
      str += valueMarker + " = " + getValue() + "\n";
      
      if( comments != null ) {
        for( TLAComment comment : comments ) {
          if( comment.getPos() > pos ) {
            str += comment.getComment() + "\n";
          }
        }
      }
      return str;
    }
    
  }
  
  /**
   * A pattern section; value is renamed during variable conversion, and each output's value is
   * rewritten in place by updatePatternOutputs.
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")private class TLAPattern {
    String id;
    String name;
    String value;
    Vector outputs;
    ArrayList<TLAComment> comments;
    
    public TLAPattern( String id, String name, String value, Vector outputs, ArrayList<TLAComment> comments ) {
      this.id = id;
      this.name = name;
      this.value = value;
      this.outputs = outputs;
      this.comments = comments;
    }
    
    public String getName() {
      return name;
    }
    public String getValue() {
      return value;
    }
    public void setValue( String newValue ) {
      value = newValue;
    }
    public Vector getOutputs() {
      return outputs;
    }
    @Override
    public String toString() {
      // Name and value come first, then the comments that directly followed the value line, then
      // outputs, then every later comment; comments that sat between outputs are thus moved below
      // all outputs.
      String str = patternMarker + "(" + id + ")]\n"; 
      str += nameMarker + " = " + getName() + "\n";
      str += valueMarker + " = " + getValue() + "\n";
      
      int pos = 0;
      if( comments != null ) {
        for( TLAComment comment : comments ) {
          if( comment.getPos() == pos ) {
            str += comment.getComment() + "\n";
            pos++;
          }
          else {
            break;
          }
        }
      }
      
      for( Object output : getOutputs() ) {
        str += output.toString();
      }
      
      if( comments != null ) {
        for( TLAComment comment : comments ) {
          if( comment.getPos() > pos ) {
            str += comment.getComment() + "\n";
          }
        }
      }
      return str;
    }
  }
  /**
   * One output line; id is null for unnumbered outputs, and value is the text after '=', whose
   * fields may later be replaced by type names.
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")private class TLAPatternOutput {
    String id;
    String value;
    
    public TLAPatternOutput( String id, String value ) {
      this.id = id;
      this.value = value;
    }

    public String getValue() {
      return value;
    }
    @Override
    public String toString() {
      if( id == null ) {
        return outputMarker + " = " + getValue() + "\n";
      }
      return outputMarker + "(" + id + ") = " + getValue() + "\n";
    }
    public void setValue( String newValue ) {
      value = newValue;
    }
  }
  
}
