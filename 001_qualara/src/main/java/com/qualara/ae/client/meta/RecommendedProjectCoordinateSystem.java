package com.qualara.ae.client.meta;

import com.qualara.utilities.functional.Tuple2;

import java.util.List;

/**
 *         Interface that defines a recommended projected coordinate system.
 *
 */
public interface RecommendedProjectCoordinateSystem {

	/**
	 * Each entry is a pair of strings; the shown code does not say what the two parts hold.
	 */
	List<Tuple2<String,String>> getTransformMethods();
	
	int getWellKnownId();
	
	String getWellKnownText();
	
	String getName();
	
}
