/*
 * Callbacks for chart shrink and enlarge start and end, screen rotation, and left or right slides.
 */
package com.dradetro.hwquoteinterface.stock.listener;

public interface KChartManagerCallback {
    void shrinkChartViewStart();

    void shrinkChartViewEnd();



    void enlargeChartViewStart();

    void enlargeChartViewEnd();

    void rotatingTheScreen();

    void slideLeft();
    void slideRight();
}
