/*
 * Mutable holder for one rule tied to a field: a regex string, a description, and start, capture
 * and stop settings. Each value is reached through its own getter and setter, and no method checks
 * a value or links it to another. Nothing here compiles or applies the regex, so how the flags
 * combine is decided by whatever code reads them.
 */
package com.qualara.ae.client.meta;

public class RegexFieldRule {

	/**
	 * Every string field starts empty and every flag starts false, so getters on a new instance
	 * never return null. A setter given null still stores it, since none checks its argument.
	 */
	private String fieldName = "";
	private String ruleName = "";
	/**
	 * Kept as raw text and never compiled or checked in this class.
	 */
	private String regex = "";
	private String description = "";
	private boolean manualRule = false;
	private boolean skipToStart = false;
	private String startChars = "";
	private boolean includeStart = false;
	private String capture = "";
	private boolean stop = false;
	private boolean stopAtSpace = false;
	private String stopChars = "";
	private boolean includeStop = false;

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getRuleName() {
		return ruleName;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	public String getRegex() {
		return regex;
	}

	public void setRegex(String regex) {
		this.regex = regex;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isManualRule() {
		return manualRule;
	}

	public void setManualRule(boolean manualRule) {
		this.manualRule = manualRule;
	}

	public boolean isSkipToStart() {
		return skipToStart;
	}

	public void setSkipToStart(boolean skipToStart) {
		this.skipToStart = skipToStart;
	}

	public String getStartChars() {
		return startChars;
	}

	public void setStartChars(String startChars) {
		this.startChars = startChars;
	}

	public boolean isIncludeStart() {
		return includeStart;
	}

	public void setIncludeStart(boolean includeStart) {
		this.includeStart = includeStart;
	}

	public String getCapture() {
		return capture;
	}

	public void setCapture(String capture) {
		this.capture = capture;
	}

	public boolean isStop() {
		return stop;
	}

	public void setStop(boolean stop) {
		this.stop = stop;
	}

	public boolean isStopAtSpace() {
		return stopAtSpace;
	}

	public void setStopAtSpace(boolean stopAtSpace) {
		this.stopAtSpace = stopAtSpace;
	}

	public String getStopChars() {
		return stopChars;
	}

	public void setStopChars(String stopChars) {
		this.stopChars = stopChars;
	}

	public boolean isIncludeStop() {
		return includeStop;
	}

	public void setIncludeStop(boolean includeStop) {
		this.includeStop = includeStop;
	}
}
