/*
 * App-wide Glide module; returning false makes Glide skip looking for modules declared in the
 * manifest.
 */
package com.evretec.common.base;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * description： 全局glide的配置类
 */
@GlideModule
public class GlobalGlideConfig extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() { //关闭清单文件中module的解析
        return false;
    }
}
