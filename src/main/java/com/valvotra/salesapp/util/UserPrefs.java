/*
 * Reads and writes the login token and a saved name and password pair in the private "userInfo"
 * preferences file of the application instance. Every method opens that file again, and writes go
 * through apply, so they are saved in the background while later reads in the process see them at
 * once.
 */
package com.valvotra.salesapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvotra.salesapp.MyApplication;

public class UserPrefs {
    private static Context getContext(){
        return MyApplication.getInstance();
    }
    public static String getToken(){
        SharedPreferences pref = getContext().getSharedPreferences("userInfo",Context.MODE_PRIVATE);
        // Returns null only while no token has ever been saved; after clearToken it returns the
        // empty string, so a check for a missing token has to test both.
        return pref.getString("token",null);
    }
    public static void saveToken(String token){
        SharedPreferences.Editor editor = getContext().getSharedPreferences("userInfo",Context.MODE_PRIVATE).edit();
        editor.putString("token",token).apply();
    }
    public static void clearToken(){
        saveToken("");
    }
    public static void saveCredentials(String name,String psw){
        SharedPreferences.Editor editor = getContext().getSharedPreferences("userInfo",Context.MODE_PRIVATE).edit();
        editor.putString("name",name).putString("password",psw).apply();
    }

    public static String[] getCredentials() {
        SharedPreferences pref = getContext().getSharedPreferences("userInfo",Context.MODE_PRIVATE);
        // Missing entries come back as empty strings, never null; index 0 holds the name and index
        // 1 the password.
        String name =  pref.getString("name","");
        String psw = pref.getString("password","");
        return new String[]{name,psw};
    }
}
