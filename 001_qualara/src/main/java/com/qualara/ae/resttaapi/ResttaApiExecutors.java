/*
 * Holds one instance of each text-analysis REST executor and lets callers list them, or add them
 * to and remove them from a RuleDispatcher as a group. The same array backs every method, so
 * registration and removal pass identical objects.
 */
package com.qualara.ae.resttaapi;

import com.qualara.ae.rest.RuleDispatcher;
import com.qualara.ae.rest.executor.RequestExecutor;
import com.qualara.ae.resttaapi.executors.BackupSession;
import com.qualara.ae.resttaapi.executors.ExecuteTA;
import com.qualara.ae.resttaapi.executors.FinalizeInteractiveScoring;
import com.qualara.ae.resttaapi.executors.GetDoc;
import com.qualara.ae.resttaapi.executors.GetDocs;
import com.qualara.ae.resttaapi.executors.GetLinks;
import com.qualara.ae.resttaapi.executors.GetNbDocs;
import com.qualara.ae.resttaapi.executors.GetNbLeadTermsHavingType;
import com.qualara.ae.resttaapi.executors.GetTLASimulation;
import com.qualara.ae.resttaapi.executors.GetTopMostFrequentPatternElems;
import com.qualara.ae.resttaapi.executors.GetTopMostFrequentXtrElems;
import com.qualara.ae.resttaapi.executors.PrepareInteractiveScoring;
import com.qualara.ae.resttaapi.executors.RestoreSession;

import java.util.Arrays;
import java.util.List;

public class ResttaApiExecutors {
    /**
     * Created once when the class loads, and these instances are shared by every dispatcher they
     * are registered with.
     */
    private static RequestExecutor[] executors = {
            new GetNbDocs(),
            new GetNbLeadTermsHavingType(),
            new GetTopMostFrequentXtrElems(),
            new GetTopMostFrequentPatternElems(),
            new GetTLASimulation(),
            new GetDoc(),
            new GetDocs(),
            new GetLinks(),
            new ExecuteTA(),
            new BackupSession(),
            new RestoreSession(),
            new PrepareInteractiveScoring(),
            new FinalizeInteractiveScoring()
    };

    /**
     * Private, so the class is used only through its static methods.
     */
    private ResttaApiExecutors() {
    }

    public static List<RequestExecutor> getExecutors() {
        // The list is a fixed-size view of the static array. Calling add or remove throws
        // UnsupportedOperationException, and set writes through to the array used for
        // registration.
        return Arrays.asList(executors);
    }

    /**
     * Register all executors from this package within the given dispatcher.
     * @param dispatcher
     */
    public static void registerExecutors(RuleDispatcher dispatcher) {
        dispatcher.addExecutors(executors);
    }

    /**
     * UnRegister all executors from this package from the given dispatcher.
     * @param dispatcher
     */
    public static void unregisterAll(RuleDispatcher dispatcher) {
        // Passes the same array as registerExecutors, so the group removed is exactly the group
        // that was registered.
        dispatcher.removeExecutors(executors);
    }
}
