/*
 * Fetches the list of data servers from a remote endpoint, keeps the last non-empty response in a
 * private cache file, and falls back to that cache when the request fails or returns nothing.
 * Whichever text is used is passed through DESUtil.decrypt and then parsed from JSON into
 * DataServer objects. getFromAssets is a separate path that reads the bundled servershw.info asset
 * and decrypts and parses it the same way.
 */
package com.obranor.hw.util;

import android.content.Context;

import com.obranor.hw.modal.DataServer;
import com.obranor.hw.network.ObranorApi;
import com.dradetro.generaltools.network.RetrofitManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class QuoteServerUtil {

    private final static String TAG = QuoteServerUtil.class.getSimpleName();

    public static List<DataServer> getQuoteServers(Context c, String version, String jwcode) {
        Retrofit retrofit = RetrofitManager.getRetrofit("http://quote.example/hwhcnewA/");
        ObranorApi api = retrofit.create(ObranorApi.class);
        Call<String> call = api.getServers("1", version, jwcode);
        String result = null;
        try {
            // execute is synchronous, so the calling thread blocks until the request completes; an
            // IOException leaves result null and leads to the cache fallback.
            Response<String> rsp = call.execute();
            result = rsp.body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtil.i(TAG,"server: "+result);
        // The raw response text is cached before decryption is tried, so it replaces the earlier
        // cached copy even if it later fails to decrypt or parse.
        if (result == null || result.equals("")) {
            result = getLocalDataServers(c);
        } else {
            try {
                saveLocaleServerFile(getLocaleServerFile(c), result);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Null here means neither the request nor the cache gave any text. An exception from
        // DESUtil.decrypt also returns null, whereas JSON errors are handled inside
        // parseDataServer and give a possibly empty list.
        if (result == null) {
            return null;
        } else {
            try {
                return parseDataServer(DESUtil.decrypt(result));

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static List<DataServer> getFromAssets(Context c) {
        InputStream is = null;
        try {
            is = c.getAssets().open("servershw.info");
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.close();

            // The bytes become a String in the platform default charset before decryption; any
            // failure is logged and the method returns null.
            return parseDataServer(DESUtil.decrypt(new String(bos.toByteArray())));
        } catch (Exception e) {
            LogUtil.e(TAG, "e: " + e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtil.e(TAG, "e: " + e.getMessage());
                }
            }
        }
        return null;
    }

    private static String getLocalDataServers(Context context) {
        LogUtil.i(TAG, "getLocalDataServers");
        String result = null;
        try {
            File file = getLocaleServerFile(context);
            // A missing cache file or a read error gives null, which getQuoteServers passes on as
            // a null list.
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = -1;
                while ((len = fis.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                bos.close();
                fis.close();
                result = new String(bos.toByteArray());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static File getLocaleServerFile(Context context) throws IOException {
        File file = new File(context.getFilesDir(), "server_list_hw");
        LogUtil.i(TAG, "getLocaleServerFile: " + file.exists());
        return file;
    }

    private static void saveLocaleServerFile(File file, String data) throws IOException {
        FileOutputStream os = new FileOutputStream(file);
        os.write(data.getBytes());
        os.flush();
        os.close();
    }

    private static List<DataServer> parseDataServer(String json) {
        List<DataServer> serverList = new ArrayList<>();
        LogUtil.i(TAG, "parseDataServer: " + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // domains is read as a string and parsed again as a JSON array; each element needs
            // domainName, port and isDefault.
            JSONArray jsonArray = new JSONArray(jsonObject.getString("domains"));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                DataServer ds = new DataServer();
                ds.setServerName(object.getString("domainName"));
                ds.setPort(object.getInt("port"));
                ds.setIsDefault(object.getInt("isDefault"));
                serverList.add(ds);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return serverList;
    }
}
