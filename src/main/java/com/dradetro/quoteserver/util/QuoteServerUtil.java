/*
 * Fetches the list of quote data servers and keeps a local copy as a fallback. getQuoteServers
 * makes a blocking Retrofit call with the parameters from getJinNangCommonParams, saves any
 * non-empty reply to a server_list file in internal storage, and reads that file instead when the
 * call fails or returns nothing. parseDataServer turns the chosen text into DataServer objects
 * after decrypting its data field. Because the call is synchronous, it has to run off the Android
 * main thread.
 */
package com.dradetro.quoteserver.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dradetro.quoteserver.model.DataServer;
import com.dradetro.quoteserver.network.HlQuoteServerUrl;
import com.dradetro.quoteserver.network.ObranorApi;
import com.dradetro.quoteserver.network.RetrofitManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class QuoteServerUtil {

    private static final String TAG = "QuoteServerUtil";

    public static List<DataServer> getQuoteServers(Context context, String version, String jwcode) {
        Call<String> call = RetrofitManager.getRetrofit(HlQuoteServerUrl.BASE_URL).create(ObranorApi.class).getServers(getJinNangCommonParams(context));

        String server = null;
        try {
            // execute blocks until the reply arrives; an IOException leaves server null, and a
            // non-2xx reply gives a null body, and both lead to the local fallback.
            server = call.execute().body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtil.i(TAG, "server: " + server);

        // A fresh non-empty reply replaces the cached file before it is parsed, so a reply that
        // then fails to parse is still cached.
        if (server == null || server.equals("")) {
            server = getLocalDataServers(context);
        } else {
            try {
                saveLocaleServerFile(getLocaleServerFile(context), server);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Null here means neither the network nor the cache file gave any text; a reply that
        // parses to no servers gives an empty list instead.
        if (server == null) {
            return null;
        }

        try {
            return parseDataServer(server);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取参数
     */
    public static HashMap<String, String> getJinNangCommonParams(Context context) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("systemType", "1");

        //默认金囊
        final String jinnang = "jinnang";
        String appName = jinnang;

        // The app name follows the running package: com.dradetro.teach sends toujiao, and every
        // other package sends jinnang, including the empty name returned when the lookup fails.
        if (getPackageName(context).equals("com.dradetro.teach")) {
            appName = "toujiao";
        } else {
            appName = jinnang;
        }

        params.put("appName", appName);
        return params;
    }

    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
        return pi;
    }

    public static String getPackageName(Context context) {
        // Returns an empty string for a null context or when the package lookup throws, so callers
        // can call equals on the result without a null check.
        if (context == null) {
            return "";
        }
        String packageName = "";
        try {
            packageName = QuoteServerUtil.getPackageInfo(context).packageName;
        } catch (Exception e) {
        }
        return packageName;
    }

    /************************************************************************************************************
     * 下面三个方法主要用于本地服务器等加载，首先是从服务器中获取，然后在次数据写入到本地数据中并读取出来
     * 若网络不可用则从本地文件中读取数据服务器这么数据
     **********************************************************************************************************/
    private static String getLocalDataServers(Context context) {
        LogUtil.i(TAG, "getLocalDataServers");
        try {
            String dataServers = null;
            File serverFile = getLocaleServerFile(context);
            // A missing file returns null; an existing empty file returns an empty string, which
            // parseDataServer fails to read as JSON and turns into an empty list.
            if (serverFile.exists()) {
                FileInputStream inputStream = new FileInputStream(serverFile);
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int count = -1;
                // Reads in 1024-byte blocks until read returns -1 at end of file; the bytes are
                // decoded only after the whole file is collected, so multi-byte characters split
                // across blocks stay intact.
                while ((count = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, count);
                }
                outputStream.close();
                inputStream.close();

                dataServers = new String(outputStream.toByteArray());
            }
            return dataServers;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static File getLocaleServerFile(Context context) throws IOException {
        File file = new File(context.getFilesDir(), "server_list");
        LogUtil.i(TAG, "getLocaleServerFile: " + file.exists());
        return file;
    }

    private static void saveLocaleServerFile(File file, String dataServer) throws IOException {
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        // Opening the stream truncates the file, so the old list is fully replaced; the default
        // charset used here is also the one getLocalDataServers decodes with.
        fileOutputStream.write(dataServer.getBytes());
        fileOutputStream.flush();
        fileOutputStream.close();
    }

    /**
     * 数据服务器应答解析
     *
     * @param servers String
     * @return List<DataServer>
     */
    private static List<DataServer> parseDataServer(String servers) {
        List<DataServer> dataServers = new ArrayList<DataServer>();

        LogUtil.i(TAG, "parseDataServer: " + servers);

        try {
            JSONObject json = new JSONObject(servers);

            // Any code other than the string 200 gives an empty list; a missing code field throws
            // JSONException, which is caught below with the same result.
            String code = json.getString("code");
            if (!code.equals("200")) {
                return dataServers;
            }

            String encrypt = json.getString("data");
            // The data field is a ciphertext string passed to DESUtil.decrypt, and its plaintext
            // must be a JSON object with a domains entry holding the server array.
            String decrypt = DESUtil.decrypt(encrypt);
            JSONObject jsonObject = new JSONObject(decrypt);
            JSONArray jsonServers = new JSONArray(jsonObject.getString("domains"));
            for (int i = 0; i < jsonServers.length(); i++) {
                JSONObject obj = jsonServers.getJSONObject(i);
                DataServer server = new DataServer();
                server.setServerName(obj.getString("domainName"));
                server.setPort(obj.getInt("port"));
                server.setIsDefault(obj.getInt("isDefault"));
                // Each entry needs domainName, port and isDefault; a missing or mistyped field
                // throws, and the catch below returns the servers added so far, so the list can be
                // partial.
                dataServers.add(server);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataServers;
    }

}
