/*
 * Checks that RemoteConfig.refresh applies and caches a good config and resolves the update's
 * apkUrl against the server. It keeps the previous config and cache when a response is invalid or
 * absent, and keeps defaults for fields that are left out.
 */
package com.garvovio.app.data

import com.garvovio.app.LocalTest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The remote config job through RemoteConfig, against the local backend. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest : LocalTest() {
    @After
    fun restore() {
        // Tests replace the served config, so the stub file is served and refreshed again to give
        // later tests the standard config.
        server.setConfig(java.io.File("stubs/data/update/config.json").readText())
        runBlocking { RemoteConfig.refresh().getOrThrow() }
    }

    @Test
    fun aFreshConfigIsAppliedCachedAndItsApkUrlResolved() = runBlocking {
        val cfg = RemoteConfig.refresh().getOrThrow()
        assertEquals(cfg, RemoteConfig.config)
        // The served config's apkUrl must come out absolute under the local server's URL.
        assertEquals(server.url() + "/update/app-update.apk", cfg.update!!.apkUrl)
        assertEquals("stub-banner-1", cfg.banner!!.id)
        // The next start applies the cached copy.
        RemoteConfig.init()
        assertEquals(cfg, RemoteConfig.config)
        assertTrue(Prefs.cachedConfig!!.contains("stub-banner-1"))
    }

    @Test
    fun aBadConfigIsRejectedAndTheCacheKept() = runBlocking {
        val good = RemoteConfig.refresh().getOrThrow()
        // An update with only versionName must fail, and the refresh after setConfig(null) must
        // fail too.
        server.setConfig("""{"update": {"versionName": "x"}}""")
        assertTrue(RemoteConfig.refresh().isFailure)
        server.setConfig(null)
        assertTrue(RemoteConfig.refresh().isFailure)
        assertEquals(good, RemoteConfig.config)
        assertTrue(Prefs.cachedConfig!!.contains("stub-banner-1"))
    }

    @Test
    fun aConfigWithoutUpdateOrListsKeepsTheDefaults() = runBlocking {
        server.setConfig("""{"hiddenKiosks": []}""")
        val cfg = RemoteConfig.refresh().getOrThrow()
        assertNull(cfg.update)
        assertNull(cfg.banner)
        // The missing shortsChannels keeps the default list, while the explicit empty hiddenKiosks
        // replaces it, so Trending shows again.
        assertEquals(RemoteConfig.DEFAULT.shortsChannels, cfg.shortsChannels)
        assertEquals(emptyList<String>(), cfg.hiddenKiosks)
        assertTrue("Trending" in Repo.kioskIds())
    }
}
