package com.solrevik.xjp.ui.home.modal;

/**
 * One stock of the dry-share account list (l_rmgbList.mn); the old home that shows it stays out of the build.
 */
public class HosStockEntity {
}
