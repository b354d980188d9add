// Stand-in for the Baidu location SDK (com.baidu.location), not served and native: the options of a
// location request.
package com.baidu.location;

public class LocationClientOption {
    private boolean needAddress;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
