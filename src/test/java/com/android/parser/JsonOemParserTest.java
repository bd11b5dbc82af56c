package com.android.parser;

import static org.junit.Assert.assertEquals;

import com.android.beans.oem.OemDataBean;

import org.json.JSONObject;
import org.junit.Test;

/** The OEM settings answer of the start's sync chain, read by the app's own parser. */
public class JsonOemParserTest {

    @Test
    public void readsSettingsAndKeepsOneEntryPerLanguageEvenWhenOneIsBroken() throws Exception {
        JSONObject answer = new JSONObject("{\"oemCode\":\"HF-SK\",\"defaultLanguage\":\"SK\","
                + "\"currencySymbol\":\"€\",\"isExifFilter\":\"No\","
                + "\"oemLanguages\":[{\"langCode\":\"EN\",\"sequence\":\"1\"},\"broken\",{\"langCode\":\"SK\"}]}");

        OemDataBean bean = new JsonOemParser(answer).parseOemData();

        assertEquals("HF-SK", bean.getOemCode());
        assertEquals("SK", bean.getDefaultLanguage());
        assertEquals("€", bean.getCurrencySymbol());
        assertEquals("No", bean.getExifFilter());
        assertEquals(3, bean.getOemLanguagesArrayList().size());
        assertEquals("EN", bean.getOemLanguagesArrayList().get(0).getLangCode());
        assertEquals(null, bean.getOemLanguagesArrayList().get(1).getLangCode());
        assertEquals("SK", bean.getOemLanguagesArrayList().get(2).getLangCode());
    }
}
