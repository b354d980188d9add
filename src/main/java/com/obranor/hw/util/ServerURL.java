/*
 * Holds fixed server addresses as string constants: a server list, a default host and a domain
 * list.
 */
package com.obranor.hw.util;

public class ServerURL {
    public static final String VALID_SERVERS = "http://config.example/obranor/mobile/servers";
    public static final String VALID_DEFAULT_SERVER = "config.example";
    public static final String DOMAINS = "http://config.example/obranor/servers.info";
}
