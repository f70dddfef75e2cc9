/*
 * Fills a card with up to four large-file tiles from a FileInfo list plus the files held by
 * CacheHelper. The header shows a file count and the clean button is labelled with the total size.
 * The progress bar is visible from construction until the first setData, which replaces the list
 * and calls refreshUi to pick one of three states: tiles, cached files only, or empty. Tapping a
 * tile opens that file, and tapping the clean button saves the whole list to AppDataStore before
 * opening the big-file-clean deep link.
 */
package com.dalrevex.clearmaster.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrinex.fraud.utils.PageJumper;
import com.dalrevex.clearmaster.R;
import com.dalrevex.clearmaster.base.DataView;
import com.dalrevex.clearmaster.data.AppDataStore;
import com.dalrevex.clearmaster.utils.CacheHelper;
import com.dalrevex.clearmaster.utils.LaunchHelper;
import com.dalrevex.clearmaster.utils.LogUtils;
import com.dalrevex.clearmaster.utils.SizeUtils;
import com.dalrevex.common.bean.FileInfo;
import com.dalrevex.common.utils.CommonManager;
import com.dalrevex.common.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Large File 4个item的布局
 */
public class LargeFourFileView implements View.OnClickListener, DataView<FileInfo> {
    private static final String TAG = "LargeFourFileView";
    /**
     * Latest list from setData; onClick saves all of it, not only the four shown.
     */
    private ArrayList<FileInfo> files = new ArrayList<>();
    private TextView headerText; // 头部text
    private TextView cleanButton; // 清理按钮
    private TextView finishText; // 空view text
    private ImageView emptyImage; // 空view image
    private ViewGroup contentLayout;
    /**
     * Index i of these five arrays belongs to the tile numbered i+1 in the layout, filled in
     * initViews.
     */
    private final ViewGroup[] itemLayouts = new ViewGroup[4];
    private final ImageView[] itemImages = new ImageView[4];
    private final ImageView[] itemTagImages = new ImageView[4];
    private final TextView[] itemNames = new TextView[4];
    private final TextView[] itemSizes = new TextView[4];
    private ProgressBar progressBar;
    /**
     * Rebuilt on each refresh with the paths of the bound tiles, at most four.
     */
    private ArrayList<String> paths = new ArrayList<String>();
    private View rootView;
    private Context context;

    public LargeFourFileView(View view) {
        rootView = view;
        context = rootView.getContext();
        initViews();
    }

