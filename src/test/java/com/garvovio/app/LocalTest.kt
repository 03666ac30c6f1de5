package com.garvovio.app

import com.garvovio.stub.LocalServer
import org.junit.BeforeClass

/**
 * Base of the tests that reach the local server: it starts once per run, before the Application
 * (and so BuildConfig) reads the settings that point the app at it.
 */
abstract class LocalTest {
    companion object {
        val server: LocalServer by lazy {
            LocalServer.start().also {
                System.setProperty("garvovio.service", it.url())
                System.setProperty("garvovio.configUrl", it.url() + "/update/config.json")
                System.setProperty("garvovio.telemetryUrl", it.url() + "/api/t")
            }
        }

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server.clearFailures()
        }
    }
}
