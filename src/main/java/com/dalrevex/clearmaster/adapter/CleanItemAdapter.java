package com.dalrevex.clearmaster.adapter;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrevex.clearmaster.utils.CleanEvent;
import com.dalrevex.clearmaster.utils.SizeUtils;
import com.dalrevex.common.bean.FileInfo;

import java.util.ArrayList;

/**
 * 清理详情列表：CleanEvent 为分组标题（组内总大小），FileInfo 为可勾选的文件行。
 * 文件初始全选；勾选变化时把选中的总大小和路径交给 ItemCallback。
 */
public class CleanItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemCallback {
        void onSelectionChanged(long size, ArrayList<String> selected);

        void onItemAction(String packageName);
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FILE = 1;

    private final ItemCallback callback;
    private final ArrayList<Object> items = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();

    public CleanItemAdapter(ItemCallback callback) {
        this.callback = callback;
    }

    /**
     * Replaces the rows and resets the selection, so no path from earlier data stays selected.
     */
    public void setData(ArrayList<Object> data) {
        items.clear();
        selected.clear();
        if (data != null) {
            items.addAll(data);
            for (Object item : data) {
                if (item instanceof FileInfo) {
                    // Every file starts selected.
                    selected.add(((FileInfo) item).getmPath());
                }
            }
        }
        notifyDataSetChanged();
        // Fires even for null or empty data, reporting size 0 and an empty list.
        notifySelection();
    }

    /**
     * Only rows still in items count, and selection is matched by path.
     */
    private void notifySelection() {
        long size = 0;
        for (Object item : items) {
            if (item instanceof FileInfo && selected.contains(((FileInfo) item).getmPath())) {
                size += ((FileInfo) item).getmSizeNum();
            }
        }
        // The callback gets the adapter's own list, which changes on later clicks.
        callback.onSelectionChanged(size, selected);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof FileInfo ? TYPE_FILE : TYPE_HEADER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // CheckBox is a TextView, so one cast serves both row types in binding.
        TextView view = viewType == TYPE_FILE ? new CheckBox(parent.getContext()) : new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof FileInfo) {
            FileInfo file = (FileInfo) item;
            CheckBox box = (CheckBox) holder.itemView;
            box.setText(file.getmName() + "  " + SizeUtils.formatSize(file.getmSizeNum()));
            // A recycled box still holds the previous row's listener; it is cleared first so
            // setChecked cannot edit the wrong path.
            box.setOnCheckedChangeListener(null);
            box.setChecked(selected.contains(file.getmPath()));
            box.setOnCheckedChangeListener((v, checked) -> {
                if (checked) {
                    selected.add(file.getmPath());
                } else {
                    selected.remove(file.getmPath());
                }
                notifySelection();
            });
        } else {
            long size = 0;
            // Any item that is not a FileInfo must be a CleanEvent. The header shows the group's
            // full size, not just the selected part.
            for (FileInfo child : ((CleanEvent) item).getChildren()) {
                size += child.getmSizeNum();
            }
            ((TextView) holder.itemView).setText(SizeUtils.formatSize(size));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
