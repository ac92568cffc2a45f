/*
 * Starts the Boxing picker either for several images or for one image cropped to 16:9, and turns
 * the picker's result into a list of file paths. Both start methods use request code 18, and the
 * host must pass its onActivityResult on to this class. When compression is enabled, the chosen
 * media are compressed on an IO thread, and the paths reach PickerCallback in order on the main
 * thread. The constructor and startSinglePick install the loader, cropper and handler on Boxing's
 * shared instances, so those settings are not private to one picker.
 */
package com.valvotra.salesapp.util.image;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.BoxingSinglePick;
import com.bilibili.boxing.BoxingMediaLoader;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.utils.BoxingFileHelper;
import com.bilibili.boxing.utils.ImageCompressor;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.valvotra.salesapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImagePicker{
    private PickerCallback callback;
    private Context context;
    /**
     * Off by default; onActivityResult compresses and reports results only after
     * setCompressEnabled(true).
     */
    private boolean compressEnabled = false;

    /**
     * 将图片大小限制在1M以内
     * */
    private final int maxSizeBytes = 1024*1024;

    public ImagePicker(Context context){
        this.context = context;
        // Replaces the media loader on Boxing's shared instance each time a picker is created.
        BoxingMediaLoader.getInstance().init(new GlideImageLoader());
    }

    public ImagePicker setCompressEnabled(boolean compress) {
        compressEnabled = compress;
        return this;
    }

    public ImagePicker setCallback(PickerCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 选择多张图片
     * 这里指定了依赖框架中的BoxingActivity
     * */
    public void startMultiPick(Fragment fragment,int limit){
        // Clears the single-pick handler that startSinglePick installs, so it does not carry over
        // into a multi-image pick.
        BoxingSinglePick.INSTANCE.setHandler(null);
        BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                .needCamera(R.drawable.ic_boxing_camera_white)
                .needGif()
                .withMaxCount(limit);
        Boxing.of(config)
                .withIntent(fragment.getActivity(),BoxingActivity.class)
                .start(fragment, 18);
    }


    /**
     * 选择单张图片并裁剪,裁剪仍然使用Ucrop
     * 裁剪成16x9的比例
     * 这里仅仅假设调用处为Activity
     * */
    public void startSinglePick(Activity activity){
        String saveDir = BoxingFileHelper.getCacheDir(activity);
        // The crop destination is a PNG in Boxing's cache directory, named by the current time in
        // milliseconds.
        Uri dest = new Uri.Builder().scheme("file").appendPath(saveDir)
                .appendPath(String.format(Locale.US, "%s.png", System.currentTimeMillis()))
                .build();
        BoxingCropOption options = new BoxingCropOption(dest)
                .aspectRatio(16.0F,9.0F);
        //使用Ucrop进行裁切
        BoxingCrop.getInstance().init(new UcropCropper());
        // The cropper and the handler are set before the picker starts, so they are in place when
        // the picker activity opens.
        BoxingSinglePick.INSTANCE.setHandler(new SinglePickHandler());
        Boxing.of(
                    new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG)
                            .needCamera(R.drawable.ic_boxing_camera_white)
                            .withCropOption(options)
                    )
                .withIntent(activity,BoxingActivity.class)
                .start(activity,18);
    }

    /**
     * 使用rxjava2在后台压缩所选图片
     * */
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        // A cancelled pick or a result carrying another request code is ignored.
        if (resultCode==Activity.RESULT_OK&&requestCode==18) {
            ArrayList<BaseMedia> originList = Boxing.getResult(data);
            assert originList!=null;
            if (compressEnabled){
                if (callback!=null){
                    callback.onStatus("正在压缩图片");
                }
                final List<String> result = new ArrayList<>();
                // compressItem runs for each item on an IO thread, while result::add and the
                // completion run on the main thread, so result keeps the selection order; an error
                // ends the stream, so onCompressed never follows onFailed.
                Observable.fromIterable(originList)
                        .map(this::compressItem)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result::add,this::onCompressError,()->this.onCompressSuccess(result));
            }
        }
    }

    /**
     * 非图片类型直接返回原路径
     * 图片类型进行压缩后返回其路径
     * */
    private String compressItem(BaseMedia item) throws Exception{
        if(!(item instanceof ImageMedia)){
            return item.getPath();
        }
        ImageMedia imgItem = (ImageMedia)item;
        // EXIF is removed only when compress reports success, and the compressed path is returned
        // either way.
        if (imgItem.compress(new ImageCompressor(context),maxSizeBytes)){
            imgItem.removeExif();
        }
        return imgItem.getCompressPath();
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
        /**
         * Receives progress text, such as the notice sent before compression starts.
         */
        void onStatus(String status);
        /**
         * Paths in selection order: compressed paths for images and the original paths for other
         * media.
         */
        void onCompressed(List<String> result);
        void onFailed();
    }
}
