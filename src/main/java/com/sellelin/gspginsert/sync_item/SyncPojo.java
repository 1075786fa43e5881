/*
 * Gson fills one row of an item-list reply. Every field is a string, status included, and absent
 * keys stay null.
 */
package com.sellelin.gspginsert.sync_item;

/** An item as the item lists return it. */
public class SyncPojo {
    private String id, name, barcode, price, status, created_by_name, approved_by_name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public String getCreated_by_name() {
        return created_by_name;
    }

    public String getApproved_by_name() {
        return approved_by_name;
    }
}
