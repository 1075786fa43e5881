/*
 * Shows a list of items, each row with name, barcode, price in rupees, creator name and an approve
 * button. The adapter keeps the list it was given and only reads from it. A tap on a row's button
 * reports that row's position to the ItemClickListener set through setItemClickListener, and the
 * owner decides what to do with it.
 */
package com.sellelin.gspginsert.sync_item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sellelin.gspginsert.R;

import java.util.List;

public class SyncAdapter extends RecyclerView.Adapter<SyncAdapter.MyViewHolder> {
    private Context context;
    private List<SyncPojo> data;
    /**
     * Null until setItemClickListener is called; the button handler calls it without a check, so
     * it must be set before any approve button can be tapped.
     */
    private ItemClickListener itemClickListener;


    public SyncAdapter(Context context, List<SyncPojo> data) {
        this.context = context;
        this.data = data;

    }
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row layout params from the
        // RecyclerView and leaves attaching it to the RecyclerView.
        View view= LayoutInflater.from(context).inflate(R.layout.single_sync_all_data,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.name.setText("Product Name : "+data.get(position).getName());
        holder.barcode.setText("Product Barcode : "+data.get(position).getBarcode());
        holder.price.setText("Product Price : Rs. "+data.get(position).getPrice());
        holder.added_by_name.setText("Added By : "+data.get(position).getCreated_by_name());




        holder.approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onApproveClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the given list's size, so changes to that list show after
        // notifyDataSetChanged.
        return data.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, barcode, price,added_by_name;
        Button approve;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.tv_name);
            barcode=itemView.findViewById(R.id.tv_barcode);
            price=itemView.findViewById(R.id.tv_price);
            approve=itemView.findViewById(R.id.btn_approve);
            added_by_name=itemView.findViewById(R.id.tv_added_by_name);

        }
    }
    /**
     * Callback for approve taps; it receives the adapter position of the tapped row.
     */
    public interface ItemClickListener {
        void onApproveClick(int position);
    }


}
