/*
 * Data part of PersonalPublicNewsResponse: a paging object plus the message list, exposed through
 * getters only.
 */
package com.dradetro.hwnews.model;

import java.util.List;

public class PersonalPublicNewsData {

    private PersonalPublicNewsPages pages;
    private List<PersonalPublicNewsInfo> messageList;

    public PersonalPublicNewsPages getPages() {
        return pages;
    }

    public List<PersonalPublicNewsInfo> getMessageList() {
        return messageList;
    }

}
