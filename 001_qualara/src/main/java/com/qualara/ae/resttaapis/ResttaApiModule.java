package com.qualara.ae.resttaapis;

import com.qualara.ae.module.Module;
import com.qualara.ae.module.ModuleDescriptor;
import com.qualara.ae.rest.AbstractRuleDispatcherRegistrationModule;
import com.qualara.ae.rest.executor.RequestExecutor;
import com.qualara.ae.restcategorybuilderapi.RestCategoryBuilderApiExecutors;
import com.qualara.ae.restclusterbuilderapi.RestClusterBuilderApiExecutors;
import com.qualara.ae.restdatadisplayapi.RestDataDisplayApiExecutors;
import com.qualara.ae.restinteractivescoringapi.RestInteractiveScoringApiExecutors;
import com.qualara.ae.resttaapi.ResttaApiExecutors;

import java.util.ArrayList;
import java.util.List;

public class ResttaApiModule extends AbstractRuleDispatcherRegistrationModule implements
        Module {

    /**
     * Replaced on each getRequestExecutors call; the caller receives this same list object, so
     * changes made through the returned list show up here too.
     */
    private List<RequestExecutor> allExecutors;

    public ModuleDescriptor getModuleDescriptor() {
        // A new anonymous descriptor is created on each call, though every value it returns is a
        // constant.
        return new ModuleDescriptor() {
            public String getModuleName() {
                return "resttaapi";
            }

            public String getVendor() {
                return "ExampleVendor";
            }

            public String getVersion() {
                return "3.5.0.0";
            }

            public String getBuild() {
                return "101";
            }

            public String getCopyright() {
                return "(c) Copyright ExampleVendor 2011, 2012";
            }
        };
    }



    @Override
    public List<RequestExecutor> getRequestExecutors() {
        allExecutors = new ArrayList<RequestExecutor>();

        // Groups are appended in this fixed order, so every executor of an earlier group precedes
        // those of later groups; an executor present in two groups appears twice.
        allExecutors.addAll(ResttaApiExecutors.getExecutors());
        allExecutors.addAll(RestCategoryBuilderApiExecutors.getExecutors());
        allExecutors.addAll(RestClusterBuilderApiExecutors.getExecutors());
        allExecutors.addAll(RestInteractiveScoringApiExecutors.getExecutors());
        allExecutors.addAll(RestDataDisplayApiExecutors.getExecutors());

        return allExecutors;
    }
}
