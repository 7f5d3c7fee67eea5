/*
 * Three fixed sets of ad type id strings, one each for the native, interstitial and splash
 * pipelines. Each set is built once and wrapped read-only, so add or remove throws
 * UnsupportedOperationException. Membership is an exact, case-sensitive string match.
 */
package com.privitro.new1;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The ad type ids each pipeline's inner loader routes; the layer loaders drop config items of
 * any other type.
 */
public final class AdConstants {

    public static final Set<String> NATIVE_TYPES = set(
            "bd_nc_d", "bd_nc_l", "bd_nc_n", "bd_nc_lb",
            "tt_ne", "toutiaonative", "tt_dw_d", "tt_dw_f", "tt_bne_150",
            "tx_ne", "tx_ne2", "tx_nc_d_1", "tx_nc_l_1", "tx_nc_mb", "tx_nc_fl", "tx_nc_draw1",
            "tx_bn_150", "tx_pm",
            "ks_nc_d_1", "ks_nc_l_1", "ks_nc_1", "ks_nc_mb", "ks_nc_fl", "ks_nc_draw1", "ks_bn_150",
            "ks_pm", "ks_dw_d", "ks_dw_f",
            "ttm_n_d", "ttm_bn_150", "ttm_pm", "ttm_ne");

    /**
     * Ids such as ks_nc_da1 and tx_nc_fs belong here, not in NATIVE_TYPES, so routing goes by set
     * membership and not by id prefix.
     */
    public static final Set<String> INTERSTITIAL_TYPES = set(
            "tt_im", "tt_iv", "tt_rw", "tt_dw_fs",
            "ks_rwn", "ks_nc_da1", "ks_nc_fs", "ks_iv", "ks_im", "ks_rw", "ks_dw_fs",
            "mtg_rw1", "wnsl_rw", "sig_rw",
            "tx_iv", "tx_im", "tx_im3", "tx_rw", "tx_rw2", "tx_nc_da1", "tx_nc_fs", "tx_rwn",
            "ttm_im", "ttm_iv", "ttm_nf", "ttm_rwn", "ttm_rw");

    public static final Set<String> SPLASH_TYPES = set(
            "tx_se", "tx_s_nc", "ttm_sn", "ttm_s", "tt_sn", "ks_se_2", "ks_s_nc", "mtg_s1", "sig_s");

    private AdConstants() {
    }

    /**
     * Copies the ids into a HashSet, so a duplicated id becomes a single entry and the given order
     * is lost.
     */
    private static Set<String> set(String... types) {
        return Collections.unmodifiableSet(new HashSet<>(Arrays.asList(types)));
    }
}
