// Stand-in for the MSA device-id SDK's IdSupplier: gives the device ids.
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
