/*
 * Abstract share-result listener; callers subclass it and pass it to ShareManager.showOneShare.
 */
package com.free.readbook.utils;

import cn.sharesdk.framework.PlatformActionListener;

public abstract class OneKeyShareCallback implements PlatformActionListener {
}
