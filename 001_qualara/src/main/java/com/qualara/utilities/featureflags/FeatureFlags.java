/*
 * Reads feature flags from Config as boolean keys prefixed with "feature.". isOn("x") reads
 * "feature.x" and returns false when it is unset. getAllFeatureFlags returns every config pair
 * whose key has that prefix.
 */
package com.qualara.utilities.featureflags;

import com.qualara.utilities.config.Config;
import com.qualara.utilities.functional.Function1;
import com.qualara.utilities.functional.Tuple2;

import java.util.Collection;

public class FeatureFlags {
	
	public static boolean isOn(String flag){
		return Config.getBoolean("feature." + flag, false);
	}

	public static Collection<Tuple2<String, String>> getAllFeatureFlags() {
		return Config.filter(new Function1<Tuple2<String, String>, Boolean>() {

			@Override
			public Boolean apply(Tuple2<String, String> t) {
				return t._1().startsWith("feature.");
			}
		});
	}

}