    /**
     * The layout is expected to hold all these ids, because later calls use the views without null
     * checks. The progress bar starts visible and is hidden by the first refreshUi.
     */
    public void initViews() {
        headerText = rootView.findViewById(R.id.header);
        cleanButton = rootView.findViewById(R.id.clean);
        cleanButton.setOnClickListener(this);
        finishText = rootView.findViewById(R.id.finish_text);
        emptyImage = rootView.findViewById(R.id.image);
        contentLayout = rootView.findViewById(R.id.contentLayout);

        itemLayouts[0] = rootView.findViewById(R.id.item_1);
        itemLayouts[1] = rootView.findViewById(R.id.item_2);
        itemLayouts[2] = rootView.findViewById(R.id.item_3);
        itemLayouts[3] = rootView.findViewById(R.id.item_4);

        itemImages[0] = rootView.findViewById(R.id.imageView1);
        itemImages[1] = rootView.findViewById(R.id.imageView2);
        itemImages[2] = rootView.findViewById(R.id.imageView3);
        itemImages[3] = rootView.findViewById(R.id.imageView4);

        itemTagImages[0] = rootView.findViewById(R.id.imageView_tag1);
        itemTagImages[1] = rootView.findViewById(R.id.imageView_tag2);
        itemTagImages[2] = rootView.findViewById(R.id.imageView_tag3);
        itemTagImages[3] = rootView.findViewById(R.id.imageView_tag4);

        itemNames[0] = rootView.findViewById(R.id.name_1);
        itemNames[1] = rootView.findViewById(R.id.name_2);
        itemNames[2] = rootView.findViewById(R.id.name_3);
        itemNames[3] = rootView.findViewById(R.id.name_4);

        itemSizes[0] = rootView.findViewById(R.id.size_1);
        itemSizes[1] = rootView.findViewById(R.id.size_2);
        itemSizes[2] = rootView.findViewById(R.id.size_3);
        itemSizes[3] = rootView.findViewById(R.id.size_4);

        progressBar = rootView.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void setData(List<FileInfo> data) {
        // data must not be null, since addAll throws on null; files is replaced, not merged.
        files.clear();
        files.addAll(data);
        refreshUi();
    }

    private void refreshUi() {
        progressBar.setVisibility(View.GONE);
        paths.clear();
        // The filter runs only on a non-empty cache, and the header counts the filtered list.
        List<FileInfo> cachedFiles = CacheHelper.getCachedFiles();
        if (cachedFiles != null && cachedFiles.size() > 0) {
            cachedFiles = CacheHelper.filterFiles(cachedFiles);
        }
        if (files.size() > 0) {
            finishText.setVisibility(View.GONE);
            emptyImage.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            cleanButton.setVisibility(View.VISIBLE);
            long totalSize = 0;
            // With fewer than four files, only those tiles are bound and the rest are hidden.
            if (files.size() < 4) {
                for (int i = files.size(); i < 4; i++) {
                    itemLayouts[i].setVisibility(View.GONE);
                }
                int size = 0;
                if (cachedFiles != null) {
                    size = cachedFiles.size();
                }
                int totalCount = files.size() + size;

                // The header count adds the filtered cached files: with 2 files and 5 cached files
                // it shows 7, and tiles 3 and 4 are hidden.
                headerText.setText(context.getString(R.string.big_four_file_tittle, totalCount));
                for (int i = 0; i < files.size(); i++) {
                    FileInfo fileInfo = files.get(i);
                    totalSize += fileInfo.getmSizeNum();
                    paths.add(fileInfo.getmPath());
                    bindItem(fileInfo, i);
                }
            } else {
                // 总个数
                int size = 0;
                if (cachedFiles != null) {
                    size = cachedFiles.size();
                }
                int totalCount = files.size() + size;
                headerText.setText(context.getString(R.string.big_four_file_tittle, totalCount));
                // Only the first four files get tiles, but the size loop below sums every file.
                // With six files, the button size covers all six, while the header counts six plus
                // the cached files.
                for (int i = 0; i < 4; i++) {
                    FileInfo fileInfo = files.get(i);
                    paths.add(fileInfo.getmPath());
                    bindItem(fileInfo, i);
                }
                for (int i = 0; i < files.size(); i++) {
                    FileInfo fileInfo = files.get(i);
                    totalSize += fileInfo.getmSizeNum();
                }
            }
            String sizeString = SizeUtils.formatSize(totalSize);
            // The button text is the detail_clean string followed by the formatted total in
            // parentheses.
            cleanButton.setText(context.getString(R.string.detail_clean) + "(" + sizeString + ")");
        } else if (cachedFiles != null && cachedFiles.size() > 0) {
            finishText.setVisibility(View.GONE);
            emptyImage.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            headerText.setText(context.getString(R.string.big_four_file_tittle, cachedFiles.size()));
            // The zero top margin set here stays in effect on later refreshes, since the tile
            // branch does not reset it.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) cleanButton.getLayoutParams();
            lp.topMargin = 0;
            cleanButton.setLayoutParams(lp);
            cleanButton.setText("立即查看");
            cleanButton.setVisibility(View.VISIBLE);
        } else {
            headerText.setText(R.string.big_four_file_tittle_clean);
            finishText.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            cleanButton.setVisibility(View.GONE);
        }
    }

    private void bindItem(FileInfo fileInfo, int index) {
        // Tiles hidden by an earlier refresh with fewer files are shown again here when rebound.
        itemLayouts[index].setVisibility(View.VISIBLE);
        // The listener captures this fileInfo, and rebinding the tile replaces it, so a tap opens
        // the file last bound to that index.
        itemLayouts[index].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFile(fileInfo.getmPath());
            }
        });
        File file = new File(fileInfo.getmPath());
        CommonManager.get(context).loadImage(context, itemImages[index], file);
        // The tag image is shown only for files whose extension FileUtils counts as an image.
        if (FileUtils.isImageExtension(FileUtils.getExtension(file.getName()))) {
            itemTagImages[index].setVisibility(View.VISIBLE);
        } else {
            itemTagImages[index].setVisibility(View.GONE);
        }
        itemNames[index].setText(fileInfo.getmName());
        String sizeString = SizeUtils.formatSize(fileInfo.getmSizeNum());
        itemSizes[index].setText(sizeString);
    }

    @Override
    public void onClick(View view) {
        // Only the clean button is registered with this listener. The whole list goes to
        // AppDataStore before the deep link opens; in the cached-only state files is empty, so an
        // empty list is saved.
        if (view.getId() == R.id.clean) {
            AppDataStore.getInstance().saveFiles(files);
            PageJumper.jump(view.getContext(), LaunchHelper.DEEP_LINK_PREFIX + "big_file_clean&need_unlock=true");
        }
    }

    /**
     * Taps that FileUtils.isFastClick flags are dropped. Any exception from opening the file is
     * printed and logged rather than thrown.
     */
    public void openFile(String path) {
        if (FileUtils.isFastClick())
            return;
        try {
            FileUtils.openFile(context, path);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logError(TAG, "detail:" + e.getMessage());
        }
    }
}
