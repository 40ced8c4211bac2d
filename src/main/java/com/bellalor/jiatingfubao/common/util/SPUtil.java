/*
 * Stores reminder settings in the app's private app_content SharedPreferences. The constructor
 * opens the file and creates one editor that every setter reuses, and each save commits at once.
 * Four reminder audio paths use fixed keys. The morning, noon and afternoon path, date and flag
 * keys end in CommAppContext.patientId, which is read at each call, so the same patientId must be
 * set when reading as when writing. Getters return an empty string or false for keys never
 * written.
 */
package com.bellalor.jiatingfubao.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bellalor.jiatingfubao.CommAppContext;

public class SPUtil {

    /**
     * Name of the single preferences file that holds every key below.
     */
    private static final String APP_CONTENT = "app_content";

    private SharedPreferences sharedPreferences;

    private SharedPreferences.Editor editor;

    public SPUtil(Context context) {
        sharedPreferences = context.getSharedPreferences(APP_CONTENT,
                Context.MODE_PRIVATE);
        // One editor is created here and shared by all saves; each save puts one value and commits
        // it.
        editor = sharedPreferences.edit();
    }

    private String getString(String key) {
        // A missing key reads as an empty string, so an unset value looks the same as a stored
        // empty one.
        return sharedPreferences.getString(key, "");
    }

    private void save(String key, String value) {
        editor.putString(key, value);
        // commit writes synchronously and blocks the calling thread; its success result is
        // ignored.
        editor.commit();
    }

    private void save(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    private boolean getBoolean(String key){
        return sharedPreferences.getBoolean(key, false);

    }
    public void setRemindAudio1Path(String remindAudio1Path) {
        // These audio keys have no patient suffix, so one value is shared by all patients.
        save("remindAudio1", remindAudio1Path);
    }

    public void setRemindAudio2Path(String remindAudio2Path) {
        save("remindAudio2", remindAudio2Path);
    }

    public void setRemindAudio3Path(String remindAudio3Path) {
        save("remindAudio3", remindAudio3Path);
    }

    public void setRemindAudio4Path(String remindAudio4Path) {
        save("remindAudio4", remindAudio4Path);
    }

    public void setmorningPath(String morningPath) {
        // The key is built at call time, e.g. patientId 12 gives morningPath12.
        save("morningPath"+CommAppContext.patientId, morningPath);
    }

    public void setnoonPath(String noonPath) {
        save("noonPath"+CommAppContext.patientId, noonPath);
    }

    public void setafternoonPath(String afternoonPath) {
        save("afternoonPath"+CommAppContext.patientId, afternoonPath);
    }

    public String getmorningPath(){
        return getString("morningPath"+CommAppContext.patientId);
    }

    public String getnoonPath(){
        return getString("noonPath"+CommAppContext.patientId);
    }
    public String getafternoonPath(){
        return getString("afternoonPath"+CommAppContext.patientId);
    }



    public void setmorningDate(String morningDate) {
        save("morningDate"+CommAppContext.patientId, morningDate);
    }

    public void setnoonDate(String noonDate) {
        save("noonDate"+CommAppContext.patientId, noonDate);
    }

    public void setafternoonDate(String afternoonDate) {
        save("afternoonDate"+CommAppContext.patientId, afternoonDate);
    }

    public String getmorningDate(){
        return getString("morningDate"+CommAppContext.patientId);
    }

    public String getnoonDate(){
        return getString("noonDate"+CommAppContext.patientId);
    }

    public String getafternoonDate(){
        return getString("afternoonDate"+CommAppContext.patientId);
    }

    public void setmorningBoolean(boolean morningBoolean) {
        save("morningBoolean"+CommAppContext.patientId, morningBoolean);
    }

    public void setnoonBoolean(boolean noonBoolean) {
        save("noonBoolean"+CommAppContext.patientId, noonBoolean);
    }

    public void setafternoonBoolean(boolean afternoonBoolean) {
        save("afternoonBoolean"+CommAppContext.patientId, afternoonBoolean);
    }

    public boolean getmorningBoolean(){
        return getBoolean("morningBoolean"+CommAppContext.patientId);
    }

    public boolean getnoonBoolean(){
        return getBoolean("noonBoolean"+CommAppContext.patientId);
    }

    public boolean getafternoonBoolean(){
        return getBoolean("afternoonBoolean"+CommAppContext.patientId);
    }

}
