/*
 * Lists the unapproved items of the logged-in user's branch and lets the user approve them one at
 * a time. getDataFromServer requests the list using the branch id saved at login. On each response
 * it builds a fresh SyncAdapter and layout manager and wires the approve button to the approve
 * endpoint. A successful approval calls getDataFromServer again, so the list is fetched anew.
 * Pull-to-refresh runs the same load when a network is available, and historyActivity supplies
 * ApproveAllActivity to MenuActivity.
 */
package com.sellelin.gspginsert.sync_item;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sellelin.gspginsert.R;
import com.sellelin.gspginsert.extra.Constant;
import com.sellelin.gspginsert.extra.MenuActivity;
import com.sellelin.gspginsert.extra.PreferencesUtil;
import com.sellelin.gspginsert.retrofit.ApiClient;
import com.sellelin.gspginsert.retrofit.ApiInterface;
import com.sellelin.gspginsert.sync_item.approve.ApproveAllActivity;
import com.sellelin.gspginsert.sync_item.approve.ApprovePojo;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SyncAllDataActivity extends MenuActivity {

    /**
     * Replaced by the server's list on each successful load; the approve handler reads from it
     * using the tapped position.
     */
    List<SyncPojo> data = new ArrayList<>();
    RecyclerView rv_list;
    SyncAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_all_data);

        // Sets the context field inherited from MenuActivity, which the toasts and the adapter
        // below use.
        context = this;
        rv_list = findViewById(R.id.rv_list);
        swipeRefreshLayout = findViewById(R.id.swip_refresh);
        TextView developedby = findViewById(R.id.tv_developed);
        // Makes links in the credit text tappable.
        developedby.setMovementMethod(LinkMovementMethod.getInstance());

        getDataFromServer();

        swipeRefreshLayout.setOnRefreshListener
                (new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The spinner is switched off right after the request is queued, not when
                        // it returns, so the Refresh toast shows before the data arrives.
                        if (Constant.isNetworkAvailable()) {
                            getDataFromServer();
                            swipeRefreshLayout.setRefreshing(false);
                            Toast.makeText(context, "Refresh", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "No Internet connected", Toast.LENGTH_SHORT).show();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });

    }

    /**
     * Gives MenuActivity the class of the approved-items history screen.
     */
    @Override
    protected Class<?> historyActivity() {
        return ApproveAllActivity.class;
    }

    private void getDataFromServer() {
        // Needs a saved login response, because the branch id comes from the object MainActivity
        // stored at login.
        ApiClient.getClient().create(ApiInterface.class).show(PreferencesUtil.getUserLoginResponse().getBranch_id()).enqueue(new Callback<List<SyncPojo>>() {
            @Override
            public void onResponse(Call<List<SyncPojo>> call, Response<List<SyncPojo>> response) {
                if (response.body() != null) {
                    // Each response replaces the list, the adapter and the layout manager rather
                    // than updating the old adapter.
                    data = response.body();

                    adapter = new SyncAdapter(context, data);

                    LinearLayoutManager manager = new LinearLayoutManager(context);
                    manager.setOrientation(RecyclerView.VERTICAL);
                    rv_list.setLayoutManager(manager);
                    rv_list.setAdapter(adapter);

                    adapter.setItemClickListener(new SyncAdapter.ItemClickListener() {
                        @Override
                        public void onApproveClick(int position) {

                            ApiClient.getClient().create(ApiInterface.class)
                                    .approve(data.get(position).getId(), PreferencesUtil.getId()).enqueue(new Callback<ApprovePojo>() {
                                @Override
                                public void onResponse(Call<ApprovePojo> call, Response<ApprovePojo> response) {
                                    // Only a non-null body counts as success; a null body does
                                    // nothing and shows no message.
                                    if (response.body() != null) {
                                        // Redraws the current list, then getDataFromServer fetches
                                        // a new one and swaps in a new adapter.
                                        adapter.notifyDataSetChanged();
                                        getDataFromServer();
                                    }
                                }

                                @Override
                                public void onFailure(Call<ApprovePojo> call, Throwable t) {
                                    Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });


                } else {
                    // A null body, which Retrofit also gives for error responses, leaves the
                    // previous list on screen.
                    Toast.makeText(SyncAllDataActivity.this, "No data present", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<List<SyncPojo>> call, Throwable t) {
                Toast.makeText(SyncAllDataActivity.this, "Failed to load the items", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
