package com.valvotra.salesapp.util.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.Glide;
import com.valvotra.salesapp.R;

/**
 * 实现框架内ImageLoader，使用Glide加载图片
 * 由于我们仅仅使用了本地图片，因此这将是非常简单的
 */
class GlideImageLoader implements IBoxingMediaLoader {

    @Override
    public void displayThumbnail(ImageView imageView, String absPath, int width, int height) {
        String path = "file://" + absPath;
        // An IllegalArgumentException thrown while starting this load is swallowed, leaving the
        // view as it was.
        try {
            Glide.with(imageView.getContext())
                    .load(path)
                    .placeholder(R.drawable.ic_img_holder)
                    .crossFade()
                    .centerCrop()
                    .override(width,height)
                    .into(imageView);
        } catch (IllegalArgumentException e) {
            //empty
        }
    }

    @Override
    public void displayRaw(final ImageView imageView, String absPath, int width, int height, final IBoxingCallback callback) {
        String path = "file://" + absPath;
        BitmapTypeRequest<String> req = Glide.with(imageView.getContext()).load(path).asBitmap();
        // Zero or negative sizes skip the override, so the bitmap loads at Glide's default size.
        if (width > 0 && height > 0) {
            req.override(width,height);
        }
        req.listener(new RequestListener<String, Bitmap>() {
            @Override
            public boolean onException(Exception e, String url, Target<Bitmap> target, boolean isFirstResource) {
                // Returning true marks the failure as handled so Glide skips its own error
                // handling on the target; without a callback, false leaves it to Glide.
                if (callback != null) {
                    callback.onFail(e);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                // Returning true stops Glide from setting the bitmap on the target, which is why
                // the view is set by hand before the callback; with no callback or no bitmap,
                // false lets into(imageView) display it as usual.
                if (resource != null && callback != null) {
                    imageView.setImageBitmap(resource);
                    callback.onSuccess();
                    return true;
                }
                return false;
            }
        }).into(imageView);
    }
}
