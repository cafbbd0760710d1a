/*
 * Loads the fixed address Constant.CUSTOMER_SERVICE_URL_DEFAULT into the shared web view page.
 */
package com.cs.csgamesdk.util;

/**
 * The customer-service page.
 */
public class CSServerActivity extends CSWebViewActivity {

    @Override
    protected void processLogic() {
        loadWebview(Constant.CUSTOMER_SERVICE_URL_DEFAULT);
    }
}
