/*
 * Shared constants grouped into nested interfaces by kind: ad types, dictionary types, translation
 * providers, language codes and notebook categories.
 */
package com.dalvivo.gmsdict.common.utils;

public interface CommonConfig {

    int SEARCH_LIMIT = 30;
    // 广告类型
    interface AdsType {
        int TYPE_BANNER = 1;
        int TYPE_SPLASH = 2;
    }

    // 词典类型
    interface DictType {
        int DICT_TYPE_CN = 1;
        int DICT_TYPE_EN = 2;
    }

    interface TransType {
        int TYPE_BAIDU = 1;
        int TYPE_GOOGLE = 2;
    }

    interface LanguageType {
        String TYPE_CHINESE = "zh";
        String TYPE_ENGLISH = "en";
        String TYPE_FRENCH = "fra";
        String TYPE_ARABIC = "ara";
    }

    /**
     * TYPE_ALL is 0, and the specific notebook categories run from 1 to 4.
     */
    interface NoteBookType {
        int TYPE_ALL = 0;
        int TYPE_HISTORY = 1;
        int TYPE_FAVORITES = 2;
        int TYPE_MISSED = 3;
        int TYPE_SYNC = 4;
    }
}
