package com.sellelin.gspginsert.sync_item.approve;

/** The approve response, {"success": message}; only its presence is read. */
public class ApprovePojo {
}
