/*
 * The constructor does all the work: it reads the zip archive at the static path
 * SyviNexView.finalPath entry by entry and recreates each entry under the folder
 * SyviNexView.newDes, so both must be set before it is built. An IOException ends the whole run
 * and is only printed.
 */
package SyviNex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks the .moj track at SyviNexView.finalPath, a zip archive, into the folder SyviNexView.newDes.
 */
public class unzip {

    public unzip() {
        try {
            ZipInputStream in = new ZipInputStream(new FileInputStream(SyviNexView.finalPath));
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(SyviNexView.newDes, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // An entry such as calls/owl.txt may come without its own directory entry, so its
                // parent folders are made here.
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at the end of the current entry, so this loop copies just that
                // one entry.
                while ((length = in.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                }
                os.close();
            }
            in.close();
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
    }
}
