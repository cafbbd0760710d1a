// Stand-in for the Lebian download SDK's progress callback (outside library, not served).
package com.galtenor.lbsdk;

public interface IDownloadProportionCallback {
    void onDownloadProportion(int p);
}
