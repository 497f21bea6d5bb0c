// Stand-in for the old Dropbox SDK's DropboxAPI: a local folder (castbox.dropbox.dir) as the Dropbox root, account castbox.dropbox.account.
package com.dropbox.client2;

import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;

import java.io.File;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DropboxAPI<S extends AndroidAuthSession> {

    private final S session;

    public static class Account {
        public final String displayName;

        Account(String displayName) {
            this.displayName = displayName;
        }
    }

    /** A file or folder under the Dropbox root. */
    public static class Entry {

        public final long bytes;
        public final boolean isDir;
        /** in the Dropbox date format */
        public final String modified;
        /** from the Dropbox root, starting with "/" */
        public final String path;
        /** guessed from the extension; null for folders and unknown types */
        public final String mimeType;
        /** when a folder was listed */
        public List<Entry> contents;

        Entry(File file, String path) {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            isDir = file.isDirectory();
            bytes = isDir ? 0 : file.length();
            modified = format.format(new Date(file.lastModified()));
            this.path = path;
            mimeType = isDir ? null : URLConnection.guessContentTypeFromName(file.getName());
        }

        public String fileName() {
            return path.substring(path.lastIndexOf('/') + 1);
        }
    }

    /** A link to a file's content. */
    public static class DropboxLink {

        public final String url;

        DropboxLink(String url) {
            this.url = url;
        }
    }

    public DropboxAPI(S session) {
        this.session = session;
    }

    public S getSession() {
        return session;
    }

    /** The entry, with its children sorted by name when a folder is listed. */
    public Entry metadata(String path, int fileLimit, String hash, boolean list, String rev) throws DropboxException {
        File file = file(path);
        String normal = ("/" + path).replaceAll("/+", "/").replaceAll("(.)/$", "$1");
        Entry entry = new Entry(file, normal);
        if (list && entry.isDir) {
            String[] names = file.list();
            Arrays.sort(names);
            entry.contents = new ArrayList<Entry>();
            for (String name : names)
                entry.contents.add(new Entry(new File(file, name), (normal.equals("/") ? "" : normal) + "/" + name));
        }
        return entry;
    }

    /** A link to the file's content. */
    public DropboxLink media(String path, boolean ssl) throws DropboxException {
        return new DropboxLink("file://" + file(path).getAbsolutePath());
    }

    /** The display name is castbox.dropbox.account (default "Dropbox Tester"). */
    public Account accountInfo() throws DropboxException {
        checkLinked();
        return new Account(System.getProperty("castbox.dropbox.account", "Dropbox Tester"));
    }

    private void checkLinked() throws DropboxException {
        if (!session.isLinked())
            throw new DropboxException("Dropbox session is not linked");
    }

    private File file(String path) throws DropboxException {
        checkLinked();
        String root = System.getProperty("castbox.dropbox.dir");
        File file = new File(root == null ? "" : root, path);
        if (root == null || !file.exists())
            throw new DropboxException("Not found: " + path);
        return file;
    }
}
