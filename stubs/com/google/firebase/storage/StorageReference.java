// Stands in for Firebase Storage's StorageReference (firebase-storage, not served); see FirebaseStorage.
// Every task is already complete when returned.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandIn;

public class StorageReference {
    private final File root;
    private final String path;

    StorageReference(File root, String path) {
        this.root = root;
        this.path = path;
    }

    public StorageReference child(String path) {
        StringBuilder b = new StringBuilder(this.path);
        for (String s : path.split("/")) {
            if (s.isEmpty()) continue;
            if (b.length() > 0) b.append('/');
            b.append(s);
        }
        return new StorageReference(root, b.toString());
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return "/" + path;
    }

    private File file() {
        return path.isEmpty() ? root : new File(root, path);
    }

    public UploadTask putFile(Uri uri) {
        try (InputStream in = "file".equals(uri.getScheme()) ? new FileInputStream(uri.getPath())
                : StandIn.context().getContentResolver().openInputStream(uri)) {
            return put(in);
        } catch (Exception e) {
            return new UploadTask(Tasks.forException(e));
        }
    }

    public UploadTask putBytes(byte[] bytes) {
        try {
            return put(new ByteArrayInputStream(bytes));
        } catch (Exception e) {
            return new UploadTask(Tasks.forException(e));
        }
    }

    private UploadTask put(InputStream in) throws Exception {
        if (in == null) throw new FileNotFoundException("Nothing to read");
        File f = file();
        f.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f)) {
            StandIn.copy(in, out);
        }
        return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot()));
    }

    /** A file:// Uri of the stored file. */
    public Task<Uri> getDownloadUrl() {
        File f = file();
        return f.isFile() ? Tasks.forResult(Uri.fromFile(f)) : Tasks.forException(notFound());
    }

    public Task<StorageMetadata> getMetadata() {
        return file().isFile() ? Tasks.forResult(new StorageMetadata()) : Tasks.forException(notFound());
    }

    public Task<Void> delete() {
        File f = file();
        // Firebase reports only a missing object as not found, but here a file that exists and
        // cannot be deleted also fails with the not-found error.
        return f.isFile() && f.delete() ? Tasks.forResult(null) : Tasks.forException(notFound());
    }

    public Task<ListResult> listAll() {
        return list(Integer.MAX_VALUE, null);
    }

    /**
     * Firebase accepts maxResults only from 1 to 1000 and throws outside that range; this stub
     * checks no range.
     */
    public Task<ListResult> list(int maxResults) {
        return list(maxResults, null);
    }

    /** One page of the files directly under this path, by name; the page token is the last name given. */
    public Task<ListResult> list(int maxResults, String pageToken) {
        List<StorageReference> items = new ArrayList<>();
        List<StorageReference> prefixes = new ArrayList<>();
        File[] files = file().listFiles();
        String next = null;
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (f.isDirectory()) {
                    if (pageToken == null) prefixes.add(child(f.getName()));
                } else if (pageToken == null || f.getName().compareTo(pageToken) > 0) {
                    if (items.size() == maxResults) {
                        next = items.get(maxResults - 1).getName();
                        break;
                    }
                    items.add(child(f.getName()));
                }
            }
        }
        return Tasks.forResult(new ListResult(items, prefixes, next));
    }

    private Exception notFound() {
        return new StorageException("Object does not exist at location " + getPath(),
                StorageException.ERROR_OBJECT_NOT_FOUND);
    }
}
