// Stand-in for the Lebian download SDK's full-resource callback (outside library, not served).
package com.galtenor.lbsdk;

public interface IDownloadFullResCallback {
    void onDownloadResult(int p);
}
