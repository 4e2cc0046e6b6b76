/*
 * Times a supplied computation in wall-clock milliseconds and keeps the duration of the most
 * recent run.
 */
package com.qualara.utilities.perf;

import com.qualara.utilities.functional.Function0;

public class TimeQuantifier {
    
    private long elapsedTime;
    
    public long getElapsedTime() {
        return this.elapsedTime;
    }
    
    public <R> R run(Function0<R> f) {
        
        long start = System.currentTimeMillis();
        
        try {
            return f.apply();
        } finally {
            long end = System.currentTimeMillis();
            
            // Set in finally, so a run that throws still records its time; each run overwrites the
            // previous value.
            this.elapsedTime = (end - start);
        }
    }
    
}
