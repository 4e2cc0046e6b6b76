package com.qualara.tmwb.dictionary.db_api.utils;

public class EditAdvancedProjectResources {

	  /**
	   * Each row pairs a label with a type key; the second entries "FuzzyGrouping" and
	   * "NonLingEntities" match the fileType values used for the supported configuration files.
	   */
	  public static final String[][]  types  = new String[][]{ 
		  {"Fuzzy Grouping" , "FuzzyGrouping"} ,
		  {"Non-linguistic Entities" , "NonLingEntities"} ,
		  {"English" , "English"} ,
		  {"French" , "French"} ,
		  {"German" , "German"} ,
		  {"Dutch" , "Dutch"} ,
		  {"Spanish" , "Spanish"} ,
		  {"Italian" , "Italian"} ,
		  {"Portuguese" , "Portuguese"} ,
		  {"Language Identifier" , "LanguageIdentifier"} 
	  };
	  
	  /**
	   * Same label-to-key pairs as the language rows of types, limited to the seven languages.
	   */
	  private static final String[][]  showLanguage  = new String[][]{
	      {"English" , "English"} ,
	      {"French" , "French"} ,
	      {"German" , "German"} ,
	      {"Dutch" , "Dutch"} ,
	      {"Spanish" , "Spanish"} ,
	      {"Italian" , "Italian"} ,
	      {"Portuguese" , "Portuguese"} 
	  };   
	  
	  
		protected static final String BUILDER_TABLE = "proj_builder_files" ;
		
		/**
		 * Types of uploaded file : 
		 * 0 : virgin, it is the original of the DB
		 * 1 : user default, it has a type
		 * 2 : project file, it has a type and is associated to a specific project
		 */
		public final static int VIRGIN_TYPE = 0 ; 
		/**
		 * Values 0 to 2 are ordered from least to most specific: no type, a type, then a type plus
		 * a project.
		 */
		public final static int USER_DEFAULT_TYPE = 1 ;
		public final static int PROJECT_TYPE = 2 ;

		  
}
