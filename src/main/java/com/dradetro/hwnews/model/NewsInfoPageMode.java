package com.dradetro.hwnews.model;

/**
 * The paging block of the information list's answer (NewsInfoEntity.page); the app reads none of
 * its fields.
 */
public class NewsInfoPageMode {
}
