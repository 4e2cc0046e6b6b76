/*
 * Holds a fixed percentage given at construction and returns it through getPercent.
 */
package com.qualara.ae.client.meta;

public class ProgressImpl implements Progress {

	private float percent;

	public ProgressImpl(float percent){
		this.percent = percent;
	}

	@Override
	public float getPercent() {
		return percent;
	}

}
