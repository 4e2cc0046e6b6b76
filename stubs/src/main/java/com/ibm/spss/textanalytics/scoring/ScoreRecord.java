package com.ibm.spss.textanalytics.scoring;

// Stand-in for the text-analytics engine's score line of a document: the category it counts
// for, the descriptor, the number of occurrences, the type and the matched concepts and TLAs.

import java.util.ArrayList;

public class ScoreRecord {

	private String target;
	private String id;
	private int nbOcc;
	private ArrayList<String> concepts = new ArrayList<String>();
	private ArrayList<String> tlas = new ArrayList<String>();

	public void init(String target, String id, int nbOcc, String typeName, ArrayList<String> concepts, ArrayList<String> tlas) {
		this.target = target;
		this.id = id;
		this.nbOcc = nbOcc;
		this.concepts = concepts;
		this.tlas = tlas;
	}

	public String getTarget() { return target; }
	public String getId() { return id; }
	public int getNbOcc() { return nbOcc; }
	public ArrayList<String> getConcepts() { return concepts; }
	public ArrayList<String> getTlas() { return tlas; }
}
