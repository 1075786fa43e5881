package com.sellelin.gspginsert.sync_item;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sellelin.gspginsert.R;
import com.sellelin.gspginsert.extra.Constant;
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

/**
 * Shows the branch's unapproved items for approval. The menu offers logout, the profile dialog and
 * approval history.
 */
public class SyncAllDataActivity extends AppCompatActivity {

    List<SyncPojo> data = new ArrayList<>();
    RecyclerView rv_list;
    SyncAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_all_data);

        context = this;
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        swipeRefreshLayout = findViewById(R.id.swip_refresh);
        TextView developedby = findViewById(R.id.tv_developed);
        developedby.setMovementMethod(LinkMovementMethod.getInstance());

        // Needs a stored login response, because getDataFromServer reads the branch id from it.
        getDataFromServer();

        swipeRefreshLayout.setOnRefreshListener
                (new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The network check only decides whether a request is sent. The spinner is
                        // stopped right after enqueueing, not when data arrives.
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

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // history is the last case, so it needs no break. Every case then returns the superclass
        // result.
        switch (item.getItemId()) {
            case R.id.apply:
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Logout");
                builder.setMessage("Do want to logout from this application");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only clears the stored session. This activity stays open.
                        PreferencesUtil.logout();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();

                break;
            case R.id.details:
                LayoutInflater inflaterr = getLayoutInflater();
                // Inflated with a null parent because the view goes into a dialog rather than a
                // layout.
                View view3 = inflaterr.inflate(R.layout.profile_details, null);

                TextView branch_name = view3.findViewById(R.id.branch_name);
                TextView username = view3.findViewById(R.id.username);
                TextView company_name = view3.findViewById(R.id.company_name);

                branch_name.setText("Branch Name : " + PreferencesUtil.getBranchName());
                username.setText("Username : " + PreferencesUtil.getUserName());
                company_name.setText("Company Name : " + PreferencesUtil.getCompanyName());


                AlertDialog.Builder alertDialogBuilder3 = new AlertDialog.Builder(context);

                alertDialogBuilder3.setTitle("Profile");
                alertDialogBuilder3
                        .setView(view3);
                alertDialogBuilder3.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });

                AlertDialog alertDialog3 = alertDialogBuilder3.create();

                // show it
                alertDialog3.show();
                break;
            case R.id.history:
                startActivity(new Intent(this, ApproveAllActivity.class));


        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.apply_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Each successful response builds a new adapter and layout manager, and replaces the list the
     * approve callback indexes into.
     */
    private void getDataFromServer() {
        ApiClient.getClient().create(ApiInterface.class).show(PreferencesUtil.getUserLoginResponse().getBranch_id()).enqueue(new Callback<List<SyncPojo>>() {
            @Override
            public void onResponse(Call<List<SyncPojo>> call, Response<List<SyncPojo>> response) {
                // A null body, which includes non-2xx responses, shows "No data present". An empty
                // list shows no rows and no toast.
                if (response.body() != null) {
                    data = new ArrayList<>();
                    data = response.body();

                    adapter = new SyncAdapter(context, data);

                    LinearLayoutManager manager = new LinearLayoutManager(context);
                    manager.setOrientation(RecyclerView.VERTICAL);
                    rv_list.setLayoutManager(manager);
                    rv_list.setAdapter(adapter);

                    adapter.setItemClickListener(new SyncAdapter.ItemClickListener() {
                        @Override
                        public void onApproveClick(int position) {

                            // data here is the list from the load that created this adapter. The
                            // position indexes into it.
                            ApiClient.getClient().create(ApiInterface.class)
                                    .approve(data.get(position).getId(), PreferencesUtil.getId()).enqueue(new Callback<ApprovePojo>() {
                                @Override
                                public void onResponse(Call<ApprovePojo> call, Response<ApprovePojo> response) {
                                    if (response.body() != null) {
                                        // After a successful approval, the full list is fetched
                                        // again, so the approved item drops out once the server
                                        // stops listing it.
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
                    Toast.makeText(SyncAllDataActivity.this, "No data present", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<List<SyncPojo>> call, Throwable t) {
            }
        });
    }
}
