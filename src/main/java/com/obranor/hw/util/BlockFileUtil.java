/*
 * unzip writes a market's block package to disk, and every later read comes from those files. The
 * name file feeds StockMap's block names and translations, and each block file is parsed on demand
 * into CodeInfo samples. Nothing is cached here, so every sample request rereads its file. All
 * readers go through lines(), which returns an empty list when a file is missing or unreadable.
 * unzip must therefore run before the loaders, or they find nothing.
 */
package com.obranor.hw.util;

import android.content.Context;

import com.dradetro.baseindicator.common.model.Stock;
import com.obranor.hw.modal.BlockNameInfo;
import com.obranor.hw.struct.CodeInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;

/**
 * The SYSBLOCK package of a market: a zip of block files kept under files/block/&lt;market&gt;/.
 * A block file is named after the block's code and lists its samples, one "codeType,code" a line;
 * "blockname.txt" holds "code|cnname|enname|group" lines.
 */
public class BlockFileUtil {
    private static final String NAME_FILE = "blockname.txt";

    private static File dir(Context context, short market) {
        // One folder per market number; for example, market 1 maps to files/block/1.
        return new File(context.getFilesDir(), "block/" + market);
    }

    /**
     * Unpacks the package into the market's block folder.
     */
    public static void unzip(Context context, short market, ByteBuf buffer) throws IOException {
        File dir = dir(context, market);
        // The result of mkdirs is ignored, and a folder that already exists is fine.
        dir.mkdirs();
        // Files already present but not in the package are left in place.
        try (ZipInputStream zin = new ZipInputStream(new ByteBufInputStream(buffer))) {
            byte[] b = new byte[4096];
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                // Folder entries are skipped, and their files still land flat in dir.
                if (e.isDirectory()) continue;
                // Only the last path segment is kept, so "a/b/X" is written as dir/X. Two entries
                // with the same base name overwrite each other.
                File f = new File(dir, new File(e.getName()).getName());
                try (OutputStream out = new FileOutputStream(f)) {
                    // Copies only the current entry; read returns -1 at the end of that entry.
                    for (int n; (n = zin.read(b)) > 0; ) out.write(b, 0, n);
                }
            }
        }
    }

    /**
     * Registers each block file of the market in StockMap's block names under its group, the
     * fourth field of blockname.txt (e.g. "hyblock"): block code to file name.
     */
    public static void dealBlockFileName(Context context, short market) {
        for (String line : lines(new File(dir(context, market), NAME_FILE))) {
            // Limit -1 keeps trailing empty fields, so "X|a|b|" still splits into four parts with
            // an empty group.
            String[] p = line.split("\\|", -1);
            // Lines with fewer than four fields, or whose block file was not unpacked, are
            // skipped.
            if (p.length < 4 || !new File(dir(context, market), p[0]).isFile()) continue;
            // The code is passed as both the block code and the file name, since block files are
            // named after their codes.
            StockMap.getInstance().addBlockMapName(p[3], p[0], p[0]);
        }
    }

    /**
     * Loads the block names in both languages from blockname.txt.
     */
    public static void dealBlockNameTranslate(Context context, short market) {
        for (String line : lines(new File(dir(context, market), NAME_FILE))) {
            String[] p = line.split("\\|", -1);
            // Three fields are enough here, because the group is not used.
            if (p.length < 3) continue;
            BlockNameInfo info = new BlockNameInfo();
            info.code = p[0];
            info.cnname = p[1];
            info.enname = p[2];
            StockMap.getInstance().putBlockNameInfo(p[0], info);
        }
    }

    /**
     * The samples of a block stock, or null when its file is missing.
     */
    public static LinkedList<CodeInfo> getSamples(Context context, short market, Stock stock) {
        // The stock's inner code names the block's file.
        return getSamples(context, market, stock.getInnerCode());
    }

    /**
     * The samples of the block with this code, or null when its file is missing.
     */
    public static LinkedList<CodeInfo> getSamples(Context context, short market, String code) {
        File f = new File(dir(context, market), code);
        // A missing file gives null, while an existing empty file gives an empty list, so callers
        // can tell the two apart.
        return f.isFile() ? samples(f) : null;
    }

    /**
     * The samples of the index-th block file of a global index market, or null.
     */
    public static LinkedList<CodeInfo> getGlobalSamples(Context context, short market, int index) {
        // index counts files in name order, because files() sorts them.
        List<File> files = files(context, market);
        return index >= 0 && index < files.size() ? samples(files.get(index)) : null;
    }

    private static List<File> files(Context context, short market) {
        // The name file is excluded so that indexes count only block files.
        File[] fs = dir(context, market).listFiles((d, n) -> !n.equals(NAME_FILE));
        // listFiles returns null when the folder does not exist.
        if (fs == null) return new LinkedList<>();
        // File sorting compares path strings, so "10" comes before "9".
        Arrays.sort(fs);
        // Arrays.asList gives a fixed-size list, so callers cannot add to it.
        return Arrays.asList(fs);
    }

    private static LinkedList<CodeInfo> samples(File f) {
        LinkedList<CodeInfo> list = new LinkedList<>();
        for (String line : lines(f)) {
            // Fields after the code are ignored, so "1,ABC,x" reads code type 1 and code ABC.
            String[] p = line.split(",");
            if (p.length < 2) continue;
            CodeInfo ci = new CodeInfo();
            // A non-numeric code type throws NumberFormatException out of the whole call; nothing
            // here catches it.
            ci.setCodeType(Short.parseShort(p[0].trim()));
            ci.setCode(p[1].trim());
            list.add(ci);
        }
        return list;
    }

    private static List<String> lines(File f) {
        List<String> lines = new LinkedList<>();
        if (!f.isFile()) return lines;
        // UTF-8 is named explicitly, so the Chinese names in blockname.txt decode the same on
        // every device.
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8))) {
            // Lines are stored trimmed, and blank lines are dropped before any splitting.
            for (String l; (l = r.readLine()) != null; ) if (!l.trim().isEmpty()) lines.add(l.trim());
        } catch (IOException e) {
            // On a read error, the lines read so far are still returned.
            e.printStackTrace();
        }
        return lines;
    }
}
