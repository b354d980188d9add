/*
 * Holds the values of one upload grant as plain strings with getters and setters. Nothing is
 * checked, and any value missing from the source stays null.
 */
package com.dradetro.generaltools.function.upload.model;

/**
 * The upload grant the server hands out: bucket, region, object path and temporary credentials.
 */
public class OSSInfo {
    private String bucket;
    private String region;
    private String filepath;
    private String full_filepath;
    /**
     * toString is not overridden, so logging an instance prints only its class name and hash,
     * never these strings.
     */
    private String accessKeyId;
    private String accessKeySecret;
    private String stsToken;

    public String getBucket() { return bucket; }
    public void setBucket(String bucket) { this.bucket = bucket; }
    public String getRegion() { return region; }
    public void setRegion(String region) { this.region = region; }
    public String getFilepath() { return filepath; }
    public void setFilepath(String filepath) { this.filepath = filepath; }
    public String getFull_filepath() { return full_filepath; }
    public void setFull_filepath(String full_filepath) { this.full_filepath = full_filepath; }
    public String getAccessKeyId() { return accessKeyId; }
    public void setAccessKeyId(String accessKeyId) { this.accessKeyId = accessKeyId; }
    public String getAccessKeySecret() { return accessKeySecret; }
    public void setAccessKeySecret(String accessKeySecret) { this.accessKeySecret = accessKeySecret; }
    public String getStsToken() { return stsToken; }
    public void setStsToken(String stsToken) { this.stsToken = stsToken; }
}
