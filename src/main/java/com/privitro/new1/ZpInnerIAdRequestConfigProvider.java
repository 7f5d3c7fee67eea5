package com.privitro.new1;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privitro.common.bean.ItemBean;

import java.util.List;

/**
 * What a pipeline asks the caller about one placement request: its tag, the strategy list to
 * load and the chance key/value sent with every report.
 */
public interface ZpInnerIAdRequestConfigProvider {

    @NonNull
    String getAdPositionTag();

    /**
     * Nullable: callers must handle a missing list as well as an empty one.
     */
    @Nullable
    List<ItemBean> getAdRequestStrategy();

    /**
     * Key and value are each nullable and may be null independently.
     */
    @Nullable
    String getChanceKey();

    @Nullable
    String getChanceValue();
}
