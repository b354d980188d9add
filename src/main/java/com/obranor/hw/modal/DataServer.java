/*
 * Holds a data server's name, port and int isDefault value, filled through the three-argument
 * constructor or through the setters after the empty one. No value is checked: any int is accepted
 * for port and isDefault. toString prints all three, e.g. DataServer{serverName='a', port=80,
 * isDefault=1}.
 */
package com.obranor.hw.modal;

public class DataServer {

    private String serverName;
    private int port;
    private int isDefault;

    public DataServer() { }

    public DataServer(String serverName, int port, int isDefault) {
        this.serverName = serverName;
        this.port = port;
        this.isDefault = isDefault;
    }

    @Override
    public String toString() {
        return "DataServer{" +
                "serverName='" + serverName + '\'' +
                ", port=" + port +
                ", isDefault=" + isDefault +
                '}';
    }

    public int getIsDefault() {
        return isDefault;
    }

    public int getPort() {
        return port;
    }

    public String getServerName() {
        return serverName;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

}
