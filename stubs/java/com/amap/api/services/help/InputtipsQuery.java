// Stand-in for the AMap (Gaode) SDK class of this name, which can't be had here: the keyword to complete.
// The city is accepted; the stand-in reads a region only from the keyword itself.
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword == null ? "" : keyword;
    }
}
