/*
 * Stand-in for Boxing (com.bilibili.boxing_impl): only the members this app calls.
 * Written for this app from its callers; it is not the library's code.
 */
package com.bilibili.boxing_impl.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.BoxingSinglePick;
import com.bilibili.boxing.loader.IBoxingCrop;
import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.bilibili.boxing.loader.ISinglePickHandler;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The picker screen: a grid of the images on the device's external storage. In
 * {@link BoxingConfig.Mode#MULTI_IMG} mode taps select up to the maximum count and the OK button
 * returns them; otherwise a tap chooses one image, which goes to the {@link ISinglePickHandler}
 * (SINGLE_IMG mode), else to the cropper when the config has a crop option, else straight back.
 * The result Intent is read by {@link Boxing#getResult}.
 */
public class BoxingActivity extends FragmentActivity {

    private static final int REQUEST_CROP = 0x2b0;
    private static final String HOST_TAG = "boxing_host";
    private static final int COLUMNS = 3;

    private BoxingConfig config;
    private final List<String> images = new ArrayList<>();
    /** Chosen paths, in the order they were tapped. */
    private final ArrayList<String> selected = new ArrayList<>();
    private MediaAdapter adapter;
    private Button okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = (BoxingConfig) getIntent().getSerializableExtra(Boxing.EXTRA_CONFIG);
        if (getSupportFragmentManager().findFragmentByTag(HOST_TAG) == null) {
            getSupportFragmentManager().beginTransaction().add(new HostFragment(), HOST_TAG).commitNow();
        }
        // Only images already on the device fill the grid. This stub draws no camera tile even
        // when the config asks for one with needCamera, unlike Boxing's own picker, which then
        // puts a camera tile in the grid.
        images.addAll(findImages());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        adapter = new MediaAdapter();
        grid.setAdapter(adapter);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (config.getMode() == BoxingConfig.Mode.MULTI_IMG) {
            okButton = new Button(this);
            okButton.setOnClickListener(v -> finishWith(selected));
            root.addView(okButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            updateOkButton();
        }
        setContentView(root);
    }

    /** The images in the media store, newest first; else those found by scanning external storage. */
    private List<String> findImages() {
        List<String> found = new ArrayList<>();
        String[] columns = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && isWanted(path) && new File(path).isFile()) {
                    found.add(path);
                }
            }
        } catch (SecurityException e) {
            // Not allowed to read the media store: the scan below still finds what may be read.
        }
        if (found.isEmpty()) {
            List<File> files = new ArrayList<>();
            scan(Environment.getExternalStorageDirectory(), files);
            Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                found.add(file.getAbsolutePath());
            }
        }
        return found;
    }

    private void scan(File dir, List<File> out) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                scan(child, out);
            } else if (isWanted(child.getName())) {
                out.add(child);
            }
        }
    }

    private boolean isWanted(String name) {
        String lower = name.toLowerCase(Locale.US);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || (config.isNeedGif() && lower.endsWith(".gif"));
    }

    private void onImageTapped(String path) {
        if (config.getMode() == BoxingConfig.Mode.MULTI_IMG) {
            if (!selected.remove(path)) {
                if (selected.size() >= config.getMaxCount()) {
                    Toast.makeText(this, "最多只能选择" + config.getMaxCount() + "张", Toast.LENGTH_SHORT).show();
                    return;
                }
                selected.add(path);
            }
            adapter.notifyDataSetChanged();
            updateOkButton();
            return;
        }
        ImageMedia media = new ImageMedia(path);
        Fragment host = getSupportFragmentManager().findFragmentByTag(HOST_TAG);
        ISinglePickHandler handler = BoxingSinglePick.INSTANCE.getHandler();
        if (config.getMode() == BoxingConfig.Mode.SINGLE_IMG && handler != null
                && handler.onSinglePick(host, media, config, REQUEST_CROP)) {
            return;
        }
        IBoxingCrop crop = BoxingCrop.getInstance().getCrop();
        if (config.getCropOption() != null && crop != null) {
            crop.onStartCrop(this, host, config.getCropOption(), path, REQUEST_CROP);
            return;
        }
        finishWith(Collections.singletonList(path));
    }

    /** The crop's result, from the host fragment: the cropped image is the choice; without one, pick again. */
    private void onCropResult(int resultCode, Intent data) {
        IBoxingCrop crop = BoxingCrop.getInstance().getCrop();
        Uri output = crop == null ? null : crop.onCropFinish(resultCode, data);
        if (output != null) {
            finishWith(Collections.singletonList(new File(output.getPath()).getPath()));
        } else if (resultCode != RESULT_CANCELED) {
            Toast.makeText(this, "裁剪失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void finishWith(List<String> paths) {
        ArrayList<BaseMedia> result = new ArrayList<>();
        for (String path : paths) {
            result.add(new ImageMedia(path));
        }
        setResult(RESULT_OK, new Intent().putExtra(Boxing.EXTRA_RESULT, result));
        finish();
    }

    private void updateOkButton() {
        okButton.setEnabled(!selected.isEmpty());
        okButton.setText("确定(" + selected.size() + "/" + config.getMaxCount() + ")");
    }

    /** Headless fragment the cropper starts its activity from; it passes the result back. */
    public static class HostFragment extends Fragment {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_CROP) {
                ((BoxingActivity) getActivity()).onCropResult(resultCode, data);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private class MediaAdapter extends RecyclerView.Adapter<MediaHolder> {

        @Override
        public MediaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout cell = new FrameLayout(parent.getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // Square cells.
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            };
            int gap = (int) getResources().getDisplayMetrics().density;
            cell.setPadding(gap, gap, gap, gap);
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            TextView badge = new TextView(parent.getContext());
            badge.setTextColor(0xffffffff);
            badge.setBackgroundColor(0xcc2196f3);
            badge.setPadding(4 * gap, 0, 4 * gap, 0);
            cell.addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            MediaHolder holder = new MediaHolder(cell, image, badge);
            cell.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    onImageTapped(images.get(position));
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(MediaHolder holder, int position) {
            String path = images.get(position);
            IBoxingMediaLoader loader = BoxingMediaLoader.getInstance().getLoader();
            if (loader != null) {
                int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
                loader.displayThumbnail(holder.image, path, size, size);
            }
            int index = selected.indexOf(path);
            holder.badge.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
            holder.badge.setText(String.valueOf(index + 1));
            holder.image.setAlpha(index >= 0 ? 0.6f : 1f);
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }

    private static class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView badge;

        MediaHolder(View itemView, ImageView image, TextView badge) {
            super(itemView);
            this.image = image;
            this.badge = badge;
        }
    }
}
