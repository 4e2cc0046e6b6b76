/*
 * Holds one macro, rule or type reassignment rule entry: parse reads its key=value lines into
 * name, value, outputs and inside comments, and save writes them back in the same layout. parse
 * resets the per-parse state and hands values and outputs to TLAMacroRuleParser for validation.
 * For non-macros it takes the example from the last preceding comment, then calls check to refresh
 * the warning set. Any code the parser classes as an error stops processing and is stored with its
 * line index. Entries that are not enabled are written with a '#' on each line inside
 * #BeginComment/#EndComment, and parse strips one '#' to read them back.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.TreeSet;

@Copyright("\r\n" +
		"\r\n" +
		"Licensed Materials - Property of Acme\r\n" +
		"\r\n" +
		"Acme Analytics Products: Text Analytics\r\n" +
		"\r\n" +
		"(C) Copyright Acme Corp. 2003, 2011\r\n" +
		"\r\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
		"Schedule Contract with Acme Corp.\r\n" +
		"\r\n" +
		"")

/**
 *       Class to handle the data of a rule, macro, or type reasisgnment rule
 */
public class TLAMacroRuleData
{
    /**
     * The kind of entry decides whether an outputs list exists, which header save writes, and
     * which checks in check apply.
     */
    public enum typeMacroRule
    {macro, typeReassignmentRule, rule}
    public typeMacroRule type;
    private String name;
    private String example;
    private String value;
    /**
     * Output strings in file order; the first constructor leaves this null for macros.
     */
    private ArrayList outputs;
    /**
     * Comment lines that come before the entry; for non-macros parse removes the last one and uses
     * it as the example.
     */
    private ArrayList comments;
    /**
     * Lines starting with '#' found inside the entry body; save puts each back after the key it
     * mentions.
     */
    private ArrayList insideComments;
    private boolean isValid=true;
    
    /**
     * Error code from the last parse or check; 0 means no error, and isValid depends only on this.
     */
    private int error=0;
    /**
     * Index into the data list given to parse, with empty lines counted, where the error occurred;
     * check always records 0.
     */
    private int errorLine=0;
    /**
     * Sorted set of warning codes; it is empty when the entry is complete.
     */
    private TreeSet lWarningCodes;
    private String rulesetName=null;
    private boolean isEnabled=true;
    /**
     * The comments list is copied, not shared with the caller; outputs is created only for
     * non-macro kinds.
     */
    public TLAMacroRuleData(ArrayList lcomments, typeMacroRule _type, String _rulesetName, boolean _isEnabled)
    {
        type=_type;
        name=new String();
        example=new String();
        value= new String();
        isEnabled=_isEnabled;
        
        if(_rulesetName!=null)
            rulesetName=new String(_rulesetName);
        if(lcomments!=null) comments=new ArrayList(lcomments);
        else    comments=new ArrayList();
        insideComments=new ArrayList();
        if(!isMacro())
            outputs= new ArrayList();
        lWarningCodes= new TreeSet();
        
    }
    
    /**
     * The ruleset name is not copied and the warning set starts empty, while error and errorLine
     * keep their initial 0. A list that is null in the source also stays null here.
     */
    public TLAMacroRuleData(TLAMacroRuleData copyMFR)
    {
        name= new String(copyMFR.getName());
        type=copyMFR.type;
        example= new String(copyMFR.getExample());
        value= new String(copyMFR.getValue());
        rulesetName=null;
        isEnabled= copyMFR.isEnabled();
        if(copyMFR.getComments()!=null) comments= new ArrayList(copyMFR.getComments());
        if(copyMFR.getInsideComments()!=null) insideComments=new ArrayList(copyMFR.getInsideComments());
        if(copyMFR.getOutputs()!=null) outputs=new ArrayList(copyMFR.getOutputs());
        lWarningCodes= new TreeSet();
        
        
    }
    public boolean isMacro()
    {
        return(type== typeMacroRule.macro);
    }
    
    public boolean isRule()
    {
        return(type== typeMacroRule.rule);
    }
    public boolean isTypeReassignmentRule()
    {
        return (type== typeMacroRule.typeReassignmentRule);
    }
    
