/*
 * Adds no behaviour: both constructors pass their arguments straight to ItemApproveHistoryAdapter,
 * so rows render exactly as they do in the approval history.
 */
package com.sellelin.gspginsert.add_item;

import android.content.Context;

import com.sellelin.gspginsert.sync_item.SyncPojo;
import com.sellelin.gspginsert.sync_item.approve.ItemApproveHistoryAdapter;

import java.util.List;

/**
 * Rows of the created-items history, drawn as the approval history draws its rows.
 */
public class ItemAddedHistoryAdapter extends ItemApproveHistoryAdapter {
    public ItemAddedHistoryAdapter(Context context, List<SyncPojo> data) {
        super(context, data);
    }

    public ItemAddedHistoryAdapter(int firstVisible) {
        super(firstVisible);
    }
}
