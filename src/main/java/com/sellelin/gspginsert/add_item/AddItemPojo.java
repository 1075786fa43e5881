/*
 * Gson fills success from the reply, and AddItemActivity toasts it.
 */
package com.sellelin.gspginsert.add_item;

/** The add or edit response: {"success": message}. */
public class AddItemPojo {
    private String success;

    public String getSuccess() {
        return success;
    }
}
