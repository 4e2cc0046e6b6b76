/*
 * Declares the operations a client uses to create, read, update and delete user groups and users,
 * and every method can fail with ApiException. Group and user list arguments are typed as
 * ArrayList rather than List, so a caller holding any other List must copy it into an ArrayList
 * first.
 */
package com.qualara.ae.client;

import com.qualara.ae.client.exception.ApiException;
import com.qualara.utilities.functional.Tuple2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public interface UserManagementApi {


	public void createGroup(String groupName, ArrayList<String> usersin)
			throws ApiException;

	public void deleteGroup(String groupName) throws ApiException;

	public void deleteGroups(List<String> groups) throws ApiException;

	public void updateGroup(String groupName, String description,
			ArrayList<String> usersin) throws ApiException;

    public Collection<String>  getGroup(String groupName) throws ApiException;

	public List<Tuple2<String, List<String>>> getAllGroups() throws ApiException;

    public void createUser(String username, String password,
			ArrayList<String> groups) throws ApiException;

	public void deleteUser(String username) throws ApiException;

	public void deleteUsers(List<String> usersin) throws ApiException;

	/**
	 * Unlike createUser, this also takes a description and a separate roles list besides the
	 * groups list.
	 */
	public void updateUser(String username, String password,
			String description, ArrayList<String> groups,
			ArrayList<String> roles) throws ApiException;

    public Collection<String> getUser(String username) throws ApiException;

    public Collection<String> getAllUsers() throws ApiException;


}
