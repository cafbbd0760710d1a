package com.cs.csgamesdk.util;

/**
 * CSWebViewActivity (extra "url") shown full screen without a title bar (its manifest theme); the
 * game-notice page.
 */
public class CSWebViewNoTtileBarActivity extends CSWebViewActivity {
}
