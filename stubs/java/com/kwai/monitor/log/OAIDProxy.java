// Stand-in for the Kuaishou ad-monitor SDK's OAIDProxy (com.kwai.monitor.log, outside library, not served).
package com.kwai.monitor.log;

public interface OAIDProxy {
    String getOAID();
}
