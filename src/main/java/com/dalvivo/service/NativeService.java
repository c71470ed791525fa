/*
 * Exposes the native gmssdk library as static methods covering dictionary search, notebook and
 * personal word lists, articles and ads, translation, accounts and feedback. The static block
 * loads the library and then runs init, so the first use of the class sets up the notebook
 * database, pushes configuration and syncs before any other method here runs. Methods that return
 * lists or objects hand back data directly. The others are given a NativeCallBack, whose onSuccess
 * and onFailed move delivery to the main thread.
 */
package com.dalvivo.service;

import android.os.Build;

import com.dalvivo.gmsdict.common.utils.AppContextUtils;
import com.dalvivo.gmsdict.core.GADConfig;
import com.dalvivo.service.bean.CDialogCatalog;
import com.dalvivo.service.bean.CDialogItem;
import com.dalvivo.service.bean.CGDArticle;
import com.dalvivo.service.bean.Dcsy;
import com.dalvivo.service.bean.Dictcontent;
import com.dalvivo.service.bean.MyWord;
import com.dalvivo.service.bean.NoteBook;
import com.dalvivo.service.bean.UserInfo;

import java.io.File;
import java.util.List;

public class NativeService {

    static {
        // Must come before init, because init calls native methods that cannot link until the
        // library is loaded.
        System.loadLibrary("gmssdk");
        init();
    }

    private static void init() {
        // Notebook data goes in sdk_dir under the app's private files directory. mkdirs just
        // returns false when the directory already exists, so later starts proceed normally.
        File dir = new File(AppContextUtils.getApplication().getFilesDir().getPath() + "/sdk_dir");
        dir.mkdirs();
        // Only the notebook database is opened here; initSearchDB is not called during class
        // setup.
        initNoteBookDB(dir.getAbsolutePath());
        // Device id and app version come from GADConfig, and brand and OS release come from Build,
        // in the order of initConfig's parameters.
        initConfig(GADConfig.getInstance().getDeviceID(),
                GADConfig.getInstance().getVersion(),
                         Build.BRAND, Build.VERSION.RELEASE);
        // Runs last, after the database and configuration are in place.
        syncData();
    }

    public static native void initNoteBookDB(String path);

    public static native void initSearchDB(String path);

    public static native void initConfig(String device, String version, String brand, String os);

    public static native void syncData();

    public static native List<Dcsy> searchDcsy(int type, String word, int limit);

    public static native List<Dictcontent> getDiccontent(int type, int pos);

    public static native List<CGDArticle> getArticleFromDB();

    public static native List<CGDArticle> getAdsFromDB(int type);

    public static native List<CDialogCatalog> getAllCategory();

    public static native List<CDialogItem> getDialogByCat(int cat);

    public static native void getArticleFromServer(NativeCallBack callBack);

    public static native void getAdsFromServer(int type, NativeCallBack callBack);

    /**
     * 百度翻译
     *
     * @param word
     * @param srcLang
     * @param desLang
     */
    public static native void baiduTrans(String word, String srcLang, String desLang, NativeCallBack callBack);

    /**
     * 谷歌翻译
     *
     * @param word
     * @param srcLang
     * @param desLang
     */
    public static native void googleTrans(String word, String srcLang, String desLang, NativeCallBack callBack);

    /**
     * 添加笔记本中的项目
     *
     * @param word
     */
    public static native void addNoteBookItem(NoteBook word);

    /**
     * 删除笔记本中的项目
     */
    public static native void deleteNoteBook(int type, String word, int date);

    /**
     * 获取笔记本中的全部项目
     */
    public static native List<NoteBook> getNoteBookItems(int date);

    public static native List<MyWord> getMyWords();

    public static native List<MyWord> searchMyWord(String key, boolean doMatch);

    public static native MyWord getMyWordById(int identy, int isYjz);

    public static native void addMyWord(MyWord myWord);

    public static native void deleteMyword(int identy, String word);

    public static native void importData(String filepath);

    //词典查词类型
    public static native int INDEXMYWORD();

    /**
     * Query-type codes are read from the native library at runtime rather than held as Java
     * constants.
     */
    public static native int INDEXONLINEWORD();

    public static native UserInfo getUserInfo();

    public static native void getCode(String acc, NativeCallBack callback);

    public static native void registerUser(String code, NativeCallBack callback);

    public static native void login(String acc, String code, NativeCallBack callback);

    public static native void logout();

    public static native void unregister();

    public static native void submitFeedback(String title, String feedback, NativeCallBack callback);
}
