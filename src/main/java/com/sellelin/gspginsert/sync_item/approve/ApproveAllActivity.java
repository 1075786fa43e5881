/*
 * Shows a paged history of approved items for the logged-in user's branch and loads more as the
 * user scrolls. onCreate builds the list, then requests the first page with offset "0". A scroll
 * listener asks for further pages once scrolling stops at the bottom. getData sends each request
 * through history() and passes the rows to the adapter, replacing them on the first load and
 * appending on later ones. The loading flag is set before each request and cleared in both
 * callbacks, so only one page request runs at a time.
 */
package com.sellelin.gspginsert.sync_item.approve;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelin.gspginsert.R;
import com.sellelin.gspginsert.add_item.ItemAddedHistoryAdapter;
import com.sellelin.gspginsert.extra.PreferencesUtil;
import com.sellelin.gspginsert.retrofit.ApiClient;
import com.sellelin.gspginsert.retrofit.ApiInterface;
import com.sellelin.gspginsert.sync_item.SyncPojo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApproveAllActivity extends AppCompatActivity {
    ItemApproveHistoryAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * The adapter stores this same list instance, so its addData and appendData calls change this
     * field's contents too.
     */
    List<SyncPojo> data = new ArrayList<>();
    /**
     * True while a page request is in flight; the scroll listener checks it so no second request
     * starts before the first one returns.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_all);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // SRC_ATOP keeps the arrow's shape and transparency but paints its visible pixels white.
        final Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_white_24dp);
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        recyclerView = findViewById(R.id.rv_history);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(linearLayout);

        // The adapter is attached before the first request so the response callback always has a
        // target to fill.
        adapter = newAdapter(data);
        recyclerView.setAdapter(adapter);

        // toClean=true makes the response replace any rows rather than append to them.
        getData("0",true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Each time scrolling comes to rest at the end of the list, and no page is still
                // loading, the next page is requested using the current row count as the offset.
                // With 40 rows shown, the counter sent is "40".
                if(newState == RecyclerView.SCROLL_STATE_IDLE && !loading && !recyclerView.canScrollVertically(1)) {
                    int firstVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    getData(String.valueOf(adapter.getItemCount()),false);
                    ItemAddedHistoryAdapter adapter = new ItemAddedHistoryAdapter(firstVisible);
                }
            }
        });
    }

    /**
     * The rows and the page request of this history. The created-items history overrides both.
     */
    protected ItemApproveHistoryAdapter newAdapter(List<SyncPojo> data) {
        return new ItemApproveHistoryAdapter(this, data);
    }

    /**
     * Asks for a page of 20 rows starting at the counter offset; for example, after two pages the
     * counter is "40".
     */
    protected Call<List<SyncPojo>> history(ApiInterface apiInterface, String shop_id, String counter) {
        return apiInterface.approve_item_history(shop_id,counter,"20");
    }

    private void getData(String counter, final boolean toClean) {
        loading = true;
        ApiInterface apiInterface= ApiClient.getClient().create(ApiInterface.class);
        // The request is scoped by the branch id from the stored login response, not by a per-user
        // id.
        String shop_id = PreferencesUtil.getUserLoginResponse().getBranch_id();
        history(apiInterface,shop_id,counter).enqueue(new Callback<List<SyncPojo>>() {
            @Override
            public void onResponse(Call<List<SyncPojo>> call, Response<List<SyncPojo>> response) {
                loading = false;
                // A null body shows a toast and leaves the rows and the scroll position as they
                // are.
                if (response.body() !=null){
                    if (response.body().size()>0){
                        if (toClean){
                            adapter.addData(response.body());
                        }else {
                            adapter.appendData(response.body());
                        }
                    }else {
                        // An empty first page clears the list. An empty later page adds nothing,
                        // so reaching the bottom again requests the same offset.
                        if (toClean){
                            adapter.addData(new ArrayList<SyncPojo>());
                        }
                    }
                }else {
                    Toast.makeText(ApproveAllActivity.this, "There is No Item ",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<SyncPojo>> call, Throwable t) {
                // Clearing the flag on failure lets a later scroll to the bottom retry the same
                // offset.
                loading = false;
                Toast.makeText(ApproveAllActivity.this, "error",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * The toolbar's up arrow closes this screen; other items still go to the superclass handler.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