    /**
     *  Function to parse a rule, macro, or type reassignment rule
     @param    parser: the database parser
     @param    data: the String array containing the rule, macro or type reassignment rule
     @return   the error code
     */
    public int parse(TLAMacroRuleParser parser, ArrayList data)
    {
        int code;
        // Resets the error, warnings, outputs and inside comments so that a second parse does not
        // add to the results of the first.
        error=0;
        errorLine=0;
        
        code=0;
        lWarningCodes.clear();
        if(!isMacro())
            outputs= new ArrayList();
        insideComments= new ArrayList();
        String line;
        
        for(int ii=0;ii<data.size();ii++)
        {
            code=0;
            line=(String)data.get(ii);
            // Empty lines are skipped, but ii still counts them, so errorLine is an index into the
            // raw list.
            if(line.length()==0) continue;
            
            // Disabled entries were saved with a '#' before each line, so one '#' is stripped
            // first. For example "#name=X" becomes "name=X", and "##note" becomes "#note", which
            // then goes to insideComments.
            if(!isEnabled && line.startsWith("#"))
            {
                line=line.substring(1); 
            }
            if(line.startsWith("#")) insideComments.add(line);
            else
            {
                // Keys are matched case-insensitively as prefixes. A value is taken only when
                // splitting on '=' gives exactly two parts, so "value=" (trailing empty part
                // dropped) or a value containing '=' is ignored.
                if(line.toLowerCase().startsWith("value"))
                {
                    String tokens[] = line.split("=");
                    
                    if(tokens.length==2)
                    {
                        
                        value= TLAMacroRuleParser.cleanMacroRuleValue(tokens[1].trim(),this);
                        code=parser.parseMacroRuleValue(value,0);
                    }
                }
                else if(line.toLowerCase().startsWith("output"))
                {
                    String tokens[] = line.split("=");
                    if(tokens.length==2)
                    {
                        // A type reassignment rule may have only one output; a second output line
                        // yields code 39 and is not stored.
                        if(isTypeReassignmentRule() && outputs.size()!=0) code=39;
                        else
                        {
                            // The output is stored before the parser checks it, so it stays in the
                            // list even if parseOutput returns an error.
                            outputs.add(tokens[1].trim());
                            
                            code=parser.parseOutput(this, tokens[1].trim());
                        }
                    }
                }
                else if(line.toLowerCase().startsWith("name"))
                {
                    // Unlike value and output, the name is cut at the first '=', so any later '='
                    // characters stay in the name.
                    int pos= line.indexOf("=");
                    if(pos!=-1) name=line.substring(pos+1).trim();
                    
                }
            }
            // Returns at once only for error codes; warning codes are collected and the loop goes
            // on.
            if(stopParsing(code,ii)) return error;
            
        }
        
        // Takes the example from the last preceding comment, which is removed from comments.
        // "#@#\tJohn runs" splits on the tab into two parts and appends "John runs"; otherwise the
        // text after the first space is used. The text is appended to the current example, not
        // assigned.
        if(!isMacro() & comments.size()!=0)
        {
            String tmp= (String)comments.remove(comments.size()-1);
            String tokens[] = tmp.split("\t");
            if(tokens.length==2) example+=tokens[1];
            else
            {
                int pos= tmp.indexOf(' ');
                if(pos>0) example+=tmp.substring(pos).trim();
                
            }
            
        }
        // check can set error through stopParsing, so the returned code may come from it and not
        // from the lines.
        check(parser);
        return error;
    }
    
