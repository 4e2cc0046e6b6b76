/*
 * Checks that Config reads a profile-named properties file from the folder in the
 * config.folder.path system property, and that FeatureFlags reads its feature.-prefixed keys. It
 * also checks the lookup order of scope over base values over defaults. Config, its defaults and
 * the system properties are global, so each test is undone after it runs.
 */
package com.qualara.utilities.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.qualara.utilities.featureflags.FeatureFlags;
import com.qualara.utilities.thread.ThreadScope;

class ConfigTest {

	/**
	 * Clears the shared properties, defaults and both system properties so that one test's
	 * settings cannot leak into the next.
	 */
	@AfterEach
	void clear() {
		Config.getProperties().clear();
		ConfigDefaults.setDefaultMap(new HashMap<>());
		System.clearProperty("config.folder.path");
		System.clearProperty("config.profile");
	}

	@Test
	void profileFileFromTheConfigFolderFeedsConfigAndFeatureFlags(@TempDir Path folder) throws Exception {
		// The file name config-test.properties matches profile test. pool.size carries a trailing
		// non-breaking space that must be trimmed to read 8, and the codes entry bad has no colon,
		// so the map keeps only a, b and c.
		Files.write(folder.resolve("config-test.properties"), String.join("\n",
				"feature.newSearch = TRUE", "feature.oldExport=no", "pool.size= 8\u00a0", "codes=a:1, b:2,bad, c:3")
				.getBytes(StandardCharsets.UTF_8));
		System.setProperty("config.folder.path", folder.toString());
		System.setProperty("config.profile", "test");
		Config.initFromFileSystem();

		assertEquals(8, Config.getInt("pool.size"));
		assertEquals(Map.of("a", "1", "b", "2", "c", "3"), Config.getStringMap("codes"));
		// TRUE counts as on, no counts as off, and a flag that is not in the file is off.
		assertTrue(FeatureFlags.isOn("newSearch"));
		assertFalse(FeatureFlags.isOn("oldExport"));
		assertFalse(FeatureFlags.isOn("unknown"));
		// The listing keeps each full key with its feature. prefix and each raw value as written.
		assertEquals(Map.of("feature.newSearch", "TRUE", "feature.oldExport", "no"),
				FeatureFlags.getAllFeatureFlags().stream().collect(Collectors.toMap(t -> t._1(), t -> t._2())));
	}

	@Test
	void aScopeOverridesTheBaseValuesWhichOverrideTheDefaults() {
		// Defaults give timeout 30 and mode fast, and the loaded base then raises timeout to 60.
		ConfigDefaults.setDefaultMap(new HashMap<>(Map.of("timeout", "30", "mode", "fast")));
		Properties base = new Properties();
		base.setProperty("timeout", "60");
		Config.load(base);
		Properties scoped = new Properties();
		scoped.setProperty("timeout", "5");

		// Inside the scope, timeout reads 5 from the scoped properties. After the scope ends, the
		// base 60 applies again, mode still falls back to its default, and an absent key gives
		// null.
		assertEquals(5L, ConfigScope.REF.doWithAndClean(scoped, new ThreadScope.Scope<Long>() {
			@Override
			public Long apply() {
				return Config.getLong("timeout");
			}
		}));
		assertEquals(60L, Config.getLong("timeout"));
		assertEquals("fast", Config.getString("mode"));
		assertNull(Config.getString("absent"));
	}
}
