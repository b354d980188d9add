package com.solrevik.xjp.ui.home.modal;

/**
 * The school home's types (index.php); the old home that shows it stays out of the build.
 */
public class ClassHomeInfoEntity {
}
