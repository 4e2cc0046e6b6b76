package com.ibm.spss.textanalytics;

// Stand-in for the text-analytics engine's kinds of links between terms: found together in a
// document, one term holding the other's words, or found together in a TLA match.

public enum LinkType { COOCCURRENCE, INCLUSION, TLA }
