/*
 * Drives MellalixZip against archives built on disk with zip4j or java.util.zip. Progress events
 * reach Module._z_zipdone as file name and percent pairs appended to the static events list, and
 * lastEvent drains the main looper before reading the newest one. The tests extract an AES
 * password archive with the right and a wrong password, refuse an archive whose entry points
 * outside the target folder, and create, change and reopen an archive. Results are read from
 * getResult and LastErrorMessage after each call, as the calling app would.
 */
package ir.mellalix.zip;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MellalixZip as a B4A app calls it: events reach the static sub _z_zipdone of Module. */
@RunWith(RobolectricTestRunner.class)
public class MellalixZipTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Kept in order so the final progress value can be checked; cleared before each test.
     */
    static final ArrayList<Object[]> events = new ArrayList<>();

    public static class Module {
        public static void _z_zipdone(String file, int percent) { events.add(new Object[] {file, percent}); }
    }

    private BA ba;

    @Before
    public void setUp() {
        events.clear();
        // Built on the application context; events go to the static subs of Module, loaded on the
        // next line.
        ba = new BA(RuntimeEnvironment.getApplication(), null, null, "ir.mellalix.zip", "module");
        ba.loadHtSubs(Module.class);
        ba.setActivityPaused(false);
    }

    private File write(File dir, String name, String text) throws Exception {
        File f = new File(dir, name);
        // Creates missing parent folders, so names like "1/map1.txt" land in subfolders.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    private MellalixZip open(File dir, String name) throws Exception {
        MellalixZip zip = new MellalixZip();
        // Folder and archive name are passed separately; event name "Z" selects _z_zipdone.
        zip.Initialize(ba, dir.getPath(), name, "Z");
        return zip;
    }

    private Object[] lastEvent() {
        shadowOf(Looper.getMainLooper()).idle();
        // Null means no event was raised at all.
        return events.isEmpty() ? null : events.get(events.size() - 1);
    }

    @Test
    public void extractAllOfPasswordArchiveEndsWithCompleteSuccess() throws Exception {
        File src = tmp.newFolder("src");
        write(src, "1/map1.txt", "first map");
        write(src, "2/1best_map.txt", "best map");
        ZipParameters p = new ZipParameters();
        p.setEncryptFiles(true);
        p.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES);
        p.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256);
        p.setPassword("secret");
        // Entries are stored relative to src, as "1/map1.txt" rather than "src/1/map1.txt".
        p.setIncludeRootFolder(false);
        new ZipFile(new File(tmp.getRoot(), "maps.zip")).addFolder(src, p);

        MellalixZip zip = open(tmp.getRoot(), "maps.zip");
        assertTrue(zip.getIsValidZipFile());
        assertTrue(zip.getIsEncrypted());
        zip.setPassWord("secret");
        File out = new File(tmp.getRoot(), "out");
        zip.ExtractAll(out.getPath());
        // the small archive ends at once: the last event still says complete, and the result is success
        assertArrayEquals(new Object[] {"maps.zip", 100}, lastEvent());
        int result = zip.getResult();
        assertEquals(zip.RESULT_SUCCESS, result);
        assertEquals("", zip.LastErrorMessage);
        assertEquals("first map", read(new File(out, "1/map1.txt")));
        assertEquals("best map", read(new File(out, "2/1best_map.txt")));

        events.clear();
        MellalixZip wrong = open(tmp.getRoot(), "maps.zip");
        wrong.setPassWord("wrong");
        wrong.ExtractAll(new File(tmp.getRoot(), "out2").getPath());
        // A wrong password leaves 0 as the percent of the last event.
        assertEquals(0, lastEvent()[1]);
        result = wrong.getResult(); // as the app reads it: getResult() sets the RESULT_ fields
        assertEquals(wrong.RESULT_ERROR, result);
    }

    @Test
    public void entryOutsideTargetIsRefused() throws Exception {
        File archive = new File(tmp.getRoot(), "evil.zip");
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(archive))) {
            zos.putNextEntry(new ZipEntry("good.txt"));
            zos.write("ok".getBytes(StandardCharsets.UTF_8));
            // This name resolves to the temporary root, one level above the target folder.
            zos.putNextEntry(new ZipEntry("../escaped.txt"));
            zos.write("bad".getBytes(StandardCharsets.UTF_8));
        }
        File out = new File(tmp.getRoot(), "target");
        MellalixZip zip = open(tmp.getRoot(), "evil.zip");
        zip.ExtractAll(out.getPath());
        assertFalse(new File(tmp.getRoot(), "escaped.txt").exists());
        // Not even the valid first entry is extracted: the whole extraction is refused, an error
        // message is set and no progress event is raised.
        assertFalse(new File(out, "good.txt").exists());
        assertNotEquals("", zip.LastErrorMessage);
        assertNull(lastEvent());
    }

    @Test
    public void createAddRemoveListAndComment() throws Exception {
        File a = write(tmp.getRoot(), "in/a.txt", "alpha");
        File b = write(tmp.getRoot(), "in/b.txt", "beta");
        File folder = tmp.newFolder("pics");
        write(folder, "p.txt", "picture");
        File docs = tmp.newFolder("docs");
        ArrayList<Object> listed = new ArrayList<>(java.util.Arrays.asList("in/a.txt", "in/b.txt"));
        for (int i = 0; i < 20; i++) {
            // Twenty 50000-character files, each filled with one letter from 'a' for d0 to 't' for
            // d19, all expected under "docs/" in the archive.
            write(docs, "d" + i + ".txt", new String(new char[50000]).replace('\0', (char) ('a' + i)));
            listed.add("docs/d" + i + ".txt");
        }
        MellalixZip zip = open(tmp.getRoot(), "made.zip");
        zip.setPassWord("pw");
        // default thread mode: the listed folder, and the files after it, all land in the archive;
        // next to a folder, files keep their path from the folder's parent
        zip.CreateZip(list(a.getPath(), docs.getPath(), b.getPath()));
        assertEquals("", zip.LastErrorMessage);
        assertEquals(0, zip.getResult()); // RESULT_SUCCESS, with no ExtractAll before
        // A fresh instance reads the headers written to disk; GetFileHeaders yields the entry
        // names.
        java.util.List<Object> made = open(tmp.getRoot(), "made.zip").GetFileHeaders().getObject();
        assertTrue(made.toString(), made.containsAll(listed));
        zip.AddFolder(folder.getPath());
        // Added on its own, c.txt is stored at the archive root as "c.txt", unlike a.txt, which
        // sat next to a folder when created.
        zip.AddFiles(list(write(tmp.getRoot(), "in/c.txt", "gamma").getPath()));
        zip.RemoveFiles("in/b.txt");
        // The comment is written into the archive and read back below through a fresh instance.
        zip.setComment("maps of level 2");
        assertEquals("", zip.LastErrorMessage);

        MellalixZip check = open(tmp.getRoot(), "made.zip");
        assertTrue(check.getIsValidZipFile());
        assertTrue(check.getIsEncrypted());
        assertEquals("maps of level 2", check.GetComment(null));
        java.util.List<Object> names = check.GetFileHeaders().getObject();
        assertTrue(names.toString(), names.containsAll(java.util.Arrays.asList("in/a.txt", "c.txt", "pics/p.txt")));
        assertFalse(names.toString(), names.contains("in/b.txt"));
        check.setPassWord("pw");
        File out = new File(tmp.getRoot(), "x");
        check.ExtractAll(out.getPath());
        assertEquals(100, lastEvent()[1]);
        assertEquals("alpha", read(new File(out, "in/a.txt")));
        assertEquals("picture", read(new File(out, "pics/p.txt")));
        // A plain text file does not count as a valid archive.
        assertFalse(open(tmp.getRoot(), "in/a.txt").getIsValidZipFile());
        // On a missing archive GetFileHeaders throws zip4j's ZipException instead of returning an
        // empty list.
        assertThrows(ZipException.class, () -> open(tmp.getRoot(), "none.zip").GetFileHeaders());
    }

    /**
     * Builds an initialized B4A List of paths, the form CreateZip and AddFiles take.
     */
    private static List list(String... items) {
        List l = new List();
        l.Initialize();
        for (String s : items) l.Add(s);
        return l;
    }
}
