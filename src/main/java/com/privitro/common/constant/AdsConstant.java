package com.privitro.common.constant;

/**
 * Names of the bundled ad config files; PriviTroConfig picks one of each by its config index 0..3.
 * SSQ02 files hold placements and vendors, SSQ03 files the controller parameters.
 */
public class AdsConstant {

    /**
     * Both arrays are indexed by the same config index, so each keeps four entries in matching
     * order.
     */
    public static final String[] SSQ02Arr = {"ssq02_0.dat", "ssq02_1.dat", "ssq02_2.dat", "ssq02_3.dat"};

    public static final String[] SSQ03Arr = {"ssq03_0.dat", "ssq03_1.dat", "ssq03_2.dat", "ssq03_3.dat"};
}
