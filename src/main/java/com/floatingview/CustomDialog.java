/*
 * Builds a dialog without a title from view binding. Its list shows two parallel string arrays,
 * one row per step. init() installs a fresh adapter that reads both arrays by position and passes
 * row taps on to the caller.
 */
package com.floatingview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.base.databinding.RiderDialogBinding;
import com.common.base.databinding.RiderListInformationBinding;

/**
 * Dialog listing the steps of the current order with their times. Tapping a step is reported to
 * OnSelectItem; the cancel icon closes the dialog.
 */
public class CustomDialog extends Dialog {
    private final RiderDialogBinding binding;

    public interface OnSelectItem {
        void selectItem(int position);
    }

    public CustomDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = RiderDialogBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        binding.riderCancel.setOnClickListener(v -> dismiss());
        // The adapter is only set in init(); until then the list is empty.
        binding.riderRow.setLayoutManager(new LinearLayoutManager(context));
    }

    /** Shows steps[i] with times[i]. */
    public void init(String[] steps, String[] times, OnSelectItem onSelectItem) {
        // Each call replaces the previous adapter; times must have at least steps.length entries,
        // since the row count comes from steps alone.
        binding.riderRow.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                RiderListInformationBinding item = RiderListInformationBinding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false);
                RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(item.getRoot()) {
                };
                // The binding is stored in the root view's tag so that onBindViewHolder can reach
                // its text views without a custom ViewHolder class.
                item.getRoot().setTag(item);
                // The position is read at tap time, so it follows the row through list changes;
                // during a layout change it can be RecyclerView.NO_POSITION (-1), which is passed
                // on as it is.
                item.getRoot().setOnClickListener(v -> onSelectItem.selectItem(holder.getAdapterPosition()));
                return holder;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                RiderListInformationBinding item = (RiderListInformationBinding) holder.itemView.getTag();
                item.orderText.setText(steps[position]);
                item.orderTime.setText(times[position]);
            }

            @Override
            public int getItemCount() {
                return steps.length;
            }
        });
    }
}