    /**
     *  Function to check if the rules, macro are valid, ie not warning issues.
     @param    parser: the database parser
     @return   the error code
     */
    public int check(TLAMacroRuleParser parser)
    {
        // Runs tests 0 to 4 in order. Each test first removes its own warning code and then adds
        // it again only if the condition still holds, so calling check after edits brings the set
        // up to date. Codes: 1 empty name, 3 empty value, 4 no outputs on a non-macro, 5 empty
        // example on a rule, 14 from the parser. It returns the first error code, or 0.
        int code, test;
        code=0;
        test=0;
        boolean bCheckCompleted=false;
        while(!bCheckCompleted)
        {
            code=0;
            switch (test)
            {
                case 0:
                    lWarningCodes.remove(1);
                    if(name.length()==0)
                        code=1;
                    break;
                case 1:
                    lWarningCodes.remove(3);
                    if(value.length()==0)
                        code=3;
                    break;
                case 2:
                    lWarningCodes.remove(4);
                    if(!isMacro() && (outputs==null || outputs.size()==0))
                        code=4;
                    break;
                case 3:
                    lWarningCodes.remove(5);
                    if(isRule() && (example==null || example.length()==0))
                        code=5;
                    break;
                case 4:
                    
                    lWarningCodes.remove(14);
                    // Only a parser result of 14 matters here; any other code from this call is
                    // ignored.
                    int ret=parser.parseMacroRuleValue(value,0);
                    if(ret==14) code=ret;
                    break;
                default:bCheckCompleted=true;
            }
            if(stopParsing(code,0)) return code;
            test++;
        }
        return code;
    }
    /**
     * Whether a code is an error, a warning or neither is decided only by TLAMacroRuleParser; an
     * error also records the given line.
     */
    private boolean stopParsing(int code, int line)
    {
        if(TLAMacroRuleParser.isError(code))
        {
            error=code;
            errorLine= line;
            return true;
        }
        if(TLAMacroRuleParser.isWarning(code))
            lWarningCodes.add(code);
        return false;
    }
    public boolean isEnabled() {
    	return isEnabled;
    }
    public void setEnabled(boolean isEnabled) {
    	this.isEnabled = isEnabled;
    }
    public int getError()
    {
        return error;
    }
    
    public int getErrorLine()
    {
        return errorLine;
    }
    public String getName() {
        return name;
    }

    public void setName(String _name) {
        name = _name;
    }

    public String getExample() {
        return example;
    }

    public void setExample(String _example) {
        example = _example;
    }
    public String getRuleSetName()
    {
        return rulesetName;
    }
    public void setRuleSetName(String _rulesetName)
    {
        if(_rulesetName!=null) rulesetName= new String(_rulesetName);
        else rulesetName=null;
    }
    /**
     * Only rules that have a ruleset name are qualified. For example, ruleset "core" and name "r1"
     * give "core/r1".
     */
    public String getFullName()
    {
        if(!isRule() || rulesetName==null) return name;
        String fullName= new String();
        fullName=rulesetName;
        fullName+="/";
        fullName+=name;
        return fullName;
    }
    /**
     * Stores the caller's list itself, unlike the constructor, which copies it.
     */
    public void setComments(ArrayList lComments)
    {
        comments=lComments;
    }
    public void addComment(String comment)
    {
        comments.add(comment);
    }
    public ArrayList getComments()
    {
        return comments;
    }
    public void setInsideComments(ArrayList lComments)
    {
        insideComments=lComments;
    }
    public ArrayList getInsideComments()
    {
        return insideComments;
    }
    public String getValue() {
        return value;
    }
    public void setValue(String _value) {
        value = _value;
    }
    public ArrayList getOutputs()
    {
        return outputs;
    }
    /**
     * The split pattern matches a literal backslash followed by 't', not a tab character. Slots
     * are pieces/2 with integer division, so "a\tb\tc\td" (four pieces) gives 2, and the maximum
     * over all outputs is returned.
     */
    public int getMaxOutputSlots()
    {
       int maxOutputsSlots=0;
       for(int ii=0;ii<outputs.size();ii++)
       {
           String[] parsed = ((String)outputs.toArray()[ii]).split("\\\\t");
           if(maxOutputsSlots<parsed.length/2)
           {
               maxOutputsSlots=parsed.length/2;
           }
       }
       return maxOutputsSlots;
    }
    public void setOutputs(ArrayList _outputs)
    {
        outputs=_outputs;
    }
    @Override
    public String toString() {
        return name;
    }

    
   /**
     *  Function to check if the rules, macro are valid, ie not error issues.
     @return valid true if it is a valid data
     
     */
    public boolean isValid()
    {
        return(error==0);
    }
    /**
     *  Function to return the set of warning codes.
     @return the set
     
     */
    public TreeSet getWarningCodes()
    {
        return lWarningCodes;
    }
    
