package com.dalvivo.stubs;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dalvivo.service.NativeCallBack;
import com.dalvivo.service.bean.CDialogCatalog;
import com.dalvivo.service.bean.CDialogItem;
import com.dalvivo.service.bean.CGDArticle;
import com.dalvivo.service.bean.Dcsy;
import com.dalvivo.service.bean.Dictcontent;
import com.dalvivo.service.bean.MyWord;
import com.dalvivo.service.bean.NoteBook;
import com.dalvivo.service.bean.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native library gmssdk (libgmssdk.so) behind com.dalvivo.service.NativeService:
 * stubs/gmssdk.c forwards each native method to the static method of the same name here. The
 * user's data is a SQLite database in the folder initNoteBookDB gets, the dictionaries are the
 * SQLite files gmsdictv3_ac.gms (type 1) and gmsdictv3_ae.gms (type 2), and server calls go to the
 * stand-in server at c.dictservice.example (JSON, forms in UTF-8).
 */
public class GmsSdk {
    private static final String TAG = "gmssdk";
    private static final String HOST = "http://c.dictservice.example";
    private static final String[] DICT_FILES = {null, "gmsdictv3_ac.gms", "gmsdictv3_ae.gms"};
    private static final String BAIDU_APPID = "gmssdk";

    private static SQLiteDatabase db;
    private static final SQLiteDatabase[] dicts = new SQLiteDatabase[DICT_FILES.length];
    private static String userAgent = "gmssdk";

    public static void initNoteBookDB(String path) {
        if (db != null) {
            db.close();
        }
        db = SQLiteDatabase.openOrCreateDatabase(new File(path, "gmssdk.db"), null);
        // 笔记本 type 1 历史记录, 2 收藏
        db.execSQL("CREATE TABLE IF NOT EXISTS notebook(id INTEGER PRIMARY KEY AUTOINCREMENT, serverId INTEGER,"
                + " idxId INTEGER, word TEXT, descr TEXT, type INTEGER, dictType INTEGER, UNIQUE(word, type))");
        db.execSQL("CREATE TABLE IF NOT EXISTS myword(id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT UNIQUE,"
                + " descr TEXT, comment TEXT, example TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS onlineword(id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT UNIQUE,"
                + " descr TEXT, comment TEXT, example TEXT)");
        // 文章 type 0, 广告 type 1 banner, 2 开机
        db.execSQL("CREATE TABLE IF NOT EXISTS article(id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER,"
                + " title TEXT, descr TEXT, image TEXT, url TEXT, UNIQUE(type, image))");
        db.execSQL("CREATE TABLE IF NOT EXISTS user(userId INTEGER, userName TEXT, email TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS dialog_cat(cataid INTEGER PRIMARY KEY, cnName TEXT, arName TEXT, enName TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS dialog(id INTEGER PRIMARY KEY, cataid INTEGER, item1 TEXT, item2 TEXT, item3 TEXT)");
    }

