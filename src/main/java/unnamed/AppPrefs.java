/*
 * Keeps app settings in SharedPreferences. An instance opens the "pref" store and keeps one editor
 * for saveWebpage. The static helpers open the store named by a null name instead, which is a
 * different store from "pref", so values written through one path are not read back through the
 * other.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public AppPrefs(Context context){
        prefs=context.getSharedPreferences(
                "pref", Context.MODE_PRIVATE);
        // This one editor serves every saveWebpage call on this instance, so edits stay pending in
        // it until commit runs.
        editor=prefs.edit();
    }
    /**
     * Returns 5 when no MaxDownload value has been stored yet.
     */
    public static Integer getMaxDownload(Context context){
        SharedPreferences p= context.getSharedPreferences((String) null,
                Context.MODE_PRIVATE);
           return p.getInt("MaxDownload", 5);
    }
    public static boolean getSaveTabs(Context context){
        SharedPreferences p= context.getSharedPreferences((String) null,
                Context.MODE_PRIVATE);
        return p.getBoolean("SaveTabs",false);
    }

    public static void setLocationDownload(Context context,String downloadLocation){
        SharedPreferences p= context.getSharedPreferences((String) null,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=p.edit();
        editor.putString("LocationDownload",downloadLocation);
        // apply queues the write to disk and returns without waiting for it.
        editor.apply();
    }

    public static void setSaveTabs(Context context,boolean save){
        SharedPreferences p= context.getSharedPreferences((String) null,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=p.edit();
        editor.putBoolean("SaveTabs",save);
        editor.apply();
    }


    public void saveWebpage(String url){
        editor.putString("webpage", url);
        // commit writes on the calling thread and blocks until done, unlike the apply used by the
        // static setters.
        editor.commit();
    }



}
