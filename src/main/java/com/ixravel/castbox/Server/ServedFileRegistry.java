package com.ixravel.castbox.Server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The files the HTTP server may serve, by id; cast threads write it while server threads read it.
 */
public class ServedFileRegistry {

    /**
     * ConcurrentHashMap lets server threads read without locking while cast threads write; it
     * rejects null ids and files.
     */
    private static final Map<String, ServedFile> files = new ConcurrentHashMap<String, ServedFile>();

    public static void register(String id, ServedFile file) {
        files.put(id, file);
    }

    public static ServedFile get(String id) {
        return files.get(id);
    }

    /**
     * After clear every earlier id gets 404.
     */
    public static void clear() {
        files.clear();
    }
}
