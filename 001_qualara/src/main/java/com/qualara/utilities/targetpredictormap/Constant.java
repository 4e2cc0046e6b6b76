/*
 * JSON key names that TargetPredictorMap writes and restores, plus the cap above which
 * findMaxDistance returns 0.
 */
package com.qualara.utilities.targetpredictormap;

public interface Constant {

	static String IDs = "IDs";
	static String MAX_PREDICTOR_NUM = "maxPredictorNum";
	static String TARGET_PREDICTOR_MAP = "targetPredictorIndexMap";
	static String PREDICTOR_TARGET_MAP = "predictorTargetIndexMap";

	static Integer MAX_DISTANCE_LIMIT = 255;
}
