/*
 * Binds approval-history records to rows of the single_history layout, one SyncPojo per row. The
 * activity creates it with its own list and a Context. addData then replaces all rows and
 * appendData adds a page at the end. Each row shows the status plus labelled name, barcode, price,
 * approver and creator text.
 */
package com.sellelin.gspginsert.sync_item.approve;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelin.gspginsert.R;
import com.sellelin.gspginsert.sync_item.SyncPojo;

import java.util.List;

public class ItemApproveHistoryAdapter extends RecyclerView.Adapter<ItemApproveHistoryAdapter.MyViewHolder> {
    private Context context;
    private List<SyncPojo> data;
    public int firstVisiblePosition;
    /**
     * Keeps the caller's list by reference, not as a copy, so both the caller and the adapter see
     * every change.
     */
    public ItemApproveHistoryAdapter(Context context,List<SyncPojo> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Stores only the position; context and data stay null with this constructor.
     */
    public ItemApproveHistoryAdapter(int firstVisible) {
        this.firstVisiblePosition= firstVisible;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the stored context and the parent, but does not attach the row to it;
        // RecyclerView attaches the row itself.
        View view =LayoutInflater.from(context).inflate(R.layout.single_history, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        holder.status.setText(data.get(position).getStatus());
        holder.name.setText("Product Name : "+data.get(position).getName());
        holder.barcode.setText("Product Barcode : "+data.get(position).getBarcode());
        // For example, a price of 250 shows as "Product Price : Rs. 250/-".
        holder.price.setText("Product Price : Rs. "+data.get(position).getPrice()+"/-");
        holder.approve_by_name.setText("Approved By : "+data.get(position).getApproved_by_name());
        holder.added_by_name.setText("Added By : "+data.get(position).getCreated_by_name());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Notifies only the new range so existing rows are not rebound. With 20 rows and 20 new ones,
     * the insert runs from position 20 with a count of 20.
     */
    public void appendData(List<SyncPojo> body) {
        int lastSize =data.size();
        data.addAll(body);
        notifyItemRangeInserted(lastSize,body.size());
    }

    /**
     * Replaces every row and redraws the whole list, which is why first loads use this instead of
     * appendData.
     */
    public void addData(List<SyncPojo> body) {
        data.clear();
        data.addAll(body);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView status,barcode,price,name,approve_by_name,added_by_name;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            status= itemView.findViewById(R.id.tv_status);
            barcode= itemView.findViewById(R.id.tv_barcode);
            price =itemView.findViewById(R.id.tv_price);
            name =itemView.findViewById(R.id.tv_name);
            approve_by_name =itemView.findViewById(R.id.created_name);
            added_by_name =itemView.findViewById(R.id.approve_name);
        }
    }

    /**
     * Needs at least one row: on an empty list the index is -1 and get throws
     * IndexOutOfBoundsException.
     */
    public String getLastId() {
        return String.valueOf(data.get(data.size()-1).getId());
    }
}
