package com.privitro.zpsplashV2;

import com.privitro.new1.ZpInnerIAdRequestConfigProvider;

/**
 * What a splash request asks for: the position, its strategy list and the chance key/value.
 */
public interface ISplashAdRequestConfigProvider extends ZpInnerIAdRequestConfigProvider {
}
