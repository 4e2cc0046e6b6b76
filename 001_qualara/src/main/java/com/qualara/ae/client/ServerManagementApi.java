/*
 * Declares server administration calls that take string identifiers and node tags: quiesce,
 * prepare and run a quiesce-and-move, abort it, and read tiered group status. It also gets and
 * updates a string map of feature flags. No method declares a checked exception.
 */
package com.qualara.ae.client;

import java.util.Map;

public interface ServerManagementApi {
    void quiesce(String hba);

    String prepareForQuiesceAndMove(String sourceHba, String targetHba);

    void clusterQuiesceAndMove(String defautltNodeTag);

    String getTieredGroupStatus(String filterNodeTag);

    void abortQuiesceAndMove(String memberHBA);

    Map<String, String> getFeatureFlags();

    void updateFeatureFlags(Map<String, String> featureFlags);
}
