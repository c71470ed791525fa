/*
 * Startup screen that, once both storage permissions are held, prepares native data and then shows
 * a skippable startup page before opening the main screen. Preparing data records the app version,
 * sets GADConfig defaults from shared preferences, copies the dictionary and SQL assets into the
 * cache dir, opens the search database there and imports the SQL text. All of this runs on the
 * calling thread before the startup page appears. Permissions are asked for in order, read first
 * and then write. A single CountDownTimer drives the countdown label and the automatic jump, and
 * openMain and onDestroy both cancel it.
 */
package com.dalvivo.gmsdict;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivo.gmsdict.common.base.BaseTitleActivity;
import com.dalvivo.gmsdict.common.utils.CommonConfig;
import com.dalvivo.gmsdict.common.utils.CommonProvider;
import com.dalvivo.gmsdict.common.utils.ImageLoader;
import com.dalvivo.gmsdict.common.utils.ImageRequestConfig;
import com.dalvivo.gmsdict.common.view.Header;
import com.dalvivo.gmsdict.core.GADConfig;
import com.dalvivo.service.NativeService;
import com.dalvivo.service.bean.CGDArticle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class SplashActivity extends BaseTitleActivity {

    private ImageView mIvSplash;
    private RelativeLayout mRlStartUp;
    private ImageView mIvStartup;
    private ImageView mIvStartupBottom;
    private TextView mTvStartup;


    //开机引导页图片加载配置
    private ImageRequestConfig mConfig = new ImageRequestConfig.Builder()
            .showImageError(R.color.color_background)
            .showImagePlaceHolder(R.color.color_background)
            .build();

    @Override
    protected Header onCreateHeader(RelativeLayout root) {
        Header.Builder builder = new Header.Builder(this, root);
        return builder.build();
    }

    @Override
    protected View onCreateView() {
        hideHeader();
        View rootView = View.inflate(this, R.layout.activity_splash, null);
        mIvSplash = rootView.findViewById(R.id.splash_bg);
        mRlStartUp = rootView.findViewById(R.id.rl_startUp);
        mIvStartup = rootView.findViewById(R.id.iv_startUp);
        mIvStartupBottom = rootView.findViewById(R.id.iv_startUp_bottom);
        mTvStartup = rootView.findViewById(R.id.tv_startUp);
        mIvSplash.setVisibility(View.VISIBLE);
        mRlStartUp.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        mTvStartup.setOnClickListener(v -> openMain());
    }

    @Override
    protected void initDataForActivity() {
        super.initDataForActivity();
        // Both read and write must already be held to skip the permission step.
        if (checkPermission()) {
            initJump();
        } else {
            // Only read is requested here; onPermissionGranted asks for write next if it is still
            // missing.
            requestPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

    }

    private boolean checkPermission() {
        return hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Data preparation runs before the startup page is shown, so the countdown starts only after
     * every asset has been copied and imported.
     */
    private void initJump() {
        initNativeData();
        //展示开机引导页
        showStartUp();
    }

    private void initNativeData() {
        PackageManager pkm = getPackageManager();
        PackageInfo pkgInfo = null;
        try {
            // If the package lookup fails, the version is never set and setup carries on.
            pkgInfo = pkm.getPackageInfo(getPackageName(), 0);
            GADConfig.getInstance().setVersion(pkgInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        Log.d(TAG, "initNativeData: "+GADConfig.getInstance().getVersion());
        // GADConfig defaults load from the default shared preferences before any native database
        // call.
        GADConfig.getInstance().initDefault(this, sp);
        Log.d(TAG, "initNativeData initDefault ");

        // Both dictionary files are copied, but only the second path is kept; initSearchDB gets
        // its parent folder, which is the cache dir holding both files. A copy that failed
        // (null) skips what would read it, and startup carries on.
        String dicPath = copyAssetAndWrite("gmsdictv3_ac.gms");
        dicPath = copyAssetAndWrite("gmsdictv3_ae.gms");
        if (dicPath != null) {
            NativeService.initSearchDB(new File(dicPath).getParent());
        }
        Log.d(TAG, "initNativeData after initSearchDB ");
        // The SQL asset is read fully into one string and handed to importData in a single call.
        String dictSql = copyAssetAndWrite("base.sql");
        if (dictSql != null) {
            String dictSqlStr = readFileContent(dictSql);
            NativeService.importData(dictSqlStr);
        }
        Log.d(TAG, "initNativeData after importData ");

    }

    /**
     * 复制Asset中的文件
     * @param asset_file_name
     * @return
     */
    private String copyAssetAndWrite(String asset_file_name) {
        // Returns the copy's path. It returns an empty string when a new file could not be
        // created, and null when creating or copying throws.
        File cacheDir = getCacheDir();
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // The copy is kept in the cache dir under the asset's own name.
        File outFile = new File(cacheDir, asset_file_name);
        if (!outFile.exists()) {
            try {
                if (!outFile.createNewFile()) {
                    // An empty string is not null, so callers that only check for null still go on
                    // with it.
                    return "";
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            // A cached file counts as already copied and is reused only when it has the asset's
            // length and is newer than the installed app. Anything else, such as a copy cut short
            // or one left by an older version, is copied again.
            try (InputStream is = getAssets().open(asset_file_name)) {
                if (outFile.length() == is.available()
                        && outFile.lastModified() >= new File(getApplicationInfo().sourceDir).lastModified()) {
                    return outFile.getPath();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // FileOutputStream overwrites from the start, so a stale or short file is replaced
        // entirely.
        try (InputStream is = getAssets().open(asset_file_name);
             FileOutputStream fos = new FileOutputStream(outFile)) {
            // Each read writes only byteCount bytes, so a last partial read, such as 452 of 1024
            // bytes, is written without padding.
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            fos.flush();
            return outFile.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when opening or copying throws.
        return null;
    }

    /**
     * 读取文件内容，作为字符串返回
     */
    private String readFileContent(String filePath) {
        // Returns whatever was read before any error, or an empty string if the file could not be
        // opened.
        File file = new File(filePath);
        StringBuffer returnString = new StringBuffer();
        BufferedReader bf = null;
        try {
            FileReader fileReader = new FileReader(file);
            bf = new BufferedReader(fileReader);
            String temp;
            // readLine drops line endings and nothing is appended in their place, so "a;\nb;"
            // becomes "a;b;".
            while ((temp = bf.readLine()) != null) {
                returnString.append(temp);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            try {
                if (bf != null) {
                    bf.close();
                    bf = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return returnString.toString();
    }

    /**
     * 打开首页
     */
    private void openMain() {
        // Cancelling stops onFinish from calling openMain a second time after an early tap on the
        // label.
        timer.cancel();
        MainActivity.openMain(this);
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        super.onPermissionGranted(permissions);
        // A null or empty list does nothing.
        if (permissions == null || permissions.size() == 0) {
            return;
        }
        for (String permission : permissions) {
            switch (permission) {
                // When read is granted and write is already held, setup starts; otherwise write is
                // requested next.
                case Manifest.permission.READ_EXTERNAL_STORAGE: {
                    if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        initJump();
                    } else {
                        requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }
                break;
                // When write is granted, setup starts without checking read again.
                case Manifest.permission.WRITE_EXTERNAL_STORAGE: {
                    initJump();
                }
                break;
            }
        }
    }

    @Override
    public void onPermissionDenied(List<String> permissions) {
        super.onPermissionDenied(permissions);
        if (permissions == null || permissions.size() == 0) {
            return;
        }
        for (String permission : permissions) {
            switch (permission) {
                // A denial of either permission sends the user to the app's permission settings
                // instead of asking again.
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE: {
                    CommonProvider.openAppPermission(this);
                }
                break;
            }
        }
    }

    /**
     * 获取开机引导页数据
     */
    private void showStartUp() {
        // Only the first splash ad is looked at; its image is shown in the startup view.
        List<CGDArticle> messagelist = NativeService.getAdsFromDB(CommonConfig.AdsType.TYPE_SPLASH);

        if (messagelist != null && !messagelist.isEmpty()) {
            CGDArticle article = messagelist.get(0);
            if (article != null) {
                ImageLoader.getInstance().display(mIvStartup, article.getImage(), mConfig);
            }
        }
        // The plain splash background gives way to the startup layout just before the countdown
        // starts.
        mIvSplash.setVisibility(View.GONE);
        mRlStartUp.setVisibility(View.VISIBLE);
        // The label starts at 3s even though the timer below runs for 2000 ms.
        mTvStartup.setText("跳过" + " 3s");
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen that closes during the countdown does not open the main screen afterwards.
        timer.cancel();
    }

    /**
     * Created when the activity is constructed, so it already exists when showStartUp and
     * onDestroy use it, even though it is declared last. Its 2000 ms duration is read in 1000 ms
     * steps.
     */
    private CountDownTimer timer = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds come from integer division: 1500 ms left shows 1s.
            mTvStartup.setText("跳过" + " " + millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            mTvStartup.setText("跳过" + " " + 0 + "s");
            openMain();
        }
    };

}
