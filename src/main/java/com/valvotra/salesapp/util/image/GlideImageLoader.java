package com.valvotra.salesapp.util.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.b_2;
import com.bumptech.glide.g.b.j;
import com.bumptech.glide.g_2;
import com.valvotra.salesapp.R;

/**
 * 实现框架内ImageLoader，使用Glide加载图片
 * 由于我们仅仅使用了本地图片，因此这将是非常简单的
 */
class GlideImageLoader implements com.bilibili.boxing.a.d {

    @Override
    public void a(ImageView imageView, String absPath, int width, int height) {
        String path = "file://" + absPath;
        try {
            g_2.b(imageView.getContext())
                    .a(path)
                    .a(R.drawable.ic_img_holder)
                    .c()
                    .a()
                    .a(width,height)
                    .a(imageView);
        } catch (IllegalArgumentException e) {
            //empty
        }
    }

    @Override
    public void a(final ImageView imageView, String absPath, int width, int height, final com.bilibili.boxing.a.a_2 callback) {
        String path = "file://" + absPath;
        b_2<String> req = g_2.b(imageView.getContext()).a(path).h();
        if (width > 0 && height > 0) {
            req.a(width,height);
        }
        req.a(new com.bumptech.glide.g.d<String, Bitmap>() {
            @Override
            public boolean a(Exception e, String url, j<Bitmap> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.a(e);
                    return true;
                }
                return false;
            }

            @Override
            public boolean a(Bitmap resource, String model, j<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (resource != null && callback != null) {
                    imageView.setImageBitmap(resource);
                    callback.a();
                    return true;
                }
                return false;
            }
        }).a(imageView);
    }
}
