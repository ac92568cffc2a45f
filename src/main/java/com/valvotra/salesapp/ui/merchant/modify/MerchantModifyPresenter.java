/*
 * Builds a ShopInfo from the form values and sends it through RequestManager under the
 * "modifyMerchantInfo" request name, both for a new application (action type 17) and for an edit.
 * An application must have non-zero coordinates, or it stops with a toast and sends nothing. On
 * success the attached view is asked to go back, and failures go to a consumer made by
 * ErrorHandler.
 */
package com.valvotra.salesapp.ui.merchant.modify;

import com.valvotra.baselib.util.ToastUtil;
import com.valvotra.salesapp.api.ErrorHandler;
import com.valvotra.salesapp.api.RequestManager;
import com.valvotra.salesapp.data.ApiResponse;
import com.valvotra.salesapp.data.shop.ShopInfo;
import com.valvotra.salesapp.ui.BasePresenter;

import io.reactivex.functions.Consumer;

class MerchantModifyPresenter extends BasePresenter<MerchantModifyView> {

    /**
     * 提交商户信息
     */
    void submitModify(String name, String address, String contact, String contactTel, String merId, int actionType, String houseNumber,
                      String startTime, String endTime, String averagePay, double latitude, double longitude, String merTypeId,
                      String typeName, String province, String city, String county, String town, String chainFlag,
                      String mainStoreId) {
        // A fresh ShopInfo is made for each call, and every text value is copied exactly as
        // passed, with no trimming or null checks here.
        ShopInfo shopInfo = new ShopInfo();
        shopInfo.setName(name);
        shopInfo.setAddress(address);
        shopInfo.setContact(contact);
        shopInfo.setContactTel(contactTel);
        shopInfo.setMerId(merId);
        shopInfo.setHouseNumber(houseNumber);
        shopInfo.setBusinessStartTime(startTime);
        shopInfo.setBusinessEndTime(endTime);
        shopInfo.setPerCapitaConsumption(averagePay);
        shopInfo.setShopTypeId(merTypeId);
        shopInfo.setShopTypeName(typeName);
        shopInfo.setProvinceName(province);
        shopInfo.setCityName(city);
        shopInfo.setCounty(county);
        shopInfo.setTown(town);
        // chainFlag is "1" or "0". mainStoreId is null unless "yes" was chosen in the form.
        shopInfo.setChain(chainFlag);
        shopInfo.setMainStoreId(mainStoreId);

        //判断是否为申请商户
        if (actionType == 17) {
            // A value of exactly 0 counts as having no location fix, so no request is sent. Other
            // action types skip this check and leave the coordinates unset.
            if (latitude == 0 || longitude == 0) {
                ToastUtil.instance.show("失败，此时无经纬度。");
                return;
            }
            // Concatenation turns each double into text, e.g. 30.5 becomes "30.5".
            shopInfo.setLatitude(latitude + "");
            shopInfo.setLongitude(longitude + "");
        }

        Consumer<ApiResponse> onSuccess = response -> onModifySuccess(response);
        Consumer<Throwable> onError = new ErrorHandler().createErrorConsumer(null);

        RequestManager.instance.submitMerchantModify("modifyMerchantInfo", shopInfo, onSuccess, onError);
    }

    private void onModifySuccess(ApiResponse response) throws Exception {
        // If the view has detached before the response arrives, the success is dropped and nothing
        // navigates.
        if (isViewAttached()) {
            view.goBack();
        }
    }
}
