// Stand-in for the MSA OAID SDK's IIdentifierListener (com.bun.supplier, outside library, not served).
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier supplier);
}
