/*
 * Converts an HTTP request's parameter list into a Properties object that maps each parameter name
 * to a single string value.
 */
package com.qualara.ae.resttaapis.utils;

import com.qualara.ae.http.HTTPRequest;
import com.qualara.utilities.functional.Tuple2;

import java.util.List;
import java.util.Properties;

public class Utils {

        public static Properties requestToProperties(HTTPRequest request) { 
            
            List<Tuple2<String, List<String>>> lparams = request.getParamList();
            Properties props = new Properties();
            
            // only the first value of each request parameter is kept
            for (Tuple2<String, List<String>> param : lparams) {
                String name = param._1();
                List<String> value = param._2();
                // value.get(0) throws if a parameter has an empty value list; if a name occurs
                // twice in lparams, the later entry overwrites the earlier one.
                props.setProperty(name, value.get(0));
            }
            
            return props;
            
        }
}
