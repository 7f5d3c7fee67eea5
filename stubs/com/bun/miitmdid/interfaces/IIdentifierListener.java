/* Stand-in for the MSA OAID SDK's (com.bun.miitmdid, not served) result callback. */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
