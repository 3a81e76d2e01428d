// Billing stand-in: one purchase as the store's billing client reports it (see IabHelper).
package net.talrolor.hesabyarman.util;

public class Purchase {
    public String mSku;

    public String getSku() {
        return mSku;
    }
}
