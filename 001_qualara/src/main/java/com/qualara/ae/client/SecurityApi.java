/*
 * Administers access control. It covers consumers and their principals, roles and their
 * permissions, and permissions and roles granted directly to a principal. It also covers user
 * attributes, user and group search with an optional realm, and security provider configurations
 * keyed by a provider id string. Each add call has a matching remove call with the same
 * parameters, and both return a map of strings. Principal lookups come in many overloads, from a
 * bare consumer id up to a PrincipalKind, a filter, a Page and an active flag returning a
 * PagedResult.
 */
package com.qualara.ae.client;

import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.meta.ConsumerInfo;
import com.qualara.ae.client.meta.ConsumerPrincipalList;
import com.qualara.ae.client.meta.Principal;
import com.qualara.ae.client.meta.PrincipalByKindAndAttributes;
import com.qualara.ae.client.meta.PrincipalFilter;
import com.qualara.ae.client.meta.PrincipalKind;
import com.qualara.ae.client.meta.RoleInfo;
import com.qualara.ae.security.provider.SecurityProviderConfiguration;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface SecurityApi {

	Map<String, String> addPrincipals(String consumerId, Collection<Principal> principals) throws ApiException;

	Map<String, String> addPermissions(Principal principal, Collection<String> permissions) throws ApiException;

	Map<String, String> addRolePermissions(String roleName, Collection<String> permissions) throws ApiException;

	Map<String, String> addRoles(Principal principal, Collection<String> roles) throws ApiException;

	/**
	 * Returns a map of strings, while deleteConsumer, createRole and deleteRole return nothing.
	 */
	Map<String, String> createConsumer(ConsumerInfo consumerInfo) throws ApiException;

	void deleteConsumer(String consumerId) throws ApiException;

	void createRole(RoleInfo role) throws ApiException;

	void deleteRole(String roleName) throws ApiException;

	ConsumerInfo getConsumer(String consumerId) throws ApiException;	

	Collection<ConsumerInfo> getConsumers() throws ApiException;

        Collection<ConsumerInfo> getDetailedConsumers() throws ApiException;
        
        Collection<ConsumerInfo> getDetailedConsumers(boolean isMetaDataRequired) throws ApiException;

        /**
         * Provider configurations are read, stored, removed and tested by provider id; the stored
         * variant has its own getter.
         */
        SecurityProviderConfiguration getSecurityProviderConfiguration(final String providerId) throws ApiException;
        
        SecurityProviderConfiguration getStoredSecurityProviderConfiguration(final String providerId) throws ApiException;
        
	void setSecurityProviderConfiguration(final SecurityProviderConfiguration configuration, final String providerId) throws ApiException;
        
        void removeSecurityProviderConfiguration(final String providerId) throws ApiException;
        
        Collection<SecurityProviderConfiguration> getAvailableSecurityProviderConfigurations() throws ApiException;
        
	/**
	 * The consumer-id overloads of getPrincipals grow from the id alone to a PrincipalFilter, a
	 * Boolean alsoAssignedPrincipals and a Boolean groupsOnly, and all of them return a
	 * Collection.
	 */
	Collection<Principal> getPrincipals(String consumerId, boolean usersOnly) throws ApiException;

	Collection<Principal> getPrincipals(String consumerId) throws ApiException;

        Collection<Principal> getPrincipals(String consumerId, PrincipalFilter filter) throws ApiException;
        
        Collection<Principal> getPrincipals(String consumerId, PrincipalFilter filter, Boolean alsoAssignedPrincipals) throws ApiException;     

        Collection<Principal> getPrincipals(String consumerId, PrincipalFilter filter, Boolean alsoAssignedPrincipals, Boolean groupsOnly) throws ApiException;

        /**
         * These two take a PrincipalKind and a Page instead of a consumer id and return a
         * PagedResult of a List; this one also takes a Boolean active.
         */
        PagedResult<List<Principal>> getPrincipals(PrincipalKind kind, PrincipalFilter filter, Page page, Boolean active) throws ApiException;

        PagedResult<List<Principal>> getPrincipals(PrincipalKind kind, PrincipalFilter filter, Page page) throws ApiException;

	Collection<String> getPermissions(Principal principal) throws ApiException;

	Collection<String> getRealmList() throws ApiException;

	Collection<String> getRolePermissions(String roleName) throws ApiException;

	RoleInfo getRole(String roleName) throws ApiException;

	/**
	 * Paged by Page, while the overload for a Principal returns a plain Collection.
	 */
	PagedResult<Collection<RoleInfo>> getRoles(Page page) throws ApiException;

	Collection<RoleInfo> getRoles(Principal principal) throws ApiException;

	Map<String, String> getUserAttributes(String principalId) throws ApiException;

    /**
     * Takes a list of attribute names in addition to the principal id.
     */
    Map<String, String> getUserAttributes(String principalId, List<String> attributeNames) throws ApiException;

	Map<String, String> removePrincipals(String consumerId, Collection<Principal> principals) throws ApiException;

	Map<String, String> removePermissions(Principal principal, Collection<String> permissions) throws ApiException;

	Map<String, String> removeRolePermissions(String roleName, Collection<String> permissions) throws ApiException;

	Map<String, String> removeRoles(Principal principal, Collection<String> roles) throws ApiException;

	Collection<Principal> searchUsers(String searchText) throws ApiException;

	Collection<Principal> searchUsers(String searchText, String realm) throws ApiException;

	Collection<Principal> searchGroups(String searchText) throws ApiException;

	Collection<Principal> searchGroups(String searchText, String realm) throws ApiException;

   void updateConsumer(ConsumerInfo consumerInfo) throws ApiException;

   void updateConsumerPrincipals(String consumerId, ConsumerPrincipalList consumerPrincipalList) throws ApiException;

   /**
    * Declared without ApiException, as is findPrincipals; these are the only two in this
    * interface.
    */
   void updatePrincipalAttributes(Principal principal, Boolean overwriteAttributes);

   void renameConsumer(String consumerId, String newConsumerName) throws ApiException;

   void updateRole(RoleInfo roleName) throws ApiException;

   Principal getPrincipal(String name) throws ApiException;


   List<Principal> findPrincipals(PrincipalByKindAndAttributes principalByKindAndAttributes);

   /**
    * Tests a configuration for a provider id and returns a map from String to Boolean.
    */
   Map<String, Boolean> testSecurityProviderConfiguration(String providerId, SecurityProviderConfiguration configuration) throws ApiException;
}
