/*
 * Checks under Robolectric which text table LanguageManager loads for each default locale, and
 * that an Arabic configuration gives a right-to-left SDK screen. tableFor sets the JVM default
 * locale, empties the shared static LanguageManager.strings and reloads it, so each lookup
 * reflects only the locale just set. The @After method empties the map again so no table carries
 * into the next test. The right-to-left test runs the example game through init and a pay without
 * a product before it reads the opened screen.
 */
package com.brivovia.payment.lib.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.brivovia.example.Device;
import com.brivovia.example.GameActivity;
import com.brivovia.payment.lib.strings.ArabicStrings;
import com.brivovia.payment.lib.strings.EnglishStrings;
import com.brivovia.payment.lib.strings.FrenchStrings;
import com.brivovia.payment.lib.strings.GermanStrings;
import com.brivovia.payment.lib.strings.ItalianTexts;
import com.brivovia.payment.lib.strings.JapaneseStrings;
import com.brivovia.payment.lib.strings.KoreanStrings;
import com.brivovia.payment.lib.strings.PortugueseStrings;
import com.brivovia.payment.lib.strings.RussianStrings;
import com.brivovia.payment.lib.strings.SimplifiedChineseStrings;
import com.brivovia.payment.lib.strings.SpanishStrings;
import com.brivovia.payment.lib.strings.ThaiStrings;
import com.brivovia.payment.lib.strings.TraditionalChineseStrings;
import com.brivovia.payment.lib.strings.VietnameseStrings;
import com.brivovia.payment.lib.ui.style.LocaleUtils;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The text table each locale gets, and Arabic laid out right to left. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @After
    public void forgetTheLoadedTable() {
        // the table is kept for the process; the next start loads the locale's table anew
        LanguageManager.strings.clear();
    }

    /**
     * The map must be cleared before loadStrings because the returned map is that same static
     * field: without the clear, keys left from an earlier locale could stay. Because the caller
     * gets the live field, each result has to be checked before the next call reloads it.
     */
    private static Map<String, String> tableFor(Locale locale) throws Exception {
        Locale.setDefault(locale);
        LanguageManager.strings.clear();
        LanguageManager.getInstance(RuntimeEnvironment.getApplication()).loadStrings();
        return LanguageManager.strings;
    }

    @Test
    public void eachLocaleGetsItsTable() throws Exception {
        // Each row pairs a default locale with the table object it must load. Locales with no
        // table of their own are pinned to the table they are expected to fall back to.
        Object[][] cases = {
            {Locale.SIMPLIFIED_CHINESE, SimplifiedChineseStrings.strings}, {Locale.TRADITIONAL_CHINESE, TraditionalChineseStrings.strings},
            {new Locale("zh", "HK"), EnglishStrings.strings}, {new Locale("ar", "AE"), ArabicStrings.strings},
            {Locale.GERMANY, GermanStrings.strings},
            {new Locale("es", "ES"), SpanishStrings.strings}, {Locale.FRANCE, FrenchStrings.strings},
            {Locale.ITALY, ItalianTexts.strings}, {Locale.JAPAN, JapaneseStrings.strings}, {Locale.KOREA, KoreanStrings.strings},
            {new Locale("pt", "BR"), PortugueseStrings.strings}, {new Locale("ru", "RU"), RussianStrings.strings},
            {new Locale("th", "TH"), ThaiStrings.strings}, {new Locale("vi", "VN"), VietnameseStrings.strings},
            {new Locale("ur", "PK"), VietnameseStrings.strings}, {Locale.US, EnglishStrings.strings},
            {new Locale("sw", "KE"), EnglishStrings.strings}};
        for (Object[] c : cases) {
            Map<String, String> table = tableFor((Locale) c[0]);
            // Maps compare entry by entry, so the loaded table must hold the same keys and texts
            // as the expected class's table. The locale string in the message names the row that
            // failed.
            assertEquals(c[0].toString(), c[1], table);
            // In every table the send-again text must exist and differ from the 'to:' tips text,
            // so a table that reuses one text for the other fails here.
            assertTrue(c[0] + ": the SMS page's 'to:' label and its Send again button", table.get("sendForMeBtnTxt") != null
                    && !table.get("sendForMeBtnTxt").equals(table.get("msgToTips")));
        }
        // The whole-map comparison only shows that the right class was loaded; these checks pin
        // actual texts inside three of the tables.
        assertEquals("はい", tableFor(Locale.JAPAN).get("txtYes"));
        assertEquals("支付", tableFor(Locale.SIMPLIFIED_CHINESE).get("sdkFrameTitle"));
        assertEquals("銀行卡支付", tableFor(Locale.TRADITIONAL_CHINESE).get("creditCardPayTitleTxt"));
    }

    @Test
    public void theNewTablesHaveEveryKeyOfTheEnglishOne() {
        // The key sets must be equal, so a key missing from any of these three tables fails, and
        // so does an extra one.
        assertEquals(EnglishStrings.strings.keySet(), ArabicStrings.strings.keySet());
        assertEquals(EnglishStrings.strings.keySet(), SimplifiedChineseStrings.strings.keySet());
        assertEquals(EnglishStrings.strings.keySet(), TraditionalChineseStrings.strings.keySet());
    }

    @Test
    @Config(qualifiers = "ar-rAE")
    public void arabicIsLaidOutRightToLeft() throws Exception {
        // With the ar-rAE qualifier, both the language check and the current-locale check report
        // right to left before any SDK screen opens.
        assertTrue(LocaleUtils.isRtlLanguage() && LocaleUtils.isCurrentLocaleRtl());
        GameActivity game = Device.launchGame();
        game.initSdk();
        // initSdk reports through the game's callback list, so the test waits for the first entry
        // before calling pay. pay(null) then opens the product list.
        Device.waitFor(() -> !game.callbacks.isEmpty());
        game.pay(null);
        Activity sdk = Device.openSdkActivity().get();
        // Waiting for the view with id 100002 lets the SDK screen finish building before its texts
        // and views are read.
        Device.waitFor(() -> sdk.findViewById(100002) != null);

        List<String> texts = Device.texts(sdk.getWindow().getDecorView());
        // The texts are read from the whole decor view, so finding the Arabic titles shows the
        // Arabic table was used on this screen.
        assertTrue(texts.toString(), texts.contains("قائمة المنتجات") && texts.contains("الدعم"));
        LinearLayout logo = sdk.findViewById(100004);
        // Masking with HORIZONTAL_GRAVITY_MASK drops the vertical bits, so only the right
        // alignment is compared.
        assertEquals(Gravity.RIGHT, logo.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        // isRtlLanguage follows the default locale, so it turns false once the default is US.
        // isRtl on an explicit Arabic locale stays true whatever the default is.
        Locale.setDefault(Locale.US);
        assertFalse(LocaleUtils.isRtlLanguage());
        assertTrue(LocaleUtils.isRtl(new Locale("ar")));
    }
}
