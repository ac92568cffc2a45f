/*
 * Gson-mapped response holding a single user name, read through a Lombok getter.
 */
package com.valvotra.salesapp.data.sales;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

@Getter
public class UserNameInfo {
    @SerializedName("userName")
    private String userName;
}
