/*
 * Looks up coordinate systems. It lists geographic and projected systems and resolves one from
 * either a WKT string or an int EPSG code. It also returns recommended projected systems for a map
 * of Properties hints.
 */
package com.qualara.ae.client;

import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.meta.CoordinateSystem;
import com.qualara.ae.client.meta.RecommendedProjectCoordinateSystem;

import java.util.List;
import java.util.Map;
import java.util.Properties;

public interface CoordinateSystemApi {

	public List<CoordinateSystem> getGeographics() throws ApiException;

	public CoordinateSystem getCoordinateSystem(String wkt) throws ApiException;

	public CoordinateSystem getCoordinateSystem(int epsg) throws ApiException;

	public List<CoordinateSystem> getProjections() throws ApiException;

	/**
	 * Takes hints as Properties under String keys and returns lists of recommendations under
	 * String keys; the overload below adds an int limit.
	 */
	public Map<String, List<RecommendedProjectCoordinateSystem>> getRecommendPCSs(Map<String, Properties> geohints) throws ApiException;

	public Map<String, List<RecommendedProjectCoordinateSystem>> getRecommendPCSs(Map<String, Properties> geohints, int limit) throws ApiException;
}
