/*
 * Gson fills name and price from a barcode lookup; both stay strings.
 */
package com.sellelin.gspginsert.add_item;

/** A looked-up item of the branch. */
public class CheckItem {
    private String name, price;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
