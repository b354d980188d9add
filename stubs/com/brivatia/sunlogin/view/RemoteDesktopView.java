package com.brivatia.sunlogin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.brivatia.sunlogin.plugin.remotedesktop.RemoteDesktopJni;

/**
 * Stand-in for the SunLogin remote-desktop SDK's view (a host program, not served): the area the
 * remote desktop is drawn in, black while no frame has come (and none comes from the stand-in).
 */
public class RemoteDesktopView extends View {

    private RemoteDesktopJni desktopJni;
    private boolean androidMode;
    private boolean control;
    private int desktopWidth;
    private int desktopHeight;
    private boolean drawing;

    public RemoteDesktopView(Context context) {
        this(context, null);
    }

    public RemoteDesktopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    public void setDesktopJni(RemoteDesktopJni desktopJni) {
        this.desktopJni = desktopJni;
    }

    public void setAndroidMode(boolean androidMode) {
        this.androidMode = androidMode;
    }

    public void setControl(boolean control) {
        this.control = control;
    }

    public void updateDesktopRect(int width, int height) {
        desktopWidth = width;
        desktopHeight = height;
    }

    public void startDraw() {
        drawing = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
    }
}
