/*
 * Shows the list of items that can be cleaned, their total size and a one-key clean button, then
 * hands the user's selection to CleaningFragment. The list and total size come from the
 * constructor, so they are set before onCreateView finds the views and creates the adapter;
 * onViewCreated then fills the adapter and the size texts. Each time the selection changes, the
 * adapter calls onSelectionChanged, which keeps a copy of the selected entries and updates the
 * button. A tap on the button records the quick-clean state in CleanPolicy and replaces this
 * fragment with a CleaningFragment built from that copy.
 */
package com.dalrevex.clearmaster.quick.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.fraud.widget.AnimButton;
import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.adapter.CleanItemAdapter;
import com.dalrevex.clearmaster.quick.base.ui.BaseCleanFragment;
import com.dalrevex.clearmaster.utils.CleanPolicy;
import com.dalrevex.clearmaster.utils.NotificationIds;
import com.dalrevex.clearmaster.utils.LogUtils;
import com.dalrevex.clearmaster.utils.SizeUtils;

import java.util.ArrayList;

public class CleanDetailFragment extends BaseCleanFragment
        implements View.OnClickListener, CleanItemAdapter.ItemCallback {

    private static final String logTag = CleanDetailFragment.class.getSimpleName();
    private ArrayList<Object> listItems;
    private CleanItemAdapter adapter;
    private AnimButton cleanButton;
    private View rootView;
    private Context context;
    private RecyclerView recyclerView;
    private View toolbarImage;
    /**
     * Starts empty, so a tap before any selection callback hands CleaningFragment an empty list
     * rather than null.
     */
    private ArrayList<String> selectedItems = new ArrayList<>();
    /**
     * Total size shown when the page first opens; the selection callback later shows its own size
     * on the button only, not in these fields.
     */
    private long totalSize;
    private TextView cacheSizeText;
    private TextView cacheUnitText;
    private String source;

    public CleanDetailFragment() {
    }

    /**
     * Stores the data that onViewCreated shows; clickTarget and executeSource are inherited fields
     * that are passed on to CleaningFragment.
     */
    public CleanDetailFragment(ArrayList<Object> listItems, long totalSize, String source, String clickTarget, String executeSource) {
        this.listItems = listItems;
        this.totalSize = totalSize;
        this.source = source;
        this.clickTarget = clickTarget;
        this.executeSource = executeSource;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused if the view is created again, but the lookups and
        // adapter setup below run every time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_clean_detail, container, false);
        }
        context = getContext();
        cleanButton = rootView.findViewById(R.id.clean_text_view);
        recyclerView = rootView.findViewById(R.id.list);
        cacheSizeText = rootView.findViewById(R.id.clean_cache_text_new);
        cacheUnitText = rootView.findViewById(R.id.clean_cache_text_unit);
        TextView textView = cleanButton.getTextView();
        if (textView != null) {
            textView.setText(R.string.one_key_clean);
            textView.setTextSize(14);
            textView.setTextColor(Color.WHITE);
        }
        // Button behaviour from this point depends on AnimButton, whose code is not part of this
        // file, so 1 and -1 are passed through as they are.
        cleanButton.setAnimType(1, -1);
        cleanButton.setOnClickListener(this);

        toolbarImage = rootView.findViewById(R.id.toolbar_image);
        LinearLayoutManager lm = new LinearLayoutManager(context);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(lm);
        adapter = new CleanItemAdapter(this);
        recyclerView.setAdapter(adapter);
        // This replaces the manager set just above; a new LinearLayoutManager is vertical by
        // default, so the list still scrolls vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter.setData(listItems);
        String cleanSizeText = SizeUtils.formatSizeValue(totalSize);
        cacheSizeText.setText(cleanSizeText);
        cacheUnitText.setText(SizeUtils.formatSizeUnit(totalSize));
        // The label joins the text, a space and the formatted size with its unit, so the button
        // shows the full amount before any selection change.
        cleanButton.getTextView().setText(context.getString(R.string.one_key_clean) + " " + cleanSizeText + SizeUtils.formatSizeUnit(totalSize));
    }

    @Override
    public void onSelectionChanged(long size, ArrayList<String> selected) {
        // The adapter may call this from a background thread, so the view changes are posted to
        // the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A copy of the adapter's list, so later changes the adapter makes to it do not
                // show up here.
                selectedItems = new ArrayList<>(selected);
                // A total of zero disables the button and shows the label alone, so a tap cannot
                // start a clean with nothing selected.
                if (size == 0) {
                    NotificationIds.setButtonEnabled(cleanButton, false);
                    cleanButton.getTextView().setText(context.getString(R.string.one_key_clean));
                } else {
                    NotificationIds.setButtonEnabled(cleanButton, true);
                    String cleanSizeText = SizeUtils.formatSizeValue(size);
                    cleanButton.getTextView().setText(context.getString(R.string.one_key_clean) + cleanSizeText + SizeUtils.formatSizeUnit(size));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clean_text_view) {
            // These three calls run before the transaction, so the flag, the zeroed size and the
            // timestamp are stored even if the replace below fails.
            CleanPolicy.getInstance().setQuickCleanFlag(true);
            CleanPolicy.getInstance().setCleanSize(0L);
            CleanPolicy.getInstance().saveQuickCleanTime(System.currentTimeMillis());
            if (getActivity() != null) {
                try {
                    // Scene 26 with no size array means CleaningFragment shows its percentage
                    // layout, because its size counter needs sizeArgs.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                            new CleaningFragment(selectedItems, 26, clickTarget, executeSource))
                            .commitAllowingStateLoss();
                } catch (Exception e) {
                    // On failure the error is logged and this fragment stays on screen.
                    LogUtils.logError(logTag, "start  CleaningFragment error is " + e.getMessage());
                }
            }
        }
    }

    /**
     * Item actions from the adapter are ignored on this page.
     */
    @Override
    public void onItemAction(String packageName) {
    }
}
