/*
 * Wraps one private SharedPreferences file behind a lazily created singleton. init must run first
 * with the file name, because it creates the prefs and editor that every other method uses; before
 * that, those fields are null and the calls fail.
 */
package com.dornenex.puhui.bases.update.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private static SharedPrefs instance;

    public static SharedPrefs getInstance(){
        if(instance == null){
            instance = new SharedPrefs();
        }
        return instance;
    }

    private SharedPrefs(){

    }

    /**
     * @param context
     * @param prefstore 存储数据的文件名称
     */
    public void init(Context context,String prefstore){
        this.prefs = context.getSharedPreferences(prefstore,Context.MODE_PRIVATE);
        this.editor = prefs.edit();
    }

    public void saveString(String key,String value){
        editor.putString(key, value);
        // commit writes synchronously, so the value is stored by the time the method returns.
        editor.commit();
    }

    public String getString(String key){
        return prefs.getString(key,null);
    }

    public void saveInt(String key,int value){
        editor.putInt(key, value);
        editor.commit();
    }

}
