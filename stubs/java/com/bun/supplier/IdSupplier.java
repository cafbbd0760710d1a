// Stand-in for the MSA OAID SDK's IdSupplier (com.bun.supplier, outside library, not served).
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
