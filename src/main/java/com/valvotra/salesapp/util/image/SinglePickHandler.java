package com.valvotra.salesapp.util.image;

import android.support.v4.app.Fragment;

import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.loader.IBoxingCrop;
import com.bilibili.boxing.loader.ISinglePickHandler;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;

/**
 * When the picker's config has a crop option, the chosen image goes straight to the cropper set on
 * BoxingCrop, started from the picker's fragment so the crop result returns to the picker.
 */
class SinglePickHandler implements ISinglePickHandler {

    @Override
    public boolean onSinglePick(Fragment host, BaseMedia media, BoxingConfig config, int requestCode) {
        BoxingCropOption option = config.getCropOption();
        IBoxingCrop cropper = BoxingCrop.getInstance().getCrop();
        if (option == null || cropper == null) {
            return false;
        }
        cropper.onStartCrop(host.getContext(), host, option, media.getPath(), requestCode);
        return true;
    }
}
