/*
 * Keeps one shared array of request executors for the category builder endpoints and hands it to a
 * RuleDispatcher or to callers. registerExecutors and unregisterAll pass the same array, so the
 * dispatcher is asked to remove exactly the objects it was given. getExecutors exposes those same
 * instances as a list. The executors shown each declare their own path and HTTP method in
 * getDispatchRules. An executor class that is not listed in the array is never passed to the
 * dispatcher by these methods.
 */
package com.qualara.ae.restcategorybuilderapi;

import com.qualara.ae.rest.RuleDispatcher;
import com.qualara.ae.rest.executor.RequestExecutor;
import com.qualara.ae.restcategorybuilderapi.executors.AddDescriptors;
import com.qualara.ae.restcategorybuilderapi.executors.AddDescriptorsIndex;
import com.qualara.ae.restcategorybuilderapi.executors.AddSubCategories;
import com.qualara.ae.restcategorybuilderapi.executors.AutogenerateCodes;
import com.qualara.ae.restcategorybuilderapi.executors.BuildCategories;
import com.qualara.ae.restcategorybuilderapi.executors.BuildCategoriesFromTerm;
import com.qualara.ae.restcategorybuilderapi.executors.ClearStore;
import com.qualara.ae.restcategorybuilderapi.executors.CreateCategories;
import com.qualara.ae.restcategorybuilderapi.executors.CreateCategory;
import com.qualara.ae.restcategorybuilderapi.executors.CreateEmptyCategory;
import com.qualara.ae.restcategorybuilderapi.executors.CreateRootCategory;
import com.qualara.ae.restcategorybuilderapi.executors.DeleteCategories;
import com.qualara.ae.restcategorybuilderapi.executors.ExportCategories;
import com.qualara.ae.restcategorybuilderapi.executors.ExtendCategories;
import com.qualara.ae.restcategorybuilderapi.executors.FlattenCategories;
import com.qualara.ae.restcategorybuilderapi.executors.GeneralizeCategories;
import com.qualara.ae.restcategorybuilderapi.executors.GetCategories;
import com.qualara.ae.restcategorybuilderapi.executors.GetCategoriesWithUids;
import com.qualara.ae.restcategorybuilderapi.executors.GetCategory;
import com.qualara.ae.restcategorybuilderapi.executors.GetDescriptors;
import com.qualara.ae.restcategorybuilderapi.executors.GetRootCategory;
import com.qualara.ae.restcategorybuilderapi.executors.GetSubCategories;
import com.qualara.ae.restcategorybuilderapi.executors.GetSubCategoriesPaged;
import com.qualara.ae.restcategorybuilderapi.executors.GetTypes;
import com.qualara.ae.restcategorybuilderapi.executors.ImportCategories;
import com.qualara.ae.restcategorybuilderapi.executors.MergeToNewCategory;
import com.qualara.ae.restcategorybuilderapi.executors.MoveCategories;
import com.qualara.ae.restcategorybuilderapi.executors.MoveDescriptors;
import com.qualara.ae.restcategorybuilderapi.executors.RemoveDescriptors;
import com.qualara.ae.restcategorybuilderapi.executors.RemoveSubCategories;
import com.qualara.ae.restcategorybuilderapi.executors.RenameCategory;
import com.qualara.ae.restcategorybuilderapi.executors.SearchCategories;
import com.qualara.ae.restcategorybuilderapi.executors.SetCategoryCode;
import com.qualara.ae.restcategorybuilderapi.executors.TestRule;
import com.qualara.ae.restcategorybuilderapi.executors.UpdateCategory;

import java.util.Arrays;
import java.util.List;

/**
 * Static holder only; the private constructor below keeps it from being instantiated.
 */
public class RestCategoryBuilderApiExecutors {

    /**
     * Built once when the class loads. These instances are separate objects from the THIS
     * singleton each executor keeps for newInstance. The field is static but not final, so
     * reassigning it between registerExecutors and unregisterAll would ask the dispatcher to
     * remove objects it never received.
     */
    private static RequestExecutor[] executors = new RequestExecutor[] {
        new AddDescriptors(),
        new AddDescriptorsIndex(),
        new AddSubCategories(),
        new AutogenerateCodes(),
        new BuildCategories(),
        new BuildCategoriesFromTerm(),
        new ClearStore(),
        new CreateCategories(),
        new CreateCategory(),
        new CreateEmptyCategory(),
        new CreateRootCategory(),
        new DeleteCategories(),
        new ExportCategories(),
        new ExtendCategories(),
        new FlattenCategories(),
        new GeneralizeCategories(),
        new GetCategories(),
        new GetCategoriesWithUids(),
        new GetCategory(),
        new GetDescriptors(),
        new GetRootCategory(),
        new GetSubCategories(),
        new GetSubCategoriesPaged(),
        new GetTypes(),
        new ImportCategories(),       
        new MergeToNewCategory(),
        new MoveCategories(),
        new MoveDescriptors(),
        new RenameCategory(),
        new RemoveDescriptors(),
        new RemoveSubCategories(),
        new SearchCategories(),
        new SetCategoryCode(),
        new TestRule(),
        new UpdateCategory()
    };

    private RestCategoryBuilderApiExecutors(){}

    /**
     * Arrays.asList wraps the array without copying. The list has a fixed size, so add or remove
     * throw UnsupportedOperationException, and set writes straight into the array that
     * registration uses.
     */
    public static List<RequestExecutor> getExecutors(){
        return Arrays.asList(executors);
    }

    /**
     * Hands every instance over in one call; calling it twice passes the same objects twice.
     */
    public static void registerExecutors(RuleDispatcher dispatcher) {
        dispatcher.addExecutors(executors);
    }

    /**
     * Uses the very same array instances, so the objects passed here are the ones
     * registerExecutors added.
     */
    public static void unregisterAll(RuleDispatcher dispatcher) {
        dispatcher.removeExecutors(executors);
    }

}
