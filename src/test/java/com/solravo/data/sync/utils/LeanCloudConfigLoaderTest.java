/*
 * Stores a Config object with key, value and value2 on the ServerTestSupport server, then looks it
 * up through LeanCloudConfigLoader.findInBackground. The callback is a proxy made by Calls, so the
 * delivered ConfigurationRecord is read from the recorded arguments. A key that has no record
 * delivers null to onLoaded.
 */
package com.solravo.data.sync.utils;

import static org.junit.Assert.assertEquals;

import com.solravo.ServerTestSupport;
import com.solravo.ServerTestSupport.Calls;
import com.solravo.data.firstpage.configuration.ConfigurationRecord;
import com.solravo.stub.BackendServer;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Config records queried by key from the stand-in server's LeanCloud store.
 */
@RunWith(RobolectricTestRunner.class)
public class LeanCloudConfigLoaderTest {

    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ServerTestSupport.server();
    }

    @Test
    public void aStoredRecordIsFoundByKeyAndAMissingOneGivesNull() throws Exception {
        // value and value2 are stored as strings and are expected back unchanged on the record's
        // fields.
        server.store("Config", Map.of("key", "config-loader-test", "value", "true", "value2", "24"));
        Calls calls = new Calls();
        LeanCloudConfigLoader.findInBackground("config-loader-test", calls.of(LeanCloudConfigLoader.Callback.class));
        // Element 0 of a recorded call is the method name and element 1 is its first argument.
        ConfigurationRecord record = (ConfigurationRecord) calls.next()[1];
        assertEquals("config-loader-test true 24", record.key + " " + record.value + " " + record.value2);

        LeanCloudConfigLoader.findInBackground("no-such-key", calls.of(LeanCloudConfigLoader.Callback.class));
        assertEquals("[onLoaded, null]", calls.nextText());
    }
}