   /**
     *  Function to check if the rules, macro are valid, ie not warning issues.
     @return valid true if it is a complete data
     
     */
    public boolean isComplete()
    {
        return(lWarningCodes.size()==0);
    }
    
    
    /**
     * Strips a trailing '?', or a trailing {…} block when '}' is the last character and '{' is not
     * at index 0. "NP?" and "NP{1,2}" give "NP"; "{x}" is returned unchanged.
     */
    private String removeQuantifier(String stext)
    {
        if(stext.endsWith("?")) 
            return stext.substring(0,stext.length()-1);
        else
        {
            int begin=stext.lastIndexOf('{');
            if(begin>0)
            {
                int end=stext.lastIndexOf('}');
                if(end==stext.length()-1)
                    return stext.substring(0,begin);
            }
        }
        return stext;
    }
    
/**
     *  Function to parse a value or example value in ArrayList of the form (A B) (C D) for example
     @param    cleanValue: the String to be parsed
     @return   the ArrayList of String (A B) and (C D)
     */
    public static ArrayList parseComplexMacro(String cleanValue)
    {
        int nbParenth, ii;
        ArrayList list= new ArrayList();
        StringBuffer sb = new StringBuffer("");
        
        if((cleanValue.length()!=0) &&(cleanValue.charAt(0)=='(' && cleanValue.charAt(cleanValue.length()-1)==')'))
            cleanValue=cleanValue.substring(1,cleanValue.length()-1);
        
        
        // Parse the tokens in the value while taking in account the quantifier
        nbParenth=0;
        for(ii=0;ii<cleanValue.length();ii++)
        {
            switch(cleanValue.charAt(ii))
            {
                case '(':
                    // Text gathered at depth 0 before a '(' is flushed as its own element.
                    if(nbParenth==0 && sb.length()!=0)
                    {
                        // detected word before "("
                        list.add(sb.toString().trim());
                        sb.delete(0,sb.length());
                    }
                    nbParenth++;
                    sb.append(cleanValue.charAt(ii));
                    break;
                case ')':
                    nbParenth--;
                    sb.append(cleanValue.charAt(ii));
                    if(nbParenth==0)
                    {
                        // check if quantifier
                        if((ii+1)<cleanValue.length() && cleanValue.charAt(ii+1)=='?')
                        {
                            ii++;
                            sb.append(cleanValue.charAt(ii));
                        }
                        list.add(sb.toString().trim());
                        sb.delete(0,sb.length());
                    }
                    break;
                case ' ':
                    // Leading spaces are dropped because a space is kept only when the buffer
                    // already holds text.
                    if(sb.length()!=0) sb.append(cleanValue.charAt(ii));
                    break;
                case '?':
                    if(nbParenth==0)
                    {
                        
                        String tmp= sb.toString().trim();
                        int pos=tmp.lastIndexOf(' ');
                        if(pos==-1)
                        {
                            list.add("("+tmp+")?");
                        }
                        else
                        {
                            list.add(tmp.substring(0, pos));
                            list.add("("+tmp.substring(pos+1)+")?");
                        }
                        sb.delete(0,sb.length());
                    }
                    else // detect something("A B"|B)?
                    {
                        // Inside parentheses, an optional last word before '|' adds an alternative
                        // without that word. "(A|B C?|D)" becomes "(A|B C|B|D)": the '?' is
                        // dropped and "|B", the text between the previous '|' and the last space,
                        // is appended.
                        if((ii+1)<cleanValue.length() && cleanValue.charAt(ii+1)=='|')
                        {
                            String tmp= sb.toString().trim();
                            int pos1=tmp.lastIndexOf(' ');
                            if(pos1!=-1)
                            {
                                int pos2= tmp.lastIndexOf('|');
                                if(pos2==-1)
                                {
                                    sb.append("|"+tmp.substring(0,pos1));
                                }
                                else
                                    sb.append("|"+tmp.substring(pos2+1,pos1));
                                
                            }
                        }
                    }
                    break;
                    
                default:
                    sb.append(cleanValue.charAt(ii));
                    break;
            }
        }
        // The remaining text is added without trimming, unlike the elements added inside the loop.
        if(sb.length()!=0) list.add(sb.toString());
        return list;
    }
/**
     *  Function to parse the value or example in Arraylist of the form A, (B C), B|C for example
     @param    cleanValue: the String to be parsed
     @return   the ArrayList of String A, (B C), B|C
     */
    public static ArrayList parseMacro(String cleanValue)
    {
        ArrayList list= new ArrayList();
        int nbParenth, ii;
        StringBuffer sb = new StringBuffer("");
        
        
        if((cleanValue.length()!=0) &&(cleanValue.charAt(0)=='(' && cleanValue.charAt(cleanValue.length()-1)==')'))
            cleanValue=cleanValue.substring(1,cleanValue.length()-1);
        
        
        // Parse the tokens in the value
        nbParenth=0;
        for(ii=0;ii<cleanValue.length();ii++)
        {
            switch(cleanValue.charAt(ii))
            {
                case '(':
                    nbParenth++;
                    sb.append(cleanValue.charAt(ii));
                    break;
                case ')':
                    nbParenth--;
                    sb.append(cleanValue.charAt(ii));
                    break;
                case '|':
                    if(nbParenth==0)
                    {
                        
                        list.add(sb.toString());
                        sb.delete(0,sb.length());
                    }
                    else
                        sb.append(cleanValue.charAt(ii));
                    break;
                    
                default:
                    sb.append(cleanValue.charAt(ii));
                    break;
            }
        }
        if(sb.length()!=0) list.add(sb.toString());
        
        return list;
    }
    /**
     *  Function to parse the value of a macro or an example in Arraylist of the form A, (B C), B|C for exmaple
     @param    parser:the parser
     @return   the ArrayList of String A, (B C), B|C
     */
    public ArrayList parseValue(TLAMacroRuleParser parser)
    {
        ArrayList list;
        if(isMacro()) list= parseMacro(value);
        else
        {
            list= new ArrayList();
            StringBuffer sb = new StringBuffer("");
            int nbParenth=0;
            for(int ii=0;ii<value.length();ii++)
            {
                switch(value.charAt(ii))
                {
                    case '(':
                        nbParenth++;
                        sb.append(value.charAt(ii));
                        break;
                    case ')':
                        nbParenth--;
                        sb.append(value.charAt(ii));
                        break;
                    case ' ':
                        if(nbParenth==0)
                        {
                            
                            list.add(sb.toString());
                            sb.delete(0,sb.length());
                        }
                        else
                            sb.append(value.charAt(ii));
                        break;
                        
                    default:
                        sb.append(value.charAt(ii));
                        break;
                }
            }
            if(sb.length()!=0) list.add(sb.toString());
            
        }
        
        // Deal with the CBP in the rule case.
        ArrayList list1= new ArrayList();
        TreeSet lTypes= parser.getTypes();
        boolean bDollar=false;
        String sdollar= new String();
        for(int ii=0;ii<list.size();ii++)
        {
            String elem= (String)list.get(ii);
            // A '$' token is being held until the next element shows whether the two form one
            // multi-word type.
            if(bDollar)
            {
                if(elem.startsWith("$"))
                {
                    // Not the same CBP.
                    list1.add(sdollar);
                    sdollar=elem;
                    
                }
                else
                {
                    // The same CBP should be the same
                    String type=removeQuantifier(sdollar.substring(1)+" "+elem);
                    if(lTypes.contains(type))
                        list1.add(sdollar+" "+elem);
                    else
                    {
                        // split into several tokens
                        list1.add(sdollar);
                        list1.add(elem);
                    }
                    // remove $ token
                    bDollar=false;
                    
                }
            }
            else
            {
                if(elem.startsWith("$"))
                {
                    String type=removeQuantifier(elem.substring(1));
                    if(lTypes.contains(type))
                    {
                        list1.add(elem);
                    }
                    else
                    {
                        sdollar=elem;
                        bDollar=true;
                    }
                }
                else
                    list1.add(elem);
                
            }
            
        }
        // A '$' token still held at the end is added on its own.
        if(bDollar) list1.add(sdollar);
        return list1;
    }
    /**
     * With a non-empty start, returns the inside comments that contain start anywhere, not only at
     * the beginning. With an empty start, returns those that mention none of name, value or
     * output. Each one is followed by "\n".
     */
    public String saveInsideComments(String start)
    {
        String comment = new String();
        for(int ii=0;ii<insideComments.size();ii++)
        {
            if(start.length()!=0)
            {
                if(((String)insideComments.get(ii)).contains(start))
                {
                    comment+=(String)insideComments.get(ii)+"\n";
                }
            }
            else
            {
                if(!((String)insideComments.get(ii)).contains("name") && !((String)insideComments.get(ii)).contains("value") && !((String)insideComments.get(ii)).contains("output"))
                    comment+=(String)insideComments.get(ii)+"\n";
            }
        }
        return comment;
    }
    /**
     * Writes the preceding comments unchanged, then the body through comment(), so only body lines
     * get a '#' when the entry is disabled. number fills the pattern(n) header of rules, and rule
     * outputs are numbered from 1. A type reassignment rule with no outputs still writes an empty
     * "output=" line.
     */
    public String save(int number)
    {
        String commentValue;
        String data= new String();
        // Save previous comments
        if(comments!=null)
        {
            for(int ii=0;ii< comments.size();ii++)
            {
                data+= comments.get(ii)+"\n";
            }
        }
        
        if(!isEnabled)
        {
            data+="#BeginComment\n";
            
        }
        
        // Save the value
        if(isMacro())
        {
            data+= comment("[macro]\n");
            data+= comment("name="+getName()+"\n");
            commentValue=saveInsideComments("name");
            if(commentValue.length()!=0)
            {
                data+=comment(commentValue+"\n");
            }
            data+= comment("value="+getValue()+"\n");
            commentValue=saveInsideComments("value");
            if(commentValue.length()!=0)
            {
                data+= comment(commentValue+"\n");
            }
        }
        else // Save the example
        {
            // The "#@#" marker and a tab come before the example, matching the tab split parse
            // uses to read it back.
            data+= comment("#@#\t"+getExample()+"\n");
            if(isRule()) data+= comment("[pattern("+number+")]"+"\n");
            else        data+= comment("[typeReassignmentRule]"+"\n");
            data+= comment("name="+getName()+"\n");
            commentValue=saveInsideComments("name");
            if(commentValue.length()!=0)
            {
                data+=comment(commentValue+"\n");
            }
            
            data+= comment("value="+getValue()+"\n");
            commentValue=saveInsideComments("value");
            if(commentValue.length()!=0)
            {
                data+= comment(commentValue+"\n");
            }
            ArrayList list= getOutputs();
            if((list!=null) && (list.size()!=0))
            {
                for(int ii=0;ii<list.size();ii++)
                {
                    if(isRule()) data+= comment("output("+(ii+1)+")="+(String)list.get(ii)+"\n");
                    else
                        data+= comment("output="+(String)list.get(ii)+"\n");
                }
            }
            else if(isTypeReassignmentRule())
            {
                data+=comment("output="+"\n");
            }
            
            data+=comment(saveInsideComments("output")+"\n");
            data+=comment(saveInsideComments("")+"\n");
        }
        
        
        
        if(!isEnabled)
        {
            data+="#EndComment\n";
        }
        return data;
    }
    
    /**
     * Returns "" for an input that is empty, "#", "\n" or "#\n". For disabled entries it adds '#'
     * at the start and after each newline that has a character after it, so "a\nb\n" becomes
     * "#a\n#b\n" and the final newline gets no '#'.
     */
    private String comment(String line)
    {
        String commented = new String(line);
        if(line.compareToIgnoreCase("")==0 || line.compareToIgnoreCase("#")==0 || line.compareToIgnoreCase("\n")==0 || line.compareToIgnoreCase("#\n")==0)
            return "";
        
        if(!isEnabled)
        {
            commented = "#"+commented.replaceAll("\n(?=.)", "\n#");
        }
        else
        {
            commented = line;
        }
        return commented;
    }
}
