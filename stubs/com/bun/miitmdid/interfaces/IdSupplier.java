/* Stand-in for the MSA OAID SDK's (com.bun.miitmdid, not served) id holder. */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
