/*
 * Callback that reports a chosen indicator by its int id.
 */
package com.dradetro.hwquoteinterface.stock.listener;

public interface IIndicatorIdChoiceListener {
    void choiceIndicatorId(int indicatorId);
}
