// Stand-in for the old Dropbox SDK's DropboxAPI: a local folder (castbox.dropbox.dir) as the Dropbox root, account castbox.dropbox.account.
package com.dropbox.client2;

import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.exception.DropboxException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class DropboxAPI<S extends AndroidAuthSession> {

    private final S session;

    public static class Account {
        public final String displayName;

        Account(String displayName) {
            this.displayName = displayName;
        }
    }

    public DropboxAPI(S session) {
        this.session = session;
    }

    /** getSession() */
    public S a() {
        return session;
    }

    public S getSession() {
        return session;
    }

    /** metadata(path, fileLimit, hash, list, rev): the entry, with its children sorted by name when a folder is listed. */
    public d a(String path, int fileLimit, String hash, boolean list, String rev) throws DropboxException {
        File file = file(path);
        String normal = ("/" + path).replaceAll("/+", "/").replaceAll("(.)/$", "$1");
        d entry = new d(file, normal);
        if (list && entry.d) {
            String[] names = file.list();
            Arrays.sort(names);
            entry.n = new ArrayList<d>();
            for (String name : names)
                entry.n.add(new d(new File(file, name), (normal.equals("/") ? "" : normal) + "/" + name));
        }
        return entry;
    }

    /** media(path, ssl): a link to the file's content. */
    public c a(String path, boolean ssl) throws DropboxException {
        return new c("file://" + file(path).getAbsolutePath());
    }

    /** accountInfo(): the display name is castbox.dropbox.account (default "Dropbox Tester"). */
    public Account b() throws DropboxException {
        checkLinked();
        return new Account(System.getProperty("castbox.dropbox.account", "Dropbox Tester"));
    }

    private void checkLinked() throws DropboxException {
        if (!session.h())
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
