/*
 * Maps a market tab number to the fragment that renders that market's quote page. getFragment
 * switches on one of the twelve FRAGMENT_ constants and delegates to one of five fragment classes'
 * newInstance factories. It passes the market type along only to the factories that take it. The
 * class holds no state, so calls are independent of each other.
 */
package com.dradetro.hwquoteinterface.quotation.utils;

import androidx.fragment.app.Fragment;

import com.dradetro.generaltools.fragment.BaseFragment;
import com.dradetro.hwquoteinterface.quotation.fragment.ChineseMarketFragment;
import com.dradetro.hwquoteinterface.quotation.fragment.CommonMarketFragment;
import com.dradetro.hwquoteinterface.quotation.fragment.HongKongMarketFragment;
import com.dradetro.hwquoteinterface.quotation.fragment.MalaysiaFragment;
import com.dradetro.hwquoteinterface.quotation.fragment.SecondaryCurrencyMarketFragment;

/**
 * 行情各市场Fragment的工厂类
 */
public class QuoteFragmentFactory {
    /**
     * 新加坡
     */
    public static final int FRAGMENT_SINGAPORE = 1;
    /**
     * 马来西亚
     */
    public static final int FRAGMENT_MALAYSIA = 2;
    /**
     * 马股期货
     */
    public static final int FRAGMENT_MALAYSIA_FUTURES = 3;
    /**
     * 印度尼西亚
     */
    public static final int FRAGMENT_INDONESIA = 4;
    /**
     * 沪深
     */
    public static final int FRAGMENT_CHINESE = 5;
    /**
     * 港股
     */
    public static final int FRAGMENT_Hong_Kong = 6;
    /**
     * 泰国
     */
    public static final int FRAGMENT_THAILAND = 7;
    /**
     * 外汇
     */
    public static final int FRAGMENT_FOREIGN_EXCHANGE = 8;
    /**
     * 贵金属
     */
    public static final int FRAGMENT_PRECIOUS_METAL = 9;
    /**
     * 美国股市
     */
    public static final int FRAGMENT_US = 10;
    /**
     * 加拿大
     */
    public static final int FRAGMENT_CANADA = 11;
    /**
     * 越南
     */
    public static final int FRAGMENT_VIETNAM = 12;

    /**
     * Returns null for FRAGMENT_MALAYSIA_FUTURES and for any number outside 1 to 12, so callers
     * receive null and must handle it. marketType is ignored in the Malaysia, US, Canada and
     * Vietnam cases. For example, getFragment(FRAGMENT_US, anything) yields
     * SecondaryCurrencyMarketFragment.newInstance(10).
     */
    public static Fragment getFragment(int fragmentType, short marketType) {
        // Stays null when no case assigns it, which is how the futures case and unknown types end
        // up returning null.
        BaseFragment fragment = null;
        switch (fragmentType) {
            case FRAGMENT_SINGAPORE:
                fragment = CommonMarketFragment.newInstance(fragmentType,marketType);
                break;
            case FRAGMENT_MALAYSIA:
                fragment = MalaysiaFragment.newInstance(fragmentType);
                break;
            case FRAGMENT_MALAYSIA_FUTURES:
                break;
            case FRAGMENT_INDONESIA:
                fragment = CommonMarketFragment.newInstance(fragmentType,marketType);
                break;
            // The Chinese and Hong Kong factories take marketType first and fragmentType second,
            // the reverse of CommonMarketFragment.newInstance.
            case FRAGMENT_CHINESE:
                fragment = ChineseMarketFragment.newInstance(marketType, fragmentType);
                break;
            case FRAGMENT_Hong_Kong:
                fragment = HongKongMarketFragment.newInstance(marketType, fragmentType);
                break;
            case FRAGMENT_THAILAND:
                fragment = CommonMarketFragment.newInstance(fragmentType,marketType);
                break;
            case FRAGMENT_VIETNAM:
                fragment = SecondaryCurrencyMarketFragment.newInstance(fragmentType);
                break;
            case FRAGMENT_FOREIGN_EXCHANGE:
                fragment = CommonMarketFragment.newInstance(fragmentType,marketType);
                break;
            case FRAGMENT_PRECIOUS_METAL:
                fragment = CommonMarketFragment.newInstance(fragmentType,marketType);
                break;
            case FRAGMENT_US:
                fragment =  SecondaryCurrencyMarketFragment.newInstance(fragmentType);
                break;
            case FRAGMENT_CANADA:
                fragment = SecondaryCurrencyMarketFragment.newInstance(fragmentType);
                break;
        }
        return fragment;
    }
}
