// Billing stand-in: the purchases that the store's billing client reports (see IabHelper).
package net.talrolor.hesabyarman.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    public Map<String, Purchase> mPurchaseMap = new HashMap<>();

    public boolean hasPurchase(String sku) {
        return mPurchaseMap.containsKey(sku);
    }
}
