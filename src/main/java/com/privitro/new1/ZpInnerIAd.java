package com.privitro.new1;

import com.privitro.common.bean.ItemBean;

/**
 * An ad loaded by one of the vendor loaders, with the config item it was loaded for.
 */
public interface ZpInnerIAd {

    ItemBean getAdItemBean();

    String getAdSourceCodeId();

    String getAdPositionTag();

    String getAdSourceTag();

    boolean isPrepared();

    void destroy();
}
