package com.solrevik.xjp.ui.home.modal;

/**
 * One stock news item (list.action); the old home that shows it stays out of the build.
 */
public class HomeConsultationMode {
}
