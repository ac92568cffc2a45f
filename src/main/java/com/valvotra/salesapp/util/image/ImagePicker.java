package com.valvotra.salesapp.util.image;

import a.a.l;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bilibili.boxing.d_2;
import com.bilibili.boxing.f;
import com.bilibili.boxing.g;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.valvotra.salesapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImagePicker{
    private PickerCallback callback;
    private Context context;
    private boolean compressEnabled = false;

    /**
     * 将图片大小限制在1M以内
     * */
    private final int maxSizeBytes = 1024*1024;

    public ImagePicker(Context c){
        context = c;
        g.a().a(new GlideImageLoader());
    }

    public ImagePicker setCompressEnabled(boolean compress) {
        compressEnabled = compress;
        return this;
    }

    public ImagePicker setCallback(PickerCallback c) {
        this.callback = c;
        return this;
    }

    /**
     * 选择多张图片
     * 这里指定了依赖框架中的BoxigActivity
     * */
    public void startMultiPick(android.support.v4.app.e fragment,int limit){
        f.INSTANCE.a((com.bilibili.boxing.a.c) null);
        com.bilibili.boxing.b.b.a_2 builder = new com.bilibili.boxing.b.b.a_2(com.bilibili.boxing.b.b.a_2.a_3.MULTI_IMG)
                .a(R.drawable.ic_boxing_camera_white)
                .r()
                .b(limit);
        d_2.a(builder)
                .a(fragment.getActivity(),BoxingActivity.class)
                .a(fragment, 18);
    }


    /**
     * 选择单张图片并裁剪,裁剪仍然使用Ucrop
     * 裁剪成16x9的比例
     * 这里仅仅假设调用处为Activity
     * */
    public void startSinglePick(Activity activity){
        String saveDir = com.bilibili.boxing.d.c.a(activity);
        Uri dest = new Uri.Builder().scheme("file").appendPath(saveDir)
                .appendPath(String.format(Locale.US, "%s.png", System.currentTimeMillis()))
                .build();
        com.bilibili.boxing.b.b.b options = new com.bilibili.boxing.b.b.b(dest)
                .a(16.0F,9.0F);
        //使用Ucrop进行裁切
        com.bilibili.boxing.e.a().a(new UcropCropper());
        f.INSTANCE.a(new SinglePickHandler());
        d_2.a(
                    new com.bilibili.boxing.b.b.a_2(com.bilibili.boxing.b.b.a_2.a_3.SINGLE_IMG)
                            .a(R.drawable.ic_boxing_camera_white)
                            .a(options)
                    )
                .a(activity,BoxingActivity.class)
                .a(activity,18);
    }

    /**
     * 使用rxjava2在后台压缩所选图片
     * */
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        if (resultCode==-1&&requestCode==18) {
            ArrayList<com.bilibili.boxing.b.c.b> originList = (ArrayList<com.bilibili.boxing.b.c.b>) d_2.a(data);
            assert originList!=null;
            if (compressEnabled){
                if (callback!=null){
                    callback.onStatus("正在压缩图片");
                }
                final List<String> result = new ArrayList<>();
                l.fromIterable(originList)
                        .map(this::compressItem)
                        .subscribeOn(a.a.i.a_2.b())
                        .observeOn(a.a.a.b.a_2.a())
                        .subscribe(r-> result.add(r),this::onCompressError,()->this.onCompressSuccess(result));
            }
        }
    }

    /**
     * 非图片类型直接返回原路径
     * 图片类型进行压缩后返回其路径
     * */
    private String compressItem(com.bilibili.boxing.b.c.b item) throws Exception{
        if(!(item instanceof com.bilibili.boxing.b.c.a.a_2)){
            return item.c();
        }
        com.bilibili.boxing.b.c.a.a_2 imgItem = (com.bilibili.boxing.b.c.a.a_2)item;
        if (imgItem.a(new com.bilibili.boxing.d.g(context),maxSizeBytes)){
            imgItem.j();
        }
        return imgItem.i();
    }

    private void onCompressError(Throwable throwable) throws Exception {
        if (callback!=null){
            callback.onStatus("压缩出错");
            callback.onFailed();
        }
    }

    private void onCompressSuccess(List<String> result) throws Exception {
        if (callback!=null){
            callback.onCompressed(result);
        }
    }
    /**
     * 选择完成后的回调接口
     * */
    public interface PickerCallback {
        void onStatus(String status);
        void onCompressed(List<String> result);
        void onFailed();
    }
}
