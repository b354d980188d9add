package com.solrevik.xjp.ui.school.modal;

import java.io.Serializable;

/**
 * An article of the beginners' section (the items of RuMenZhuanQuInfo's list).
 */
public class RuMenArticleInfo implements Serializable {
}
