/*
 * Names the three app variants, each carrying the text sent as a request parameter, read through
 * getParameterRequestName.
 */
package com.dradetro.generaltools.utils;

public enum  AppNameType {

    HLTEACH("toujiao"),
    HLCHART("jinnang"),
    HWCHART("obranor");

    public String parameterRequestName;

    AppNameType(String parameterRequestName){
        this.parameterRequestName = parameterRequestName;
    }

    public String getParameterRequestName(){
        return parameterRequestName;
    }
}
