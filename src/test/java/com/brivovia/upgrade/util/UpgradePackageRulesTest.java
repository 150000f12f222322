/*
 * Tests ZipUtil, StreamMd5Computer and Downloader directly, against files in a JUnit
 * TemporaryFolder. The zip helper builds an archive in memory from pairs of name and text, so each
 * test controls entry names exactly, including names that try to leave the output folder. The MD5
 * test feeds one message in two chunks and checks the final digest and the byte count. The
 * download test holds a lock on the target file to show that a second writer leaves it untouched.
 */
package com.brivovia.upgrade.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivovia.upgrade.download.Downloader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The package rules CheckAndDownload rests on: the download's file lock, the unzip with its path guard, and the MD5 of the download. */
@RunWith(RobolectricTestRunner.class)
public class UpgradePackageRulesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Arguments come in pairs of entry name and text. A null text writes an empty entry, which is
     * used for folder entries ending in '/'.
     */
    private static byte[] zip(String... namesAndTexts) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                zip.putNextEntry(new ZipEntry(namesAndTexts[i]));
                if (namesAndTexts[i + 1] != null) {
                    zip.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                }
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    @Test
    public void unzipWritesFoldersAndFilesAndKeepsEntriesInside() throws Exception {
        File out = new File(tmp.getRoot(), "out");
        // Three entries: a folder, a file inside it, and '../up.txt', whose '../' is stripped so
        // that it lands in the output folder itself.
        byte[] data = zip("UCPaySDK/", null, "UCPaySDK/lib.so", "native", "../up.txt", "stripped");

        // null is passed as the third argument, and the call returns true because every entry
        // stays inside the folder after stripping.
        assertTrue(ZipUtil.unzipStream(new ByteArrayInputStream(data), out.getPath(), null));
        assertEquals("native", new String(Files.readAllBytes(new File(out, "UCPaySDK/lib.so").toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(out, "up.txt").exists());
        // up.txt exists inside out but not one level higher, which shows the stripped entry did
        // not escape.
        assertFalse(new File(tmp.getRoot(), "up.txt").exists());
    }

    @Test
    public void unzipRefusesAnEntryThatStillLeavesTheFolder() throws Exception {
        File out = new File(tmp.getRoot(), "out");
        // "../" is removed once: "....//evil.txt" becomes "../evil.txt", which the guard stops
        byte[] data = zip("....//evil.txt", "escaped");

        // false shows that unzipStream stops on the escaping entry, and nothing is written beside
        // the output folder.
        assertFalse(ZipUtil.unzipStream(new ByteArrayInputStream(data), out.getPath(), null));
        assertFalse(new File(tmp.getRoot(), "evil.txt").exists());
    }

    @Test
    public void unzipFileNeedsAnActivityAndAFile() {
        // A null activity together with a missing archive gives false rather than an exception.
        assertFalse(ZipUtil.unzipFile(null, new File(tmp.getRoot(), "none.zip").getPath(), tmp.getRoot().getPath()));
    }

    @Test
    public void md5OverChunksIsTheDigestOfTheWholeAndCountsBytes() {
        StreamMd5Computer md5 = new StreamMd5Computer();
        byte[] data = "The quick brown fox jumps over the lazy dog".getBytes(StandardCharsets.US_ASCII);
        // The message is split at byte 10 so the first update ends mid-word. The digest must still
        // equal the MD5 of the whole sentence, and the byte count must be 10 plus the remaining
        // length.
        md5.update(data, 0, 10);
        md5.update(data, 10, data.length - 10);
        // finish closes the digest and must be called before getMd5 reads it.
        md5.finish();

        assertEquals("9e107d9d372bb6826bd81d3542a419d6", md5.getMd5());
        assertEquals(data.length, md5.getByteCount());
    }

    @Test
    public void aDownloadIntoAFileLockedByAnotherDownloadLeavesItsData() throws Exception {
        File file = tmp.newFile("resource.zip");
        Files.write(file.toPath(), "first".getBytes(StandardCharsets.UTF_8));
        // Another channel holds an exclusive lock for the whole try block, so download finds the
        // file in use and returns false.
        try (RandomAccessFile other = new RandomAccessFile(file, "rw"); FileLock lock = other.getChannel().lock()) {
            assertFalse(Downloader.download("https://gateway.example/download/update.zip", tmp.getRoot().getPath(), file.getPath()));
        }
        // After the lock is released the file still holds 'first', so the refused download wrote
        // nothing into it.
        assertEquals("first", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
