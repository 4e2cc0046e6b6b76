/*
 * Exercises TargetPredictorMap, which records for each target series the series that predict it.
 * The tests walk routes from a target back through its predictors up to a step limit, and check
 * that getAllSeries comes back sorted. They also expect update to return false after
 * finalizeUpdate or after fromJSON, and expect a reloaded map to write exactly the same JSON.
 */
package com.qualara.utilities.targetpredictormap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class TargetPredictorMapTest {

	private static TargetPredictorMap sample() {
		TargetPredictorMap map = new TargetPredictorMap();
		map.update("1-3", List.of("1-1", "1-2"));
		map.update("1-1", List.of("1-2"));
		map.finalizeUpdate();
		return map;
	}

	@Test
	void routesFollowTheLinksFromTargetsBackToPredictors() {
		TargetPredictorMap map = sample();
		assertEquals(List.of("1-1", "1-2", "1-3"), map.getAllSeries());
		assertFalse(map.update("1-2", List.of("1-3")));
		// The expected routes are lists of series positions in getAllSeries order, where 1-1 is 0
		// and 1-2 is 1. Route [1] is the direct link 1-3→1-2, and [0, 1] runs 1-3→1-1→1-2; a limit
		// of 1 keeps only the direct route.
		assertEquals(Set.of(List.of(1), List.of(0, 1)), map.getRouteSet("1-3", "1-2", 2));
		assertEquals(Set.of(List.of(1)), map.getRouteSet("1-3", "1-2", 1));
		assertTrue(map.hasRoute("1-3", "1-2", 1));
		// Links run from a target to its predictors, and 1-2 is only a predictor, so no route
		// starts from it at any length.
		assertFalse(map.hasRoute("1-2", "1-3", 3));
		assertEquals(Set.of("1-1", "1-2"), map.getSeriesSet(map.getPredictorIndexSet("1-3", 2)));
		assertTrue(map.isTarget("1-1") && map.isPredictor("1-1") && !map.isTarget("1-2"));
	}

	@Test
	void theMapSurvivesAJsonRoundTripAndRejectsOtherText() {
		String json = sample().toJSON();
		TargetPredictorMap copy = new TargetPredictorMap();
		assertTrue(copy.fromJSON(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8))));
		assertEquals(json, copy.toJSON());
		assertEquals(Set.of(List.of(1), List.of(0, 1)), copy.getRouteSet("1-3", "1-2", 2));
		assertFalse(copy.update("2-1", List.of("1-1")));

		// Text that is not JSON must make fromJSON return false rather than throw.
		assertFalse(new TargetPredictorMap().fromJSON("<map/>"));
	}

	@Test
	void idsOfDifferentLengthSortAndATargetWithoutPredictorsSurvivesJson() {
		TargetPredictorMap map = new TargetPredictorMap();
		map.update("1", List.of("1-2"));
		map.update("2", List.of());
		map.finalizeUpdate();
		// Plain string order puts "1" before "1-2" because it is a prefix, and puts "1-2" before
		// "2" because '1' < '2'.
		assertEquals(List.of("1", "1-2", "2"), map.getAllSeries());
		String json = map.toJSON();
		TargetPredictorMap copy = new TargetPredictorMap();
		assertTrue(copy.fromJSON(json));
		assertEquals(json, copy.toJSON());
	}
}
