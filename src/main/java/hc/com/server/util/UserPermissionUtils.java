package hc.com.server.util;

import com.dradetro.generaltools.utils.CaCheUtils;

/**
 * The user's permissions cached per jwcode: cache, get and getList are CaCheUtils' own.
 */
public class UserPermissionUtils extends CaCheUtils {
}
