// Stand-in for HMS Scan Kit's HmsScanAnalyzerOptions (a device SDK, not served here): default
// options, made through its Creator.
package com.huawei.hms.ml.scan;

public final class HmsScanAnalyzerOptions {

    private HmsScanAnalyzerOptions() {
    }

    public static class Creator {

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions();
        }
    }
}
