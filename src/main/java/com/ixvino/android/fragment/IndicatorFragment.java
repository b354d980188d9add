/*
 * Shows one raw HTML resource in a WebView. getInstance stores the resource id in the arguments
 * and onCreate reads it back. onCreateView inflates the layout and finds the WebView, and
 * onActivityCreated reads the resource as UTF-8 text and loads it. The order matters because
 * loadWebData needs mRawId from onCreate and mWeb from onCreateView. mContext is set by whichever
 * onAttach overload the framework calls and is not read elsewhere here.
 */
package com.ixvino.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.ixvino.android.indicator.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IndicatorFragment extends Fragment {
    private static final String ARG_RAWID = "rawid";
    private WebView mWeb;
    private int mRawId;
    private Context mContext;

    /**
     * Keeping the id in the arguments Bundle, rather than only in a field, lets it come back when
     * the framework recreates the fragment.
     */
    public static IndicatorFragment getInstance(int rawId) {
        IndicatorFragment fragment = new IndicatorFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_RAWID, rawId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Without the key, mRawId stays 0, which is not a valid resource id, so
            // openRawResource throws NotFoundException in loadWebData.
            if (args.containsKey(ARG_RAWID)) {
                mRawId = args.getInt(ARG_RAWID);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_indicator, container, false);
        initViews(root);
        return root;
    }

    private void initViews(View root) {
        mWeb = (WebView) root.findViewById(R.id.web);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadWebData();
    }

    private void loadWebData() {
        InputStream inputStream;
        // If opening or reading fails, the exception is only printed and data stays empty, so the
        // WebView still loads an empty page.
        String data = "";
        try {
            inputStream = getResources().openRawResource(mRawId);
            data = readFromInputStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        mWeb.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    public static String readFromInputStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        // Copies the stream in 1 KB chunks until read returns -1. Decoding only after all bytes
        // are collected keeps a multi-byte UTF-8 character from being split across chunks.
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        return new String(bos.toByteArray(), "utf-8");
    }
}
