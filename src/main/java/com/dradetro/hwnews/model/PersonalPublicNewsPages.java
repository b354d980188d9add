package com.dradetro.hwnews.model;

/**
 * The paging block of the message list's answer (PersonalPublicNewsData.pages); the app reads
 * none of its fields.
 */
public class PersonalPublicNewsPages {
}
