/*
 * Pins down the plain behaviour of the GAUtil helpers under Robolectric: language detection,
 * Arabic vowel stripping, MD5 hex digests, HTML-to-text, date parsing and zip extraction. The zip
 * test builds its archives in a temporary folder through the private zip helper, then unpacks them
 * with GAUtil.unzip.
 */
package com.dalvivo.gmsdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalvivo.gmsdict.util.GAUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.GregorianCalendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The rules of GAUtil the classic screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class GAUtilTest {

    /**
     * Each test gets a fresh root folder that JUnit deletes afterwards, so the zips and the unpack
     * target never leak between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void textRules() {
        // the first character after trimming decides the language
        assertEquals(GAUtil.LANG_TYPE_AR, GAUtil.GetLang("  كتب abc"));
        // The Chinese first character wins even though Arabic follows, so only the leading
        // character counts, not a majority.
        assertEquals(GAUtil.LANG_TYPE_CN, GAUtil.GetLang("中文 كتب"));
        assertEquals(GAUtil.LANG_TYPE_EN, GAUtil.GetLang("book"));
        // A whitespace-only string trims to nothing and falls back to the English type rather than
        // failing.
        assertEquals(GAUtil.LANG_TYPE_EN, GAUtil.GetLang("   "));
        // vowel marks go, letters and inner spaces stay
        assertEquals("كتب كتاب", GAUtil.trimAllArabicSymbol(" كَتَبَ كِتَابٌ "));
        // The digest comes back as 32 lowercase hex characters, not raw bytes.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", GAUtil.MD5("abc"));
        // Empty input still yields a full digest rather than an empty string or null.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", GAUtil.MD5(""));
        // tags, script and style blocks and a trailing unclosed tag are dropped
        assertEquals("كتب: 写", GAUtil.Html2Text("<p>كتب: <b>写</b></p><b"));
        assertEquals("写", GAUtil.Html2Text("<script type=\"text/javascript\">var a = 1;</script>"
                + "<STYLE>p { color: red; }</STYLE>写"));
    }

    @Test
    public void dateParsing() {
        // Month 0 is January, and both sides use the default time zone, so the parsed value is
        // local time.
        assertEquals(new GregorianCalendar(2012, 0, 1).getTimeInMillis(),
                GAUtil.getDateFromString("2012-01-01 00:00:00"));
        // The gap is 1 day, 1 hour, 1 minute and 1 second: 86400000 + 3600000 + 60000 + 1000 =
        // 90061000 ms, so every field is read.
        assertEquals(90061000L, GAUtil.getDateFromString("2012-01-02 01:01:01")
                - GAUtil.getDateFromString("2012-01-01 00:00:00"));
        // A string in another format gives 0 rather than throwing.
        assertEquals(0, GAUtil.getDateFromString("2012/01/01"));
    }

    @Test
    public void unzipMakesFoldersAndRefusesEntriesOutsideTheTarget() throws IOException {
        File dest = new File(tmp.getRoot(), "out");
        // The nested entry needs its parent folders created, and "empty/" is a bare folder entry
        // with no file under it.
        GAUtil.unzip(zip("ok.zip", "data/dict/a.gmsd", "empty/"), dest.getPath());
        assertEquals("data/dict/a.gmsd", new String(Files.readAllBytes(
                new File(dest, "data/dict/a.gmsd").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(dest, "empty").isDirectory());

        try {
            // "../evil.txt" would resolve to the temp root beside "out"; unzip must reject it with
            // an IOException.
            GAUtil.unzip(zip("bad.zip", "../evil.txt"), dest.getPath());
            fail("entry outside the target folder was written");
        } catch (IOException expected) {
        }
        // The refused entry must not have been written before the check failed.
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
    }

    /** A zip whose file entries hold their own names; names ending in "/" are folders. */
    private String zip(String name, String... entries) throws IOException {
        File f = new File(tmp.getRoot(), name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f))) {
            for (String e : entries) {
                out.putNextEntry(new ZipEntry(e));
                if (!e.endsWith("/")) out.write(e.getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        // The path is returned as a string because unzip takes paths, not File objects.
        return f.getPath();
    }
}
