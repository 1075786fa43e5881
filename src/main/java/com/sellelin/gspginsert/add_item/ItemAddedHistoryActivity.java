/*
 * Reuses the approval history screen's paging and list, swapping in the created-items call and its
 * own adapter subclass.
 */
package com.sellelin.gspginsert.add_item;

import com.sellelin.gspginsert.retrofit.ApiInterface;
import com.sellelin.gspginsert.sync_item.SyncPojo;
import com.sellelin.gspginsert.sync_item.approve.ApproveAllActivity;
import com.sellelin.gspginsert.sync_item.approve.ItemApproveHistoryAdapter;

import java.util.List;

import retrofit2.Call;

/**
 * The items added in the logged-in branch, paged as the approval history is.
 */
public class ItemAddedHistoryActivity extends ApproveAllActivity {
    @Override
    protected ItemApproveHistoryAdapter newAdapter(List<SyncPojo> data) {
        return new ItemAddedHistoryAdapter(this, data);
    }

    @Override
    protected Call<List<SyncPojo>> history(ApiInterface apiInterface, String shop_id, String counter) {
        // The third argument, 20, is the page size; shop_id and counter are passed on unchanged.
        return apiInterface.created_item_history(shop_id, counter, "20");
    }
}
