/*
 * Holds one shared instance of each data-display request executor. It hands the whole set to a
 * RuleDispatcher for registration or removal, or to callers as a list. The same static array backs
 * all three methods, so the set that is listed, registered and unregistered is the same set of
 * objects.
 */
package com.qualara.ae.restdatadisplayapi;

import com.qualara.ae.rest.RuleDispatcher;
import com.qualara.ae.rest.executor.RequestExecutor;
import com.qualara.ae.restdatadisplayapi.executors.ClearFlags;
import com.qualara.ae.restdatadisplayapi.executors.GetConceptsInDoc;
import com.qualara.ae.restdatadisplayapi.executors.GetDocumentTextForCategories;
import com.qualara.ae.restdatadisplayapi.executors.GetDocumentTextForDescriptors;
import com.qualara.ae.restdatadisplayapi.executors.GetDocumentTextForTLTerms;
import com.qualara.ae.restdatadisplayapi.executors.GetDocumentTextForTLTypes;
import com.qualara.ae.restdatadisplayapi.executors.GetDocumentTextForTerms;
import com.qualara.ae.restdatadisplayapi.executors.GetDocumentTextForTypes;
import com.qualara.ae.restdatadisplayapi.executors.GetMatchingDocInfoForCategories;
import com.qualara.ae.restdatadisplayapi.executors.GetMatchingDocInfoForDescriptors;
import com.qualara.ae.restdatadisplayapi.executors.GetMatchingDocInfoForTLTerms;
import com.qualara.ae.restdatadisplayapi.executors.GetMatchingDocInfoForTLTypes;
import com.qualara.ae.restdatadisplayapi.executors.GetMatchingDocInfoForTerms;
import com.qualara.ae.restdatadisplayapi.executors.GetMatchingDocInfoForTypes;
import com.qualara.ae.restdatadisplayapi.executors.GetTLsInDoc;
import com.qualara.ae.restdatadisplayapi.executors.MarkDocuments;

import java.util.Arrays;
import java.util.List;

public class RestDataDisplayApiExecutors {
    /**
     * Private so the class is reached only through its static members.
     */
    private RestDataDisplayApiExecutors() {}

    /**
     * Sixteen executor instances, created once when the class loads. An executor added here is
     * listed, registered and removed together with the rest, with no other change needed.
     */
    private static RequestExecutor[] executors = {
        new ClearFlags(),
        new GetDocumentTextForCategories(),
        new GetDocumentTextForDescriptors(),
        new GetMatchingDocInfoForCategories(),
        new GetMatchingDocInfoForDescriptors(),
        new GetMatchingDocInfoForTerms(),
        new GetMatchingDocInfoForTLTerms(),
        new GetMatchingDocInfoForTypes(),
        new GetMatchingDocInfoForTLTypes(),
        new GetDocumentTextForTerms(),
        new GetDocumentTextForTypes(),
        new GetDocumentTextForTLTerms(),
        new GetDocumentTextForTLTypes(),
        new GetConceptsInDoc(),
        new GetTLsInDoc(),
        new MarkDocuments()
    };

    /**
     * Arrays.asList wraps the array without copying it. The list is fixed-size, and a set() on it
     * replaces the element that registerExecutors and unregisterAll will also pass.
     */
    public static List<RequestExecutor> getExecutors() {
        return Arrays.asList(executors);
    }

    public static void registerExecutors(RuleDispatcher dispatcher) {
        // Hands over the whole array in one call rather than one executor at a time.
        dispatcher.addExecutors(executors);
    }

    public static void unregisterAll(RuleDispatcher dispatcher) {
        // Passes the same array that registerExecutors passed, so removal targets exactly the
        // instances that were added.
        dispatcher.removeExecutors(executors);
    }
}
