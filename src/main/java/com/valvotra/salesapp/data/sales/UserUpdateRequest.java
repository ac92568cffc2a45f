/*
 * Request body for updating a user; callers fill the four fields through Lombok setters and Gson
 * writes them under their JSON keys.
 */
package com.valvotra.salesapp.data.sales;

import com.google.gson.annotations.SerializedName;

import lombok.Setter;

@Setter
public class UserUpdateRequest {
    @SerializedName("userId")
    private String userId;

    @SerializedName("userName")
    private String userName;//用户名

    @SerializedName("contactTel")
    private String contactTel;//联系电话

    @SerializedName("modifyType")
    private String modifyType;//修改类型
}