    public static void initSearchDB(String path) {
        for (int type = 1; type < DICT_FILES.length; type++) {
            if (dicts[type] != null) {
                dicts[type].close();
            }
            dicts[type] = SQLiteDatabase.openDatabase(new File(path, DICT_FILES[type]).getPath(), null,
                    SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        }
    }

    public static void initConfig(String device, String version, String brand, String os) {
        userAgent = "gmssdk/" + version + " (" + brand + "; Android " + os + "; " + device + ")";
    }

    /**
     * With a user: sends the user's words and keeps the online words the server answers. Fails
     * quietly, since it runs in NativeService's static init.
     */
    public static void syncData() {
        UserInfo user = getUserInfo();
        if (!user.isValid()) {
            return;
        }
        try {
            JSONArray words = new JSONArray();
            for (MyWord w : getMyWords()) {
                words.put(new JSONObject().put("word", w.getWord()).put("desc", w.getDesc())
                        .put("comment", w.getComment()).put("example", w.getExample()));
            }
            JSONArray online = new JSONArray(request(HOST + "/sdk/sync",
                    form("email", user.getEmail(), "words", words.toString())));
            db.delete("onlineword", null, null);
            for (int i = 0; i < online.length(); i++) {
                JSONObject o = online.getJSONObject(i);
                db.insertWithOnConflict("onlineword", null, word(o.optString("word"), o.optString("desc"),
                        o.optString("comment"), o.optString("example")), SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception e) {
            Log.w(TAG, "syncData: " + e);
        }
    }

    public static int INDEXMYWORD() {
        return -1;
    }

    public static int INDEXONLINEWORD() {
        return -2;
    }

    /**
     * The user's words, then the online words, then the dictionary's index, each by prefix; at most
     * limit in all.
     */
    public static List<Dcsy> searchDcsy(int type, String word, int limit) {
        List<Dcsy> list = new ArrayList<>();
        addDcsy(list, db, "SELECT id, word, descr FROM myword", word, limit, INDEXMYWORD());
        addDcsy(list, db, "SELECT id, word, descr FROM onlineword", word, limit, INDEXONLINEWORD());
        addDcsy(list, dicts[type], "SELECT bj, word, js FROM dcsy", word, limit, 0);
        return list;
    }

    private static void addDcsy(List<Dcsy> list, SQLiteDatabase from, String sql, String word, int limit, int bj) {
        Cursor c = from.rawQuery(sql + " WHERE word LIKE ? ORDER BY word LIMIT ?",
                new String[]{word + "%", String.valueOf(limit - list.size())});
        while (c.moveToNext()) {
            Dcsy d = new Dcsy();
            d.setBj(bj == 0 ? c.getInt(0) : bj);
            d.setPosId(c.getInt(0));
            d.setWord(c.getString(1));
            d.setJs(c.getString(2));
            list.add(d);
        }
        c.close();
    }

    public static List<Dictcontent> getDiccontent(int type, int bj) {
        List<Dictcontent> list = new ArrayList<>();
        Cursor c = dicts[type].rawQuery("SELECT dictName, word, descr, comment, example FROM dictcontent"
                + " WHERE bj = ? ORDER BY id", new String[]{String.valueOf(bj)});
        while (c.moveToNext()) {
            Dictcontent d = new Dictcontent();
            d.setDictName(c.getString(0));
            d.setWord(c.getString(1));
            d.setDescr(c.getString(2));
            d.setComment(c.getString(3));
            d.setExample(c.getString(4));
            list.add(d);
        }
        c.close();
        return list;
    }

    public static List<MyWord> getMyWords() {
        return myWords("myword", "1 ORDER BY id DESC", new String[0]);
    }

    public static List<MyWord> searchMyWord(String key, boolean doMatch) {
        return myWords("myword", "word LIKE ? ORDER BY word", new String[]{doMatch ? key : key + "%"});
    }

    /**
     * posId of a my-word or online-word hit; bj says which of the two.
     */
    public static MyWord getMyWordById(int posId, int bj) {
        List<MyWord> list = myWords(bj == INDEXONLINEWORD() ? "onlineword" : "myword", "id = ?",
                new String[]{String.valueOf(posId)});
        return list.isEmpty() ? null : list.get(0);
    }

    private static List<MyWord> myWords(String table, String where, String[] args) {
        List<MyWord> list = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT id, word, descr, comment, example FROM " + table + " WHERE " + where, args);
        while (c.moveToNext()) {
            MyWord w = new MyWord();
            w.setServerId(c.getInt(0));
            w.setWord(c.getString(1));
            w.setDesc(c.getString(2));
            w.setComment(c.getString(3));
            w.setExample(c.getString(4));
            list.add(w);
        }
        c.close();
        return list;
    }

    /**
     * A word already kept is updated.
     */
    public static void addMyWord(MyWord w) {
        ContentValues v = word(w.getWord(), w.getDesc(), w.getComment(), w.getExample());
        if (db.update("myword", v, "word = ?", new String[]{w.getWord()}) == 0) {
            db.insert("myword", null, v);
        }
    }

    private static ContentValues word(String word, String desc, String comment, String example) {
        ContentValues v = new ContentValues();
        v.put("word", word);
        v.put("descr", desc);
        v.put("comment", comment);
        v.put("example", example);
        return v;
    }

    public static void deleteMyword(int serverId, String word) {
        db.delete("myword", "word = ?", new String[]{word});
    }

    /**
     * A word already in that notebook moves to the top.
     */
    public static void addNoteBookItem(NoteBook b) {
        ContentValues v = new ContentValues();
        v.put("serverId", b.getServerId());
        v.put("idxId", b.getIdxId());
        v.put("word", b.getWord());
        v.put("descr", b.getDesc());
        v.put("type", b.getType());
        v.put("dictType", b.getDictType());
        db.insertWithOnConflict("notebook", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void deleteNoteBook(int serverId, String word, int type) {
        db.delete("notebook", "word = ? AND type = ?", new String[]{word, String.valueOf(type)});
    }

    public static List<NoteBook> getNoteBookItems(int type) {
        List<NoteBook> list = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT serverId, idxId, word, descr, type, dictType FROM notebook WHERE type = ?"
                + " ORDER BY id DESC", new String[]{String.valueOf(type)});
        while (c.moveToNext()) {
            NoteBook b = new NoteBook();
            b.setServerId(c.getInt(0));
            b.setIdxId(c.getInt(1));
            b.setWord(c.getString(2));
            b.setDesc(c.getString(3));
            b.setType(c.getInt(4));
            b.setDictType(c.getInt(5));
            list.add(b);
        }
        c.close();
        return list;
    }

    /**
     * Runs the statements of base.sql, given as one line of text.
     */
    public static void importData(String sqlText) {
        for (String sql : sqlText.split(";")) {
            if (!sql.trim().isEmpty()) {
                db.execSQL(sql);
            }
        }
    }

    public static List<CDialogCatalog> getAllCategory() {
        List<CDialogCatalog> list = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT cataid, cnName, arName, enName FROM dialog_cat ORDER BY cataid", null);
        while (c.moveToNext()) {
            CDialogCatalog cat = new CDialogCatalog();
            cat.setCataid(c.getInt(0));
            cat.setCnName(c.getString(1));
            cat.setArName(c.getString(2));
            cat.setEnName(c.getString(3));
            list.add(cat);
        }
        c.close();
        return list;
    }

    public static List<CDialogItem> getDialogByCat(int cat) {
        List<CDialogItem> list = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT item1, item2, item3 FROM dialog WHERE cataid = ? ORDER BY id",
                new String[]{String.valueOf(cat)});
        while (c.moveToNext()) {
            CDialogItem item = new CDialogItem();
            item.setItem1(c.getString(0));
            item.setItem2(c.getString(1));
            item.setItem3(c.getString(2));
            list.add(item);
        }
        c.close();
        return list;
    }

    public static List<CGDArticle> getArticleFromDB() {
        return getAdsFromDB(0);
    }

    public static List<CGDArticle> getAdsFromDB(int type) {
        List<CGDArticle> list = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT title, descr, image, url FROM article WHERE type = ? ORDER BY id",
                new String[]{String.valueOf(type)});
        while (c.moveToNext()) {
            CGDArticle a = new CGDArticle();
            a.setTitle(c.getString(0));
            a.setDesc(c.getString(1));
            a.setImage(c.getString(2));
            a.setUrl(c.getString(3));
            list.add(a);
        }
        c.close();
        return list;
    }

    public static void getArticleFromServer(NativeCallBack callBack) {
        async(callBack, () -> saveArticles(0, request(HOST + "/sdk/articles", null)));
    }

    public static void getAdsFromServer(int type, NativeCallBack callBack) {
        async(callBack, () -> saveArticles(type, request(HOST + "/sdk/ads?type=" + type, null)));
    }

    private static String saveArticles(int type, String body) throws Exception {
        JSONArray array = new JSONArray(body);
        db.delete("article", "type = ?", new String[]{String.valueOf(type)});
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            ContentValues v = new ContentValues();
            v.put("type", type);
            v.put("title", o.optString("title"));
            v.put("descr", o.optString("desc"));
            v.put("image", o.optString("image"));
            v.put("url", o.optString("url"));
            db.insertWithOnConflict("article", null, v, SQLiteDatabase.CONFLICT_REPLACE);
        }
        return body;
    }

    /**
     * Answers the translated text.
     */
    public static void baiduTrans(String word, String srcLang, String desLang, NativeCallBack callBack) {
        async(callBack, () -> {
            String salt = String.valueOf(System.currentTimeMillis());
            StringBuilder sign = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest((BAIDU_APPID + word + salt).getBytes("UTF-8"))) {
                sign.append(String.format("%02x", b));
            }
            JSONArray result = new JSONObject(request("http://api.fanyi.baidu.com/api/trans/vip/translate?"
                    + form("q", word, "from", srcLang, "to", desLang, "appid", BAIDU_APPID, "salt", salt,
                    "sign", sign.toString()), null)).getJSONArray("trans_result");
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < result.length(); i++) {
                text.append(i == 0 ? "" : "\n").append(result.getJSONObject(i).getString("dst"));
            }
            return text.toString();
        });
    }

    /**
     * Answers the translated text.
     */
    public static void googleTrans(String word, String srcLang, String desLang, NativeCallBack callBack) {
        async(callBack, () -> {
            JSONArray parts = new JSONArray(request("http://translate.google.com/translate_a/single?"
                    + form("client", "gtx", "sl", srcLang, "tl", desLang, "dt", "t", "q", word), null)).getJSONArray(0);
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < parts.length(); i++) {
                text.append(parts.getJSONArray(i).getString(0));
            }
            return text.toString();
        });
    }

    public static UserInfo getUserInfo() {
        UserInfo user = new UserInfo();
        Cursor c = db.rawQuery("SELECT userId, userName, email FROM user", null);
        if (c.moveToFirst()) {
            user.setUserId(c.getInt(0));
            user.setUserName(c.getString(1));
            user.setEmail(c.getString(2));
        }
        c.close();
        return user;
    }

    public static void getCode(String email, NativeCallBack callback) {
        async(callback, () -> answer(request(HOST + "/sdk/getcode", form("email", email))));
    }

    public static void registerUser(String email, NativeCallBack callback) {
        async(callback, () -> answer(request(HOST + "/sdk/register", form("email", email))));
    }

    /**
     * Keeps the user the server answers.
     */
    public static void login(String email, String code, NativeCallBack callback) {
        async(callback, () -> {
            String body = answer(request(HOST + "/sdk/login", form("email", email, "code", code)));
            JSONObject user = new JSONObject(body).getJSONObject("user");
            ContentValues v = new ContentValues();
            v.put("userId", user.getInt("userId"));
            v.put("userName", user.optString("userName"));
            v.put("email", user.optString("email"));
            db.delete("user", null, null);
            db.insert("user", null, v);
            return body;
        });
    }

    public static void logout() {
        db.delete("user", null, null);
    }

    /**
     * The protocol has no call for it: the user is forgotten here.
     */
    public static void unregister() {
        logout();
    }

    public static void submitFeedback(String title, String content, NativeCallBack callback) {
        async(callback, () -> answer(request(HOST + "/sdk/feedback", form("title", title, "content", content))));
    }

    private interface Call {
        String run() throws Exception;
    }

    /**
     * Does the network work on a thread of its own; the result reaches callBack's onSuccess, or
     * onFailed with the server's code (-1 when there is no answer).
     */
    private static void async(NativeCallBack callBack, Call call) {
        Thread thread = new Thread(() -> {
            try {
                callBack.onSuccess(call.run());
            } catch (Failure e) {
                callBack.onFailed(e.code, e.getMessage());
            } catch (Exception e) {
                Log.w(TAG, "request failed: " + e);
                callBack.onFailed(-1, e.toString());
            }
        }, TAG);
        thread.setDaemon(true);
        thread.start();
    }

    private static class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * The body of a {"code":0,...} answer; any other code is a Failure with the server's msg.
     */
    private static String answer(String body) throws Exception {
        JSONObject o = new JSONObject(body);
        if (o.getInt("code") != 0) {
            throw new Failure(o.getInt("code"), o.optString("msg"));
        }
        return body;
    }

    private static String form(String... pairs) throws Exception {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            s.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        return s.toString();
    }

    /**
     * GET, or POST of the form when there is one; the answer as UTF-8 text.
     */
    private static String request(String url, String form) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(3000);
        conn.setReadTimeout(10000);
        conn.setRequestProperty("User-Agent", userAgent);
        if (form != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
        }
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new Failure(-1, "HTTP " + conn.getResponseCode());
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
